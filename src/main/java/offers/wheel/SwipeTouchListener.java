/*
 * Touch listener on the ad flipper. It records the down and up X positions in
 * AdFlipper.touchStartX and touchEndX, which SwipeRunnable and ActionClickListener compare. On
 * lift it posts a SwipeRunnable that decides whether to flip. The listener also carries the
 * context, dialog, size and four animations SwipeRunnable needs to build new ad views and animate
 * the change. A cancelled gesture hides the info and action panels.
 */
package offers.wheel;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

class SwipeTouchListener implements View.OnTouchListener {

  final AdFlipper adFlipper;
  final LinearLayout infoPanel;
  final LinearLayout actionPanel;
  final TranslateAnimation nextInAnim;
  final TranslateAnimation nextOutAnim;
  final Context context;
  final Dialog dialog;
  final int width;
  final int heigth;
  final TranslateAnimation prevInAnim;
  final TranslateAnimation prevOutAnim;

  SwipeTouchListener(AdFlipper adFlipper, LinearLayout infoPanel, LinearLayout actionPanel,
      TranslateAnimation nextInAnim, TranslateAnimation nextOutAnim, Context context, Dialog dialog,
      int width, int heigth, TranslateAnimation prevInAnim, TranslateAnimation prevOutAnim) {
    this.adFlipper = adFlipper;
    this.infoPanel = infoPanel;
    this.actionPanel = actionPanel;
    this.nextInAnim = nextInAnim;
    this.nextOutAnim = nextOutAnim;
    this.context = context;
    this.dialog = dialog;
    this.width = width;
    this.heigth = heigth;
    this.prevInAnim = prevInAnim;
    this.prevOutAnim = prevOutAnim;
  }

  @SuppressLint("NewApi")
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        adFlipper.touchStartX = event.getX();
        break;
      case MotionEvent.ACTION_CANCEL:
        infoPanel.setVisibility(View.INVISIBLE);
        actionPanel.setVisibility(View.INVISIBLE);
        break;
      case MotionEvent.ACTION_UP:
        // touchEndX is updated only when the flipper, container and ad list all exist; otherwise
        // the value from an earlier gesture remains.
        if (adFlipper.flipper != null && adFlipper.container != null && AdFlipper.ads != null) {
          adFlipper.touchEndX = event.getX();
          if (AdFlipper.handler != null) {
            // Posting rather than running directly makes the flip happen after this touch event
            // has been handled.
            AdFlipper.handler.post(new SwipeRunnable(this));
          }
        }
        break;
      default:

        break;
    }

    // Returning false leaves the event unconsumed, so other handlers on the view, such as a click
    // listener, still receive it.
    return false;
  }

}
