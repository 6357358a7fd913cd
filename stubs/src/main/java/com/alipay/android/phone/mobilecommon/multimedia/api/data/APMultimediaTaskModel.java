package com.alipay.android.phone.mobilecommon.multimedia.api.data;

/**
 * Stand-in for the mPaaS multimedia task model (not served): the cloud id a task's file got.
 */
public class APMultimediaTaskModel {
    private String cloudId;

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }
}
