/*
 * Splash screen that gates the app behind a one-time agreement dialog and then hands off to an ad
 * and the main screen. On first launch it shows a dialog that cannot be cancelled. The two links
 * in the dialog open WebViewActivity pages under ADSDK.HOST. Agreeing, with the checkbox ticked,
 * clears the first-launch flag, runs MyApp.init and shows the ad, while declining finishes the
 * activity. Later launches skip the dialog and go straight to init and the ad. When the ad
 * listener reports back, MainActivity starts and the splash finishes.
 */
package com.zenmeza.ycfloatcopy.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmeza.ycfloatcopy.Activity.MainActivity;
import com.zenmeza.ycfloatcopy.Activity.WebViewActivity;
import com.zenmeza.ycfloatcopy.R;
import com.zenmeza.ycfloatcopy.Util.DataUtil;
import com.zenmeza.ycfloatcopy.Util.LayoutDialogUtil;

public class FirstActivity extends Activity{
    private static final String TAG = "SplashActivity00";

    private Dialog mDialog;

    /**
     * Shared by both link listeners, each of which overwrites it before starting WebViewActivity.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        showTip();
    }

    private void showTip() {
        // True while the agreement has not yet been accepted; the sure button sets it to false.
        boolean first = DataUtil.getFisrtTip(this);
        if(first){
            // Closes any dialog still on screen before the field is replaced, so the old one is
            // not left showing.
            if(mDialog!=null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this, R.layout.dialog_xy_agreement);
            // Back presses and outside taps cannot close it, so the user must pick cancel or sure.
            mDialog.setCancelable(false);
            TextView content = mDialog.findViewById(R.id.id_content);
            TextView server = mDialog.findViewById(R.id.tv_server);
            TextView privateTv = mDialog.findViewById(R.id.tv_private);
            TextView cancel = mDialog.findViewById(R.id.tv_cancel);
            TextView sure = mDialog.findViewById(R.id.tv_sure);
            final CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);
            String tip = "感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。";
            content.setText(tip);
            server.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this,WebViewActivity.class);
                    mIntent.putExtra("title","《服务协议》");
                    mIntent.putExtra("url", ADSDK.HOST+"/server.html");
                    startActivity(mIntent);
                }
            });
            privateTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this,WebViewActivity.class);
                    mIntent.putExtra("title","《隐私政策》");
                    mIntent.putExtra("url",ADSDK.HOST+"/private.html");
                    startActivity(mIntent);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining leaves the flag set, so the dialog appears again on the next
                    // launch.
                    mDialog.dismiss();
                    finish();
                }
            });
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Agreement requires the checkbox; otherwise a toast is shown and the dialog
                    // stays open.
                    if(!checkBox.isChecked()){
                        Toast.makeText(FirstActivity.this,"请先勾选同意按钮才可继续！",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Both branches run MyApp init before showAD, so app-wide setup always
                    // precedes the ad.
                    DataUtil.setFisrtTip(FirstActivity.this,false);
                    MyApp.getInstance().init();
                    mDialog.dismiss();
                    showAD();
                }
            });
        }else{
            MyApp.getInstance().init();
            showAD();
        }
    }

    private void showAD(){
        // The listener ignores isA, so success and failure of the ad both lead to MainActivity.
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isA) {
                jumMain();
            }
        });
    }

    private void jumMain(){
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so Back cannot leave the splash or the dialog flow.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
