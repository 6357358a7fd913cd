/*
 * Declares the RPC operations the app calls, each bound by @OperationType to a string whose prefix
 * (home, message, ticket, user or file) groups it. A method either takes one BaseRequest wrapping
 * a typed payload or takes nothing. Each method returns a BaseResponse whose type argument gives
 * the expected data shape. The operation string, not the Java method name, names the remote
 * operation. checkSmsCode is the only method declared without @SignCheck.
 */
package com.seltalia.app.rpc;

import com.alipay.deviceid.module.rpc.mrpc.annotation.SignCheck;
import com.alipay.mobile.framework.service.annotation.OperationType;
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
import com.seltalia.app.model.response.UploadResponseData;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.model.response.WeatherResponseData;

import java.util.List;

/**
 * RPC 服务接口定义
 */
public interface NetApiService {

    /**
     * Shares request and response types with loadTicketCategoryForDeclare, so only the operation
     * string tells the two apart.
     */
    @OperationType("home.loadTicketCategory")
    @SignCheck
    BaseResponse<List<LoadTicketCategoryResponseData>> loadTicketCategory(BaseRequest<LoadTicketCategoryRequest> request);

    @OperationType("home.loadTicketCategoryForDeclare")
    @SignCheck
    BaseResponse<List<LoadTicketCategoryResponseData>> loadTicketCategoryForDeclare(BaseRequest<LoadTicketCategoryRequest> request);

    @OperationType("message.loadMsgListByType")
    @SignCheck
    BaseResponse<List<LoadMsgListByTypeResponseData>> loadMsgListByType(BaseRequest<LoadMsgListByTypeRequest> request);

    /**
     * Takes no argument; if it passes through CommonInterceptor with a null argument array, its
     * input is logged as "无".
     */
    @OperationType("home.loadPersonalMenu")
    @SignCheck
    BaseResponse<List<PersonalMenuData>> loadPersonalMenu();

    @OperationType("home.loadInfoType")
    @SignCheck
    BaseResponse<List<PortDynamicTypeData>> loadInfoTypes();

    /**
     * The only operation under the "ticket" prefix.
     */
    @OperationType("ticket.notice")
    @SignCheck
    BaseResponse<List<TicketNoticeResponseData>> loadTicketNotice(BaseRequest<TicketNoticeRequest> request);

    @OperationType("home.infoColumn")
    @SignCheck
    BaseResponse<QueryIndexInfoColumnResponseData> loadInfoColumn();

    @OperationType("home.infoListByType")
    @SignCheck
    BaseResponse<List<InfoListByTypeResponseData>> loadInfoListByType(BaseRequest<InfoListByTypeRequest> request);

    @OperationType("home.infoDetail")
    @SignCheck
    BaseResponse<InfoDetailResponseData> loadInfoDetail(BaseRequest<InfoDetailRequest> request);

    /**
     * The operation string reads "verityUserCheckCode" while the method is verifyUserCheckCode;
     * the string is the operation name and stays as written.
     */
    @OperationType("user.verityUserCheckCode")
    @SignCheck
    BaseResponse<String> verifyUserCheckCode(BaseRequest<VerityUserCheckCodeRequest> request);

    /**
     * One of six operations returning LoginResponse, with loginWithMobile, checkSmsCode,
     * changeDefaultPassword, trilateralLogin and bindToLogin.
     */
    @OperationType("user.biologyLogin")
    @SignCheck
    BaseResponse<LoginResponse> loginWithBiology(BaseRequest<BiologyLoginRequest> request);

    @OperationType("user.userInfo")
    @SignCheck
    BaseResponse<UserResponse> getUserInfo();

    @OperationType("user.index")
    @SignCheck
    BaseResponse<IndexMineResponse> loadMineIndex();

    @OperationType("user.saveAvatar")
    @SignCheck
    BaseResponse<String> saveAvatar(BaseRequest<SaveAvatarRequest> request);

