package com.brabevel.powertool.Action;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevel.powertool.Activity.BaseActivity;
import com.brabevel.powertool.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * Binding editor: three tabs (tools, apps, system), each a BindFragment. The optional "bindID"
 * extra edits that binding; without it a new one is created. BindFragment saves and finishes.
 */
public class FloatEditActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    TextView[] mTabs;
    private String mBindID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_edit);
        // Null means a new binding. The value is passed unchanged to every tab's fragment.
        mBindID = getIntent().getStringExtra("bindID");
        mIdTitleBar = findViewById(R.id.id_title_bar);
        // The array order is the tab index used by showTab: 0 tool, 1 app, 2 system.
        mTabs = new TextView[]{(TextView) findViewById(R.id.id_tab_tool),
                (TextView) findViewById(R.id.id_tab_app), (TextView) findViewById(R.id.id_tab_system)};
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        for (int i = 0; i < mTabs.length; i++) {
            // A final copy, because the listener captures the index.
            final int state = i;
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(state);
                }
            });
        }
        showTab(0);
    }

    /**
     * 切换标签：0 工具 1 应用 2 系统
     */
    private void showTab(int state) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(i == state ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            mTabs[i].setBackgroundColor(i == state ? Color.WHITE : Color.parseColor("#F2F2F2"));
        }
        // Each switch builds a new fragment, so input typed on the previous tab is lost.
        // commitAllowingStateLoss lets a switch through after state is saved, but that switch is
        // not restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_fragment, new BindFragment(this, mBindID, state))
                .commitAllowingStateLoss();
    }
}
