// Stand-in for the afinal library's AjaxCallBack: what a FinalHttp request reports, always on the
// main looper: onStart, then onLoading(total, done) while a download with a known length goes on,
// then onSuccess or onFailure. Every method is a no-op until overridden.
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

    public void onStart() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /** errorNo is the HTTP status (400 or more), or 0 when no answer came. */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
