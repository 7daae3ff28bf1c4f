// Stand-in for the offer-wall ad SDK's Downloader: hands an app download to FinalHttp, into
// <cache dir>/downloads/<file name>, records the outcome on the DownloadTask, and after a
// finished download runs the refresh task set on AppConnect.
package offers.wheel;

import android.content.Context;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.File;

class Downloader {

    /** A stable non-negative id for a download URL. */
    static long getDownloadId(Context context, String url) {
        return url == null ? 0 : url.hashCode() & 0x7fffffff;
    }

    void download(final Context context, final DownloadTask task, String url, String extraParam,
            int packageId, String fileName) {
        if (StringUtils.isEmpty(fileName)) {
            fileName = packageId + ".apk";
        }
        File target = new File(new File(context.getCacheDir(), "downloads"), fileName);
        task.state = DownloadState.DOWNLOADING;
        new FinalHttp().download(url, new AjaxParams(), target.getAbsolutePath(), false,
                new AjaxCallBack<File>() {
                    @Override
                    public void onSuccess(File file) {
                        task.state = DownloadState.FINISHED;
                        AppConnect.getInstance(context).refresh();
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        task.state = DownloadState.FAILED;
                    }
                });
    }
}
