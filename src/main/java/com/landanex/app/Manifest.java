/*
 * Exposes one permission name as a compile-time string constant.
 */
package com.landanex.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.landanex.app.permission.C2D_MESSAGE";
    }
}
