/*
 * Screen that shows the activity_permission layout under a title bar. The back action closes it,
 * and the menu action opens the privacy policy in WebViewActivity.
 */
package com.brabevel.powertool.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brabevel.powertool.AD.ADSDK;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.StateBarUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class PermissionActivity extends BaseActivity {

    private Intent mIntent;
    TitleBarView mIdTitleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        initView();
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);


        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Back only finishes this screen; nothing is returned to the caller.
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // The extra keys title and url must match those WebViewActivity reads in onCreate;
                // the address is ADSDK.HOST with the page path appended.
                mIntent = new Intent(PermissionActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST+"/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
    }
}
