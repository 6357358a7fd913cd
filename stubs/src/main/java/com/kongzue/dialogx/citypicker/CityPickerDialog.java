/*
 * Shows a bottom dialog with a province wheel and a city wheel, filled from the fixed REGIONS
 * table, and reports the pick when "确定" is pressed. The picker stops at cities, so the last two
 * callback arguments are always empty strings, while the library's picker also offers a district
 * level.
 */
package com.kongzue.dialogx.citypicker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.kongzue.dialogx.citypicker.interfaces.OnCitySelected;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

/**
 * Stand-in for the DialogX sample city picker (not served): a DialogX {@link BottomDialog} on the
 * top activity with a province wheel and a city wheel over a small built-in list of China's
 * provincial divisions and some of their cities; "确定" hands the pick to the {@link OnCitySelected}.
 */
public class CityPickerDialog {

    /** Each row: the province, then its cities. */
    private static final String[][] REGIONS = {
            {"北京市", "北京市"},
            {"天津市", "天津市"},
            {"上海市", "上海市"},
            {"重庆市", "重庆市"},
            {"河北省", "石家庄市", "唐山市", "保定市", "秦皇岛市"},
            {"山西省", "太原市", "大同市", "运城市"},
            {"内蒙古自治区", "呼和浩特市", "包头市", "鄂尔多斯市"},
            {"辽宁省", "沈阳市", "大连市", "鞍山市"},
            {"吉林省", "长春市", "吉林市", "延边朝鲜族自治州"},
            {"黑龙江省", "哈尔滨市", "齐齐哈尔市", "大庆市"},
            {"江苏省", "南京市", "苏州市", "无锡市", "徐州市"},
            {"浙江省", "杭州市", "宁波市", "温州市", "舟山市"},
            {"安徽省", "合肥市", "芜湖市", "黄山市"},
            {"福建省", "福州市", "厦门市", "泉州市"},
            {"江西省", "南昌市", "九江市", "赣州市"},
            {"山东省", "济南市", "青岛市", "烟台市", "威海市"},
            {"河南省", "郑州市", "洛阳市", "开封市"},
            {"湖北省", "武汉市", "宜昌市", "襄阳市"},
            {"湖南省", "长沙市", "株洲市", "岳阳市"},
            {"广东省", "广州市", "深圳市", "湛江市", "珠海市"},
            {"广西壮族自治区", "南宁市", "桂林市", "北海市"},
            {"海南省", "海口市", "三亚市", "儋州市", "三沙市"},
            {"四川省", "成都市", "绵阳市", "乐山市"},
            {"贵州省", "贵阳市", "遵义市", "安顺市"},
            {"云南省", "昆明市", "大理白族自治州", "丽江市"},
            {"西藏自治区", "拉萨市", "日喀则市"},
            {"陕西省", "西安市", "宝鸡市", "延安市"},
            {"甘肃省", "兰州市", "天水市", "酒泉市"},
            {"青海省", "西宁市", "海东市"},
            {"宁夏回族自治区", "银川市", "石嘴山市"},
            {"新疆维吾尔自治区", "乌鲁木齐市", "克拉玛依市", "喀什地区"},
            {"台湾省", "台北市", "高雄市"},
            {"香港特别行政区", "香港岛", "九龙", "新界"},
            {"澳门特别行政区", "澳门半岛", "离岛"},
    };

    private String title;

    public static CityPickerDialog build() {
        return new CityPickerDialog();
    }

    public CityPickerDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show(final OnCitySelected listener) {
        Activity activity = BaseDialog.getTopActivity();
        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker provincePicker = wheel(wheels);
        final NumberPicker cityPicker = wheel(wheels);

        String[] provinces = new String[REGIONS.length];
        for (int i = 0; i < REGIONS.length; i++) {
            provinces[i] = REGIONS[i][0];
        }
        provincePicker.setMinValue(0);
        provincePicker.setMaxValue(provinces.length - 1);
        provincePicker.setDisplayedValues(provinces);
        cityPicker.setMinValue(0);
        showCities(cityPicker, 0);
        provincePicker.setOnValueChangedListener((picker, oldValue, newValue) -> showCities(cityPicker, newValue));

        BottomDialog.build()
                .setTitle(title)
                .setCustomView(new OnBindView<BottomDialog>(wheels) {
                    @Override
                    public void onBind(BottomDialog dialog, View v) {
                    }
                })
                .setCancelButton("取消")
                .setOkButton("确定", (dialog, v) -> {
                    String[] region = REGIONS[provincePicker.getValue()];
                    if (listener != null) {
                        listener.onSelect(region[0], region[1 + cityPicker.getValue()], "", "");
                    }
                    return false;
                })
                .show();
    }

    private static NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Puts the cities of province {@code index} on the city wheel, starting at the first. */
    private static void showCities(NumberPicker cityPicker, int index) {
        String[] region = REGIONS[index];
        String[] cities = new String[region.length - 1];
        System.arraycopy(region, 1, cities, 0, cities.length);
        cityPicker.setDisplayedValues(null);
        cityPicker.setValue(0);
        cityPicker.setMaxValue(cities.length - 1);
        cityPicker.setDisplayedValues(cities);
    }
}
