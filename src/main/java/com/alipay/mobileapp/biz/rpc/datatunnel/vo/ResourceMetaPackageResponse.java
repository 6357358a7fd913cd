package com.alipay.mobileapp.biz.rpc.datatunnel.vo;

import java.io.Serializable;

/**
 * Result of DataTunnelFacade.getResourceUrl.
 */
public class ResourceMetaPackageResponse implements Serializable {
}
