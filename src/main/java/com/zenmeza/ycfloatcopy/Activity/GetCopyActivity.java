/*
 * Copies the current clipboard text into the CopyBean store and closes itself. Apart from back,
 * the screen has no interaction: on each resume a posted task reads the primary clip, shows and
 * stores any non-empty text, then finishes.
 */
package com.zenmeza.ycfloatcopy.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class GetCopyActivity extends BaseActivity {

    private TitleBarView mIdTitleBar;
    private EditText mIdEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_copy);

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




    @Override
    public void onResume() {
        super.onResume();
        // Posting to the EditText queues the read to run after onResume returns rather than inside
        // it.
        mIdEdit.post(new Runnable() {
            @Override
            public void run() {
                String copy = getCopyText();
                if (!TextUtils.isEmpty(copy)) {
                    mIdEdit.setText("" + copy);
                    CopyBeanSqlUtil.getInstance().add(new CopyBean(null, copy, copy, false, TimeUtils.getCurrentTime()));
                }
                // finish and the success toast run even when the clipboard was empty, in which
                // case nothing is stored.
                finish();
                ToastUtil.success("获取成功");
            }
        });
    }

    private String getCopyText() {
        String copyStr = null;
        try {
            // Only the first clip item is read. Any failure, such as a missing primary clip or an
            // item without text, lands in the catch and yields "", which the caller treats as
            // nothing to store. Spaces are removed everywhere and the rest is trimmed, e.g. " a
            // b\n" becomes "ab".
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cmb.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            copyStr = item.getText().toString().replace(" ", "").trim();
        } catch (Exception e) {
            e.printStackTrace();
            copyStr = "";
        }

        return copyStr;
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEdit = findViewById(R.id.id_edit);
    }
}
