/*
 * Entry point a game calls for init, login, logout, pay, role reports, exit and lifecycle events.
 * State lives in two singletons: initSuccess here, and the shared User that login fills and logout
 * empties. login needs a successful init, and pay and the role reports need a non-empty userId, so
 * the calls must come in that order. SDK events are forwarded through report to the TouTiao and
 * GDT advert reporters. Results go to the one onSDKListener that the latest init set.
 */
package com.welvotia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.common.service.advert.AdvertSdkObserver.AdvertStatusEnum;
import com.welvotia.common.service.advert.impl.GDTAdvertApi;
import com.welvotia.common.service.advert.impl.TouTiaoAdvertApi;
import com.welvotia.common.util.ConfigUtil;
import com.welvotia.server.SdkServer;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.device.DeviceUtils;
import com.welvotia.utils.futils.LoggerUtil;
import com.welvotia.utils.ui.DialogUtil;
import com.welvotia.utils.ui.FindResHelper;
import com.welvotia.utils.ui.ToastUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The SDK's entry point. Every listener call is made on the main thread, whatever thread the SDK
 * was called from.
 */
public class JHSDK {

    public static final int CODE_INIT_FAILED = 1001;
    public static final int CODE_NOT_INIT = 1002;
    public static final int CODE_NOT_LOGIN = 1003;
    public static final int CODE_PAY_FAILED = 1004;

    private static JHSDK jhsdk;
    /**
     * Set by each init and read by every callback, so any call made before the first init that
     * reaches the listener finds it null.
     */
    private onSDKListener mListener;
    /**
     * Set only by an init that passes the app-id check and never cleared; login checks it.
     */
    private boolean initSuccess = false;

    /**
     * Created lazily on first call; not synchronised.
     */
    public static JHSDK getInstance() {
        if (jhsdk == null)
            jhsdk = new JHSDK();
        return jhsdk;
    }

    public interface onSDKListener {
        void onInitSuccess();

        void onInitFailed(int code, String msg);

        void onLoginSuccess(User user);

        void onLoginFailed(int code, String msg);

        void onPaySuccess(JHOrder order);

        void onPayFailed(int code, String msg);

        void onLogout();

        void onExitSuccess();
    }