    /**
     * Uses its own request type, unlike getUserCheckCode and getCancelCheckCode, which share
     * GetUserCheckCodeRequest.
     */
    @OperationType("user.getCheckCode")
    @SignCheck
    BaseResponse<String> getCheckCode(BaseRequest<TicketServerUserGetcheckcodePostReq> request);

    @OperationType("user.emailCodeCheck")
    @SignCheck
    BaseResponse<String> checkEmailCode(BaseRequest<TicketServerUserEmailcodecheckPostReq> request);

    @OperationType("user.feedback")
    @SignCheck
    BaseResponse<String> submitFeedback(BaseRequest<FeedbackRequest> request);

    @OperationType("user.mobileLogin")
    @SignCheck
    BaseResponse<LoginResponse> loginWithMobile(BaseRequest<MobileLoginRequest> request);

    @OperationType("user.smsCodeCheck")
    BaseResponse<LoginResponse> checkSmsCode(BaseRequest<SmsCodeCheckRequest> request);

    @OperationType("user.defaultPwdChange")
    @SignCheck
    BaseResponse<LoginResponse> changeDefaultPassword(BaseRequest<DefaultPwdChangeRequest> request);

    /**
     * Returns a list of CheckHasNoReadResponseData entries, whereas checkUnreadMsgNum answers with
     * a single Boolean.
     */
    @OperationType("message.checkHasNoRead")
    @SignCheck
    BaseResponse<List<CheckHasNoReadResponseData>> getUnreadMessageStatus();

    @OperationType("user.getCompleteAuthorize")
    @SignCheck
    BaseResponse<String> getCompleteAuthorize();

    @OperationType("user.trilateralLogin")
    @SignCheck
    BaseResponse<LoginResponse> trilateralLogin(BaseRequest<TrilateralLoginRequest> request);

    @OperationType("user.bindToLogin")
    @SignCheck
    BaseResponse<LoginResponse> bindToLogin(BaseRequest<BindToLoginRequest> request);

    /**
     * Reuses TrilateralLoginRequest from trilateralLogin but returns a String rather than a
     * LoginResponse.
     */
    @OperationType("user.accBind")
    @SignCheck
    BaseResponse<String> bindAccount(BaseRequest<TrilateralLoginRequest> request);

    @OperationType("user.msgBind")
    @SignCheck
    BaseResponse<String> bindMessage(BaseRequest<MsgBindRequest> request);

    @OperationType("home.weather")
    @SignCheck
    BaseResponse<WeatherResponseData> loadWeather(BaseRequest<WeatherRequest> request);

    /**
     * Despite its name, the result is a Boolean, not a count.
     */
    @OperationType("home.checkNoReadMsgNum")
    @SignCheck
    BaseResponse<Boolean> checkUnreadMsgNum();

    @OperationType("home.dict")
    @SignCheck
    BaseResponse<List<DictResponseData>> loadDict(BaseRequest<DictRequest> request);

    @OperationType("home.queryArrivePortByDeparture")
    @SignCheck
    BaseResponse<List<QueryIndexUpInfoResponseDataPortInfo>> queryArrivePortByDeparture(BaseRequest<QueryArrivePortByDepartureRequest> request);

    /**
     * Sends an UploadImgRequest payload and gets a String back, while uploadFile under
     * "file.upload" takes no argument and returns UploadResponseData.
     */
    @OperationType("home.uploadImg")
    @SignCheck
    BaseResponse<String> uploadImage(BaseRequest<UploadImgRequest> request);

    /**
     * Takes no argument, so the call sends no payload of its own.
     */
    @OperationType("message.changeMsgStatus")
    @SignCheck
    BaseResponse<String> changeMsgStatus();

    @OperationType("user.savePwd")
    @SignCheck
    BaseResponse<String> savePassword(BaseRequest<SavePwdRequest> request);

    @OperationType("user.membership")
    @SignCheck
    BaseResponse<String> getMembership();

