/*
 * Declares the two calls that the ad plug-in answers: initAd, which takes the application and a
 * context, and showAd, which reports back through AdShowCallBack.
 */
package com.welvotia.common.qxad.impl;

import android.app.Application;
import android.content.Context;

/**
 * The ad plug-in's interface; QxAdManager loads the implementation com.welvotia.ad.QxAdApi by name.
 */
public interface QxAdService {

    void initAd(Application application, Context context);

    void showAd(AdShowCallBack adShowCallBack);
}
