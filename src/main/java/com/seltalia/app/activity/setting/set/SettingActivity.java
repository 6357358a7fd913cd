/*
 * Settings screen with account, legal and update entries and a logout action. On opening, it runs
 * a quick update check on a worker thread, and the integer result goes to a main-thread handler
 * that badges or clears the version label. Tapping the about row starts a full check whose
 * progress comes back as events to onEvent, which shows the upgrade dialog, the download progress
 * or an install prompt. Account rows and logout are hidden when no one is logged in, and logout
 * goes through a confirm dialog, the presenter and then a forced local logout.
 */
package com.seltalia.app.activity.setting.set;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.bar.TitleBar;
import com.seltalia.app.R;
import com.seltalia.app.activity.setting.account.AccountSafeActivity;
import com.seltalia.app.activity.setting.userinfo.UserInfoActivity;
import com.seltalia.app.base.activity.BaseMVPActivity;
import com.seltalia.app.dialog.UpdateVersionDialog;
import com.seltalia.app.event.MessageUtils;
import com.seltalia.app.upgrade.AppDownloadCallback;
import com.seltalia.app.upgrade.UpgradeCallBack;
import com.seltalia.app.util.UserUtils;
import com.kongzue.dialogx.interfaces.BaseDialog;
import com.mpaas.mpaasadapter.api.upgrade.MPUpgrade;

import java.io.File;

public class SettingActivity extends BaseMVPActivity<SettingPresenter> implements SettingContract.View {
    @BindView(R.id.titleBar)
    public TitleBar titleBar;
    private BGABadgeTextView appVerTv;
    /**
     * One upgrade client serves the quick check, the full check and the download.
     */
    private MPUpgrade mMPUpgrade = new MPUpgrade();
    /**
     * Only the most recent dialog is kept, and download events update or close whichever dialog
     * this field holds.
     */
    private UpdateVersionDialog updateVersionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {
        // Hides the profile, account safety and logout rows along with their dividers. onResume
        // repeats the same check each time the screen comes back to the front.
        if (!isLogin()) {
            findViewById(R.id.personInfoRL).setVisibility(View.GONE);
            findViewById(R.id.line_personInfoRL).setVisibility(View.GONE);
            findViewById(R.id.accountSafeRL).setVisibility(View.GONE);
            findViewById(R.id.line_accountSafeRL).setVisibility(View.GONE);
            findViewById(R.id.loginOutTv).setVisibility(View.GONE);
        }

    }

    @Override
    public void initPresenter() {
        mPresenter = new SettingPresenter(lifecycleProvider);
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        setTitle("设置");
        appVerTv = findViewById(R.id.appVerTv);
        // The upgrade callback and, when storage is available, the download path are set before
        // any check, because the check threads rely on them.
        appVerTv.setText(AppUtils.getAppVersionName());
        mMPUpgrade.setUpgradeCallback(new UpgradeCallBack());
        // getExternalFilesDir returns null when shared storage is unavailable, and the download
        // path is then left unset.
        File downloadDir = getExternalFilesDir("download");
        if (downloadDir != null) {
            mMPUpgrade.setDownloadPath(downloadDir.getAbsolutePath());
        }
        // The loading indicator is dismissed by appHandler once the quick check posts its result.
        showLoading();
        // The check returns its result directly, so it runs on a worker thread and hands the
        // result to appHandler.
        new Thread(this::fastCheckVersion).start();
    }

    @Override
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @OnClick({R.id.personInfoRL, R.id.accountSafeRL, R.id.aboutRL, R.id.loginOutTv, R.id.userProtocolRL, R.id.privacyPolicyRL})
    public void clickListener(View v) {
        switch (v.getId()) {
            case R.id.personInfoRL:
                ActivityUtils.startActivity(UserInfoActivity.class);
                break;
            case R.id.accountSafeRL:
                ActivityUtils.startActivity(AccountSafeActivity.class);
                break;
            case R.id.aboutRL:
                // The full check also runs on a worker thread, and its outcome arrives later
                // through onEvent rather than as a return value.
                new Thread(this::requestNewVersionCheck).start();
                break;
            case R.id.loginOutTv:
                // Logout is requested only after the user confirms. The cancel button does nothing
                // further.
                showMessageDialog("提示", "确定退出登录么", "确定", (dialog, v1) -> {
                    logOutConfirmed(dialog, v1);
                    return false;
                }, "取消", (dialog, v1) -> false);
                break;
            case R.id.userProtocolRL:
                startUrl("https://agreements.example/cp/ad-serving/1639120005992/p/5/index.html");
                break;
            case R.id.privacyPolicyRL:
                startUrl("https://agreements.example/cp/ad-serving/1639120005992/p/6/index.html");
                break;
        }
    }

    private boolean logOutConfirmed(BaseDialog dialog, android.view.View v1) {
        mPresenter.logOut();
        return false;
    }

