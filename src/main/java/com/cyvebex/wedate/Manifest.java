/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.cyvebex.wedate;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.cyvebex.wedate.permission.JPUSH_MESSAGE";
    }
}
