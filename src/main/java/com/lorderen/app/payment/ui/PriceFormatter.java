/*
 * Turns integer amounts in fen into yuan strings with BigDecimal, moving the decimal point two
 * places so no floating-point rounding occurs. Each public method calls yuan(), which either pads
 * to two decimals or strips trailing zeros, and then adds a ¥ or minus prefix or a size span on
 * the symbol.
 */
package com.lorderen.app.payment.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;

import java.math.BigDecimal;

/**
 * 金額格式化：入參單位為分，輸出為元
 */
public class PriceFormatter {

    private static final String SYMBOL = "¥";

    /**
     * 分轉元，保留兩位小數，例如 1234 -> 12.34
     */
    public static String formatAmount(long fen) {
        return yuan(fen, false);
    }

    /**
     * 帶 ¥ 的金額
     *
     * @param stripZeros 是否去掉末尾的 0，例如 1200 -> ¥12
     */
    public static String formatAmount(long fen, boolean stripZeros) {
        return SYMBOL + yuan(fen, stripZeros);
    }

    /**
     * 小計，¥ 縮小顯示
     */
    public static CharSequence formatCost(long fen) {
        SpannableString text = new SpannableString(SYMBOL + yuan(fen, false));
        // Only the ¥ character is set to 14dp; the digits keep the text view's own size.
        text.setSpan(new AbsoluteSizeSpan(14, true), 0, SYMBOL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static String formatPrice(long fen) {
        return SYMBOL + yuan(fen, false);
    }

    /**
     * 卡券面額，去掉末尾的 0
     */
    public static String formatCouponAmount(long fen) {
        return yuan(fen, true);
    }

    /**
     * 立減金額，例如 300 -> -¥3.00
     */
    public static String formatDiscountAmount(long fen, boolean stripZeros) {
        return "-" + SYMBOL + yuan(fen, stripZeros);
    }

    /**
     * 符號按 12sp 顯示在金額前
     */
    public static CharSequence formatWithSymbol(Context context, String symbol, String amount) {
        SpannableString text = new SpannableString(symbol + amount);
        // Converts 12sp to pixels for this display, because this AbsoluteSizeSpan constructor
        // takes pixels.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics());
        text.setSpan(new AbsoluteSizeSpan(size), 0, symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private static String yuan(long fen, boolean stripZeros) {
        BigDecimal value = BigDecimal.valueOf(fen).movePointLeft(2);
        if (stripZeros) {
            // Stripping can give a negative scale: 1000 fen becomes 10.00, then 1E+1 with scale
            // -1, and setScale(0) turns it back into 10; 1250 fen gives 12.5.
            value = value.stripTrailingZeros();
            if (value.scale() < 0) value = value.setScale(0);
            return value.toPlainString();
        }
        // movePointLeft(2) on a long already yields scale 2, so setScale(2) never rounds; for
        // example 5 gives 0.05 and -1234 gives -12.34.
        return value.setScale(2).toPlainString();
    }
}
