package com.elrenor.teacher.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Makes Glide's compiler generate the app's image API as {@code ImageLoader}.
 */
@GlideModule(glideName = "ImageLoader")
public final class AppImageModule extends AppGlideModule {
}
