/*
 * Plain stand-in for the maker's update server client (com.youyi.yyhttplibrary): it keeps its
 * arguments and calls nothing.
 */
package com.youyi.yyhttplibrary.Core;

import android.content.Context;

public class YYHttpSDK {

    private static final YYHttpSDK ourInstance = new YYHttpSDK();
    private Context mContext;
    private String mVersion;
    private String mDeviceID;

    public static YYHttpSDK getInstance() {
        return ourInstance;
    }

    public void init(Context context, String version, String deviceID) {
        mContext = context;
        mVersion = version;
        mDeviceID = deviceID;
    }
}
