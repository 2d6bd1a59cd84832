/*
 * Base for the advert reporters. It forwards their questions and reports to SdkServer, naming the
 * platform by the subclass's simple class name.
 */
package com.welvotia.common.service.advert.impl;

import android.content.Context;

import com.welvotia.server.SdkServer;
import com.welvotia.utils.callback.Callback1;

import java.util.HashMap;

/**
 * Asks the SDK backend whether an event is to be reported to the ad platform, and tells it what was
 * reported.
 */
public abstract class BaseAdvert {

    /**
     * Answers a HashMap with "report" (Boolean).
     */
    protected void apiRegisterInqueryRequest(Context context, Object o, Callback1 callback) {
        // The answer is delivered synchronously on the caller's thread. Renaming a subclass
        // changes the name the server sees.
        callback.onCallBack(SdkServer.advertInquery(getClass().getSimpleName(), "register", o));
    }

    /**
     * Answers a HashMap with "report" (Boolean) and "order_amount" (Integer, the payload's amount).
     */
    protected void apiPayInqueryRequest(Context context, Object o, Callback1 callback) {
        // Same path as the register inquiry, with type pay; o is the pay payload that JHSDK passed
        // to the reporter.
        callback.onCallBack(SdkServer.advertInquery(getClass().getSimpleName(), "pay", o));
    }

    protected void apiReportRequest(Context context, String type, boolean isRepeat, HashMap<String, Object> params) {
        // isRepeat and params are passed through unchanged; context is not used on this path.
        SdkServer.advertReport(getClass().getSimpleName(), type, isRepeat, params);
    }
}
