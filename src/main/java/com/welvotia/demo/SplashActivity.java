/*
 * A launcher-style screen that initialises the SDK singleton and immediately starts MainActivity,
 * which initialises it again with its own listener. manger is static, so other classes can reach
 * the instance stored here once onCreate has run.
 */
package com.welvotia.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.User;

public class SplashActivity extends Activity {
    private JHInitParams initInfo;
    public static JHSDK manger;
    /**
     * Only the init handlers do anything, and they only log; this listener ignores login, pay,
     * logout and exit results.
     */
    JHSDK.onSDKListener sdkCallBack = new JHSDK.onSDKListener() {
        @Override
        public void onInitSuccess() {
            Log.d("qxyx", "初始化成功");
        }

        @Override
        public void onInitFailed(int code, String msg) {
            Log.e("qxyx", "初始化失败：code=" + code + "  msg=" + msg);
        }

        @Override
        public void onLoginSuccess(User user) {
        }

        @Override
        public void onLoginFailed(int code, String msg) {
        }

        @Override
        public void onPaySuccess(JHOrder order) {
        }

        @Override
        public void onPayFailed(int code, String msg) {
        }

        @Override
        public void onLogout() {
        }

        @Override
        public void onExitSuccess() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initInfo = new JHInitParams();
        initInfo.setLandScape(false);
        manger = JHSDK.getInstance();
        // Init completion is reported only through sdkCallBack, which just logs it.
        manger.init(this, initInfo, sdkCallBack);
        // This activity is not finished, so it stays on the back stack beneath MainActivity.
        startActivity(new Intent(this, MainActivity.class));
    }
}
