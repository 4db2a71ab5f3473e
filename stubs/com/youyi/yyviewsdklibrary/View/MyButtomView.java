/*
 * Stand-in for the maker's cancel / sure bar (com.youyi.yyviewsdklibrary), built in code.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyButtomView extends LinearLayout {

    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onCancelClick(View view);

        void onSureClick(View view);
    }

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addButton(context, "取消", 0xFF757575, false);
        addButton(context, "确定", 0xFF1E88E5, true);
    }

    private void addButton(Context context, String word, int color, final boolean sure) {
        TextView button = new TextView(context);
        button.setText(word);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) return;
                if (sure) mListener.onSureClick(v);
                else mListener.onCancelClick(v);
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}
