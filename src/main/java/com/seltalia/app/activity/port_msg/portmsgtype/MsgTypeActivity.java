/*
 * Shows one port's icon, name, address and phone above a list of its information categories, and
 * lets the user switch port from a bottom sheet opened by tapping the title. initData builds the
 * list adapter and asks the presenter for the port dictionary. getPortListSuccess picks the
 * starting port: the one passed as the "portCode" extra, or else the first entry. It then requests
 * that port's categories, and getPortNewsTypeSuccess fills the list and the header. Picking
 * another port in the sheet updates portCode and portName and requests categories again, while
 * tapping a category opens its message list for the current port.
 */
package com.seltalia.app.activity.port_msg.portmsgtype;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.map.PortMapActivity;
import com.seltalia.app.activity.port_msg.portmsglist.PortMsgInfoActivity;
import com.seltalia.app.adapter.port.BottomPortAdapter;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.LoadPortNewsResponseData;
import com.seltalia.app.util.CornerTransform;
import com.seltalia.app.util.GlideApp;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.style.MIUIStyle;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 港口信息类别
 */
public class MsgTypeActivity extends BaseMVPActivity<MsgTypePresenter> implements MsgTypeContract.View {

    @BindView(R.id.titleBar)
    public TitleBar titleBar;

    @BindView(R.id.msgTypeNavigationTv)
    public TextView msgTypeNavigationTv;

    @BindView(R.id.msgTypeIv)
    public ImageView portIv;

    @BindView(R.id.msgTypeTitleTv)
    public TextView portNameTv;

    @BindView(R.id.msgTypeAddressTv)
    public TextView portAddressTv;

    @BindView(R.id.msgTypePhoneTv)
    public TextView portPhoneTv;

    @BindView(R.id.msgTypeRv)
    public RecyclerView msgTypeRv;

    /**
     * Current port, first read from the launch intent, then replaced when the dictionary loads or
     * another port is picked; both are forwarded when a category is opened.
     */
    private String portCode;
    private String portName;

    /**
     * Set only by setPortInfoView from a non-null response; until then the phone and navigation
     * taps do nothing.
     */
    private LoadPortNewsResponseData.LoadPortNewsResponseDataPortInfo portInfo;

    private BaseQuickAdapter<LoadPortNewsResponseData.LoadPortNewsResponseDataInfoArr, BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on every category response.
     */
    private List<LoadPortNewsResponseData.LoadPortNewsResponseDataInfoArr> infoTypeList = new ArrayList<>();

    /**
     * Index into dictResponseDataList of the checked port; it stays -1 before the dictionary loads
     * or when the passed-in portCode matches no entry.
     */
    private int selectPortPosition = -1;
    /**
     * Port choices shown in the bottom sheet; each entry's isChecked flag is switched here as the
     * selection changes.
     */
    private List<DictResponseData> dictResponseDataList = new ArrayList<>();

    @Override
    public void initView() {
        portCode = getIntent().getStringExtra("portCode");
        portName = getIntent().getStringExtra("portName");
        setStatusBarColor(getResources().getColor(R.color.white), true, titleBar);

        // Puts an arrow icon to the right of the title text, 8dp away from it.
        titleBar.getTitleView().setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.arrow_down_msg,0);
        titleBar.getTitleView().setCompoundDrawablePadding(SizeUtils.dp2px(8));

