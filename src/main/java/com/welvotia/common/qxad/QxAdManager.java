/*
 * Loads an ad service implementation by class name through reflection, keeps it in a lazily
 * created singleton, and forwards init and show calls to it. initAd must run before showAd,
 * because showAd uses the implementation that initAd stores.
 */
package com.welvotia.common.qxad;

import android.app.Application;
import android.content.Context;

import com.welvotia.common.qxad.impl.AdShowCallBack;
import com.welvotia.common.qxad.impl.QxAdService;

public class QxAdManager {

    private static QxAdManager qxAdManager;
    QxAdService mAdImpl;

    public static QxAdManager getInstance() {
        if (qxAdManager == null) {
            qxAdManager = new QxAdManager();
        }
        return qxAdManager;
    }

    /**
     * 初始化广告sdk
     * 在application中调用
     */
    public void initAd(Application application, Context context) {
        // Loading is reflective, so when the class is absent or cannot be built the three
        // exceptions are only printed and the returned value is null; an implementation loaded
        // earlier is reused.
        mAdImpl = getCommonInterfaceImpl(context);
        mAdImpl.initAd(application, context);
    }


    public void showAd(AdShowCallBack adShowCallBack) {
        mAdImpl.showAd(adShowCallBack);
    }


    public QxAdService getCommonInterfaceImpl(Context context) {
        try {
            if (mAdImpl == null) {
                Class<QxAdService> qxAdServiceClass = (Class<QxAdService>) Class.forName("com.welvotia.ad.QxAdApi");
                mAdImpl = qxAdServiceClass.newInstance();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return mAdImpl;
    }
}
