/*
 * A ViewFlipper that fades between the views a RollingTextAdapter builds, stepping every 3 s, and
 * turns a tap on any of them into onItemClick with that view's adapter position. setAdapter stops
 * any running flip and replaces every child, so startFlipping has to be called again after it.
 * startFlipping itself does nothing unless there are at least two children.
 */
package com.seltalia.app.widget.textviewswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

/**
 * Rolls through the adapter's views one after another; a tap reports the position shown.
 */
public class TextViewSwitcher extends ViewFlipper {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public TextViewSwitcher(Context context) {
        this(context, null);
    }

    public TextViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_out));
    }

    public void setAdapter(RollingTextAdapter adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // This copies i into a final local so each click lambda keeps its own index; with
            // three items, taps report 0, 1 and 2.
            final int position = i;
            View view = adapter.getView(getContext(), null, i);
            view.setOnClickListener(v -> {
                // The listener is read at click time, so it may be set before or after setAdapter;
                // while it is null, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            addView(view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void startFlipping() {
        // With zero or one child there is nothing to alternate, so flipping is not started at all.
        if (getChildCount() > 1) {
            super.startFlipping();
        }
    }
}
