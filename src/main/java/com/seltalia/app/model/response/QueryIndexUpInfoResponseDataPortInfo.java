/*
 * Serializable ship-line group carrying city code and name, line code and end names, display and
 * use flags, a selection flag and its list of ports.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

public class QueryIndexUpInfoResponseDataPortInfo implements Serializable {




    /**
     * 是否选中
     */
    public boolean isSelect;

    /**
     * 城市码
     */
    public String cityCode;

    /**
     * 城市名称
     */
    public String cityName;

    /**
     * 该航线是否有效
     */
    public boolean isShiplineUse;

    /**
     * Line identity: the code, start name and end name sit beside the city fields.
     */
    public String shiplineCode;
    public String shiplineStartName;
    public String shiplineEndName;


    /**
     * 该航线是否在首页显示
     */
    public boolean isShiplineShow;

    public List<QueryIndexUpInfoResponseDataPortInfoPortArr> portArr;
}
