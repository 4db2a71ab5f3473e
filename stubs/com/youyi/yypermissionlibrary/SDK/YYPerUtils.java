/*
 * Stand-in for the maker's permission helper (com.youyi.yypermissionlibrary), which no registry
 * serves: overlay and settings screens, and runtime permissions through Android's own API.
 */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

public class YYPerUtils {

    private static Context mContext;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public static boolean hasOp() {
        return Settings.canDrawOverlays(mContext);
    }

    /**
     * Stock Android has no separate right to open screens from the background: the overlay
     * permission gives it.
     */
    public static boolean hasBgOp() {
        return hasOp();
    }

    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void gotoSettingByPackName(Context context, String packName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void image(Activity activity, String msg, OnPerListener listener) {
        request(activity, msg, listener, storage());
    }

    public static void sdThree(Context context, String msg, OnPerListener listener) {
        request(context, msg, listener, storage());
    }

    public static void sdMIThree(Context context, String msg, OnPerListener listener) {
        request(context, msg, listener, storage());
    }

    public static void cameraThree(Context context, String msg, OnPerListener listener) {
        request(context, msg, listener, Manifest.permission.CAMERA);
    }

    private static String[] storage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Granted already: reports true. Else shows why, asks Android from the activity and reports
     * false; the caller's action runs on the user's next try.
     */
    private static void request(Context context, String msg, OnPerListener listener, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                if (context instanceof Activity) {
                    ((Activity) context).requestPermissions(permissions, 1);
                }
                listener.result(false, msg);
                return;
            }
        }
        listener.result(true, "");
    }
}
