// Stand-in for MNImageBrowser (com.maning.imagebrowserlibrary): a full-screen image pager. Not the library's code.
package com.maning.imagebrowserlibrary.utils.immersionbar;

import android.os.Build;

public class ImmersionBar {

    /** Dark status bar icons exist from Android 6.0 (API 23, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR). */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
