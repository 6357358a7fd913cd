/*
 * Shows whether WeChat, Alipay and email are bound to the current user, and starts binding for a
 * row that is not. A status field equal to "1" marks that account as bound. WeChat binding sends
 * an auth request and continues only when a WeChatLoginEvent arrives. Alipay binding asks the
 * presenter for auth info, runs the Alipay auth on a worker thread and hands its result back to
 * the main thread through a Handler. Both then call bindAccount. Email binding runs in
 * EmailBindActivity and reports back through a BindEmailSuccess event. After any success the local
 * status and hint change at once, and the stored user info is refreshed.
 */
package com.seltalia.app.activity.setting.account.bindaccount;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.setting.account.emailbind.EmailBindActivity;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.model.entity.AuthResult;
import com.seltalia.app.model.response.UserResponse;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定账号
 */
public class BindAccountActivity extends BaseMVPActivity<BindAccountPresenter> implements BindAccountContract.View {
    /**
     * The view fields are filled by BindAccountActivity_ViewBinding and set back to null by its
     * unbind, so they are valid only between those two calls.
     */
    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    @BindView(R.id.weChatBindRL)
    public RelativeLayout weChatBindRL;
    @BindView(R.id.weChatBindTv)
    public TextView weChatBindTv;
    @BindView(R.id.emailBindRL)
    public RelativeLayout emailBindRL;
    @BindView(R.id.emailBindTv)
    public TextView emailBindTv;
    @BindView(R.id.aliPayBindRL)
    public RelativeLayout aliPayBindRL;
    @BindView(R.id.aliPayBindTv)
    public TextView aliPayBindTv;

    /**
     * Created in initData and used by clickListener for the install check and the auth request, so
     * initData must run before the first click.
     */
    private IWXAPI api;
    /**
     * Taken from getUserInfo in initView. The success handlers write "1" into it, so a second tap
     * on a bound row only shows a toast, with no new request.
     */
    private UserResponse userResponse;

    /**
     * On failure the event's code field holds the text that is shown as a toast, not an auth code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWeChatLoginEvent(MessageUtils.WeChatLoginEvent event) {
        boolean isSuccess = event.isSuccess;
        String code = event.code;
        if (isSuccess) {
            // The "wechat" source makes the presenter send the code as wechatAccessToken, and it
            // comes back in accountBindSuccess to pick the row.
            mPresenter.bindAccount(code, "wechat");
        } else {
            showToast(code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBindEmailEvent(MessageUtils.BindEmailSuccess event) {
        // The local copy is updated first so the row reads as bound at once. refreshUserInfo only
        // stores the server copy and leaves the view alone.
        userResponse.emailStatus = "1";
        emailBindTv.setHint("已绑定");
        // All zeros remove the right arrow that initView adds to unbound rows.
        emailBindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        mPresenter.refreshUserInfo();
    }

    @OnClick({R.id.weChatBindRL, R.id.emailBindRL, R.id.aliPayBindRL})
    public void clickListener(View v) {
        // Each row shows a toast when its status is "1" and otherwise starts its own binding flow.
        switch (v.getId()) {
            case R.id.weChatBindRL:
                if (TextUtils.equals("1", userResponse.weixinOpenStatus)) {
                    showToast("已绑定微信账号");
                    break;
                } else {
                    //判断微信是否安装
                    if (!api.isWXAppInstalled()) {
                        showToast("请先安装微信");
                        break;
                    }

                    //发起微信授权
                    SendAuth.Req req = new SendAuth.Req();
                    // sendReq does not wait for a reply. Binding goes on only when a
                    // WeChatLoginEvent reaches receiveWeChatLoginEvent.
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    api.sendReq(req);
                }
                break;
            case R.id.emailBindRL:
                if (TextUtils.equals("1", userResponse.emailStatus)) {
                    showToast("已绑定邮箱");
                } else {
                    //跳转至绑定邮箱
                    ActivityUtils.startActivity(EmailBindActivity.class);
                }
                break;
            case R.id.aliPayBindRL:
                if (TextUtils.equals("1", userResponse.alipayUserStatus)) {
                    showToast("已绑定支付宝账号");
                } else {
                    // The first of two steps: the server's auth info string arrives in
                    // getAliPayAuthInfoSuccess.
                    mPresenter.getAliPayAuthInfo();
                }
                break;
        }
    }

    @Override
    public void accountBindSuccess(String loginSource) {
        showToast("绑定成功");

        if (TextUtils.equals(loginSource, "wechat")) {
            userResponse.weixinOpenStatus = "1";
            weChatBindTv.setHint("已绑定");
            weChatBindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (TextUtils.equals(loginSource, "alipay")) {
            userResponse.alipayUserStatus = "1";
            aliPayBindTv.setHint("已绑定");
            aliPayBindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        mPresenter.refreshUserInfo();
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // startAlipayAuth only ever sends what = 1, and other messages are ignored.
            if (msg.what == 1) {
                Map<String, String> payResult = (Map<String, String>) msg.obj;
                AuthResult result = new AuthResult(payResult, true);
                //若resultStatus值为"9000"且resultCode值为"200",则代表授权成功
                if (TextUtils.equals(result.getResultStatus(), "9000") && TextUtils.equals(result.getResultCode(), "200")) {
                    String authCode = result.getAuthCode();
                    // The "alipay" source makes the presenter put this value in authCode rather
                    // than wechatAccessToken.
                    mPresenter.bindAccount(authCode, "alipay");
                } else {
                    showToast("授权失败");
                }
            }
        }
    };

    //启动支付宝认证
    private void startAlipayAuth(String orderInfo) {
        // authV2 blocks until the user finishes in Alipay, which is why it runs on the thread
        // started in getAliPayAuthInfoSuccess.
        Map<String, String> results = new AuthTask(this).authV2(orderInfo, true);
        Message message = new Message();
        message.what = 1;
        message.obj = results;
        // The result map goes back to the main thread because the Handler's code updates the UI.
        handler.sendMessage(message);
    }

    @Override
    public void getAliPayAuthInfoSuccess(String authInfo) {
        // Each successful auth info response starts a new thread.
        new Thread(() -> startAlipayAuth(authInfo)).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_account;
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void initData() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public void initPresenter() {
        // The lifecycle provider lets the presenter's requests stop once this activity is
        // destroyed.
        mPresenter = new BindAccountPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        setTitle("绑定账户");
        userResponse = getUserInfo();
        //微信绑定
        if (TextUtils.equals("1", userResponse.weixinOpenStatus)) {
            weChatBindTv.setHint("已绑定");
            weChatBindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            weChatBindTv.setHint("立即绑定");
            // An unbound row gets a right arrow with 12dp of padding, and a bound row has the
            // arrow removed.
            weChatBindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.arrow_right, 0);
            weChatBindTv.setCompoundDrawablePadding(SizeUtils.dp2px(12));
        }
        //支付宝绑定
        if (TextUtils.equals("1", userResponse.alipayUserStatus)) {
            aliPayBindTv.setHint("已绑定");
            aliPayBindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            aliPayBindTv.setHint("立即绑定");
            aliPayBindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.arrow_right, 0);
            aliPayBindTv.setCompoundDrawablePadding(SizeUtils.dp2px(12));
        }
        //邮箱绑定
        if (TextUtils.equals("1", userResponse.emailStatus)) {
            emailBindTv.setHint("已绑定");
            emailBindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            emailBindTv.setHint("立即绑定");
            emailBindTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.arrow_right, 0);
            emailBindTv.setCompoundDrawablePadding(SizeUtils.dp2px(12));
        }
    }
}
