package com.alipay.android.phone.mobilecommon.multimedia.graphics.data;

import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;

/**
 * Stand-in for the mPaaS image upload result (not served): the upload task and its result message, as the image
 * service fills them.
 */
public class APImageUploadRsp {
    private APMultimediaTaskModel taskStatus;
    private APImageRetMsg retmsg = new APImageRetMsg();

    public APMultimediaTaskModel getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(APMultimediaTaskModel taskStatus) {
        this.taskStatus = taskStatus;
    }

    public APImageRetMsg getRetmsg() {
        return retmsg;
    }
}