        portPhoneTv.setOnClickListener(new View.OnClickListener() {

            private DebounceCheck debounceCheck;

            @Override
            public void onClick(View v) {
                // Each listener lazily creates its own DebounceCheck, so the phone and navigation
                // taps are throttled independently; taps that isShake flags are ignored.
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()){
                    return;
                }
                // Dials only once header data has arrived and the telephone string is non-empty.
                if (portInfo != null && !TextUtils.isEmpty(portInfo.telephone)) {
                    PhoneUtils.dial(portInfo.telephone);
                }
            }
        });

        msgTypeNavigationTv.setOnClickListener(new View.OnClickListener() {

            private DebounceCheck debounceCheck;

            @Override
            public void onClick(View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()){
                    return;
                }
                if (portInfo == null){
                    return;
                }
                Bundle bundle = new Bundle();
                // The map screen receives the whole port info object, serialized under the key
                // "port".
                bundle.putSerializable("port", portInfo);
                ActivityUtils.startActivity(bundle, PortMapActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        // The adapter must exist before any response arrives, because getPortNewsTypeSuccess calls
        // adapter.setList.
        initAdapter();

        mPresenter.loadPortList();
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<LoadPortNewsResponseData.LoadPortNewsResponseDataInfoArr, BaseViewHolder>(R.layout.item_msg_type, infoTypeList){

            @Override
            public void convert(@NotNull BaseViewHolder holder, LoadPortNewsResponseData.LoadPortNewsResponseDataInfoArr item) {
                ImageView iv = holder.getView(R.id.itemMsgTypeIv);
                // Category icons are drawn with 45dp rounded corners, unlike the 8dp used for the
                // port icon.
                GlideApp.with(getContext()).load(item.icon).transform(new CornerTransform(mActivity, SizeUtils.dp2px(45))).into(iv);
                holder.setText(R.id.itemMsgTypeTitleTv, item.infoType)
                        .setText(R.id.itemMsgTypeSummaryTv, item.latestTitle)
                        .setText(R.id.itemMsgTypeDateTv, item.latestTime);
            }
        };

        adapter.setOnItemClickListener((adapter, view, position) -> openPortMsgInfo(adapter, view, position));
        msgTypeRv.setAdapter(adapter);
        msgTypeRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    }

    /**
     * 打开港口信息列表
     */
    private void openPortMsgInfo(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("portCode", portCode);
        bundle.putString("portName", portName);
        // The position indexes the adapter's data, which is infoTypeList after the filtering in
        // getPortNewsTypeSuccess.
        bundle.putString("infoType", this.adapter.getData().get(position).infoTypeId);
        bundle.putString("infoTypeName", this.adapter.getData().get(position).infoType);
        ActivityUtils.startActivity(bundle, PortMsgInfoActivity.class);
    }

    @Override
    public void initPresenter() {
        mPresenter = new MsgTypePresenter(this.lifecycleProvider);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_type;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onTitleCenterClick() {
        showBottomDialog();
    }

    private void setPortInfoView(LoadPortNewsResponseData.LoadPortNewsResponseDataPortInfo portInfo) {
        // A null portInfo leaves the earlier header, title and portInfo as they were.
        if (portInfo == null){
            return;
        }
        this.portInfo = portInfo;
        GlideApp.with(mActivity).load(portInfo.icon).transform(new CornerTransform(mActivity, SizeUtils.dp2px(8))).into(portIv);
        portNameTv.setText(portInfo.name);
        portAddressTv.setText("地址：" + portInfo.address);
        portPhoneTv.setText("电话：" + portInfo.telephone);

        // The title shows the port name from the response, replacing the label set in
        // onPortSelected.
        setTitle(portInfo.name);
    }

    private void showBottomDialog() {
        BottomDialog.build()
                .setStyle(MIUIStyle.style())
                .setCustomView(new OnBindView<BottomDialog>(R.layout.view_ticket_type_picker) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                        // Clears the padding of the container three levels above the dialog's
                        // custom box, so the sheet content is not inset.
                        ViewGroup contentView = (ViewGroup) dialog.getDialogImpl().boxCustom.getParent().getParent().getParent();
                        contentView.setPadding(0, 0, 0, 0);

                        RecyclerView recyclerView = v.findViewById(R.id.ticketRv);
                        TextView titleTv = v.findViewById(R.id.titleTv);
                        titleTv.setText("选择港口");
                        TextView cancelTv = v.findViewById(R.id.cancelTv);
                        // The cancel button uses the shared debounce instance rather than a
                        // per-listener one.
                        cancelTv.setOnClickListener(view -> {
                            if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake()){
                                return;
                            }
                            dialog.dismiss();
                        });

                        // A new adapter is built each time the sheet opens, but always over the
                        // same dictResponseDataList, so the checked port carries over between
                        // openings.
                        BaseQuickAdapter adapter = new BottomPortAdapter(dictResponseDataList);
                        adapter.setOnItemClickListener((ad, view, position) -> onPortSelected(dialog, ad, view, position));
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
                    }
                })
                .show();
    }

    private void onPortSelected(BottomDialog dialog, BaseQuickAdapter adapter, View view, int position) {
        // Tapping the port that is already selected returns without reloading and without
        // dismissing the sheet.
        if (position == selectPortPosition){
            return;
        }
        // The new entry is checked before the old one is cleared: with selectPortPosition 2 and a
        // tap on 5, entry 5 becomes checked, entry 2 unchecked, and the title shows entry 5's
        // label.
        dictResponseDataList.get(position).isChecked = true;
        if (selectPortPosition != -1){
            dictResponseDataList.get(selectPortPosition).isChecked = false;
        }
        titleBar.getTitleView().setText(dictResponseDataList.get(position).label);
        selectPortPosition = position;

        mPresenter.loadPortNewsType(dictResponseDataList.get(position).value);

        portCode = dictResponseDataList.get(position).value;
        portName = dictResponseDataList.get(position).label;
        dialog.dismiss();
    }

    @Override
    public void getPortNewsTypeSuccess(LoadPortNewsResponseData responseData) {
        // Cleared first, so a response with a null infoArr shows an empty list.
        infoTypeList.clear();
        List<LoadPortNewsResponseData.LoadPortNewsResponseDataInfoArr> infoArr = responseData.infoArr;
        if (infoArr != null){
            Iterator<LoadPortNewsResponseData.LoadPortNewsResponseDataInfoArr> iterator = infoArr.iterator();
            while (iterator.hasNext()) {
                LoadPortNewsResponseData.LoadPortNewsResponseDataInfoArr info = iterator.next();
                // Drops categories whose infoTypeId is one of three fixed codes; the iterator's
                // remove deletes them from responseData.infoArr itself while looping.
                if (TextUtils.equals(info.infoTypeId, "GGXX") || TextUtils.equals(info.infoTypeId, "GPXZ") || TextUtils.equals(info.infoTypeId, "AQCNS")){
                    iterator.remove();
                }
            }
            infoTypeList.addAll(infoArr);
        }
        adapter.setList(infoTypeList);
        setPortInfoView(responseData.portInfo);
    }

    @Override
    public void getPortNewsTypeFail() {

    }

    @Override
    public void getPortListSuccess(List<DictResponseData> list) {
        // A null or empty list leaves the dictionary and selection unchanged, and no category
        // request is made.
        if (list != null && list.size() > 0){
            dictResponseDataList.clear();
            dictResponseDataList.addAll(list);

            // With a portCode from the intent, only a matching entry triggers a request; if none
            // matches, selectPortPosition stays -1 and the header and list stay empty.
            if (!TextUtils.isEmpty(portCode)){
                for (int i = 0; i < dictResponseDataList.size(); i++) {
                    if (TextUtils.equals(portCode, dictResponseDataList.get(i).value)) {
                        dictResponseDataList.get(i).isChecked = true;
                        selectPortPosition = i;
                        portName = list.get(i).label;
                        portCode = list.get(i).value;
                        mPresenter.loadPortNewsType(portCode);
                        break;
                    }
                }
            }else {
                // With no portCode, the first dictionary entry becomes the default port.
                list.get(0).isChecked = true;
                selectPortPosition = 0;
                portCode = list.get(0).value;
                portName = list.get(0).label;
                mPresenter.loadPortNewsType(portCode);
            }
        }
    }

    @Override
    public void getPortListFail() {

    }
}
