/*
 * Drives the launch screen through Robolectric to check the agreement dialog that FirstActivity
 * shows. Each test builds a fresh FirstActivity with launch and clicks views inside its dialog. It
 * then reads back the toast, the first-tip flag kept by DataUtil, the static MyApp.mIsInit and the
 * intent FirstActivity starts. Agreeing clears the flag, so a second launch goes straight on;
 * cancelling keeps it, so the dialog returns.
 */
package com.zenmeza.ycfloatcopy;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.zenmeza.ycfloatcopy.AD.ADSDK;
import com.zenmeza.ycfloatcopy.AD.FirstActivity;
import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Activity.WebViewActivity;
import com.zenmeza.ycfloatcopy.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so the dialog it shows at
     * startup already exists when the test looks for it.
     */
    private FirstActivity launch() {
        return Robolectric.buildActivity(FirstActivity.class).setup().get();
    }

    @Test
    public void agreementMustBeCheckedThenGoesOnToMain() {
        // mIsInit is static and outlives any one activity, so it is forced false first; otherwise
        // the assertTrue after agreeing could pass on a value left by an earlier test.
        MyApp.mIsInit = false;
        FirstActivity first = launch();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());

        // With the box still unticked, sure must only toast: the dialog stays open, the first-tip
        // flag stays true and no activity is started.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先勾选同意按钮才可继续！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(DataUtil.getFisrtTip(app));
        assertNull(nextStarted(first));

        ((CheckBox) dialog.findViewById(R.id.id_checkbox)).setChecked(true);
        // Once the box is ticked, the same click clears the flag, marks the app initialised,
        // starts MainActivity and finishes the launch screen.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(DataUtil.getFisrtTip(app));
        assertTrue(MyApp.mIsInit);
        assertEquals(MainActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // A later launch skips the dialog.
        FirstActivity later = launch();
        // The check is that no dialog is showing, not that none exists, so the closed dialog from
        // the first launch cannot fail it; with the flag now false, this launch goes straight to
        // MainActivity.
        assertFalse(latestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
    }

    @Test
    public void cancelClosesAndTheDialogComesBack() {
        FirstActivity first = launch();
        // Cancel ends the launch screen without going on and without clearing the flag, which is
        // why the launch at the end shows the dialog again.
        latestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        assertNull(nextStarted(first));
        assertTrue(DataUtil.getFisrtTip(app));

        // The new activity is not kept; only the dialog it shows on create is checked.
        launch();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        FirstActivity first = launch();
        // The service link starts a page with the title and URL as extras; both expected URLs are
        // built from ADSDK.HOST, so a change of host moves them together.
        latestDialog().findViewById(R.id.tv_server).performClick();
        Intent server = nextStarted(first);
        assertEquals("《服务协议》", server.getStringExtra("title"));
        assertEquals(ADSDK.HOST + "/server.html", server.getStringExtra("url"));

        latestDialog().findViewById(R.id.tv_private).performClick();
        assertEquals(ADSDK.HOST + "/private.html", nextStarted(first).getStringExtra("url"));

        // The intent captured from the click is fed back into WebViewActivity, so the page is
        // checked with exactly what the dialog sends rather than a hand-built intent.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, server).setup().get();
        // contains rather than equals lets the title bar hold other text besides the title.
        assertTrue(shown(web.findViewById(R.id.id_title_bar)).contains("《服务协议》"));
        // Robolectric's WebView shadow records the URL passed to loadUrl without fetching it, so
        // this proves only that the page was asked for.
        assertEquals(ADSDK.HOST + "/server.html", shadowOf((WebView) web.findViewById(R.id.id_webview)).getLastLoadedUrl());
    }
}
