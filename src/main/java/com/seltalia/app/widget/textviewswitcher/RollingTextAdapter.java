/*
 * Abstract source of an item count and item views for rolling text, with subclasses supplying
 * both.
 */
package com.seltalia.app.widget.textviewswitcher;

import android.content.Context;
import android.view.View;

public abstract class RollingTextAdapter {
    public abstract int getCount();

    public abstract View getView(Context context, View view, int position);
}
