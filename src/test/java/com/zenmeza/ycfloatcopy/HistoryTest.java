/*
 * Robolectric tests for the history tab of MainActivity: the title-bar popups that add and clear
 * entries, the two pages of stored texts and pictures, and the image viewer dialog. Most tests
 * open the tab through history(). They work the UI through popup(), edit() and page(), and check
 * results against the copy records read back through texts(), images() and CopyBeanSqlUtil. idle()
 * follows clicks whose effects are checked through adapters or visibility, so that queued work
 * runs before the assertion.
 */
package com.zenmeza.ycfloatcopy;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends AppTest {

    /**
     * Opens the main screen and taps the history menu item; idle() lets the fragment switch
     * finish, so page() and the title bar find the history views afterwards.
     */
    private MainActivity history() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.id_menu_history).performClick();
        idle();
        return main;
    }

    /**
     * Taps a word of the title bar (0 add, 2 clear) and then a row of its popup.
     */
    private void popup(MainActivity main, int barWord, int row) {
        ((TitleBarView) main.findViewById(R.id.id_title_bar)).getChildAt(barWord).performClick();
        ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(row).performClick();
    }

    /**
     * Types the text into the open editor and taps sure.
     */
    static void edit(String text) {
        // Works on whichever dialog is showing last, so the text editor must already be open when
        // this is called.
        Dialog editor = latestDialog();
        // Fills the first EditText found under id_edit; child 1 of the bottom bar is the button
        // tapped afterwards.
        find(editor.findViewById(R.id.id_edit), EditText.class).get(0).setText(text);
        ((ViewGroup) editor.findViewById(R.id.id_my_bottom)).getChildAt(1).performClick();
    }

    /**
     * Looks up the fragment in the main frame layout and returns the view of its child fragment at
     * the index; the tests use 0 for the text page and 1 for the picture page.
     */
    private View page(MainActivity main, int index) {
        Fragment history = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        return history.getChildFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void addTextPictureAndPhoto() throws Exception {
        // Both permissions are granted up front, so neither the picture row nor the camera row
        // stops at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        MainActivity main = history();
        // Row 0 of the add popup opens the text editor, and the typed words become the text record
        // at index 0.
        popup(main, 0, 0);
        edit("typed words");
        assertEquals("typed words", texts().get(0).getValue());

        // Row 1 sends the picked file through the chooser; the stored image value is a path that
        // must exist on disk.
        File picked = picture("picked.png", "PICKED");
        popup(main, 0, 1);
        answerChooser(main, picked);
        String path = images().get(0).getValue();
        assertTrue(new File(path).exists());

        // Row 2 takes the same file through the chooser again, yet a second record appears whose
        // path differs and decodes as a bitmap, so this row writes a new picture file.
        popup(main, 0, 2);
        answerChooser(main, picked);
        String cut = images().get(0).getValue();
        assertEquals(2, images().size());
        assertNotEquals(path, cut);
        assertNotNull(BitmapFactory.decodeFile(cut));
    }

    @Test
    public void clearTextsPicturesOrAll() throws Exception {
        // Clear popup rows: 1 removes pictures only, 0 removes texts only, 2 removes every record.
        MainActivity main = history();
        add("text", false);
        add("/img.png", true);
        popup(main, 2, 1);
        assertEquals(0, images().size());
        assertEquals(1, texts().size());
        // Besides the table, the picture page's grid adapter must be emptied too.
        assertEquals(0, ((GridView) page(main, 1).findViewById(R.id.id_gridview)).getAdapter().getCount());
        // A picture is stored again so clearing texts can be shown to leave images untouched.
        add("/img.png", true);
        popup(main, 2, 0);
        assertEquals(0, texts().size());
        assertEquals(1, images().size());
        add("text", false);
        popup(main, 2, 2);
        assertEquals(0, CopyBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void textPageCopiesSharesEditsAndDeletes() throws Exception {
        // "one" is stored before the tab opens and "two" after it; the count rising to 2 after
        // idle() shows the page reloads on later inserts.
        add("one", false);
        MainActivity main = history();
        View text = page(main, 0);
        GridView grid = text.findViewById(R.id.id_gridview);
        assertEquals(1, grid.getAdapter().getCount());
        add("two", false);
        idle();
        assertEquals(2, grid.getAdapter().getCount());

        // Position 0 holds "two", the later entry, which the copy and share buttons then use.
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.bt_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("two", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row.findViewById(R.id.bt_share).performClick();
        // Share starts a chooser whose EXTRA_INTENT carries the row's text.
        Intent share = nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("two", share.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the row opens the editor; "three" replaces the value of the same record, count
        // stays 2, its copy ID stays "two" and the row label updates in place.
        row.performClick();
        edit("three");
        assertEquals(2, texts().size());
        assertEquals("two", texts().get(0).getCopyID());
        assertEquals("three", texts().get(0).getValue());
        assertEquals("three", ((TextView) row.findViewById(R.id.id_name)).getText().toString());

        // After the first delete one record is left, so the empty view stays hidden; the second
        // delete empties the table and shows it.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bt_del).performClick();
        idle();
        assertEquals(View.GONE, text.findViewById(R.id.id_empty).getVisibility());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bt_del).performClick();
        idle();
        assertEquals(0, texts().size());
        assertEquals(View.VISIBLE, text.findViewById(R.id.id_empty).getVisibility());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void picturePageViewsMarksSharesAndDeletes() throws Exception {
        File file = picture("page.png", "PAGE");
        // A zero timestamp lets the later check detect that the edit button wrote the file.
        file.setLastModified(0);
        add(file.getPath(), true);
        MainActivity main = history();
        View img = page(main, 1);
        GridView grid = img.findViewById(R.id.id_gridview);
        View row = grid.getAdapter().getView(0, null, grid);

        // Tapping a picture row opens the viewer dialog with the image loaded.
        row.performClick();
        assertNotNull(((PhotoView) latestDialog().findViewById(R.id.id_photo_view)).getDrawable());
        row.findViewById(R.id.bt_edit).performClick();
        assertTrue(file.lastModified() > 0);
        // Sharing a picture wraps an ACTION_SEND intent holding the file as EXTRA_STREAM.
        row.findViewById(R.id.bt_share).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting the only picture empties the table, shows the empty view and leaves the grid
        // with no children.
        row.findViewById(R.id.bt_del).performClick();
        idle();
        assertEquals(0, images().size());
        assertEquals(View.VISIBLE, img.findViewById(R.id.id_empty).getVisibility());
        assertEquals(0, grid.getChildCount());
    }

    @Test
    public void imageViewerCutsMarksSharesAndExits() throws Exception {
        MainActivity main = startMain();
        File file = picture("viewer.png", "VIEW");
        // showImg opens the viewer for a bare path, with no stored record behind it.
        LayoutDialogUtil.getInstance().showImg(main, file.getPath());
        Dialog viewer = latestDialog();
        assertNotNull(((PhotoView) viewer.findViewById(R.id.id_photo_view)).getDrawable());

        // For cut and then edit, the timestamp is reset, the button must rewrite the file and a
        // new dialog must replace the viewer; viewer then tracks that dialog for the next round.
        for (int button : new int[]{R.id.bt_cut, R.id.bt_edit}) {
            file.setLastModified(0);
            latestDialog().findViewById(button).performClick();
            idle();
            assertTrue(file.lastModified() > 0);
            assertNotEquals(viewer, latestDialog());
            assertTrue(latestDialog().isShowing());
            viewer = latestDialog();
        }

        // Share closes the viewer before it starts the chooser.
        viewer.findViewById(R.id.bt_share).performClick();
        assertFalse(viewer.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());

        // The viewer is opened again only so that the exit button can be checked to dismiss it.
        LayoutDialogUtil.getInstance().showImg(main, file.getPath());
        latestDialog().findViewById(R.id.bt_exit).performClick();
        assertFalse(latestDialog().isShowing());
    }
}
