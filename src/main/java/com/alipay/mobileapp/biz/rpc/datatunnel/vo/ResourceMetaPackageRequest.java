package com.alipay.mobileapp.biz.rpc.datatunnel.vo;

import java.io.Serializable;

/**
 * Request of DataTunnelFacade.getResourceUrl.
 */
public class ResourceMetaPackageRequest implements Serializable {
}
