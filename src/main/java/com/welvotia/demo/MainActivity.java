/*
 * A demo screen that drives the SDK singleton from a column of buttons. onCreate initialises the
 * SDK with a portrait JHInitParams and the sdkCallBack listener, then builds the buttons. onClick
 * dispatches on each button's id to login, logout, pay, role reporting, real-name checking, an
 * OAID display or the privacy window. Every lifecycle, intent, configuration, activity-result and
 * permission event is forwarded to JHSDK.getInstance() after the superclass call. The back key
 * goes through the SDK's exit view when it has one.
 */
package com.welvotia.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welvotia.common.JHExtend;
import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;
import com.welvotia.utils.callback.Callback1;
import com.welvotia.utils.storage.SpUtils;
import com.welvotia.utils.ui.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {
    private JHInitParams initInfo;
    private JHSDK manger;
    /**
     * Static, so the last logged-in user id outlives this activity instance; it is set only in
     * onLoginSuccess.
     */
    private static String sdkGuid;

    /**
     * Receives SDK results. Most handlers are empty or only log, and onExitSuccess finishes the
     * activity, ending the exit flow started from onKeyDown.
     */
    private JHSDK.onSDKListener sdkCallBack = new JHSDK.onSDKListener() {
        @Override
        public void onInitSuccess() {
        }

        @Override
        public void onInitFailed(int code, String msg) {
            Log.e("qxyx", "初始化失败：code=" + code + "  msg=" + msg);
        }

        @Override
        public void onLoginSuccess(User user) {
            sdkGuid = user.userId;
            Log.d("test", "登录后的参数：" + user.toString());
        }

        @Override
        public void onLoginFailed(int code, String msg) {
        }

        @Override
        public void onPaySuccess(JHOrder order) {
            Log.d("ddd", "充值成功" + order.toString());
        }

        @Override
        public void onPayFailed(int code, String msg) {
        }

        @Override
        public void onLogout() {
            Log.d("qxyx", "注销成功");
        }

        @Override
        public void onExitSuccess() {
            finish();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView in initView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initInfo = new JHInitParams();
        initInfo.setLandScape(false);
        manger = JHSDK.getInstance();
        // manger is the same JHSDK.getInstance() singleton that the lifecycle methods below call
        // directly.
        manger.init(this, initInfo, sdkCallBack);
        initView();
    }

    /**
     * Each button's id is the case value onClick switches on, so ids 0, 1, 3, 7, 8, 9, 11, 12 and
     * 13 must stay in step with the cases there. Id 0 is usable because View.NO_ID is -1.
     */
    private void initView() {
        ScrollView s = new ScrollView(this);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        setContentView(s);

        Button bt = new Button(this);
        bt.setText("登陆");
        bt.setId(0);
        bt.setOnClickListener(this);
        ll.addView(bt);

        bt = new Button(this);
        bt.setText("退出SDK登陆");
        bt.setId(1);
        bt.setOnClickListener(this);
        ll.addView(bt);

        bt = new Button(this);
        bt.setText("充值1元");
        bt.setId(3);
        bt.setOnClickListener(this);
        ll.addView(bt);

        bt = new Button(this);
        bt.setText("角色等创建");
        bt.setId(7);
        bt.setOnClickListener(this);
        ll.addView(bt);

        bt = new Button(this);
        bt.setText("角色登录");
        bt.setId(8);
        bt.setOnClickListener(this);
        ll.addView(bt);

        bt = new Button(this);
        bt.setText("角色等级变化");
        bt.setId(9);
        bt.setOnClickListener(this);
        ll.addView(bt);
        bt = new Button(this);
        bt.setText("实名认证");
        bt.setId(11);
        bt.setOnClickListener(this);
        ll.addView(bt);
        // The column is attached to the scroll view here, before the last two buttons. Those
        // buttons still appear because they are added to the same live LinearLayout.
        s.addView(ll);

        bt = new Button(this);
        bt.setText("展示当前获取的OAID");
        bt.setId(12);
        bt.setOnClickListener(this);
        ll.addView(bt);

        bt = new Button(this);
        bt.setText("打开隐私政策窗口");
        bt.setId(13);
        bt.setOnClickListener(this);
        ll.addView(bt);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed either way. With an SDK exit view, the activity stays open
        // until onExitSuccess finishes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出界面
            if (manger.hasExitView()) {
                manger.showExitView(MainActivity.this);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded after super so the SDK sees each new intent delivered to this existing
        // activity instance.
        JHSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JHSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JHSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JHSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JHSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JHSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JHSDK.getInstance().onDestroy(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JHSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JHSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches re-run init with the same arguments, so init is repeated whatever the
        // first permission's result was, including when grantResults is empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            manger.init(MainActivity.this, initInfo, sdkCallBack);
        } else {
            manger.init(MainActivity.this, initInfo, sdkCallBack);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //登录
            case 0:
                // Login, logout and pay are called from new background threads, while the role
                // reports below are called on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        manger.login(MainActivity.this);
                    }
                }).start();
                break;
            //退出帐号
            case 1:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        manger.logout(MainActivity.this);
                    }
                }).start();
                break;
            case 3:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The order is filled with fixed demo values; only cpOrderId changes
                        // between presses.
                        JHOrder orderInfo = new JHOrder();
                        orderInfo.setServerId("123");
                        orderInfo.setRoleId("11");
                        orderInfo.setRoleName("sydemo角色名");
                        orderInfo.setRate(10);
                        orderInfo.setProductName("元宝");
                        orderInfo.setServerName("服务器名");
                        orderInfo.setCallBackInfo("");
                        orderInfo.setProductId("1");
                        orderInfo.setCallbackURL("http://pay.example/platform_api/notify.php");
                        // cpOrderId is whole seconds since the epoch as text, e.g. 1234567890123
                        // ms becomes "1234567890", so two orders made in the same second share an
                        // id.
                        orderInfo.setCpOrderId(System.currentTimeMillis() / 1000 + "");
                        orderInfo.setLastMoney("0");
                        orderInfo.setRoleLevel("22");
                        orderInfo.setSociaty("帮派名字");
                        orderInfo.setVipLevel("2");
                        orderInfo.setAmount(100);
                        orderInfo.setSaleAmount(99.0f);
                        manger.pay(MainActivity.this, orderInfo);
                    }
                }).start();
                break;
            case 7:
                // The three role reports send the same fixed role fields and differ only in the
                // SDK method called.
                JHRoleData cRole = new JHRoleData();
                cRole.setRoleId("123");
                cRole.setRoleName("角色名");
                cRole.setRoleLevel("33");
                cRole.setServceId("333");
                cRole.setServceName("所在服名");
                cRole.setVipLevel("1");
                cRole.setUserMoney("100");
                // Only the creation report sets a creation time, in milliseconds as text; the
                // login and level-up reports leave it unset.
                cRole.setRoleCTime("" + System.currentTimeMillis());
                //创建角色
                manger.roleCreate(this, cRole);
                break;
            case 8:
                JHRoleData Role = new JHRoleData();
                Role.setRoleId("123");
                Role.setRoleName("角色名");
                Role.setRoleLevel("33");
                Role.setServceId("333");
                Role.setServceName("所在服名");
                Role.setVipLevel("1");
                Role.setUserMoney("100");
                //角色登录
                manger.roleLogin(this, Role);
                break;
            case 9:
                JHRoleData lroleInfo = new JHRoleData();
                lroleInfo.setRoleId("123");
                lroleInfo.setRoleName("角色名");
                lroleInfo.setRoleLevel("33");
                lroleInfo.setServceId("333");
                lroleInfo.setServceName("所在服名");
                lroleInfo.setVipLevel("1");
                lroleInfo.setUserMoney("100");
                //角色升级
                manger.roleLevelUp(this, lroleInfo);
                break;
            case 11:
                verifyRealName();
                break;
            case 12:
                // Shows the OAID string last stored under SpUtils.KEY_OAID, with a single close
                // button whose callback does nothing.
                DialogUtil.showDialogView(this, SpUtils.getStringValue(this, SpUtils.KEY_OAID), "关闭", null, new Callback1<String>() {
                    @Override
                    public void onCallBack(String s) {

                    }
                });
                break;
            //test 隐私政策加载
            case 13:
                // Passed a null callback, so no result from the privacy window comes back here.
                JHExtend.getInstance().callFunctionWithParamsCallBack(this, JHExtend.FUNCTION_PRIVACY, null);
                break;
            default:
                break;
        }
    }

    //实名回调接口
    private void verifyRealName() {
        // Captured for the anonymous callbacks, where this would refer to the inner object.
        final Activity activity = this;
        // Both the support check and the call run on the UI thread. When the channel lacks the
        // real-name function, only a log line is written.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (JHExtend.getInstance().isFunctionSupported(JHExtend.FUNCTION_REAL_NAME)) {
                    JHExtend.getInstance().callFunctionWithParamsCallBack(
                            activity, JHExtend.FUNCTION_REAL_NAME,
                            new JHExtend.ExtendCallBack() {

                                @Override
                                public void onSuccess(Object... result) {
                                    // The first result is cast to JSONObject and read for uid,
                                    // age, realName, resumeGame and other. A missing or mistyped
                                    // key throws JSONException, which is swallowed, so the
                                    // remaining fields are skipped.
                                    if (result != null && result.length > 0) {
                                        JSONObject json = (JSONObject) result[0];
                                        Log.d("json", "==========" + json.toString());
                                        try {
                                            String uid = json.getString("uid");
                                            int age = json.getInt("age");
                                            boolean realName = json.getBoolean("realName");
                                            boolean resumeGame = json.getBoolean("resumeGame");
                                            String info = json.getString("other");
                                        } catch (JSONException e) {

                                        }
                                    }
                                }

                                @Override
                                public void onFailed(Object... result) {
                                }
                            });
                } else {
                    Log.d("main", "==========此渠道暂不支持功能");
                }
            }
        });
    }

}
