/*
 * Wraps a BottomCityPortBean as either a section header or an item, with a mutable selection flag,
 * for a sectioned list adapter.
 */
package com.seltalia.app.model.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class CityPortSection extends JSectionEntity {
    public boolean isSelect;
    private boolean isHeader;

    private BottomCityPortBean bean;

    public CityPortSection(boolean isHeader, BottomCityPortBean bean) {
        this.isHeader = isHeader;
        this.bean = bean;
    }

    public BottomCityPortBean getBean() {
        return bean;
    }

    /**
     * Returns the flag fixed at construction, so a section cannot change between header and item.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
