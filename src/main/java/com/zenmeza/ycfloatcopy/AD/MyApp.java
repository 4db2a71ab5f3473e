/*
 * Application singleton that holds the global context and performs deferred SDK setup, which runs
 * only when init is called after the agreement. onCreate stores the instance and context and
 * registers the object with EventBus. It then reacts to two events: InitFloatBean of type menu
 * installs the float button and its gesture listener, and ShowMainActivity starts MainActivity.
 * The gesture listener maps each direction to a label and a bound CopyEnum action. A preview call
 * shows a top tip dialog, and a real call runs the action or opens BindEditActivity. It also
 * tracks activities added through addActivity so they can be closed in bulk.
 */
package com.zenmeza.ycfloatcopy.AD;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lmiot.floatviewsdklibrary.SDK.YYFloatButton;
import com.lmiot.floatviewsdklibrary.View.FloatView;
import com.zenmeza.ycfloatcopy.Activity.BindEditActivity;
import com.zenmeza.ycfloatcopy.Activity.CopyEnum;
import com.zenmeza.ycfloatcopy.Activity.CopySDKUtils;
import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Bean.InitFloatBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.OCR.OCRSDK;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.zenmeza.ycfloatcopy.Util.LogUtil;
import com.zenmeza.ycfloatcopy.wxapi.PhoneUtil;
import com.zenmeza.ycfloatcopy.wxapi.YYPaySDK;
import com.youyi.yyhttplibrary.Core.YYHttpSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.ShowMainActivity;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application{
    /**
     * Holds only activities passed to addActivity; exit and finishActivity act on this list alone.
     */
    private List<Activity> activityList = new LinkedList<>();
    private static MyApp instance;
    private static final String TAG = "MyApp";
    /**
     * Null until onCreate runs, so getContext and the static helpers depend on the Application
     * having been created.
     */
    private static Context mContext;
    /**
     * Filled by setWidthAndHeight during init; it stays 0 until init has run.
     */
    public static int mWidth;
    public static int mHeight;
    private Intent mIntent;
    private String mKeyDownFLag = "";
    public static boolean isRunningHand = false;
    public static boolean isRunningHandPlus = false;
    public static boolean mIsInit = false;
    private Dialog mDialogDirect;
    private TextView mTip;
    /**
     * Makes the YYSDK and YYPerUtils setup run once per process, even when init is called again.
     */
    private boolean mHasSet;
    /**
     * Debounce flag for CLICK; it is reset by a Handler 2000 ms after the first click.
     */
    private boolean mHasClick;
    private Handler mHandler;
    public static int mFinishNum;

    public interface OnDialogShowClickListener{
        void result(boolean isShow);
    }

    public interface OnActionViewLongClickListener{
        void result(int x,int y);
    }

    public static OnDialogShowClickListener onDialogShowClickListener;
    public static OnActionViewLongClickListener mOnActionViewLongClickListener;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // The check keeps a repeated register call from throwing on an already registered
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void init(){
        if(!mHasSet){
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);
        }
        // Set before the try block, so it is true even if a later step throws.
        mIsInit = true;
        // The steps share one try, so an exception stops all the steps after it; for example, a
        // database failure skips OCR, HTTP and pay setup.
        try{
            CopyBeanSqlUtil.getInstance().initDbHelp(getApplicationContext());
            reslovePorvideFile();
            setWidthAndHeight();
            OCRSDK.getInstance().init();
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(getContext()));
            YYPaySDK.getInstance().init(getContext());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void initAD(){
        try{
            // Kept apart from init, so ad setup only happens when a caller asks for it.
            ADSDK.getInstance().init(getContext());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //Android 7.0之后,不允许应用使用包含文件URI的intents
    private void reslovePorvideFile(){
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    public static Context getContext(){
        // Returns the application context rather than an activity, so starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        return mContext;
    }

    @SuppressWarnings("deprecation")
    private void setWidthAndHeight(){
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        mHeight = display.getHeight();
        mWidth = display.getWidth();
        LogUtil.d(TAG,"width:"+ mWidth);
        LogUtil.d(TAG,"height:"+ mHeight);
    }

    public static MyApp getInstance() {
        return instance;
    }
    //添加Activity方法
    public void addActivity(Activity activity){
        activityList.add(activity);
    }

    //遍历列表移除activity
    public void removeActivity(Activity activity){
        try{
            activityList.remove(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //遍历关闭活动
    public void exit(){
        try{
            // Each tracked activity is finished first, then System.exit(0) ends the process.
            for(Activity activity : activityList){
                activity.finish();
            }
            System.exit(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 关闭该类型的所有实例activity
     */
    public void finishActivity(Class<?> cls){
        for(Activity activity :activityList){
            // Matches by substring, so any activity whose component name string contains the
            // class's simple name is finished, not only exact matches.
            if(activity.getComponentName().toString().contains(cls.getSimpleName())){
                activity.finish();
            }
        }
    }

    /**
     * 设置悬浮窗和点击事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InitFloatBean bean){
        // Only the menu type is handled; other float types are ignored.
        switch (bean.getFloatType()){
            case menu://设置悬浮窗和点击事件监听
                setFloatViewListener();
                break;
        }
    }

    private void setFloatViewListener(){
        boolean isShow = DataUtil.getShowFlow(getContext());
        // The button is shown only when the saved flag allows it, but the gesture listener is
        // registered either way.
        if(isShow){
            YYFloatButton.show(getContext());
        }
        YYFloatButton.setmOnDirectListenerRightTime(new YYFloatButton.OnDirectListenerRightTime() {
            @Override
            public void result(boolean mIsRight, FloatView.Mode mode) {
                Log.d(TAG,"mode111:"+mode+":"+mIsRight);
                String keyString = "";
                switch (mode){
                    case CLICK:
                        // A second click within 2 s leaves keyString empty, but processing still
                        // continues below with that empty label.
                        if(!mHasClick){
                            mHasClick = true;
                            if(mHandler == null){
                                mHandler = new Handler();
                            }
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mHasClick = false;
                                }
                            },2000);
                            keyString = getString(R.string.click);
                        }
                        break;
                    case UP:
                        keyString = getString(R.string.up);
                        break;
                    case DOWN:
                        keyString = getString(R.string.down);
                        break;
                    case LEFT:
                        keyString = getString(R.string.left);
                        break;
                    case RIGHT:
                        keyString = getString(R.string.right);
                        break;
                    case NONE:
                        return;
                }
                // A null bean means no action is bound to this gesture; for example, an unbound UP
                // in preview shows the up label, a colon, then the not_edit label.
                CopyEnum bean = DataUtil.getDirectData(getContext(),mode);
                String str = bean==null ? getString(R.string.not_edit) : bean.getName();
                if(!mIsRight){//弹框显示
                    showAlretDialog(keyString+":"+str);
                    return;
                }else{
                    // Closes the tip and drops the reference, so the next preview builds a fresh
                    // dialog.
                    if(mDialogDirect!=null){
                        if(mDialogDirect.isShowing()){
                            mDialogDirect.dismiss();
                        }
                        mDialogDirect = null;
                    }
                    if(bean!=null){
                        CopySDKUtils.resloveAction(getContext(),bean);
                    }else{
                        // With the jump setting on, an unbound gesture opens the editor with the
                        // mode name as the extra.
                        boolean jump = DataUtil.getFloatJump(getContext());
                        if(jump){
                            mIntent = new Intent(mContext, BindEditActivity.class);
                            mIntent.putExtra("mode",mode.toString());
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(mIntent);
                        }
                    }
                }
            }
        });

    }

    /**
     * 顶部弹框提示
     */
    private void showAlretDialog(String str){
        try{
            // The dialog and its text view are built once and reused for later tips.
            if(mDialogDirect==null){
                mDialogDirect = new Dialog(getContext());
                mDialogDirect.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialogDirect.setContentView(R.layout.dialog_top_tip);
                mTip = mDialogDirect.findViewById(R.id.id_top_tip);
                Window window = mDialogDirect.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.TOP);
                // The overlay window type is set only when YYPerUtils.hasBgOp() is true:
                // TYPE_APPLICATION_OVERLAY on Android O and above, TYPE_SYSTEM_ALERT below.
                if(YYPerUtils.hasBgOp()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                    } else {
                        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    }
                }
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
            // Looks the view up again if it was not found while the dialog was being built.
            if(mTip==null){
                mTip = mDialogDirect.findViewById(R.id.id_top_tip);
            }
            mTip.setText(str);
            mDialogDirect.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 跳转主界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowMainActivity act){
        try{
            mIntent = new Intent(getContext(),MainActivity.class);
            // Needed because the start comes from the application context, not from an activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(mIntent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
