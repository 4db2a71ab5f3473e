/*
 * Stand-in for the maker's view SDK entry point (com.youyi.yyviewsdklibrary), which no registry
 * serves: toasts, the popup list and the app-signature check, written from the app's callers.
 */
package com.youyi.yyviewsdklibrary;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;

public class YYSDK {

    private static final YYSDK ourInstance = new YYSDK();
    private static Context mContext;

    public enum YToastEnum {
        success, err, warning
    }

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
    }

    /**
     * The maker's signing key cannot be had here and none is made for it, so the check never
     * passes.
     */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    public static void toast(YToastEnum type, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A popup list at the anchor: one row a word (with its icon when given); a tap closes it and
     * reports the row's index and word.
     */
    public void showPopup(Context context, final String[] words, int[] icons, View anchor, final OnSelectListener listener) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        final PopupWindow popup = new PopupWindow(list, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < words.length; i++) {
            final int position = i;
            TextView row = new TextView(context);
            row.setText(words[i]);
            row.setTextColor(0xFF212121);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(32, 24, 48, 24);
            row.setCompoundDrawablePadding(16);
            if (icons != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    listener.onSelect(position, words[position]);
                }
            });
            list.addView(row);
        }
        popup.showAsDropDown(anchor);
    }
}
