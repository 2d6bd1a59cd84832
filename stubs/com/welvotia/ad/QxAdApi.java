/*
 * Stand-in for the ad plug-in that QxAdManager loads by name. No ad network is reached: showAd
 * before initAd fails, after it the ad is reported shown.
 */
package com.welvotia.ad;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.welvotia.common.qxad.impl.AdShowCallBack;
import com.welvotia.common.qxad.impl.QxAdService;

public class QxAdApi implements QxAdService {

    private boolean initialised;

    public QxAdApi() {
    }

    @Override
    public void initAd(Application application, Context context) {
        initialised = true;
        Log.d("QxAdApi", "initAd");
    }

    @Override
    public void showAd(AdShowCallBack adShowCallBack) {
        if (!initialised) {
            adShowCallBack.onAdFailed(-1, "广告未初始化");
            return;
        }
        adShowCallBack.onAdShow();
    }
}
