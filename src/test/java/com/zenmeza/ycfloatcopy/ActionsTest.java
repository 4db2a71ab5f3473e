/*
 * Robolectric tests that run each CopyEnum action through CopySDKUtils.resloveAction and check the
 * result in the history database, toasts, started intents and dialogs. They also call the float
 * button's gesture listener directly. This covers the tip shown while a gesture is held and what
 * releasing it does. All of them inherit AppTest's setup and teardown.
 */
package com.zenmeza.ycfloatcopy;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.zenmeza.ycfloatcopy.Activity.BindEditActivity;
import com.zenmeza.ycfloatcopy.Activity.CopyEnum;
import com.zenmeza.ycfloatcopy.Activity.CopySDKUtils;
import com.zenmeza.ycfloatcopy.Activity.GetCopyActivity;
import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.OCR.OCRResultActivity;
import com.zenmeza.ycfloatcopy.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The copy actions that the float button's gestures run, and the copy list sheet.
 */
public class ActionsTest extends AppTest {

    @Test
    public void screenCutStoresAPicture() throws Exception {
        // From the application context there is no window to capture, so nothing is stored. From a
        // live activity, the stored PNG is as wide as that activity's decor view.
        CopySDKUtils.resloveAction(app, CopyEnum.PngCut);
        assertEquals(0, images().size());
        MainActivity main = startMain();
        CopySDKUtils.resloveAction(main, CopyEnum.PngCut);
        assertEquals(main.getWindow().getDecorView().getWidth(), BitmapFactory.decodeFile(images().get(0).getValue()).getWidth());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void ocrCopyReadsTheScreenStoresAndShowsIt() throws Exception {
        // The text is set before the result screen is built, because that screen reads
        // DataUtil.ocrResult in onCreate.
        DataUtil.ocrResult = "SCREEN WORDS";
        Robolectric.buildActivity(OCRResultActivity.class).setup();
        // Recognition runs in the background and posts back to the main looper, so the test waits
        // for the stored text instead of checking at once.
        CopySDKUtils.resloveAction(app, CopyEnum.OcrCopy);
        waitFor(() -> texts().size() > 0);
        assertTrue(texts().get(0).getValue().contains("SCREEN"));
        // The action also opens the result screen with the path of the captured picture, and that
        // file must exist on disk.
        Intent result = nextStarted();
        assertEquals(OCRResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(new File(result.getStringExtra("imgPath")).exists());
    }

    @Test
    public void getCopyOpensItsScreenInANewTaskOnlyFromTheApp() throws Exception {
        // Launched from the application context, the intent carries FLAG_ACTIVITY_NEW_TASK, which
        // Android needs for starts from outside an activity. Launched from an activity, it carries
        // no such flag.
        CopySDKUtils.resloveAction(app, CopyEnum.GetCopy);
        Intent intent = nextStarted();
        assertEquals(GetCopyActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        MainActivity main = startMain();
        CopySDKUtils.resloveAction(main, CopyEnum.GetCopy);
        assertEquals(0, nextStarted(main).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void clearAllEmptiesTheHistory() {
        // One text entry and one picture entry, so the test shows that clearing covers both types.
        add("a", false);
        add("/b.png", true);
        CopySDKUtils.resloveAction(app, CopyEnum.ClearAll);
        assertEquals(0, CopyBeanSqlUtil.getInstance().searchAll().size());
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCopyListOnlyWarns() {
        // With an empty history, the action shows only a toast and opens no sheet.
        CopySDKUtils.resloveAction(app, CopyEnum.CopyList);
        assertEquals("剪切板列表为空", ShadowToast.getTextOfLatestToast());
        assertNull(latestDialog());
    }

    @Test
    public void copyListRowsCopyShareEditViewAndDelete() throws Exception {
        MainActivity main = startMain();
        // The picture is added first and the text second, so the newest-first adapter puts the
        // text at position 0 and the picture at position 1.
        add(picture("list.png", "LIST").getPath(), true);
        add("first", false);
        CopySDKUtils.resloveAction(main, CopyEnum.CopyList);
        Dialog sheet = latestDialog();
        GridView grid = sheet.findViewById(R.id.id_gridview);
        assertEquals(2, grid.getAdapter().getCount());

        // Each getView call with a null convertView builds a fresh row bound to the current data,
        // and the click goes through that row.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bt_share).performClick();
        // Share starts a chooser, and the text travels in the intent wrapped under EXTRA_INTENT.
        assertEquals("first", ((Intent) nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // This row is kept so the test can check that editing updates the label of that same row,
        // not only the database.
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.bt_edit).performClick();
        // Completes the edit with the new text; the sheet must still be showing afterwards.
        HistoryTest.edit("edited");
        assertTrue(sheet.isShowing());
        assertEquals("edited", texts().get(0).getValue());
        assertEquals("edited", ((TextView) row.findViewById(R.id.id_name)).getText().toString());

        // A picture row shows no copy label, and its edit button opens a photo viewer instead of a
        // text editor.
        assertFalse(shown(grid.getAdapter().getView(1, null, grid)).contains("复制"));
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.bt_edit).performClick();
        assertNotNull(latestDialog().findViewById(R.id.id_photo_view));

        // Deleting the picture row shrinks the adapter to one entry and removes the picture from
        // the database.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.bt_del).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(0, images().size());

        ((ViewGroup) sheet.findViewById(R.id.id_my_bottom)).getChildAt(1).performClick();
        // The click on the bottom bar's second child has closed the sheet and started
        // MainActivity.
        assertFalse(sheet.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void heldGesturePreviewsAndReleaseRunsTheBoundAction() throws Exception {
        // Overlay permission is granted before MainActivity starts, and the gesture listener is
        // then taken from YYFloatButton.sListener.
        ShadowSettings.setCanDrawOverlays(true);
        startMain();
        YYFloatButton.OnDirectListenerRightTime button = YYFloatButton.sListener;
        // result(false, mode) stands for a held gesture. It shows or updates a tip naming the
        // gesture and its bound action; by default CLICK is bound to the copy list and DOWN to
        // clearing.
        button.result(false, FloatView.Mode.CLICK);
        Dialog tip = latestDialog();
        assertEquals("点击:复制列表", ((TextView) tip.findViewById(R.id.id_top_tip)).getText().toString());
        button.result(false, FloatView.Mode.DOWN);
        assertEquals("下滑:清空", ((TextView) tip.findViewById(R.id.id_top_tip)).getText().toString());

        add("a", false);
        // result(true, mode) stands for the release. It hides the tip and runs DOWN's bound
        // action, which empties the history.
        button.result(true, FloatView.Mode.DOWN);
        assertFalse(tip.isShowing());
        assertEquals(0, CopyBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void unboundGestureOpensBindingOnlyWithJumpAndNoneDoesNothing() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        startMain();
        YYFloatButton.OnDirectListenerRightTime button = YYFloatButton.sListener;
        // Unbinding RIGHT makes the tip report that the gesture is not configured. While floatJump
        // is off, releasing the gesture starts nothing.
        DataUtil.setDirectData(app, FloatView.Mode.RIGHT, null);
        button.result(false, FloatView.Mode.RIGHT);
        assertEquals("右滑:暂未配置", ((TextView) latestDialog().findViewById(R.id.id_top_tip)).getText().toString());
        button.result(true, FloatView.Mode.RIGHT);
        assertNull(nextStarted());

        // With floatJump on, releasing an unbound gesture opens the binding screen, passing the
        // mode's name as the "mode" extra.
        DataUtil.setFloatJump(app, true);
        button.result(true, FloatView.Mode.RIGHT);
        Intent bind = nextStarted();
        assertEquals(BindEditActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("RIGHT", bind.getStringExtra("mode"));

        Dialog tip = latestDialog();
        // NONE neither replaces the latest dialog nor starts anything, and the earlier tip stays
        // hidden.
        button.result(false, FloatView.Mode.NONE);
        button.result(true, FloatView.Mode.NONE);
        assertEquals(tip, latestDialog());
        assertFalse(tip.isShowing());
        assertNull(nextStarted());
    }
}
