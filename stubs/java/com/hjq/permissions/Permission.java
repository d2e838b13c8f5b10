/*
 * Stand-in for XXPermissions' Permission (com.hjq.permissions), which is not served here: the names of
 * the Android permissions the app asks for.
 */
package com.hjq.permissions;

public final class Permission {
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Permission() {}
}