    @Override
    public void logOutSuccess() {
        // Runs only after the server accepts the logout, because the presenter does nothing on
        // failure.
        showToast("退出登录成功");
        UserUtils.forceLogout(mActivity);
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there even
     * though messages come from the worker thread. The message code is the quick check's raw
     * result: 1 shows a dot badge and adds 20 dp of right padding for it, 2 clears both, 3 shows a
     * failure toast, and any other value only dismisses the loading indicator.
     */
    @SuppressLint("HandlerLeak")
    private final Handler appHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            dissmissLoading();
            switch (msg.what) {
                case 1:
                    //有更新
                    appVerTv.showCirclePointBadge();
                    appVerTv.setPadding(0, 0, ConvertUtils.dp2px(20), 0);
                    break;
                case 2:
                    //无更新
                    appVerTv.hiddenBadge();
                    appVerTv.setPadding(0, 0, 0, 0);
                    break;
                case 3:
                    //检查更新失败
                    showToast("检测版本失败");
                    break;
            }
        }
    };

    private void fastCheckVersion() {

        int result = mMPUpgrade.fastCheckHasNewVersion();
        appHandler.sendEmptyMessage(result);
    }

    private void requestNewVersionCheck() {
        mMPUpgrade.checkNewVersion(this);
    }


    /**
     * A persist dialog cannot be cancelled. The release notes are filled in when the dialog
     * appears, and the download starts only when the user triggers it from the dialog.
     */
    private void showUpdateDialog(ClientUpgradeRes clientUpgradeRes, boolean persist) {
        updateVersionDialog = new UpdateVersionDialog(persist);
        updateVersionDialog.setDialogOnShowListener(() ->
                setUpdateContent(clientUpgradeRes));
        updateVersionDialog.setStartDownLoadApkListener(() ->
                startUpdateDownload(clientUpgradeRes));
        updateVersionDialog.setIsPersist(persist);
        updateVersionDialog.setCancelable(!persist);
        updateVersionDialog.show(getSupportFragmentManager(), "");
    }

    private void setUpdateContent(ClientUpgradeRes clientUpgradeRes) {
        updateVersionDialog.setContent(clientUpgradeRes.guideMemo);
    }

    private void startUpdateDownload(ClientUpgradeRes clientUpgradeRes) {
        mMPUpgrade.update(clientUpgradeRes, new AppDownloadCallback());
    }

    /**
     * Shown when the package has already been downloaded, and installation runs only on confirm.
     */
    private void installApk(String apkPath) {
        showMessageDialog("新版本安装", "您有新版本是否需要安装", "确认", (dialog, v1) -> {
            UpdateUtils.installApk(apkPath);
            return false;
        }, "取消", (dialog, v1) -> false, true);
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof MessageUtils.ApkDownloadEvent) {
            MessageUtils.ApkDownloadEvent apkDownloadEvent = (MessageUtils.ApkDownloadEvent) event;
            // Status 0 resets the progress to zero, 1 sets it to the given percent, and 2 to 4
            // close the dialog. The null checks cover events that arrive before any dialog has
            // been shown.
            switch (apkDownloadEvent.status) {
                case 0:
                    if (null != updateVersionDialog) {
                        updateVersionDialog.setDownLoadPercent(0);
                    }
                    break;
                case 1:
                    if (null != updateVersionDialog) {
                        updateVersionDialog.setDownLoadPercent(apkDownloadEvent.percent);
                    }
                    break;
                case 2:
                case 3:
                case 4:
                    if (null != updateVersionDialog) {
                        updateVersionDialog.dismiss();
                    }
                    break;
            }
        }
        // Each result event of the full check below dismisses the loading indicator that
        // startCheck showed.
        if (event instanceof MessageUtils.startCheck) {
            showLoading();
        }
        if (event instanceof MessageUtils.dealDataInValid) {
            dissmissLoading();
            showToast("版本升级检测异常");
        }
        if (event instanceof MessageUtils.dealHasNoNewVersion) {
            dissmissLoading();
            showToast("当前已是最新版");
        }
        if (event instanceof MessageUtils.showUpgradeDialog) {
            dissmissLoading();
            MessageUtils.showUpgradeDialog dialogEvent = (MessageUtils.showUpgradeDialog) event;
            showUpdateDialog(dialogEvent.clientUpgradeRes, dialogEvent.persist);
        }
        if (event instanceof MessageUtils.alreadyDownloaded) {
            dissmissLoading();
            MessageUtils.alreadyDownloaded alreadyDownloaded = (MessageUtils.alreadyDownloaded) event;
            installApk(alreadyDownloaded.filePath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLogin()) {
            findViewById(R.id.personInfoRL).setVisibility(View.GONE);
            findViewById(R.id.line_personInfoRL).setVisibility(View.GONE);
            findViewById(R.id.accountSafeRL).setVisibility(View.GONE);
            findViewById(R.id.line_accountSafeRL).setVisibility(View.GONE);
            findViewById(R.id.loginOutTv).setVisibility(View.GONE);
        }
    }
}
