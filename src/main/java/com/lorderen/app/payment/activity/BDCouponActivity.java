/*
 * Shows a coupon picker with two lists, usable and unusable coupons, read from the launching
 * Intent, and returns the chosen coupon to the caller. initView binds the views, initData reads
 * the extras and attaches an adapter to each list, and doBusiness fills the adapters, shows or
 * hides each section and restores an earlier selection by matching coupon codes. initListener adds
 * single-selection clicks on the usable list and a submit button that sends the selection back.
 * selectedCoupon and selectedIndex are shared state that the click handler and doBusiness keep in
 * step, and updateSummary renders them. The views must be bound before initData uses canRecycler
 * and cannotRecycler, and the adapters must exist before initListener and doBusiness run.
 */
package com.lorderen.app.payment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.activity.base.BDPayBaseActivity;
import com.lorderen.app.payment.adapter.BDCouponAdapter;
import com.lorderen.app.payment.adapter.base.MultiItemTypeAdapter;
import com.lorderen.app.payment.bean.response.CouponResponse;
import com.lorderen.app.payment.ui.PriceFormatter;
import com.lorderen.app.payment.widget.EmptyView;
import com.sunyuan.debounce.lib.DebounceCheck;

import java.util.List;

public class BDCouponActivity extends BDPayBaseActivity {
    public static final int DEFAULT_POS = 0;

    public List<CouponResponse> canList;
    public List<CouponResponse> cannotList;
    public CouponResponse selectedCoupon;
    /**
     * -1 means no usable coupon is selected; any other value is the position in canAdapter of the
     * item last marked selected.
     */
    public int selectedIndex = -1;

    public TextView selContentText;
    public TextView realCostText;
    public Button submitButton;
    public EmptyView emptyView;

    public LinearLayout canLayout;
    public TextView countText;
    public RecyclerView canRecycler;
    public BDCouponAdapter canAdapter;

    public LinearLayout cannotLayout;
    public RecyclerView cannotRecycler;
    public BDCouponAdapter cannotAdapter;

    /**
     * With a selection it shows a count and the selected coupon's amount; without one it clears
     * the amount and shows either nothing or the no-coupon text, depending on whether any usable
     * coupons exist.
     */
    public final void updateSummary() {
        if (selectedCoupon != null) {
            // Only one coupon can be selected at a time, so the count is fixed at one.
            int count = 1;
            selContentText.setText(String.format(mContext.getString(R.string.have_sel_coupon), count));
            // The amount shown is the coupon's own amount, formatted and then prefixed with the
            // yuan sign.
            realCostText.setText(PriceFormatter.formatWithSymbol(mContext, "¥", PriceFormatter.formatAmount(selectedCoupon.getAmount())));
        } else {
            if (canList != null && !canList.isEmpty()) {
                selContentText.setText("");
            } else {
                selContentText.setText("暂无可用优惠");
            }
            realCostText.setText("");
        }
    }

