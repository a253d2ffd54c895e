/*
 * Holds the custom C2D_MESSAGE permission name for the app package.
 */
package com.prinevia.masterapp;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ts.oncotr.permission.C2D_MESSAGE";
    }
}
