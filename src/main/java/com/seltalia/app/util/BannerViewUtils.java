/*
 * Applies one fixed indicator look to a banner pager, reading its two colours from the given
 * context's resources.
 */
package com.seltalia.app.util;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.seltalia.app.R;
import com.zhpan.bannerview.BannerViewPager;

public class BannerViewUtils {
    public static void configureIndicator(Context context,BannerViewPager bannerViewPager){
        // Sizes are given in dp and converted to pixels. Unselected sliders are 4dp wide and the
        // selected one is 10dp wide, all 4dp high with 4dp gaps.
        bannerViewPager.setIndicatorVisibility(View.VISIBLE)
                .setIndicatorSliderGap(SizeUtils.dp2px(4))
                .setIndicatorHeight(SizeUtils.dp2px( 4))
                .setIndicatorStyle(4)
                .setIndicatorSlideMode(4)
                //设置未选中颜色，选中颜色。
                .setIndicatorSliderColor(context.getResources().getColor(R.color.banner_normal_indicator_slider_color)
                        ,context.getResources().getColor(R.color.banner_indicator_slider_color))
                .setIndicatorSliderWidth(SizeUtils.dp2px(4), SizeUtils.dp2px(10));
    }

}
