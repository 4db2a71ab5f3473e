/*
 * Main screen that hosts three fragments switched by a bottom navigation bar. onCreate exits the
 * app when a release build fails the signature check. It then binds the views, writes default
 * gesture bindings on first launch, keeps the screen on, builds the menu and posts an
 * InitFloatBean menu event on EventBus. Every onResume reads the clipboard and stores non-empty
 * text as a CopyBean, the same capture GetCopyActivity performs. In debug builds a long press on
 * the navigation bar opens ycfloatcopyYYUserActivity001.
 */
package com.zenmeza.ycfloatcopy.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.Bean.InitFloatBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.Fragment.FragmentHistory;
import com.zenmeza.ycfloatcopy.Fragment.FragmentHome;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.ActivityUtil;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.zenmeza.ycfloatcopy.Util.DebugUtli;
import com.zenmeza.ycfloatcopy.Util.LogUtil;
import com.zenmeza.ycfloatcopy.Util.TimeUtils;
import com.zenmeza.ycfloatcopy.wxapi.PaySettingFragment;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity{

    private static final String TAG = "MainActivity";
    private FrameLayout mIdMainFramelayout;
    private BottomNavigationView mNavigation;
    private FragmentHome mFragmentHome;
    private FragmentHistory mFragmentHistory;
    private PaySettingFragment mPaySettingFragment;
    private Intent mIntent;
    private LinearLayout mIdTopRemain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Debug builds skip the signature check; in release builds a false isRightSign result
        // leads to exit.
        if(!DebugUtli.isDebugVersion(MyApp.getContext()) &&
            !YYSDK.getInstance().isRightSign(SignEnum.alijia2021)){
            MyApp.getInstance().exit();
        }

        initView();



        initFirstData();
        startMethod();


        // The event is posted once per onCreate, after the menu and fragments exist.
        EventBus.getDefault().post(new InitFloatBean(InitFloatBean.FloatType.menu));

        if(DebugUtli.isDebugVersion(MyApp.getContext())){
            mNavigation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, ycfloatcopyYYUserActivity001.class);
                    return true;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume00");
        getPastText();
    }

    private void getPastText() {
        // Posting defers the read until after onResume returns. Each resume with non-empty
        // clipboard text passes that text to add again.
        mNavigation.post(new Runnable() {
            @Override
            public void run() {
                String copy = getCopyText();
                LogUtil.d(TAG, "当前剪切板内容长度：" + (copy == null ? 0 : copy.length()));
                if (!TextUtils.isEmpty(copy)) {
                    CopyBeanSqlUtil.getInstance().add(new CopyBean(null, copy, copy, false, TimeUtils.getCurrentTime()));
                }
            }
        });
    }

    /**
     * Same reader as in GetCopyActivity: it takes the first clip item, removes spaces, trims the
     * rest and turns any exception into "".
     */
    private String getCopyText() {
        String copyStr = null;
        try {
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

    private void startMethod() {
        // 保持亮屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        setMenu();
    }


    private void initFirstData() {
        // Runs only while the first-launch flag is set. The defaults go, on a background thread,
        // into the same per-mode binding store that BindEditActivity edits. The flag is cleared
        // last, so if the process dies before that line, the defaults are written again on the
        // next launch.
        if (DataUtil.getFisrtData(MainActivity.this)) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    //点击----复制列表
                    DataUtil.setDirectData(MyApp.getContext(), FloatView.Mode.CLICK, CopyEnum.CopyList);
                    //左滑----OCR识别
                    DataUtil.setDirectData(MyApp.getContext(), FloatView.Mode.LEFT, CopyEnum.OcrCopy);
                    //右滑----截屏
                    DataUtil.setDirectData(MyApp.getContext(), FloatView.Mode.RIGHT, CopyEnum.PngCut);
                    //⬆滑------复制列表
                    DataUtil.setDirectData(MyApp.getContext(), FloatView.Mode.UP, CopyEnum.CopyList);
                    //⬇滑------清空
                    DataUtil.setDirectData(MyApp.getContext(), FloatView.Mode.DOWN, CopyEnum.ClearAll);

                    DataUtil.setFisrtData(MainActivity.this, false);
                }
            });
        }
    }




    /**
     * 说明：底部按钮设置
     **/
    private void setMenu() {
        // Each fragment is created once here and reused by every replace, so switching tabs keeps
        // the same instances.
        mFragmentHome = new FragmentHome(MainActivity.this);
        mFragmentHistory = new FragmentHistory(MainActivity.this);
        mPaySettingFragment = new PaySettingFragment(MainActivity.this);

        MainActivityHelper.disableShiftMode(mNavigation);
        // 点击后的事件
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_auto:
                        // commitAllowingStateLoss lets the replace go through even after state has
                        // been saved, where commit would throw; the change may then be lost on
                        // restore.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mFragmentHome)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_history:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mFragmentHistory)
                                .commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.id_main_framelayout, mPaySettingFragment)
                                .commitAllowingStateLoss();
                        break;

                }
                // Returning true marks the tapped item as selected; an id matching no case still
                // returns true and leaves the fragment unchanged.
                return true;
            }
        });
        // 默认选中首页
        mNavigation.setSelectedItemId(R.id.id_menu_auto);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }
}
