/*
 * Unit checks for the util helpers on the Robolectric app: list paging in ListUtil, the ranges and
 * alphabets of RandomUtil and StrUtils, and the dialogs built by LayoutDialogUtil. The dialog
 * tests open MainActivity with startMain so there is an activity to attach to, then read the
 * dialog back and click its buttons. The builders called with the application context are expected
 * to send the user to the overlay-permission settings instead. The last test checks the
 * media-scanner broadcast and requires only that initAD runs without throwing.
 */
package com.zenmeza.ycfloatcopy;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.provider.Settings;
import android.view.Gravity;
import android.widget.TextView;

import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Util.LayoutDialogUtil;
import com.zenmeza.ycfloatcopy.Util.ListUtil;
import com.zenmeza.ycfloatcopy.Util.RandomUtil;
import com.zenmeza.ycfloatcopy.Util.StrUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UtilTest extends AppTest {

    @Test
    public void partListCutsPagesWithAShorterLast() {
        List<Integer> ten = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        // Ten items in pages of 3 give ceil(10/3) = 4 pages, and the last holds only the leftover
        // 9; pages of 5 divide evenly into 2.
        assertEquals(Arrays.asList(Arrays.asList(0, 1, 2), Arrays.asList(3, 4, 5), Arrays.asList(6, 7, 8), Arrays.asList(9)),
                ListUtil.partList(ten, 3));
        assertEquals(2, ListUtil.partList(ten, 5).size());
        // An empty list gives an empty result, while a null list or a page size of 0 gives null,
        // so callers must tell the two apart.
        assertEquals(0, ListUtil.partList(new ArrayList<Integer>(), 3).size());
        assertNull(ListUtil.partList(null, 3));
        assertNull(ListUtil.partList(ten, 0));
    }

    @Test
    public void randomNumbersAndStringsKeepTheirRanges() {
        // seen records which of 0 and 1 came up; with 300 fair draws the chance that either value
        // never appears is about 2^-299, so a failure of the later check points to an exclusive
        // upper bound, not bad luck.
        boolean[] seen = new boolean[2];
        for (int i = 0; i < 300; i++) {
            seen[RandomUtil.getRandomNum(0, 1)] = true;
            int n = RandomUtil.getRandomNum(3, 10);
            assertTrue(n >= 3 && n <= 10);
            // With the arguments 2 and -5, every result must fall between -5 and -2 inclusive.
            int s = RandomUtil.getRandomNumSign(2, -5);
            assertTrue(s >= -5 && s <= -2);
        }
        assertTrue(seen[0] && seen[1]);
        // With the bounds given the wrong way round, 1 then 0, the expected result is the first
        // argument.
        assertEquals(1, RandomUtil.getRandomNum(1, 0));
        String random = RandomUtil.getRandomString(500);
        assertEquals(500, random.length());
        // RandomUtil's alphabet leaves out o, O and 0, while StrUtils below allows every ASCII
        // letter and digit; StrUtils gives an empty string, not null, for a length of 0.
        assertTrue(random.matches("[a-np-zA-NP-Z1-9]+"));
        String str = StrUtils.getRandomString(500);
        assertEquals(500, str.length());
        assertTrue(str.matches("[a-zA-Z0-9]+"));
        assertEquals("", StrUtils.getRandomString(0));
    }

    @Test
    public void sureDialogReportsItsButtons() throws Exception {
        MainActivity main = startMain();
        // result holds one flag per answer: a callback with true sets index 1 and one with false
        // sets index 0, so each click can be checked on its own.
        boolean[] result = new boolean[2];
        LayoutDialogUtil.showSureDialog(main, "标题", "内容", true, true, "取消", "确定", status -> result[status ? 1 : 0] = true);
        Dialog dialog = latestDialog();
        TextView content = dialog.findViewById(R.id.id_content);
        // With both flags true the content is red and centred, and the sure button shows the last
        // label passed in.
        assertEquals(Color.RED, content.getCurrentTextColor());
        assertEquals(Gravity.CENTER, content.getGravity());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_sure)).getText().toString());
        // Sure reports true and closes the dialog.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertTrue(result[1]);
        assertFalse(dialog.isShowing());

        // The second dialog is opened with both flags false and answered with cancel, which must
        // report false.
        LayoutDialogUtil.showSureDialog(main, "标题", "内容", false, false, "取消", "确定", status -> result[status ? 1 : 0] = true);
        latestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(result[0]);
    }

    @Test
    public void dialogBuildersShowTheirLayoutAndOverlayOnesAskForTheRight() throws Exception {
        MainActivity main = startMain();
        // Given an activity, these three builders show their dialog at once and start no other
        // screen.
        assertTrue(LayoutDialogUtil.createCenterDialog(main, R.layout.dialog_top_tip).isShowing());
        assertTrue(LayoutDialogUtil.createBottomDailogNew(main, R.layout.dialog_top_tip, false).isShowing());
        assertTrue(LayoutDialogUtil.createDailog(main, R.layout.dialog_top_tip).isShowing());
        assertNull(nextStarted());

        // Given the application context, each of these starts the overlay-permission settings
        // screen instead, and each check follows its own call, so every builder is proven
        // separately; createBottomDailogNew, called above with an activity and false, gets the
        // application context and true here.
        LayoutDialogUtil.createTestDailog(app, R.layout.dialog_top_tip);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        LayoutDialogUtil.createSysDailog(app, R.layout.dialog_top_tip);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        LayoutDialogUtil.createBottomDailogNew(app, R.layout.dialog_top_tip, true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
    }

    @Test
    public void noticSystemAsksTheMediaScannerAndInitAdRuns() throws Exception {
        String path = picture("scan.png", "SCAN").getPath();
        LayoutDialogUtil.noticSystem(path);
        // Robolectric records every broadcast the app sends; only the last one is checked, so
        // broadcasts sent earlier do not matter.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        // initAD runs with no assertion, so the test fails only if it throws.
        MyApp.getInstance().initAD();
    }
}
