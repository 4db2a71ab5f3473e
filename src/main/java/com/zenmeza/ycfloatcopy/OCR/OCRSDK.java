package com.zenmeza.ycfloatcopy.OCR;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zenmeza.ycfloatcopy.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;

/**
 * Reads the text of a picture off the main thread and reports it on the main thread; "" when
 * nothing is read. Each recognition counts towards the day's number.
 */
public class OCRSDK {

    private static final OCRSDK ourInstance = new OCRSDK();

    public interface OnORCResultListener {
        void result(String text);
    }

    public static OCRSDK getInstance() {
        return ourInstance;
    }

    private OCRSDK() {
    }

    public void init() {
        OCREngine.init();
    }

    public void startOCR(Context context, final String imagePath, final OnORCResultListener listener) {
        String day = TimeUtils.getAlarmTimeDay();
        getPrefs(context).edit().putInt(day, getAccountingNum(context, day) + 1).apply();
        final Handler handler = new Handler(Looper.getMainLooper());
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = OCREngine.recognize(imagePath);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.result(text);
                    }
                });
            }
        });
    }

    /**
     * How many recognitions ran on that day.
     */
    public static int getAccountingNum(Context context, String day) {
        return getPrefs(context).getInt(day, 0);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("OCRSDK", Context.MODE_PRIVATE);
    }
}