    @Override
    public void doBusiness() {
        super.doBusiness();
        // The adapters get the same list objects, so setSel calls made below through
        // canAdapter.data also mark the items in canList.
        canAdapter.data = canList;
        canAdapter.notifyDataSetChanged();
        cannotAdapter.data = cannotList;
        cannotAdapter.notifyDataSetChanged();
        // When both lists are null or empty, only the empty view is shown and the selection is
        // dropped; updateSummary is not called on this path, so realCostText keeps its current
        // text.
        if ((canList == null || canList.isEmpty()) && (cannotList == null || cannotList.isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
            canLayout.setVisibility(View.GONE);
            cannotLayout.setVisibility(View.GONE);
            selectedCoupon = null;

            selContentText.setText("暂无可用优惠");

        } else {
            emptyView.setVisibility(View.GONE);
            if (canList != null && !canList.isEmpty()) {
                String numberStr = String.format(mContext.getString(R.string.unit_pic_of_coupon), canList.size());
                countText.setText(numberStr);
                canLayout.setVisibility(View.VISIBLE);
                // Reset before the search so an index left from an earlier pass cannot survive if
                // the coupon is no longer present.
                selectedIndex = -1;

                if (selectedCoupon != null) {
                    // Items are matched by coupon code, not by reference, because selectedCoupon
                    // comes from a different extra than canList. If several items share the code,
                    // each is marked and selectedIndex ends at the last one.
                    for (int i = 0; i < canAdapter.data.size(); i++) {
                        if (canAdapter.data.get(i).getCouponCode().equals(selectedCoupon.getCouponCode())) {
                            canAdapter.data.get(i).setSel(true);
                            selectedIndex = i;
                        }
                    }
                    // The incoming coupon is not among the usable ones, so it is discarded, and
                    // submitting without a new pick returns null.
                    if (selectedIndex == -1) {
                        selectedCoupon = null;
                    }
                }
            } else {
                canLayout.setVisibility(View.GONE);
                // With no usable coupons, any incoming selection is cleared.
                selectedCoupon = null;
            }

            if (cannotList != null && !cannotList.isEmpty()) {
                cannotLayout.setVisibility(View.VISIBLE);
            } else {
                cannotLayout.setVisibility(View.GONE);
            }
            updateSummary();
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The earlier selection comes under "data" and the lists under "canList" and
            // "canNotList"; without extras all three stay null and doBusiness shows the empty
            // view.
            selectedCoupon = (CouponResponse) getIntent().getExtras().getSerializable("data");
            canList = (List<CouponResponse>) getIntent().getSerializableExtra("canList");
            cannotList = (List<CouponResponse>) getIntent().getSerializableExtra("canNotList");
        }

        if (mBDTitleBar != null) {
            mBDTitleBar.setTitle(mContext.getString(R.string.sel_coupon));
        }

        // Both adapters start with null data; doBusiness assigns the real lists.
        canAdapter = new BDCouponAdapter(this, null);
        canRecycler.setAdapter(canAdapter);
        canRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        ((SimpleItemAnimator)canRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        cannotAdapter = new BDCouponAdapter(this, null);
        cannotRecycler.setAdapter(cannotAdapter);
        cannotRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        ((SimpleItemAnimator)cannotRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        emptyView.setContext("很遗憾，暂无可用优惠券");
    }

    @Override
    public void initListener() {
        super.initListener();

        canAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(MultiItemTypeAdapter adapter, View view, int position) {
                CouponResponse response = canAdapter.getItem(position);
                // Clicks on coupons that are not usable are ignored and leave the selection
                // unchanged.
                if (!response.isCanUse()) {
                    return;
                }

                // Clicking the selected row toggles it. Example: selectedIndex is 2 and row 2 is
                // tapped, so it is deselected and selectedCoupon becomes null, but selectedIndex
                // stays 2, so a second tap on row 2 selects it again.
                if (selectedIndex == position) {
                    canAdapter.getItem(position).setSel(!canAdapter.getItem(position).isSel());
                    if (canAdapter.getItem(position).isSel()) {
                        selectedCoupon = canAdapter.getItem(position);
                    } else {
                        selectedCoupon = null;
                    }
                    canAdapter.notifyItemChanged(position);
                } else {
                    // The old row is unmarked and refreshed before the new one is marked, so at
                    // most one row stays highlighted.
                    if (selectedIndex != -1) {
                        canAdapter.getItem(selectedIndex).setSel(false);
                        canAdapter.notifyItemChanged(selectedIndex);
                    }

                    canAdapter.getItem(position).setSel(true);
                    canAdapter.notifyItemChanged(position);
                    selectedIndex = position;
                    selectedCoupon = canAdapter.getItem(position);
                }
                updateSummary();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            // Created lazily on the first click; a click for which isShake returns true is
            // dropped, so fast repeated taps submit once.
            private DebounceCheck debounceCheck;
            @Override
            public void onClick(View v) {
                if (debounceCheck == null) {
                    debounceCheck = new DebounceCheck();
                }
                if (debounceCheck.isShake()) {
                    return;
                }
                onSubmitClick();
            }
        });
    }

    /**
     * Returns selectedCoupon under the same "data" key the screen reads on entry, with RESULT_OK;
     * it is null when nothing is selected.
     */
    private void onSubmitClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", selectedCoupon);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        super.initView();

        selContentText = (TextView) findViewById(R.id.tv_sel_content);
        realCostText = (TextView) findViewById(R.id.tv_real_cost);
        submitButton = (Button) findViewById(R.id.btn_submit);
        emptyView = (EmptyView) findViewById(R.id.payment_emptyView);

        canLayout = (LinearLayout) findViewById(R.id.layout_can);
        countText = (TextView) findViewById(R.id.tv_count);
        canRecycler = (RecyclerView) findViewById(R.id.payment_recyclerView_can);

        cannotLayout = (LinearLayout) findViewById(R.id.layout_cannot);
        cannotRecycler = (RecyclerView) findViewById(R.id.payment_recyclerView_cannot);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_payment_coupon;
    }
}
