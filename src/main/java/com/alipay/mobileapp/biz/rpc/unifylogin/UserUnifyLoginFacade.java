/*
 * Declares the signed gateway operations for user login, unified login, SMS login, password
 * supplementation and logout. Several come in paired variants: userLogin and unifyLogin each have
 * a Pb counterpart with separate request and result types, bound to operation names ending in .pb.
 * unifyLogin and unifyLoginWp share UnifyLoginReq and UnifyLoginRes, and supplyPass and
 * supplySimplePass share SupplyPassGwReq and SupplyPassGwRes.
 */
package com.alipay.mobileapp.biz.rpc.unifylogin;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.SmsGwRes;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.SupplyPassGwReq;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.SupplyPassGwRes;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UnifyLoginReq;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UnifyLoginReqPb;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UnifyLoginRes;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UnifyLoginResPb;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UserLoginGWReq;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UserLoginGWReqPb;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UserLoginGWResult;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UserLoginGWResultPb;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UserLogoutGWReq;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.UserLogoutGWResult;
import com.alipay.mobileapp.biz.rpc.unifylogin.vo.VerifySmsGwReq;
import com.alipay.mobileapp.biz.rpc.unifyregister.vo.SendSmsGwReq;

public interface UserUnifyLoginFacade {

	/**
	 * user login 接口，pb协议版本
	 */
	@OperationType("alipay.user.login.pb")
	@SignCheck
	public UserLoginGWResultPb userLoginPb(UserLoginGWReqPb req);
	

	/**
	 * 统一登录接口，支持pb协议版本
	 */
	@OperationType("ali.user.gw.unifyLogin.pb")
	@SignCheck
	public UnifyLoginResPb unifyLoginPb(UnifyLoginReqPb req);

	/**
	 * Shares SmsGwRes with sendSms, so both SMS steps report through one response type.
	 */
	@OperationType("ali.user.gw.sms.login.verifySms")
	@SignCheck
	public SmsGwRes verifySms(VerifySmsGwReq req);

	/**
	 * Its request type SendSmsGwReq comes from the unifyregister vo package, unlike the other
	 * request types here.
	 */
	@OperationType("ali.user.gw.sms.login.sendSms")
	@SignCheck
	public SmsGwRes sendSms(SendSmsGwReq req);

	/**
	 * 统一登录接口
	 */
	@OperationType("ali.user.gw.unifyLogin")
	@SignCheck
	public UnifyLoginRes unifyLogin(UnifyLoginReq unifyLoginReq);

	/**
	 * Bound to ali.user.gw.unifyLoginwp; the signature matches unifyLogin exactly, so the two
	 * differ only by operation name.
	 */
	@OperationType("ali.user.gw.unifyLoginwp")
	@SignCheck
	public UnifyLoginRes unifyLoginWp(UnifyLoginReq unifyLoginReq);

	/**
	 * 登录时补充短密码接口
	 */
	@OperationType("ali.user.gw.login.supplysimplepass")
	@SignCheck
	public SupplyPassGwRes supplySimplePass(SupplyPassGwReq supplyPassGwReq);

	/**
	 * user logout 接口
	 */
	@OperationType("alipay.user.logout")
	@SignCheck
	public UserLogoutGWResult userLogout(UserLogoutGWReq userLogoutGWReq);

	/**
	 * 登录时补充密码接口
	 */
	@OperationType("ali.user.gw.login.supplypass")
	@SignCheck
	public SupplyPassGwRes supplyPass(SupplyPassGwReq supplyPassGwReq);

	/**
	 * user login 接口
	 */
	@OperationType("alipay.user.login")
	@SignCheck
	public UserLoginGWResult userLogin(UserLoginGWReq userLoginGWReq);

}
