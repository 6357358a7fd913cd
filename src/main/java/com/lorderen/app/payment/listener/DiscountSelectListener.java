/*
 * Writes a chosen discount back to the cashier page and refreshes it; the value is stored before
 * the view and amount updates so both read it, including null when the choice is cleared.
 */
package com.lorderen.app.payment.listener;

import com.lorderen.app.payment.activity.BDCashierActivity;
import com.lorderen.app.payment.bean.response.DiscountResponse;

/**
 * 立减优惠选择结果写回收银台并重算金额
 */
public class DiscountSelectListener {

    public BDCashierActivity activity;

    public DiscountSelectListener(BDCashierActivity activity) {
        this.activity = activity;
    }

    /**
     * @param discount 选中的优惠，取消选择时为 null
     */
    public void onSelect(DiscountResponse discount) {
        activity.discountResponse = discount;
        activity.updateDiscountView();
        activity.updateAmounts();
    }
}
