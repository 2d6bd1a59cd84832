/*
 * Two Robolectric entry points start the programs and print what they show, for a host to read on
 * standard output instead of asserting on it. demo finds the launcher activity and starts
 * SplashActivity. It then follows the intent the splash started into MainActivity, drains the main
 * looper and prints every button's id and text. unity starts SDKMainActivity alone and prints its
 * sdkState and the messages logged under the UnityPlayer tag.
 */
package com.welvotia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.unity3d.player.SDKMainActivity;
import com.welvotia.demo.MainActivity;
import com.welvotia.demo.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The host's part of starting each program: `mvn -B -q test -Dtest=AppStart#demo` or `#unity`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void demo() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Of this package's launcher activities, only the one named SplashActivity is written into
        // the intent as its component; if none matches, the intent keeps no component and the
        // printed launcher is null.
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            if (info.activityInfo.name.equals(SplashActivity.class.getName())) {
                launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        System.out.println("Launcher " + launcher.getComponent());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The intent SplashActivity started during setup is reused, so MainActivity is built with
        // whatever extras the splash put on it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Drains tasks posted to the main looper during setup, so work they do on the screen is
        // finished before the buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + main.getClass().getName());
        printButtons(main.getWindow().getDecorView());
    }

    @Test
    public void unity() {
        // Clearing earlier log entries leaves only this start's UnityPlayer lines for the loop
        // below.
        ShadowLog.clear();
        Robolectric.buildActivity(SDKMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen " + SDKMainActivity.class.getName() + ", sdkState " + SDKMainActivity.sdkState());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("UnityPlayer " + item.msg);
        }
    }

    /**
     * Walks the view tree depth first and prints each Button with its id; views that are neither a
     * Button nor a ViewGroup print nothing.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + view.getId() + "] " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
