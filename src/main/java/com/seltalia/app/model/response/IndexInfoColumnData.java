/*
 * Serializable home column that also serves as a multi-item list entry, choosing its view type
 * from the column template.
 */
package com.seltalia.app.model.response;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class IndexInfoColumnData implements Serializable, MultiItemEntity {

    public String columnCode;
    public String columnName;
    public String columnTemplate;

    public List<IndexInfoColumnContentListData> infoList;

    @Override
    public int getItemType() {
        // ONE_ROW maps to 1, THREE_ROW maps to 2, and any other template, null included, maps to
        // 0. TextUtils.equals accepts null safely.
        if(TextUtils.equals("ONE_ROW", columnTemplate))
        {
            return 1;
        }
        if(TextUtils.equals("THREE_ROW",columnTemplate))
        {
            return 2;
        }

        return 0;
    }
}
