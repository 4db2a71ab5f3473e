/*
 * A screen that loads the URL from its "url" extra into a WebView, under a title bar that shows
 * the "title" extra. The bar's back button finishes the screen; its other taps do nothing.
 */
package com.zenmeza.ycfloatcopy.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zenmeza.ycfloatcopy.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the page at the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            // Menu and title taps have no effect on this screen.
            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        ((WebView) findViewById(R.id.id_webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}
