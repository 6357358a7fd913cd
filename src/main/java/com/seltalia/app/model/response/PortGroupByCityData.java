/*
 * Serializable grouping of ports under one city name. Each nested PortData holds a port code, a
 * name and an icon.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

public class PortGroupByCityData implements Serializable {
    public String cityName;
    public List<PortData> ports;


    public static class PortData implements Serializable {
        public String code;//	string	码头编码
        public String name;//	string	码头名称
        public String icon;//	string	图标
    }
}
