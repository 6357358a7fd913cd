package com.seltalia.app.model.response;

import java.io.Serializable;

/**
 * Personal menu entry; jumpType 01 means an internal feature and 02 an external link.
 */
public class PersonalMenuData implements Serializable {

    public String id;//	string	数据ID
    public String name;//	string	名称
    public String icon;//	string	图标
    /**
     * 跳转类型 01-内部功能；02-外部链接
     */
    public String jumpType;
    /**
     * 跳转链接
     */
    public String jumpUrl;
    /**
     * 排序
     */
    public String sort;

}
