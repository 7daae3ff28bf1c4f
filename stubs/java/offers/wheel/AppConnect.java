// Stand-in for the offer-wall ad SDK's AppConnect: the one client object. It gives the device and
// app parameters for offers page URLs, the page texts, the transparent-background switch and
// the refresh task run after a download.
package offers.wheel;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AppConnect {

    static boolean transparentBackground = false;

    private static AppConnect instance;

    private RefreshTask refreshTask;

    private AppConnect() {
    }

    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    /** "&app_id=<package>&udid=<android id>&os_version=<release>". */
    String getParams(Context context) {
        String udid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "&app_id=" + encode(context.getPackageName())
                + "&udid=" + encode(udid)
                + "&os_version=" + encode(Build.VERSION.RELEASE);
    }

    static Map<String, String> loadStrings(Context context) {
        Map<String, String> strings = new HashMap<String, String>();
        strings.put("wrong_url", "下载地址错误，无法下载");
        return strings;
    }

    void setRefreshTask(RefreshTask refreshTask) {
        this.refreshTask = refreshTask;
    }

    /** Runs the refresh task set last, once. */
    void refresh() {
        RefreshTask task = refreshTask;
        refreshTask = null;
        if (task != null) {
            task.onRefresh();
        }
    }

    private static String encode(String s) {
        try {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
