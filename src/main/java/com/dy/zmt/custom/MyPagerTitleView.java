/*
 * Tab title that turns bold and multiplies its text size by SELECTED_SCALE when selected, then
 * restores the typeface and the saved pixel size on deselection. The enlarged flag and
 * normalSizePx work as a pair.
 */
package com.dy.zmt.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title whose selected state is bold and 20% larger than the normal state (callers give
 * both states the same colour).
 */
public class MyPagerTitleView extends SimplePagerTitleView {

    private static final float SELECTED_SCALE = 1.2f;
    private boolean enlarged;
    private float normalSizePx;

    public MyPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
        // Without this guard, a second onSelected would scale twice (1.2 × 1.2 = 1.44); 30 px
        // becomes 36 px only once.
        if (!enlarged) {
            normalSizePx = getTextSize();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSizePx * SELECTED_SCALE);
            enlarged = true;
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
        if (enlarged) {
            // Puts back the exact size saved before enlarging instead of recomputing it.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSizePx);
            enlarged = false;
        }
    }
}
