/*
 * Robolectric tests for the home tab of MainActivity. They cover picture and camera OCR, the daily
 * OCR limit for non-VIP users, the float switch with and without overlay permission, and the list
 * of gesture bindings. ocr() taps a button, answers the chooser with a generated picture and waits
 * until a toast appears, because recognition reports back later. assertResultShown() then checks
 * the stored text and the OCRResultActivity launched with it. floatButtons() counts FloatView
 * windows to tell whether the floating button is on screen.
 */
package com.zenmeza.ycfloatcopy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.zenmeza.ycfloatcopy.Activity.BindEditActivity;
import com.zenmeza.ycfloatcopy.Activity.BindHelpActivity;
import com.zenmeza.ycfloatcopy.Activity.CopySettingActivity;
import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.OCR.OCRResultActivity;
import com.zenmeza.ycfloatcopy.OCR.OCRSDK;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.zenmeza.ycfloatcopy.wxapi.YYPaySDK;
import com.youyi.yychosesdk.SDK.ChoseActivity;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * waitFor polls until any toast exists; success and failure both end with one, as the tests
     * below assert.
     */
    private MainActivity ocr(int button, File picture) throws Exception {
        MainActivity main = startMain();
        main.findViewById(button).performClick();
        answerChooser(main, picture);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return main;
    }

    /**
     * The recognised text must be the record at index 0 and also fill the result screen's editor,
     * with the picture shown beside it.
     */
    private void assertResultShown(MainActivity main, String word) {
        assertTrue(texts().get(0).getValue().contains(word));
        Intent intent = nextStarted(main);
        assertEquals(OCRResultActivity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent main started, so it receives the same extras the
        // real launch would.
        OCRResultActivity result = Robolectric.buildActivity(OCRResultActivity.class, intent).setup().get();
        assertTrue(((EditText) result.findViewById(R.id.id_edit)).getText().toString().contains(word));
        assertNotNull(((ImageView) result.findViewById(R.id.id_img)).getDrawable());
    }

    @Test
    public void pictureOcrStoresTheTextAndShowsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = ocr(R.id.bt_png, picture("a.png", "HELLO CLIPBOARD"));
        // The success toast text comes with a stored record and a started result screen.
        assertEquals("识别成功", ShadowToast.getTextOfLatestToast());
        assertResultShown(main, "HELLO");
    }

    @Test
    public void cameraOcrStoresTheTextAndShowsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertResultShown(ocr(R.id.bt_camera, picture("b.png", "CAMERA WORDS")), "CAMERA");
    }

    @Test
    public void emptyOcrStoresNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // A picture with no text yields the failure toast, stores nothing and starts no activity.
        MainActivity main = ocr(R.id.bt_png, picture("c.png", ""));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, texts().size());
        assertNull(nextStarted(main));
    }

    @Test
    public void withoutPermissionThePickerStaysShut() throws Exception {
        // With no permission granted, the picture button requests READ_MEDIA_IMAGES instead of
        // opening the chooser.
        MainActivity main = startMain();
        main.findViewById(R.id.bt_png).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(main).getAction());
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void fromTheSixthOcrOfADayANonVipGetsTheVipPrompt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = startMain();
        // Calls on a missing file still count as uses; after four of them the button still opens
        // the chooser.
        for (int i = 0; i < 4; i++) {
            OCRSDK.getInstance().startOCR(app, "missing.png", text -> { });
        }
        main.findViewById(R.id.bt_png).performClick();
        assertEquals(ChoseActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // After a fifth counted use the next press is refused with the member prompt toast and
        // starts nothing.
        OCRSDK.getInstance().startOCR(app, "missing.png", text -> { });
        main.findViewById(R.id.bt_png).performClick();
        assertNull(nextStarted(main));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请开通会员后再使用哦！"));

        // With VIP set, the camera button gets past the limit and reaches its permission request.
        YYPaySDK.setVip(true);
        main.findViewById(R.id.bt_camera).performClick();
        assertNotNull(shadowOf(main).getLastRequestedPermission());
    }

    private int floatButtons() {
        int n = 0;
        // Each window view that is a FloatView adds one, so 0 means hidden and 1 means shown.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            n += window instanceof FloatView ? 1 : 0;
        }
        return n;
    }

    @Test
    public void floatSwitchShowsAndHidesTheButton() throws Exception {
        // With overlay permission granted, the tip row is hidden and the switch can show the
        // button at once.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = startMain();
        assertEquals(View.GONE, main.findViewById(R.id.id_tip_layout).getVisibility());
        SwitchCompat floatSwitch = main.findViewById(R.id.id_float_switch);
        floatSwitch.performClick();
        assertTrue(DataUtil.getShowFlow(app));
        assertEquals(1, floatButtons());

        // Tapping the whole row toggles the switch off, clears the stored flag and removes the
        // window; idle() lets the removal run.
        main.findViewById(R.id.id_float_layout).performClick();
        idle();
        assertFalse(floatSwitch.isChecked());
        assertFalse(DataUtil.getShowFlow(app));
        assertEquals(0, floatButtons());
    }

    @Test
    public void withoutOverlayTheSwitchAsksForItAndTheTipRowOpensSettings() throws Exception {
        MainActivity main = startMain();
        SwitchCompat floatSwitch = main.findViewById(R.id.id_float_switch);
        // Without overlay permission the switch opens the overlay settings and stays off, with no
        // flag stored and no window added.
        floatSwitch.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        assertFalse(floatSwitch.isChecked());
        assertFalse(DataUtil.getShowFlow(app));
        assertEquals(0, floatButtons());

        // The tip row is shown only in that state, and tapping it opens this package's app details
        // page.
        View tip = main.findViewById(R.id.id_tip_layout);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        Intent settings = nextStarted(main);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void gestureListShowsRunsClearsAndEditsBindings() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.id_float_listview);
        // Five rows, one per gesture; row 0 is the click gesture showing its bound action.
        assertEquals(5, list.getAdapter().getCount());
        View click = list.getAdapter().getView(0, null, list);
        assertTrue(shown(click).contains("点击\n复制列表"));

        // A stored record makes the effect visible: running row 2's binding empties the copy
        // store.
        add("a", false);
        list.getAdapter().getView(2, null, list).findViewById(R.id.id_play).performClick();
        assertEquals(0, CopyBeanSqlUtil.getInstance().searchAll().size());

        // Clearing the click row sets its binding to null, and the row then shows the unconfigured
        // label.
        click.findViewById(R.id.id_clear).performClick();
        assertNull(DataUtil.getDirectData(app, FloatView.Mode.CLICK));
        assertEquals("点击\n暂未配置\n", shown(list.getAdapter().getView(0, null, list)));

        // Row 1 opens BindEditActivity with mode "UP", so the extra names the gesture by its
        // FloatView.Mode name.
        list.getAdapter().getView(1, null, list).performClick();
        Intent edit = nextStarted(main);
        assertEquals(BindEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("UP", edit.getStringExtra("mode"));

        // Title bar child 0 opens the help screen and child 2 the float settings.
        TitleBarView bar = main.findViewById(R.id.id_title_bar);
        bar.getChildAt(0).performClick();
        assertEquals(BindHelpActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        bar.getChildAt(2).performClick();
        assertEquals(CopySettingActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
