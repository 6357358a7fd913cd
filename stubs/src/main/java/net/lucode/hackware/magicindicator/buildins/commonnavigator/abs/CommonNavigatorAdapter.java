package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Stand-in for MagicIndicator's navigator adapter (not served): the tabs' titles and indicator. */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** The title of tab {@code index}; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator drawn over the titles (a View), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
