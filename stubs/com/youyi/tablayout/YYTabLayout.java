/*
 * Stand-in for the maker's tab strip (com.youyi.tablayout), which no registry serves: one tab a
 * title, tied to a ViewPager.
 */
package com.youyi.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTabLayout extends LinearLayout {

    public interface OnSelectListener {
        void select(int position);

        void selectAgain(int position);
    }

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String[] titles, final ViewPager viewPager, final OnSelectListener listener) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager.getCurrentItem() == position) {
                        listener.selectAgain(position);
                    } else {
                        viewPager.setCurrentItem(position);
                        listener.select(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
            }
        });
        mark(viewPager.getCurrentItem());
    }

    private void mark(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? 0xFF1E88E5 : 0xFF757575);
        }
    }
}
