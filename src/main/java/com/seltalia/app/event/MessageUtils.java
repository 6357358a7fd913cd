/*
 * Groups plain event classes, each carrying the data of one app event. Some are markers with no
 * fields. Others hold upgrade-check results, download progress, a real name, a bound email, a
 * payment result or a WeChat login outcome.
 */
package com.seltalia.app.event;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.lorderen.app.payment.open.PayResultVO;

public class MessageUtils {
    /**
     * 启动检查
     */
    public static class startCheck{}

    public static class dealDataInValid{
        public ClientUpgradeRes clientUpgradeRes;

        public dealDataInValid(ClientUpgradeRes clientUpgradeRes) {
            this.clientUpgradeRes = clientUpgradeRes;
        }
    }

    public static class dealHasNoNewVersion{
        public ClientUpgradeRes clientUpgradeRes;

        public dealHasNoNewVersion(ClientUpgradeRes clientUpgradeRes) {
            this.clientUpgradeRes = clientUpgradeRes;
        }
    }

    /**
     * Carries the file path and the persist flag, the same flag that showUpgradeDialog passes
     * along for a dialog that cannot be closed.
     */
    public static class alreadyDownloaded{
        public String filePath;
        public boolean persist;

        public alreadyDownloaded(String filePath, boolean persist) {
            this.filePath = filePath;
            this.persist = persist;
        }
    }

    public static class showUpgradeDialog{
        public ClientUpgradeRes clientUpgradeRes;
        public boolean persist;

        public showUpgradeDialog(ClientUpgradeRes clientUpgradeRes, boolean persist) {
            this.clientUpgradeRes = clientUpgradeRes;
            this.persist = persist;
        }
    }

    /**
     * status and percent are stored as given, with no range check.
     */
    public static class ApkDownloadEvent{
        public int status;

        public int percent;

        public ApkDownloadEvent(int status, int percent) {
            this.status = status;
            this.percent = percent;
        }
    }

    /**
     * 退出登录
     */
    public static class LoginOutEvent {
    }

    public static class LoginSuccess {
    }

    /**
     * 刷脸成功
     */
    public static class  SmileVerifySuccess{}

    /**
     * The no-arg constructor leaves realName null, so receivers must handle a null name.
     */
    public static class UserInfoRealNameEvent {
        public String realName;

        public UserInfoRealNameEvent(String realName) {
            this.realName = realName;
        }

        public UserInfoRealNameEvent(){}
    }


    /**
     * The no-arg constructor leaves email null.
     */
    public static class BindEmailSuccess {
        public String email;

        public BindEmailSuccess(String email) {
            this.email = email;
        }

        public BindEmailSuccess(){}
    }

    /**
     * The no-arg constructor leaves payResultVO null.
     */
    public static class PayResultEvent {

        public PayResultVO payResultVO;

        public PayResultEvent(PayResultVO payResultVO ) {
            this.payResultVO = payResultVO;
        }

        public PayResultEvent() {
        }
    }

    /**
     * 清除未读信息
     */
    public static class ClearUnReadMsgEvent{

    }
    /**
     * Pairs a success flag with a code string; the code is stored as given even when isSuccess is
     * false.
     */
    public static class WeChatLoginEvent{
        public boolean isSuccess;
        public String code;

        public WeChatLoginEvent(boolean isSuccess, String code) {
            this.isSuccess = isSuccess;
            this.code = code;
        }
    }
}
