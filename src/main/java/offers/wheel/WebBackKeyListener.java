/*
 * Back-key handling for the offers dialog, on the down event only. When closable is false it
 * closes the dialog at once; otherwise it steps back through the WebView history and closes the
 * dialog once no history remains. Each close cancels the dialog, which runs its cancel listener,
 * and resets pref_offers_shown and removes pref_user_id. Back down events are always consumed.
 */
package offers.wheel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.webkit.WebView;

class WebBackKeyListener implements DialogInterface.OnKeyListener {

  final OffersWebView offersView;
  final Dialog dialog;
  final WebView webView;

  WebBackKeyListener(OffersWebView offersView,Dialog dialog,WebView webView) {
    this.offersView = offersView;
    this.dialog = dialog;
    this.webView=webView;
  }

  @Override
  public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
    boolean b = false;
    if (keyCode == KeyEvent.KEYCODE_BACK && arg2.getAction() == KeyEvent.ACTION_DOWN) {
      // When the dialog isn't closable, the page history is skipped entirely.
      if (!offersView.closable && dialog.isShowing()) {
        dialog.cancel();
        SharedPreferences.Editor edit = offersView.prefs.edit();
        edit.putBoolean("pref_offers_shown", false);
        edit.remove("pref_user_id");
        // commit writes synchronously, so the reset is stored before the next key event.
        edit.commit();
      } else if (webView.canGoBack()) {
        webView.goBack();
      } else {
        if (dialog.isShowing()) {
          dialog.cancel();
          SharedPreferences.Editor edit = offersView.prefs.edit();
          edit.putBoolean("pref_offers_shown", false);
          edit.remove("pref_user_id");
          edit.commit();
        }
      }
      b = true;
    }
    return b;
  }

}
