/*
 * Holds one permission name as a string constant, nested so code refers to it as
 * Manifest.permission.C2D_MESSAGE.
 */
package com.free.android.app.lovetestcalculator;

/**
 * Wrapper class for Manifest permissions.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Manifest.permission.C2D_MESSAGE
         */
        public static final String C2D_MESSAGE = "com.freemium.android.apps.love.test.calculator.xxl.permission.C2D_MESSAGE";
    }
}
