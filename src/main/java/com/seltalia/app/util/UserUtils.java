/*
 * Holds the login session as static state backed by SPUtils preferences under the keys
 * "authToken", "simpleAuthToken" and "user". The getters re-read the preferences on each call and
 * refresh the static fields. login and loginAndSetPassword store the token and user, tag MPLogger
 * and the tracking SDK with the user id, bind push on a background thread, navigate and post
 * LoginSuccess. logout and forceLogout are debounced, then on a new thread unbind push, clear the
 * token and identity, and post LoginOutEvent; userType lives only in memory.
 */
package com.seltalia.app.util;

import alipay.yunpushcore.rpc.ResultPbPB;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lorderen.app.track.androidx.TrackingSdkManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.seltalia.app.MainActivity;
import com.seltalia.app.activity.pwd.SetPwdActivity;
import com.seltalia.app.base.activity.BaseMVCActivity;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.rpc.DataService;
import com.seltalia.app.service.PushMsgService;
import com.mpaas.mps.adapter.api.MPPush;

import org.greenrobot.eventbus.EventBus;

public class UserUtils {

    /**
     * Refreshed from preferences by every getCurrentUser call, so writing it directly does not
     * persist.
     */
    public static UserResponse currentUser;

    /**
     * Holds the token with its "Bearer " prefix, while simpleAuthToken holds it without.
     */
    public static String authToken;

    public static String simpleAuthToken;
    public static int userType;
    /**
     * Shared debounce timestamp for logout and forceLogout, guarded by their synchronized class
     * lock.
     */
    private static long lastClickTime;

    public synchronized static void logout(Context appContext) {

        // A call within 1000 ms of the previous call returns at once. The timestamp is updated
        // even then, so calls every 500 ms keep being ignored.
        if (System.currentTimeMillis() - lastClickTime < 1000) {

            lastClickTime = System.currentTimeMillis();

            return;

        }

        lastClickTime = System.currentTimeMillis();

        new Thread() {

            @Override
            public void run() {

                super.run();

                // The user is read before setCurrentUser(null) below, since the unbind needs the
                // user id.
                if (getCurrentUser() != null) {

                    ResultPbPB resultPbPB = MPPush.unbind(com.blankj.utilcode.util.Utils.getApp(), getCurrentUser().userId, PushMsgService.token);

                    MPLogUtils.debug("推送解绑 userId " + getCurrentUser().userId + (resultPbPB.success ? "成功" : "错误：" + resultPbPB.code));

                }
                // 更新用户 ID
                com.mpaas.mas.adapter.api.MPLogger.setUserId(null);

                UserUtils.setCurrentUser(null);

                UserUtils.setAuthToken("");

                TrackingSdkManager.getInstance().logout();

                // Only a BaseMVCActivity is finished here; any other context is left alone.
                if (appContext != null && appContext instanceof BaseMVCActivity) {

                    ((BaseMVCActivity) appContext).finish();

                }
                // true commits the clear synchronously, wiping the stored user and tokens before
                // MainActivity starts.
                SPUtils.getInstance().clear(true);

                ActivityUtils.finishAllActivities();
                ActivityUtils.startActivity(MainActivity.class);

                EventBus.getDefault().post(new MessageUtils.LoginOutEvent());
            }
        }.start();
    }

    public static String getAuthToken() {

        authToken = SPUtils.getInstance().getString("authToken", "");

        return authToken;

    }


    /**
     * Returns the in-memory value only, which is 0 in a new process until setUserType is called.
     */
    public static int getUserType() {

        return userType;

    }


    /**
     * 获取没有 Bearer 前缀的 authToken
     */

    public static String getSimpleAuthToken() {

        simpleAuthToken = SPUtils.getInstance().getString("simpleAuthToken", "");

        return simpleAuthToken;

    }


    /**
     * Deserializes the stored JSON on every call, so callers always get a fresh object.
     */
    public static UserResponse getCurrentUser() {

        String userStr = SPUtils.getInstance().getString("user");

        currentUser = JSON.parseObject(userStr, UserResponse.class);

        return currentUser;

    }


    /**
     * Both a stored user and a non-empty stored token are required.
     */
    public static boolean isLoggedIn() {

        return getCurrentUser() != null && !TextUtils.isEmpty(getAuthToken());

    }

