/*
 * Exposes a set of remote calls as RxJava Observables over one RPC proxy that is obtained from the
 * framework's RpcService when the object is built. A public method only wraps a lambda in
 * Observable.create. On subscription, its private request method builds a BaseRequest envelope
 * around the caller's body where one is taken. It then invokes the matching NetApiService proxy
 * method and reports the BaseResponse through the emitter, as one item plus completion or as an
 * error. The proxy and its invoke context are the only shared state, and they live in a lazily
 * created singleton reached through getInstance.
 */
package com.seltalia.app.rpc;

import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.seltalia.app.model.request.BaseRequest;
import com.seltalia.app.model.request.BindToLoginRequest;
import com.seltalia.app.model.request.BiologyLoginRequest;
import com.seltalia.app.model.request.CarOcrRequest;
import com.seltalia.app.model.request.DefaultPwdChangeRequest;
import com.seltalia.app.model.request.DictRequest;
import com.seltalia.app.model.request.FaceVrfCreateRequest;
import com.seltalia.app.model.request.FaceVrfQueryRequest;
import com.seltalia.app.model.request.FeedbackRequest;
import com.seltalia.app.model.request.GetUserCheckCodeRequest;
import com.seltalia.app.model.request.InfoDetailRequest;
import com.seltalia.app.model.request.InfoListByTypeRequest;
import com.seltalia.app.model.request.LoadMsgListByTypeRequest;
import com.seltalia.app.model.request.LoadPortNewsRequest;
import com.seltalia.app.model.request.LoadTicketCategoryRequest;
import com.seltalia.app.model.request.MobileLoginRequest;
import com.seltalia.app.model.request.MsgBindRequest;
import com.seltalia.app.model.request.OperateBiologyRequest;
import com.seltalia.app.model.request.QueryArrivePortByDepartureRequest;
import com.seltalia.app.model.request.QueryIndexUpInfoRequest;
import com.seltalia.app.model.request.QueryInfoCategoryContentRequest;
import com.seltalia.app.model.request.QueryInfoCategoryRequest;
import com.seltalia.app.model.request.SaveAvatarRequest;
import com.seltalia.app.model.request.SavePwdRequest;
import com.seltalia.app.model.request.SmsCodeCheckRequest;
import com.seltalia.app.model.request.TicketNoticeRequest;
import com.seltalia.app.model.request.TicketServerUserEmailcodecheckPostReq;
import com.seltalia.app.model.request.TicketServerUserGetcheckcodePostReq;
import com.seltalia.app.model.request.TrilateralLoginRequest;
import com.seltalia.app.model.request.UploadImgRequest;
import com.seltalia.app.model.request.VerityUserCheckCodeRequest;
import com.seltalia.app.model.request.WeatherRequest;
import com.seltalia.app.model.response.BaseResponse;
import com.seltalia.app.model.response.CarOcrResponseData;
import com.seltalia.app.model.response.CheckHasNoReadResponseData;
import com.seltalia.app.model.response.DictResponseData;
import com.seltalia.app.model.response.IndexMineResponse;
import com.seltalia.app.model.response.InfoDetailResponseData;
import com.seltalia.app.model.response.InfoListByTypeResponseData;
import com.seltalia.app.model.response.LoadMsgListByTypeResponseData;
import com.seltalia.app.model.response.LoadPortNewsResponseData;
import com.seltalia.app.model.response.LoadTicketCategoryResponseData;
import com.seltalia.app.model.response.LoginResponse;
import com.seltalia.app.model.response.PersonalMenuData;
import com.seltalia.app.model.response.PortDynamicTypeData;
import com.seltalia.app.model.response.PortGroupByCityData;
import com.seltalia.app.model.response.QueryIndexDownInfoResponseData;
import com.seltalia.app.model.response.QueryIndexInfoColumnResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseData;
import com.seltalia.app.model.response.QueryIndexUpInfoResponseDataPortInfo;
import com.seltalia.app.model.response.QueryInfoCategoryContentResponseData;
import com.seltalia.app.model.response.QueryInfoCategoryResponseData;
import com.seltalia.app.model.response.TicketNoticeResponseData;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.model.response.UploadResponseData;
import com.seltalia.app.model.response.WeatherResponseData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds no per-call mutable state; concurrent subscriptions share only the proxy and its invoke
 * context, and each request builds its own envelope.
 */
public class DataService {
    /**
     * Left public and bound to netApi, so it is the same object for everyone holding the
     * singleton; a setting changed here is seen by all later callers of this instance.
     */
    public final RpcInvokeContext rpcContext;

    /**
     * Proxy generated for NetApiService; every private request method calls exactly one of its
     * methods and waits for the returned value before emitting.
     */
    private final NetApiService netApi;

