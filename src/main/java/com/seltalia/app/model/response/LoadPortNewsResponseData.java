/*
 * Serializable port news payload with one port's contact and location details and a list of
 * information-type summaries, both held as static nested serializable classes.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

public class LoadPortNewsResponseData implements Serializable{
    public LoadPortNewsResponseDataPortInfo portInfo;
    public List<LoadPortNewsResponseDataInfoArr> infoArr;


    public static class LoadPortNewsResponseDataPortInfo implements Serializable {
        public String icon;
        public String name;
        /**
         * Coordinates and telephone are strings, so parse the coordinates before any numeric use.
         */
        public String longitude;
        public String latitude;
        public String telephone;
        public String address;
    }

    public static class LoadPortNewsResponseDataInfoArr implements Serializable {
        public String infoType;
        public String infoTypeId;
        public String icon;//	string	End	图标
        public String latestTime ;//	string	End	最新发布时间
        public String latestTitle;// 	string	End	最新标题
    }
}
