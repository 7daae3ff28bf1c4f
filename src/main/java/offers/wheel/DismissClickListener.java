/*
 * Click handler that cancels the given dialog rather than dismissing it, so the dialog's
 * OnCancelListener also runs.
 */
package offers.wheel;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

  final AdFlipper adFlipper;
  final Dialog dialog;

  DismissClickListener(AdFlipper adFlipper, Dialog dialog) {
    this.adFlipper = adFlipper;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.cancel();
  }

}
