/*
 * Holds the permission name for push messages as a string constant.
 */
package com.altetro.wheel.fragmentactivity;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.altetro.wheel.fragmentactivity.permission.JPUSH_MESSAGE";
    }
}
