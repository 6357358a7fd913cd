package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/** Stand-in for MagicIndicator's title position (not served): a title's bounds in the navigator. */
public class PositionData {

    public int mLeft;
    public int mRight;

    public int horizontalCenter() {
        return (mLeft + mRight) / 2;
    }
}
