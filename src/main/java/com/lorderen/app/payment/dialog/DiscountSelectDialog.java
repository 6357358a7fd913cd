/*
 * Shows the discount list in a RecyclerView and keeps one selected item or none. A tap toggles the
 * selection, re-marks the list, tells the listener and closes. Items are matched by activityId, so
 * another instance with the same id counts as the same item.
 */
package com.lorderen.app.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.adapter.BDDiscountAdapter;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;
import com.lorderen.app.payment.bean.response.DiscountResponse;
import com.lorderen.app.payment.listener.DiscountSelectListener;

import java.util.List;

/**
 * 立减优惠选择：点选一项即选中并关闭，再点已选项则取消选择
 */
public class DiscountSelectDialog extends Dialog {

    public BDDiscountAdapter adapter;
    /**
     * The caller sets this list, and refresh marks its items in place through setSel.
     */
    public List<DiscountResponse> discounts;
    /**
     * Null means no discount is chosen.
     */
    public DiscountResponse selected;
    public DiscountSelectListener selectListener;

    public DiscountSelectDialog(Context context) {
        super(context);
    }

    public void setOnSelectListener(DiscountSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_payment_discount);
        RecyclerView recyclerView = findViewById(R.id.payment_recyclerView);
        // Starts with no data; the refresh at the end of onCreate supplies discounts.
        adapter = new BDDiscountAdapter(getContext(), null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MultiItemTypeAdapter a, View view, int position) {
                DiscountResponse item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Tapping the item already selected, or one with the same activityId, clears the
                // selection; any other tap selects that item. Example: with A selected, tapping A
                // gives null and tapping B gives B.
                selected = item == selected || (selected != null && item.getActivityId().equals(selected.getActivityId())) ? null : item;
                refresh();
                if (selectListener != null) {
                    // The listener gets null when the tap cleared the selection.
                    selectListener.onSelect(selected);
                }
                dismiss();
            }
        });
        // Shows the list with any selection set before the dialog was first shown.
        refresh();
    }

    /**
     * 按 selected 刷新列表的选中状态
     */
    public void refresh() {
        // With no list set, nothing is marked and the adapter gets null data.
        if (discounts != null) {
            for (DiscountResponse discount : discounts) {
                // Exactly the items whose activityId matches the selection get true, and all the
                // others get false. An item with a null activityId throws while a selection
                // exists.
                discount.setSel(selected != null && discount.getActivityId().equals(selected.getActivityId()));
            }
        }
        adapter.data = discounts;
        adapter.notifyDataSetChanged();
    }
}
