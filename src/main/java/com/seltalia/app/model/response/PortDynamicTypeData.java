/*
 * Serializable port dynamic type with id, icon, background image and name.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class PortDynamicTypeData implements Serializable {

    public String typeId;
    public String icon;
    public String backImg;
    public String typeName;
}
