/*
 * Runs on AdFlipper.handler after a finger lift and turns a sideways drag of more than 100 px into
 * a page change. A leftward drag shows the next ad and a rightward drag the previous one, each
 * with SwipeTouchListener's matching slide animations. Afterwards it adds at most one more ad view
 * while the flipper has fewer views than there are ads, so views are built as the user swipes.
 */
package offers.wheel;

import android.annotation.SuppressLint;
import android.widget.LinearLayout;

class SwipeRunnable implements Runnable {

  final SwipeTouchListener listener;

  SwipeRunnable(SwipeTouchListener listener) {
    this.listener = listener;
  }

  @SuppressLint("NewApi")
  @Override
  public void run() {
    AdFlipper adFlipper = listener.adFlipper;
    // Example: start 300, end 150 gives 150 > 100, so the next ad slides in.
    if (adFlipper.touchStartX - adFlipper.touchEndX > 100) {
      adFlipper.flipper.setInAnimation(listener.nextInAnim);
      adFlipper.flipper.setOutAnimation(listener.nextOutAnim);
      adFlipper.flipper.showNext();
      if (adFlipper.flipper.getChildCount() < AdFlipper.ads.size()) {
        AdInfo ad = adFlipper.createAdInfo(listener.context, AdFlipper.ads);
        if (ad != null) {
          LinearLayout adview = adFlipper.createAdLayout(ad, listener.context, listener.dialog, listener.width, listener.heigth);
          adFlipper.addAdView(ad, adFlipper.flipper, adview);
        }
      }
    } else if (adFlipper.touchStartX - adFlipper.touchEndX < -100) {
      adFlipper.flipper.setInAnimation(listener.prevInAnim);
      adFlipper.flipper.setOutAnimation(listener.prevOutAnim);
      adFlipper.flipper.showPrevious();
      if (adFlipper.flipper.getChildCount() < AdFlipper.ads.size()) {
        AdInfo ad = adFlipper.createAdInfo(listener.context, AdFlipper.ads);
        if (ad != null) {
          LinearLayout adview = adFlipper.createAdLayout(ad, listener.context, listener.dialog, listener.width, listener.heigth);
          adFlipper.addAdView(ad, adFlipper.flipper, adview);
        }
      }
    }
  }

}
