/*
 * Result of a showAd request: either the ad was shown, or it failed with a code and message.
 */
package com.welvotia.common.qxad.impl;

public interface AdShowCallBack {

    void onAdShow();

    void onAdFailed(int code, String msg);
}
