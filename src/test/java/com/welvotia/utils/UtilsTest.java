/*
 * Robolectric tests cover utilities that need no running demo: values from the shipped config
 * file, the channel id, the install id, DialogUtil's callback, and how ImageCache loads and keeps
 * pictures. Tests use the application context directly. The temporary folder gives ImageCache a
 * real image file to load through a file URL.
 */
package com.welvotia.utils;

import static com.welvotia.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.welvotia.common.api.ImageCache;
import com.welvotia.common.api.module.fromid.ReadFromIdApi;
import com.welvotia.common.util.ConfigUtil;
import com.welvotia.utils.device.DeviceUtils;
import com.welvotia.utils.ui.DialogUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void configReadsTheShippedFile() {
        // These values come from the config file shipped with the tests; a key that is absent
        // yields the default passed in.
        assertEquals("10086", ConfigUtil.getAppId(app));
        assertEquals("12", ConfigJsonCatchUtil.getQxGameId(app));
        assertEquals("200001", ConfigJsonCatchUtil.getToutiaoAppId(app));
        assertEquals("none", ConfigUtil.readConfigFromFile(app, "NO_SUCH_KEY", "none"));
    }

    @Test
    public void channelComesFromLocalPIdOrTheConfig() {
        // With localPId cleared, the channel falls back to the config's 1001 and is stored in
        // localPId; a localPId that is already set wins over the config.
        ReadFromIdApi.localPId = null;
        assertEquals("1001", ReadFromIdApi.getRealFromId(app));
        assertEquals("1001", ReadFromIdApi.localPId);
        ReadFromIdApi.localPId = "77";
        assertEquals("77", ReadFromIdApi.getRealFromId(app));
    }

    @Test
    public void installIdIsStable() {
        String utma = DeviceUtils.getUtma(app);
        assertFalse(utma.isEmpty());
        // Only sameness across two calls within one test is checked, not across restarts.
        assertEquals(utma, DeviceUtils.getUtma(app));
    }

    @Test
    public void dialogCallbackGetsThePressedButtonsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> pressed = new ArrayList<>();
        // The callback gets the pressed button's text: 取消 from the first dialog's negative button;
        // a null negative text hides that button, and the positive press then gives 关闭.
        DialogUtil.showDialogView(activity, "m", "确定", "取消", pressed::add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        DialogUtil.showDialogView(activity, "m", "关闭", null, pressed::add);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("取消", "关闭"), pressed);
    }

    @Test
    public void imageCacheLoadsByUrlAndKeepsThePicture() throws Exception {
        File file = folder.newFile("ad.png");
        // A 4 by 3 PNG is written so the loader has a real, decodable image behind the file URL.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file);
        String url = file.toURI().toString();
        ImageView first = new ImageView(app);
        ImageCache.getNetImage(app, url, first);
        // Loading finishes off the main thread, so waitFor drains the looper until the drawable is
        // set.
        waitFor(() -> first.getDrawable() != null);

        // With the file deleted, the second view gets a picture at once, with no wait, so it must
        // come from what the first load kept.
        assertTrue(file.delete());
        ImageView second = new ImageView(app);
        ImageCache.getNetImage(app, url, second);
        assertNotNull(second.getDrawable());

        ImageView untouched = new ImageView(app);
        // An empty url and a url with no file behind it must both leave the view without a
        // drawable; the 200 ms sleep gives a background load time to fail before the check.
        ImageCache.getNetImage(app, "", untouched);
        ImageCache.getNetImage(app, url + ".missing", untouched);
        Thread.sleep(200);
        assertNull(untouched.getDrawable());
    }
}
