/*
 * Declares two signed RPC operations for resources: getResourceUrl maps a
 * ResourceMetaPackageRequest to a ResourceMetaPackageResponse, and checkResult sends a list of
 * DownloadResultReq entries.
 */
package com.alipay.mobileapp.biz.rpc.datatunnel;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobileapp.biz.rpc.datatunnel.vo.DownloadResultReq;
import com.alipay.mobileapp.biz.rpc.datatunnel.vo.ResourceMetaPackageRequest;
import com.alipay.mobileapp.biz.rpc.datatunnel.vo.ResourceMetaPackageResponse;

import java.util.List;

public interface DataTunnelFacade {

	@OperationType("alipay.client.mobileapp.getResourceUrl")
	@SignCheck
	public ResourceMetaPackageResponse getResourceUrl(ResourceMetaPackageRequest req);
	
	/**
	 * Declared void, so the caller receives no reply data for the list it reports.
	 */
	@OperationType("alipay.client.mobileapp.checkResult")
	@SignCheck
	public void checkResult(List<DownloadResultReq> reportList);
}
