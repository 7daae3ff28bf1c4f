// Stand-in for the offer-wall ad SDK's OffersWebViewClient: the WebViewClient of an offers page.
// It hides the page's progress bar once a page has loaded. A link to an .apk file is not loaded:
// its URL and file name become the page's download and are handed to the page's download
// listener (WebDownloadListener), which starts it.
package offers.wheel;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

class OffersWebViewClient extends WebViewClient {

    final OffersWebView offersView;
    final Context context;
    final Dialog dialog;

    OffersWebViewClient(OffersWebView offersView, Context context, Dialog dialog) {
        this.offersView = offersView;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = url == null ? null : Uri.parse(url);
        String path = uri == null ? null : uri.getPath();
        if (path == null || !path.toLowerCase(Locale.US).endsWith(".apk")) {
            return false;
        }
        offersView.downloadUrl = url;
        offersView.downloadName = uri.getLastPathSegment();
        new WebDownloadListener(offersView, context, dialog).onDownloadStart(url, null, null,
                "application/vnd.android.package-archive", -1);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (offersView.progressBar != null) {
            offersView.progressBar.setVisibility(View.GONE);
        }
    }
}