    /**
     * Takes no argument even though it is an upload; only the response type UploadResponseData
     * sets it apart from uploadImage.
     */
    @OperationType("file.upload")
    @SignCheck
    BaseResponse<UploadResponseData> uploadFile();

    @OperationType("home.loadPortNews")
    @SignCheck
    BaseResponse<LoadPortNewsResponseData> loadPortNews(BaseRequest<LoadPortNewsRequest> request);

    @OperationType("home.loadPortGroupByCity")
    @SignCheck
    BaseResponse<List<PortGroupByCityData>> loadPortGroupByCity();

    @OperationType("home.infoCategory")
    @SignCheck
    BaseResponse<QueryInfoCategoryResponseData> loadInfoCategory(BaseRequest<QueryInfoCategoryRequest> request);

    /**
     * Paired with queryIndexDownInfo; this half takes a QueryIndexUpInfoRequest, while the down
     * half takes no argument.
     */
    @OperationType("home.queryIndexUpInfo")
    @SignCheck
    BaseResponse<QueryIndexUpInfoResponseData> queryIndexUpInfo(BaseRequest<QueryIndexUpInfoRequest> request);

    @OperationType("home.queryIndexDownInfo")
    @SignCheck
    BaseResponse<QueryIndexDownInfoResponseData> queryIndexDownInfo();

    @OperationType("home.infoCategoryContent")
    @SignCheck
    BaseResponse<QueryInfoCategoryContentResponseData> queryInfoCategoryContent(BaseRequest<QueryInfoCategoryContentRequest> request);

    /**
     * Takes no argument; the call carries no payload, only whatever request headers are set for
     * it, such as the authorization header CommonInterceptor adds when a token is stored.
     */
    @OperationType("user.logout")
    @SignCheck
    BaseResponse<String> logout();

    /**
     * Shares GetUserCheckCodeRequest with getUserCheckCode; only the operation string separates
     * the cancellation flow from the other one.
     */
    @OperationType("user.getCancelCheckCode")
    @SignCheck
    BaseResponse<String> getCancelCheckCode(BaseRequest<GetUserCheckCodeRequest> request);

    /**
     * Takes no argument, like logout, so nothing in the body names the account.
     */
    @OperationType("user.cancellation")
    @SignCheck
    BaseResponse<String> cancelAccount();

    @OperationType("user.getUserCheckCode")
    @SignCheck
    BaseResponse<String> getUserCheckCode(BaseRequest<GetUserCheckCodeRequest> request);

    /**
     * The operation string reads "verityCancellation" and stays as written. It reuses
     * VerityUserCheckCodeRequest from verifyUserCheckCode.
     */
    @OperationType("user.verityCancellation")
    @SignCheck
    BaseResponse<String> verifyCancellation(BaseRequest<VerityUserCheckCodeRequest> request);

    /**
     * 车辆 OCR 识别
     */
    @OperationType("user.carOcr")
    @SignCheck
    BaseResponse<CarOcrResponseData> recognizeCarOcr(BaseRequest<CarOcrRequest> request);

    /**
     * addBiology and removeBiology take the same OperateBiologyRequest and both return a String;
     * the operation string alone decides whether the entry is added or removed.
     */
    @OperationType("user.addBiology")
    @SignCheck
    BaseResponse<String> addBiology(BaseRequest<OperateBiologyRequest> request);

    @OperationType("user.removeBiology")
    @SignCheck
    BaseResponse<String> removeBiology(BaseRequest<OperateBiologyRequest> request);

    /**
     * createFaceVerify and queryFaceVerify both return a plain String, so any structure in the
     * result is left to the caller to read.
     */
    @OperationType("user.faceVrfCreate")
    @SignCheck
    BaseResponse<String> createFaceVerify(BaseRequest<FaceVrfCreateRequest> request);

    /**
     * Uses FaceVrfQueryRequest, a request type separate from the one createFaceVerify takes.
     */
    @OperationType("user.faceVrfQuery")
    @SignCheck
    BaseResponse<String> queryFaceVerify(BaseRequest<FaceVrfQueryRequest> request);
}