    /**
     * Normally runs once, when the holder is first touched by getInstance. The launcher's
     * microapplication context must already provide an RpcService: if the lookup returns null, the
     * next line throws NullPointerException. During holder initialisation that surfaces as
     * ExceptionInInitializerError, and the holder stays unusable for the rest of the process.
     */
    public DataService() {
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
        netApi = rpcService.getRpcProxy(NetApiService.class);
        // The context is requested for this specific proxy object, so it can only be fetched after
        // getRpcProxy has produced netApi.
        rpcContext = rpcService.getRpcInvokeContext(netApi);
        rpcContext.setTimeout(50000);
        // Registered on the shared RpcService rather than on netApi. Because the constructor is
        // public, each direct new DataService() builds another proxy and registers one more
        // CommonInterceptor instead of reusing the singleton's.
        rpcService.addRpcInterceptor(OperationType.class, new CommonInterceptor());
    }
    
    /**
     * Delegates to the holder so that construction is triggered by the first call here, not by
     * loading DataService itself.
     */
    public static DataService getInstance() {
        return SingletonHolder.getInstance();
    }

    // Lazily initialised singleton holder
    public static class SingletonHolder {
        /**
         * The JVM runs the holder's class initialisation once and makes other threads wait for it
         * to finish, so the singleton needs no explicit locking.
         */
        private static final DataService instance = new DataService();

        private SingletonHolder() {}

        public static DataService getInstance() {
            return instance;
        }
    }

    /**
     * Backs fetchTicketCategoryList and calls loadTicketCategory. requestTicketCategoryList takes
     * the same request and response types but calls loadTicketCategoryForDeclare, so the two are
     * not interchangeable.
     */
    private void requestTicketCategory(LoadTicketCategoryRequest load_requestBody, ObservableEmitter<BaseResponse<List<LoadTicketCategoryResponseData>>> emitter) throws Throwable {
        // Shape shared by every request method: the proxy call returns a response or throws. On
        // success the response is emitted and then completion, making the stream a single item. If
        // the call throws, onNext is never reached and the exception goes to onError instead.
        try {
            // A fresh envelope per subscription, so concurrent requests never share a BaseRequest;
            // the caller's body object is placed in it as given, null included, with no check
            // here.
            BaseRequest<LoadTicketCategoryRequest> request = new BaseRequest<>();
            request._requestBody = load_requestBody;
            // RxJava rejects a null onNext value and signals a NullPointerException through
            // onError instead, so a null proxy result reaches subscribers as an error and the
            // following onComplete is ignored.
            emitter.onNext(netApi.loadTicketCategory(request));
            emitter.onComplete();
        }catch (Exception e){
            // If the subscriber has already disposed, the emitter cannot deliver the error and
            // hands it to RxJavaPlugins.onError.
            emitter.onError(e);
        }
    }

