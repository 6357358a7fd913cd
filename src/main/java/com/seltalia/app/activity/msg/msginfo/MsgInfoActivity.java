/*
 * Shows a paged list of messages of one type, chosen by the msgTypeCode and msgTypeName extras of
 * the starting intent. initView wires pull-to-refresh and load-more, initData builds the list
 * adapter and requests page 1, and the presenter answers through loadMsgListSuccess or
 * loadMsgListFail. pageNum and getDataType are shared state: each refresh or load-more sets them
 * before asking for a page, and the callbacks read getDataType to decide whether to replace or
 * append rows. Tapping a row opens a web page or another app, depending on the row's jump type.
 */
package com.seltalia.app.activity.msg.msginfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.LoadMsgListByTypeResponseData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MsgInfoActivity extends BaseMVPActivity<MsgInfoPresenter> implements MsgInfoContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.mRefresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Backing list handed to the adapter; rows change through adapter.setList and addData.
     */
    private List<LoadMsgListByTypeResponseData> datas = new ArrayList<>();
    private BaseQuickAdapter<LoadMsgListByTypeResponseData, BaseViewHolder> adapter;
    private int pageNum = 1;
    private int getDataType = 0;//请求数据类型 0刷新，1加载更多
    private String msgTypeName;//消息类型名称
    private String msgTypeCode;//消息类型code

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }


    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true, titleBar);
        mRefresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        mRefresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        msgTypeName = getIntent().getStringExtra("msgTypeName");
        msgTypeCode = getIntent().getStringExtra("msgTypeCode");
        setTitle(msgTypeName);
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<LoadMsgListByTypeResponseData, BaseViewHolder>(R.layout.item_msg_info, datas) {
            @Override
            public void convert(@NotNull BaseViewHolder baseViewHolder, LoadMsgListByTypeResponseData loadMsgListByTypeResponseData) {
                String strMsgTime = loadMsgListByTypeResponseData.pushTime;
                // pushTime is parsed with the full date-time pattern and shown as month/day plus
                // hour:minute, which drops the year and seconds.
                String outDate = TimeUtils.date2String(TimeUtils.string2Date(strMsgTime, "yyyy-MM-dd HH:mm:ss"), "MM/dd HH:mm");
                baseViewHolder.setText(R.id.itemTitleTv, loadMsgListByTypeResponseData.title);
                baseViewHolder.setText(R.id.itemDateTv, outDate);

                baseViewHolder.setText(R.id.itemContentTv, loadMsgListByTypeResponseData.content);
            }
        };

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Item taps are routed to onItemClick, which reads the tapped row back from the adapter's
        // data.
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));

    }

    @Override
    public void initData() {
        // The adapter must exist before the first request, because loadMsgListSuccess writes into
        // it.
        initAdapter();
        mPresenter.loadMsgList(msgTypeCode, pageNum);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MsgInfoPresenter(lifecycleProvider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_info;
    }

    @Override
    public void loadMsgListSuccess(List<LoadMsgListByTypeResponseData> data) {
        // getDataType holds the gesture that started the request and must still hold it when the
        // answer arrives, so it picks the replace or append branch.
        if (getDataType == 0) {
            //刷新
            mRefresh.finishRefresh();
            if (data != null && data.size() > 0) {
                adapter.setList(data);
                // Load-more stays enabled only after a page of exactly 10 rows: a page of 10 keeps
                // it on, a page of 7 turns it off.
                mRefresh.setEnableLoadMore(data.size() == 10);//加载条数
            } else {
                mRefresh.setEnableLoadMore(false);
            }
        } else {
            //加载更多
            mRefresh.finishLoadMore();
            // New rows go after the existing ones; a null or empty page appends nothing and
            // switches load-more off.
            if (data != null && data.size() > 0) {
                adapter.addData(data);
                mRefresh.setEnableLoadMore(data.size() == 10);//加载条数
            } else {
                mRefresh.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void loadMsgListFail() {
        // Closes the indicator of the failed request; a failed load-more steps pageNum back.
        if (getDataType == 1) {
            mRefresh.finishLoadMore(false);
            pageNum--;
        } else {
            mRefresh.finishRefresh();
        }
    }


    /**
     * 刷新
     *
     * @param refreshLayout
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        // Refresh always restarts at page 1, and getDataType is set before the request so the
        // response takes the replace branch.
        pageNum = 1;
        getDataType = 0;
        mPresenter.loadMsgList(msgTypeCode, pageNum);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request; loadMsgListFail steps it back on failure.
        pageNum++;
        getDataType = 1;
        mPresenter.loadMsgList(msgTypeCode, pageNum);
    }


    /**
     * position indexes the adapter's own data, the same list the rows are drawn from.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        LoadMsgListByTypeResponseData item = (LoadMsgListByTypeResponseData) adapter.getData().get(position);
        String jumpType = item.jumpType;//消息跳转类型
        String jumpUrl = item.jumpUrl;//消息跳转路径
        // TextUtils.equals accepts null, so a row whose jump type is null or neither value falls
        // through both branches and the tap does nothing.
        if (TextUtils.equals(jumpType, "H5")) {
            startUrl(jumpUrl);
        } else if (TextUtils.equals(jumpType, "MINI")) {
            // With a jumpUrl, the target page goes into the bundle under "page"; without one, the
            // app opens with no page argument.
            if (!TextUtils.isEmpty(jumpUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("page", jumpUrl);
                startApp("YOUR_MINI_APP_ID", bundle);
            } else {
                startApp("YOUR_MINI_APP_ID");
            }
        }
    }

}
