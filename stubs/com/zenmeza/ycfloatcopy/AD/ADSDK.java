/*
 * Plain stand-in for the ad service: it shows no ad and reports at once; the agreement pages are
 * the two plain pages under stubs/assets.
 */
package com.zenmeza.ycfloatcopy.AD;

import android.app.Activity;
import android.content.Context;

public class ADSDK {

    public static String HOST = "file:///android_asset";
    public static String nowCheckVersion = "1.0";

    private static final ADSDK ourInstance = new ADSDK();

    public interface OnADFinishListener {
        void result(boolean isA);
    }

    public static ADSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
    }

    public void showAD(Activity activity, boolean isSplash, OnADFinishListener listener) {
        listener.result(false);
    }
}
