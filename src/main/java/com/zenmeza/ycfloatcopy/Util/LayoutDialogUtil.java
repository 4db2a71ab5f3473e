/*
 * Builds and shows the app's dialogs: a bottom sheet that lists saved clipboard entries from
 * CopyBeanSqlUtil, a text edit sheet, a full-screen image viewer with crop, mark-up and share
 * actions, and a two-button confirm dialog. Every dialog comes from one of the create* factories.
 * Each factory sets gravity and size and shows the dialog before returning it. When the context is
 * the MyApp application object, the factory also checks the YYPerUtils permission and gives the
 * window an overlay type. List rows reach the open sheet through mBottomDailog, and static fields
 * let a new viewer or confirm dialog close the one still showing.
 */
package com.zenmeza.ycfloatcopy.Util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.AD.OnBasicListener;
import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.R;
import com.youyi.yycutsdklibrary.SDK.YYCutSDK;
import com.youyi.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyButtomView;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

public class LayoutDialogUtil {

    private static final String TAG = "LayoutDialogUtil";

    /**
     * dialog holds the last confirm dialog from showSureDialog, and dialogButtom holds the last
     * image viewer from showImg. Both are static, so they are shared across calls, and the next
     * call can dismiss the one still on screen.
     */
    private static Dialog dialog,dialogButtom;
    /**
     * Created eagerly when the class loads; with the constructor private, getInstance is the only
     * way to reach the instance methods.
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();
    /**
     * Set by showCopyList. Row listeners in MyAdapter dismiss it before acting, and they show it
     * again after a text edit is confirmed.
     */
    private Dialog mBottomDailog;

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {
    }

    /**
     * Callback for showSureDialog: the confirm button reports true and the cancel button reports
     * false.
     */
    public interface OnResultClickListener{
        public void result(boolean status);
    }

    /**
     * Loads every saved entry. An empty list only shows a warning toast, and no sheet is created.
     */
    public void showCopyList(Context context){
        List<CopyBean> list = CopyBeanSqlUtil.getInstance().searchAll();
        if(list.size() == 0){
            ToastUtil.warning("剪切板列表为空");
            return;
        }
        // createBottomDailog has already shown the sheet, so its views are looked up and the
        // adapter attached after it is visible.
        mBottomDailog = LayoutDialogUtil.createBottomDailog(context,R.layout.dialog_copylist);
        MyButtomView buttomView = mBottomDailog.findViewById(R.id.id_my_bottom);
        GridView grid = mBottomDailog.findViewById(R.id.id_gridview);
        buttomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                mBottomDailog.dismiss();
            }

            @Override
            public void onSureClick(View view) {

                mBottomDailog.dismiss();
                // An activity started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
                // the flag is added only when the caller passed the application object.
                Intent intent = new Intent(context,MainActivity.class);
                if(context instanceof MyApp){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        grid.setAdapter(new MyAdapter(context,list));
    }

    /**
     * An inner (non-static) class, so that row listeners can reach mBottomDailog and the enclosing
     * setCopyText and shareText.
     */
    private class MyAdapter extends BaseAdapter{

        private Context mContext;
        private List<CopyBean> mList;

        /**
         * Keeps the caller's list itself, so a delete in a row shrinks the same list that
         * showCopyList loaded.
         */
        public MyAdapter(Context context, List<CopyBean> list) {
            mContext = context;
            mList = list;
        }


        @Override
        public int getCount() {
            // The row count follows the list size, which drops by one on each delete.
            return mList.size();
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

            // Each call inflates a fresh item_copy row and wires its buttons to the CopyBean at
            // this position.
            View itemView = View.inflate(mContext,R.layout.item_copy,null);
            RoundedImageView img = itemView.findViewById(R.id.id_img);
            TextView text = itemView.findViewById(R.id.id_name);
            ImageView copy = itemView.findViewById(R.id.bt_copy);
            ImageView edit = itemView.findViewById(R.id.bt_edit);
            ImageView del = itemView.findViewById(R.id.bt_del);
            ImageView share = itemView.findViewById(R.id.bt_share);

            // Final so the anonymous listeners below can capture it.
            final CopyBean copyBean = mList.get(position);

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row from the database by its copy ID, then from the backing list
                    // at this position. notifyDataSetChanged then redraws the grid with one fewer
                    // row.
                    CopyBeanSqlUtil.getInstance().delByID(copyBean.getCopyID());
                    mList.remove(position);
                    MyAdapter.this.notifyDataSetChanged();
                }
            });

