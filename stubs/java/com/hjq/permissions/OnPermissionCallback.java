/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), which is not served here: the
 * answer to XXPermissions.request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** These were granted; all is true when they are every permission asked for. */
    void onGranted(List<String> permissions, boolean all);

    /** These were denied; never is true when Android will not ask the user again. */
    void onDenied(List<String> permissions, boolean never);
}
