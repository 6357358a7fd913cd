/*
 * Serializable feedback submission holding a category, a contact phone, text content and an image,
 * each as a plain public string.
 */
package com.seltalia.app.model.request;

import java.io.Serializable;

public class FeedbackRequest implements Serializable {

    /**
     * 意见反馈类别
     */
    public String feedbackType;

    /**
     * 联系电话
     */
    public String contactMobile;

    /**
     * 意见反馈内容
     */
    public String feedbackContent;

    /**
     * 图片
     */
    public String image;

}
