/*
 * Provides the shared base for screens. onCreate sets the layout from getLayoutId, locks portrait,
 * registers on the default EventBus and binds ButterKnife views. It then calls initView and
 * initData and wires title bar clicks, in that order. onDestroy reverses this: it uploads logs,
 * unregisters, unbinds, destroys any location client and dismisses loading. The class also
 * implements AbstractView with tip, toast, alert and message dialogs. It adds helpers for title
 * and status bars, one-shot location, opening H5 pages or Nebula apps, and reading or setting the
 * current user.
 */
package com.seltalia.app.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.h5.H5Activity;
import com.seltalia.app.activity.login.LoginActivity;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.UserResponse;
import com.seltalia.app.util.MPLogUtils;
import com.seltalia.app.util.UserUtils;
import com.seltalia.app.widget.LoadingDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.util.TextInfo;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses must supply the layout id, the title bar and the two init steps; every other hook has
 * a default.
 */
public abstract class BaseMVCActivity extends SupportActivity implements AbstractView {

    /**
     * Holds the ButterKnife binding made in onCreate so that onDestroy can release it.
     */
    private Unbinder unbinder;

    /**
     * Built when the field is initialised, from this activity's lifecycle; subclasses can use it
     * to tie Rx streams to lifecycle events.
     */
    public LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    public TitleBar titleBar;