    /**
     * Calls the proxy's logout with no body and backs logOut, so the status name does not describe
     * the endpoint it reaches.
     */
    private void requestStatus(ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.logout());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * The proxy's cancelAccount takes no argument, so no caller data travels with this request.
     */
    private void requestCancellation(ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.cancelAccount());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * List elements share the port-info type used inside the index-up data, so ports from both
     * calls have the same shape.
     */
    private void requestArrivePorts(QueryArrivePortByDepartureRequest queryArrivePortByDeparture_requestBody, ObservableEmitter<BaseResponse<List<QueryIndexUpInfoResponseDataPortInfo>>> emitter) throws Throwable {
        try {
            BaseRequest<QueryArrivePortByDepartureRequest> request = new BaseRequest<>();
            request._requestBody = queryArrivePortByDeparture_requestBody;
            emitter.onNext(netApi.queryArrivePortByDeparture(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls getMembership with no body and backs beUserMember; the payload is a String.
     */
    private void requestAccountInfo(ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.getMembership());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Counterpart of requestIndexUpInfo that takes no body; backs fetchIndexDownInfo.
     */
    private void requestIndexDownInfo(ObservableEmitter<BaseResponse<QueryIndexDownInfoResponseData>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.queryIndexDownInfo());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Six methods yield BaseResponse<LoginResponse>: this one and the SMS code check, trilateral
     * login, bind-to-login, biology login and default-password change.
     */
    private void requestMobileLogin(MobileLoginRequest mobileLogin_requestBody, ObservableEmitter<BaseResponse<LoginResponse>> emitter) throws Throwable {
        try {
            BaseRequest<MobileLoginRequest> request = new BaseRequest<>();
            request._requestBody = mobileLogin_requestBody;
            emitter.onNext(netApi.loginWithMobile(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Unlike requestIndexDownInfo, this one takes a body; it backs fetchIndexUpInfo.
     */
    private void requestIndexUpInfo(QueryIndexUpInfoRequest queryIndexUpInfo_requestBody, ObservableEmitter<BaseResponse<QueryIndexUpInfoResponseData>> emitter) throws Throwable {
        try {
            BaseRequest<QueryIndexUpInfoRequest> request = new BaseRequest<>();
            request._requestBody = queryIndexUpInfo_requestBody;
            emitter.onNext(netApi.queryIndexUpInfo(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls bindMessage and backs the public updateUserInfo, so that public name leads to this
     * message-binding call.
     */
    private void requestMsgBind(MsgBindRequest msgBind_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<MsgBindRequest> request = new BaseRequest<>();
            request._requestBody = msgBind_requestBody;
            emitter.onNext(netApi.bindMessage(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs uploadImage and sends the UploadImgRequest in the envelope. The result is a String,
     * whereas requestSimpleResult calls uploadFile with no argument and gets UploadResponseData.
     */
    private void requestUploadImage(UploadImgRequest uploadImage_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<UploadImgRequest> request = new BaseRequest<>();
            request._requestBody = uploadImage_requestBody;
            emitter.onNext(netApi.uploadImage(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls removeBiology. requestBiologyStatus takes the same OperateBiologyRequest type but
     * calls addBiology, so only the proxy method tells the two apart.
     */
    private void requestOperateBiology(OperateBiologyRequest operateBiology_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<OperateBiologyRequest> request = new BaseRequest<>();
            request._requestBody = operateBiology_requestBody;
            emitter.onNext(netApi.removeBiology(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs fetchWeather; nothing is cached, and each subscription sends the request again.
     */
    private void requestWeather(WeatherRequest weather_requestBody, ObservableEmitter<BaseResponse<WeatherResponseData>> emitter) throws Throwable {
        try {
            BaseRequest<WeatherRequest> request = new BaseRequest<>();
            request._requestBody = weather_requestBody;
            emitter.onNext(netApi.loadWeather(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs saveUserAvatar and returns a String payload.
     */
    private void requestSaveAvatar(SaveAvatarRequest saveAvatar_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<SaveAvatarRequest> request = new BaseRequest<>();
            request._requestBody = saveAvatar_requestBody;
            emitter.onNext(netApi.saveAvatar(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls changeMsgStatus with no body and backs fetchNoticeAck; the response's String payload
     * is passed on untouched.
     */
    private void requestEmptyResult(ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.changeMsgStatus());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs savePwd and calls savePassword, although the parameter is named for a reset; compare
     * requestDefaultPwdChange, which returns a LoginResponse.
     */
    private void requestSavePassword(SavePwdRequest resetPwd_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<SavePwdRequest> request = new BaseRequest<>();
            request._requestBody = resetPwd_requestBody;
            emitter.onNext(netApi.savePassword(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Returns a list per call; requestBooleanFlag asks checkUnreadMsgNum for a single Boolean
     * instead.
     */
    private void requestUnreadCheck(ObservableEmitter<BaseResponse<List<CheckHasNoReadResponseData>>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.getUnreadMessageStatus());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * The SMS check answers with a LoginResponse envelope, not a plain String like
     * requestEmailCodeCheck.
     */
    private void requestSmsCodeCheck(SmsCodeCheckRequest smsCode_requestBody, ObservableEmitter<BaseResponse<LoginResponse>> emitter) throws Throwable {
        try {
            BaseRequest<SmsCodeCheckRequest> request = new BaseRequest<>();
            request._requestBody = smsCode_requestBody;
            emitter.onNext(netApi.checkSmsCode(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs loadMsgListByType; the body is passed through as given.
     */
    private void requestMsgListByType(LoadMsgListByTypeRequest loadMsgListByType_requestBody, ObservableEmitter<BaseResponse<List<LoadMsgListByTypeResponseData>>> emitter) throws Throwable {
        try {
            BaseRequest<LoadMsgListByTypeRequest> request = new BaseRequest<>();
            request._requestBody = loadMsgListByType_requestBody;
            emitter.onNext(netApi.loadMsgListByType(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Same TrilateralLoginRequest type as requestTrilateralBind, but calls trilateralLogin and
     * yields a LoginResponse instead of a String.
     */
    private void requestTrilateralLogin(TrilateralLoginRequest trilateralLogin_requestBody, ObservableEmitter<BaseResponse<LoginResponse>> emitter) throws Throwable {
        try {
            BaseRequest<TrilateralLoginRequest> request = new BaseRequest<>();
            request._requestBody = trilateralLogin_requestBody;
            emitter.onNext(netApi.trilateralLogin(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * The only request method that builds its own body instead of receiving one, which is why
     * fetchTicketNotice takes no argument.
     */
    private void requestTicketNotice(ObservableEmitter<BaseResponse<List<TicketNoticeResponseData>>> emitter) throws Throwable {
        try {
            BaseRequest<TicketNoticeRequest> request = new BaseRequest<>();
            TicketNoticeRequest body = new TicketNoticeRequest();
            // Notices for every route
            body.arrivePortCode = "ALL";
            // Both codes carry the same fixed value, so every call sends an identical request, and
            // a caller cannot pick a particular route through this method.
            body.departurePortCode = "ALL";
            request._requestBody = body;
            emitter.onNext(netApi.loadTicketNotice(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * No body; backs getUserInfo and yields the UserResponse envelope.
     */
    private void requestUserInfo(ObservableEmitter<BaseResponse<UserResponse>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.getUserInfo());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls bindAccount and backs bindTrilateralAccount.
     */
    private void requestTrilateralBind(TrilateralLoginRequest trilateralBind_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<TrilateralLoginRequest> request = new BaseRequest<>();
            request._requestBody = trilateralBind_requestBody;
            emitter.onNext(netApi.bindAccount(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls verifyCancellation and backs the public verifyCheckCode. requestVerifyEmailCode takes
     * the same request type but calls verifyUserCheckCode.
     */
    private void requestVerifyCheckCode(VerityUserCheckCodeRequest verifyCancellation_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<VerityUserCheckCodeRequest> request = new BaseRequest<>();
            request._requestBody = verifyCancellation_requestBody;
            emitter.onNext(netApi.verifyCancellation(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls addBiology and backs checkBiology, so that public method reaches the add endpoint
     * rather than a separate status query.
     */
    private void requestBiologyStatus(OperateBiologyRequest biologyStatus_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<OperateBiologyRequest> request = new BaseRequest<>();
            request._requestBody = biologyStatus_requestBody;
            emitter.onNext(netApi.addBiology(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs verifyUserCheckCode, and the proxy method has the same name.
     */
    private void requestVerifyEmailCode(VerityUserCheckCodeRequest verifyEmailCode_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<VerityUserCheckCodeRequest> request = new BaseRequest<>();
            request._requestBody = verifyEmailCode_requestBody;
            emitter.onNext(netApi.verifyUserCheckCode(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs bindToLogin and yields a LoginResponse.
     */
    private void requestBindToLogin(BindToLoginRequest bindToLogin_requestBody, ObservableEmitter<BaseResponse<LoginResponse>> emitter) throws Throwable {
        try {
            BaseRequest<BindToLoginRequest> request = new BaseRequest<>();
            request._requestBody = bindToLogin_requestBody;
            emitter.onNext(netApi.bindToLogin(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs biologyLogin; the BiologyLoginRequest is wrapped as given.
     */
    private void requestBiologyLogin(BiologyLoginRequest biologyLogin_requestBody, ObservableEmitter<BaseResponse<LoginResponse>> emitter) throws Throwable {
        try {
            BaseRequest<BiologyLoginRequest> request = new BaseRequest<>();
            request._requestBody = biologyLogin_requestBody;
            emitter.onNext(netApi.loginWithBiology(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls loadInfoTypes and backs getPortDynamicTypeList.
     */
    private void requestPortDynamicTypes(ObservableEmitter<BaseResponse<List<PortDynamicTypeData>>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.loadInfoTypes());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls getCompleteAuthorize with no body; its String payload is returned as received.
     */
    private void requestOperateStatus(ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.getCompleteAuthorize());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs loadPersonalMenu and yields a list of menu entries.
     */
    private void requestPersonalMenus(ObservableEmitter<BaseResponse<List<PersonalMenuData>>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.loadPersonalMenu());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs recognizeCarOcr and yields a single CarOcrResponseData.
     */
    private void requestCarOcr(CarOcrRequest carOcr_requestBody, ObservableEmitter<BaseResponse<CarOcrResponseData>> emitter) throws Throwable {
        try {
            BaseRequest<CarOcrRequest> request = new BaseRequest<>();
            request._requestBody = carOcr_requestBody;
            emitter.onNext(netApi.recognizeCarOcr(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * No body; backs getPortGroupByCity.
     */
    private void requestPortGroupByCity(ObservableEmitter<BaseResponse<List<PortGroupByCityData>>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.loadPortGroupByCity());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Changing a default password answers with a LoginResponse, unlike requestSavePassword's
     * String.
     */
    private void requestDefaultPwdChange(DefaultPwdChangeRequest defaultPwdChange_requestBody, ObservableEmitter<BaseResponse<LoginResponse>> emitter) throws Throwable {
        try {
            BaseRequest<DefaultPwdChangeRequest> request = new BaseRequest<>();
            request._requestBody = defaultPwdChange_requestBody;
            emitter.onNext(netApi.changeDefaultPassword(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls loadTicketCategoryForDeclare and backs fetchTicketCategories; see
     * requestTicketCategory for the other endpoint with the same types.
     */
    private void requestTicketCategoryList(LoadTicketCategoryRequest loadTicketCategory_requestBody, ObservableEmitter<BaseResponse<List<LoadTicketCategoryResponseData>>> emitter) throws Throwable {
        try {
            BaseRequest<LoadTicketCategoryRequest> request = new BaseRequest<>();
            request._requestBody = loadTicketCategory_requestBody;
            emitter.onNext(netApi.loadTicketCategoryForDeclare(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs ticketServerUserEmailcodecheckPost; its String result differs from
     * requestSmsCodeCheck's LoginResponse.
     */
    private void requestEmailCodeCheck(TicketServerUserEmailcodecheckPostReq ticketServerUserEmailcodecheckPostReq, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<TicketServerUserEmailcodecheckPostReq> request = new BaseRequest<>();
            request._requestBody = ticketServerUserEmailcodecheckPostReq;
            emitter.onNext(netApi.checkEmailCode(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * The only method whose payload type is Boolean; it backs fetchUnreadFlag.
     */
    private void requestBooleanFlag(ObservableEmitter<BaseResponse<Boolean>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.checkUnreadMsgNum());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs createFaceVrf. requestFaceVrfQuery sends a FaceVrfQueryRequest to queryFaceVerify, and
     * both return String payloads.
     */
    private void requestFaceVrfCreate(FaceVrfCreateRequest createFaceVerify_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<FaceVrfCreateRequest> request = new BaseRequest<>();
            request._requestBody = createFaceVerify_requestBody;
            emitter.onNext(netApi.createFaceVerify(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs fetchDict and yields a list.
     */
    private void requestDict(DictRequest loadDict_requestBody, ObservableEmitter<BaseResponse<List<DictResponseData>>> emitter) throws Throwable {
        try {
            BaseRequest<DictRequest> request = new BaseRequest<>();
            request._requestBody = loadDict_requestBody;
            emitter.onNext(netApi.loadDict(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs queryFaceVrf.
     */
    private void requestFaceVrfQuery(FaceVrfQueryRequest queryFaceVrf_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<FaceVrfQueryRequest> request = new BaseRequest<>();
            request._requestBody = queryFaceVrf_requestBody;
            emitter.onNext(netApi.queryFaceVerify(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs fetchInfoCategory and yields a single object, not a list.
     */
    private void requestInfoCategory(QueryInfoCategoryRequest queryInfoCategory_requestBody, ObservableEmitter<BaseResponse<QueryInfoCategoryResponseData>> emitter) throws Throwable {
        try {
            BaseRequest<QueryInfoCategoryRequest> request = new BaseRequest<>();
            request._requestBody = queryInfoCategory_requestBody;
            emitter.onNext(netApi.loadInfoCategory(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs ticketServerUserFeedbackPost.
     */
    private void requestFeedback(FeedbackRequest submitFeedback_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<FeedbackRequest> request = new BaseRequest<>();
            request._requestBody = submitFeedback_requestBody;
            emitter.onNext(netApi.submitFeedback(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs fetchInfoCategoryContent.
     */
    private void requestInfoCategoryContent(QueryInfoCategoryContentRequest queryInfoCategoryContent_requestBody, ObservableEmitter<BaseResponse<QueryInfoCategoryContentResponseData>> emitter) throws Throwable {
        try {
            BaseRequest<QueryInfoCategoryContentRequest> request = new BaseRequest<>();
            request._requestBody = queryInfoCategoryContent_requestBody;
            emitter.onNext(netApi.queryInfoCategoryContent(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls getCancelCheckCode. requestUserCheckCodeAlt takes the same GetUserCheckCodeRequest but
     * calls getUserCheckCode, so the request type alone does not pick the endpoint.
     */
    private void requestUserCheckCode(GetUserCheckCodeRequest getCancelCheckCode_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<GetUserCheckCodeRequest> request = new BaseRequest<>();
            request._requestBody = getCancelCheckCode_requestBody;
            emitter.onNext(netApi.getCancelCheckCode(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls loadInfoColumn and backs fetchIndexInfoColumn, not getIndexMine, whose data comes from
     * requestIndexMineInfo.
     */
    private void requestIndexMine(ObservableEmitter<BaseResponse<QueryIndexInfoColumnResponseData>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.loadInfoColumn());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs getCheckCode.
     */
    private void requestGetCheckCode(TicketServerUserGetcheckcodePostReq ticketServerUserGetcheckcodePostReq, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<TicketServerUserGetcheckcodePostReq> request = new BaseRequest<>();
            request._requestBody = ticketServerUserGetcheckcodePostReq;
            emitter.onNext(netApi.getCheckCode(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs fetchInfoDetail.
     */
    private void requestInfoDetail(InfoDetailRequest infoDetail_requestBody, ObservableEmitter<BaseResponse<InfoDetailResponseData>> emitter) throws Throwable {
        try {
            BaseRequest<InfoDetailRequest> request = new BaseRequest<>();
            request._requestBody = infoDetail_requestBody;
            emitter.onNext(netApi.loadInfoDetail(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls uploadFile with no argument, so nothing from the caller is attached; backs
     * fetchSimpleResult.
     */
    private void requestSimpleResult(ObservableEmitter<BaseResponse<UploadResponseData>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.uploadFile());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs getInfoListByType.
     */
    private void requestInfoListByType(InfoListByTypeRequest infoListByType_requestBody, ObservableEmitter<BaseResponse<List<InfoListByTypeResponseData>>> emitter) throws Throwable {
        try {
            BaseRequest<InfoListByTypeRequest> request = new BaseRequest<>();
            request._requestBody = infoListByType_requestBody;
            emitter.onNext(netApi.loadInfoListByType(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs the public getUserCheckCode.
     */
    private void requestUserCheckCodeAlt(GetUserCheckCodeRequest getUserCheckCode_requestBody, ObservableEmitter<BaseResponse<String>> emitter) throws Throwable {
        try {
            BaseRequest<GetUserCheckCodeRequest> request = new BaseRequest<>();
            request._requestBody = getUserCheckCode_requestBody;
            emitter.onNext(netApi.getUserCheckCode(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Backs loadPortNews and yields one response object, not a list.
     */
    private void requestPortNews(LoadPortNewsRequest loadPortNews_requestBody, ObservableEmitter<BaseResponse<LoadPortNewsResponseData>> emitter) throws Throwable {
        try {
            BaseRequest<LoadPortNewsRequest> request = new BaseRequest<>();
            request._requestBody = loadPortNews_requestBody;
            emitter.onNext(netApi.loadPortNews(request));
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }

    /**
     * Calls loadMineIndex and backs getIndexMine.
     */
    private void requestIndexMineInfo(ObservableEmitter<BaseResponse<IndexMineResponse>> emitter) throws Throwable {
        try {
            emitter.onNext(netApi.loadMineIndex());
            emitter.onComplete();
        }catch (Exception e){
            emitter.onError(e);
        }
    }
    
    /**
     * throttleFirst passes the first item and drops others for the next 500 ms; for example, items
     * at 0, 200 and 600 ms give 0 and 600. Subscription, and with it the blocking proxy call,
     * moves to the io scheduler, and items arrive on the Android main thread. A single-item
     * request stream never loses its response to the throttle.
     */
    private <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each public method returns a cold Observable: building it sends nothing, and every
     * subscription runs the request again, so subscribing twice sends two requests. No scheduler
     * is attached, so the blocking call runs on the subscribing thread unless the caller adds
     * subscribeOn.
     */
    public Observable<BaseResponse<QueryIndexUpInfoResponseData>> fetchIndexUpInfo(QueryIndexUpInfoRequest requestData) {
        return Observable.create(emitter -> requestIndexUpInfo(requestData, emitter));
    }

    /**
     * requestData is captured, and the envelope is built only at subscribe time, so changes made
     * to the object before subscribing are what get sent.
     */
    public Observable<BaseResponse<WeatherResponseData>> fetchWeather(WeatherRequest requestData) {
        return Observable.create(emitter -> requestWeather(requestData, emitter));
    }

    /**
     * Reaches changeMsgStatus through requestEmptyResult.
     */
    public Observable<BaseResponse<String>> fetchNoticeAck() {
        return Observable.create(emitter -> requestEmptyResult(emitter));
    }

    public Observable<BaseResponse<List<CheckHasNoReadResponseData>>> fetchUnreadCheck() {
        return Observable.create(emitter -> requestUnreadCheck(emitter));
    }

    public Observable<BaseResponse<List<LoadMsgListByTypeResponseData>>> loadMsgListByType(LoadMsgListByTypeRequest requestData) {
        return Observable.create(emitter -> requestMsgListByType(requestData, emitter));
    }

    /**
     * Takes no parameter because the request body is fixed inside requestTicketNotice.
     */
    public Observable<BaseResponse<List<TicketNoticeResponseData>>> fetchTicketNotice() {
        return Observable.create(emitter -> requestTicketNotice(emitter));
    }

    /**
     * Returns a String, unlike trilateralLogin below, which takes the same request type.
     */
    public Observable<BaseResponse<String>> bindTrilateralAccount(TrilateralLoginRequest requestData) {
        return Observable.create(emitter -> requestTrilateralBind(requestData, emitter));
    }

    /**
     * Reaches the proxy's loadInfoTypes.
     */
    public Observable<BaseResponse<List<PortDynamicTypeData>>> getPortDynamicTypeList() {
        return Observable.create(emitter -> requestPortDynamicTypes(emitter));
    }

    public Observable<BaseResponse<List<PersonalMenuData>>> loadPersonalMenu() {
        return Observable.create(emitter -> requestPersonalMenus(emitter));
    }

    public Observable<BaseResponse<List<PortGroupByCityData>>> getPortGroupByCity() {
        return Observable.create(emitter -> requestPortGroupByCity(emitter));
    }

    /**
     * Reaches loadTicketCategoryForDeclare; compare fetchTicketCategoryList.
     */
    public Observable<BaseResponse<List<LoadTicketCategoryResponseData>>> fetchTicketCategories(LoadTicketCategoryRequest requestData) {
        return Observable.create(emitter -> requestTicketCategoryList(requestData, emitter));
    }

    public Observable<BaseResponse<Boolean>> fetchUnreadFlag() {
        return Observable.create(emitter -> requestBooleanFlag(emitter));
    }

    public Observable<BaseResponse<List<DictResponseData>>> fetchDict(DictRequest requestData) {
        return Observable.create(emitter -> requestDict(requestData, emitter));
    }

    public Observable<BaseResponse<QueryInfoCategoryResponseData>> fetchInfoCategory(QueryInfoCategoryRequest requestData) {
        return Observable.create(emitter -> requestInfoCategory(requestData, emitter));
    }

    public Observable<BaseResponse<QueryInfoCategoryContentResponseData>> fetchInfoCategoryContent(QueryInfoCategoryContentRequest requestData) {
        return Observable.create(emitter -> requestInfoCategoryContent(requestData, emitter));
    }

    /**
     * Reaches loadInfoColumn through requestIndexMine.
     */
    public Observable<BaseResponse<QueryIndexInfoColumnResponseData>> fetchIndexInfoColumn() {
        return Observable.create(emitter -> requestIndexMine(emitter));
    }

    public Observable<BaseResponse<InfoDetailResponseData>> fetchInfoDetail(InfoDetailRequest requestData) {
        return Observable.create(emitter -> requestInfoDetail(requestData, emitter));
    }

    public Observable<BaseResponse<List<InfoListByTypeResponseData>>> getInfoListByType(InfoListByTypeRequest requestData) {
        return Observable.create(emitter -> requestInfoListByType(requestData, emitter));
    }

    public Observable<BaseResponse<LoadPortNewsResponseData>> loadPortNews(LoadPortNewsRequest requestData) {
        return Observable.create(emitter -> requestPortNews(requestData, emitter));
    }

    /**
     * Reaches loadTicketCategory; compare fetchTicketCategories.
     */
    public Observable<BaseResponse<List<LoadTicketCategoryResponseData>>> fetchTicketCategoryList(LoadTicketCategoryRequest requestData) {
        return Observable.create(emitter -> requestTicketCategory(requestData, emitter));
    }

    public Observable<BaseResponse<List<QueryIndexUpInfoResponseDataPortInfo>>> fetchArrivePorts(QueryArrivePortByDepartureRequest requestData) {
        return Observable.create(emitter -> requestArrivePorts(requestData, emitter));
    }

    public Observable<BaseResponse<QueryIndexDownInfoResponseData>> fetchIndexDownInfo() {
        return Observable.create(emitter -> requestIndexDownInfo(emitter));
    }

    /**
     * Reaches loadMineIndex through requestIndexMineInfo.
     */
    public Observable<BaseResponse<IndexMineResponse>> getIndexMine() {
        return Observable.create(emitter -> requestIndexMineInfo(emitter));
    }

    /**
     * Reaches the proxy's logout through requestStatus.
     */
    public Observable<BaseResponse<String>> logOut() {
        return Observable.create(emitter -> requestStatus(emitter));
    }

    /**
     * Reaches cancelAccount; nothing is sent until a subscriber arrives.
     */
    public Observable<BaseResponse<String>> cancellationAccount() {
        return Observable.create(emitter -> requestCancellation(emitter));
    }

    /**
     * Reaches getMembership through requestAccountInfo.
     */
    public Observable<BaseResponse<String>> beUserMember() {
        return Observable.create(emitter -> requestAccountInfo(emitter));
    }

    /**
     * Reaches uploadFile, which carries no caller data.
     */
    public Observable<BaseResponse<UploadResponseData>> fetchSimpleResult() {
        return Observable.create(emitter -> requestSimpleResult(emitter));
    }

    public Observable<BaseResponse<String>> createFaceVrf(FaceVrfCreateRequest string) {
        return Observable.create(emitter -> requestFaceVrfCreate(string, emitter));
    }

    public Observable<BaseResponse<String>> ticketServerUserFeedbackPost(FeedbackRequest feedbackRequest) {
        return Observable.create(emitter -> requestFeedback(feedbackRequest, emitter));
    }

    /**
     * Reaches getCancelCheckCode; getUserCheckCode below takes the same type but reaches a
     * different proxy method.
     */
    public Observable<BaseResponse<String>> getCancelCheckCode(GetUserCheckCodeRequest getUserCheckCodeRequest) {
        return Observable.create(emitter -> requestUserCheckCode(getUserCheckCodeRequest, emitter));
    }

    public Observable<BaseResponse<String>> queryFaceVrf(FaceVrfQueryRequest faceVrfQueryRequest) {
        return Observable.create(emitter -> requestFaceVrfQuery(faceVrfQueryRequest, emitter));
    }

    public Observable<BaseResponse<String>> getCheckCode(TicketServerUserGetcheckcodePostReq requestData) {
        return Observable.create(emitter -> requestGetCheckCode(requestData, emitter));
    }

    public Observable<BaseResponse<String>> ticketServerUserEmailcodecheckPost(TicketServerUserEmailcodecheckPostReq requestData) {
        return Observable.create(emitter -> requestEmailCodeCheck(requestData, emitter));
    }

    /**
     * Reaches getUserCheckCode through requestUserCheckCodeAlt.
     */
    public Observable<BaseResponse<String>> getUserCheckCode(GetUserCheckCodeRequest requestData) {
        return Observable.create(emitter -> requestUserCheckCodeAlt(requestData, emitter));
    }

    public Observable<BaseResponse<LoginResponse>> mobileLogin(MobileLoginRequest requestData) {
        return Observable.create(emitter -> requestMobileLogin(requestData, emitter));
    }
    /**
     * Reaches bindMessage with the MsgBindRequest.
     */
    public Observable<BaseResponse<String>> updateUserInfo(MsgBindRequest requestData) {
        return Observable.create(emitter -> requestMsgBind(requestData, emitter));
    }

    /**
     * Reaches removeBiology; checkBiology takes the same type but reaches addBiology.
     */
    public Observable<BaseResponse<String>> operateBiology(OperateBiologyRequest requestData) {
        return Observable.create(emitter -> requestOperateBiology(requestData, emitter));
    }

    public Observable<BaseResponse<String>> uploadImage(UploadImgRequest requestData) {
        return Observable.create(emitter -> requestUploadImage(requestData, emitter));
    }

    public Observable<BaseResponse<String>> saveUserAvatar(SaveAvatarRequest requestData) {
        return Observable.create(emitter -> requestSaveAvatar(requestData, emitter));
    }

    public Observable<BaseResponse<String>> savePwd(SavePwdRequest requestData) {
        return Observable.create(emitter -> requestSavePassword(requestData, emitter));
    }

    public Observable<BaseResponse<LoginResponse>> smsCodeCheck(SmsCodeCheckRequest requestData) {
        return Observable.create(emitter -> requestSmsCodeCheck(requestData, emitter));
    }

    public Observable<BaseResponse<LoginResponse>> trilateralLogin(TrilateralLoginRequest requestData) {
        return Observable.create(emitter -> requestTrilateralLogin(requestData, emitter));
    }

    public Observable<BaseResponse<UserResponse>> getUserInfo() {
        return Observable.create(emitter -> requestUserInfo(emitter));
    }

    /**
     * Reaches verifyCancellation; verifyUserCheckCode below takes the same type but reaches
     * verifyUserCheckCode.
     */
    public Observable<BaseResponse<String>> verifyCheckCode(VerityUserCheckCodeRequest requestData) {
        return Observable.create(emitter -> requestVerifyCheckCode(requestData, emitter));
    }

    /**
     * Reaches addBiology through requestBiologyStatus.
     */
    public Observable<BaseResponse<String>> checkBiology(OperateBiologyRequest requestData) {
        return Observable.create(emitter -> requestBiologyStatus(requestData, emitter));
    }

    public Observable<BaseResponse<String>> verifyUserCheckCode(VerityUserCheckCodeRequest requestData) {
        return Observable.create(emitter -> requestVerifyEmailCode(requestData, emitter));
    }

    public Observable<BaseResponse<LoginResponse>> bindToLogin(BindToLoginRequest requestData) {
        return Observable.create(emitter -> requestBindToLogin(requestData, emitter));
    }

    public Observable<BaseResponse<LoginResponse>> biologyLogin(BiologyLoginRequest requestData) {
        return Observable.create(emitter -> requestBiologyLogin(requestData, emitter));
    }

    /**
     * Takes no argument and reaches getCompleteAuthorize through requestOperateStatus.
     */
    public Observable<BaseResponse<String>> getAliPayAuthInfo() {
        return Observable.create(emitter -> requestOperateStatus(emitter));
    }

    public Observable<BaseResponse<CarOcrResponseData>> recognizeCarOcr(CarOcrRequest requestData) {
        return Observable.create(emitter -> requestCarOcr(requestData, emitter));
    }

    /**
     * Reaches changeDefaultPassword and yields a LoginResponse.
     */
    public Observable<BaseResponse<LoginResponse>> changeDefaultPwd(DefaultPwdChangeRequest requestData) {
        return Observable.create(emitter -> requestDefaultPwdChange(requestData, emitter));
    }

}
