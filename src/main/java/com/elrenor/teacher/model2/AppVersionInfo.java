/*
 * Body of MessageApi.checkMessage; the constructor reads the version itself, so callers pass
 * nothing.
 */
package com.elrenor.teacher.model2;

import com.blankj.utilcode.util.AppUtils;

/**
 * Body of the version check: the running app's version name, e.g. "1.0.0".
 */
public class AppVersionInfo {

    private String version;

    public AppVersionInfo() {
        version = AppUtils.getAppVersionName();
    }
}
