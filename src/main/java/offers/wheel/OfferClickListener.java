/*
 * Click handler for confirming an offer from the info and action panels. It opens the offer URL
 * through AdFlipper.openOffer with the dialog, then hides both panels with INVISIBLE so they are
 * closed again after the click.
 */
package offers.wheel;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

class OfferClickListener implements View.OnClickListener {

  final AdFlipper adFlipper;
  final String offerUrl;
  final Dialog dialog;
  final LinearLayout infoPanel;
  final LinearLayout actionPanel;

  OfferClickListener(AdFlipper adFlipper, String offerUrl, Dialog dialog, LinearLayout infoPanel,
      LinearLayout actionPanel) {
    this.adFlipper = adFlipper;
    this.offerUrl = offerUrl;
    this.dialog = dialog;
    this.infoPanel = infoPanel;
    this.actionPanel = actionPanel;
  }

  @Override
  public void onClick(View v) {
    adFlipper.openOffer(offerUrl, dialog);
    infoPanel.setVisibility(View.INVISIBLE);
    actionPanel.setVisibility(View.INVISIBLE);
  }

}
