/*
 * Checks PriceFormatter's fen-to-yuan strings: 1234 fen gives ¥12.34 and 5 gives ¥0.05.
 */
package com.lorderen.app.payment.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Fen to yuan as the payment screens show it. */
public class PriceFormatterTest {

    @Test
    public void fenBecomeYuanWithTwoDecimalsOrWithoutTrailingZeros() {
        assertEquals("¥12.34", PriceFormatter.formatAmount(1234, false));
        assertEquals("¥0.05", PriceFormatter.formatPrice(5));
        // With true, trailing zeros are dropped, so 1000 gives ¥10; the coupon form has no ¥ and
        // the discount form has a leading minus.
        assertEquals("¥10", PriceFormatter.formatAmount(1000, true));
        assertEquals("10.5", PriceFormatter.formatCouponAmount(1050));
        assertEquals("-¥3.00", PriceFormatter.formatDiscountAmount(300, false));
    }
}
