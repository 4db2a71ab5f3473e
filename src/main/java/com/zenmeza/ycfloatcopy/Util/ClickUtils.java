/*
 * Tap feedback: vibrates for 30 ms through the system vibrator, and does nothing when no vibrator
 * service is returned.
 */
package com.zenmeza.ycfloatcopy.Util;

import android.content.Context;
import android.os.Vibrator;

public class ClickUtils {

    /**
     * A short vibration as a tap's feedback.
     */
    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(30);
        }
    }
}
