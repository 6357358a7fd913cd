/*
 * Sends the two server calls of the face check and reports their results to
 * SmileVerifyContract.View. createVerify must come first. It adds the face SDK's device meta info
 * to the ID data, and the string the server returns goes to the view, which starts the face scan
 * with it. queryVerify then sends that certify ID with a hash of the scan. toErrorMessage maps
 * server error codes to user-facing messages.
 */
package com.seltalia.app.activity.smileverify;

import androidx.lifecycle.Lifecycle;

import com.alipay.face.api.ZIMFacade;
import com.seltalia.app.base.observer.BaseObserver;
import com.seltalia.app.base.presenter.BasePresenter;
import com.seltalia.app.model.request.FaceVrfCreateRequest;
import com.seltalia.app.model.request.FaceVrfQueryRequest;
import com.seltalia.app.util.RxUtils;
import com.trello.rxlifecycle4.LifecycleProvider;

/**
 * Each request is tied to lifecycleProvider through RxUtils.ioToMainObservableUntilDestroy, and
 * results are passed to the view's callbacks.
 */
public class SmileVerifyPresenter extends BasePresenter<SmileVerifyContract.View> implements SmileVerifyContract.Presenter {
    public SmileVerifyPresenter(LifecycleProvider<Lifecycle.Event> lifecycleProvider) {
        super(lifecycleProvider);
    }

    /**
     * Both values come from the view's scan callback. A successful response calls the view's
     * success method without reading the returned data.
     */
    @Override
    public void queryVerify(String materialHash, String certifyId) {
        FaceVrfQueryRequest request = new FaceVrfQueryRequest();
        request.certifyId = certifyId;
        request.materialHash = materialHash;

        dataService.queryFaceVrf(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {
                        view.ticketServerUserFacevrfqueryPostSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {

                    }
                });
    }



    /**
     * certNo and certName arrive already encrypted by the activity and are copied into the request
     * unchanged.
     */
    @Override
    public void createVerify(String certNo, String certName) {
        /*
    * metaInfo 由 SDK 提供获取接口。
    */
        String metaInfo = ZIMFacade.getMetaInfos(view.context());

        // The request carries the SDK's meta info, read with the view's context, alongside the two
        // ID fields.
        FaceVrfCreateRequest request = new FaceVrfCreateRequest();
        request.certName = certName;
        request.certNo = certNo;
        request.metaInfo = metaInfo;

        dataService.createFaceVrf(request)
                .compose(RxUtils.ioToMainObservableUntilDestroy(lifecycleProvider))
                .subscribeWith(new BaseObserver<String>(view) {
                    @Override
                    public void onSuccess(String data) {

                        // data is the certify ID that the view passes to the face SDK and later
                        // back into queryVerify.
                        view.ticketServerUserFacevrfcreatePostSuccess(data);
                    }

                    @Override
                    public void onFailure(String errorCode, String message) {
                    }
                });
    }



    /**
     * 错误处理
     */
    private String toErrorMessage(String errorCode) {
        // An empty string is returned for any code not listed below. A null errorCode throws
        // NullPointerException at the first equals call.
        String errorMessage = "";

        // Matching is exact and case-sensitive, checked in order until the first hit.
        if (errorCode.equals("INVALID_PARAMETER")) {
            errorMessage = "抱歉，系统出错了，请您稍后再试(Z8101)";

        } else if (errorCode.equals("PRODUCT_NOT_OPEN")) {
            errorMessage = "当前租户未开通可信实人认证产品(Z8107)";

        } else if (errorCode.equals("INITIALIZE_INVALID_SCENEID")) {
            errorMessage = "认证场景配置不存在，请先在控制台上创建认证场景(Z8107)";

        } else if (errorCode.equals("INITIALIZE_INVALID_CERT_NAME")) {
            errorMessage = "姓名无效，请填写正确的姓名(Z8109)";

        } else if (errorCode.equals("INITIALIZE_INVALID_CERT_AGE")) {
            errorMessage = "未满14周岁的用户无法使用本产品，建议人工审核(Z8110)";

        } else if (errorCode.equals("INITIALIZE_INVALID_CERT_NO")) {
            errorMessage = "用户身份证号码信息无效，请填写正确的身份号码信息(Z8111)";

        } else if (errorCode.equals("DEVICE_NOT_SUPPORT")) {
            errorMessage = "设备类型不支持";

        } else if (errorCode.equals("SDKVERSION_NOT_SUPPORT")) {
            errorMessage = "SDK 版本不支持";

        } else if (errorCode.equals("OS_NOT_SUPPORT")) {
            errorMessage = "系统版本不支持";

        } else if (errorCode.equals("UNABLE_GET_IMAGE")) {
            errorMessage = "抱歉，您暂时无法使用刷脸服务(Z1104)";

        } else if (errorCode.equals("SYSTEM_ERROR")) {
            errorMessage = "抱歉，系统出错了，请您稍后再试(Z8199)";

        } else if (errorCode.equals("HIGH_RISK")) {
            errorMessage = "刷脸频次过高或失败次数过多，请您稍后再试";
        }

        return errorMessage;
    }

}
