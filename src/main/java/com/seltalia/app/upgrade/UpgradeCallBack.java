package com.seltalia.app.upgrade;

import android.app.Activity;

import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.seltalia.app.event.MessageUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns upgrade-check callbacks into EventBus events, so subscribers decide what to show. The
 * Activity argument is never used.
 */
public class UpgradeCallBack implements MPaaSCheckVersionService.MPaaSCheckCallBack {
    /**
     * 升级信息不合法时回调
     * @param context 传递进来的Activity上下文
     * @param result 升级信息
     */
    @Override
    public void dealDataInValid(Activity context, ClientUpgradeRes result) {
        // The invalid result is forwarded unchanged for subscribers to inspect.
        EventBus.getDefault().post(new MessageUtils.dealDataInValid(result));
    }

    /**
     * 当前包已经下载过时回调
     * @param context 当前的上下文 Activity
     * @param result 后台返回的升级信息
     * @param force 是否是强制升级
     */
    @Override
    public void alreadyDownloaded(Activity context, final ClientUpgradeRes result, boolean force) {
        // 获取已下载更新包的本地路径
        String apkPath = UpdatePackageManager.getInstance().getUpgradeApkFilePath(result.upgradeVersion);
        // The path is looked up by result.upgradeVersion, so result must be non-null here. The
        // force flag is passed on with the path.
        EventBus.getDefault().post(new MessageUtils.alreadyDownloaded(apkPath,force));
    }

    /**
     * 开始检查升级
     */
    @Override
    public void startCheck() {
        // Posted before any check result, so subscribers can show a waiting state.
        EventBus.getDefault().post(new MessageUtils.startCheck());
    }



    /**
     * 当前没有最新版本
     * @param context 上下文 Activity
     * @param result 后台返回的升级信息
     */
    @Override
    public void dealHasNoNewVersion(Activity context, ClientUpgradeRes result) {
        EventBus.getDefault().post(new MessageUtils.dealHasNoNewVersion(result));
    }

    /**
     * 升级检测正在进行中
     */
    @Override
    public void isUpdating() {
    }

    /**
     * 当升级出现异常的时候，就回调该方法
     * @param throwable 具体的异常信息
     */
    @Override
    public void onException(Throwable throwable) {

    }

    /**
     * 升级受限时回调
     * @param context 上下文 Activity
     * @param result 后台返回的升级信息
     * @param appId 配置信息
     */
    @Override
    public void onLimit(Activity context, ClientUpgradeRes result, String appId) {

    }

    /**
     * 有新版本时回调
     * @param context 上下文 Activity
     * @param result 后台返回的升级信息
     * @param forceUpgrade 是否是强制升级
     */
    @Override
    public void showUpgradeDialog(Activity context, final ClientUpgradeRes result, boolean forceUpgrade) {
        // forceUpgrade is forwarded unchanged, so subscribers handle both the optional and the
        // forced case.
        EventBus.getDefault().post(new MessageUtils.showUpgradeDialog(result, forceUpgrade));
    }
}
