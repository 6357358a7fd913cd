/*
 * Runs a camera face verification for the H5 page and answers through the bridge. handleEvent
 * requests the camera permission and passes each permission result to startFaceVerify. When
 * permission is granted, the name, ID number and device meta info go to the server through
 * createFaceVrf, and the returned certify id opens the ZIMFacade verify screen. On SDK code 1000
 * the returned image is MD5-hashed and the server is asked through queryFaceVrf to confirm. Each
 * denial or error branch sends a failure reply, and only a confirmed query sends success.
 */
package com.seltalia.app.activity.h5.plugin;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.alibaba.fastjson.JSONObject;
import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5CoreNode;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.seltalia.app.base.activity.BaseMVCActivity;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.model.request.FaceVrfCreateRequest;
import com.seltalia.app.model.request.FaceVrfQueryRequest;
import com.seltalia.app.rpc.DataService;
import com.seltalia.app.util.RxUtils;
import com.tbruyelle.rxpermissions3.Permission;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class SmileVerifyPlugin extends H5SimplePlugin {
    public static final String SMILE_VERIFY_ACTION = "smileVerify";
    public static String[] ACTIONS = new String[]{SMILE_VERIFY_ACTION};

    /**
     * Turns a createFaceVrf error code into a user-facing message; each check runs separately, and
     * the listed codes are distinct, so at most one message is set, and any unlisted code yields
     * an empty string.
     */
    private String mapErrorCode(String code) {
        String message = "";
        if (code.equals("INVALID_PARAMETER")) {
            message = "抱歉，系统出错了，请您稍后再试(Z8101)";
        }
        if (code.equals("PRODUCT_NOT_OPEN")) {
            message = "当前租户未开通可信实人认证产品(Z8107)";
        }
        if (code.equals("INITIALIZE_INVALID_SCENEID")) {
            message = "认证场景配置不存在，请先在控制台上创建认证场景(Z8107)";
        }
        if (code.equals("INITIALIZE_INVALID_CERT_NAME")) {
            message = "姓名无效，请填写正确的姓名(Z8109)";
        }
        if (code.equals("INITIALIZE_INVALID_CERT_AGE")) {
            message = "未满14周岁的用户无法使用本产品，建议人工审核(Z8110)";
        }
        if (code.equals("INITIALIZE_INVALID_CERT_NO")) {
            message = "用户身份证号码信息无效，请填写正确的身份号码信息(Z8111)";
        }
        if (code.equals("DEVICE_NOT_SUPPORT")) {
            message = "设备类型不支持";
        }
        if (code.equals("SDKVERSION_NOT_SUPPORT")) {
            message = "SDK 版本不支持";
        }
        if (code.equals("OS_NOT_SUPPORT")) {
            message = "系统版本不支持";
        }
        if (code.equals("UNABLE_GET_IMAGE")) {
            message = "抱歉，您暂时无法使用刷脸服务(Z1104)";
        }
        if (code.equals("SYSTEM_ERROR")) {
            message = "抱歉，系统出错了，请您稍后再试(Z8199)";
        }
        if (code.equals("HIGH_RISK")) {
            message = "刷脸频次过高或失败次数过多，请您稍后再试";
        }
        return message;
    }

    /**
     * Returns the 16-byte MD5 digest of the input; the checked exception is rethrown unchecked so
     * callers need no try block.
     */
    private byte[] computeMd5(byte[] bytes) {
        MessageDigest messageDigest;

        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("系统不支持MD5算法!");
        }

        messageDigest.update(bytes);
        byte[] md5Bytes = messageDigest.digest();

        return md5Bytes;
    }

    /**
     * 人脸验证
     */
    private void startFaceVerify(H5Event event, H5BridgeContext bridgeContext, BaseMVCActivity activity, Permission permission) throws Throwable {
        // RxPermissions reports three cases: granted starts verification,
        // shouldShowRequestPermissionRationale means denied but askable again, and the last branch
        // means denied with do-not-ask-again.
        if (permission.granted) {
            JSONObject param = event.getParam();
            String certName = param.getString("certName");
            String certNo = param.getString("certNo");

            // Meta info gathered from the bridge's activity is sent with the name and ID number in
            // the create request.
            String metaInfo = ZIMFacade.getMetaInfos(bridgeContext.getActivity());

            FaceVrfCreateRequest faceVrfCreateRequest = new FaceVrfCreateRequest();
            faceVrfCreateRequest.certName = certName;
            faceVrfCreateRequest.certNo = certNo;
            faceVrfCreateRequest.metaInfo = metaInfo;

            // The server answers with the certify id as a plain string, which onSuccess hands to
            // the verify screen.
            DataService.getInstance().createFaceVrf(faceVrfCreateRequest)
                    .compose(RxUtils.ioToMainObservableUntilDestroy(activity.lifecycleProvider))
                    .subscribeWith(new BaseObserver<String>(activity) {
                        @Override
                        public void onSuccess(String s) {
                            ZIMFacade zimFacade = ZIMFacadeBuilder.create(activity);
                            String certifyId = s;

                            HashMap<String, String> map = new HashMap<>();
                            // Extra options passed to verify by the SDK's own key strings:
                            // portrait orientation and video capture on.
                            map.put("ext_params_key_screen_orientation", "ext_params_val_screen_port");
                            map.put("ext_params_key_use_video", "true");

                            // 支付宝根据页面风格自定义的底部按钮的颜色
                            map.put("ext_params_key_ocr_bottom_button_color", "#FF0000");
                            // 支付宝根据页面风格自定义的刷脸环色彩
                            map.put("ext_params_key_face_progress_color", "#FF0000");

                            // verify opens the scan screen for this certify id, and its callback
                            // returns true in every branch.
                            zimFacade.verify(certifyId, true, map, new ZIMCallback() {
                                @Override
                                public boolean response(ZIMResponse resp) {
                                    // Only code 1000 counts as passed; any other code is sent
                                    // straight back with the SDK's code, reason and message.
                                    if (1000 == resp.code) {
                                        activity.showToast("认证通过");

                                        // The signum of 1 makes the hash non-negative.
                                        // The hex string is padded to 32 chars so leading zeros
                                        // are kept.
                                        BigInteger bi = new BigInteger(1, computeMd5(resp.bitmap));

                                        // Example: a 16-byte digest whose first byte is 0x0a
                                        // becomes a 32-char lowercase string starting "0a", not
                                        // "a".
                                        String materialHash = String.format("%032x", bi);

                                        FaceVrfQueryRequest faceVrfQueryRequest = new FaceVrfQueryRequest();
                                        faceVrfQueryRequest.certifyId = certifyId;
                                        faceVrfQueryRequest.materialHash = materialHash;

                                        // The page's reply waits for this server confirmation
                                        // using the certify id and image hash, not for the SDK
                                        // result alone.
                                        DataService.getInstance().queryFaceVrf(faceVrfQueryRequest)
                                                .compose(RxUtils.ioToMainObservableUntilDestroy(activity.lifecycleProvider))
                                                .subscribeWith(new BaseObserver<String>(activity) {
                                                    // A query failure returns the server's code and
                                                    // message without a JSMsg, unlike the create-failure
                                                    // branch.
                                                    @Override
                                                    public void onFailure(String errCode, String message) {
                                                        JSONObject object = new JSONObject();
                                                        object.put("code", errCode);
                                                        object.put("reason", message);
                                                        PluginUtils.sendFailureWithData(bridgeContext, object);
                                                    }

                                                    @Override
                                                    public void onSuccess(String s) {
                                                        // This is the only branch in the whole flow that
                                                        // sends a success reply.
                                                        JSONObject object = new JSONObject();
                                                        object.put("JSMsg", "查询认证成功");
                                                        PluginUtils.sendSuccessWithData(bridgeContext, object);
                                                    }
                                                });
                                    } else {
                                        JSONObject object = new JSONObject();
                                        object.put("code", resp.code);
                                        object.put("reason", resp.reason);
                                        object.put("JSMsg", resp.msg);
                                        PluginUtils.sendFailureWithData(bridgeContext, object);
                                    }
                                    return true;
                                }
                            });
                        }

                        @Override
                        public void onFailure(String errCode, String message) {
                            JSONObject object = new JSONObject();
                            object.put("code", errCode);
                            object.put("reason", message);
                            // errCode is passed to mapErrorCode, so JSMsg is empty unless
                            // the code is one of the known codes.
                            object.put("JSMsg", mapErrorCode(errCode));
                            PluginUtils.sendFailureWithData(bridgeContext, object);
                        }
                    });
        } else if (permission.shouldShowRequestPermissionRationale) {
            // The user sees an alert, and the page gets a failure holding only a reason, with no
            // code.
            activity.showAlert("该操作需要摄像头权限");
            JSONObject object = new JSONObject();
            object.put("reason", "该操作需要摄像头权限");
            PluginUtils.sendFailureWithData(bridgeContext, object);
        } else {
            // The failure reply goes out before the dialog, so the page is answered whether or not
            // the user opens settings.
            JSONObject object = new JSONObject();
            object.put("reason", "您已拒绝摄像头权限");
            PluginUtils.sendFailureWithData(bridgeContext, object);
            activity.showMessageDialog("提示",
                    "您已拒绝摄像头权限且不再提示，是否需要开启摄像头权限",
                    "开启", (dialog, which) -> {
                        // Builds an intent for this app's system details page, where the camera
                        // permission can be switched on; NEW_TASK starts it in its own task.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        intent.putExtra("app_package", activity.getPackageName());
                        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                        activity.startActivity(intent);
                        return false;
                    });
        }
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext bridgeContext) {
        if (SMILE_VERIFY_ACTION.equals(event.getAction())) {
            // The cast requires the page to be hosted in a BaseMVCActivity, whose
            // lifecycleProvider and dialog helpers startFaceVerify relies on.
            BaseMVCActivity activity = (BaseMVCActivity) bridgeContext.getActivity();

            // requestEach emits a Permission even when the camera was already granted, so repeat
            // calls go straight into startFaceVerify.
            new RxPermissions(activity)
                    .requestEach(Manifest.permission.CAMERA)
                    .subscribe(permission -> startFaceVerify(event, bridgeContext, activity, permission));

            // Returns true at once; the reply comes later from the async chain, or as a failure
            // if the permission is denied.
            return true;
        }

        return false;
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext) {
        return false;
    }

    @Override
    public void onInitialize(H5CoreNode node) {
        super.onInitialize(node);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        // Only smileVerify is registered, matching the single action handleEvent accepts.
        filter.addAction(SMILE_VERIFY_ACTION);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }
}
