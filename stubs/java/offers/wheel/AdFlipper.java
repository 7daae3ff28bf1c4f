// Stand-in for the offer-wall ad SDK's AdFlipper: the state of a rotating ad banner or popup that
// its listeners and AdFlipHandler work on (the ads, the ViewFlipper showing them, the last swipe,
// the popup's settings). Each ad gets an empty layout of the given size; opening an offer views
// its URL with an ACTION_VIEW intent.
package offers.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import java.util.List;

class AdFlipper {

    /** Told when the ad popup is cancelled. */
    interface PopListener {
        void onPopClose();
    }

    static List<AdInfo> ads;
    static Handler handler;

    final Context context;
    ViewFlipper flipper;
    LinearLayout container;
    PopListener popListener;
    /** "0": open offers on any network, "1": always ask first, other: open on Wi-Fi, else ask. */
    String networkMode = "";
    boolean cancelable = true;
    float touchStartX;
    float touchEndX;

    AdFlipper(Context context) {
        this.context = context;
    }

    void openOffer(String url, Dialog dialog) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The first ad of the list that the flipper does not show yet, or null. */
    AdInfo createAdInfo(Context context, List<AdInfo> ads) {
        int next = flipper == null ? 0 : flipper.getChildCount();
        return ads != null && next < ads.size() ? ads.get(next) : null;
    }

    LinearLayout createAdLayout(AdInfo ad, Context context, Dialog dialog, int width, int height) {
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return layout;
    }

    void addAdView(AdInfo ad, ViewFlipper flipper, LinearLayout adView) {
        flipper.addView(adView);
    }
}
