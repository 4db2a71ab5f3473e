/*
 * Plain stand-in for the pay library's settings tab: the membership state and a button that asks
 * for it.
 */
package com.zenmeza.ycfloatcopy.wxapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PaySettingFragment extends Fragment {

    private Context mContext;

    public PaySettingFragment() {
    }

    @SuppressLint("ValidFragment")
    public PaySettingFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView state = new TextView(mContext);
        state.setText(YYPaySDK.getVip(mContext) ? "会员：已开通" : "会员：未开通");
        layout.addView(state);
        Button buy = new Button(mContext);
        buy.setText("开通会员");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YYPaySDK.checkVIP(mContext, "开通会员");
            }
        });
        layout.addView(buy);
        return layout;
    }
}
