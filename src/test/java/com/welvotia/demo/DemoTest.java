/*
 * Robolectric tests press the demo MainActivity's buttons by view id and read the outcome from
 * ShadowLog, User and the activities started. The controller from startDemo is kept so a test can
 * move the activity through lifecycle steps such as pause. Login and payment finish on other
 * threads, so tests call TestSupport.login or waitFor before asserting. SdkServer.setPaid chooses
 * whether billing answers paid.
 */
package com.welvotia.demo;

import static com.welvotia.TestSupport.logged;
import static com.welvotia.TestSupport.logs;
import static com.welvotia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import com.welvotia.TestSupport;
import com.welvotia.common.JHExtend;
import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHInitParams;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.User;
import com.welvotia.common.service.gm.impl.GmPageActivity;
import com.welvotia.common.util.ConfigUtil;
import com.welvotia.server.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startDemo() {
        controller = TestSupport.startDemo();
        main = controller.get();
    }

    private void click(int id) {
        TestSupport.click(main, id);
    }

    @Test
    public void startShowsEveryButton() {
        // Ids 11 to 13 are the real-name, OAID and privacy buttons; AppStart's demo run prints
        // every button id with its text.
        assertEquals("实名认证", ((Button) main.findViewById(11)).getText());
        assertEquals("展示当前获取的OAID", ((Button) main.findViewById(12)).getText());
        assertEquals("打开隐私政策窗口", ((Button) main.findViewById(13)).getText());
    }

    @Test
    public void initFailureIsLoggedWithItsCode() {
        // Pointing ConfigUtil at a missing file before a second start makes init fail with code
        // 1001; the failure line is expected exactly twice, so a change in how often it is logged
        // fails this test.
        ReflectionHelpers.setStaticField(ConfigUtil.class, "configFileName", "missing.ini");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, logs("qxyx", "初始化失败：code=1001").size());
    }

    @Test
    public void loginThenLogout() throws InterruptedException {
        TestSupport.login(main);
        String userId = User.getInstance().userId;
        assertTrue(logged("test", "userId=" + userId));
        // Button 1 logs out; once the logout line appears, the shared User must have no id.
        click(1);
        waitFor(() -> logged("qxyx", "注销成功"));
        assertNull(User.getInstance().userId);
    }

    @Test
    public void payIsUnpaidUnlessBillingSaysPaid() throws InterruptedException {
        TestSupport.login(main);
        click(3);
        // Unpaid by default, the order fails with CODE_PAY_FAILED although SdkServer still
        // received amount=100, and no success line is written; the same button then succeeds once
        // billing is set to paid.
        waitFor(() -> logged("JHSDKLog", "支付失败: " + JHSDK.CODE_PAY_FAILED));
        assertTrue(logged("SdkServer", "amount=100"));
        assertFalse(logged("ddd", "充值成功"));
        SdkServer.setPaid(true);
        click(3);
        waitFor(() -> logged("ddd", "充值成功"));
    }

    @Test
    public void roleReportsReachTheBackendAfterLoginOnly() throws InterruptedException {
        click(7);
        // Before login a role report never reaches SdkServer, so no line containing role is logged
        // there.
        assertFalse(logged("SdkServer", "role"));
        TestSupport.login(main);
        String userId = User.getInstance().userId;
        click(7);
        click(8);
        click(9);
        // Buttons 7, 8 and 9 send create, login and levelUp; the create line must carry roleId
        // 123, the server name under the key servceName as logged, and a numeric roleCTime at the
        // end.
        assertTrue(logs("SdkServer", "role create " + userId).get(0).matches(".*roleId=123.*servceName=所在服名.*roleCTime=\\d+}"));
        assertTrue(logged("SdkServer", "role login " + userId));
        assertTrue(logged("SdkServer", "role levelUp " + userId));
    }

    @Test
    public void realNameCheckAnswersNotVerified() throws InterruptedException {
        TestSupport.login(main);
        click(11);
        // The real-name check answers on tag json with realName false for the new user.
        assertTrue(logged("json", "\"realName\":false"));
    }

    @Test
    public void privacyButtonOpensThePolicyPage() {
        click(13);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GmPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.example.com/privacy.html", intent.getStringExtra("gm_url"));
    }

    @Test
    public void backShowsExitViewAndConfirmFinishes() {
        // True means the back key was consumed; the activity keeps running until the exit dialog's
        // positive button is pressed and the looper drained.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeAndPauseReachTheAdvertReporters() {
        // The resume during startDemo already reached AppLog; pause is driven through the
        // controller so the real lifecycle path is taken.
        assertTrue(logged("AppLog", "onResume"));
        controller.pause();
        assertTrue(logged("AppLog", "onPause"));
    }

    @Test
    public void callsBeforeInitOrLoginAreRefused() {
        TestSupport.reset();
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        // reset runs inside the test so JHSDK starts uninitialised; the Recorder is put on
        // mListener directly because login is called before init could hand over a listener.
        ReflectionHelpers.setField(JHSDK.getInstance(), "mListener", recorder);
        JHSDK.getInstance().login(main);
        JHSDK.getInstance().init(main, new JHInitParams(), recorder);
        JHSDK.getInstance().pay(main, new JHOrder());
        JHSDK.getInstance().logout(main);
        final List<Object> failures = new ArrayList<>();
        JHExtend.ExtendCallBack callBack = new JHExtend.ExtendCallBack() {
            public void onSuccess(Object... result) {
                failures.add("success");
            }

            public void onFailed(Object... result) {
                failures.add(result[0]);
            }
        };
        JHExtend.getInstance().callFunctionWithParamsCallBack(main, 105, callBack);
        JHExtend.getInstance().callFunctionWithParamsCallBack(main, 7, callBack);
        shadowOf(Looper.getMainLooper()).idle();
        // Login before init fails with CODE_NOT_INIT, init succeeds, and pay without login fails
        // with CODE_NOT_LOGIN; logout without login must add nothing to the list.
        assertEquals(List.of("loginFailed " + JHSDK.CODE_NOT_INIT, "initSuccess", "payFailed " + JHSDK.CODE_NOT_LOGIN), recorder.calls);
        assertEquals(List.of("未登录", "不支持的功能: 7"), failures);
    }

    @Test
    public void sameDeviceKeepsItsUserId() throws InterruptedException {
        TestSupport.login(main);
        String first = User.getInstance().userId;
        click(1);
        click(0);
        // Button 1 logs out and 0 logs in again; a second 登录后的参数 line means the second login
        // finished, and it must keep the first id.
        waitFor(() -> logs("test", "登录后的参数").size() == 2);
        assertEquals(first, User.getInstance().userId);
        // Clearing qx_sdk_shared_preferences drops what was kept for this device, so the next
        // login must be given a different id.
        main.getSharedPreferences("qx_sdk_shared_preferences", Context.MODE_PRIVATE).edit().clear().commit();
        JHSDK.getInstance().login(main);
        assertNotEquals(first, User.getInstance().userId);
    }
}
