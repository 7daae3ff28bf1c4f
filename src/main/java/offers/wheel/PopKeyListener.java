/*
 * Key handler for the pop-up dialog. It swallows the back key's down event while
 * AdFlipper.cancelable is false, so back cannot close the dialog, and returns false for every
 * other event.
 */
package offers.wheel;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PopKeyListener implements DialogInterface.OnKeyListener {

  final AdFlipper adFlipper;

  PopKeyListener(AdFlipper adFlipper) {
    this.adFlipper = adFlipper;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
        && !adFlipper.cancelable) {
      return true;
    }
    return false;
  }

}
