/*
 * Contract for the cancellation code screen: the presenter sends codes, runs the resend countdown
 * and verifies the code. The view reports a sent code, a completed cancellation and each countdown
 * second.
 */
package com.seltalia.app.activity.cancelaccount;

import com.seltalia.app.base.presenter.AbstractPresenter;
import com.seltalia.app.base.view.AbstractView;

public interface CancelAccountCodeContact {
  interface View extends AbstractView{
    //获取验证码成功
    void getMobileCodeSuccess();

    //注销成功
    void cancelAccountSuccess();

    /**
     * Receives the seconds left, counting from 59 down to 0; zero means the resend link is
     * available again.
     */
    void countDownVerificationSecond(int second);
  }

  interface Presenter extends AbstractPresenter<View>{
    //发送验证码
    void sendMobileCode(String type);

    //开始倒计时
    void startCountDown();

    //校验验证码并注销
    void verifyAndCancel(String code, String type);
  }
}
