package com.zenmeza.ycfloatcopy.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * Whether the application is a debug build (debuggable); false without a context.
     */
    public static boolean isDebugVersion(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
