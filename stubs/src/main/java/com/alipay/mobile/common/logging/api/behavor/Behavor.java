package com.alipay.mobile.common.logging.api.behavor;

import java.util.Map;

/**
 * Stand-in for the mPaaS behaviour record (not served).
 */
public class Behavor {
    private String mParam1;
    private String mParam2;
    private String mBehaviourPro;
    private String mSeedID;
    private Map<String, String> mExtParam;

    public void setParam1(String param1) {
        mParam1 = param1;
    }

    public void setParam2(String param2) {
        mParam2 = param2;
    }

    public void setBehaviourPro(String behaviourPro) {
        mBehaviourPro = behaviourPro;
    }

    public void setSeedID(String seedID) {
        mSeedID = seedID;
    }

    public void setExtParam(Map<String, String> extParam) {
        mExtParam = extParam;
    }

    @Override
    public String toString() {
        return "Behavor{seedID=" + mSeedID + ", behaviourPro=" + mBehaviourPro + ", param1=" + mParam1
                + ", param2=" + mParam2 + ", extParam=" + mExtParam + "}";
    }
}
