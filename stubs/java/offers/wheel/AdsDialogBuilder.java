// Stand-in for the offer-wall ad SDK's AdsDialogBuilder: a title-less dialog showing the offers
// page an OfferConfig describes.
package offers.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class AdsDialogBuilder {

    public Dialog build(Context context, OfferConfig offer) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new OffersWebView().createView(context, null, offer, dialog));
        return dialog;
    }
}
