/*
 * Holds one custom permission name string under the app package.
 */
package io.dcloud.H5B1841EE;

public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE = "io.dcloud.H5B1841EE.permission.JPUSH_MESSAGE";

    }
}
