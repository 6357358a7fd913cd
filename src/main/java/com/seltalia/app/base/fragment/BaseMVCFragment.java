/*
 * Base fragment that inflates a layout chosen by the subclass, binds its views with ButterKnife,
 * and subscribes itself to the default EventBus while its view exists. Dialog, toast, loading,
 * location, user and navigation calls are forwarded unchanged to _mActivity. Setup runs in a fixed
 * order: onCreateView inflates and binds, onViewCreated registers with EventBus and then calls
 * initView, and the lazy-init callback calls initData. onDestroyView undoes the binding and the
 * EventBus registration.
 */
package com.seltalia.app.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationListener;
import com.seltalia.app.base.view.AbstractView;
import com.seltalia.app.model.response.UserResponse;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle4.LifecycleProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMVCFragment extends SupportFragment implements AbstractView {

    /**
     * Root view returned by onCreateView, replaced on each new inflation.
     */
    public View _mFragmentView;
    /**
     * Binding handle created in onCreateView and released in onDestroyView; it is null only before
     * the first inflation.
     */
    private Unbinder unbinder;

    /**
     * Built when the fragment is constructed and tied to this fragment's Lifecycle, so Rx streams
     * bound through it end on the matching lifecycle event.
     */
    public LifecycleProvider<Lifecycle.Event> lifecycleProvider = AndroidLifecycle.createLifecycleProvider(this);

    @Override
    public Context context() {
        // The view's Context is whatever _mActivity holds, so callers need that field to be set.
        return _mActivity;
    }

    @Override
    public void dissmissLoading() {
        _mActivity.dissmissLoading();
    }

    /**
     * Location requests are forwarded, and the listener receives its result through _mActivity.
     */
    public void getOnceLocation(AMapLocationListener mapLocationListener) {
        _mActivity.getOnceLocation(mapLocationListener);
    }

    public void getOnceLocationLatest(AMapLocationListener mapLocationListener) {
        _mActivity.getOnceLocationLatest(mapLocationListener);
    }

    public UserResponse getUserInfo() {
        return _mActivity.getUserInfo();
    }

    public boolean isLogin() {
        return _mActivity.isLogin();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it twice.
        _mFragmentView = inflater.inflate(getLayoutId(), container, false);
        // Binding targets the new view, so @BindView fields always refer to the current inflation.
        unbinder = ButterKnife.bind(this, _mFragmentView);
        return _mFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is torn down; a recreated view gets a new unbinder
        // from onCreateView.
        if (unbinder != null) unbinder.unbind();
        // Pairs with the registration in onViewCreated, so a recreated view can register again
        // without EventBus rejecting a duplicate subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Data loading is driven by the lazy-init callback rather than onViewCreated, so it is
        // separate from view setup.
        initData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before initView so that events posted during view setup reach
        // onEvent. EventBus accepts the registration only because onEvent carries @Subscribe.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Layout resource that onCreateView inflates.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public void setStatusBarColor(int statusBarColor, boolean isBlackOrTransparent) {
        _mActivity.setStatusBarColor(statusBarColor,isBlackOrTransparent);
    }

    public void setUserInfo(UserResponse userInfo) {
        _mActivity.setUserInfo(userInfo);
    }

    /**
     * eventbus 订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {

    }

    /**
     * Each UI helper below only forwards to _mActivity and adds no behaviour of its own.
     */
    @Override
    public void showAlert(String message) {
        _mActivity.showAlert(message);
    }

    @Override
    public void showErrorTip(String errMsg) {
        _mActivity.showErrorTip(errMsg);
    }

    @Override
    public void showLoading() {
        _mActivity.showLoading();
    }

    @Override
    public void showMessageDialog(String title, String message, String button, OnDialogButtonClickListener clickListener) {
        _mActivity.showMessageDialog(title,message,button,clickListener);
    }

    @Override
    public void showSuccessTip(String successMsg) {
        _mActivity.showSuccessTip(successMsg);
    }

    @Override
    public void showToast(String message) {
        _mActivity.showToast(message);
    }

    @Override
    public void showWarningTip(String warnMsg) {
        _mActivity.showWarningTip(warnMsg);
    }

    public void startApp(String appUrl) {
        _mActivity.startApp(appUrl);
    }

    public void startAppInH5Activity(String appUrl) {
        _mActivity.startAppInH5Activity(appUrl);
    }

    public void startDefaultApp() {
        _mActivity.startDefaultApp();
    }

    public void startHtmlTextActivity(String title, String htmlContent) {
        _mActivity.startHtmlTextActivity(title,htmlContent);
    }

    public void startLoginPage() {
        _mActivity.startLoginPage();
    }

    public void startUrl(String url) {
        _mActivity.startUrl(url);
    }

    /**
     * Overload that also passes the view to colour as the status bar.
     */
    public void setStatusBarColor(int statusBarColor, boolean isBlackOrTransparent, View statusBarView) {
        _mActivity.setStatusBarColor(statusBarColor,isBlackOrTransparent,statusBarView);
    }

    @Override
    public void showAlert(String title, String message) {
        _mActivity.showAlert(title,message);
    }

    @Override
    public void showLoading(boolean isFullScreen) {
        _mActivity.showLoading(isFullScreen);
    }

    @Override
    public void showMessageDialog(String title, String message, String button, OnDialogButtonClickListener clickListener, boolean cancelable) {
        _mActivity.showMessageDialog(title,message,button,clickListener,cancelable);
    }

    @Override
    public void showToast(int type, String message) {
        _mActivity.showToast(type,message);
    }

    public void startApp(String appUrl, Bundle bundle) {
        _mActivity.startApp(appUrl,bundle);
    }

    public void startDefaultApp(String url) {
        _mActivity.startDefaultApp(url);
    }

    public void startUrl(String url, boolean useTencentX5Web) {
        _mActivity.startUrl(url,useTencentX5Web);
    }

    @Override
    public void showAlert(String title, String message, String btn) {
        _mActivity.showAlert(title,message,btn);
    }

    @Override
    public void showMessageDialog(String title, String message, String button1, OnDialogButtonClickListener clickListener1, String button2, OnDialogButtonClickListener clickListener2) {
        _mActivity.showMessageDialog(title,message,button1,clickListener1,button2,clickListener2);
    }

    @Override
    public void showAlert(String title, String message, String btn, boolean cancelable) {
        _mActivity.showAlert(title,message,btn,cancelable);
    }

    /**
     * Two-button dialog with cancel control; like every forwarder here, it requires _mActivity to
     * be set when called.
     */
    @Override
    public void showMessageDialog(String title, String message, String button1, OnDialogButtonClickListener clickListener1, String button2, OnDialogButtonClickListener clickListener2, boolean cancelable) {
        _mActivity.showMessageDialog(title,message,button1,clickListener1,button2,clickListener2,cancelable);
    }
}
