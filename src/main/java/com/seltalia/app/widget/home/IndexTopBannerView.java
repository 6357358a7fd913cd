/*
 * Shows a horizontally paged banner at the top of the home screen using BannerViewPager.
 * Construction inflates the layout and configures the page indicator once. Each setData call
 * builds a new adapter and recreates the pager from the given list. A tap on a page opens the
 * target stored in that list entry.
 */
package com.seltalia.app.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;

import com.seltalia.app.R;
import com.seltalia.app.adapter.home.TopBannerAdapter;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataBannerInfo;
import com.seltalia.app.util.BannerViewUtils;
import com.seltalia.app.util.Utils;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public class IndexTopBannerView extends RelativeLayout {

    private BannerViewPager<QueryIndexUpInfoResponseDataBannerInfo> bannerViewPager;

    public IndexTopBannerView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Finds the banner inside the inflated layout and configures its indicator once per view;
        // setData reuses this same pager.
        bannerViewPager = inflate(getContext(), R.layout.view_home_top_banner, this).findViewById(R.id.banner);
        BannerViewUtils.configureIndicator(getContext(), bannerViewPager);
    }

    private void onBannerClick(List<QueryIndexUpInfoResponseDataBannerInfo> bannerInfoList, View view, int position) {
        // Position indexes the list captured by setData, and that entry's jumpType and jumpUrl
        // choose the page Utils.openPage opens.
        Utils.openPage(getContext(), bannerInfoList.get(position).jumpType, bannerInfoList.get(position).jumpUrl);
    }

    /**
     * Each call installs a new TopBannerAdapter, ties the pager to the given lifecycle, sets a
     * page margin of 30 and rebuilds the pages with create(data). The click listener captures this
     * data list.
     */
    public void setData(Lifecycle lifecycle, List<QueryIndexUpInfoResponseDataBannerInfo> data) {
        TopBannerAdapter bannerAdapter = new TopBannerAdapter(getContext());
        bannerViewPager
                .setPageMargin(30)
                .setLifecycleRegistry(lifecycle)
                .setAdapter(bannerAdapter)
                .setOnPageClickListener((v, position) -> onBannerClick(data, v, position))
                .create(data);
    }

    public IndexTopBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndexTopBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
