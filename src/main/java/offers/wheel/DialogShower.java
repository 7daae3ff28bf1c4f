/*
 * Runnable that builds the offer dialog with AdsDialogBuilder, from AdFlipper's context and the
 * given OfferConfig, and shows it.
 */
package offers.wheel;

class DialogShower implements Runnable {

  final AdFlipper adFlipper;
  final OfferConfig offer;

  DialogShower(AdFlipper adFlipper, OfferConfig offer) {
    this.adFlipper = adFlipper;
    this.offer = offer;
  }

  @Override
  public void run() {
    AdsDialogBuilder dialogBuilder = new AdsDialogBuilder();
    dialogBuilder.build(adFlipper.context, offer).show();
  }

}
