/*
 * Contract for an advert platform's reporter, together with the events that JHSDK sends to it.
 */
package com.welvotia.common.service.advert;

import android.content.Context;

/**
 * An advert platform's reporter; JHSDK hands it the SDK's events.
 */
public interface AdvertSdkObserver {

    /**
     * JHSDK sends every value here. Only SDK_PAY_FINISH comes with data, a JSONObject; the others
     * come with null.
     */
    enum AdvertStatusEnum {
        SDK_INIT, SDK_LOGIN, SDK_REGISTER, SDK_PAY_FINISH, ON_RESUME, ON_PAUSE
    }

    void reportAdvertEvent(Context context, AdvertStatusEnum advertStatusEnum, Object o);
}
