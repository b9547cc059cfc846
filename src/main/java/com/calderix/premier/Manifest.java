/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.calderix.premier;

public final class Manifest
{
    public static final class permission
    {
        //noinspection UnusedDeclaration
        public static final String C2D_MESSAGE = "com.calderix.premier.permission.C2D_MESSAGE";
    }
}
