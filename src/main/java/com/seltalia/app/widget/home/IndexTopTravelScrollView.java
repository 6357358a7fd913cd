/*
 * Pages through a list of trips inside a MyViewPager, using one IndexTopTravelInfoView per trip.
 * setData rebuilds the trip list and a matching list of card views. The inner adapter then serves
 * those cards by position. The adapter reads trips and infoViews directly, so both lists must stay
 * the same length whenever the pager asks for items.
 */
package com.seltalia.app.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.seltalia.app.R;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseDataTrip;
import com.seltalia.app.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class IndexTopTravelScrollView extends LinearLayout {
    private View inflatedView;
    private MyViewPager viewPager;
    private MyViewPagerAdapter adapter;

    /**
     * Index i of trips matches index i of infoViews, and setData replaces both lists together.
     */
    private List<QueryIndexDownInfoResponseDataTrip> trips = new ArrayList<>();
    private List<IndexTopTravelInfoView> infoViews = new ArrayList<>();

    public IndexTopTravelScrollView(Context context) {
        super(context);
        initView();
    }

    public IndexTopTravelScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndexTopTravelScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflatedView = inflate(getContext(), R.layout.view_index_top_travel_scroll, this);
        viewPager = inflatedView.findViewById(R.id.viewPager);
    }

    public void setData(List<QueryIndexDownInfoResponseDataTrip> list) {
        trips.clear();
        infoViews.clear();
        // Notifying right after clearing lets the pager drop its old pages. If a null or empty
        // list then returns early, the pager is left with zero pages.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (list == null || list.size() <= 0)
            return;
        trips.addAll(list);

        // Builds a fresh card per trip, so three trips give three new views and the previous views
        // are discarded.
        for (int i = 0; i < trips.size(); i++) {
            infoViews.add(new IndexTopTravelInfoView(getContext()));
        }
        // The adapter is created once, on the first non-empty list, and later calls only notify
        // it.
        if (adapter == null) {
            adapter = new MyViewPagerAdapter();
            viewPager.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The cards are filled after the adapter is set. The pager holds these same view objects,
        // so the text also shows on pages it has already added.
        for (int i = 0; i < trips.size(); i++) {
            IndexTopTravelInfoView infoView = infoViews.get(i);
            infoView.setData(trips.get(i));
        }
    }


    public class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return trips.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page object is the view itself. That is why isViewFromObject compares by
            // identity and destroyItem can cast the object back to View.
            container.addView(infoViews.get(position));
            return infoViews.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged remove and rebuild all
            // pages, which is needed because setData swaps in new view objects.
            return POSITION_NONE;
        }
    }
}
