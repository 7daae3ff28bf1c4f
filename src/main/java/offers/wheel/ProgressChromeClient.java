/*
 * Forwards WebView load progress (0–100) to OffersWebView.progressBar, which createView creates
 * before it installs this client.
 */
package offers.wheel;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

  final OffersWebView offersView;

  ProgressChromeClient(OffersWebView offersView) {
    this.offersView = offersView;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    offersView.progressBar.setProgress(newProgress);
  }

}
