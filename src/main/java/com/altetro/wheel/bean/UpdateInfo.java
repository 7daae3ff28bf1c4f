/*
 * Version record: APK download URL, version text, title and description, all strings returned as
 * given.
 */
package com.altetro.wheel.bean;

/**
 * 服务器上的版本信息
 */
public class UpdateInfo {

    private String ApkUrl;
    private String Version;
    private String Title;
    private String Description;

    public String getApkUrl() {
        return ApkUrl;
    }

    public String getVersion() {
        return Version;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }
}
