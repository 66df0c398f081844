// Stand-in for XXPermissions (com.hjq.permissions): permission requests through Android's own calls. Not the library's code.
package com.hjq.permissions;

import java.util.List;

/** Answer of a request: the granted permissions (all = every one asked for), then any denied ones. */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    /** never = at least one was denied with "don't ask again" (the system will not ask any more). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
