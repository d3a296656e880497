/*
 * Declares the custom permission name used for JPush message delivery.
 */
package com.dranebex.app.whh;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dranebex.app.whh.permission.JPUSH_MESSAGE";
    }
}
