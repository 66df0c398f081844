// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab strip bound to a ViewPager. Not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** The mark under the selected title. */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of every title, in the navigator's content coordinates, after each layout. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