            // Image entries use their value as a file path: Glide loads it into the thumbnail, the
            // copy button is hidden, and both the edit button and a tap on the row close the sheet
            // and open showImg on that path.
            if(copyBean.getIsImg()){
                copy.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                text.setVisibility(View.GONE);
                Glide.with(mContext).load(copyBean.getValue()).into(img);

                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomDailog.dismiss();
                        ImgUtil.share(copyBean.getValue());
                    }
                });

                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomDailog.dismiss();
                        LayoutDialogUtil.getInstance().showImg(mContext,copyBean.getValue());
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomDailog.dismiss();
                        LayoutDialogUtil.getInstance().showImg(mContext,copyBean.getValue());
                    }
                });
            }else{
                // Text entries show their value as text. Tapping the row or the copy button puts
                // the value on the clipboard and shows a success toast.
                copy.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                text.setVisibility(View.VISIBLE);
                text.setText(copyBean.getValue());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomDailog.dismiss();
                        setCopyText(mContext,copyBean.getValue());
                        ToastUtil.success("已复制到剪切板");
                    }
                });
                copy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomDailog.dismiss();
                        setCopyText(mContext,copyBean.getValue());
                        ToastUtil.success("已复制到剪切板");
                    }
                });
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomDailog.dismiss();
                        shareText(mContext,copyBean.getValue());
                    }
                });
                // Edit closes the sheet and opens editText. Only a confirmed edit (result true)
                // re-shows the sheet, stores the new text in the bean, passes the bean to
                // CopyBeanSqlUtil.add and updates this row's label.
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomDailog.dismiss();
                        LayoutDialogUtil.getInstance().editText(mContext,copyBean.getValue(), new OnBasicListener() {
                            @Override
                            public void result(boolean result, String msg) {
                                if(result){
                                    mBottomDailog.show();
                                    copyBean.setValue(msg);
                                    CopyBeanSqlUtil.getInstance().add(copyBean);
                                    text.setText(msg);
                                }
                            }
                        });
                    }
                });
            }
            return itemView;
        }
    }



    /**
     * Opens a bottom sheet with MyEditView prefilled with oldStr. Confirm reads the current text,
     * closes the sheet and reports (true, text). Cancel only closes it, so the listener is never
     * called with false. A null listener is allowed.
     */
    public void editText(Context context, String oldStr, OnBasicListener onBasicListener){
        Dialog dialog = createBottomDailog(context,R.layout.dialog_edit_copy);
        MyEditView edit = dialog.findViewById(R.id.id_edit);
        MyButtomView buttomView = dialog.findViewById(R.id.id_my_bottom);

        edit.setText(oldStr);

        buttomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                String text = edit.getText();
                dialog.dismiss();
                if(onBasicListener != null) onBasicListener.result(true,text);
            }
        });

    }

    public void showImg(Context context,String imgPath){
        // Closes any viewer still showing and clears the field, so only one viewer is held in
        // dialogButtom at a time.
        if(dialogButtom != null && dialogButtom.isShowing())
        {
            dialogButtom.dismiss();
            dialogButtom = null;
        }
        dialogButtom = LayoutDialogUtil.createBottomDailogMatchParent(context,R.layout.dialog_edit_img);
        PhotoView photoView = dialogButtom.findViewById(R.id.id_photo_view);
        Uri uri = Uri.fromFile(new File(imgPath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
        }

        photoView.setImageURI(uri);

        LinearLayout exit = dialogButtom.findViewById(R.id.bt_exit);
        LinearLayout cut = dialogButtom.findViewById(R.id.bt_cut);
        LinearLayout mark = dialogButtom.findViewById(R.id.bt_edit);
        LinearLayout shareImg = dialogButtom.findViewById(R.id.bt_share);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtom.dismiss();
            }
        });

        // Crop closes the viewer and runs a rectangular YYCutSDK crop on the file. On success, the
        // bitmap is saved with ImgUtil.saveBitmpToFile, given the original file, and showImg is
        // called again on the returned path. A failed crop leaves the viewer closed.
        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtom.dismiss();
                YYCutSDK.getInstance(context).cut(imgPath, true,
                        YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                            @Override
                            public void result(boolean status, String msg, Bitmap bitmap) {
                                if(status){
                                    File file = new File(imgPath);
                                    String savePath = ImgUtil.saveBitmpToFile(bitmap, file);
                                    showImg(context,savePath);
                                }
                            }
                        });
            }
        });

        // Mark-up decodes the file into a bitmap for YYMarkViewSDK. A successful result is saved
        // and reopened in the same way as a crop.
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtom.dismiss();
                YYMarkViewSDK.getInstance().startMarkByBitmap(context,
                        BitmapFactory.decodeFile(imgPath), new YYMarkViewSDK.OnMarkListener() {
                            @Override
                            public void result(boolean status, Bitmap bitmap) {
                                if(status){
                                    File file = new File(imgPath);
                                    String savePath = ImgUtil.saveBitmpToFile(bitmap, file);
                                    showImg(context,savePath);
                                }
                            }
                        });
            }
        });

        shareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogButtom.dismiss();
                ImgUtil.share(imgPath);
            }
        });
    }

    /**
     * Inserts the image into the MediaStore images table. A failure there is only logged. The
     * method then broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the file; the outer catch logs any
     * other failure. It always uses MyApp's context, not a caller's.
     */
    public static void noticSystem(String path){
        try
        {
            File file = new File(path);
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            }catch (Exception e){
                e.printStackTrace();
            }

            Uri uri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", file);
            }

            MyApp.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Places the text on the primary clip as a plain-text clip labelled "Label". Exceptions are
     * only logged, so callers get no failure signal and the list rows still show their success
     * toast.
     */
    public void setCopyText(Context context, String text){
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wraps an ACTION_SEND text/plain intent in a chooser. As in showCopyList, the chooser gets
     * FLAG_ACTIVITY_NEW_TASK when started from the application object.
     */
    private void shareText(Context context,String text){
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.putExtra(Intent.EXTRA_TEXT, text);
        textIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(textIntent,"分享到");
        if(context instanceof MyApp){
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * Shows a confirm dialog. With the application context it uses the overlay window from
     * createSysDailog, and otherwise the plain window from createDailog. tip labels the cancel
     * button and button labels the confirm button. Any setup exception is logged, and the listener
     * is not called.
     */
    public static void showSureDialog(final Context context, String title, String content, boolean isRed, boolean isCenter,String tip, String button, final OnResultClickListener onResultClickListener){

        try {
            // Only one confirm dialog is kept: a previous one still showing is closed before the
            // static field is replaced.
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            if(context instanceof MyApp){
                dialog = LayoutDialogUtil.createSysDailog(context,R.layout.dialog_xy_sure);
            }else{
                dialog = LayoutDialogUtil.createDailog(context,R.layout.dialog_xy_sure);
            }

            // Back and outside taps cannot close it, so the only way out is through the two
            // buttons, each of which reports a result.
            dialog.setCancelable(false);

            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView tv_content = dialog.findViewById(R.id.id_content);

            TextView bt_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView bt_sure = dialog.findViewById(R.id.tv_sure);

            tv_title.setText(title);
            tv_content.setText(content);
            //isRed==true时，文字展示为红色字体
            if (isRed) tv_content.setTextColor(Color.RED);
            //isCenter==true时,文字显示为居中
            if (isCenter) tv_content.setGravity(Gravity.CENTER);

            bt_cancel.setText(tip);
            bt_sure.setText(button);

            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button vibrates through ClickUtils, closes the dialog and then reports
                    // its result.
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if(onResultClickListener != null) onResultClickListener.result(false);
                }
            });

            bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickUtils.onlyVibrate(context);
                    dialog.dismiss();
                    if(onResultClickListener != null) onResultClickListener.result(true);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Always uses the overlay window type, whatever the context, with a full-screen size and the
     * translate colour as background. If setup or show throws, the error is logged and openOp is
     * called again. The dialog is returned either way, possibly unshown.
     */
    public static Dialog createTestDailog(Context context, int layoutID) {
        Dialog dialog = new Dialog(context);
        //判断权限(锁屏权限or浮窗权限)
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            // requestWindowFeature must come before setContentView, which is why every factory
            // makes these two calls in this order.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutID);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp;
            window.setBackgroundDrawableResource(R.color.translate);
            lp = window.getAttributes();
            //屏幕居中显示
            window.setGravity(Gravity.CENTER);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }else{
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     * Creates a centred dialog that wraps its content, with the dialog_bg background and no
     * overlay type. The window therefore relies on the given context to host it. A failure while
     * showing is logged, and the dialog is still returned.
     */
    public static Dialog createDailog(Context context, int layoutID) {
        Dialog dialog = new Dialog(context);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutID);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp;
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            lp = window.getAttributes();
            //屏幕居中显示
            window.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same window as createDailog, but it always checks the YYPerUtils permission and sets the
     * overlay type, and it calls openOp again if setup throws.
     */
    public static Dialog createSysDailog(Context context, int layoutID) {
        Dialog dialog = new Dialog(context);
        if (!YYPerUtils.hasOp()) {
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutID);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp;
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            lp = window.getAttributes();
            //屏幕居中显示
            window.setGravity(Gravity.CENTER);
            // From Android O the overlay type is TYPE_APPLICATION_OVERLAY. Earlier versions use
            // TYPE_SYSTEM_ALERT.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            }else{
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     * A centred dialog that wraps its content in ActionSheetDialogStyle. The permission check and
     * overlay type apply only when the context is MyApp.
     */
    public static Dialog createCenterDialog(final Context context, int layoutID){
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if(context instanceof MyApp){
            //判断权限(锁屏权限or浮窗权限)
            if (!YYPerUtils.hasOp()){
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutID);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp;
            lp = window.getAttributes();
            //屏幕居中显示
            window.setGravity(Gravity.CENTER);
            if(context instanceof MyApp){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }else{
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * A bottom sheet at full width with its height wrapping the content. The permission check and
     * overlay type apply only for the MyApp context.
     */
    public static Dialog createBottomDailog(final Context context, int layoutID){
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if(context instanceof MyApp){
            //判断权限(锁屏权限or浮窗权限)
            if (!YYPerUtils.hasOp()){
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutID);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp;
            lp = window.getAttributes();
            //屏幕底部显示
            window.setGravity(Gravity.BOTTOM);
            if(context instanceof MyApp){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }else{
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * A full-screen bottom dialog. The caller's hasPermission flag, rather than the context type,
     * decides both the permission check and the overlay type.
     */
    public static Dialog createBottomDailogNew(Context context, int layoutID, boolean hasPermission){
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if(hasPermission){
            //判断权限(锁屏权限or浮窗权限)
            if (!YYPerUtils.hasOp()){
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutID);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp;
            lp = window.getAttributes();
            //屏幕底部显示
            window.setGravity(Gravity.BOTTOM);
            if(hasPermission){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }else{
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * A full-screen bottom dialog. When the MyApp context lacks the permission, it shows a warning
     * toast before calling openOp.
     */
    public static Dialog createBottomDailogMatchParent(Context context, int layoutID){
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if(context instanceof MyApp){
            //判断权限(锁屏权限or浮窗权限)
            if (!YYPerUtils.hasOp()){
                ToastUtil.warning("请先打开悬浮权限！");
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutID);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp;
            lp = window.getAttributes();
            //屏幕底部显示
            window.setGravity(Gravity.BOTTOM);
            if(context instanceof MyApp){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }else{
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.show();
            //允许弹窗中弹出软键盘
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // These run after show() and replace the SOFT_INPUT_STATE_UNCHANGED mode set earlier,
            // so the keyboard is kept visible in this dialog only.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

}