    /**
     * Activity
     */
    public Activity mActivity;
    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mLocationClient = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass hook runs, so showLoading works when called from initView or
        // initData.
        this.mActivity = this;
        setContentView(getLayoutId());
        ScreenUtils.setPortrait(this);
        // Paired with unregister in onDestroy. EventBus refuses to register a class with no
        // @Subscribe method, and onEvent(Object) below ensures there is one.
        EventBus.getDefault().register(this);
        // Runs after setContentView so the views exist, and before initView so subclasses see
        // bound fields there.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        // Runs last, so a title bar returned by getTitleBar from a view bound above still gets its
        // listener.
        setTitleBarLeftClick();
    }

    /**
     * 用来绑定事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object data) {
    }

    /**
     * 获取要显示的布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 获取对应的标题栏实例
     */
    public abstract TitleBar getTitleBar();

    /**
     * {@link OnTitleBarListener}
     */
    public void onTitleLeftClick() {
        // Default back handling; a subclass can override this to intercept the left title button.
        onBackPressedSupport();
    }

    public void onTitleCenterClick() {
    }

    public void onTitleRightClick() {
    }

    /**
     * 设置左标题
     */
    public void setLeftTitle(String leftTitle) {
        // Screens without a title bar return null from getTitleBar, so each title helper checks
        // before use.
        if (getTitleBar() != null) {
            getTitleBar().setLeftTitle(leftTitle);
        }
    }

    /**
     * 设置右标题
     */
    public void setRightTitle(String rightTitle) {
        if (getTitleBar() != null) {
            getTitleBar()
                    .setRightTitle(rightTitle)
                    .setRightTitleColor(getResources().getColor(R.color._333333))
                    .setRightTitleSize(15f);
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int color, boolean isDark) {
        // isDark is passed straight through as BarUtils' light-mode flag.
        BarUtils.setStatusBarColor(this, color);
        BarUtils.setStatusBarLightMode(this, isDark);
        if (getTitleBar() != null) {
            // Offsets the title bar by the status bar height so the status bar does not cover it.
            BarUtils.addMarginTopEqualStatusBarHeight(getTitleBar());
        }

    }

    /**
     * Same as the overload above, but offsets the given view instead; a null view only changes the
     * colour and icon mode.
     */
    public void setStatusBarColor(int color, boolean isDark, View view) {
        BarUtils.setStatusBarColor(this, color);
        BarUtils.setStatusBarLightMode(this, isDark);
        if (view != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(view);
        }

    }

    /**
     * Also sets the left title to the back string, so calling setTitle after setLeftTitle replaces
     * that left text.
     */
    public void setTitle(String title) {
        if (getTitleBar() != null) {
            getTitleBar()
                    .setTitle(title)
                    .setTitleColor(getResources().getColor(R.color._333333))
                    .setTitleSize(18f)
                    .setTitleStyle(Typeface.BOLD)
                    .setLeftTitle(getString(R.string.back));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks mPaaS to upload all pending logs each time a screen is destroyed.
        MPLogger.uploadAll();
        EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
        //销毁定位客户端
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        // Closes any loading dialog so it is not left showing after this screen goes away.
        dissmissLoading();
    }

    /**
     * Routes the three title bar callbacks to the overridable onTitle*Click hooks. It does nothing
     * if getTitleBar returns null when it is called.
     */
    public void setTitleBarLeftClick() {
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    onTitleLeftClick();
                }

                @Override
                public void onTitleClick(View v) {
                    onTitleCenterClick();
                }

                @Override
                public void onRightClick(View v) {
                    onTitleRightClick();
                }
            });
        }
    }

    @Override
    public void showWarningTip(String text) {
        TipDialog.show(text, WaitDialog.TYPE.WARNING);
    }

    @Override
    public void showSuccessTip(String text) {
        TipDialog.show(text, WaitDialog.TYPE.SUCCESS);
    }

    @Override
    public void showErrorTip(String text) {
        TipDialog.show(text, WaitDialog.TYPE.ERROR);
    }


    @Override
    public void showToast(String text) {
        // Styles ToastUtils' default maker as dark and centred before showing the short toast.
        ToastUtils.getDefaultMaker()
                .setMode("dark")
                .setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.showShort(text);
    }

    @Override
    public void showToast(int duration, String text) {
        // The duration is carried by setDurationIsLong: Toast.LENGTH_LONG gives true, and any
        // other value gives false.
        ToastUtils.getDefaultMaker()
                .setMode("dark")
                .setGravity(Gravity.CENTER, 0, 0)
                .setDurationIsLong(duration == Toast.LENGTH_LONG);
        ToastUtils.showShort(text);
    }

    @Override
    public void showAlert(String text) {
        // The text goes in the title slot with null content, so only a title and an OK button
        // appear.
        MessageDialog.show(text, null, getString(R.string.ok));
    }

    @Override
    public void showAlert(String title, String content) {
        MessageDialog.show(title, content, getString(R.string.ok));
    }

    @Override
    public void showAlert(String title, String content, String okButtonText) {
        // Centres the message text, unlike the one- and two-argument versions.
        MessageDialog.show(title, content, okButtonText).setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER));
    }

    @Override
    public void showAlert(String title, String content, String okButtonText, boolean cancelable) {
        // cancelable controls whether back presses or outside taps can dismiss the dialog.
        MessageDialog.show(title, content, okButtonText)
                .setCancelable(cancelable)
                .setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER));
    }

    @Override
    public void showMessageDialog(String title, String content, String okButtonText, OnDialogButtonClickListener okButtonClick) {
        MessageDialog.show(title, content)
                .setOkButton(okButtonText, okButtonClick)
                .setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER));
    }

    @Override
    public void showMessageDialog(String title, String content, String okButtonText, OnDialogButtonClickListener okButtonClick, boolean cancelable) {
        MessageDialog.show(title, content)
                .setOkButton(okButtonText, okButtonClick)
                .setCancelable(cancelable)
                .setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER));
    }

    @Override
    public void showMessageDialog(String title, String content, String okButtonText, OnDialogButtonClickListener okButtonClick, String cancelButtonText, OnDialogButtonClickListener cancelButtonClick) {
        MessageDialog.show(title, content)
                .setOkButton(okButtonText, okButtonClick)
                .setCancelButton(cancelButtonText, cancelButtonClick)
                .setOkTextInfo(new TextInfo().setBold(false))
                .setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER));
    }

    @Override
    public void showMessageDialog(String title, String content, String okButtonText, OnDialogButtonClickListener okButtonClick, String cancelButtonText, OnDialogButtonClickListener cancelButtonClick, boolean cancelable) {
        MessageDialog.show(title, content)
                .setOkButton(okButtonText, okButtonClick)
                .setCancelButton(cancelButtonText, cancelButtonClick)
                .setCancelable(cancelable)
                .setOkTextInfo(new TextInfo().setBold(false))
                .setMessageTextInfo(new TextInfo().setGravity(Gravity.CENTER));
    }

    @Override
    public void showLoading() {
        // Relies on mActivity, which is set at the start of onCreate; before that it is still
        // null.
        LoadingDialog.showLoading(mActivity);
    }

    @Override
    public void showLoading(boolean cancelable) {
        LoadingDialog.showLoadingCancelable(mActivity, cancelable);
    }

    @Override
    public void dissmissLoading() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public Context context() {
        // Returns the activity itself as the Context for presenters that work through
        // AbstractView.
        return BaseMVCActivity.this;
    }

    public void startUrl(String url) {
        // Defaults to showing the H5 screen's title bar.
        startUrl(url, true);
    }

    public void startUrl(String url, boolean showTitleBar2) {
        Intent intent = new Intent();
        intent.setClass(this, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitleBar", showTitleBar2);
        startActivity(intent);
    }

    /**
     * Sends the terms string under the extra key "id" rather than "url", together with "title".
     */
    public void startHtmlTextActivity(String title, String terms) {
        Intent intent = new Intent();
        intent.setClass(this, H5Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", terms);
        startActivity(intent);
    }

    /**
     * Requests a single high-accuracy fix delivered to listener, and keeps the client in
     * mLocationClient so onDestroy can destroy it. Construction or setup exceptions are only
     * logged, in which case the listener is never called.
     */
    public void getOnceLocation(AMapLocationListener listener) {
        try {
            //初始化client
            mLocationClient = new AMapLocationClient(this);
            //设置定位监听
            mLocationClient.setLocationListener(listener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            MPLogUtils.debug(e.getMessage());
        }
    }

    /**
     * Differs from getOnceLocation only in using AMap's once-location-latest option instead of
     * once-location.
     */
    public void getOnceLocationLatest(AMapLocationListener listener) {
        try {
            //初始化client
            mLocationClient = new AMapLocationClient(this);
            //设置定位监听
            mLocationClient.setLocationListener(listener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocationLatest(true);
            mLocationClient.setLocationOption(option);
            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            MPLogUtils.debug(e.getMessage());
        }
    }

    public void startApp(String appId) {
        // Launches an mPaaS Nebula app by id directly, not inside H5Activity.
        MPNebula.startApp(appId);
    }

    /**
     * Passes the id to H5Activity under the extra "appId", so the app opens inside the project's
     * own H5 screen.
     */
    public void startAppInH5Activity(String appId) {
        Intent intent = new Intent();
        intent.setClass(this, H5Activity.class);
        intent.putExtra("appId", appId);
        startActivity(intent);
    }

    public void startDefaultApp() {
        MPNebula.startApp("YOUR_NEBULA_APP_ID");
    }

    /**
     * Sends page as the "page" start parameter to the default Nebula app.
     */
    public void startDefaultApp(String page) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page);
        MPNebula.startApp("YOUR_NEBULA_APP_ID", bundle);
    }

    public void startApp(String appId, Bundle bundle) {
        // A null bundle falls back to the id-only launch.
        if (bundle != null) {
            MPNebula.startApp(appId, bundle);
        } else {
            startApp(appId);
        }
    }

    /**
     * Reads and writes both go through UserUtils, so every screen shares one current-user store.
     */
    public UserResponse getUserInfo() {
        return UserUtils.getCurrentUser();
    }

    public void setUserInfo(UserResponse user) {
        UserUtils.setCurrentUser(user);
    }

    public boolean isLogin() {
        return UserUtils.isLoggedIn();
    }

    /**
     * Starts LoginActivity with no extras and no result expected.
     */
    public void startLoginPage() {
        ActivityUtils.startActivity(LoginActivity.class);
    }

}
