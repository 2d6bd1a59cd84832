/*
 * Reports app start, login, registration and payment events to the Tencent GDT action SDK through
 * one lazily created instance. reportAdvertEvent switches on the event: SDK_INIT installs a
 * privacy controller, resolves the channel and starts the SDK only when a usable userActionSetId
 * is present. Register and pay first go through the inherited inquiry requests; only when their
 * callback map carries report=true is the action logged to GDT and sent back with
 * apiReportRequest. Login and register tag the user as game id, underscore, user id, and ON_RESUME
 * logs another app start.
 */
package com.welvotia.common.service.advert.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.welvotia.common.api.module.fromid.ReadFromIdApi;
import com.welvotia.common.model.User;
import com.welvotia.common.service.advert.AdvertSdkObserver;
import com.welvotia.utils.ConfigJsonCatchUtil;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.device.DeviceUtils;
import com.welvotia.utils.futils.LoggerUtil;
import com.qq.gdt.action.ChannelType;
import com.qq.gdt.action.GDTAction;
import com.qq.gdt.action.PrivateController;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GDTAdvertApi extends BaseAdvert implements AdvertSdkObserver {


    private static GDTAdvertApi advertImpl;//sdk上报容器

    private GDTAdvertApi() {

    }

    /**
     * @return 本类对象
     */
    public static GDTAdvertApi getInstance() {
        if (advertImpl == null)
            advertImpl = new GDTAdvertApi();
        return advertImpl;
    }

    /**
     * Overwritten on every reportAdvertEvent call; the register and pay callbacks read it when
     * they run, so they use the most recently passed context.
     */
    private Context mContext;
    private String TAG = "GDTAction";

    private String userActionSetId;
    private String appSecretKey;
    /**
     * Null until the first SDK_INIT resolves it; on later inits the cached value is written back
     * to ReadFromIdApi.localPId instead of being resolved again.
     */
    private String channel;

    @Override
    public void reportAdvertEvent(final Context context, AdvertStatusEnum advertStatusEnum, Object o) {
        this.mContext = context;
        switch (advertStatusEnum) {
            case SDK_INIT:
                // The controller refuses phone-state access and hands GDT the value from
                // DeviceUtils.getUtma in place of an IMEI.
                GDTAction.setPrivateController(new PrivateController() {
                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        return DeviceUtils.getUtma(context);
                    }
                });

                //初始化广点通
                userActionSetId = "";
                LoggerUtil.d("gdt--获取到的userActionSetId:" + userActionSetId);
                appSecretKey = "";
                LoggerUtil.d("gdt--获取到的appSecretKey:" + appSecretKey);

                if (TextUtils.isEmpty(channel)) {
                    channel = ReadFromIdApi.getRealFromId(context);
                } else {
                    ReadFromIdApi.localPId = channel;
                }
                // Also rejects the literal text "null"; without a usable id both GDTAction.init
                // and the START_APP log are skipped.
                if (!TextUtils.isEmpty(userActionSetId) && !userActionSetId.equals("null")) {
                    Log.d("TeaLog", "AdSdk 广点通参数： " + "Useractionsetid:" + userActionSetId + " Appsecretkey:" + appSecretKey + " Channelid:" + channel);
                    GDTAction.init(context, userActionSetId, appSecretKey, ChannelType.CHANNEL_TENCENT, channel);
                    //启动上报
                    GDTAction.logAction("START_APP");
                }
                break;
            case SDK_LOGIN:
                // For example game id 123 and user id 456 give the unique id "123_456".
                GDTAction.setUserUniqueId(ConfigJsonCatchUtil.getQxGameId(mContext) + "_" + User.getInstance().userId);
                break;
            case SDK_REGISTER:

                apiRegisterInqueryRequest(mContext, o, new Callback1() {
                    @Override
                    public void onCallBack(Object value) {
                        if (value == null) return;
                        HashMap<String, Object> backMap = (HashMap<String, Object>) value;
                        // The map must hold a Boolean under "report"; unboxing a missing value
                        // would throw.
                        boolean report = (boolean) backMap.get("report");
                        if (report) {
                            //上报注册
                            GDTAction.logAction("REGISTER");
                            LoggerUtil.d(TAG, "广点通设置SDk注册");
                            boolean isRepeat = false;
                            // The register payload is optional here: isRepeat stays false unless o
                            // is a JSONObject carrying that key.
                            if (o != null && o instanceof JSONObject) {
                                JSONObject object = (JSONObject) o;
                                if (object.has("isRepeat")) {
                                    isRepeat = object.optBoolean("isRepeat");
                                }
                            }
                            apiReportRequest(mContext, "register", isRepeat, backMap);
                        }
                    }
                });
                // This runs right after the inquiry is started, not inside its callback, so the id
                // is set whether or not the registration is later reported.
                GDTAction.setUserUniqueId(ConfigJsonCatchUtil.getQxGameId(mContext) + "_" + User.getInstance().userId);
                break;
            case SDK_PAY_FINISH:
                //sdk充值完成
                apiPayInqueryRequest(mContext, o, new Callback1() {
                    @Override
                    public void onCallBack(Object value) {
                        if (value == null) return;
                        HashMap<String, Object> backMap = (HashMap<String, Object>) value;
                        boolean report = (boolean) backMap.get("report");
                        if (report) {
                            //上报充值
                            int order_amount = (int) backMap.get("order_amount");

                            // Unlike the register case, the pay payload is cast without a type
                            // check, so o must be a JSONObject.
                            JSONObject jsonObject = (JSONObject) o;
                            JSONObject params = new JSONObject();
                            try {
                                // Worked values: order_amount 600 gives "600"; body defaults to
                                // 元宝; a missing order_id turns into the text "null" through string
                                // concatenation.
                                params.put("value", order_amount + "");
                                params.put("name", jsonObject.optString("body", "元宝"));
                                params.put("order_id", jsonObject.opt("order_id") + "");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            LoggerUtil.d(TAG, "广点通设置充值数据" + params.toString());
                            //上报付费行为
                            GDTAction.logAction("PURCHASE", params);
                            boolean isRepeat = false;
                            if (jsonObject.has("isRepeat")) {
                                isRepeat = jsonObject.optBoolean("isRepeat");
                            }
                            apiReportRequest(mContext, "pay", isRepeat, backMap);
                        }
                    }
                });

                break;
            case ON_RESUME:
                // Each resume counts as one more START_APP; events with no case here, such as
                // ON_PAUSE, do nothing.
                GDTAction.logAction("START_APP");
                break;
        }

    }

    private void reportAppStart(Context mContext) {
    }

}
