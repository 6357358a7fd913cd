/*
 * Static helpers for screens: openPage routes a jump type and target to an H5 page, a mini-program
 * page or a native screen from FEATURES. The other methods format or check strings and dates. The
 * only state is the FEATURES table, filled once in the static block.
 */
package com.seltalia.app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.seltalia.app.activity.declaration.CargoDeclarationActivity;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.port_dynamic.dynamictype.PortDynamicTypeActivity;
import com.seltalia.app.activity.proctocol.ProtocolActivity;
import com.seltalia.app.activity.suggestion.SuggestionActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * App helpers: request headers, page jumps, and text and date formatting for the screens.
 */
public class Utils {

    /**
     * 跳转类型 01-内部功能，jumpUrl 为功能键（见 FEATURES）
     */
    public static final String JUMP_INTERNAL = "01";
    /**
     * 跳转类型 02-外部链接，jumpUrl 为网址
     */
    public static final String JUMP_EXTERNAL = "02";
    /**
     * 跳转类型 03-内部跳转，jumpUrl 为船票小程序的页面路径
     */
    public static final String JUMP_MINI = "03";

    /**
     * 内部功能：功能键 -> 页面
     */
    private static final Map<String, Class<?>> FEATURES = new HashMap<>();

    static {
        // Keys match jumpUrl exactly and case-sensitively; a key missing here makes openPage log
        // the miss and open nothing.
        FEATURES.put("cargoDeclaration", CargoDeclarationActivity.class);
        FEATURES.put("portDynamic", PortDynamicTypeActivity.class);
        FEATURES.put("suggestion", SuggestionActivity.class);
        FEATURES.put("protocol", ProtocolActivity.class);
    }

    public static String getAppVersionName() {
        return AppUtils.getAppVersionName();
    }

    public static String getDeviceId() {
        return DeviceUtils.getUniqueDeviceId();
    }

    /**
     * Opens what a banner, notice, grid or menu entry points to; an empty url or an unknown type
     * does nothing.
     */
    public static void openPage(Context context, String jumpType, String jumpUrl) {
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        // TextUtils.equals accepts null, so a missing jumpType simply matches no branch.
        if (TextUtils.equals(jumpType, JUMP_EXTERNAL)) {
            Intent intent = new Intent(context, H5Activity.class);
            intent.putExtra("url", jumpUrl);
            intent.putExtra("showTitleBar", true);
            startActivity(context, intent);
        } else if (TextUtils.equals(jumpType, JUMP_MINI)) {
            Bundle bundle = new Bundle();
            bundle.putString("page", jumpUrl);
            // The page path travels in the bundle under "page".
            MPNebula.startApp("YOUR_NEBULA_APP_ID", bundle);
        } else if (TextUtils.equals(jumpType, JUMP_INTERNAL)) {
            if (FEATURES.containsKey(jumpUrl)) {
                startActivity(context, new Intent(context, FEATURES.get(jumpUrl)));
            } else {
                MPLogUtils.error("openPage: no feature " + jumpUrl);
            }
        }
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 手机号脱敏，例如 138****8000
     */
    public static String maskPhone(String phone) {
        // Null and strings under seven characters come back unchanged; longer ones keep their
        // first three and last four characters around four asterisks, whatever the length in
        // between.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 去掉输入中的表情字符
     */
    public static String removeEmoji(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Steps by code point, advancing i by one or two chars, so a surrogate pair is tested and
        // then kept or dropped as a whole.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (!isEmoji(codePoint)) {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }

    private static boolean isEmoji(int codePoint) {
        // Every code point above U+FFFF counts, whatever it is, as do the two listed BMP ranges
        // and the two single code points.
        return Character.isSupplementaryCodePoint(codePoint)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    /**
     * 密码须同时包含字母、数字和特殊符号
     */
    public static boolean isComplexPassword(String password) {
        if (password == null) {
            return false;
        }
        boolean letter = false, digit = false, special = false;
        for (char c : password.toCharArray()) {
            // Only ASCII letters set letter; a non-ASCII letter such as 中 falls through to the
            // last branch and counts as special, so "abc123中" passes while "abc123" does not.
            // Character.isDigit also accepts non-ASCII digits, and whitespace counts toward
            // nothing.
            if (c < 128 && Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else if (!Character.isWhitespace(c)) {
                special = true;
            }
        }
        return letter && digit && special;
    }

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm
     */
    public static String formatDateTime(long millis) {
        // Creates a fresh SimpleDateFormat per call because that class is not thread-safe; the
        // device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 的时间按 pattern 格式化，无法解析时原样返回
     */
    public static String formatTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            // parse reads from the start and ignores trailing text; a string it cannot parse is
            // returned as it came, not blanked.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * 星期序号（0 为周日）转为 周日…周六
     */
    public static String getWeekdayName(int week) {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Index 0 gives 周日 and 6 gives 周六; anything outside 0..6 gives an empty string.
        return week >= 0 && week < names.length ? names[week] : "";
    }

    public static byte[] getDrawableBytes(int resId) {
        // Decodes the resource at full size into a Bitmap, then converts that Bitmap with
        // ImageUtils.bitmap2Bytes.
        Bitmap bitmap = BitmapFactory.decodeResource(com.blankj.utilcode.util.Utils.getApp().getResources(), resId);
        return ImageUtils.bitmap2Bytes(bitmap);
    }
}
