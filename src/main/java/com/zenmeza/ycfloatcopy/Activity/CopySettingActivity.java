/*
 * Settings screen for the float button and for a DoubleUtils feature controlled by the mIdSave
 * switch. onResume copies the current state into the widgets: whether DoubleUtils is running, the
 * float mode, the jump flag and the float size. The listeners set in setData write each change
 * straight back to YYFloatButton, DataUtil or DoubleUtils. Turning mIdSave on passes several gates
 * in order: hasOp, a one-time tip, then two permission requests in openWall, and each failed gate
 * sets the switch back to off. initView must run before initTitle and setData, since both use the
 * fields it assigns.
 */
package com.zenmeza.ycfloatcopy.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.App.DoubleUtils;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class CopySettingActivity extends BaseActivity {

    private static final String TAG = "CopySettingActivity";
    private TitleBarView mIdTitleBar;
    private MyNameDetailView mIdOldLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_setting);


        initView();
        initTitle();
        setData();
    }

    private void setData() {
        mIdSave.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // Without what hasOp checks, openOp is started and the switch is pushed back off,
                // so the user toggles again after returning.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdSave.setChecked(false);
                } else {
                    if (isChecked) {
                        // The tip is shown only until the user accepts it once; the stored flag
                        // then sends later toggles straight to openWall.
                        if (DoubleUtils.getShowTip(MyApp.getContext())) {
                            openWall();
                        } else {
                            DoubleUtils.shwoTip(CopySettingActivity.this, new DoubleUtils.OnResultClickListener() {
                                @Override
                                public void result(boolean flag) {
                                    if (flag) {
                                        DoubleUtils.setShowTip(MyApp.getContext(), true);
                                        openWall();
                                    } else {
                                        // Declining leaves the flag unset, so the tip appears
                                        // again on the next toggle.
                                        mIdSave.setChecked(false);
                                    }

                                }
                            });
                        }
                    } else {
                        // Turning the switch off clears the stored bitmap setting with an empty
                        // string before stopping DoubleUtils.
                        DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                        DoubleUtils.getInstance().stop();
                    }
                }
            }
        });

        mIdOldLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                if(isChecked){
                    // The switch state is stored as the float mode flag, which showData reads back
                    // to set the switch.
                    YYFloatButton.setFloatMode(MyApp.getContext(), true);
                } else {
                    YYFloatButton.setFloatMode(MyApp.getContext(), false);
                }
            }
        });
        //跳转界面
        mIdJumpLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                if(isChecked){
                    // Stored as the jump flag; showData restores the switch from it.
                    DataUtil.setFloatJump(MyApp.getContext(), true);
                } else {
                    DataUtil.setFloatJump(MyApp.getContext(), false);
                }
            }
        });
        //设置悬浮球的大小
        mIdFloatmenuSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the setProgress call in showData also reaches
                // updateSize whenever it changes the bar's value.
                YYFloatButton.updateSize(MyApp.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initTitle() {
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
        // The switch mirrors whether DoubleUtils reports itself running for this package, so a
        // feature stopped elsewhere shows as off on return.
        mIdSave.setChecked(DoubleUtils.getInstance().isRunning(this, getPackageName()));
        showData();
    }

    private void showData() {
        mIdOldLayout.setChecked(YYFloatButton.getFloatMode(MyApp.getContext()));
        mIdJumpLayout.setChecked(DataUtil.getFloatJump(MyApp.getContext()));
        int size = YYFloatButton.getFloatViewSize(MyApp.getContext());
        // Restores the bar position from the float view's stored size.
        mIdFloatmenuSeekbar.setProgress(size);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdOldLayout = findViewById(R.id.id_old_layout);
        mIdJumpLayout = findViewById(R.id.id_jump_layout);
        mIdFloatmenuImg = findViewById(R.id.id_floatmenu_img);
        mIdFloatmenuSeekbar = findViewById(R.id.id_floatmenu_seekbar);
        mIdSave = findViewById(R.id.id_save);
    }

    private MyNameDetailView mIdSave;
    private ImageView mIdFloatmenuImg;
    private SeekBar mIdFloatmenuSeekbar;
    private MyNameDetailView mIdJumpLayout;


    /**
     * Asks for two permissions in sequence, the second only after the first is granted.
     * DoubleUtils.open runs only when both are granted, and either refusal resets the switch and
     * shows a warning.
     */
    private void openWall() {
        YYPerUtils.image(CopySettingActivity.this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean is, String msg) {
                if (is) {
                    YYPerUtils.sdThree(CopySettingActivity.this, "本地存储权限申请目的：\n读取本地壁纸文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean is, String msg) {
                            if (is) {
                                DoubleUtils.getInstance().open(CopySettingActivity.this);
                            } else {
                                mIdSave.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });
                } else {
                    mIdSave.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });
    }
}
