/*
 * Robolectric tests for the secondary screens. BindEditActivity chooses a gesture's action,
 * CopySettingActivity holds the float options and the keep-alive switch with its live wallpaper
 * flow, and GetCopyActivity stores the clipboard and closes. Each screen is built straight from
 * Robolectric.buildActivity and checked both through its views and through values stored in
 * DataUtil, YYFloatButton and DoubleUtils.
 */
package com.zenmeza.ycfloatcopy;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.zenmeza.ycfloatcopy.Activity.BindEditActivity;
import com.zenmeza.ycfloatcopy.Activity.CopyEnum;
import com.zenmeza.ycfloatcopy.Activity.CopySettingActivity;
import com.zenmeza.ycfloatcopy.Activity.GetCopyActivity;
import com.zenmeza.ycfloatcopy.App.DoubleUtils;
import com.zenmeza.ycfloatcopy.App.WallService;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTest {

    @Test
    public void bindEditBindsOnTapAndUnbindsOnTheNext() {
        // The "UP" extra picks the gesture being edited, and the title shows its label.
        Intent intent = new Intent(app, BindEditActivity.class).putExtra("mode", "UP");
        BindEditActivity edit = Robolectric.buildActivity(BindEditActivity.class, intent).setup().get();
        assertTrue(shown(edit.findViewById(R.id.id_title_bar)).contains("上滑"));
        ListView list = edit.findViewById(R.id.id_listview);
        // The list holds one row per CopyEnum value, and row 1 starts unchecked because UP has no
        // OcrCopy binding yet.
        assertEquals(CopyEnum.values().length, list.getAdapter().getCount());
        View ocr = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, ocr.findViewById(R.id.id_check).getVisibility());

        // With nothing bound, tapping row 1 binds OcrCopy; the rebuilt rows show row 1 checked and
        // row 0 unchecked.
        ocr.performClick();
        assertEquals(CopyEnum.OcrCopy, DataUtil.getDirectData(app, FloatView.Mode.UP));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.id_check).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.id_uncheck).getVisibility());

        // While bound, a tap on any row unbinds.
        list.getAdapter().getView(3, null, list).performClick();
        assertNull(DataUtil.getDirectData(app, FloatView.Mode.UP));

        ((TitleBarView) edit.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(edit.isFinishing());
    }

    /**
     * Returns the first Switch found inside the given row view.
     */
    private static Switch switchOf(Activity activity, int row) {
        return find(activity.findViewById(row), Switch.class).get(0);
    }

    @Test
    public void floatSettingsAreStoredAndShownAgain() {
        CopySettingActivity setting = Robolectric.buildActivity(CopySettingActivity.class).setup().get();
        // The old-layout switch sets float mode, the jump switch sets float jump, and progress 80
        // is stored as the button size.
        switchOf(setting, R.id.id_old_layout).performClick();
        switchOf(setting, R.id.id_jump_layout).performClick();
        ((SeekBar) setting.findViewById(R.id.id_floatmenu_seekbar)).setProgress(80);
        assertTrue(YYFloatButton.getFloatMode(app));
        assertTrue(DataUtil.getFloatJump(app));
        assertEquals(80, YYFloatButton.getFloatViewSize(app));

        // A fresh screen reads the three values back into its controls.
        CopySettingActivity again = Robolectric.buildActivity(CopySettingActivity.class).setup().get();
        assertTrue(switchOf(again, R.id.id_old_layout).isChecked());
        assertTrue(switchOf(again, R.id.id_jump_layout).isChecked());
        assertEquals(80, ((SeekBar) again.findViewById(R.id.id_floatmenu_seekbar)).getProgress());
    }

    @Test
    public void keepAliveWithoutOverlayAsksForIt() {
        // Without overlay permission, the keep-alive switch opens the overlay settings and stays
        // off.
        CopySettingActivity setting = Robolectric.buildActivity(CopySettingActivity.class).setup().get();
        Switch save = switchOf(setting, R.id.id_save);
        save.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        assertFalse(save.isChecked());
    }

    @Test
    public void keepAliveTipOncePermissionsThenTheLiveWallpaper() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // A solid green wallpaper lets the saved copy be checked by one pixel later.
        Bitmap green = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        WallpaperManager.getInstance(app).setBitmap(green);
        ActivityController<CopySettingActivity> controller = Robolectric.buildActivity(CopySettingActivity.class).setup();
        CopySettingActivity setting = controller.get();
        Switch save = switchOf(setting, R.id.id_save);

        save.performClick();
        // Cancelling the tip dialog leaves the switch off and the tip flag unset.
        latestDialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(save.isChecked());
        assertFalse(DoubleUtils.getShowTip(app));

        save.performClick();
        // Confirming sets the tip flag, but without storage permission the switch stays off and
        // the storage toast appears.
        latestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(DoubleUtils.getShowTip(app));
        assertFalse(save.isChecked());
        assertEquals("软件需要申请存储权限才可以正常运行哦！'", ShadowToast.getTextOfLatestToast());

        // Once permission is granted, the next tap shows no tip dialog and opens the live
        // wallpaper preview for WallService.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        save.performClick();
        assertFalse(latestDialog().isShowing());
        Intent preview = nextStarted(setting);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        ComponentName wall = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(WallService.class.getName(), wall.getClassName());
        // The current wallpaper is saved to a file; pixel (20, 30) is the centre of the 40 by 60
        // bitmap and must read green.
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(DoubleUtils.getSaveBitmap(app)).getPixel(20, 30));

        // The user sets it in Android's preview.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        // Once WallService is the wallpaper component, a resume turns the switch on.
        WallpaperManager.getInstance(app).setWallpaperComponent(wall);
        controller.pause().resume();
        assertTrue(save.isChecked());

        // Switching off resets the saved bitmap path to an empty string.
        save.performClick();
        assertEquals("", DoubleUtils.getSaveBitmap(app));
    }

    @Test
    public void getCopyStoresShowsAndCloses() {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("l", "copy me"));
        // The clip "copy me" is shown and stored as "copyme" with the space removed; the screen
        // then finishes with the success toast.
        GetCopyActivity getCopy = Robolectric.buildActivity(GetCopyActivity.class).setup().get();
        idle();
        assertEquals("copyme", ((EditText) getCopy.findViewById(R.id.id_edit)).getText().toString());
        assertEquals("copyme", texts().get(0).getValue());
        assertTrue(getCopy.isFinishing());
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
    }
}
