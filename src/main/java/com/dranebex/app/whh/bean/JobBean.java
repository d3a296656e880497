/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.dranebex.app.whh.bean;

import java.io.Serializable;

public class JobBean implements Serializable{
}
