/*
 * Serializable category with a code, a name and an optional boxed sort. The two-argument
 * constructor leaves sort null.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class InfoCategoryData implements Serializable {

    public String code;
    public String name;
    public Integer sort;

    public InfoCategoryData() {
    }

    public InfoCategoryData(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
