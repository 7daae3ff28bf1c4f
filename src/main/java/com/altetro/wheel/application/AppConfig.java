package com.altetro.wheel.application;

/**
 * 应用配置
 */
public class AppConfig {
    /** 本地保存密码和车辆信息时DES加密用的密钥 */
    public static final String SEED = "WheelCar2015";
    /** 新版本安装包在SD卡上的下载目录 */
    public static final String DEFALT_APK_DOWNLOAD_DIR = "/wheel/download/";
}
