/*
 * Plain stand-in for the billing service: membership cannot be bought here, so it answers unpaid;
 * only a test's own call to setVip changes that.
 */
package com.zenmeza.ycfloatcopy.wxapi;

import android.content.Context;
import android.widget.Toast;

public class YYPaySDK {

    private static final YYPaySDK ourInstance = new YYPaySDK();
    private static boolean sVip;

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    public void init(Context context) {
    }

    public static boolean getVip(Context context) {
        return sVip;
    }

    public static void setVip(boolean vip) {
        sVip = vip;
    }

    public static void checkVIP(Context context, String msg) {
        Toast.makeText(context, msg + "\n此版本无法开通会员", Toast.LENGTH_LONG).show();
    }
}
