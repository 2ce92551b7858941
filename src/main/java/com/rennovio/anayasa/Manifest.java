/*
 * Holds the app's C2D_MESSAGE permission name as a Java constant.
 */
package com.rennovio.anayasa;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.rennovio.anayasa.permission.C2D_MESSAGE";
    }
}
