/** Stand-in for the Alipay share SDK's stock card object (not served). */
package com.alipay.share.sdk.openapi;

public class APStockObject implements APMediaMessage.IMediaObject {

    public String stockName;
    public String stockCode;
    public String stockPrice;
    public String stockPriceChange;
    public String stockPriceChangeRatio;
    public String webUrl;
    public int status;
}
