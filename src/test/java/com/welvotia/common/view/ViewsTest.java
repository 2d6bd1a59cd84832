/*
 * Robolectric tests cover the SDK's own dialogs and pages, shown on a plain Activity:
 * NoticeDialog, NoticeAdDialog, Loading and GmPageActivity. setUp hands that activity to
 * FindResHelper and ToastUtil before any of these views is built. jumpOf shows a dialog, clicks a
 * target, checks that the dialog closed and returns the activity the click started, so a null
 * result means the click only closed it.
 */
package com.welvotia.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvotia.common.service.gm.impl.GmPageActivity;
import com.welvotia.utils.ui.FindResHelper;
import com.welvotia.utils.ui.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FindResHelper.init(activity);
        ToastUtil.getToastUtil().init(activity);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what started
     * since the previous one.
     */
    private Intent jumpOf(Dialog dialog, View target) {
        dialog.show();
        target.performClick();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void noticeWithoutUrlShowsItsTextAndCloses() {
        // An empty url gives the action text 我知道了 and a click that only dismisses the dialog.
        Dialog dialog = NoticeDialog.newNoticeDialog(activity, "", "公告", "内容", "left", null, "0");
        NoticeDialogView view = ((NoticeDialog) dialog).noticeDialogView;
        assertEquals("公告", view.tv_title.getText().toString());
        assertEquals("内容", view.tv_content.getText().toString());
        assertEquals("我知道了", view.tv_action.getText().toString());
        assertNull(jumpOf(dialog, view.tv_action));
    }

    @Test
    public void noticeWithUrlJumpsByUrlType() {
        // With a url, the last argument 0 opens it in GmPageActivity under the extra gm_url, while
        // 1 hands it to the system with ACTION_VIEW.
        Dialog dialog = NoticeDialog.newNoticeDialog(activity, "https://a.example/n", "t", "c", "left", null, "0");
        assertEquals("查看详情", ((NoticeDialog) dialog).noticeDialogView.tv_action.getText().toString());
        Intent page = jumpOf(dialog, ((NoticeDialog) dialog).noticeDialogView.tv_action);
        assertEquals(GmPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://a.example/n", page.getStringExtra("gm_url"));

        dialog = NoticeDialog.newNoticeDialog(activity, "https://a.example/n", "t", "c", "left", null, "1");
        Intent view = jumpOf(dialog, ((NoticeDialog) dialog).noticeDialogView.tv_action);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://a.example/n", view.getDataString());
    }

    @Test
    public void noticeAlignSetsTheContentGravity() {
        String[] aligns = {"left", "right", "center"};
        int[] gravities = {Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER};
        for (int i = 0; i < aligns.length; i++) {
            Dialog dialog = NoticeDialog.newNoticeDialog(activity, "", "t", "c", aligns[i], null, "0");
            // Masking with the expected flag checks that it is set without demanding exact
            // equality, so added vertical flags do not fail the test; CENTER (17) needs both its
            // horizontal and vertical centre bits, and RIGHT (5) masked with LEFT (3) gives 1, not
            // 3.
            assertEquals(gravities[i], ((NoticeDialog) dialog).noticeDialogView.tv_content.getGravity() & gravities[i]);
        }
    }

    private ImageView adView(Dialog dialog, String name) {
        // getIdentifier gives 0 for an unknown name, and the lookup then returns null.
        return dialog.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    @Test
    public void noticeAdClosesAndJumps() {
        Dialog dialog = NoticeAdDialog.newNoticeAdDialog(activity, "", "", "ad", "0");
        dialog.show();
        ImageView picture = adView(dialog, "gowan_commonsdk_notice_ad_img");
        // In the default portrait configuration the picture is laid out taller than wide; the
        // landscape test expects the reverse.
        assertTrue(picture.getLayoutParams().height > picture.getLayoutParams().width);
        adView(dialog, "gowan_commonsdk_notice_ad_close").performClick();
        assertFalse(dialog.isShowing());
        // jumpOf reopens the dialog to check that clicking the picture with no url closes it
        // without starting anything.
        assertNull(jumpOf(dialog, picture));

        dialog = NoticeAdDialog.newNoticeAdDialog(activity, "", "https://a.example/ad", "ad", "0");
        Intent page = jumpOf(dialog, adView(dialog, "gowan_commonsdk_notice_ad_img"));
        assertEquals("https://a.example/ad", page.getStringExtra("gm_url"));
    }

    @Test
    @Config(qualifiers = "land")
    public void noticeAdUsesTheLandscapeLayout() {
        Dialog dialog = NoticeAdDialog.newNoticeAdDialog(activity, "", "", "ad", "0");
        ImageView picture = adView(dialog, "gowan_commonsdk_notice_ad_img");
        assertTrue(picture.getLayoutParams().width > picture.getLayoutParams().height);
    }

    @Test
    public void loadingShowsUnderReview() {
        Loading loading = new Loading(activity);
        loading.show();
        TextView message = loading.findViewById(FindResHelper.RId("loading_message"));
        // The message view is found after show, inside the dialog's content, by its resource name.
        assertEquals("审核中", message.getText().toString());
    }

    @Test
    public void gmPageLoadsItsUrl() {
        Intent intent = new Intent(activity, GmPageActivity.class).putExtra("gm_url", "https://a.example/gm");
        GmPageActivity page = Robolectric.buildActivity(GmPageActivity.class, intent).setup().get();
        // The WebView is expected as the first child of the content frame; getLastLoadedUrl
        // records what loadUrl received without loading it.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://a.example/gm", shadowOf(webView).getLastLoadedUrl());
    }
}
