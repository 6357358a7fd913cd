/*
 * Serializable upper home payload: ship-line port groups and the nearest one, grid services, hot
 * services and information, banners, notices and a cargo declaration address.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

public class QueryIndexUpInfoResponseData implements Serializable {

    /**
     * portInfo holds the full list, while nearestPortInfo is a single entry of the same type.
     */
    public List<QueryIndexUpInfoResponseDataPortInfo> portInfo;

    public QueryIndexUpInfoResponseDataPortInfo nearestPortInfo;

    /**
     * 九宫格服务
     */
    public List<QueryIndexUpInfoResponseDataBannerInfo> sudokuService;

    /**
     * 热门服务
     */
    public List<QueryIndexDownInfoResponseDataHotService> hotService;

    /**
     * 热门资讯
     */
    public List<QueryIndexDownInfoResponseDataHotInfo> hotInfo;
    /**
     * 海报,轮播图
     */
    public List<QueryIndexUpInfoResponseDataBannerInfo> bannerInfo;
    /**
     * 海报,Header轮播图
     */
    public List<QueryIndexUpInfoResponseDataBannerInfo> headBannerInfo;

    /**
     * 首页公告（跑马灯）
     */
    public List<HomeTopNoticeInfo> noticeInfo;

    /**
     * 货物申报地址
     */
    public String cargoDeclaration;
}
