/*
 * Writes log lines under one fixed tag, each prefixed with the caller's file, method and line.
 * Output is filtered by comparing the public logLevel threshold with Android's Log priority
 * constants. The prefix comes from a walk up the current thread's stack to the first frame outside
 * the logging code.
 */
package com.altetro.wheel.utils;

import android.util.Log;

import com.altetro.wheel.common.Constant;

/**
 * 输出日志的工具类
 */
public class LogUtil {

    private static String TAG = "qdzr";

    /**
     * Lower values let more through: with the default VERBOSE (2), v, d, w and e all log; setting
     * WARN (5) drops v and d.
     */
    public static int logLevel = Log.VERBOSE;

    private static String getPosition() {
        String name = null;
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();
        if (sts != null) {
            for (StackTraceElement st : sts) {
                if (st.isNativeMethod()) {
                    continue;
                }
                // Skips the Thread.getStackTrace frame itself at the top of the trace.
                if (st.getClassName().equals(Thread.class.getName())) {
                    continue;
                }

                /** Skip frames of this logging class. */
                if (st.getClassName().contains("LogUtil")) {
                    continue;
                }
                // makeup '[FileName$MethodName$line]', with the class name for a frame without a file name
                String file = st.getFileName() == null ? st.getClassName() : st.getFileName().split("\\.")[0];
                name = "[" + file + "$" + st.getMethodName() + "$"
                        + st.getLineNumber() + "]";
                return name;
            }
        }
        return name;
    }

    public static void i(Object message) {
        if (Constant.isDebug) {
            // info output is switched off
        }
    }

    public static void v(Object message) {
        if (logLevel <= Log.VERBOSE) {
            String pos = getPosition();
            String msg;
            if (pos != null) {
                msg = pos + " - " + message;
            } else {
                // With no position and a null message this throws NullPointerException; with a
                // position, a null message is appended as "null".
                msg = message.toString();
            }
            Log.v(TAG, msg);
        }
    }

    public static void w(Object message) {
        if (logLevel <= Log.WARN) {
            String pos = getPosition();
            String msg;
            if (pos != null) {
                msg = pos + " - " + message;
            } else {
                msg = message.toString();
            }
            Log.w(TAG, msg);
        }
    }

    public static void e(Object message) {
        if (logLevel <= Log.ERROR) {
            String pos = getPosition();
            String msg;
            if (pos != null) {
                msg = pos + " - " + message;
            } else {
                msg = message.toString();
            }
            Log.e(TAG, msg);
        }
    }

    /*
     * Use this for show more detail 
     */
    public void e(Exception ex) {
        if (logLevel <= Log.ERROR) {
            // Builds one multi-line entry: a header with the position and exception, then a "[
            // File:line ]" line for each frame, each ending in CRLF.
            StringBuffer sb = new StringBuffer();
            String name = getPosition();
            StackTraceElement[] sts = ex.getStackTrace();
            if (name != null) {
                sb.append(name + " - " + ex + "\r\n");
            } else {
                sb.append(ex + "\r\n");
            }
            if (sts != null && sts.length > 0) {
                for (StackTraceElement st : sts) {
                    if (st != null) {
                        sb.append("[ " + st.getFileName() + ":" + st.getLineNumber() + " ]\r\n");
                    }
                }
            }
            Log.e(TAG, sb.toString());
        }
    }

    public void d(Object message) {
        if (logLevel <= Log.DEBUG) {
            String pos = getPosition();
            String msg;
            if (pos != null) {
                msg = pos + " - " + message;
            } else {
                msg = message.toString();
            }
            Log.d(TAG, msg);
        }
    }

}
