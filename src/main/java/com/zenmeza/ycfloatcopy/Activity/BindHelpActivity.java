/*
 * Shows a static bind-help layout whose title bar reacts only to the back button, which closes the
 * screen; menu and title taps do nothing.
 */
package com.zenmeza.ycfloatcopy.Activity;

import android.os.Bundle;
import android.view.View;

import com.zenmeza.ycfloatcopy.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class BindHelpActivity extends BaseActivity{

    private TitleBarView mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_help);

        // Must run before the listener is attached, because mIdTitleBar stays null until
        // findViewById assigns it here.
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
    }
}
