/*
 * Stand-in for the maker's float button (com.lmiot.floatviewsdklibrary), which no registry serves:
 * shows FloatView as an overlay window and keeps its size and layout mode.
 */
package com.lmiot.floatviewsdklibrary.SDK;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.lmiot.floatviewsdklibrary.View.FloatView;

public class YYFloatButton {

    private static final int DEFAULT_SIZE = 50;
    public static OnDirectListenerRightTime sListener;
    private static FloatView sView;

    public interface OnDirectListenerRightTime {
        void result(boolean mIsRight, FloatView.Mode mode);
    }

    public static void show(Context context) {
        if (sView != null) {
            return;
        }
        Context app = context.getApplicationContext();
        sView = new FloatView(app);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(0, 0,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        lp.width = lp.height = px(app, getFloatViewSize(app));
        windowManager(app).addView(sView, lp);
    }

    public static void hide() {
        if (sView != null) {
            windowManager(sView.getContext()).removeView(sView);
            sView = null;
        }
    }

    public static void setmOnDirectListenerRightTime(OnDirectListenerRightTime listener) {
        sListener = listener;
    }

    /**
     * The size is in dp.
     */
    public static void updateSize(Context context, int size) {
        prefs(context).edit().putInt("size", size).apply();
        if (sView != null) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) sView.getLayoutParams();
            lp.width = lp.height = px(context, size);
            windowManager(context).updateViewLayout(sView, lp);
        }
    }

    public static int getFloatViewSize(Context context) {
        return prefs(context).getInt("size", DEFAULT_SIZE);
    }

    public static void setFloatMode(Context context, boolean oldMode) {
        prefs(context).edit().putBoolean("mode", oldMode).apply();
        if (sView != null) {
            sView.invalidate();
        }
    }

    public static boolean getFloatMode(Context context) {
        return prefs(context).getBoolean("mode", false);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("YYFloatButton", Context.MODE_PRIVATE);
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private static int px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
