/*
 * Static settings backed by the "DataUtil" preferences, plus one in-memory field that carries OCR
 * text between screens. The two first-launch flags default to true and the two feature flags
 * default to false. Gesture bindings are stored per FloatView.Mode under keys built from the mode,
 * and each holds the name of a CopyEnum constant.
 */
package com.zenmeza.ycfloatcopy.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.zenmeza.ycfloatcopy.Activity.CopyEnum;

/**
 * The app's settings. Each getter's default is what a new install needs.
 */
public class DataUtil {

    /**
     * The OCR text handed to OCRResultActivity.
     */
    public static String ocrResult;

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("DataUtil", Context.MODE_PRIVATE);
    }

    public static boolean getFisrtTip(Context context) {
        return getPrefs(context).getBoolean("fisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("fisrtTip", value).apply();
    }

    public static boolean getFisrtData(Context context) {
        return getPrefs(context).getBoolean("fisrtData", true);
    }

    public static void setFisrtData(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("fisrtData", value).apply();
    }

    public static boolean getShowFlow(Context context) {
        return getPrefs(context).getBoolean("showFlow", false);
    }

    public static void setShowFlow(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("showFlow", value).apply();
    }

    public static boolean getFloatJump(Context context) {
        return getPrefs(context).getBoolean("floatJump", false);
    }

    public static void setFloatJump(Context context, boolean value) {
        getPrefs(context).edit().putBoolean("floatJump", value).apply();
    }

    /**
     * The action bound to the gesture, or null when none is.
     */
    public static CopyEnum getDirectData(Context context, FloatView.Mode mode) {
        // The key is "direct_" followed by the mode's string form, so the RIGHT mode reads
        // direct_RIGHT. A stored name that matches no CopyEnum constant makes valueOf throw
        // IllegalArgumentException.
        String name = getPrefs(context).getString("direct_" + mode, null);
        return name == null ? null : CopyEnum.valueOf(name);
    }

    /**
     * A null action unbinds the gesture.
     */
    public static void setDirectData(Context context, FloatView.Mode mode, CopyEnum copyEnum) {
        // putString with null removes the key, so getDirectData returns null again afterwards.
        getPrefs(context).edit().putString("direct_" + mode, copyEnum == null ? null : copyEnum.toString()).apply();
    }
}
