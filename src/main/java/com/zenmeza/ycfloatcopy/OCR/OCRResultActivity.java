/*
 * A result screen that fills an editable field with the static DataUtil.ocrResult, so that field
 * must be set before the screen starts. Only when the "showJiao" extra is true does it decode the
 * file named by the "imgPath" extra into an image view. The title bar's back button finishes the
 * screen; its other taps do nothing.
 */
package com.zenmeza.ycfloatcopy.OCR;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmeza.ycfloatcopy.Activity.BaseActivity;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the recognised text (DataUtil.ocrResult) for editing and, when "showJiao" is set, the
 * picture at "imgPath" beside it.
 */
public class OCRResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_result);

        ((TitleBarView) findViewById(R.id.id_title_bar)).setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        ((EditText) findViewById(R.id.id_edit)).setText(DataUtil.ocrResult);
        // Without the extra, the image view keeps whatever the layout gives it.
        if (getIntent().getBooleanExtra("showJiao", false)) {
            ((ImageView) findViewById(R.id.id_img)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath")));
        }
    }
}
