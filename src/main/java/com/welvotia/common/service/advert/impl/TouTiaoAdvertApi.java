/*
 * Reports init, lifecycle, registration and payment events to ByteDance's AppLog and BDConvert
 * SDKs through a lazily created instance. SDK_INIT reads the app id from config and the channel
 * from HumeSDK, falling back to ReadFromIdApi, and publishes the channel in localPId; AppLog is
 * set up only when both are non-empty, with an OAID observer that saves the id and an event
 * observer that passes AppLog's register and purchase events on to the server report. Resume and
 * pause reach AppLog only after an SDK_INIT, and a pay report is skipped when its order id equals
 * the previous one.
 */
package com.welvotia.common.service.advert.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IEventObserver;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.hume.readapk.HumeSDK;
import com.welvotia.common.api.module.fromid.ReadFromIdApi;
import com.welvotia.common.service.advert.AdvertSdkObserver;
import com.welvotia.utils.ConfigJsonCatchUtil;
import com.welvotia.utils.device.DeviceUtils;
import com.welvotia.utils.futils.LoggerUtil;
import com.welvotia.utils.storage.SpUtils;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class TouTiaoAdvertApi extends BaseAdvert implements AdvertSdkObserver {

    String appid;
    String channel = "";
    boolean isRepeat = false;

    private static TouTiaoAdvertApi advertImpl;
    /**
     * Each map is reused for every matching AppLog event, so each report overwrites the same two
     * keys and sends the same map object again.
     */
    private HashMap<String, Object> registerMap = new HashMap<>();
    private HashMap<String, Object> payMap = new HashMap<>();
    /**
     * Set at the end of any SDK_INIT, also when AppLog.init was skipped for an empty app id or
     * channel.
     */
    private boolean sdkInit = false;
    private Context mContext;

    public static TouTiaoAdvertApi getInstance() {
        if (advertImpl == null)
            advertImpl = new TouTiaoAdvertApi();
        return advertImpl;
    }

    private IOaidObserver.Oaid moaid;
    /**
     * Only the last reported order id is kept: orders A, A are reported once, but A, B, A are
     * reported three times.
     */
    private String currentReportOrder = "";
    /**
     * Counts OAID callbacks; it is incremented from the AppLog observer.
     */
    int oaidLoadCount = 0;


    ExecutorService executorService = Executors.newCachedThreadPool();

    @Override
    public void reportAdvertEvent(final Context context, AdvertStatusEnum advertStatusEnum, Object o) {
        // Stored on every call; the event observer reads this field later, so it reports with the
        // most recent context.
        this.mContext = context;
        switch (advertStatusEnum) {
            case SDK_INIT:
                //初始化头条
                appid = ConfigJsonCatchUtil.getToutiaoAppId(context);
                LoggerUtil.d("client--获取到的appid:" + appid);
                channel = HumeSDK.getChannel(context);
                LoggerUtil.d("client--获取到头条提供的包id:" + channel, "jhyx_event");
                if (TextUtils.isEmpty(channel)) {
                    channel = ReadFromIdApi.getRealFromId(context);
                }
                // localPId is set from whichever source supplied the channel, before the app id
                // check, so it is updated even when AppLog is not started.
                ReadFromIdApi.localPId = channel;


                if (!TextUtils.isEmpty(appid) && !TextUtils.isEmpty(channel)) {
                    //初始化头条
                    AppLog.setOaidObserver(new IOaidObserver() {
                        @Override
                        public void onOaidLoaded(Oaid oaid) {
                            LoggerUtil.d("JHSDKLog toutiao getoaid:" + oaid.id);
                            // The OAID is persisted through SpUtils under KEY_OAID each time the
                            // SDK reports one.
                            SpUtils.putStringValue(context, SpUtils.KEY_OAID, oaid.id);
                            oaidLoadCount++;
                            LoggerUtil.d("getDid:" + AppLog.getDid());
                        }
                    });
                    Log.d("JHSDKLog", "JHSDK 头条参数： " + "channel:" + channel + " appid:" + appid);
                    InitConfig config = new InitConfig(appid, channel);
                    config.setUriConfig(0);
                    config.setAutoStart(true);
                    config.setEnablePlay(true);
                    config.setLogEnable(true);
                    config.setAutoTrackEnabled(true);
                    AppLog.setEncryptAndCompress(false);
                    config.setLogger(new ILogger() {//输出日志
                        @Override
                        public void log(String msg, Throwable throwable) {
                            Log.d("JHSDKLog", "msg:" + msg + "| throwable: " + throwable);
                        }
                    });
                    // The Android id becomes the AppLog user id, set before init.
                    AppLog.setUserUniqueID(DeviceUtils.getAndroidId(context));//同头条同步sdk的userId
                    BDConvert.getInstance().init(context, AppLog.getInstance());
                    AppLog.init(context, config);
                    LoggerUtil.d("client--头条初始化完成，当前包id：" + ReadFromIdApi.localPId, "jhyx_event");
                    AppLog.addEventObserver(new IEventObserver() {
                        @Override
                        public void onEvent(String category, String tag, String label, long value, long extValue, String extJson) {
                            LoggerUtil.d("JHSDKLog onEvent:" + category + "," + tag + "," + label + "," + value + "," + extValue + "," + extJson);

                        }

                        @Override
                        public void onEventV3(String event, JSONObject jsonObject) {
                            LoggerUtil.d("JHSDKLog onEventV3:" + event + "," + jsonObject.toString());

                            // This local isRepeat hides the field of the same name and is read
                            // from the event JSON, defaulting to false.
                            boolean isRepeat = false;
                            if (jsonObject.has("isRepeat")) {
                                isRepeat = jsonObject.optBoolean("isRepeat");

                            }
                            // AppLog's register and purchase echoes are forwarded with the event
                            // JSON as receipt.
                            if (event.equals("register")) {
                                registerMap.put("ad_platform_confirm", true);
                                registerMap.put("ad_platform_receipt", jsonObject.toString());
                                apiReportRequest(mContext, "register", isRepeat, registerMap);
                            }
                            if (event.equals("purchase")) {
                                payMap.put("ad_platform_confirm", true);
                                payMap.put("ad_platform_receipt", jsonObject.toString());
                                apiReportRequest(mContext, "pay", isRepeat, payMap);
                            }
                        }
                    });
                }
                sdkInit = true;
                break;
            case ON_RESUME:
                if (sdkInit) {
                    AppLog.onResume(context);
                }
                break;
            case ON_PAUSE:
                if (sdkInit) {
                    AppLog.onPause(context);
                }
                break;
            case SDK_REGISTER:
                LoggerUtil.d("JHSDKLog-toutiao-SDK_REGISTER");
                // Registration goes straight to GameReportHelper with method "sdk" and success
                // true, with no server inquiry first.
                GameReportHelper.onEventRegister("sdk", true);
                break;
            case SDK_PAY_FINISH:
                //sdk充值完成
                JSONObject data = (JSONObject) o;//获取订单

                // The payload must be a non-null JSONObject; a missing order_id compares as "no",
                // so two payloads both without an id count as a repeat.
                if (currentReportOrder.equals(data.optString("order_id", "no"))) {
                    LoggerUtil.d("头条充值重复上报");
                    return;
                }

                // The id is recorded before the purchase is reported, so a repeat is judged
                // against the last attempted order.
                currentReportOrder = data.optString("order_id", "no");

                // amount is divided with integer division, e.g. 650 gives 6 and 99 gives 0; a
                // missing amount reports 0, and the other fields fall back to the defaults shown.
                GameReportHelper.onEventPurchase(data.optString("content_type", ""), data.optString("body", "元宝")
                        , data.optString("content_id", "")
                        , data.optInt("content_num", 1)
                        , data.optString("pay_type", "sdk")
                        , data.optString("currency", "CNY"), data.optBoolean("is_success", true), data.optInt("amount") / 100);
                LoggerUtil.d("头条充值上报成功");
                break;
        }
    }
}
