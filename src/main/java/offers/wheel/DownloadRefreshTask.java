/*
 * Refresh task that AppConnect receives once a download starts. It reloads pageUrl only while the
 * dialog is still showing and both the WebView and pageUrl are set.
 */
package offers.wheel;

class DownloadRefreshTask extends RefreshTask {

    final WebDownloadListener listener;

      DownloadRefreshTask(WebDownloadListener listener) {
      this.listener = listener;
    }

    @Override
    protected void onRefresh() {
      if(listener.dialog!=null && listener.dialog.isShowing() && listener.offersView.webView!=null && !StringUtils.isEmpty(listener.offersView.pageUrl)){
          listener.offersView.webView.loadUrl(listener.offersView.pageUrl);
      }
    }

}
