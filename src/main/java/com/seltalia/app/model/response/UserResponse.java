package com.seltalia.app.model.response;

import java.io.Serializable;

/**
 * status uses 0 for disabled and 1 for enabled; isMember and isVrf use 0 and 1 as strings.
 */
public class UserResponse implements Serializable {
    /**
     * 用户主键
     */
    public String userId;
    /**
     * 昵称 nickname
     */
    public String nickName;
    /**
     * 联系方式-手机号
     */
    public String mobile;
    /**
     * 用户头像 icon
     */
    public String icon;
    /**
     * 生日 birthday
     */
    public String birthday;
    /**
     * 真实姓名 realName
     */
    public String realName;
    /**
     * 证件号码 certNo
     */
    public String certNo;

    /**
     * 电子邮箱
     */
    public String email;

    /**
     * 性别
     */
    public String sex;
    /**
     * 地域 region
     */
    public String region;

    /**
     * 用户状态 0-禁用;1-启用
     */
    public String status;

    /**
     * 是否会员：0：否；1：是
     */
    public String isMember;
    /**
     * 是否实名认证：0：否；1：是
     */
    public String isVrf;

    /**
     * 支付宝是否绑定
     */
    public String alipayUserStatus;

    /**
     * 微信是否绑定
     */
    public String weixinOpenStatus;

    /**
     * 邮箱是否绑定
     */
    public String emailStatus;

    /**
     * 苹果是否绑定
     */
    public String appleUserStatus;

    /**
     * 创建时间
     */
    public String createTime;

    /**
     * 更新时间
     */
    public String updateTime;

    /**
     * Boxed, so it is null when absent.
     */
    public Integer totalObtainIntegral;
}
