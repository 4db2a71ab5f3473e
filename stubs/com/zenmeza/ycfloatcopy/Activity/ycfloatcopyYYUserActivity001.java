/*
 * Plain stand-in for the sign-in library's user screen: shows the membership state; back closes.
 */
package com.zenmeza.ycfloatcopy.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zenmeza.ycfloatcopy.wxapi.YYPaySDK;

public class ycfloatcopyYYUserActivity001 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView state = new TextView(this);
        state.setGravity(Gravity.CENTER);
        state.setText(YYPaySDK.getVip(this) ? "会员：已开通" : "会员：未开通");
        setContentView(state);
    }
}
