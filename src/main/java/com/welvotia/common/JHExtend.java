/*
 * Runs the SDK's numbered extra functions for a game. isFunctionSupported answers true only for
 * the two ids that callFunctionWithParamsCallBack acts on. The privacy id opens GmPageActivity on
 * the PRIVACY_URL config value. The real-name id asks SdkServer about the signed-in User and hands
 * the answer to the callback on the main thread.
 */
package com.welvotia.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welvotia.common.model.User;
import com.welvotia.common.service.gm.impl.GmPageActivity;
import com.welvotia.common.util.ConfigUtil;
import com.welvotia.server.SdkServer;

import org.json.JSONObject;

/**
 * Extra functions by id: 105 the real-name check, 2 the privacy policy page.
 */
public class JHExtend {

    public static final int FUNCTION_PRIVACY = 2;
    public static final int FUNCTION_REAL_NAME = 105;

    /**
     * Shared instance; getInstance creates it on first use without synchronisation.
     */
    private static JHExtend jhExtend;

    public static JHExtend getInstance() {
        if (jhExtend == null)
            jhExtend = new JHExtend();
        return jhExtend;
    }

    public interface ExtendCallBack {
        void onSuccess(Object... result);

        void onFailed(Object... result);
    }

    public boolean isFunctionSupported(int functionId) {
        return functionId == FUNCTION_REAL_NAME || functionId == FUNCTION_PRIVACY;
    }

    /**
     * callBack may be null. Its calls are made on the main thread.
     */
    public void callFunctionWithParamsCallBack(Activity activity, int functionId, final ExtendCallBack callBack) {
        // The privacy page needs no login, and success is reported as soon as the activity is
        // started, before the page loads.
        if (functionId == FUNCTION_PRIVACY) {
            Intent intent = new Intent(activity, GmPageActivity.class);
            intent.putExtra("gm_url", ConfigUtil.readConfigFromFile(activity, "PRIVACY_URL", ""));
            activity.startActivity(intent);
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }
        // With no callback there is nobody to tell, so the server check is skipped entirely.
        if (callBack == null) {
            return;
        }
        final String userId = User.getInstance().userId;
        // The check runs on the calling thread and only for a signed-in real-name request;
        // otherwise result stays null and the failure path runs.
        final JSONObject result = functionId == FUNCTION_REAL_NAME && !TextUtils.isEmpty(userId)
                ? SdkServer.realNameCheck(userId) : null;
        // The error text depends on the id alone: an unsupported id gets the unsupported-function
        // text, while the real-name id gets the not-signed-in text.
        final String error = functionId != FUNCTION_REAL_NAME ? "不支持的功能: " + functionId : "未登录";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callBack.onSuccess(result);
                } else {
                    callBack.onFailed(error);
                }
            }
        });
    }
}
