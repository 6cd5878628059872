/*
 * A splash launcher that gates first use behind an agreement dialog, then shows a splash ad and
 * moves on to MainActivity. While DataUtil.getFisrtTip is true, a dialog that cannot be cancelled
 * offers links to the service agreement and privacy policy pages in WebViewActivity. Accepting
 * requires the checkbox; it clears the flag, starts app initialisation and shows the ad. Declining
 * closes the activity with the flag untouched. Back and Home key presses are consumed throughout.
 */
package com.brabevel.powertool.Activity;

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

import com.brabevel.powertool.AD.ADSDK;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {
    /**
     * One field is shared by both link handlers and is overwritten on each click.
     */
    private Intent mIntent;

    private Dialog mDialog;
    private static final String TAG = "SplashActivity00";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android throws because
        // the content is already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

        setContentView(R.layout.activity_splash);

        showTip();
    }

    private void showTip() {
        if (DataUtil.getFisrtTip(this)) {
            // Dismisses an earlier dialog before the reference is replaced, so a second call to
            // showTip would not leave an orphaned dialog on screen.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDialog(this, R.layout.dialog_xy_agreement);
            // Back and touches outside the dialog do not close it, so only the cancel and confirm
            // buttons leave it.
            mDialog.setCancelable(false);
            TextView contentView = mDialog.findViewById(R.id.id_content);
            TextView serverView = mDialog.findViewById(R.id.tv_server);
            TextView privateView = mDialog.findViewById(R.id.tv_private);
            TextView cancelView = mDialog.findViewById(R.id.tv_cancel);
            TextView sureView = mDialog.findViewById(R.id.tv_sure);
            final CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);

            contentView.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");

            serverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《服务协议》");
                    // Both policy pages are loaded from ADSDK.HOST, with the page path appended
                    // and the title passed for the web view.
                    mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                    startActivity(mIntent);
                }
            });

            privateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntent = new Intent(FirstActivity.this, WebViewActivity.class);
                    mIntent.putExtra("title", "《隐私政策》");
                    mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                    startActivity(mIntent);
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling leaves the first-tip flag set, so the dialog appears again on the
                    // next launch.
                    mDialog.dismiss();
                    finish();
                }
            });

            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An unchecked box shows a toast and leaves the dialog open, so the user can
                    // tick it and press confirm again.
                    if (!checkBox.isChecked()) {
                        Toast.makeText(FirstActivity.this, "请先勾选同意按钮才可继续！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Order matters: the flag is cleared and startInit runs before the ad is
                        // requested, so initialisation always precedes showSplashAD.
                        DataUtil.setFisrtTip(FirstActivity.this, false);
                        MyApp.getInstance().startInit();
                        mDialog.dismiss();
                        showSplashAD();
                    }
                }
            });

        } else {
            MyApp.getInstance().startInit();
            showSplashAD();
        }

    }

    private void showSplashAD() {
        // The isClick result is ignored, so the app goes to the main screen the same way whether
        // or not the ad was clicked.
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean isClick) {
                jumpMain();
            }
        });
    }

    private void jumpMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
