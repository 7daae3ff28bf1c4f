/*
 * Handles a download started from the offers page, using OffersWebView.downloadUrl, downloadName
 * and extraParam rather than the URL the WebView passes in. With no downloadUrl it shows the
 * localized wrong_url toast. Otherwise it builds a DownloadTask, registers a DownloadRefreshTask
 * with AppConnect when there is a dialog, starts the download and clears extraParam so it is sent
 * only once.
 */
package offers.wheel;

import android.app.Dialog;
import android.content.Context;
import android.webkit.DownloadListener;
import android.widget.Toast;

class WebDownloadListener implements DownloadListener {

  final OffersWebView offersView;
  final Context context;
  final Dialog dialog;

  WebDownloadListener(OffersWebView offersView,Context context,Dialog dialog) {
    this.offersView = offersView;
    this.context = context;
    this.dialog=dialog;
  }

  @Override
  public void onDownloadStart(String url, String userAgent,
      String contentDisposition, String mimetype, long contentLength) {
    if (StringUtils.isEmpty(offersView.downloadUrl)) {
      Toast.makeText(context, (CharSequence) OffersWebView.strings.get("wrong_url"),Toast.LENGTH_LONG).show();
    } else {
      // The constructor that takes the extra parameter is used only when it is non-empty.
      if (!StringUtils.isEmpty(offersView.extraParam)) {
          offersView.downloader = new DownloadTask(context, offersView.downloadUrl, offersView.downloadName, offersView.extraParam);
      } else {
          offersView.downloader = new DownloadTask(context, offersView.downloadUrl, offersView.downloadName);
      }

      if(dialog!=null) {
        try {
          // Registered before the download starts, so AppConnect can later reload the still-open
          // page.
          AppConnect.getInstance(context).setRefreshTask(new DownloadRefreshTask(this));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      offersView.startDownload(context,offersView.downloader,offersView.downloadUrl,offersView.downloadName,offersView.extraParam);

      offersView.extraParam = "";
    }
  }

}
