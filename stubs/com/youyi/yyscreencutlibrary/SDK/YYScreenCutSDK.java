/*
 * Plain stand-in for the device's screen capture (com.youyi.yyscreencutlibrary): the cut is this
 * app's activity window (the one passed in, or the one on top) drawn into a bitmap.
 */
package com.youyi.yyscreencutlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.util.List;

public class YYScreenCutSDK {

    private static final YYScreenCutSDK ourInstance = new YYScreenCutSDK();

    public interface OnCutListener {
        void result(boolean isCut, Bitmap bitmap);
    }

    public static YYScreenCutSDK getInstance() {
        return ourInstance;
    }

    /**
     * With no window to draw, it reports a cancelled cut: no cut and no bitmap.
     */
    public void cutRect(Context context, Rect rect, OnCutListener listener) {
        View window = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : topActivityWindow();
        if (window == null || window.getWidth() == 0 || window.getHeight() == 0) {
            listener.result(false, null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        if (rect != null) {
            bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        }
        listener.result(true, bitmap);
    }

    private View topActivityWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = views.size() - 1; i >= 0; i--) {
            View view = views.get(i);
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                return view;
            }
        }
        return null;
    }
}
