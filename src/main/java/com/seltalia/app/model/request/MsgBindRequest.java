package com.seltalia.app.model.request;

import java.io.Serializable;

/**
 * Profile data; sex, birthday and region are marked required.
 */
public class MsgBindRequest implements Serializable {

    public String nickName;

    /**
     * 性别 1-男；2-女
     * //必填
     */
    public String sex;

    /**
     * 出生日期;格式yyyy-MM-dd
     */
    //必填
    public String birthday;

    /**
     * 户籍地
     */
    public String region; //必填
}
