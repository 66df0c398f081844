// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab strip bound to a ViewPager. Not the library's code.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: gets the pager events the indicator receives. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
