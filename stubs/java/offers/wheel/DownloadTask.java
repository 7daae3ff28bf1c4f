// Stand-in for the offer-wall ad SDK's DownloadTask: what one app download is (its URL, file name
// and extra parameter) and, once handed to a Downloader, where it stands.
package offers.wheel;

import android.content.Context;

class DownloadTask {

    final Context context;
    final String url;
    final String name;
    final String extraParam;
    DownloadState state;

    DownloadTask(Context context, String url, String name) {
        this(context, url, name, "");
    }

    DownloadTask(Context context, String url, String name, String extraParam) {
        this.context = context;
        this.url = url;
        this.name = name;
        this.extraParam = extraParam;
    }
}
