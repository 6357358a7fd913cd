/*
 * Serializable profile summary with membership and verification flags, nickname, level, credit
 * total and coupon count, all as strings.
 */
package com.seltalia.app.model.response;

import java.io.Serializable;

public class IndexMineResponse implements Serializable {

    public String isMember;

    public String isVrf;

    public String nickName;

    public String level;

    public String totalCredit;

    public String couponNum;
}
