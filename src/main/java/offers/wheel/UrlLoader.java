/*
 * Runnable that loads url into the given WebView. When url is empty it loads an empty
 * <html></html> document instead, which clears what the view was showing.
 */
package offers.wheel;

import android.webkit.WebView;

class UrlLoader implements Runnable {

  final WebPageHost host;
  final String url;
  final WebView webView;

  UrlLoader(WebPageHost host,String url,WebView webView) {
    this.host = host;
    this.url = url;
    this.webView = webView;
  }

  @Override
  public void run() {
    if (!StringUtils.isEmpty(url)) {
        webView.loadUrl(url);
    } else {
        webView.loadDataWithBaseURL("", "<html></html>",
                "text/html", "utf-8", "");
    }
  }

}
