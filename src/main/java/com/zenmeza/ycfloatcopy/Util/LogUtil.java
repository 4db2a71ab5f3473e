/*
 * Writes debug log lines only when DebugUtli reports a debug build.
 */
package com.zenmeza.ycfloatcopy.Util;

import android.util.Log;

import com.zenmeza.ycfloatcopy.AD.MyApp;

public final class LogUtil {

    public static void d(String tag, String msg){
        if(DebugUtli.isDebugVersion(MyApp.getContext())){
            Log.d(tag,msg);
        }
    }
}
