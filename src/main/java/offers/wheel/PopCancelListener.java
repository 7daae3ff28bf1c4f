/*
 * When the pop-up dialog is cancelled, forwards the event to AdFlipper.popListener.onPopClose, so
 * popListener must be set first.
 */
package offers.wheel;

import android.content.DialogInterface;

class PopCancelListener implements DialogInterface.OnCancelListener {

  final AdFlipper adFlipper;

  PopCancelListener(AdFlipper adFlipper) {
    this.adFlipper = adFlipper;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    adFlipper.popListener.onPopClose();
  }

}
