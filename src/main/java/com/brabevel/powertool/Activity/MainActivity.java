/*
 * Main screen that hosts three fragments behind a bottom navigation bar and runs start-up checks.
 * onCreate binds views, sets an immersive status bar, builds the menu and shows the home fragment,
 * then asks MyApp to run its float and time checks. It shows a notification when that is allowed
 * and enabled, and verifies the app signature in release builds, exiting on a mismatch. It shows
 * the slide view when overlay permission and the show-flow flag are both set. onResume applies the
 * hide-from-recents preference each time the screen returns.
 */
package com.brabevel.powertool.Activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.App.NoticEnum;
import com.brabevel.powertool.App.NoticManager;
import com.brabevel.powertool.Fragment.HomeFragment;
import com.brabevel.powertool.Fragment.SlideFragment;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.ActivityUtil;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.AD.LogUtil;
import com.brabevel.powertool.Util.StateBarUtil;
import com.brabevel.powertool.Fragment.AboutFragment;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.SignEnum;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    private AboutFragment mSettingFragment;
    private HomeFragment mHomeFragment;
    private Intent mIntent;
    private SlideFragment mSlideFragment;
    BottomNavigationView mNavigation;
    FrameLayout mIdMainFramelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        StateBarUtil.immersive(this);

        setMenu();

        MyApp.getInstance().checkFloat();
        MyApp.getInstance().checkTime();

        if (YYPerUtils.hasNotic()) {
            // The notification needs both notification permission and the NOTIC switch; if either
            // is missing, nothing is shown.
            if (DataUtil.getSwitchData(MyApp.getContext(), LockEnum.NOTIC.toString())) {
                NoticManager.getInstance().show(NoticEnum.CutNotic);
            }
        }
        if (!LogUtil.isDebugVersion(MyApp.getContext())) {
            // The signature check runs only outside debug builds, and a mismatch against the
            // expected SignEnum value makes MyApp exit.
            if (!YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
                MyApp.getInstance().exit();
            }
        }
        if (YYPerUtils.hasOp() && DataUtil.getShowFlow(MyApp.getContext())) {
            MyApp.getInstance().showSlideView();
        }
        // In debug builds only, a long press on the navigation bar opens splockDevActivity007.
        if (LogUtil.isDebugVersion(MyApp.getContext())) {
            mNavigation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, splockDevActivity007.class);
                    return true;
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // This is reapplied on every resume, so a change made in LockSettingActivity takes effect
        // on return, whether the row was turned on or off.
        if (DataUtil.getHideRecent(MyApp.getContext())) {
            setHideFromRecent(true);
        } else {
            setHideFromRecent(false);
        }
    }

    private void setHideFromRecent(boolean isHide) {
        // Acts only on API 23 and later, where getSystemService(Class) exists; on older releases
        // the call does nothing. The flag is set on every task the app owns, not just this
        // activity's task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityManager am = getSystemService(ActivityManager.class);
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            for (ActivityManager.AppTask task : tasks) {
                task.setExcludeFromRecents(isHide);
            }
        }
    }

    private void setMenu() {
        // The three fragments are created once and reused, so switching tabs puts the same
        // instances back into the container each time.
        mHomeFragment = new HomeFragment(this);
        mSlideFragment = new SlideFragment(this);
        mSettingFragment = new AboutFragment(this);

        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_home:
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity state has been saved, at the cost of the change being lost if
                        // that state is later restored.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mHomeFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_slide:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSlideFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSettingFragment).commitAllowingStateLoss();
                        break;
                }
                // Returning true marks the tapped item as selected in the bar.
                return true;
            }
        });
        // This must come after the listener is set, since selecting the item fires the listener,
        // and that is what puts the home fragment into the container on start.
        mNavigation.setSelectedItemId(R.id.id_menu_home);
    }

    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }
}
