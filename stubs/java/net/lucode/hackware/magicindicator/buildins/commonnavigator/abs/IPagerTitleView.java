// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): a tab strip bound to a ViewPager. Not the library's code.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One title of the strip; told when it becomes selected or not and while the pager slides. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent goes 0..1 while the page at index slides away. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** enterPercent goes 0..1 while the page at index slides in. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
