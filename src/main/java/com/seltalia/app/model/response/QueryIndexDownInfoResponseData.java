/*
 * Serializable lower home payload with a boxed unread count that may be null, advertisement
 * banners reusing the banner type, and a list of trips.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;
import java.util.List;

public class QueryIndexDownInfoResponseData implements Serializable {

    public Integer noReadMsgNum;

    public List<QueryIndexUpInfoResponseDataBannerInfo> advertisement;

    public List<QueryIndexDownInfoResponseDataTrip> trip;

}
