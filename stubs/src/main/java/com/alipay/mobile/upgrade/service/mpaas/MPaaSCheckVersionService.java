package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.ClientUpgradeFacade;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * Stand-in for the mPaaS version check service (not served): asks the backend through the RPC service what it
 * offers for the installed version (operation "alipay.client.upgradeVersion"), and compares that with the
 * installed versionName. The channel is the manifest meta-data "mpaas.channel" (empty if absent).
 */
public class MPaaSCheckVersionService {

    public interface MPaaSCheckCallBack {
        void dealDataInValid(Activity context, ClientUpgradeRes result);

        void alreadyDownloaded(Activity context, ClientUpgradeRes result, boolean force);

        void startCheck();

        void dealHasNoNewVersion(Activity context, ClientUpgradeRes result);

        void isUpdating();

        void onException(Throwable throwable);

        void onLimit(Activity context, ClientUpgradeRes result, String appId);

        void showUpgradeDialog(Activity context, ClientUpgradeRes result, boolean forceUpgrade);
    }

    /** Blocking; throws RpcException when the backend can't be asked. */
    public static ClientUpgradeRes queryUpgrade() {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        ClientUpgradeReq request = new ClientUpgradeReq();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            request.versionName = info.versionName;
            request.versionCode = info.versionCode;
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = app.metaData == null ? null : app.metaData.get("mpaas.channel");
            request.channel = channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        ClientUpgradeFacade facade = rpcService.getRpcProxy(ClientUpgradeFacade.class);
        rpcService.getRpcInvokeContext(facade).setTimeout(30000);
        return facade.upgradeVersion(request);
    }

    /** Whether the offered version is newer than the installed versionName. */
    public static boolean isNewer(ClientUpgradeRes res) {
        if (res == null || res.upgradeVersion == null || res.upgradeVersion.isEmpty()) {
            return false;
        }
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        String installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return compareVersions(res.upgradeVersion, installed) > 0;
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); missing parts count as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\D+");
        String[] pb = b == null ? new String[0] : b.split("\\D+");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long y = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return 0;
    }
}
