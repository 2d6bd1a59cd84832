/*
 * Hosts the Unity player full-screen and connects it to the JHSDK account and payment library.
 * Lifecycle, memory, configuration, permission and activity-result callbacks go to the player and
 * to JHSDK, and input events are injected into the player. A static SDK_STATE moves from
 * UNINITIALIZED to INIT_COMPLETE when the SDK listener reports init success, to LOGIN_SUCCESS on
 * login, and back to INIT_COMPLETE on logout. The static entry points login, logout, pay and the
 * role reports check this state first and return silently when it is too low. Login and logout
 * results go back to Unity through UnitySendMessage to the SDKManager object.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.Toast;

import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.JHRoleData;
import com.welvotia.common.model.User;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKMainActivity extends Activity implements IUnityPlayerLifecycleEvents {

    private static final String TAG = "jhyx";

    /**
     * Static, so it outlives a single activity instance within the process. The ordering 0 < 1 < 2
     * is what the < and > comparisons below depend on.
     */
    private static int SDK_STATE;  //SDK状态
    private final static int UNINITIALIZED = 0;  //未初始化
    private final static int INIT_COMPLETE = 1;  //初始化完成
    private final static int LOGIN_SUCCESS = 2;  //登录成功

    protected UnityPlayer mUnityPlayer;

    /**
     * Set in onCreate and used by the static entry points and by the exit callback as the activity
     * passed to JHSDK. It is null until the first onCreate runs.
     */
    protected static SDKMainActivity mActivity;

    public static SDKMainActivity CurrentActivity() {
        return mActivity;
    }

    public static int sdkState() { return SDK_STATE; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before initSDK runs, because listener callbacks such as onExitSuccess go
        // through this field rather than the instance.
        mActivity = this;
        // Android throws if requestWindowFeature is called after content has been added, so it
        // must come before setContentView; here it even precedes super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The 'unity' extra passes through the overridable updateUnityCommandLineArguments and is
        // written back before the UnityPlayer is constructed. The default returns it unchanged,
        // including null.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Runs after the player view is in place. Because SDK_STATE is static, initSDK returns at
        // once if an earlier activity in the same process already reached INIT_COMPLETE or beyond.
        initSDK();
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task is sent to the background instead of the activity being
        // finished.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        JHSDK.getInstance().onNewIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // The player is torn down before the framework and JHSDK destroy callbacks run.
        mUnityPlayer.destroy();
        super.onDestroy();
        JHSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JHSDK.getInstance().onStop(this);
        // Pausing is split by mode. With resizable windows allowed, the player pauses and resumes
        // in onStop/onStart; otherwise it does so in onPause/onResume, so only one of the two
        // pairs pauses the player.
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        mUnityPlayer.pause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        JHSDK.getInstance().onStart(this);
        if (!MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        mUnityPlayer.resume();
    }

    protected String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JHSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JHSDK.getInstance().onPause(this);
        // The mode is recorded on every pause, before the early return, for the check made in
        // onResume.
        MultiWindowSupport.saveMultiWindowMode(this);
        if (MultiWindowSupport.getAllowResizableWindow(this)) {
            return;
        }
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JHSDK.getInstance().onResume(this);
        // In resizable-window mode, only resume when the multi-window mode has changed to true
        if (MultiWindowSupport.getAllowResizableWindow(this) && !MultiWindowSupport.isMultiWindowModeChangedToTrue(this)) {
            return;
        }
        mUnityPlayer.resume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed to the player as low memory; other trim levels
        // are ignored here.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JHSDK.getInstance().onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Once init has succeeded, BACK is consumed on both down and up so it never reaches Unity.
        // The exit view (or, without one, finish) runs only on ACTION_UP, so one press acts once.
        // Before init succeeds, BACK takes the normal path to Unity.
        if (exit(event)) {
            return true;
        }
        // ACTION_MULTIPLE events skip normal dispatch and go straight to the player. Other keys go
        // through super, from where they may reach onKeyDown/onKeyUp, which also inject them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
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
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The player's return value tells the framework whether the key was consumed.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    private void onToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 初始化SDK
     */
    private void initSDK() {
        // Any state above UNINITIALIZED, including after login, skips a second init.
        if (SDK_STATE > UNINITIALIZED) {
            return;
        }
        JHInitParams params = new JHInitParams();
        params.setLandScape(true);
        JHSDK.getInstance().init(this, params, new JHSDK.onSDKListener() {
            @Override
            public void onInitFailed(int code, String msg) {
                //初始化失败
                Log.e(TAG, "初始化失败：code=" + code + "  msg=" + msg);
                // A failed init leaves SDK_STATE at UNINITIALIZED, so BACK keeps going to Unity
                // and login, pay and the role reports remain no-ops. initSDK is only called from
                // onCreate.
                onToast("初始化失败：code=" + code + "  msg=" + msg);
            }

            @Override
            public void onInitSuccess() {
                //初始化成功
                Log.i(TAG, "初始化成功");
                SDK_STATE = INIT_COMPLETE;
            }

            @Override
            public void onLogout() {
                //注销回调
                Log.i(TAG, "注销成功");
                // A logout reported by the SDK also drops the state to INIT_COMPLETE, so a later
                // login() is accepted again. Unity receives logoutSuccess with payload "1".
                // UnitySendMessage method names are case-sensitive, and this lower-case name
                // differs from LoginSuccess below.
                SDK_STATE = INIT_COMPLETE;
                UnityPlayer.UnitySendMessage("SDKManager", "logoutSuccess", "1");
            }

            @Override
            public void onLoginSuccess(User user) {
                //登录成功
                SDK_STATE = LOGIN_SUCCESS;
                Log.i(TAG, "登录成功:" + user.toString());
                try {
                    // Unity receives a JSON object with uid, token (taken from user.sign),
                    // login_time and real_name.
                    JSONObject json=new JSONObject();
                    json.put("uid", user.userId);
                    json.put("token", user.sign);
                    json.put("login_time", user.timestamp);
                    json.put("real_name", user.userName);
                    UnityPlayer.UnitySendMessage("SDKManager", "LoginSuccess", json.toString());
                }catch (JSONException e){
                    Log.e(TAG,"向unity发送json失败:"+e.getMessage());
                }
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                //登录失败
                Log.e(TAG, "登录失败：code=" + code + "  msg=" + msg);
                onToast("登录失败：code=" + code + "  msg=" + msg);
            }

            @Override
            public void onPaySuccess(JHOrder order) {

            }

            @Override
            public void onPayFailed(int code, String msg) {
                //支付失败
                Log.e(TAG, "支付失败：code=" + code + "  msg=" + msg);
            }

            @Override
            public void onExitSuccess() {
                //退出游戏
                mActivity.finish();
            }
        });
    }

    /**
     * 调用SDK退出游戏
     *
     * @param event 按键事件
     * @return 是否拦截点击事件
     */
    private boolean exit(KeyEvent event) {
        // Example: with SDK_STATE at INIT_COMPLETE, a BACK press first yields ACTION_DOWN, which
        // returns true and does nothing. The following ACTION_UP opens the exit view once. A
        // volume key returns false and continues normally.
        if (SDK_STATE < INIT_COMPLETE) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                //调用SDK退出游戏
                if (JHSDK.getInstance().hasExitView()) {
                    JHSDK.getInstance().showExitView(this);
                } else {
                    finish();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 调用SDK登录
     */
    public static void login() {
        // Accepted only when the state is exactly INIT_COMPLETE. Before init, and while already
        // logged in, the call returns without effect.
        if (SDK_STATE != INIT_COMPLETE) {
            return;
        }
        JHSDK.getInstance().login(mActivity);
    }

    /**
     * 注销登录
     */
    public static void logout() {
        if (SDK_STATE < LOGIN_SUCCESS) {
            return;
        }
        // The state drops before the SDK call, so pay and the role reports are refused from here
        // on. onLogout sets the same value if the SDK later reports the logout.
        SDK_STATE = INIT_COMPLETE; //注销，状态回到初始化完成
        JHSDK.getInstance().logout(mActivity);
    }

    /**
     * 调用SDK的支付接口
     *
     * @param orderInfo 订单信息
     */
    public static void pay(String orderInfo) {
        if (SDK_STATE < LOGIN_SUCCESS) {
            return;
        }
        try{
            // A null or empty string does nothing and writes no log line. A missing key, or an
            // amount that getInt cannot convert, throws JSONException, which is logged and stops
            // the order before JHSDK.pay.
            if(orderInfo!=null&&!orderInfo.isEmpty()){
                JSONObject json=new JSONObject(orderInfo);

                // Read from orderInfo: roleId, roleName, roleLevel, productName, amount as an
                // integer, serverId, serverName, productId, cpOrderId, callbackURL and vipLevel.
                // Rate 1, order type 0, empty callback info and balance "0" are fixed regardless
                // of input.
                JHOrder order = new JHOrder();
                // 角色id
                order.setRoleId(json.getString("roleId"));
                // 角色名
                order.setRoleName(json.getString("roleName"));
                // 角色等级
                order.setRoleLevel(json.getString("roleLevel"));
                // 要购买的产品名称
                order.setProductName(json.getString("productName"));
                // 金额
                order.setAmount(json.getInt("amount"));
                // 换算比例
                order.setRate(1);
                // 服务器id
                order.setServerId(json.getString("serverId"));
                // 服务器名字
                order.setServerName(json.getString("serverName"));
                //产品代码
                order.setProductId(json.getString("productId"));
                //订单类型
                order.setChargeMount(0);
                // CP方订单号
                order.setCpOrderId(json.getString("cpOrderId"));
                // CP扩展参数
                order.setCallBackInfo("");
                // CP订单的回调地址
                order.setCallbackURL(json.getString("callbackURL"));
                // vip等级
                order.setVipLevel(json.getString("vipLevel"));
                // 账户余额
                order.setLastMoney("0");

                JHSDK.getInstance().pay(mActivity, order);
            }

        }catch (JSONException e){
            Log.e(TAG,"拉起充值失败:"+e.getMessage());
        }
    }


    /**
     * Same guards as pay. Unlike roleLogin and roleLevelUp it also requires roleCTime, so a
     * payload without it is logged and not reported. User money is always sent as "0".
     */
    public static void roleCreate(String data) {
        if (SDK_STATE < LOGIN_SUCCESS) {
            return;
        }
        try{
            if(data!=null&&!data.isEmpty()){
                JSONObject json=new JSONObject(data);

                JHRoleData roleData = new JHRoleData();
                roleData.setRoleId(json.getString("roleId"));
                roleData.setRoleName(json.getString("roleName"));
                roleData.setRoleLevel(json.getString("roleLevel"));
                roleData.setServceId(json.getString("serverId"));
                roleData.setServceName(json.getString("serverName"));
                roleData.setVipLevel(json.getString("vipLevel"));
                roleData.setUserMoney("0");
                roleData.setRoleCTime(json.getString("roleCTime"));
                JHSDK.getInstance().roleCreate(mActivity, roleData);

            }
        }catch (JSONException e){
            Log.e(TAG,"上报角色创建异常:"+e.getMessage());
        }
    }

    /**
     * Reads the same six keys as roleLevelUp and reports them as a role login. Null or empty data
     * is ignored silently.
     */
    public static void roleLogin(String data) {
        if (SDK_STATE < LOGIN_SUCCESS) {
            return;
        }
        try{
            if(data!=null&&!data.isEmpty()){
                JSONObject json=new JSONObject(data);

                JHRoleData roleData = new JHRoleData();
                roleData.setRoleId(json.getString("roleId"));
                roleData.setRoleName(json.getString("roleName"));
                roleData.setRoleLevel(json.getString("roleLevel"));
                roleData.setServceId(json.getString("serverId"));
                roleData.setServceName(json.getString("serverName"));
                roleData.setVipLevel(json.getString("vipLevel"));
                roleData.setUserMoney("0");
                JHSDK.getInstance().roleLogin(mActivity, roleData);

            }
        }catch (JSONException e){
            Log.e(TAG,"上报角色登录异常:"+e.getMessage());
        }
    }

    /**
     * Parsing is identical to roleLogin, but the data is reported through roleLevelUp. Because
     * LOGIN_SUCCESS is required, calls made after logout() are dropped.
     */
    public static void roleLevelUp(String data) {
        if (SDK_STATE < LOGIN_SUCCESS) {
            return;
        }
        try{
            if(data!=null&&!data.isEmpty()){
                JSONObject json=new JSONObject(data);

                JHRoleData roleData = new JHRoleData();
                roleData.setRoleId(json.getString("roleId"));
                roleData.setRoleName(json.getString("roleName"));
                roleData.setRoleLevel(json.getString("roleLevel"));
                roleData.setServceId(json.getString("serverId"));
                roleData.setServceName(json.getString("serverName"));
                roleData.setVipLevel(json.getString("vipLevel"));
                roleData.setUserMoney("0");
                JHSDK.getInstance().roleLevelUp(mActivity, roleData);

            }
        }catch (JSONException e){
            Log.e(TAG,"上报角色升级异常:"+e.getMessage());
        }
    }
}
