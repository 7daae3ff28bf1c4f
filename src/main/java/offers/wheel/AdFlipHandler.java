/*
 * Drives the automatic rotation of the ad flipper. Each what==0 message shows the next ad. When
 * the message carries [Context, Dialog, width, height] and the flipper is on screen, the handler
 * builds one more ad view while there are fewer views than ads. It then re-sends the same array
 * after that ad's interval in milliseconds, so the loop keeps itself going until an interval below
 * 1000 ms or an exception ends it.
 */
package offers.wheel;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

class AdFlipHandler extends Handler {

  final AdFlipper adFlipper;

  AdFlipHandler(AdFlipper adFlipper) {
    this.adFlipper = adFlipper;
  }

  @Override
  public void handleMessage(Message msg) {
    try {
      if (msg.what == 0 && adFlipper.flipper != null) {
        adFlipper.flipper.showNext();
        if (msg.obj != null && adFlipper.flipper.isShown()) {
          Object[] objs = (Object[]) msg.obj;
          Context context = (Context) objs[0];
          Dialog dialog = (Dialog) objs[1];
          int width = (Integer) objs[2];
          int heigth = (Integer) objs[3];
          AdInfo ad = adFlipper.createAdInfo(context, AdFlipper.ads);
          // Views are built lazily, one per tick, until the flipper has one child per entry in
          // AdFlipper.ads.
          if (adFlipper.flipper.getChildCount() < AdFlipper.ads.size() && ad != null) {
            LinearLayout adview = adFlipper.createAdLayout(ad, context, dialog, width, heigth);
            adFlipper.addAdView(ad, adFlipper.flipper, adview);
          }

          // 按广告的展示时长（毫秒）继续轮播；广告都已加入后按正在展示的广告
          Message newMsg = obtainMessage(0);
          newMsg.obj = objs;
          // When no new ad was built, the displayed child's index is used as an index into
          // AdFlipper.ads.
          int seconds = (ad != null ? ad : AdFlipper.ads.get(adFlipper.flipper.getDisplayedChild())).getInterval();
          // An interval under one second sends nothing, which stops the rotation. Example: 3000
          // reschedules in 3 s; 500 ends it.
          if (seconds >= 1000) {
            sendMessageDelayed(newMsg, seconds);
          }
        }
      }
    } catch (Exception e) {
      // A failure such as a bad cast of msg.obj is thrown before the next message is sent, so the
      // rotation stops.
      e.printStackTrace();
    }
  }

}
