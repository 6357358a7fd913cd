package com.seltalia.app.model.response;

import java.io.Serializable;

/**
 * type codes run from 01 to 04, mode is 01 for normal and 02 for marquee, and days counts days.
 */
public class TicketNoticeResponseData implements Serializable {


    public Integer id;//	INT	公告ID
    public String type;//	STRING	公告类型 01-航线顶部；02-航线申明处;03-购买线路顶部；04-乘客顶部；
    public String mode;//	STRING	公告模式 01-普通；02-跑马灯
    public Integer days;//	INT	公告持续时长 单位:天
    public Integer sort;//  	INT	显示顺序
    public String title;// 	STRING	公告标题
    public String content;//	STRING	公告内容
    public String position;//	STRING	公告位置
}
