/*
 * Click handler that hides the info and action panels shown by ActionClickListener. It uses
 * INVISIBLE, so the panels keep their layout space and the ad view does not shift.
 */
package offers.wheel;

import android.view.View;
import android.widget.LinearLayout;

class HidePanelClickListener implements View.OnClickListener {

  final AdFlipper adFlipper;
  final LinearLayout infoPanel;
  final LinearLayout actionPanel;

  HidePanelClickListener(AdFlipper adFlipper, LinearLayout infoPanel, LinearLayout actionPanel) {
    this.adFlipper = adFlipper;
    this.infoPanel = infoPanel;
    this.actionPanel = actionPanel;
  }

  @Override
  public void onClick(View v) {
    infoPanel.setVisibility(View.INVISIBLE);
    actionPanel.setVisibility(View.INVISIBLE);
  }

}
