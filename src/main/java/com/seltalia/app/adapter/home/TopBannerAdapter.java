/*
 * Binds home-page banner pages, loading each banner's icon through Glide with rounded corners into
 * one fixed page layout. The context and corner radius are fixed when the adapter is built.
 */
package com.seltalia.app.adapter.home;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.seltalia.app.R;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataBannerInfo;
import com.seltalia.app.util.CornerTransform;
import com.seltalia.app.util.GlideApp;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * <p>Description: 首页轮播适配器</p>
 */
public class TopBannerAdapter extends BaseBannerAdapter<QueryIndexUpInfoResponseDataBannerInfo> {

    private Context context;
    private int cornerRadius;

    /**
     * Uses a 10dp corner radius, converted to pixels at construction time.
     */
    public TopBannerAdapter(Context context) {
        this(context, SizeUtils.dp2px(10));
    }

    public TopBannerAdapter(Context context, int cornerRadius) {
        this.context = context;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void bindData(BaseViewHolder<QueryIndexUpInfoResponseDataBannerInfo> holder, QueryIndexUpInfoResponseDataBannerInfo data, int position, int pageSize) {
        ImageView iv = holder.findViewById(R.id.bannerIv);

        // A new CornerTransform is built for each page bind, using the context and radius stored
        // by the constructor.
        CornerTransform transformation = new CornerTransform(context, cornerRadius);
        GlideApp.with(context).load(data.icon).transform(transformation).into(iv);
    }

    /**
     * Every view type uses the same page layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_banner;
    }
}
