/*
 * Shows a horizontally scrolling strip of hot-service cards on the home screen. Each card loads
 * its icon with partly rounded corners and shows its label. A tap on the card's shadow layout
 * opens the item's jumpType and jumpUrl through Utils.openPage, guarded by a debounce check. The
 * adapter is created over a list owned by this view, and setData refills that list.
 */
package com.seltalia.app.widget.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.seltalia.app.R;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseDataHotService;
import com.seltalia.app.util.CornerTransform;
import com.seltalia.app.util.GlideApp;
import com.seltalia.app.util.Utils;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IndexTopHotServiceView extends ConstraintLayout {

    private RecyclerView recyclerView;
    private BaseQuickAdapter<QueryIndexDownInfoResponseDataHotService, BaseViewHolder> adapter;

    /**
     * Passed to the adapter at construction and again by setData, so the adapter and the view
     * share this one list instance.
     */
    private List<QueryIndexDownInfoResponseDataHotService> data = new ArrayList<>();

    public IndexTopHotServiceView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = ViewGroup.inflate(getContext(), R.layout.view_home_top_hot_service, this);
        recyclerView = view.findViewById(R.id.hotServiceRv);
        initAdapter();
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<QueryIndexDownInfoResponseDataHotService, BaseViewHolder>(R.layout.item_home_hot_service, data) {
            @Override
            public void convert(@NotNull BaseViewHolder helper, QueryIndexDownInfoResponseDataHotService item) {
                String icon = item.icon;
                String label = item.label;
                ImageView iv = helper.getView(R.id.hotIv);
                TextView nameTv = helper.getView(R.id.hotNameTv);
                // Builds a 10dp corner transform for each bind. Of the four corner flags, only the
                // last two are enabled, so only those corners are rounded.
                CornerTransform transformation = new CornerTransform(getContext(), SizeUtils.dp2px(10));
                transformation.setCorners(false, false, true, true);
                GlideApp.with(getContext()).load(icon).transform(transformation).into(iv);
                nameTv.setText(label);

                // A new listener is set on each bind and replaces the previous one. It captures
                // the item bound at this moment, so a recycled view opens the item it currently
                // shows.
                helper.getView(R.id.mShadowLayout).setOnClickListener(new OnClickListener() {

                    private DebounceCheck debounceCheck;

                    @Override
                    public void onClick(View v) {
                        // The debounce checker is created on first tap and lives inside this
                        // listener, so it only compares taps on this one bound card.
                        if (debounceCheck == null) {
                            debounceCheck = new DebounceCheck();
                        }
                        if (debounceCheck.isShake()) {
                            return;
                        }

                        String jumpType = item.jumpType;
                        String jumpUrl = item.jumpUrl;
                        Utils.openPage(getContext(), jumpType, jumpUrl);
                    }
                });
            }
        };

        // Horizontal orientation makes the cards scroll sideways in a single row.
        recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<QueryIndexDownInfoResponseDataHotService> data) {
        // Refills the shared list in place, then hands it back to the adapter; a null argument
        // makes addAll throw.
        this.data.clear();
        this.data.addAll(data);
        adapter.setList(this.data);
    }

    public IndexTopHotServiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexTopHotServiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

}
