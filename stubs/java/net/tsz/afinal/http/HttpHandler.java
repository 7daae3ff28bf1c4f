// Stand-in for the afinal library's HttpHandler: one GET request run on a worker thread with
// java.net.HttpURLConnection (so the JVM's proxy settings apply). With no target file it answers
// the body as a UTF-8 String, with one it writes the body there (creating parent folders) and
// answers the File. Callbacks are posted to the main looper; after stop() none is made.
package net.tsz.afinal.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs as a plain Runnable on its own thread, while afinal's HttpHandler is an AsyncTask driving
 * Apache's DefaultHttpClient and takes that client and a charset in its constructor.
 */
public class HttpHandler<T> implements Runnable {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final int timeout;
    private final String target;
    private final AjaxCallBack<T> callBack;
    private volatile boolean stopped;

    /** target null: answer the body as a String; otherwise write it to that file. */
    public HttpHandler(String url, int timeout, String target, AjaxCallBack<T> callBack) {
        this.url = url;
        this.timeout = timeout;
        this.target = target;
        this.callBack = callBack;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        HttpURLConnection conn = null;
        File file = target == null ? null : new File(target);
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            final int status = conn.getResponseCode();
            if (status >= 400) {
                final String msg = "HTTP " + status + " " + conn.getResponseMessage();
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new IOException(msg), status, msg);
                    }
                });
                return;
            }
            long length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out;
            if (file != null) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new FileOutputStream(file);
            } else {
                out = new ByteArrayOutputStream();
            }
            try {
                copy(in, out, length);
            } finally {
                out.close();
                in.close();
            }
            final Object result = file != null ? file
                    : new String(((ByteArrayOutputStream) out).toByteArray(), "UTF-8");
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess((T) result);
                }
            });
        } catch (final Exception e) {
            if (file != null) {
                file.delete();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(e, 0, e.getMessage());
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void copy(InputStream in, OutputStream out, final long length) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        long lastPercent = -1;
        int n;
        while ((n = in.read(buffer)) != -1) {
            if (stopped) {
                throw new IOException("stopped");
            }
            out.write(buffer, 0, n);
            done += n;
            // progress only with a known length, at most once per percent
            if (length > 0 && done * 100 / length != lastPercent) {
                lastPercent = done * 100 / length;
                final long current = done;
                post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onLoading(length, current);
                    }
                });
            }
        }
    }

    private void post(final Runnable callback) {
        if (stopped || callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopped) {
                    callback.run();
                }
            }
        });
    }
}
