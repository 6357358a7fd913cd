/*
 * Declares one remote check-in operation that takes a UserCheckInRequestPB and returns a
 * UserCheckInResponsePB. Its annotations give the operation name string and a SignCheck marker.
 */
package com.alipay.mobilegeocoding.rpc.checkin;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobilegeocoding.rpc.checkin.req.UserCheckInRequestPB;
import com.alipay.mobilegeocoding.rpc.checkin.resp.UserCheckInResponsePB;

public interface UserCheckInService {

    @SignCheck
    @OperationType("alipay.mobilegeocoding.service.checkIn")
    public UserCheckInResponsePB checkIn(UserCheckInRequestPB userCheckInRequestPB);
}
