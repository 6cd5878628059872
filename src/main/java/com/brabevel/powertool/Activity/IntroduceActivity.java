/*
 * Shows a five-page introduction in a ViewPager with a SpringIndicator bound to it. Only the last
 * page has a start button; it opens FirstActivity and closes this screen. The pages are inflated
 * once and reused by the adapter for the life of the activity. Back must be pressed twice within
 * two seconds to exit.
 */
package com.brabevel.powertool.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabevel.powertool.R;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import github.chenupt.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

public class IntroduceActivity extends BaseActivity {

    ViewPager mIdViewpager;
    SpringIndicator mIndicator;

    private List<View> mViewList;
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_introduce);
        initView();
        setViewpager();
    }

    private void setViewpager() {
        // The list has to be filled before setAdapter, because the adapter's getCount and
        // instantiateItem read it.
        mViewList = new ArrayList<>();
        mViewList.add(View.inflate(this, R.layout.activity_help01, null));
        mViewList.add(View.inflate(this, R.layout.activity_help02, null));
        mViewList.add(View.inflate(this, R.layout.activity_help03, null));
        mViewList.add(View.inflate(this, R.layout.activity_help04, null));
        View helpView = View.inflate(this, R.layout.activity_help05, null);
        TextView startView = helpView.findViewById(R.id.id_start);
        startView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroduceActivity.this, FirstActivity.class));
                finish();
            }
        });
        mViewList.add(helpView);
        mIdViewpager.setAdapter(new MyAdapter());
        // The indicator is bound after the adapter is set, and takes its labels from getPageTitle.
        mIndicator.setViewPager(mIdViewpager);
    }

    private void initView() {
        mIdViewpager = findViewById(R.id.id_viewpager);
        mIndicator = findViewById(R.id.indicator);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // super.onKeyDown is skipped for Back, so the default back handling does not run here
            // and exit alone decides whether to finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        try {
            // Worked example: with exitTime at 0, a press at 10000 ms gives 10000 > 2000, so a
            // toast is shown and exitTime becomes 10000. A press at 11500 gives 1500, which
            // finishes the activity. A press at 12500 instead gives 2500 and restarts the cycle.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.info("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each page view can have only one parent, so destroyItem must remove the same view that
     * instantiateItem added before the pager can add it again. The returned view doubles as the
     * page key, which is why isViewFromObject compares identity.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Evaluation runs left to right, so the int sum is formed first: position 0 gives 1,
            // which becomes "1", and the last page is "5".
            return position + 1 + "";
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
