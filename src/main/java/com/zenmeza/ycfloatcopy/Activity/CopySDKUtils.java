/*
 * Carries out one CopyEnum action. The two screen-cut cases are asynchronous: the cut SDK calls
 * back with a bitmap, which is saved to an app file and then either stored directly as an image
 * CopyBean or sent to OCR, whose text is stored before OCRResultActivity opens. GetCopy starts
 * GetCopyActivity, CopyList opens the copy-list dialog and ClearAll empties the CopyBean table. A
 * cancelled cut, with isCut false, does nothing.
 */
package com.zenmeza.ycfloatcopy.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zenmeza.ycfloatcopy.AD.MyApp;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBean;
import com.zenmeza.ycfloatcopy.Bean.SQL.CopyBeanSqlUtil;
import com.zenmeza.ycfloatcopy.OCR.OCRResultActivity;
import com.zenmeza.ycfloatcopy.OCR.OCRSDK;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.zenmeza.ycfloatcopy.Util.ImgUtil;
import com.zenmeza.ycfloatcopy.Util.LayoutDialogUtil;
import com.zenmeza.ycfloatcopy.Util.TimeUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

public class CopySDKUtils {

    private static final String TAG = "CopySDKUtils";
    private static Intent mIntent;

    public static void resloveAction(Context context, CopyEnum copyEnum) {
        // A null copyEnum throws NullPointerException at this switch.
        switch (copyEnum){
            case PngCut:
                // Like OcrCopy, only a cut is kept. The bitmap is saved and stored as an image
                // entry (flag true), with its path in both text fields.
                YYScreenCutSDK.getInstance().cutRect(context, null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isCut, Bitmap bitmap) {
                        if (isCut) {
                            String path = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                            CopyBeanSqlUtil.getInstance().add(new CopyBean(null, path, path, true, TimeUtils.getCurrentTime()));
                            ToastUtil.success("保存成功");
                        }
                    }
                });
                break;
            case OcrCopy:
                YYScreenCutSDK.getInstance().cutRect(context, null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean isCut, Bitmap bitmap) {
                        if (isCut) {
                            String saveFile = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                            // OCR works on the saved file path rather than the bitmap, and the
                            // same path is forwarded as "imgPath" so the result screen can show
                            // the source image.
                            OCRSDK.getInstance().startOCR(context, saveFile, new OCRSDK.OnORCResultListener() {
                                @Override
                                public void result(String str) {
                                    if (!TextUtils.isEmpty(str)) {
                                        CopyBeanSqlUtil.getInstance().add(new CopyBean(null, str, str, false, TimeUtils.getCurrentTime()));
                                        YYSDK.toast(YYSDK.YToastEnum.success, "识别成功");
                                        // The recognized text is handed over in the static
                                        // DataUtil.ocrResult, not in the intent, and a later OCR
                                        // result overwrites it.
                                        DataUtil.ocrResult = str;
                                        Intent ocrIntent = new Intent(MyApp.getInstance(), OCRResultActivity.class);
                                        ocrIntent.putExtra("imgPath", saveFile);
                                        ocrIntent.putExtra("showJiao", true);
                                        // The application context is used here, so NEW_TASK is
                                        // required; CLEAR_TOP reuses an OCRResultActivity already
                                        // in the task by clearing the activities above it.
                                        ocrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        MyApp.getContext().startActivity(ocrIntent);
                                    } else {
                                        // Null or empty OCR text stores nothing, while the image
                                        // file saved above stays on disk.
                                        ToastUtil.err("保存失败");
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case GetCopy:
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK;
                // an activity context launches into its own task without it.
                if(context instanceof MyApp){
                    mIntent = new Intent(context, GetCopyActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                } else {
                    mIntent = new Intent(context, GetCopyActivity.class);
                    context.startActivity(mIntent);
                }
                break;
            case CopyList:
                LayoutDialogUtil.getInstance().showCopyList(context);
                break;
            case ClearAll:
                // Removes every stored entry, text and image alike, with no confirmation step.
                CopyBeanSqlUtil.getInstance().delAll();
                ToastUtil.success("清空成功");
                break;
        }

    }
}
