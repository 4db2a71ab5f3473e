package com.zenmeza.ycfloatcopy.wxapi;

import android.content.Context;
import android.provider.Settings;

public class PhoneUtil {

    /**
     * The device id that apps may read (ANDROID_ID).
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
