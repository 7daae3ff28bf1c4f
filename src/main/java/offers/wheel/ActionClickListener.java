/*
 * Handles a tap on an ad in the flipper. A tap whose finger moved 50 px or more sideways is
 * ignored. Otherwise the offer is either opened at once through AdFlipper.openOffer, or the info
 * and action panels are shown so the user can confirm first. The choice depends on the pricing, on
 * AdFlipper.networkMode and, in the fallback mode, on whether SDKUtils reports Wi-Fi.
 */
package offers.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

class ActionClickListener implements View.OnClickListener {

  final AdFlipper adFlipper;
  final String pricing;
  final String offerUrl;
  final Dialog dialog;
  final LinearLayout infoPanel;
  final LinearLayout actionPanel;
  final Context context;

  ActionClickListener(AdFlipper adFlipper, String pricing, String offerUrl, Dialog dialog,
      LinearLayout infoPanel, LinearLayout actionPanel, Context context) {
    this.adFlipper = adFlipper;
    this.pricing = pricing;
    this.offerUrl = offerUrl;
    this.dialog = dialog;
    this.infoPanel = infoPanel;
    this.actionPanel = actionPanel;
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    // 滑动距离较小时才当作点击处理
    float xDiff = adFlipper.touchStartX - adFlipper.touchEndX;
    // True when the horizontal travel is under 50 px either way. Example: start 200, end 170 gives
    // 30 and counts as a tap; start 200, end 120 gives 80, which is left to the swipe logic.
    if ((xDiff < 50 && xDiff >= 0) || (xDiff > -50 && xDiff <= 0)) {
      // Offers priced "cpc" always open directly, whatever the network mode.
      if ("cpc".equals(pricing)) {
        adFlipper.openOffer(offerUrl, dialog);
      } else {
        // Mode "0" always opens and mode "1" always asks first. Any other value opens on Wi-Fi and
        // asks on other networks.
        if ("0".equals(adFlipper.networkMode)) {
          adFlipper.openOffer(offerUrl, dialog);
        } else if ("1".equals(adFlipper.networkMode)) {
          infoPanel.setVisibility(View.VISIBLE);
          actionPanel.setVisibility(View.VISIBLE);
        } else {
          SDKUtils sdkUtils = new SDKUtils(context);
          if (sdkUtils.isWifi()) {
            adFlipper.openOffer(offerUrl, dialog);
          } else {
            infoPanel.setVisibility(View.VISIBLE);
            actionPanel.setVisibility(View.VISIBLE);
          }
        }
      }

    }
  }
}
