/*
 * Serializable notice entry holding a label with its jump type and URL.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class HomeTopNoticeInfo implements Serializable {

    public String label;
    public String jumpType;
    public String jumpUrl;
}
