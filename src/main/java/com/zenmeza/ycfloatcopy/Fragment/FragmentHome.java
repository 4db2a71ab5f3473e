/*
 * Runs the home tab, which offers OCR on a camera shot or a picked image, a switch for the
 * floating button, and a list of what each float gesture is bound to. onCreateView inflates the
 * layout and wires the clicks. onResume syncs the tip banner and the switch with stored state,
 * then rebuilds the gesture list. An OCR request passes a daily-count or VIP check, then a
 * permission request, then the image picker and OCRSDK. A non-empty result is saved to the copy
 * database, put in DataUtil.ocrResult and shown in OCRResultActivity.
 */
package com.zenmeza.ycfloatcopy.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.Activity.BindEditActivity;
import com.zenmeza.ycfloatcopy.Activity.BindHelpActivity;
import com.zenmeza.ycfloatcopy.Activity.CopyEnum;
import com.zenmeza.ycfloatcopy.Activity.CopySDKUtils;
import com.zenmeza.ycfloatcopy.Activity.CopySettingActivity;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.OCR.OCRResultActivity;
import com.zenmeza.ycfloatcopy.OCR.OCRSDK;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.zenmeza.ycfloatcopy.Util.TimeUtils;
import com.zenmeza.ycfloatcopy.wxapi.YYPaySDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Each click from the two OCR buttons, the float switch, its row and the tip banner comes through
 * the single onClick switch on the view id.
 */
public class FragmentHome extends Fragment implements View.OnClickListener {

    private TitleBarView mIdTitleBar;
    private ImageView mIdFloatImg;
    private SwitchCompat mIdFloatSwitch;
    private LinearLayout mIdFloatLayout;
    private LinearLayout mIdTipLayout;
    private LinearLayout mBtPng;
    private LinearLayout mBtCamera;
    private ListView mIdFloatListview;

    private Context mContext;
    /**
     * Holds every FloatView.Mode except NONE, rebuilt by setListView, and is the only data source
     * for BindAdapter.
     */
    private List<FloatView.Mode> mModeList;
    /**
     * Reused for each row tap that opens BindEditActivity, so it holds the last such intent.
     */
    private Intent mIntent;

    public FragmentHome() {
    }

    @SuppressLint("ValidFragment")
    public FragmentHome(Context context) {
        // The click handlers, permission requests and the adapter all use mContext. onCreateView
        // sets it again from the host activity, since the system restores the fragment through
        // the no-arg constructor.
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Replaces any context from the one-argument constructor with the host activity; every
        // later use of mContext depends on this assignment.
        mContext = getActivity();
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdFloatImg = view.findViewById(R.id.id_float_img);
        mIdFloatSwitch = view.findViewById(R.id.id_float_switch);
        mIdFloatLayout = view.findViewById(R.id.id_float_layout);
        mIdFloatListview = view.findViewById(R.id.id_float_listview);
        mIdTipLayout = view.findViewById(R.id.id_tip_layout);
        mBtPng = view.findViewById(R.id.bt_png);
        mBtCamera = view.findViewById(R.id.bt_camera);


        mBtPng.setOnClickListener(this);
        mBtCamera.setOnClickListener(this);
        mIdTipLayout.setOnClickListener(this);
        mIdFloatSwitch.setOnClickListener(this);
        mIdFloatLayout.setOnClickListener(this);
        // The back slot of the title bar opens the help screen and the menu slot opens settings; a
        // title tap does nothing.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onBackClick(View v) {
                mContext.startActivity(new Intent(mContext, BindHelpActivity.class));
            }

