package com.alipay.mobileapp.biz.rpc.app.facade;

import java.io.Serializable;

/**
 * Result of MobileAppInfoServiceFacade; read from the JSON of the reply.
 */
public class QueryMyAppRes implements Serializable {
}
