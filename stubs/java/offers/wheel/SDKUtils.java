// Stand-in for the offer-wall ad SDK's SDKUtils: the Wi-Fi check behind an ad tap. It is also
// added to offers pages as the JavaScript object "SDKUtils", which exposes nothing here.
package offers.wheel;

import android.app.Dialog;
import android.content.Context;

import com.altetro.wheel.utils.HttpUtil;

class SDKUtils {

    private final Context context;

    SDKUtils(Context context) {
        this.context = context;
    }

    SDKUtils(Context context, Dialog dialog) {
        this.context = context;
    }

    boolean isWifi() {
        return HttpUtil.isWifiConnected(context);
    }
}
