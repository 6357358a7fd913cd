/*
 * Base for the payment screens. onCreate locks portrait, picks the theme from the Payment config
 * or a default, inflates the layout from setLayout, colours the status bar and registers on
 * EventBus. It then calls initView, initData, initListener and doBusiness in that order, so views
 * exist before listeners are wired and requests start. The back key, onBackPressed and the title
 * bar's back button all route to the overridable onBackClick. onMessageEvent receives every event
 * posted on the default bus on the main thread, so subclasses filter by type. Helpers cover the
 * loading dialog, toasts, starting activities and posting events.
 */
package com.lorderen.app.payment.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.lorderen.app.payment.R;
import com.lorderen.app.payment.utils.LoadingTransformer;
import com.lorderen.app.payment.open.Payment;
import com.lorderen.app.payment.ui.ToastUtil;
import com.lorderen.app.payment.dialog.LoadingDialog2;
import com.lorderen.app.payment.widget.BDTitleBar;
import com.trello.rxlifecycle3.components.RxActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BDPayBaseActivity extends RxActivity {

    /**
     * Set to the activity itself in onCreate.
     */
    public Context mContext;
    public ToastUtil mToastUtil;

    /**
     * Null when the layout has no bd_payment_title_bar view; initListener checks for this.
     */
    public BDTitleBar mBDTitleBar;
    //Loading
    private LoadingDialog2 mLoadingDialog;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (Payment.getInstance().getPayConfig() != null) {
            // The theme is set before setContentView so the layout inflates with it.
            setTheme(Payment.getInstance().getPayConfig().getStyle());
        } else {
            setTheme(R.style.BDPayDefault);
        }
        setContentView(setLayout());
        // Passing false takes the else branch in setStatusBarColor, which calls
        // setStatusBarFontStyle with true.
        setStatusBarColor(R.color.BDPayWhite, false);

        //加载初始化
        //1.注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard skips a second registration, which EventBus rejects.
            EventBus.getDefault().register(this);
        }
        // Subclass hooks run in this fixed order once the content view and the event subscription
        // exist.
        initView();
        initData();
        initListener();
        doBusiness();
    }

    /**
     * 事件订阅方法
     * 1.事件订阅方法必须设置声明为：public
     * 2.该方法的参数有且仅有一个
     * 3.在接受后需要注解一个方法修饰@Subscribe
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so a destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 布局资源ID，子类实现
     */
    public abstract int setLayout();

    public void initData() {
    }

    /**
     * 初始化View
     */
    public void initView() {
        mBDTitleBar = (BDTitleBar) findViewById(R.id.bd_payment_title_bar);
    }

    /**
     * 设置监听器
     */
    public void initListener() {
        if (null != mBDTitleBar) {
            mBDTitleBar.setOnTitleBarListener(new BDTitleBar.TitleBarListener() {
                @Override
                public void onBack() {
                    // Both title bar callbacks go through overridable methods, so subclasses
                    // change behaviour without touching the bar.
                    BDPayBaseActivity.this.onBackClick();
                }

                @Override
                public void onRight() {
                    BDPayBaseActivity.this.onRightClick();
                }
            });
        }
    }

    /**
     * 处理业务
     */
    public void doBusiness() {
    }

    /**
     * 按钮监听
     */
    public void onRightClick() {
    }

    @Override
    public void onBackPressed() {
        // System back takes the same path as the title bar back button.
        onBackClick();
    }

    /**
     * 监听返回TitleBarLayout
     */
    public void onBackClick() {
        finish();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            onBackClick();
            // Returning true marks the back key as handled here.
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    /**
     * 设置状态
     *
     * @param statusBarColor  状态栏颜色
     * @param statusFontDight 状态栏字体图标样式
     */

    public void setStatusBarColor(int statusBarColor, boolean statusFontDight) {
        // Resolves the colour resource id to an ARGB value.
        int color = getResources().getColor(statusBarColor);//返回一个color值;
        // Both weak references resolve straight back to this activity, whose window is used below.
        Activity mActivity = new WeakReference<>(BDPayBaseActivity.this).get();
        WeakReference mContext = new WeakReference<>(mActivity);
        Window window = ((Activity) mContext.get()).getWindow();
        int statusBarHeight;
        // From Lollipop on, the bar colour is set on the window directly after translucency is
        // cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(LoadingTransformer.calculateStatusColor(color, 0));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the bar is made translucent and a coloured view is painted behind it
            // instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int color2 = LoadingTransformer.calculateStatusColor(color, 0);
                // status bar
                View statusBarView = decorView.findViewById(android.R.id.custom);
                // A new overlay is added only when none exists and the computed colour is nonzero.
                if (statusBarView == null && color2 != 0) {
                    statusBarView = new View(decorView.getContext());
                    statusBarView.setId(android.R.id.custom);
                    Context context = decorView.getContext();
                    // The system dimen status_bar_height gives the pixel height of the overlay
                    // view, which is as wide as its parent.
                    int resourceId = context.getResources().getIdentifier("status_bar_height",
                            "dimen", "android");
                    // The height comes from the system dimen, giving the overlay the bar's pixel
                    // height.
                    statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    decorView.addView(statusBarView, layoutParams);
                }
                if (statusBarView != null) {
                    statusBarView.setBackgroundColor(color2);
                }
            }
            // Each ViewGroup child of the content is set to fit system windows, so the content is
            // padded below the translucent bar.
            ViewGroup rootView = (ViewGroup) mActivity.findViewById(android.R.id.content);
            int childCount = rootView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = rootView.getChildAt(i);
                if (childAt instanceof ViewGroup) {
                    childAt.setFitsSystemWindows(true);
                    ((ViewGroup) childAt).setClipToPadding(true);
                }
            }
        }
        // The flag is passed inverted: false becomes true.
        if (statusFontDight) {
            LoadingTransformer.setStatusBarFontStyle(new WeakReference<>(BDPayBaseActivity.this).get().getWindow(), false);
        } else {
            LoadingTransformer.setStatusBarFontStyle(new WeakReference<>(BDPayBaseActivity.this).get().getWindow(), true);
        }

    }

    /**
     * 隐藏LoadingDialog
     */
    public void hideLoading() {
        // The dismissal is posted to the UI thread, so this may be called from any thread; it does
        // nothing when the dialog is absent or hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 显示LoadingDialog
     */
    public void showLoading() {
        // The dialog is built once on the calling thread; after that, showing is posted to the UI
        // thread only when it is not already showing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog2(mContext, true);
        }
        if (!mLoadingDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.show();
                }
            });
        }

    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ToastUtil is created lazily on the UI thread and reused, so a new message
                // replaces the text of the same toast.
                if (mToastUtil == null) {
                    mToastUtil = new ToastUtil(mContext);
                }
                mToastUtil.toast.setText(msg);
                mToastUtil.toast.setDuration(Toast.LENGTH_SHORT);
                mToastUtil.toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                if (mToastUtil.toast != null) {
                    mToastUtil.toast.show();
                }
            }
        });
    }


    /**
     * 跳转
     */
    public void startActivity(Class<?> activity) {
        // Delegates with null extras, so the intent carries none.
        startActivity(activity, null);
    }

    /**
     * 跳转
     */
    public void startActivityForResult(Class<?> activity, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        // Extras are copied into the explicit intent only when they are given.
        if (extras != null) {
            intent.putExtras(extras);
        }
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转
     */
    public void startActivity(Class<?> activity, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, activity);
        if (extras != null) {
            intent.putExtras(extras);
        }
        this.startActivity(intent);
    }

    /**
     * 发送订阅消息
     */
    public void sendEventMessage(Object object) {
        // Posts to the default bus. Every registered base activity gets it in onMessageEvent on
        // the main thread, so receivers must filter by type or target.
        EventBus.getDefault().post(object);
    }

}
