/*
 * Stand-in for the maker's setting row (com.youyi.yyviewsdklibrary): the layout gives the name, the
 * row adds a switch; only the user's flip of the switch is reported as onChecked.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

public class MyNameDetailView extends LinearLayout {

    private final Switch mSwitch;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwitch = new Switch(context);
        mSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onChecked(mSwitch.isChecked());
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onItemClick(v);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mSwitch);
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
