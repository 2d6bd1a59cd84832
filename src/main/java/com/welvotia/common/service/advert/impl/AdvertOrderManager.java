/*
 * Deprecated singleton that keeps the latest recharge order and channel id in memory, can store
 * and read one JSON string in its own preference file, and cancels a shared timer. The instance
 * holds the Context passed to the first getInstance call; later contexts are ignored.
 */
package com.welvotia.common.service.advert.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvotia.common.model.JHOrder;
import com.welvotia.utils.futils.LoggerUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

@Deprecated
public class AdvertOrderManager {

    private static AdvertOrderManager orderManager;
    private Context mContext;
    private static final String SAVE_ID = "gowan_adver_order";
    private static final String SAVE_ADVERT_ID = "advert";

    private ExecutorService executorService;
    private String chandID;//渠道id

    /**
     * 冲值订单
     */
    private JHOrder mCommonSdkChargeInfo;

    private AdvertOrderManager(Context context) {
        this.mContext = context;
        executorService = Executors.newCachedThreadPool();
    }

    public static AdvertOrderManager getInstance(Context context) {
        if (orderManager == null) {
            orderManager = new AdvertOrderManager(context);
        }
        return orderManager;
    }


    /**
     * 保存充值信息
     */
    public void saveOrderInfo(JHOrder chargeInfo, String chanId) {
        // chargeInfo must not be null, since its amount is read for the log before anything is
        // stored; each call replaces the previous order and channel.
        LoggerUtil.d("保存订单信息" + chargeInfo.getAmount());
        this.mCommonSdkChargeInfo = chargeInfo;
        this.chandID = chanId;
    }

    private void saveAdvertOrder(JSONObject result) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SAVE_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SAVE_ADVERT_ID, result.toString());
        // commit writes to disk before returning, unlike apply, and overwrites any earlier saved
        // order.
        editor.commit();
    }

    private String getAdvertOrder() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SAVE_ID, Context.MODE_PRIVATE);
        // Returns the empty default when no order was saved.
        return sharedPreferences.getString(SAVE_ADVERT_ID, "");
    }


    private static Timer timer;
    private static TimerTask task;

    //结束订单
    public void cancelOrder() {
        // The null check makes repeated calls harmless, and a cancelled Timer cannot be reused, so
        // the field is cleared.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
