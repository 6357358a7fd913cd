/*
 * Shows a four-column grid of round shortcut icons on the home screen. A tap opens the item's
 * target through Utils.openPage. The one exception is an item whose jumpUrl is "portNews": it
 * opens a bottom dialog that lists the ports given to setCityPortList. Picking a port starts
 * MsgTypeActivity with that port's code and name. The dialog reads the port list when it binds, so
 * setCityPortList should run before the user taps the port entry; an empty list gives an empty
 * picker.
 */
package com.seltalia.app.widget.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.activity.port_msg.portmsgtype.MsgTypeActivity;
import com.seltalia.app.adapter.port.BottomPortAdapter;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataBannerInfo;
import com.seltalia.app.util.GlideApp;
import com.seltalia.app.util.Utils;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.style.MIUIStyle;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IndexTopFunctionView extends ConstraintLayout {
    private static final String TAG = "IndexTopFunctionView";

    private RecyclerView recyclerView;

    private BaseQuickAdapter<QueryIndexUpInfoResponseDataBannerInfo, BaseViewHolder> gridAdapter;

    /**
     * Port entries shown in the picker dialog. The same instance is updated in place by
     * setCityPortList, and the dialog's adapter is built over it directly.
     */
    private List<DictResponseData> dictResponseDataList = new ArrayList<>();

    public IndexTopFunctionView(@NonNull Context context) {
        super(context);
        init();
    }

    /**
     * Position is read against gridAdapter's own data, not the adapter parameter; both refer to
     * the same grid here.
     */
    private void onGridItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 港口信息入口：先选港口，再打开该港口的信息类别
        if (TextUtils.equals(gridAdapter.getData().get(position).jumpUrl, "portNews")) {
            // Returning here keeps the generic openPage call below from also running for the port
            // entry.
            showTravelLineDialog();
            return;
        }
        Utils.openPage(getContext(), gridAdapter.getData().get(position).jumpType, gridAdapter.getData().get(position).jumpUrl);
    }

    private void init() {
        View view = ViewGroup.inflate(getContext(), R.layout.view_home_top_function, this);
        recyclerView = view.findViewById(R.id.topIndexFunctionRv);
        initAdapter();
    }

    private void initAdapter() {
        (gridAdapter = new BaseQuickAdapter<QueryIndexUpInfoResponseDataBannerInfo, BaseViewHolder>(R.layout.item_up_down_iv_tv) {

            @Override
            public void convert(@NotNull BaseViewHolder holder, QueryIndexUpInfoResponseDataBannerInfo data) {
                ImageView iv = holder.getView(R.id.functionIv);
                // CircleCrop makes every icon round, whatever its source shape.
                GlideApp.with(getContext()).load(data.icon).transform(new CircleCrop()).into(iv);
                holder.setText(R.id.functionTv, data.label);
            }

        }).setOnItemClickListener((adapter, view, position) -> onGridItemClick(adapter, view, position));
        // Four columns per row; auto-measure lets the grid size its height to its rows.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 4);
        mLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(gridAdapter);
    }

    private void showTravelLineDialog() {
        BottomDialog.build()
                .setStyle(MIUIStyle.style())
                .setCustomView(new OnBindView<BottomDialog>(R.layout.view_ticket_type_picker) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                        // Climbs three parents up from the dialog's custom box to reach its
                        // container and clears that container's padding. This depends on exactly
                        // three levels of nesting in the dialog's layout.
                        ViewGroup root = (ViewGroup) dialog.getDialogImpl().boxCustom.getParent().getParent().getParent();
                        root.setPadding(0, 0, 0, 0);
                        RecyclerView recyclerView1 = v.findViewById(R.id.ticketRv);
                        TextView titleTv = v.findViewById(R.id.titleTv);
                        titleTv.setText("选择港口");
                        TextView cancelTv = v.findViewById(R.id.cancelTv);

                        cancelTv.setOnClickListener(v1 -> {
                            // The shared debounce instance drops taps that come too quickly after
                            // an earlier one, so a burst of taps does not repeat the dismiss.
                            if (DebounceCheck.DEBOUNCE_CHECK_INSTANCE.isShake()) {
                                return;
                            }
                            dialog.dismiss();
                        });

                        // The adapter wraps dictResponseDataList itself, so a click position
                        // indexes the same list read just below.
                        BottomPortAdapter adapter = new BottomPortAdapter(dictResponseDataList);
                        adapter.setOnItemClickListener((adapter1, view, position) -> {
                            String v1 = dictResponseDataList.get(position).value;
                            String label = dictResponseDataList.get(position).label;

                            Bundle bundle = new Bundle();
                            bundle.putString("portCode", v1);
                            bundle.putString("portName", label);
                            // Passes the picked port's value and label as "portCode" and
                            // "portName", then closes the picker.
                            ActivityUtils.startActivity(bundle, MsgTypeActivity.class);
                            dialog.dismiss();
                        });
                        recyclerView1.setAdapter(adapter);
                        recyclerView1.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    }
                })
                .show();
    }

    /**
     * Replaces the port entries in place, keeping the list instance the dialog binds to; a null
     * argument makes addAll throw.
     */
    public void setCityPortList(List<DictResponseData> cityPortList) {
        dictResponseDataList.clear();
        dictResponseDataList.addAll(cityPortList);
    }

    /**
     * Hands the list straight to gridAdapter, which replaces the grid items; this view keeps no
     * list of its own here.
     */
    public void setGridData(List<QueryIndexUpInfoResponseDataBannerInfo> bannerInfoList) {
        gridAdapter.setList(bannerInfoList);
    }

    public IndexTopFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexTopFunctionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
