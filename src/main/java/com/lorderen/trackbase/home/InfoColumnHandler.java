/*
 * Builds one InfoColumnView event from a list of home info columns. Each IndexInfoColumnData
 * becomes an object holding its code, name, template and info ids, and items of any other type are
 * skipped. The resulting array and its length are sent through TrackInsideManager.trackCustomEvent
 * together with the activity.
 */
package com.lorderen.trackbase.home;

import android.app.Activity;

import com.lorderen.app.tracking.sdk.open.TrackInsideManager;
import com.seltalia.app.model.response.IndexInfoColumnContentListData;
import com.seltalia.app.model.response.IndexInfoColumnData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 首页资讯栏目埋点：页面收到栏目列表（home.infoColumn）后，上报一条栏目曝光事件 InfoColumnView，
 * 属性里带每个栏目的 code、名称、模板和资讯 id。
 */
public class InfoColumnHandler {

    public static final String EVENT_NAME = "InfoColumnView";

    private InfoColumnHandler() {
    }

    /**
     * @param activity 收到栏目的页面
     * @param columns 栏目列表（IndexInfoColumnData），可为 null
     */
    public static void handle(Activity activity, List<?> columns) {
        // A null or empty list sends nothing. A list holding only non-column items still sends an
        // event, with column_count 0.
        if (columns == null || columns.isEmpty()) {
            return;
        }
        try {
            JSONArray columnArray = new JSONArray();
            for (Object item : columns) {
                if (!(item instanceof IndexInfoColumnData)) {
                    continue;
                }
                IndexInfoColumnData column = (IndexInfoColumnData) item;
                JSONArray infoIds = new JSONArray();
                // A null infoList gives an empty info_ids array. Otherwise the ids keep the list's
                // order.
                if (column.infoList != null) {
                    for (IndexInfoColumnContentListData info : column.infoList) {
                        infoIds.put(info.id);
                    }
                }
                columnArray.put(new JSONObject()
                        .put("column_code", column.columnCode)
                        .put("column_name", column.columnName)
                        .put("column_template", column.columnTemplate)
                        .put("info_ids", infoIds));
            }
            // column_count counts only the objects actually added. For example, three items of
            // which one is not a column give 2.
            JSONObject properties = new JSONObject()
                    .put("column_count", columnArray.length())
                    .put("columns", columnArray);
            TrackInsideManager.getInstance().trackCustomEvent(EVENT_NAME, activity, properties);
        } catch (JSONException e) {
            // put only fails on NaN/infinite numbers, which these string fields never are
        }
    }
}
