// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab strip bound to a ViewPager. Not the library's code.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public final class UIUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