    /**
     * A later init replaces the listener. The advert reporters are started by the first successful
     * init only.
     */
    public void init(Activity activity, JHInitParams params, onSDKListener listener) {
        // The listener is stored before the app-id check, so even a failed init replaces the
        // previous listener and receives the failure.
        mListener = listener;
        // The toast and resource helpers are set up before the check, so they work even when init
        // fails.
        ToastUtil.getToastUtil().init(activity);
        FindResHelper.init(activity);
        if (TextUtils.isEmpty(ConfigUtil.getAppId(activity))) {
            LoggerUtil.d("初始化失败: GAME_APPID未配置");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onInitFailed(CODE_INIT_FAILED, "GAME_APPID未配置");
                }
            });
            return;
        }
        if (!initSuccess) {
            initSuccess = true;
            report(activity, AdvertStatusEnum.SDK_INIT, null);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onInitSuccess();
            }
        });
    }

    public void login(Activity activity) {
        if (!initSuccess) {
            LoggerUtil.d("登录失败: SDK未初始化");
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onLoginFailed(CODE_NOT_INIT, "SDK未初始化");
                }
            });
            return;
        }
        // The server signs in with this install's persistent id from DeviceUtils.getUtma, so the
        // same install maps to the same account; the call blocks the calling thread.
        HashMap<String, Object> account = SdkServer.signIn(DeviceUtils.getUtma(activity));
        final User user = User.getInstance();
        user.userId = (String) account.get("userId");
        user.userName = (String) account.get("userName");
        user.sign = (String) account.get("sign");
        user.timestamp = (String) account.get("timestamp");
        // A new account is reported as a register before the login report, so the platforms see
        // SDK_REGISTER before SDK_LOGIN.
        if ((Boolean) account.get("isNew")) {
            report(activity, AdvertStatusEnum.SDK_REGISTER, null);
        }
        report(activity, AdvertStatusEnum.SDK_LOGIN, null);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onLoginSuccess(user);
            }
        });
    }

    public void logout(Activity activity) {
        User user = User.getInstance();
        // Logging out while signed out changes nothing and does not call onLogout.
        if (TextUtils.isEmpty(user.userId)) {
            LoggerUtil.d("注销忽略: 未登录");
            return;
        }
        // Clearing userId is what later makes pay and the role reports refuse to run.
        user.userId = null;
        user.userName = null;
        user.sign = null;
        user.timestamp = null;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onLogout();
            }
        });
    }

    public void pay(Activity activity, final JHOrder order) {
        String userId = User.getInstance().userId;
        if (TextUtils.isEmpty(userId)) {
            payFailed(activity, CODE_NOT_LOGIN, "未登录");
            return;
        }
        // SdkServer receives the order as its toString text; a false answer becomes
        // CODE_PAY_FAILED and nothing is reported to the advert platforms.
        if (!SdkServer.pay(userId, order.toString())) {
            payFailed(activity, CODE_PAY_FAILED, "支付未完成");
            return;
        }
        // Only three order fields go to the advert platforms. For example, an order with cpOrderId
        // o1, amount 600 and productName p becomes order_id o1, amount 600 (in fen) and body p.
        HashMap<String, Object> data = new HashMap<>();
        data.put("order_id", order.getCpOrderId());
        data.put("amount", order.getAmount());
        data.put("body", order.getProductName());
        report(activity, AdvertStatusEnum.SDK_PAY_FINISH, new JSONObject(data));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onPaySuccess(order);
            }
        });
    }

    /**
     * Shared failure path for pay: it logs, then delivers code and message on the main thread.
     */
    private void payFailed(Activity activity, final int code, final String msg) {
        LoggerUtil.d("支付失败: " + code + " " + msg);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListener.onPayFailed(code, msg);
            }
        });
    }

    public void roleCreate(Activity activity, JHRoleData roleData) {
        reportRole("create", roleData);
    }

    public void roleLogin(Activity activity, JHRoleData roleData) {
        reportRole("login", roleData);
    }

    public void roleLevelUp(Activity activity, JHRoleData roleData) {
        reportRole("levelUp", roleData);
    }

    /**
     * Without a signed-in user the report is only logged and dropped, and the game is not told.
     */
    private void reportRole(String kind, JHRoleData roleData) {
        String userId = User.getInstance().userId;
        if (TextUtils.isEmpty(userId)) {
            LoggerUtil.d("角色上报忽略: 未登录 " + kind);
            return;
        }
        SdkServer.reportRole(kind, userId, roleData.toString());
    }

    /**
     * Always true, so a game using this check always shows the SDK's own exit dialog.
     */
    public boolean hasExitView() {
        return true;
    }

    public void showExitView(Activity activity) {
        // Only the confirm button ends in onExitSuccess; cancel just closes the dialog. The click
        // arrives on the main thread, so the listener is called directly.
        DialogUtil.showDialogView(activity, "确定要退出游戏吗？", "确定", "取消", new Callback1<String>() {
            @Override
            public void onCallBack(String text) {
                if ("确定".equals(text)) {
                    mListener.onExitSuccess();
                }
            }
        });
    }

    /**
     * The application context is passed so that the reporters never hold on to the activity; both
     * platforms get the same status and data in the same order.
     */
    private void report(Context context, AdvertStatusEnum status, Object data) {
        Context appContext = context.getApplicationContext();
        TouTiaoAdvertApi.getInstance().reportAdvertEvent(appContext, status, data);
        GDTAdvertApi.getInstance().reportAdvertEvent(appContext, status, data);
    }

    public void onResume(Activity activity) {
        report(activity, AdvertStatusEnum.ON_RESUME, null);
    }

    public void onPause(Activity activity) {
        report(activity, AdvertStatusEnum.ON_PAUSE, null);
    }

    // The remaining lifecycle hooks that the activities forward have nothing to do here.

    public void onNewIntent(Intent intent) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
