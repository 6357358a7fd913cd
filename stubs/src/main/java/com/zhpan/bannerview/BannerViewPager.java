package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library's pager (not served): an androidx {@link ViewPager} of the pages
 * that a {@link BaseBannerAdapter} inflates and binds, with a row of indicator bars drawn at the
 * bottom, page clicks, and auto-play (advancing every 3 s while
 * attached, the given lifecycle is resumed and the user is not dragging; with looping on, the last
 * page is followed by the first).
 */
public class BannerViewPager<T> extends FrameLayout implements LifecycleEventObserver {

    /** Called with the clicked page view and its position in {@link #getData()}. */
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager viewPager;
    private final Indicator indicator;
    private final List<T> data = new ArrayList<>();
    private final Pages pages = new Pages();
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private boolean autoPlay = true;
    private boolean canLoop = true;
    private static final int INTERVAL_MS = 3000;
    private boolean resumed = true;
    private boolean dragging;
    private boolean indicatorVisible = true;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            int count = data.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < count) {
                    viewPager.setCurrentItem(next, true);
                } else if (canLoop) {
                    // This jumps back without animation. The library loops endlessly instead,
                    // scrolling on to the first page and letting swipes wrap both ways.
                    viewPager.setCurrentItem(0, false);
                }
            }
            schedule();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(10);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.current = position;
                indicator.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                schedule();
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        this.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
        return this;
    }

    public BannerViewPager<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    /** Space between pages, in px. */
    public BannerViewPager<T> setPageMargin(int margin) {
        viewPager.setPageMargin(margin);
        return this;
    }

    /** Auto-play pauses while the lifecycle is not resumed and stops for good when it is destroyed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        resumed = lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        lifecycle.addObserver(this);
        schedule();
        return this;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        resumed = source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
        schedule();
    }

    /** Builds the pages from the data held so far. */
    public void create() {
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pages);
        } else {
            pages.notifyDataSetChanged();
        }
        indicator.current = viewPager.getCurrentItem();
        indicator.requestLayout();
        indicator.invalidate();
        schedule();
    }

    public void create(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        create();
    }

    /** Replaces the pages with {@code list}. */
    public void refreshData(List<T> list) {
        create(list);
    }

    /** The items of the pages, in page order. */
    public List<T> getData() {
        return data;
    }

    public BannerViewPager<T> setIndicatorVisibility(int visibility) {
        indicatorVisible = visibility == VISIBLE;
        indicator.requestLayout();
        return this;
    }

    /** Margins of the indicator row inside the banner, in px. */
    public BannerViewPager<T> setIndicatorMargin(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        indicator.setLayoutParams(lp);
        return this;
    }

    /** Gap between two bars, in px. */
    public BannerViewPager<T> setIndicatorSliderGap(int gap) {
        indicator.gap = gap;
        indicator.requestLayout();
        return this;
    }

    /** Bar height, in px. */
    public BannerViewPager<T> setIndicatorHeight(int height) {
        indicator.barHeight = height;
        indicator.requestLayout();
        return this;
    }

    /** Bar widths in px: the other pages' and the current page's. */
    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicator.normalWidth = normalWidth;
        indicator.checkedWidth = checkedWidth;
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicator.normalColor = normalColor;
        indicator.checkedColor = checkedColor;
        indicator.invalidate();
        return this;
    }

    /** Kept for the callers; the bars are always drawn as rounded rectangles. */
    public BannerViewPager<T> setIndicatorStyle(int style) {
        return this;
    }

    /** Kept for the callers; the current bar changes when the page settles. */
    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    /** (Re)arms the auto-play timer when playing is allowed, else cancels it. */
    private void schedule() {
        removeCallbacks(nextPage);
        if (autoPlay && resumed && !dragging && data.size() > 1 && isAttachedToWindow()) {
            postDelayed(nextPage, INTERVAL_MS);
        }
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            // With no adapter this shows no pages, where the library's create throws instead.
            return adapter == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The view type is always 0 here, while the library asks the adapter's getViewType for
            // the position.
            View page = LayoutInflater.from(container.getContext()).inflate(adapter.getLayoutId(0), container, false);
            adapter.bindData(new BaseViewHolder<T>(page), data.get(position), position, data.size());
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /** One rounded bar per page; the current page's bar is wider and in the checked colour. */
    private final class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int current;
        int gap = dp(6);
        int barHeight = dp(4);
        int normalWidth = dp(8);
        int checkedWidth = dp(8);
        int normalColor = 0x88FFFFFF;
        int checkedColor = 0xFFFFFFFF;

        Indicator(Context context) {
            super(context);
        }

        private int count() {
            return indicatorVisible && data.size() > 1 ? data.size() : 0;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int count = count();
            int width = count == 0 ? 0 : checkedWidth + (count - 1) * (normalWidth + gap);
            setMeasuredDimension(width, count == 0 ? 0 : barHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = count();
            float x = 0;
            float radius = barHeight / 2f;
            for (int i = 0; i < count; i++) {
                boolean checked = i == current;
                int w = checked ? checkedWidth : normalWidth;
                paint.setColor(checked ? checkedColor : normalColor);
                rect.set(x, 0, x + w, barHeight);
                canvas.drawRoundRect(rect, radius, radius, paint);
                x += w + gap;
            }
        }
    }
}
