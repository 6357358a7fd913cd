package com.lorderen.trackbase.listener;

import com.alibaba.fastjson.JSONObject;

/**
 * 事件回调监听：SDK 每记录一条事件（上传之前）调用一次。
 */
public interface TrackEventListener {

    /**
     * @param eventName 事件名称
     * @param event 要上报的整条事件 JSON
     */
    void onTrackEvent(String eventName, JSONObject event);
}
