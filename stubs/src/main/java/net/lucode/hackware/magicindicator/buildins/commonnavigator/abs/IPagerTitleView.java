package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's tab title (not served): told by the navigator when its page is
 * selected or deselected, and how far its page is entering or leaving while the pager scrolls.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** {@code leavePercent} runs from 0 (still this page) to 1 (gone). */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** {@code enterPercent} runs from 0 (not shown) to 1 (this page). */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
