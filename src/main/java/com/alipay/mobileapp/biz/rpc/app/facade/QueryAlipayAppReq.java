package com.alipay.mobileapp.biz.rpc.app.facade;

import java.io.Serializable;

/**
 * Request of MobileAppInfoServiceFacade; sent as the JSON of its fields.
 */
public class QueryAlipayAppReq implements Serializable {
}
