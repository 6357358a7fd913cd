/*
 * Binds home-page news columns in two layouts, chosen by each column's item type. Type 1 shows up
 * to three entries in a three-column grid. Type 2 shows the first entry as a poster block, with up
 * to two more entries in a list below it. Each bind builds a fresh nested adapter from a copy of
 * the column's entries. Tapping an entry opens its content in H5Activity, and each column's more
 * link opens NewsListActivity for that column's code; poster, grid and more-link taps pass a
 * debounce check first.
 */
package com.seltalia.app.adapter.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.MainActivity;
import com.seltalia.app.R;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.news.NewsListActivity;
import com.seltalia.app.model.response.IndexInfoColumnContentListData;
import com.seltalia.app.model.response.IndexInfoColumnData;
import com.seltalia.app.util.CornerTransform;
import com.seltalia.app.util.GlideApp;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IndexNewsAdapter extends BaseMultiItemQuickAdapter<IndexInfoColumnData, BaseViewHolder> {

    /**
     * Created lazily on the first debounced tap. It is shared by the poster tap and both more-link
     * handlers, so they use one debounce state. The nested grid adapter keeps its own separate
     * instance.
     */
    private DebounceCheck debounceCheck;

    /**
     * Maps item type 1 to the grid layout and type 2 to the poster-plus-list layout. The numbers
     * must match what getItemType() returns on the data.
     */
    public IndexNewsAdapter() {
        super();
        addItemType(1, R.layout.item_home_news_one_row_three_column);
        addItemType(2, R.layout.item_home_news_three_row_one_column);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, IndexInfoColumnData item) {
        // Any other item type falls through both branches and binds nothing.
        if (item.getItemType() == 1) {
            fillOneRowThreeColumnItem(helper, item);

        } else if (item.getItemType() == 2) {
            fillThreeRowOneColumnItem(helper, item);
        }
    }

    /**
     * Binds a type 1 column: its title, a visible more link, and a three-span grid of at most the
     * first three entries. A new adapter and GridLayoutManager are set on every bind, replacing
     * whatever a recycled view held.
     */
    private void fillOneRowThreeColumnItem(BaseViewHolder helper, IndexInfoColumnData columnData) {
        //set title
        helper.setText(R.id.indexNewsTitleTv, columnData.columnName);
        //显示 查看更多
        helper.setVisible(R.id.indexNewsCheckMoreTv, true);
        ((TextView) helper.getView(R.id.indexNewsCheckMoreTv)).setOnClickListener(v -> openOneRowColumnList(columnData, v) );

        // Copying into a new ArrayList gives the nested adapter its own list rather than a subList
        // view of the column's data. A null infoList leaves the grid empty; with five entries only
        // indexes 0 to 2 are kept.
        List<IndexInfoColumnContentListData> tempInfoList = new ArrayList<>();
        if (columnData.infoList != null) {
            tempInfoList.addAll(columnData.infoList.size() > 3 ? columnData.infoList.subList(0, 3) : columnData.infoList);
        }
        RecyclerView recyclerView = (helper).getView(R.id.indexNewsRv);
        BaseQuickAdapter<IndexInfoColumnContentListData, BaseViewHolder> adapter
                = new BaseQuickAdapter<IndexInfoColumnContentListData, BaseViewHolder>(R.layout.item_home_news_one_row, tempInfoList) {

            // Belongs to this one nested adapter, so each bind starts with a fresh debounce state,
            // separate from the outer adapter's.
            private DebounceCheck debounceCheck;

            @Override
            public void convert(@NotNull BaseViewHolder helper, IndexInfoColumnContentListData item) {
                helper.setText(R.id.hotNameTv, item.title)
                        .setText(R.id.subTitleTv, item.subtitle);

                helper.setVisible(R.id.subTitleTv, !TextUtils.isEmpty(item.subtitle));
                final ImageView posterIv = helper.getView(R.id.hotIv);
                // The tile is a third of the screen width after 24dp and 4dp are taken off. The
                // division is on ints: at 3x density on a 1080px screen, (1080 - 72 - 12) / 3
                // gives 332px.
                Double itemWidth = Double.valueOf((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(12) * 2 - SizeUtils.dp2px(2) * 2)/3);
                LinearLayout itemLayout = helper.getView(R.id.itemLayout);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
                lp.width = itemWidth.intValue();
                itemLayout.setLayoutParams(lp);

                // The image uses other margins and a floating division. At 3x density on 1080px,
                // (1080 - 90 - 36) / 3.0 = 318.0, and the height is 318 times the fixed factor,
                // truncated to 190.
                Double imageWidth = Double.valueOf((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15) * 2 - SizeUtils.dp2px(12))/3.0);
                CornerTransform transformation = new CornerTransform(getContext(), SizeUtils.dp2px(8));
                transformation.setCorners(false, false, true, true);
                GlideApp.with(getContext()).load(item.coverPic)
                        .transform(transformation).override(imageWidth.intValue(), (int)(imageWidth * 0.5990338164251208)).into(posterIv);

                helper.getView(R.id.mShadowLayout).setOnClickListener(v ->  onNewsClick(item,v));
            }

            // Drops the tap when isShake() reports true; otherwise opens the entry's detail.
            private void onNewsClick(IndexInfoColumnContentListData data, View v) {
                if (this.debounceCheck == null) this.debounceCheck = new DebounceCheck();
                if (debounceCheck.isShake()) {
                    return;
                }

                jumpToNewsDetail(data);
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds a type 2 column: the first entry fills the poster block, and the entries at indexes 1
     * and 2 go into rv_news_list.
     */
    private void fillThreeRowOneColumnItem(BaseViewHolder helper, IndexInfoColumnData columnData) {
        helper.setText(R.id.indexNewsTitleTv, columnData.columnName);
        helper.setVisible(R.id.indexNewsCheckMoreTv, true);
        ((TextView) helper.getView(R.id.indexNewsCheckMoreTv)).setOnClickListener(v -> openThreeRowColumnList(columnData, v));

        // With an empty or missing list the title and "more" link still bind, and the poster block
        // and list are cleared of whatever a recycled view last showed.
        if (CollectionUtils.isEmpty(columnData.infoList)) {
            helper.setText(R.id.tv_news1_title, "");
            // Clearing the Glide request keeps a pending load for the old item from landing in the
            // poster after it has been emptied.
            GlideApp.with(getContext()).clear(helper.<ImageView>getView(R.id.tv_news1_poster));
            helper.setImageDrawable(R.id.tv_news1_poster, null);
            helper.getView(R.id.ly_news1).setOnClickListener(null);
            ((RecyclerView) helper.getView(R.id.rv_news_list)).setAdapter(null);
            return;
        }
        IndexInfoColumnContentListData first = columnData.infoList.get(0);
        helper.setText(R.id.tv_news1_title, first.title);
        final ImageView posterIv = helper.getView(R.id.tv_news1_poster);
        GlideApp.with(getContext()).load(first.coverPic)
                .transform(new CornerTransform(getContext(), SizeUtils.dp2px(8))).into(posterIv);
        ((RelativeLayout) helper.getView(R.id.ly_news1)).setOnClickListener(v -> onNewsClick(first, v));
        // With a single entry the list RecyclerView is emptied, so a recycled view holds no old
        // items.
        if (columnData.infoList.size() == 1) {
            ((RecyclerView) helper.getView(R.id.rv_news_list)).setAdapter(null);
            return;
        }
        // Skips the poster entry. With five or three entries, subList(1, 3) keeps indexes 1 and 2;
        // with two entries only index 1 is kept.
        List<IndexInfoColumnContentListData> tempInfoList = new ArrayList<>();
        if (columnData.infoList != null) {
            tempInfoList.addAll(columnData.infoList.size() > 3 ? columnData.infoList.subList(1, 3) : columnData.infoList.subList(1, columnData.infoList.size()));
        }
        RecyclerView recyclerView = helper.getView(R.id.rv_news_list);
        BaseQuickAdapter<IndexInfoColumnContentListData, BaseViewHolder> adapter1 = new BaseQuickAdapter<IndexInfoColumnContentListData, BaseViewHolder>(R.layout.item_news_list, tempInfoList) {

            // Each bind sets the image to a 60dp square with a 16dp left margin and gives the
            // title a 12dp top margin.
            @Override
            public void convert(@NotNull BaseViewHolder helper, IndexInfoColumnContentListData item) {

                ImageView img = (ImageView) helper.findView(R.id.iv_news);
                TextView tvNewsTitle = (TextView) helper.findView(R.id.tv_news_title);

                RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
                imgLayoutParams.width = SizeUtils.dp2px(60);
                imgLayoutParams.height = SizeUtils.dp2px(60);
                imgLayoutParams.leftMargin = SizeUtils.dp2px(16);

                img.setLayoutParams(imgLayoutParams);

                RelativeLayout.LayoutParams tvLParams = (RelativeLayout.LayoutParams) tvNewsTitle.getLayoutParams();
                tvLParams.topMargin = SizeUtils.dp2px(12);

                tvNewsTitle.setLayoutParams(tvLParams);
                CornerTransform transformation = new CornerTransform(getContext(), SizeUtils.dp2px(8));
                GlideApp.with(getContext()).load(item.coverPic)
                        .transform(transformation).into(img);
                helper.setText(R.id.tv_news_title, item.title);

                // The image is gone when coverPic is null or empty, and the tip view is always
                // gone. The divider is gone only for the row at layout position 0, so dividers
                // show between rows.
                helper.setGone(R.id.iv_news, TextUtils.isEmpty(item.coverPic));
                helper.setGone(R.id.tv_news_tip, true);
                helper.setGone(R.id.v_divider, helper.getLayoutPosition() == 0);
            }
        };
        recyclerView.setAdapter(adapter1);
        adapter1.setOnItemClickListener((adapter, view, position) -> onNewsItemClick(tempInfoList, adapter, view, position));
    }

    /**
     * The position indexes the same list the nested adapter was built with, so it maps straight to
     * the tapped entry. This path calls jumpToNewsDetail directly, without a debounce check.
     */
    private void onNewsItemClick(List<IndexInfoColumnContentListData> tempInfoList, BaseQuickAdapter adapter, View view, int position) {
        IndexInfoColumnContentListData threeColoumnItemData = tempInfoList.get(position);
        jumpToNewsDetail(threeColoumnItemData);
    }

    private void onNewsClick(IndexInfoColumnContentListData data, View v) {
        if (this.debounceCheck == null) this.debounceCheck = new DebounceCheck();
        if (debounceCheck.isShake()) {
            return;
        }

        jumpToNewsDetail(data);

    }

    /**
     * Opens H5Activity with the entry's content as both the page URL and the share URL, and its
     * title as the share title. The other extras turn on the title bar, share, footer and close
     * buttons, name MainActivity as backToActivity, and set webviewCanGoBack to false.
     */
    private void jumpToNewsDetail(IndexInfoColumnContentListData data) {
        final Intent intent = new Intent(getContext(), H5Activity.class);
        intent.putExtra("showTitleBar", true);
        intent.putExtra("url", data.content);
        intent.putExtra("title", "详情");
        intent.putExtra("showShareBtn", true);
        intent.putExtra("shareTitle", data.title);
        intent.putExtra("shareUrl", data.content);
        intent.putExtra("showFooter", true);
        intent.putExtra("showCloseBtn", true);
        intent.putExtra("backToActivity", MainActivity.class.getName());
        intent.putExtra("webviewCanGoBack", false);
        getContext().startActivity(intent);

    }



    /**
     * Opens NewsListActivity for this column, with its name as the title and its code. The type 2
     * handler below sends the same extras.
     */
    private void openOneRowColumnList(IndexInfoColumnData data, View v) {
        if (this.debounceCheck == null) this.debounceCheck = new DebounceCheck();
        if (debounceCheck.isShake()) {
            return;
        }

        Intent intent = new Intent(getContext(), NewsListActivity.class);
        intent.putExtra("showColumn", true);
        intent.putExtra("title", data.columnName);
        intent.putExtra("columnCode", data.columnCode);
        ActivityUtils.startActivity(intent);
    }

    private void openThreeRowColumnList(IndexInfoColumnData data, View v) {
        if (this.debounceCheck == null) this.debounceCheck = new DebounceCheck();
        if (debounceCheck.isShake()) {
            return;
        }

        Intent intent = new Intent(getContext(), NewsListActivity.class);
        intent.putExtra("showColumn", true);
        intent.putExtra("title", data.columnName);
        intent.putExtra("columnCode", data.columnCode);
        ActivityUtils.startActivity(intent);
    }
}
