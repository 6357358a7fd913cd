package com.alipay.mobileapp.biz.rpc.datatunnel.vo;

import java.io.Serializable;

/**
 * One download result reported by DataTunnelFacade.checkResult.
 */
public class DownloadResultReq implements Serializable {
}
