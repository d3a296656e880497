/*
 * Declares t4, an empty class with no fields or methods.
 */
package com.dranebex.app.whh.activity;

public class t4 {
}
