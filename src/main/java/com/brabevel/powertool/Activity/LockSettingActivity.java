/*
 * Settings screen for the floating button and related lock options. It first checks overlay
 * permission: without it the screen requests it and finishes at once, so the listeners in
 * setSeekBar are attached only when permission is held. The two seek bars push alpha and width to
 * FloatButtomUtils as they move, and the two switch rows store flags through DataUtil. The two
 * time rows open an edit dialog whose integer result is stored and echoed into the row title.
 * onResume reloads every stored value into the controls, so DataUtil decides what the screen
 * shows.
 */
package com.brabevel.powertool.Activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.SeekBar;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.Util.EditDialogUtil;
import com.brabevel.powertool.Util.FloatButtomUtils;
import com.syvolin.intentsdklibrary.Utils.MathUtils;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

public class LockSettingActivity extends BaseActivity {

    /**
     * View fields are bound in initView, which onCreate runs before init and setSeekBar because
     * both dereference them.
     */
    TitleBarView mIdTitleBar;
    SeekBar mIdSeekbarAlpha;
    SeekBar mIdSeekbarWidth;
    MyNameDetailView mIdVibraryLayout;
    MyNameDetailView mIdRecentLayout;
    MyNameDetailView mIdLauncherTimeLayout;
    MyNameDetailView mIdHomeTimeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        initView();
        init();
        if (YYPerUtils.hasOp()) {
            // When the FLOAT switch is off, the button is shown only while this screen is open.
            // onBackClick and onStop hide it again under the same condition, onResume shows it.
            if (!DataUtil.getSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString())) {
                FloatButtomUtils.getInstance().show();
            }
            setSeekBar();
        } else {
            // When finish is called from onCreate, the activity goes straight to destruction, so
            // onResume and onStop do not run and the float button is neither shown nor hidden on
            // this path.
            YYPerUtils.openOp();
            finish();
        }
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The hide is skipped when the FLOAT switch is on, so the button is not removed
                // here in that case.
                if (!DataUtil.getSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString())) {
                    FloatButtomUtils.getInstance().hide();
                }
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    private void setSeekBar() {
        mIdVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean bln) {
                DataUtil.setLockVibrary(MyApp.getContext(), bln);
            }
        });
        mIdRecentLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean bln) {
                DataUtil.setHideRecent(MyApp.getContext(), bln);
            }
        });
        mIdHomeTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The dialog is seeded with the current stored value as text. The callback parses
                // the entered text with MathUtils.getIntValue, stores it, then reads it back for
                // the title, so the title shows what was actually saved rather than the raw input.
                EditDialogUtil.getInstance().edit(LockSettingActivity.this, InputType.TYPE_NUMBER_FLAG_DECIMAL, "延时消失时间", "", "请输入", DataUtil.getDoubleHomeTime(MyApp.getContext()) + "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String result) {
                        DataUtil.setDoubleHomeTime(MyApp.getContext(), MathUtils.getIntValue(result));
                        mIdHomeTimeLayout.setTitle("双击Home时间：" + DataUtil.getDoubleHomeTime(MyApp.getContext()) + "毫秒");
                    }
                });
            }

            @Override
            public void onChecked(boolean bln) {

            }
        });
        mIdLauncherTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Same flow as the home time row, applied to the launcher time value and its row.
                EditDialogUtil.getInstance().edit(LockSettingActivity.this, InputType.TYPE_NUMBER_FLAG_DECIMAL, "延时消失时间", "", "请输入", DataUtil.getDoubleLauncherTime(MyApp.getContext()) + "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String result) {
                        DataUtil.setDoubleLauncherTime(MyApp.getContext(), MathUtils.getIntValue(result));
                        mIdLauncherTimeLayout.setTitle("双击桌面时间：" + DataUtil.getDoubleLauncherTime(MyApp.getContext()) + "毫秒");
                    }
                });
            }

            @Override
            public void onChecked(boolean bln) {

            }
        });
        mIdSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The fromUser flag is ignored, so the setProgress calls in onResume also reach
                // updateAlpha whenever they move the bar, reapplying the stored value to the
                // button.
                FloatButtomUtils.getInstance().updateAlpha(MyApp.getContext(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each step of the drag calls updateWidth with the raw progress value, so the
                // button resizes live. This listener itself writes nothing through DataUtil, yet
                // onResume reads the width back through getLockFloatWidth.
                FloatButtomUtils.getInstance().updateWidth(MyApp.getContext(), i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission is checked again on each resume, since the user can revoke it in system
        // settings between visits.
        if (YYPerUtils.hasOp() && !DataUtil.getSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString())) {
            FloatButtomUtils.getInstance().show();
        }
        // Every control is refreshed from stored values here rather than in onCreate, so the
        // values are current each time the screen returns to the foreground.
        mIdSeekbarAlpha.setProgress(DataUtil.getLockFloatAlpha(MyApp.getContext()));
        mIdSeekbarWidth.setProgress(DataUtil.getLockFloatWidth(MyApp.getContext()));
        mIdVibraryLayout.setChecked(DataUtil.getLockVibrary(MyApp.getContext()));
        mIdRecentLayout.setChecked(DataUtil.getHideRecent(MyApp.getContext()));
        mIdHomeTimeLayout.setTitle("双击Home键时间：" + DataUtil.getDoubleHomeTime(MyApp.getContext()) + "毫秒");
        mIdLauncherTimeLayout.setTitle("双击桌面时间：" + DataUtil.getDoubleLauncherTime(MyApp.getContext()) + "毫秒");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The system Back key, Home and other ways out skip onBackClick.
        if (!DataUtil.getSwitchData(MyApp.getContext(), LockEnum.FLOAT.toString())) {
            FloatButtomUtils.getInstance().hide();
        }
    }

    private void initView() {
        // Runs after setContentView, since findViewById searches the already inflated
        // activity_lock_setting layout.
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSeekbarAlpha = findViewById(R.id.id_seekbar_alpha);
        mIdSeekbarWidth = findViewById(R.id.id_seekbar_width);
        mIdVibraryLayout = findViewById(R.id.id_vibrary_layout);
        mIdRecentLayout = findViewById(R.id.id_recent_layout);
        mIdLauncherTimeLayout = findViewById(R.id.id_launcher_time_layout);
        mIdHomeTimeLayout = findViewById(R.id.id_home_time_layout);
    }
}
