/*
 * Shared helpers for the Robolectric tests cover several jobs: putting the program's static state
 * back to its start, launching the demo through its splash screen, clicking views by id and
 * waiting on log output from other threads. Tests read outcomes from ShadowLog, so logs and logged
 * find messages by tag and substring, and waitFor polls them while draining the main looper.
 * startDemo calls reset first, so every test that begins with it sees empty singletons, an unpaid
 * SdkServer and the shipped config file name.
 */
package com.welvotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.unity3d.player.SDKMainActivity;
import com.welvotia.common.JHSDK;
import com.welvotia.common.api.module.fromid.ReadFromIdApi;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.User;
import com.welvotia.common.service.advert.impl.GDTAdvertApi;
import com.welvotia.common.service.advert.impl.TouTiaoAdvertApi;
import com.welvotia.common.util.ConfigUtil;
import com.welvotia.demo.MainActivity;
import com.welvotia.demo.SplashActivity;
import com.welvotia.server.SdkServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

public final class TestSupport {

    /**
     * Clears the statics that outlive a test in Robolectric's sandbox.
     */
    public static void reset() {
        // These are private static fields reached by name; if a field is renamed,
        // ReflectionHelpers throws and every test using startDemo fails.
        ReflectionHelpers.setStaticField(JHSDK.class, "jhsdk", null);
        ReflectionHelpers.setStaticField(User.class, "user", null);
        ReflectionHelpers.setStaticField(SDKMainActivity.class, "SDK_STATE", 0);
        ReflectionHelpers.setStaticField(TouTiaoAdvertApi.class, "advertImpl", null);
        ReflectionHelpers.setStaticField(GDTAdvertApi.class, "advertImpl", null);
        ReflectionHelpers.setStaticField(AppLog.class, "initConfig", null);
        // The observer list is final, so it is emptied in place; observers added in an earlier
        // test would otherwise still receive this test's events.
        ReflectionHelpers.<List<?>>getStaticField(AppLog.class, "eventObservers").clear();
        ReadFromIdApi.localPId = null;
        SdkServer.setPaid(false);
        // Puts back the file name that DemoTest's init-failure test points at a missing file.
        ReflectionHelpers.setStaticField(ConfigUtil.class, "configFileName", "jhsdkconf.ini");
    }

    /**
     * Starts the demo as the launcher does: SplashActivity, then the MainActivity it opens.
     */
    public static ActivityController<MainActivity> startDemo() {
        reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails early if the splash opens anything but MainActivity, instead of building the wrong
        // screen from its intent.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Draining the looper after the click means handlers the click posted have run when this
     * returns; an unknown id makes findViewById return null and the click throw.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the demo's login button and waits for MainActivity's onLoginSuccess.
     */
    public static void login(MainActivity main) throws InterruptedException {
        click(main, 0);
        // The line under tag test containing 登录后的参数 is the sign that onLoginSuccess has run.
        waitFor(() -> logged("test", "登录后的参数"));
    }

    /**
     * Runs the main looper until the condition holds, for work started on other threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round drains the main looper so
        // callbacks posted from background threads can run, and the final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns, in logged order, every message under the tag that contains part.
     */
    public static List<String> logs(String tag, String part) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    public static boolean logged(String tag, String part) {
        return !logs(tag, part).isEmpty();
    }

    /**
     * Writes down each listener call with its code.
     */
    public static class Recorder implements JHSDK.onSDKListener {
        /**
         * Each entry is a callback name with its code, user id or order id appended, so a test
         * compares the whole sequence at once.
         */
        public final List<String> calls = new ArrayList<>();

        public void onInitSuccess() {
            calls.add("initSuccess");
        }

        public void onInitFailed(int code, String msg) {
            calls.add("initFailed " + code);
        }

        public void onLoginSuccess(User user) {
            calls.add("loginSuccess " + user.userId);
        }

        public void onLoginFailed(int code, String msg) {
            calls.add("loginFailed " + code);
        }

        public void onPaySuccess(JHOrder order) {
            calls.add("paySuccess " + order.getCpOrderId());
        }

        public void onPayFailed(int code, String msg) {
            calls.add("payFailed " + code);
        }

        public void onLogout() {
            calls.add("logout");
        }

        public void onExitSuccess() {
            calls.add("exit");
        }
    }
}
