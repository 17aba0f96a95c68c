package com.velnelor.common.base;

import com.bumptech.glide.module.AppGlideModule;
/**
 * No members of its own; all behaviour comes from AppGlideModule.
 */
public class MyAppGlideModule extends AppGlideModule {
}
