package com.alipay.mobileappcommon.biz.rpc.client.upgrade;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * Stand-in for the mPaaS client upgrade RPC (not served): asks the backend which version it offers.
 */
public interface ClientUpgradeFacade {
    @OperationType("alipay.client.upgradeVersion")
    ClientUpgradeRes upgradeVersion(ClientUpgradeReq request);
}
