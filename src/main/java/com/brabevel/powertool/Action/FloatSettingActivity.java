/*
 * Lets the user tune the floating slide view (alpha, width, height, top offset, vibration,
 * left-side placement, hiding from recents and hide delay), writing each change straight into
 * SlideViewSDK or DataUtil as it happens. onCreate binds the views and title bar, then either
 * attaches the setting listeners or, when YYPerUtils.hasOp() is false, calls openOp and closes.
 * onResume reloads every control from the stored values. While the persisted show-flow flag is
 * off, the slide view is shown on resume for preview and destroyed again on back and in onStop.
 */
package com.brabevel.powertool.Action;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.SeekBar;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Activity.BaseActivity;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.Util.EditDialogUtil;
import com.syvolin.intentsdklibrary.Utils.MathUtils;
import com.syvolin.slideviewlibrary.SlideViewSDK;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * Views are looked up once in initView; initView must run before init and setSeekBar, which
 * dereference these fields.
 */
public class FloatSettingActivity extends BaseActivity {

    TitleBarView mIdTitleBar;
    MyNameDetailView mIdRecentLayout;
    MyNameDetailView mIdHideTimeLayout;
    SeekBar mIdSeekbarAlpha;
    SeekBar mIdSeekbarWidth;
    SeekBar mIdSeekbarHeight;
    SeekBar mIdSeekbarTop;
    MyNameDetailView mIdVibraryLayout;
    MyNameDetailView mIdLeftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_setting);
        initView();
        init();
        // The setting listeners are attached only on this branch, so the controls write nothing
        // unless hasOp() was true at creation.
        if (YYPerUtils.hasOp()) {
            // When the persisted show-flow flag is off, the slide view is shown here only for
            // previewing while adjusting, and is torn down again on back and in onStop.
            if (!DataUtil.getShowFlow(MyApp.getContext())) {
                MyApp.getInstance().showSlideView();
            }
            setSeekBar();
        } else {
            // The activity closes right after openOp, so it is not left open without the op; the
            // user has to reopen it to reach the settings.
            YYPerUtils.openOp();
            finish();
        }
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Teardown happens only when the flag is off, because only then was the view shown
                // here for preview; with the flag on, the float view is left in place.
                if (!DataUtil.getShowFlow(MyApp.getContext())) {
                    SlideViewSDK.destoryFloatView(MyApp.getContext());
                }
                FloatSettingActivity.this.finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    private void setSeekBar() {
        // The checked state of each toggle below is written straight to storage with no confirm
        // step, so every flip takes effect at once.
        mIdVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean checked) {
                SlideViewSDK.setVibrary(MyApp.getContext(), checked);
            }
        });

        mIdLeftLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean checked) {
                SlideViewSDK.setLeftSlide(MyApp.getContext(), checked);
            }
        });


        mIdRecentLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void onChecked(boolean checked) {
                DataUtil.setHideRecent(MyApp.getContext(), checked);
            }
        });

        mIdHideTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The dialog is pre-filled with the current hide time turned into a string, for
                // example "1500" when 1500 is stored.
                EditDialogUtil.getInstance().edit(FloatSettingActivity.this, InputType.TYPE_NUMBER_FLAG_DECIMAL, "延时消失时间", "", "请输入", SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String newString) {
                        // The entered text goes through MathUtils.getIntValue, so what is stored for
                        // empty or non-numeric input depends on that helper.
                        SlideViewSDK.setSlidViewHideTime(MyApp.getContext(), MathUtils.getIntValue(newString));
                        // The label is rebuilt by reading the value back from SlideViewSDK rather
                        // than from newString, so it shows what was actually stored after parsing.
                        mIdHideTimeLayout.setTitle("延时消失时间：" + SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "毫秒");
                    }
                });
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });

        // Progress is passed on unscaled, so its range is whatever the layout gives each SeekBar.
        // The listener ignores fromUser, so it also fires when onResume calls setProgress.
        mIdSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateAlpha(MyApp.getContext(), progress);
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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateWidth(MyApp.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mIdSeekbarHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateHeight(MyApp.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mIdSeekbarTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateTop(MyApp.getContext(), progress);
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
        // Because onStop destroys the preview, resuming must show it again. For example, pressing
        // Home runs onStop, which destroys the view, and coming back runs onResume, which shows
        // it.
        if (YYPerUtils.hasOp() && !DataUtil.getShowFlow(MyApp.getContext())) {
            MyApp.getInstance().showSlideView();
        }
        // These calls run after the SeekBar listeners are attached, so any change in progress
        // calls the matching update method with the value just read, writing the stored value
        // back.
        mIdSeekbarAlpha.setProgress(SlideViewSDK.getSlidViewAlpha(MyApp.getContext()));
        mIdSeekbarWidth.setProgress(SlideViewSDK.getSlidViewWidth(MyApp.getContext()));
        mIdSeekbarHeight.setProgress(SlideViewSDK.getSlidViewHeight(MyApp.getContext()));
        mIdSeekbarTop.setProgress(SlideViewSDK.getSlidViewTop(MyApp.getContext()));
        mIdVibraryLayout.setChecked(SlideViewSDK.getVibrary(MyApp.getContext()));
        mIdLeftLayout.setChecked(SlideViewSDK.getLeftSlide(MyApp.getContext()));
        mIdRecentLayout.setChecked(DataUtil.getHideRecent(MyApp.getContext()));
        // The title is the label, then the stored hide time, then a milliseconds unit, matching
        // the text set after an edit.
        mIdHideTimeLayout.setTitle("延时消失时间：" + SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "毫秒");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The system Back key and Home skip onBackClick.
        if (!DataUtil.getShowFlow(MyApp.getContext())) {
            SlideViewSDK.destoryFloatView(MyApp.getContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSeekbarAlpha = findViewById(R.id.id_seekbar_alpha);
        mIdSeekbarWidth = findViewById(R.id.id_seekbar_width);
        mIdSeekbarHeight = findViewById(R.id.id_seekbar_height);
        mIdSeekbarTop = findViewById(R.id.id_seekbar_top);
        mIdVibraryLayout = findViewById(R.id.id_vibrary_layout);
        mIdLeftLayout = findViewById(R.id.id_left_layout);
        mIdRecentLayout = findViewById(R.id.id_recent_layout);
        mIdHideTimeLayout = findViewById(R.id.id_hide_time_layout);
    }
}
