/*
 * App-side tracking entry point: a single, eagerly created instance that forwards login with a
 * user id, and logout, to TrackInsideManager's shared instance.
 */
package com.lorderen.app.track.androidx;

import com.lorderen.app.tracking.sdk.open.TrackInsideManager;

/**
 * App 侧埋点入口，转给 TrackInsideManager。
 */
public class TrackingSdkManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final TrackingSdkManager INSTANCE = new TrackingSdkManager();

    private TrackingSdkManager() {
    }

    public static TrackingSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * 登录, 设置登录用户 id
     *
     * @param userId userId
     */
    public void login(String userId) {
        TrackInsideManager.getInstance().login(userId);
    }

    /**
     * 退出登录
     */
    public void logout() {
        TrackInsideManager.getInstance().logout();
    }
}
