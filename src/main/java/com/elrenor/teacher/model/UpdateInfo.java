/*
 * The read-only reply of MessageApi.checkMessage; the server fills it and the app only reads it.
 */
package com.elrenor.teacher.model;

public class UpdateInfo {

    private boolean newVersion;
    private String messageInfo;
    private String apkUrl;

    public boolean isNewVersion() {
        return newVersion;
    }

    public String getMessageInfo() {
        return messageInfo;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