    /**
     * response.user must be non-null, because its userId is read directly. The push bind runs on a
     * separate thread, off the caller's.
     */
    public static void login(LoginResponse response, boolean openMain) {
        setAuthToken(response.token);

        setCurrentUser(response.user);

        // 更新用户 ID
        com.mpaas.mas.adapter.api.MPLogger.setUserId(response.user.userId);
        TrackingSdkManager.getInstance().login(response.user.userId);
        new Thread() {
            @Override
            public void run() {
                super.run();

                ResultPbPB resultPbPB = MPPush.bind(com.blankj.utilcode.util.Utils.getApp(), response.user.userId, PushMsgService.token);
                MPLogUtils.debug("推送绑定 userId " + response.user.userId + (resultPbPB.success ? "成功" : "错误：" + resultPbPB.code));

            }
        }.start();

        if (openMain) {
            ActivityUtils.startActivity(MainActivity.class);
        }

        EventBus.getDefault().post(new MessageUtils.LoginSuccess());

    }

    /**
     * Unlike logout, it leaves the stored user and other preferences in place and neither finishes
     * all activities nor starts MainActivity; it only clears the token and identity.
     */
    public synchronized static void forceLogout(Context appContext) {

        if (System.currentTimeMillis() - lastClickTime < 1000) {

            lastClickTime = System.currentTimeMillis();

            return;

        }

        lastClickTime = System.currentTimeMillis();

        new Thread() {

            @Override
            public void run() {

                super.run();

                if (getCurrentUser() != null) {

                    ResultPbPB resultPbPB = MPPush.unbind(com.blankj.utilcode.util.Utils.getApp(), getCurrentUser().userId, PushMsgService.token);

                    MPLogUtils.debug("推送解绑 userId " + getCurrentUser().userId + (resultPbPB.success ? "成功" : "错误：" + resultPbPB.code));

                }
                // 更新用户 ID
                com.mpaas.mas.adapter.api.MPLogger.setUserId(null);

                UserUtils.setAuthToken("");

                TrackingSdkManager.getInstance().logout();

                if (appContext != null && appContext instanceof BaseMVCActivity) {

                    ((BaseMVCActivity) appContext).finish();

                }

                EventBus.getDefault().post(new MessageUtils.LoginOutEvent());

            }
        }.start();
    }

    /**
     * 登录后需要设置密码
     */
    public static void loginAndSetPassword(LoginResponse response) {

        // Follows the same steps as login, but always opens SetPwdActivity instead of optionally
        // opening MainActivity.
        setCurrentUser(response.user);

        setAuthToken(response.token);

        // 更新用户 ID
        com.mpaas.mas.adapter.api.MPLogger.setUserId(response.user.userId);
        TrackingSdkManager.getInstance().login(response.user.userId);
        new Thread() {
            @Override
            public void run() {
                super.run();

                ResultPbPB resultPbPB = MPPush.bind(com.blankj.utilcode.util.Utils.getApp(), response.user.userId, PushMsgService.token);
                MPLogUtils.debug("推送绑定 userId " + response.user.userId + (resultPbPB.success ? "成功" : "错误：" + resultPbPB.code));

            }
        }.start();

        ActivityUtils.startActivity(SetPwdActivity.class);

        EventBus.getDefault().post(new MessageUtils.LoginSuccess());

    }

    /**
     * "abc" stores authToken "Bearer abc" and simpleAuthToken "abc". An empty token stores "" for
     * both and also removes the authorization header from the RPC context.
     */
    public static void setAuthToken(String authToken) {

        if (TextUtils.isEmpty(authToken)) {

            DataService.getInstance().rpcContext.removeRequestHeaders("authorization");

        }

        UserUtils.authToken = authToken;

        UserUtils.simpleAuthToken = authToken;

        if (!TextUtils.isEmpty(authToken)) {

            UserUtils.authToken = "Bearer " + UserUtils.authToken;

        }
        // The true flag writes both keys synchronously, so a following getAuthToken sees the new
        // value.
        SPUtils.getInstance().put("authToken", UserUtils.authToken, true);

        SPUtils.getInstance().put("simpleAuthToken", UserUtils.simpleAuthToken, true);

    }

    public static void setUserType(int type) {

        userType = type;

    }


    public static void setCurrentUser(UserResponse currentUser) {

        UserUtils.currentUser = currentUser;

        // The user is stored as JSON for getCurrentUser to parse back.
        SPUtils.getInstance().put("user", JSON.toJSONString(currentUser));

    }

}
