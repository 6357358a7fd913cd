/*
 * Serializable user profile with icon, nickname, sex, birthday, region and real name, all as
 * strings.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class UserInfoResponse implements Serializable {

    public String icon;
    public String nickName;
    public String sex;
    public String birthday;
    public String region;
    public String realName;


}
