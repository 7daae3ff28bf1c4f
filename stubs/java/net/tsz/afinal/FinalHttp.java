// Stand-in for the afinal library's FinalHttp: a small HTTP client whose GET and file download
// each run on a worker thread (see HttpHandler), with callbacks on the main looper.
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

public class FinalHttp {

    private int timeout = 10 * 1000;

    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** GET url; the callback's onSuccess gets the body as a String. */
    @SuppressWarnings("unchecked")
    public void get(String url, AjaxCallBack<? extends Object> callBack) {
        start(new HttpHandler<Object>(url, timeout, null, (AjaxCallBack<Object>) callBack));
    }

    /** GET url with params into the file target; isResume is ignored (always a full download). */
    public HttpHandler<File> download(String url, AjaxParams params, String target, boolean isResume,
            AjaxCallBack<File> callBack) {
        String query = params == null ? "" : params.toString();
        if (query.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        return start(new HttpHandler<File>(url, timeout, target, callBack));
    }

    private <T> HttpHandler<T> start(HttpHandler<T> handler) {
        new Thread(handler, "FinalHttp").start();
        return handler;
    }
}
