/*
 * Declares four signed RPC operations that fetch switch settings. Three of them exchange the core
 * SwitchInfoReq and SwitchInfoResp models, while one exchanges the Wire message pair from the vo
 * package.
 */
package com.alipay.mobileapp.biz.rpc.switches;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobileapp.biz.rpc.switches.vo.SwitchInfoReqPb;
import com.alipay.mobileapp.biz.rpc.switches.vo.SwitchInfoRespPb;
import com.alipay.mobileapp.core.model.switches.SwitchInfoReq;
import com.alipay.mobileapp.core.model.switches.SwitchInfoResp;

public interface ClientSwitchConfigService {

	@OperationType("alipay.client.switches.all.get.afterlogin")
    @SignCheck
	public SwitchInfoResp getAllSwitchesAfterLogin(SwitchInfoReq req);

	@OperationType("alipay.client.switches.business.get")
    @SignCheck
	public SwitchInfoResp getBusinessSwitches(SwitchInfoReq req);

	/**
	 * Takes and returns the Wire message classes instead of the core models, so its payload is
	 * encoded by field tag.
	 */
	@OperationType("alipay.client.switches.all.get.afterloginPb")
	@SignCheck
	public SwitchInfoRespPb getAllSwitchesAfterLoginPb(SwitchInfoReqPb req);

	@OperationType("alipay.client.switches.all.get")
    @SignCheck
	public SwitchInfoResp getAllSwitches(SwitchInfoReq req);
}
