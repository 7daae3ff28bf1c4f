/*
 * Cleanup run when the offers dialog is cancelled. It destroys the WebView, clears the shared
 * strings map so the next createView reloads it, calls onOffersClose on the AppListener stored
 * under listenerId, and posts the runnable stored under that id to the offer's handler. Each step
 * has its own try block, so one failure does not stop the rest.
 */
package offers.wheel;

import android.content.DialogInterface;
import android.webkit.WebView;

class WebCancelListener implements DialogInterface.OnCancelListener {

  final OffersWebView offersView;
  final WebView webView;

  WebCancelListener(OffersWebView offersView, WebView webView) {
    this.offersView = offersView;
    this.webView = webView;
  }
  @Override
  public void onCancel(DialogInterface dialog) {
    try {
      if (webView != null) {
        webView.destroy();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    OffersWebView.strings = null;

    try {
      if (offersView.listeners != null && offersView.listenerId != -1) {
        // The raw map is looked up with the boxed listenerId; a value of another type fails the
        // cast, which is caught and printed.
        AppListener listener = (AppListener) offersView.listeners.get(offersView.listenerId);
        if (listener != null) {
          listener.onOffersClose();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    try {
      if (offersView.handler != null && offersView.runnables != null && offersView.listenerId != -1) {
        Runnable run = (Runnable) offersView.runnables.get(offersView.listenerId);
        if (run != null) {
          offersView.handler.post(run);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