            @Override
            public void onMenuClick(View v) {
                mContext.startActivity(new Intent(mContext, CopySettingActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_camera:
                // Uses today's OCR count from OCRSDK for the current day key; a non-VIP user
                // passes while the count is below 5, e.g. 4 runs OCR while 5 shows the VIP prompt
                // instead.
                int num = OCRSDK.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
                if (YYPaySDK.getVip(MyApp.getContext()) || num < 5 || YYPaySDK.getVip(MyApp.getContext())) {
                    cameraOCR();
                } else {
                    YYPaySDK.checkVIP(mContext, "请开通会员后再使用哦！");
                }
                break;
            case R.id.bt_png:
                // Same daily limit as the camera button, so both buttons count against the same
                // per-day number.
                int numP = OCRSDK.getAccountingNum(MyApp.getContext(), TimeUtils.getAlarmTimeDay());
                if (YYPaySDK.getVip(MyApp.getContext()) || numP < 5 || YYPaySDK.getVip(MyApp.getContext())) {
                    pngOCR();
                } else {
                    YYPaySDK.checkVIP(mContext, "请开通会员后再使用哦！");
                }
                break;
            // By the time onClick fires the switch has already flipped itself, so isChecked gives
            // the new state to store and apply.
            case R.id.id_float_switch:
                if (YYPerUtils.hasOp()) {
                    if (mIdFloatSwitch.isChecked()) {
                        DataUtil.setShowFlow(mContext, true);
                        YYFloatButton.show(MyApp.getContext());
                    } else {
                        DataUtil.setShowFlow(mContext, false);
                        YYFloatButton.hide();
                    }
                } else {
                    YYPerUtils.openOp();
                    mIdFloatSwitch.setChecked(false);
                }
                break;
            // Tapping the row toggles the switch in code, and setChecked does not trigger the
            // switch's click listener, so the flag and show/hide are repeated here by hand.
            case R.id.id_float_layout:
                if (YYPerUtils.hasOp()) {
                    if (mIdFloatSwitch.isChecked()) {
                        mIdFloatSwitch.setChecked(false);
                        DataUtil.setShowFlow(mContext, false);
                        YYFloatButton.hide();
                    } else {
                        mIdFloatSwitch.setChecked(true);
                        DataUtil.setShowFlow(mContext, true);
                        YYFloatButton.show(MyApp.getContext());
                    }
                } else {
                    YYPerUtils.openOp();
                    mIdFloatSwitch.setChecked(false);
                }
                break;
            case R.id.id_tip_layout:
                // Opens the system settings page for this app, found by its package name.
                YYPerUtils.gotoSettingByPackName(mContext, mContext.getPackageName());
                break;
        }
    }

    /**
     * Asks for camera permission with the shown reason text; only on a grant does it open the
     * camera, and a denial or a cancelled shot ends quietly.
     */
    private void cameraOCR() {
        YYPerUtils.cameraThree(mContext, "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等", new OnPerListener() {
            @Override
            public void result(boolean bol, String desc) {
                if (bol) {
                    YYChoseSDK.getInstance(mContext).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOri) {
                            // Only the first photo is used, so the result list must hold at least
                            // one entry.
                            String path = photos.get(0).path;
                            ocrPath(path);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks for storage permission, then opens the picker and passes the first chosen image's path
     * to OCR; a denial or cancel does nothing.
     */
    private void pngOCR() {
        YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n读取本地图片文件、提取图片文字、保存图片等", new OnPerListener() {
            @Override
            public void result(boolean bol, String desc) {
                if (bol) {
                    YYChoseSDK.getInstance(mContext).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, boolean isOri) {
                            String path = photos.get(0).path;
                            ocrPath(path);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
            }
        });
    }

    private void ocrPath(String imagePath) {
        ocrImage(imagePath);
    }

    /**
     * OCRSDK calls back with the recognized text; path is final so the callback can put it into
     * the result intent.
     */
    private void ocrImage(final String path) {
        OCRSDK.getInstance().startOCR(mContext, path, new OCRSDK.OnORCResultListener() {
            @Override
            public void result(String s) {
                if (!TextUtils.isEmpty(s)) {

                    // The text is saved both as the first and the second CopyBean value, with the
                    // boolean set to false and the current time, so each successful OCR adds a
                    // copy record before the result screen opens.
                    CopyBeanSqlUtil.getInstance().add(new CopyBean(null, s, s, false, TimeUtils.getCurrentTime()));

                    YYSDK.toast(YYSDK.YToastEnum.success, "识别成功");
                    // Stored in a static field before the activity starts, so the text is already
                    // set when OCRResultActivity is created.
                    DataUtil.ocrResult = s;
                    Intent intent = new Intent(MyApp.getInstance(), OCRResultActivity.class);
                    intent.putExtra("imgPath", path);
                    intent.putExtra("showJiao", true);
                    // Uses the fragment's own startActivity, which needs the fragment to still be
                    // attached when the OCR callback arrives.
                    startActivity(intent);
                } else {
                    ToastUtil.err("保存失败");
                }
            }
        });

    }

    private Dialog mDialog;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs on each return to this tab, so changes made in settings, permission screens or
     * BindEditActivity are picked up.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The tip banner that leads to app settings is shown only while YYPerUtils.hasBgOp returns
        // false.
        if (YYPerUtils.hasBgOp()) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }

        // The switch follows the stored flag, not the live floating button, so it matches what the
        // user last chose.
        if (DataUtil.getShowFlow(mContext)) {
            mIdFloatSwitch.setChecked(true);
        } else {
            mIdFloatSwitch.setChecked(false);
        }
        setListView();
    }

    /**
     * Builds a new list and a new adapter on each call instead of updating the old ones, which
     * redraws every binding row.
     */
    private void setListView() {
        mModeList = new ArrayList<>();
        for (FloatView.Mode mode : FloatView.Mode.values()) {
            if (!mode.equals(FloatView.Mode.NONE)) {
                mModeList.add(mode);
            }
        }
        mIdFloatListview.setAdapter(new BindAdapter());
    }

    /**
     * Maps the four directions and CLICK to their icons; any other mode falls back to the help
     * icon.
     */
    private int getModeImg(FloatView.Mode mode) {
        switch (mode) {
            case UP:
                return R.drawable.direct_up;
            case DOWN:
                return R.drawable.direct_down;
            case LEFT:
                return R.drawable.direct_left;
            case RIGHT:
                return R.drawable.direct_right;
            case CLICK:
                return R.drawable.click01;
            default:
                return R.drawable.home_help;
        }
    }

    /**
     * Draws one row per mode in mModeList, showing the mode's icon and name and the action bound
     * to it in DataUtil.
     */
    private class BindAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mModeList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on each call and convertView is never reused.
            View view = View.inflate(mContext, R.layout.item_bind, null);
            ImageView idImg = view.findViewById(R.id.id_img);
            TextView idName = view.findViewById(R.id.id_name);
            TextView idValue = view.findViewById(R.id.id_value);
            ImageView idClear = view.findViewById(R.id.id_clear);
            ImageView idPlay = view.findViewById(R.id.id_play);
            final FloatView.Mode mode = mModeList.get(position);
            Glide.with(mContext).load(getModeImg(mode)).into(idImg);
            idName.setText(mode.getName());

            // A null result means no action is bound: the row shows red "not configured" text and
            // hides clear and play, with INVISIBLE keeping their space so the layout does not
            // shift.
            final CopyEnum copyEnum = DataUtil.getDirectData(MyApp.getContext(), mode);
            if (copyEnum == null) {
                idClear.setVisibility(View.INVISIBLE);
                idPlay.setVisibility(View.INVISIBLE);
                idValue.setText("暂未配置");
                idValue.setTextColor(Color.RED);
            } else {
                idClear.setVisibility(View.VISIBLE);
                idPlay.setVisibility(View.VISIBLE);
                idValue.setText(copyEnum.getName());
                idValue.setTextColor(getResources().getColor(R.color.colorAccent));
            }
            idPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the bound action at once; the button is only visible when copyEnum is
                    // not null.
                    CopySDKUtils.resloveAction(mContext, copyEnum);
                }
            });
            idClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving null removes the binding, and notifyDataSetChanged redraws the list
                    // so this row turns to the unconfigured state at once.
                    DataUtil.setDirectData(mContext, mode, null);
                    notifyDataSetChanged();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps open the editor with the mode's toString as the "mode" extra;
                    // onResume rebuilds the list when the user comes back.
                    mIntent = new Intent(mContext, BindEditActivity.class);
                    mIntent.putExtra("mode", mode.toString());
                    mContext.startActivity(mIntent);
                }
            });

            return view;
        }

    }
}
