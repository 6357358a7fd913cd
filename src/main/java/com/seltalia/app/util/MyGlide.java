/*
 * Registers the app's Glide module so Glide generates its API.
 */
package com.seltalia.app.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyGlide extends AppGlideModule {
}
