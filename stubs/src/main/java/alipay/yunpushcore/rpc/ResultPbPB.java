package alipay.yunpushcore.rpc;

/**
 * Stand-in for the mPaaS push bind/unbind result (not served).
 */
public class ResultPbPB {
    public Boolean success;
    public String code;

    public ResultPbPB(boolean success, String code) {
        this.success = success;
        this.code = code;
    }
}
