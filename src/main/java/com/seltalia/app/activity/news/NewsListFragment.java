/*
 * Shows one category's news as a paged list with pull-to-refresh and load-more, and opens an
 * item's link in H5Activity when it is tapped. The refresh and load-more listeners set getDataType
 * and call getData, which picks the page number and sends the request with the column and category
 * codes. On the response it either replaces or appends the adapter's data. Only a full page of
 * pageSize items keeps load-more enabled, and a shorter or empty page turns it off. An empty first
 * page shows a prepared empty view whose button closes the host activity.
 */
package com.seltalia.app.activity.news;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.MainActivity;
import com.seltalia.app.R;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.base.fragment.BaseMVCFragment;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.model.request.QueryInfoCategoryContentRequest;
import com.seltalia.app.model.response.InfoCategoryContentData;
import com.seltalia.app.model.response.QueryInfoCategoryContentResponseData;
import com.seltalia.app.rpc.DataService;
import com.seltalia.app.util.CornerTransform;
import com.seltalia.app.util.GlideApp;
import com.seltalia.app.util.RxUtils;
import com.seltalia.app.util.Utils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NewsListFragment extends BaseMVCFragment {

    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.news_list)
    public RecyclerView mNewsList;

    /**
     * Its data list is what openDetail reads, using the clicked position.
     */
    private BaseQuickAdapter<InfoCategoryContentData, BaseViewHolder> newsListAdapter;

    /**
     * Holds only the last page received, not the whole list.
     */
    private List<InfoCategoryContentData> datas;

    /**
     * 0 means refresh and 1 means load more. It is set just before getData and read again when the
     * response arrives, not when the request was sent.
     */
    private int getDataType = 0;
    private int pageSize = 10;
    /**
     * One-based number of the last requested page; refresh resets it to 1.
     */
    private int pageIndex = 1;
    private View emptyView;
    private DebounceCheck debounceCheck;


    private String columnCode, categoryCode;

    /**
     * Used when the system makes the fragment again; onCreate then takes both codes back from the
     * saved state.
     */
    public NewsListFragment() {
    }

    /**
     * The codes live in fields, not in the fragment arguments, so onSaveInstanceState and onCreate
     * carry them across recreation.
     */
    public NewsListFragment(String columnCode, String categoryCode) {
        this.columnCode = columnCode;
        this.categoryCode = categoryCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only non-null on recreation; a fresh instance keeps the codes from the two-argument
        // constructor.
        if (savedInstanceState != null) {
            columnCode = savedInstanceState.getString("columnCode");
            categoryCode = savedInstanceState.getString("categoryCode");
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("columnCode", columnCode);
        outState.putString("categoryCode", categoryCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void initData() {
        // Starts the refresh animation and, through the listener set in initView, a refreshList
        // call that asks for page 1.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        initAdapter();

        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadMoreList(refreshLayout));

        // Inflated once and kept; getData attaches it only when a refresh returns no items.
        emptyView = View.inflate(getContext(), R.layout.view_list_empty, null);
        ImageView icon = (ImageView) emptyView.findViewById(R.id.iv_empty_icon);
        Drawable emptyImg = getContext().getResources().getDrawable(R.mipmap.img_no_news);
        icon.setImageDrawable(emptyImg);

        TextView tip = (TextView) emptyView.findViewById(R.id.tv_empty_text);
        tip.setText(getContext().getString(R.string.tips_no_news));

        View backbtn = emptyView.findViewById(R.id.btn_back_to_home);
        backbtn.setOnClickListener(v -> finishActivity(v));
    }

    private void openDetail(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(_mActivity, H5Activity.class);
        intent.putExtra("showTitleBar", true);
        // The item's content field is used both as the page URL and as the share URL.
        intent.putExtra("url", newsListAdapter.getData().get(position).content);
        intent.putExtra("title", "详情");
        intent.putExtra("showShareBtn", true);
        intent.putExtra("shareTitle", newsListAdapter.getData().get(position).title);
        intent.putExtra("shareUrl", newsListAdapter.getData().get(position).content);
        intent.putExtra("showFooter", true);
        intent.putExtra("showCloseBtn", true);
        // Passes MainActivity's class name under "backToActivity" for H5Activity to use.
        intent.putExtra("backToActivity", MainActivity.class.getName());
        intent.putExtra("webviewCanGoBack", false);
        startActivity(intent);
    }

    private void refreshList(RefreshLayout refreshLayout) {
        getDataType = 0;
        getData();
    }

    private void loadMoreList(RefreshLayout refreshLayout) {
        getDataType = 1;
        getData();
    }

    private void finishActivity(View v) {
        if (debounceCheck == null) {
            debounceCheck = new DebounceCheck();
        }
        if (debounceCheck.isShake()) {
            return;
        }
        getActivity().finish();
    }

    private void initAdapter() {
        newsListAdapter = new BaseQuickAdapter<InfoCategoryContentData, BaseViewHolder>(R.layout.item_news_list) {

            @Override
            public void convert(@NotNull BaseViewHolder holder, InfoCategoryContentData item) {
                ImageView showImg = (ImageView)holder.findView(R.id.iv_news);

                String thumbnail = item.thumbnail;
                // Null or empty hides the image view. Rows are reused, so the visibility has to be
                // set in both branches.
                if (thumbnail != null && !TextUtils.isEmpty(thumbnail)) {
                    showImg.setVisibility(View.VISIBLE);
                    // Loads the image with corners rounded by 8dp, converted to pixels for the
                    // screen density.
                    GlideApp.with(_mActivity)
                            .load(item.thumbnail)
                            .transform(new CornerTransform(_mActivity, SizeUtils.dp2px(8f)))
                            .into(showImg);
                } else {
                    showImg.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_news_title, item.title);
                // The formatted release time and the author are joined by three spaces.
                holder.setText(R.id.tv_news_tip, Utils.formatDateTime(item.releaseTime) + "   " + item.author);
                // Hides the divider view on the row at layout position 0 and shows it on every
                // other row.
                holder.setGone(R.id.v_divider, holder.getLayoutPosition() == 0);
            }
        };
        mNewsList.setAdapter(newsListAdapter);
        mNewsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        newsListAdapter.setOnItemClickListener((adapter, view, position) -> openDetail(adapter, view, position));
    }

    public void getData(){
        if (getDataType == 0) {
            // Refresh always restarts at page 1, while load-more asks for the next page; after
            // pages 1 and 2, the next load-more sends page 3.
            pageIndex = 1;
        } else {
            pageIndex++;
        }

        QueryInfoCategoryContentRequest request = new QueryInfoCategoryContentRequest();
        request.page = pageIndex;
        request.pageSize = pageSize;
        request.columnCode = columnCode;
        request.categoryCode = categoryCode;

        DataService.getInstance().fetchInfoCategoryContent(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(this.lifecycleProvider))
                .subscribeWith(new BaseObserver<QueryInfoCategoryContentResponseData>(this, false) {
                    @Override
                    public void onSuccess(QueryInfoCategoryContentResponseData data) {
                        datas = data.records;

                        if (getDataType == 0) {
                            mRefreshLayout.finishRefresh();
                            newsListAdapter.setList(datas);
                            // With pageSize 10, a first page of 10 items leaves load-more on,
                            // while 7 items or a null list turns it off.
                            mRefreshLayout.setEnableLoadMore(datas != null && datas.size() == pageSize);
                            // The empty view replaces the list only when the refreshed page is
                            // null or empty, and a later non-empty refresh removes it.
                            if (CollectionUtils.isEmpty(datas) && emptyView != null) {
                                newsListAdapter.setEmptyView(emptyView);
                            } else {
                                newsListAdapter.removeEmptyView();
                            }
                        } else {
                            mRefreshLayout.finishLoadMore();
                            // A null or empty load-more page leaves the list as it is and turns
                            // load-more off. A non-empty short page is still appended; for
                            // example, 4 items on page 3 are added and load-more turns off because
                            // 4 is not 10.
                            if (datas != null && datas.size() > 0) {
                                newsListAdapter.addData(datas);
                                mRefreshLayout.setEnableLoadMore(datas.size() == pageSize);
                            } else {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                        // Closes the indicator of the failed request; a failed load-more steps
                        // pageIndex back.
                        if (getDataType == 1) {
                            mRefreshLayout.finishLoadMore(false);
                            // For example, a failed request for page 3 sets pageIndex back to 2,
                            // so the next load-more asks for page 3 again.
                            pageIndex--;
                        } else {
                            // A failed refresh leaves the current items, pageIndex and load-more
                            // setting unchanged.
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
    }
}
