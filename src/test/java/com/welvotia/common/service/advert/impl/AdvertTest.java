/*
 * Robolectric tests check how the SDK hands login, payment, lifecycle and OAID to the ad
 * reporters, mostly through lines logged under GDTAction, AppLog and SdkServer. Every test begins
 * with TestSupport.startDemo, which resets the shared statics, so earlier tests leave no users or
 * observers behind. The last three tests drive QxAdManager and AdvertEventUtil directly: loading
 * the ad plug-in, the preferences store for maps and keys, and the thread pool that submitTask
 * depends on.
 */
package com.welvotia.common.service.advert.impl;

import static com.welvotia.TestSupport.click;
import static com.welvotia.TestSupport.logged;
import static com.welvotia.TestSupport.logs;
import static com.welvotia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.welvotia.TestSupport;
import com.welvotia.common.JHSDK;
import com.welvotia.common.model.JHOrder;
import com.welvotia.common.model.User;
import com.welvotia.common.qxad.QxAdManager;
import com.welvotia.common.qxad.impl.AdShowCallBack;
import com.welvotia.demo.MainActivity;
import com.welvotia.server.SdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    private MainActivity main;

    @Before
    public void startDemo() {
        main = TestSupport.startDemo().get();
    }

    @Test
    public void loginSetsGdtUserIdAndReportsTheNewAccount() throws InterruptedException {
        TestSupport.login(main);
        // The GDT user id is the game id followed by an underscore and the user id; UtilsTest
        // reads that game id as 12 from the shipped config.
        assertTrue(logged("GDTAction", "setUserUniqueId 12_" + User.getInstance().userId));
        assertTrue(logged("GDTAction", "logAction REGISTER"));
        assertTrue(logged("SdkServer", "advertReport GDTAdvertApi register"));
        assertTrue(logged("SdkServer", "advertReport TouTiaoAdvertApi register"));
    }

    @Test
    public void paidOrderReachesBothReporters() throws InterruptedException {
        // With billing set to paid, the order placed by button 3 succeeds and the purchase reaches
        // both reporters.
        SdkServer.setPaid(true);
        TestSupport.login(main);
        click(main, 3);
        waitFor(() -> logged("ddd", "充值成功"));
        assertTrue(logged("AppLog", "onEventV3 purchase"));
        // The order carries amount 100, as DemoTest sees in the SdkServer log; AppLog is handed 1,
        // that is divided by 100, while GDT receives the value 100 unchanged.
        assertTrue(logs("AppLog", "onEventV3 purchase").get(0).contains("\"amount\":1,"));
        assertTrue(logged("GDTAction", "logAction PURCHASE {\"value\":\"100\",\"name\":\"元宝\""));
        assertTrue(logged("SdkServer", "advertReport TouTiaoAdvertApi pay"));
        assertTrue(logged("SdkServer", "advertReport GDTAdvertApi pay"));
    }

    @Test
    public void sameOrderTwiceIsReportedToToutiaoOnce() throws InterruptedException {
        SdkServer.setPaid(true);
        TestSupport.login(main);
        JHOrder order = new JHOrder();
        order.setCpOrderId("same");
        order.setAmount(600);
        // Paying twice with the same cpOrderId checks that Toutiao is told about an order id once
        // while GDT logs every call.
        JHSDK.getInstance().pay(main, order);
        JHSDK.getInstance().pay(main, order);
        assertEquals(1, logs("AppLog", "onEventV3 purchase").size());
        assertEquals(2, logs("GDTAction", "logAction PURCHASE").size());
    }

    @Test
    public void oaidButtonShowsTheOaidThatAppLogHandedOver() {
        // get(0) throws unless the OAID from AppLog's init during startDemo was logged, so this
        // line also checks that the OAID arrived at start.
        String loaded = logs("JHSDKLog", "toutiao getoaid:").get(0);
        click(main, 12);
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertFalse(shown.isEmpty());
        // The dialog must show exactly the OAID that ends the logged line after its colon.
        assertTrue(loaded.endsWith(":" + shown));
    }

    @Test
    public void adPlugInLoadsByNameAndShowsOnlyAfterInit() {
        // Clears a manager that an earlier test may have left initialised.
        ReflectionHelpers.setStaticField(QxAdManager.class, "qxAdManager", null);
        Application app = RuntimeEnvironment.getApplication();
        final List<String> answers = new ArrayList<>();
        AdShowCallBack callBack = new AdShowCallBack() {
            public void onAdShow() {
                answers.add("shown");
            }

            public void onAdFailed(int code, String msg) {
                answers.add("failed");
            }
        };
        // showAd before initAd must answer onAdFailed and after it onAdShow; the callback's
        // answers are the only output checked.
        QxAdManager.getInstance().getCommonInterfaceImpl(app).showAd(callBack);
        QxAdManager.getInstance().initAd(app, app);
        QxAdManager.getInstance().showAd(callBack);
        assertEquals(List.of("failed", "shown"), answers);
    }

    @Test
    public void advertEventStoreKeepsMapsAndKeys() {
        Context app = RuntimeEnvironment.getApplication();
        // Maps and plain strings live in one store: getAllKeys lists both kinds, deleteKey removes
        // one entry and clearSharedPreferences removes all.
        AdvertEventUtil.saveMap(app, "order", Map.of("id", "7", "amount", "600"));
        AdvertEventUtil.putStringValue(app, "last", "7");
        assertEquals(Map.of("id", "7", "amount", "600"), AdvertEventUtil.loadMap(app, "order"));
        assertEquals("7", AdvertEventUtil.getStringValue(app, "last", ""));
        assertTrue(AdvertEventUtil.getAllKeys(app).containsAll(List.of("order", "last")));
        AdvertEventUtil.deleteKey(app, "order");
        // A deleted key loads back as an empty map, not null.
        assertTrue(AdvertEventUtil.loadMap(app, "order").isEmpty());
        AdvertEventUtil.clearSharedPreferences(app);
        assertTrue(AdvertEventUtil.getAllKeys(app).isEmpty());
    }

    @Test
    public void tasksRunOnlyAfterThePoolIsMade() throws InterruptedException {
        // The latch needs one countdown; the first submit, made before initThreadPool, must leave
        // it unreleased for 100 ms, and the second must release it within five seconds.
        ReflectionHelpers.setStaticField(AdvertEventUtil.class, "mExecutorService", null);
        CountDownLatch ran = new CountDownLatch(1);
        AdvertEventUtil.submitTask(ran::countDown);
        assertFalse(ran.await(100, TimeUnit.MILLISECONDS));
        AdvertEventUtil.initThreadPool();
        AdvertEventUtil.submitTask(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
