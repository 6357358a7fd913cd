/*
 * Declares the signed client RPC operations for querying, syncing and resolving apps. Each of the
 * fourteen methods carries @OperationType, which binds it to an operation-type string under one
 * shared prefix, and @SignCheck. Request and response types are shared across groups:
 * QueryMyAppReq and QueryMyAppRes serve seven my-app queries and syncs, QueryAppstoreReq and
 * QueryAppstoreRes serve three store listings, and QueryAllAppUriReq and QueryAllAppUriRes serve
 * both shortcut-URI lookups. isAppUsedBefore is the only method that takes a bare app id string
 * and returns a primitive boolean.
 */
package com.alipay.mobileapp.biz.rpc.app.facade;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;

public interface MobileAppInfoServiceFacade {

    /**
     * 查询支付宝应用列表
     */
    @OperationType("alipay.client.queryAlipayAppList")
    @SignCheck
    QueryAlipayAppRes queryAlipayAppList(QueryAlipayAppReq req);

    /**
     * 具体查询可得到的应用列表
     */
    @OperationType("alipay.client.queryAppList")
    @SignCheck
    QueryAppstoreRes queryAppList(QueryAppstoreReq req);

    /**
     * 查询可直接按添加移除操作的我的应用
     */
    @OperationType("alipay.client.queryAddableAppList")
    @SignCheck
    QueryMyAppRes queryAddableAppList(QueryMyAppReq req);

    /**
     * 应用中心同步应用列表接口
     */
    @OperationType("alipay.client.syncAppList")
    @SignCheck
    QueryMyAppRes syncAppList(QueryMyAppReq req);

    /**
     * App快捷方式信息查询接口--批量
     */
    @OperationType("alipay.client.queryAllAppUri")
    @SignCheck
    QueryAllAppUriRes queryAllAppUri(QueryAllAppUriReq req);

    /**
     * 查询独立运营的应用列表
     */
    @OperationType("alipay.client.queryIndependantAppList")
    @SignCheck
    QueryAppstoreRes queryIndependantAppList(QueryAppstoreReq req);

    /**
     * 同步过滤后的应用列表
     */
    @OperationType("alipay.client.syncFilteredAppList")
    @SignCheck
    QueryMyAppRes syncFilteredAppList(QueryMyAppReq req);

    /**
     * 查询当前"最热"的应用列表
     */
    @OperationType("alipay.client.queryHotAppList")
    @SignCheck
    QueryAppstoreRes queryHotAppList(QueryAppstoreReq req);

    /**
     * 查询内置的默认我的应用信息列表
     */
    @OperationType("alipay.client.queryBuiltinAppList")
    @SignCheck
    QueryMyAppRes queryBuiltinAppList(QueryMyAppReq req);

    /**
     * 查询App是否使用过
     */
    @OperationType("alipay.client.isAppUsedBefore")
    @SignCheck
    boolean isAppUsedBefore(String appId);

    /**
     * 按ID查询应用列表
     */
    @OperationType("alipay.client.queryAppListByIds")
    @SignCheck
    QueryMyAppRes queryAppListByIds(QueryMyAppReq req);

    /**
     * App快捷方式信息查询接口
     */
    @OperationType("alipay.client.queryAppUri")
    @SignCheck
    QueryAllAppUriRes queryAppUri(QueryAllAppUriReq req);

    /**
     * Takes and returns the same types as queryAppListByIds and the other my-app calls, so only
     * the operation-type string tells these signatures apart on the wire.
     */
    @OperationType("alipay.client.queryMobileAppInfoByAppList")
    @SignCheck
    QueryMyAppRes queryMobileAppInfoByAppList(QueryMyAppReq req);

    /**
     * 查询适合当前"设备档位"的"我的应用"列表
     */
    @OperationType("alipay.client.queryFitMyAppOrderedByWeight")
    @SignCheck
    QueryMyAppRes queryFitMyAppOrderedByWeight(QueryMyAppReq req);
}
