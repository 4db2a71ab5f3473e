/*
 * Stand-in for the maker's text editor view (com.youyi.yyviewsdklibrary): one EditText, built in
 * code, whose text is read and written as a String.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

public class MyEditView extends FrameLayout {

    private final EditText mEdit;

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEdit = new EditText(context);
        mEdit.setGravity(Gravity.TOP);
        addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    public String getText() {
        return mEdit.getText().toString();
    }
}
