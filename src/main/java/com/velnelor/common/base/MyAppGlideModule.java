package com.velnelor.common.base;

import unnamed.GlideModuleBase;

/**
 * No members of its own; all behaviour comes from GlideModuleBase.
 */
public class MyAppGlideModule extends GlideModuleBase {
}
