/*
 * Robolectric tests of SDKMainActivity's static bridge, driven as a Unity host would drive it.
 * Each test starts from a fully set-up activity. Outcomes are checked through the log lines that
 * TestSupport captures under tags such as SdkServer, UnityPlayer and jhyx. The tests cover the
 * login message, pay and role key checks, logout, the exit dialog and pause and resume counts.
 */
package com.unity3d.player;

import static com.welvotia.TestSupport.logged;
import static com.welvotia.TestSupport.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import com.welvotia.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SDKMainActivityTest {

    /**
     * Left without its closing brace, so each test can append roleCTime and the brace, or the
     * brace alone.
     */
    private static final String ROLE = "{\"roleId\":\"1\",\"roleName\":\"r\",\"roleLevel\":\"2\",\"serverId\":\"3\",\"serverName\":\"s\",\"vipLevel\":\"0\"";

    private ActivityController<SDKMainActivity> controller;

    @Before
    public void startAsUnityDoes() {
        TestSupport.reset();
        controller = Robolectric.buildActivity(SDKMainActivity.class).setup();
        // Runs everything posted to the main thread during setup, such as the init callback,
        // before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initThenLoginSendsLoginSuccessOnce() throws Exception {
        // Setup alone must leave the SDK in state 1.
        assertEquals(1, SDKMainActivity.sdkState());
        SDKMainActivity.login();
        SDKMainActivity.login();
        // A second login must not sign in to the server again.
        assertEquals(1, logs("SdkServer", "signIn").size());
        String message = logs("UnityPlayer", "UnitySendMessage SDKManager LoginSuccess ").get(0);
        // The JSON starts at the first brace of the sent message; the uid must be all digits and
        // the token non-empty.
        JSONObject json = new JSONObject(message.substring(message.indexOf('{')));
        assertTrue(json.getString("uid").matches("\\d+"));
        assertFalse(json.getString("token").isEmpty());
        assertTrue(json.has("login_time") && json.has("real_name"));
    }

    @Test
    public void payNeedsEveryKeyAndGetsTheUnpaidAnswer() {
        SDKMainActivity.login();
        // A pay request with every key must reach the server, carrying cpOrderId o1, and then log
        // a pay failure.
        SDKMainActivity.pay("{\"roleId\":\"1\",\"roleName\":\"r\",\"roleLevel\":\"2\",\"productName\":\"p\",\"amount\":600,"
                + "\"serverId\":\"3\",\"serverName\":\"s\",\"productId\":\"9\",\"cpOrderId\":\"o1\",\"callbackURL\":\"u\",\"vipLevel\":\"0\"}");
        assertTrue(logged("SdkServer", "cpOrderId=o1"));
        assertTrue(logged("jhyx", "支付失败：code="));
        // Missing keys must stop the request before it reaches the server.
        SDKMainActivity.pay("{\"roleId\":\"1\",\"cpOrderId\":\"o2\"}");
        assertTrue(logged("jhyx", "拉起充值失败"));
        assertFalse(logged("SdkServer", "cpOrderId=o2"));
    }

    @Test
    public void roleCreateNeedsRoleCTime() {
        SDKMainActivity.login();
        // Only role creation needs roleCTime; without it creation logs an error, while login and
        // level-up reports still reach the server.
        SDKMainActivity.roleCreate(ROLE + ",\"roleCTime\":\"1700000000\"}");
        assertTrue(logged("SdkServer", "role create"));
        SDKMainActivity.roleCreate(ROLE + "}");
        assertTrue(logged("jhyx", "上报角色创建异常"));
        SDKMainActivity.roleLogin(ROLE + "}");
        SDKMainActivity.roleLevelUp(ROLE + "}");
        assertTrue(logged("SdkServer", "role login") && logged("SdkServer", "role levelUp"));
    }

    @Test
    public void logoutSendsLogoutSuccess() {
        SDKMainActivity.login();
        SDKMainActivity.logout();
        // Logout must send logoutSuccess with 1, and the SDK state must stay at 1.
        assertTrue(logged("UnityPlayer", "UnitySendMessage SDKManager logoutSuccess 1"));
        assertEquals(1, SDKMainActivity.sdkState());
    }

    @Test
    public void backOpensTheExitViewOncePerPressAndConfirmFinishes() {
        SDKMainActivity activity = controller.get();
        // Both back events are consumed. The dialog appears on key up, not key down, so one press
        // opens exactly one dialog.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Confirming must finish the activity once the posted work has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerPausesAndResumesOncePerCycle() {
        // setup has already resumed once, so one pause and resume gives one pause log and two
        // resume logs.
        controller.pause().resume();
        assertEquals(1, logs("UnityPlayer", "pause").size());
        assertEquals(2, logs("UnityPlayer", "resume").size());
    }
}
