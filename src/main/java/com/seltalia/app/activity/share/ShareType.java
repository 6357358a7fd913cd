/*
 * Holds the two shareType string values that the share dialog compares when it builds and routes
 * shares.
 */
package com.seltalia.app.activity.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ShareType {
    String URL = "url"; // 图文分享
    String IMAGE = "image"; // 图片分享
}
