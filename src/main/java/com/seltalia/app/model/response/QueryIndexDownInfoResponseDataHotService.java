/*
 * Serializable hot service entry holding a label, an icon, a jump type and a jump URL.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class QueryIndexDownInfoResponseDataHotService implements Serializable {

    public String label;
    public String icon;
    public String jumpType;
    public String jumpUrl;
}
