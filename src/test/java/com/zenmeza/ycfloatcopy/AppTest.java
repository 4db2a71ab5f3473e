/*
 * Base class for the app's Robolectric tests. Before each test it marks the application debuggable
 * and runs MyApp.init. After each test it hides the float button, clears VIP status and nulls
 * static singletons so that no state carries over. Its helpers drive the main looper until
 * background work reports back, read started intents, answer the picture chooser, add and list
 * history entries, walk view trees and draw test pictures.
 */
package com.zenmeza.ycfloatcopy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.zenmeza.ycfloatcopy.Util.LayoutDialogUtil;
import com.zenmeza.ycfloatcopy.wxapi.YYPaySDK;
import com.youyi.yychosesdk.SDK.ChoseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: a debug build past the agreement (MyApp.init has run), and helpers that
 * wait, read what a screen shows and make pictures.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * The Robolectric application of the current test, fetched anew before each one.
     */
    protected Application app;

    @Before
    public void initApp() {
        app = RuntimeEnvironment.getApplication();
        // Set before MyApp.init so that any DebugUtli.isDebugVersion check made during init sees a
        // debug build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MyApp.getInstance().init();
    }

    @After
    public void resetStatics() {
        YYFloatButton.hide();
        YYPaySDK.setVip(false);
        // Each test is a new process: no bus, dialog or provider roots carry over.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // LayoutDialogUtil keeps its dialogs in static fields. Nulling them keeps a dialog built
        // for a finished test's activity from being reused.
        ReflectionHelpers.setStaticField(LayoutDialogUtil.class, "dialog", null);
        ReflectionHelpers.setStaticField(LayoutDialogUtil.class, "dialogButtom", null);
        // FileProvider caches path settings per authority. Clearing the cache makes the next test
        // resolve paths against its own files directory.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (background work posts back to it).
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The wait is bounded by SystemClock uptime plus 60000 ms. Each round runs the queued
        // main-looper tasks, checks the condition, then sleeps 20 ms so background threads can
        // finish and post back.
        long end = SystemClock.uptimeMillis() + 60000;
        for (idle(); !condition.call(); idle()) {
            assertTrue("timed out", SystemClock.uptimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns only after the fisrtData flag has turned false, so tests do not race
        // MainActivity's first-run setup.
        waitFor(() -> !DataUtil.getFisrtData(app));
        return main;
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the application's queue, which holds intents started through the application context,
     * as actions run with app do.
     */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Answers the chooser that the starter opened, as Android's picker or camera app would, with
     * the picture.
     */
    protected void answerChooser(Activity starter, File picture) throws Exception {
        // The chooser intent the starter launched is used to build ChoseActivity. That activity's
        // own next started intent is the request to the picker or the camera.
        ChoseActivity chose = Robolectric.buildActivity(ChoseActivity.class, nextStarted(starter)).setup().get();
        Intent request = nextStarted(chose);
        Intent data = null;
        // A camera request is answered by writing the picture's bytes to the URI the request
        // supplied, with no data intent. A picker request gets the picture's file URI as its data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            try (OutputStream out = app.getContentResolver().openOutputStream((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(Files.readAllBytes(picture.toPath()));
            }
        } else {
            data = new Intent().setData(Uri.fromFile(picture));
        }
        shadowOf(chose).receiveResult(request, Activity.RESULT_OK, data);
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Stores a history entry as the app does: the text, or the picture's path, is its own key.
     */
    protected static void add(String value, boolean isImg) {
        // The value doubles as the copyID, so adding the same value twice replaces the earlier
        // entry. A null id lets SQLite assign one, and "t" is a fixed time.
        CopyBeanSqlUtil.getInstance().add(new CopyBean(null, value, value, isImg, "t"));
    }

    protected static List<CopyBean> texts() {
        return CopyBeanSqlUtil.getInstance().searchAllByType(false);
    }

    protected static List<CopyBean> images() {
        return CopyBeanSqlUtil.getInstance().searchAllByType(true);
    }

    /**
     * Every text a view shows, its children's included.
     */
    protected static String shown(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            // Every TextView adds its text followed by a newline, empty ones included, so callers
            // check with contains.
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> list = new ArrayList<>();
        // The view itself is checked first, then its children depth-first, so matches come in tree
        // order.
        if (type.isInstance(view)) {
            list.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return list;
    }

    /**
     * A PNG with the words drawn large, black on white (or blank without words).
     */
    protected File picture(String name, String words) throws Exception {
        // A 900x200 white bitmap; the 64 px text starts at x 40 with its baseline at y 120.
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        canvas.drawText(words, 40, 120, paint);
        // Written to the app's files directory under the given name, replacing any earlier file of
        // that name.
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
