/*
 * Serializable dictionary entry with value, label and icon, plus a boolean checked flag that
 * starts as false.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class DictResponseData implements Serializable {

    public String value;
    public String label;
    public String icon;
    public boolean isChecked;
}
