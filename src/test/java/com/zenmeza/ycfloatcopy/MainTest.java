/*
 * Robolectric tests for MainActivity and app-wide wiring. They cover bottom navigation swapping
 * fragments, default gesture bindings written on first start, storing the clipboard on resume, the
 * EventBus event that reopens the main screen, MyApp's activity tracking, and a long press that
 * opens the user screen. select() taps a navigation item and idles so the fragment swap finishes
 * before views are looked up.
 */
package com.zenmeza.ycfloatcopy;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.Activity.BindHelpActivity;
import com.zenmeza.ycfloatcopy.Activity.CopyEnum;
import com.zenmeza.ycfloatcopy.Activity.CopySettingActivity;
import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Activity.ycfloatcopyYYUserActivity001;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.youyi.yyscreencutlibrary.ShowMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MainTest extends AppTest {

    private void select(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).findViewById(item).performClick();
        idle();
    }

    @Test
    public void tabsSwitchFragments() throws Exception {
        MainActivity main = startMain();
        // The auto tab is shown first, as its float switch exists before any tab is tapped.
        assertNotNull(main.findViewById(R.id.id_float_switch));
        select(main, R.id.id_menu_history);
        assertNotNull(main.findViewById(R.id.id_view_pager));
        select(main, R.id.id_menu_setting);
        // The settings tab shows the membership line for a user without VIP.
        assertTrue(shown(main.findViewById(R.id.id_main_framelayout)).contains("会员：未开通"));
        select(main, R.id.id_menu_auto);
        assertNotNull(main.findViewById(R.id.id_float_switch));
    }

    @Test
    public void defaultBindingsAreWrittenOnce() throws Exception {
        // The first start writes a binding for each of the five gestures.
        startMain();
        assertEquals(CopyEnum.CopyList, DataUtil.getDirectData(app, FloatView.Mode.CLICK));
        assertEquals(CopyEnum.OcrCopy, DataUtil.getDirectData(app, FloatView.Mode.LEFT));
        assertEquals(CopyEnum.PngCut, DataUtil.getDirectData(app, FloatView.Mode.RIGHT));
        assertEquals(CopyEnum.CopyList, DataUtil.getDirectData(app, FloatView.Mode.UP));
        assertEquals(CopyEnum.ClearAll, DataUtil.getDirectData(app, FloatView.Mode.DOWN));

        // After DOWN is cleared, a second start leaves it null, so defaults are written once and
        // not whenever a value is missing.
        DataUtil.setDirectData(app, FloatView.Mode.DOWN, null);
        startMain();
        assertEquals(null, DataUtil.getDirectData(app, FloatView.Mode.DOWN));
    }

    @Test
    public void everyResumeStoresTheClipboardOnce() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip of only spaces stores nothing on the first start.
        clipboard.setPrimaryClip(ClipData.newPlainText("l", "  "));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(0, texts().size());

        clipboard.setPrimaryClip(ClipData.newPlainText("l", "hello world"));
        // Two pause and resume cycles with one clip store a single record, and its value has the
        // space removed: "hello world" becomes "helloworld".
        controller.pause().resume();
        idle();
        controller.pause().resume();
        idle();
        assertEquals(1, texts().size());
        assertEquals("helloworld", texts().get(0).getValue());
    }

    @Test
    public void showMainEventOpensMainAndOpenScreensAreTracked() {
        // Posting the event alone starts MainActivity, and the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        EventBus.getDefault().post(new ShowMainActivity());
        Intent intent = nextStarted();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Two tracked screens are open; finishActivity by class finishes only the help screen and
        // leaves the settings screen running.
        BindHelpActivity help = Robolectric.buildActivity(BindHelpActivity.class).setup().get();
        CopySettingActivity setting = Robolectric.buildActivity(CopySettingActivity.class).setup().get();
        MyApp.getInstance().finishActivity(BindHelpActivity.class);
        assertTrue(help.isFinishing());
        assertFalse(setting.isFinishing());
    }

    @Test
    public void debugLongPressOpensTheUserScreen() throws Exception {
        MainActivity main = startMain();
        // A long press on the bottom navigation opens the user screen.
        main.findViewById(R.id.navigation).performLongClick();
        assertEquals(ycfloatcopyYYUserActivity001.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
