/*
 * Static fields shared between screens: login, location and car values are written at runtime and
 * read elsewhere, for example LeftFragment sends UID as NID and passes CARINFOMODEL under the
 * CARINFO key. The final strings are keys for preferences and Intent extras, so writers and
 * readers must use the same constant.
 */
package com.altetro.wheel.common;

import com.altetro.wheel.bean.CarInfo;

/**
 * 全局常量和运行时共享的数据
 */
public class Constant {

    /** 当前车辆信息，未添加车辆时各项为空字符串 */
    public static CarInfo CARINFOMODEL = new CarInfo();
    /** 定位得到的经纬度、地址和城市 */
    public static String LNG;
    public static String LAT;
    public static String LOCATION;
    public static String CITY;
    /** 登录用户的ID和账号 */
    public static long UID;
    public static String ACCOUNT;
    /** 推送注册ID */
    public static String JPUSHID;

    public static boolean isDownloading = false;
    public static boolean isHasNewVersion = false;
    public static boolean isDebug = false;

    /** SharedPreferences 和 Intent 的键 */
    public static final String CARINFO = "carInfo";
    public static final String USERACCOUNT = "userAccount";
    public static final String USERPWD = "userPwd";
    public static final String USERID = "userId";
    public static final String ISLOGIN = "isLogin";
    public static final String VERSION = "version";
    public static final String ISRESETPWD = "isResetPwd";
}
