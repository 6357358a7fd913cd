/*
 * Lists the information items of one type for one port; it is opened with the port code, port
 * name, type id and type name as intent extras. initView reads the extras and wires
 * pull-to-refresh. initData then creates the adapter, asks the presenter for the port dictionary
 * and starts a refresh, and each refresh calls loadPortNews with the stored type and port code.
 * News results replace infoList, which backs the adapter, and the port dictionary result marks the
 * entry matching portCode as checked. Tapping an item opens its detail by title and id.
 */
package com.seltalia.app.activity.port_msg.portmsglist;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.InfoListByTypeResponseData;
import com.seltalia.app.util.GlideApp;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PortMsgInfoActivity extends BaseMVPActivity<PortMsgInfoPresenter> implements PortMsgInfoContract.View {
    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.mRefresh)
    public SmartRefreshLayout mRefresh;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    private BaseQuickAdapter<InfoListByTypeResponseData, BaseViewHolder> adapter;
    private String infoType;
    private String portCode;
    private String infoTypeName;
    private String portName;


    /**
     * Index into dictResponseDataList of the checked port; it stays -1 until a port list arrives
     * with a matching entry or with portCode empty.
     */
    private int selectPortPosition = -1;

    /**
     * Port dictionary entries, appended on each successful port list load.
     */
    private List<DictResponseData> dictResponseDataList = new ArrayList<>();
    /**
     * Backing list handed to the adapter, cleared and refilled in place on each news success.
     */
    private List<InfoListByTypeResponseData> infoList = new ArrayList<>();

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void initData() {
        // The adapter must exist before the refresh starts, because a news success calls
        // adapter.setList.
        initAdapter();
        mPresenter.loadPortList();
        // Starts a refresh on mRefresh, whose listener set in initView sends the news request.
        mRefresh.autoRefresh();
    }

    @Override
    public void initPresenter() {
        mPresenter = new PortMsgInfoPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        portCode = getIntent().getStringExtra("portCode");
        infoType = getIntent().getStringExtra("infoType");
        portName = getIntent().getStringExtra("portName");
        infoTypeName = getIntent().getStringExtra("infoTypeName");
        setStatusBarColor(getResources().getColor(R.color.white), true, titleBar);

        // Only pull-to-refresh is used, and each refresh reloads the whole list with no paging.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setOnRefreshListener(refreshLayout -> {
            refreshInfoList(refreshLayout);
        });

        setTitle(infoTypeName);

    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<InfoListByTypeResponseData, BaseViewHolder>(R.layout.item_port_msg_info, infoList) {

            @Override
            public void convert(@NotNull BaseViewHolder helper, InfoListByTypeResponseData item) {
                String itemDateStr = item.createTime;
                TextView dateTv = helper.getView(R.id.itemDateTv);
                // An empty createTime, or a reformat to MM/dd HH:mm that yields an empty string,
                // leaves the date text blank instead of showing stale text from a recycled row.
                if (TextUtils.isEmpty(itemDateStr)) {
                    dateTv.setText("");
                } else {
                    Date date = TimeUtils.string2Date(itemDateStr, "yyyy-MM-dd HH:mm:ss");
                    String dateStr = TimeUtils.date2String(date, "MM/dd HH:mm");
                    if (TextUtils.isEmpty(dateStr)) {
                        dateTv.setText("");
                    } else {
                        dateTv.setText(dateStr);
                    }
                }

                helper.setText(R.id.itemTitleTv, item.title)
                        .setText(R.id.itemContentTv, item.desc);

                // Glide loads the item's icon into the row image using the activity context.
                GlideApp.with(getContext()).load(item.icon).into((ImageView) helper.getView(R.id.itemIconIv));
            }
        };

        adapter.setOnItemClickListener((adapter, view, position) -> {
            openInfoDetail(adapter, view, position);
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    }

    /**
     * Reads the tapped item from the clicked adapter's data and passes its title and infoId to
     * startHtmlTextActivity.
     */
    private void openInfoDetail(BaseQuickAdapter adapter, View view, int position) {
        String infoId = ((InfoListByTypeResponseData) adapter.getData().get(position)).infoId;
        startHtmlTextActivity(((InfoListByTypeResponseData) adapter.getData().get(position)).title, infoId);

    }


    /**
     * Sends the news request for the type and port read in initView; either news callback closes
     * the refresh indicator.
     */
    private void refreshInfoList(RefreshLayout refreshLayout) {
        mPresenter.loadPortNews(infoType, portCode);
    }

    @Override
    public void getPortListSuccess(List<DictResponseData> data) {
        // A null or empty result leaves both the list and selectPortPosition unchanged.
        if (data != null && data.size() > 0) {
            dictResponseDataList.addAll(data);

            // With a port code, the first entry whose value equals it is checked and the method
            // returns, and no match leaves selectPortPosition at -1; for example, a match on the
            // third entry sets it to 2.
            if (!TextUtils.isEmpty(portCode)) {
                for (int i = 0; i < dictResponseDataList.size(); i++) {
                    if (TextUtils.equals(portCode, dictResponseDataList.get(i).value)) {
                        dictResponseDataList.get(i).isChecked = true;
                        selectPortPosition = i;
                        return;
                    }
                }

            } else {
                // Without a port code, the first entry of the newly arrived data is checked.
                data.get(0).isChecked = true;
                selectPortPosition = 0;
            }
        }
    }

    @Override
    public void getPortNewsFail() {
        // Stops the refresh indicator; the items already shown stay in place.
        mRefresh.finishRefresh();
    }

    @Override
    public void getPortNewsSuccess(List<InfoListByTypeResponseData> infoData) {
        // infoList is cleared and refilled in place, so each refresh replaces the shown items
        // rather than appending to them; an empty result installs the empty_view layout.
        mRefresh.finishRefresh();
        infoList.clear();
        infoList.addAll(infoData);
        adapter.setList(infoList);
        if (null == infoList || infoList.size() == 0) {
            adapter.setEmptyView(R.layout.empty_view);
        }
    }

    @Override
    public void getPortListFail() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_info;
    }
}
