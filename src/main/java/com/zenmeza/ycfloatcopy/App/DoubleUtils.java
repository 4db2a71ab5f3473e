/*
 * Keeps the app alive through its own live wallpaper. open() copies the current system wallpaper
 * into the app's files and records the path in the "DoubleUtils" preferences. It then asks Android
 * to preview WallService, which reads that path back to draw the copy. shwoTip asks the user first
 * and passes the answer on through its listener. isRunning checks whether the active live
 * wallpaper belongs to a package, and stop() clears the wallpaper.
 */
package com.zenmeza.ycfloatcopy.App;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.Util.ImgUtil;
import com.zenmeza.ycfloatcopy.Util.LayoutDialogUtil;

import java.io.IOException;

/**
 * Keep-alive: the app's live wallpaper (WallService) keeps its process alive, showing a copy of the
 * user's own wallpaper.
 */
public class DoubleUtils {

    /**
     * A single eagerly created instance. It holds no state; everything that persists lives in the
     * preferences.
     */
    private static final DoubleUtils ourInstance = new DoubleUtils();

    public interface OnResultClickListener {
        void result(boolean flag);
    }

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("DoubleUtils", Context.MODE_PRIVATE);
    }

    public static boolean getShowTip(Context context) {
        return getPrefs(context).getBoolean("showTip", false);
    }

    public static void setShowTip(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("showTip", value).apply();
    }

    /**
     * Empty until open() has saved a copy. WallService then decodes nothing and draws only black.
     */
    public static String getSaveBitmap(Context context) {
        return getPrefs(context).getString("saveBitmap", "");
    }

    public static void setSaveBitmap(Context context, String path) {
        getPrefs(context).edit().putString("saveBitmap", path).apply();
    }

    /**
     * The listener receives the dialog's boolean unchanged, and the caller decides whether to go
     * on to open().
     */
    public static void shwoTip(Activity activity, final OnResultClickListener listener) {
        LayoutDialogUtil.showSureDialog(activity, "后台保活",
                "开启后，本软件会设为动态壁纸（显示您现在的壁纸），系统就不会在后台关闭它，悬浮按钮可以一直使用。是否开启？",
                false, false, "取消", "开启", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean status) {
                        listener.result(status);
                    }
                });
    }

    /**
     * Saves the current wallpaper, then opens Android's preview of the app's live wallpaper.
     */
    public void open(Activity activity) {
        // getWallpaperFile can return null, and reading it can throw. In either case the copy is
        // skipped, the earlier saved path is kept, and the preview still opens.
        try (ParcelFileDescriptor file = WallpaperManager.getInstance(activity).getWallpaperFile(WallpaperManager.FLAG_SYSTEM)) {
            Bitmap bitmap = file == null ? null : BitmapFactory.decodeFileDescriptor(file.getFileDescriptor());
            if (bitmap != null) {
                // The copy always goes to wallpaper.png in the app's files directory, so each call
                // overwrites the previous copy and stores the same path.
                setSaveBitmap(activity, ImgUtil.saveBitmpToAPPFile(bitmap, "wallpaper"));
            }
        } catch (SecurityException | IOException e) {
            // Not to be read: the preview opens without a copy.
            e.printStackTrace();
        }
        // Opens the system's live-wallpaper preview for WallService; the user still has to confirm
        // it there.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(activity, WallService.class));
        activity.startActivity(intent);
    }

    /**
     * Takes the live wallpaper off.
     */
    public void stop() {
        try {
            // clear() puts back the system's default wallpaper, which also removes WallService if
            // it was the active one.
            WallpaperManager.getInstance(MyApp.getContext()).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether the current live wallpaper is the package's.
     */
    public boolean isRunning(Context context, String packageName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // A null info means a static wallpaper is set, so the answer is false.
        return info != null && info.getPackageName().equals(packageName);
    }
}
