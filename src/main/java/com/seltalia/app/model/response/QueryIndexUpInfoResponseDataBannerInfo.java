/*
 * Serializable banner or grid entry with icon, label, jump URL and jump type. The one-argument
 * constructor sets only the icon and leaves the other fields null.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class QueryIndexUpInfoResponseDataBannerInfo implements Serializable {

    public String icon;
    public String label;
    public String jumpUrl;
    public String jumpType;

    public QueryIndexUpInfoResponseDataBannerInfo() {
    }

    public QueryIndexUpInfoResponseDataBannerInfo(String icon) {
        this.icon = icon;
    }
}
