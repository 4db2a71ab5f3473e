/*
 * Plain stand-in for the maker's drawing screen (com.youyi.yymarkviewlibrary): the picture comes
 * back as marked, unchanged.
 */
package com.youyi.yymarkviewlibrary.SDK;

import android.content.Context;
import android.graphics.Bitmap;

public class YYMarkViewSDK {

    private static final YYMarkViewSDK ourInstance = new YYMarkViewSDK();

    public interface OnMarkListener {
        void result(boolean ok, Bitmap bitmap);
    }

    public static YYMarkViewSDK getInstance() {
        return ourInstance;
    }

    public void startMarkByBitmap(Context context, Bitmap bitmap, OnMarkListener listener) {
        listener.result(bitmap != null, bitmap);
    }
}
