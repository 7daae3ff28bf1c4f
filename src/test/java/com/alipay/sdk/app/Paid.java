package com.alipay.sdk.app;

/** Test helper: the next PayTask.pay() answers paid (resultStatus 9000). */
public final class Paid {

    public static void next() {
        PayTask.nextResult = "resultStatus={9000};memo={};result={}";
    }
}
