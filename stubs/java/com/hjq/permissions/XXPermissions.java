// Stand-in for XXPermissions (com.hjq.permissions): permission requests through Android's own calls. Not the library's code.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * with(ctx).permission(...).request(cb): when every permission is already granted
 * (ContextCompat.checkSelfPermission) it answers onGranted(list, true) at once. Otherwise, when
 * ctx is an Activity, it asks the system for the missing ones through a headless fragment and
 * answers from the result; without an Activity it answers onDenied for the missing ones.
 */
public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... perms) {
        for (String p : perms) {
            if (p != null && !permissions.contains(p)) permissions.add(p);
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = denied(context, permissions);
        if (denied.isEmpty()) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            answer(callback, permissions, denied, false);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.asked = new ArrayList<>(permissions);
        fragment.missing = denied.toArray(new String[0]);
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, PermissionFragment.TAG + System.identityHashCode(fragment)).commitAllowingStateLoss();
    }

    static List<String> denied(Context context, List<String> perms) {
        List<String> out = new ArrayList<>();
        for (String p : perms) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) out.add(p);
        }
        return out;
    }

    static void answer(OnPermissionCallback callback, List<String> asked, List<String> denied, boolean never) {
        List<String> granted = new ArrayList<>(asked);
        granted.removeAll(denied);
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(new ArrayList<>(denied), never);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Headless fragment that makes one system request and removes itself when answered. */
    public static final class PermissionFragment extends Fragment {

        static final String TAG = "xxpermissions.request.";
        private static final int REQUEST_CODE = 0x4a1;

        List<String> asked;
        String[] missing;
        OnPermissionCallback callback;

        public PermissionFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) { // re-created by the system: the caller is gone
                remove();
                return;
            }
            // Every missing permission goes to requestPermissions here, including special ones
            // that XXPermissions itself grants by opening a system settings page.
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) return;
            Activity activity = getActivity();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (String p : missing) {
                int i = Arrays.asList(perms).indexOf(p);
                boolean granted = i >= 0 && i < grantResults.length
                        ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                        : activity != null && ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    denied.add(p);
                    if (activity != null && !activity.shouldShowRequestPermissionRationale(p)) never = true;
                }
            }
            OnPermissionCallback cb = callback;
            callback = null;
            remove();
            answer(cb, asked, denied, never);
        }

        private void remove() {
            FragmentManager fm = getFragmentManager();
            if (fm != null) fm.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
