// Stand-in for the Alipay SDK's PayTask: a billing service that never takes money. pay() always
// answers "not paid" (resultStatus 6001, cancelled by the user). Only test code may make it answer
// paid: a helper class in this package under src/test sets nextResult, which the next pay() call
// returns once instead. Nothing in main code sets it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    /** For tests only: the answer of the next pay() call, used once. */
    static volatile String nextResult = null;

    public PayTask(Activity activity) {
    }

    /** Blocking; call it on a worker thread. */
    public String pay(String orderInfo) {
        synchronized (PayTask.class) {
            String result = nextResult;
            nextResult = null;
            return result != null ? result : UNPAID;
        }
    }
}
