package com.alipay.mobileapp.core.model.switches;

import java.io.Serializable;

/** Stand-in for the mPaaS client switch model (not served): a body of ClientSwitchConfigService, sent as JSON. */
public class SwitchInfoResp implements Serializable {
}
