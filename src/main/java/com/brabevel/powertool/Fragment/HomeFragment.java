/*
 * Builds the home screen of the lock tool. The screen has three radio buttons that choose a stored
 * lock mode, one permission row for each permission that mode needs, a master switch for the
 * DoubleUtils feature, and a list with one row per LockEnum value. Clicks go through onClick for
 * the fragment's own views, and through anonymous listeners for the permission rows and list rows.
 * The chosen mode, each row's on/off flag, the lock message and the lock time are all stored
 * through DataUtil and read back when the screen is drawn. onResume re-reads the master switch and
 * every permission state each time the screen returns, because permissions are granted on other
 * screens.
 */
package com.brabevel.powertool.Fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.AD.OnBasicListener;
import com.brabevel.powertool.Action.ActionNormalSDK;
import com.brabevel.powertool.Activity.LockSettingActivity;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.App.NoticEnum;
import com.brabevel.powertool.App.NoticManager;
import com.brabevel.powertool.App.PowerAdmin;
import com.brabevel.powertool.AsSDK.ActionAsSDK;
import com.brabevel.powertool.Double.DoubleUtils;
import com.brabevel.powertool.Lock.LockEnum;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.Util.FloatButtomUtils;
import com.brabevel.powertool.Util.LayoutDialogUtil;
import com.brabevel.powertool.Util.ShortCutUtils;
import com.brabevel.powertool.View.MyPerssionView;
import com.brabevel.powertool.View.TextConfigNumberPicker;
import com.brabevel.powertool.wxapi.YYPaySDK;
import com.brabevel.yynoticlibrary.YYNoticSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.MyButtomView;
import com.brabevel.yyviewsdklibrary.View.MyListView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that also acts as the click listener for the mode radio buttons, the master switch and
 * the lock-setting icon, all dispatched by view id in onClick.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private static final String TAG="HomeFragment";

    private RelativeLayout mIdHomeMain;
    private Context mContext;
    private RoundedImageView mIdImg;
    /**
     * First mode radio button, checked by showCheck when the stored mode is 0.
     */
    private RadioButton mIdBt00;
    /**
     * Master switch; onResume sets it from DoubleUtils' running state for this package, and each
     * failed step in onClick turns it back off.
     */
    private SwitchCompat mIdHomeSwitch;
    /**
     * Reused for each LockSettingActivity launch; it holds no state between clicks.
     */
    private Intent mIntent;

    public HomeFragment() {
    }

    /**
     * mContext is set by this constructor; a fragment that the system re-creates through the
     * no-argument constructor takes its activity in onCreateView.
     */
    public HomeFragment(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Permission rows for device admin, accessibility and the overlay ("float"). showCheck decides
     * which are visible, and checkPermission decides whether each shows YES or NO.
     */
    MyPerssionView mIdPerPower,mIdPerAs,mIdPerFloat;
    AppBarLayout mAppbarLayout;
    RadioButton mIdBt01,mIdBt02;
    Toolbar mToolbar;
    CollapsingToolbarLayout mCollapsingToolbar;
    MyListView mIdListview;
    NestedScrollView mIdNetscrollview;
    LinearLayout mIdBgLayout;
    TextView mIdTip;
    ImageView mIdLockSetting;
    private LinearLayout mIdHomeLayout;
    /**
     * Shown only while the app bar is scrolled away from its fully expanded position; see the
     * offset listener in onCreateView.
     */
    View mIdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        View inflate=inflater.inflate(R.layout.fragment_home,null);


        mIdHomeMain = inflate.findViewById(R.id.id_home_main);
        mIdView = inflate.findViewById(R.id.id_view);

        mToolbar = inflate.findViewById(R.id.toolbar);
        mCollapsingToolbar = inflate.findViewById(R.id.collapsing_toolbar);
        mAppbarLayout = inflate.findViewById(R.id.appbar_layout);
        mIdBt01 = inflate.findViewById(R.id.id_bt01);
        mIdBt02 = inflate.findViewById(R.id.id_bt02);
        mIdTip = inflate.findViewById(R.id.id_tip);
        mIdPerPower = inflate.findViewById(R.id.id_per_power);
        mIdPerAs = inflate.findViewById(R.id.id_per_as);
        mIdPerFloat = inflate.findViewById(R.id.id_per_float);
        mIdLockSetting = inflate.findViewById(R.id.id_lock_setting);
        mIdListview = inflate.findViewById(R.id.id_listview);
        mIdBgLayout = inflate.findViewById(R.id.id_bg_layout);
        mIdNetscrollview = inflate.findViewById(R.id.id_netscrollview);

        mIdBt00 = inflate.findViewById(R.id.id_bt00);
        mIdHomeSwitch = inflate.findViewById(R.id.id_home_switch);
        mIdHomeLayout = inflate.findViewById(R.id.id_home_layout);

        // Every one of these clicks lands in this fragment's onClick, which tells them apart by
        // view id.
        mIdHomeSwitch.setOnClickListener(this);
        mIdBt00.setOnClickListener(this);
        mIdBt01.setOnClickListener(this);
        mIdBt02.setOnClickListener(this);
        mIdLockSetting.setOnClickListener(this);


        // The adapter is attached once when the view is created; stored row values are re-read
        // only when getView runs again.
        showListView();
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // AppBarLayout reports 0 when fully expanded and more negative values as it
                // collapses. An offset of 0 or -1 counts as expanded and hides the view; -50, for
                // example, shows it.
                if (verticalOffset < -1) {
                    mIdView.setVisibility(View.VISIBLE);

                } else {
                    mIdView.setVisibility(View.GONE);

                }
            }
        });




        // The listeners for the three permission rows are attached once here; their YES/NO state
        // is set later in onResume.
        setPerClick();

        return inflate;
    }

    //授权点击
    private void setPerClick() {
            //设备管理器
        mIdPerPower.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                // A row already in the YES state does nothing on click; only a missing permission
                // opens the explanation dialog.
                if(type== MyPerssionView.ShowType.NO){
                    List<LayoutDialogUtil.PermissionBean> mList=new ArrayList<>();
                    mList.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_power,"设备管理权限","非系统自带应用需要申请此权限才可以模拟锁屏哦！"));
                    // The dialog shows a single permission entry; only a positive result (flag
                    // true) goes on to the device admin request.
                    LayoutDialogUtil.getInstance().buttomPermissionDialog(mContext,mList, new OnBasicListener() {
                        @Override
                        public void result(boolean flag, String msg) {
                            if(flag){
                                PowerAdmin.getInstance().openPower(mContext);
                            }
                        }
                    });
                }

            }
        });
            //无障碍授权
        mIdPerAs.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if(type== MyPerssionView.ShowType.NO){
                    List<LayoutDialogUtil.PermissionBean> mList=new ArrayList<>();
                    mList.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_as,"无障碍权限","非系统自带应用需要申请此权限才可以模拟锁屏哦！"));
                    // Same pattern as the device admin row; a positive answer sends the user to
                    // the accessibility settings through ActionNormalSDK.
                    LayoutDialogUtil.getInstance().buttomPermissionDialog(mContext,mList, new OnBasicListener() {
                        @Override
                        public void result(boolean flag, String msg) {
                            if(flag){
                                ActionNormalSDK.getInstance().gotoAsSetting(MyApp.getContext());
                            }
                        }
                    });
                }

            }
        });
        //悬浮球授权
        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if(type== MyPerssionView.ShowType.NO){
                    List<LayoutDialogUtil.PermissionBean> mList=new ArrayList<>();
                    mList.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_float,"悬浮球权限","双击桌面和悬浮球锁屏均需要用到此权限哦！"));
                    LayoutDialogUtil.getInstance().buttomPermissionDialog(mContext,mList, new OnBasicListener() {
                        @Override
                        public void result(boolean flag, String msg) {
                            if(flag){
                                // Opens the overlay permission settings. The row's state refreshes
                                // on the next onResume, after the user comes back.
                                ActionNormalSDK.getInstance().gotoFloatPermissionSetting(MyApp.getContext());

                            }
                        }
                    });
                }

            }
        });


    }




    /**
     * Runs on every return to the screen, so changes made in system settings or by the switch in
     * another session show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The switch shows the real running state, not a stored flag, so it can differ from what
        // the user last tapped.
        mIdHomeSwitch.setChecked(DoubleUtils.getInstance().isRunning(mContext,mContext.getPackageName()));
        checkPermission();
    }

    /**
     * showCheck runs first so the visible rows match the stored mode; then each of the three rows
     * gets YES or NO from its own check, independently.
     */
    private void checkPermission() {
        showCheck();
        //检查锁屏权限
        if(PowerAdmin.getInstance().checkPermission(mContext)){
            mIdPerPower.showType(MyPerssionView.ShowType.YES);
        }else{
            mIdPerPower.showType(MyPerssionView.ShowType.NO);
        }
        //无障碍权限
        if(ActionAsSDK.getInstance().checkAs(MyApp.getContext())){
            mIdPerAs.showType(MyPerssionView.ShowType.YES);

        }else{
            mIdPerAs.showType(MyPerssionView.ShowType.NO);
        }
        //悬浮球
        boolean checkOp = YYPerUtils.hasOp();
        Log.d(TAG,"checkOp:"+checkOp);
        if(checkOp){
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        }else{
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }

    }

    /**
     * Maps the stored mode to the tip text, the visible permission rows and the checked radio
     * button. The overlay row is visible in every mode; mode 1 adds the device admin row and mode
     * 2 adds the accessibility row. Any value other than 0, 1 or 2 leaves the UI unchanged.
     */
    private void showCheck() {
        switch (DataUtil.getLockTypePowerType(MyApp.getContext())){
            case 0:
                mIdTip.setText("特点：模拟锁屏，设置方便，仅需要开启悬浮窗权限即可！");
                mIdPerFloat.setVisibility(View.VISIBLE);
                mIdPerPower.setVisibility(View.GONE);
                mIdPerAs.setVisibility(View.GONE);
                mIdBt00.setChecked(true);
                break;
            case 1:
                mIdTip.setText("特点：真实锁屏，设置方便，不会掉权限，但解锁时会用不了指纹和人脸识别！");
                mIdPerFloat.setVisibility(View.VISIBLE);
                mIdPerPower.setVisibility(View.VISIBLE);
                mIdPerAs.setVisibility(View.GONE);
                mIdBt01.setChecked(true);
                break;
            case 2:
                mIdTip.setText("特点：真实锁屏，解锁可用指纹和人脸识别，但部分手机容易掉权限，需锁定任务栏！");
                mIdPerFloat.setVisibility(View.VISIBLE);
                mIdPerPower.setVisibility(View.GONE);
                mIdPerAs.setVisibility(View.VISIBLE);
                mIdBt02.setChecked(true);
                break;
        }
    }

    /**
     * Gives the list one row for each LockEnum constant, in declaration order.
     */
    private void showListView() {
        LockEnum[] values = LockEnum.values();
        Log.d(TAG,"valueslength:"+values.length);
        mIdListview.setAdapter(new ToolAdapter(values));

    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }



    /**
     * The mode buttons store their mode and then call showCheck at once, so the rows update
     * without waiting for onResume.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
            case R.id.id_bt00:
                DataUtil.setLockTypePowerType(mContext,0);
                showCheck();
                break;
            case R.id.id_bt01:
                DataUtil.setLockTypePowerType(mContext,1);
                showCheck();
                break;
            case R.id.id_bt02:
                DataUtil.setLockTypePowerType(mContext,2);
                showCheck();
                break;
            case R.id.id_lock_setting:
                // Opens the lock settings screen; nothing is returned to this fragment.
                mIntent = new Intent(mContext, LockSettingActivity.class);
                startActivity(mIntent);
                break;
            // SwitchCompat has already flipped its checked state when onClick runs, so isChecked()
            // is the new state. The checks run in order: overlay permission, then VIP, then the
            // one-time tip, then openWall. Each failure sets the switch back to false.
            case R.id.id_home_switch:
                boolean open = YYPerUtils.hasOp();
                if(!open){
                    // Without overlay permission the permission page is opened and the switch
                    // stays off; the user has to tap again after granting it.
                    YYPerUtils.openOp();
                    mIdHomeSwitch.setChecked(false);
                }else{
                    //检查会员
                    boolean vip = YYPaySDK.getVip(MyApp.getContext());
                    if(!vip){
                        mIdHomeSwitch.setChecked(false);
                        YYPaySDK.checkVIP(mContext,"此功能需要会员才可以支持哦！");
                    }else{
                        if(mIdHomeSwitch.isChecked()){
                            boolean tipShown = DoubleUtils.getShowTip(MyApp.getContext());
                            // The tip is shown only until it is accepted once. Declining unchecks
                            // the switch and does not record the tip as shown, so it appears again
                            // next time.
                            if(!tipShown){
                                DoubleUtils.showTip(mContext, new DoubleUtils.OnResultClickListener() {
                                    @Override
                                    public void result(boolean flag) {
                                        if(flag){
                                            DoubleUtils.setShowTip(MyApp.getContext(),true);
                                            openWall();
                                        }else{
                                            mIdHomeSwitch.setChecked(false);
                                        }
                                    }
                                });
                            }else{
                                openWall();
                            }


                        }else{
                            // Turning off clears the saved bitmap value before stopping, so the
                            // next open starts with an empty value (openWall clears it again too).
                            DoubleUtils.setSaveBitmap(MyApp.getContext(),"");
                            DoubleUtils.getInstance().stop();
                        }
                    }


                }
                break;
        }
    }

    /**
     * Precondition: timerNormal must split on ':' into at least three parts and mWeek must not be
     * null, or the lines below throw. For example, "08:30:00" with "135" gives pickers 08/30/00
     * and checks boxes 1, 3 and 5. mWeek holds digits 0–6, one per checkbox.
     */
    public void buttomTime(Context context, String timerNormal, String mWeek, OnTimerBeanListener outClickListener){
        final Dialog dialog = LayoutDialogUtil.createBottomDialog(context, R.layout.dialog_change_tasktime_layout);

        Log.d(TAG,"timeNormal:"+timerNormal);

        final TextConfigNumberPicker picker_hour = dialog.findViewById(R.id.id_picker_hour);
        final TextConfigNumberPicker picker_min = dialog.findViewById(R.id.id_picker_min);
        final TextConfigNumberPicker picker_second = dialog.findViewById(R.id.id_picker_second);

        final CheckBox mIdBt0 = dialog.findViewById(R.id.id_bt0);
        final CheckBox mIdBt1 = dialog.findViewById(R.id.id_bt1);
        final CheckBox mIdBt2 = dialog.findViewById(R.id.id_bt2);
        final CheckBox mIdBt3 = dialog.findViewById(R.id.id_bt3);
        final CheckBox mIdBt4 = dialog.findViewById(R.id.id_bt4);
        final CheckBox mIdBt5 = dialog.findViewById(R.id.id_bt5);
        final CheckBox mIdBt6 = dialog.findViewById(R.id.id_bt6);

        // Back and outside taps cannot dismiss the dialog, so it closes only through one of the
        // two buttons and the listener always gets a result.
        dialog.setCancelable(false);

        String[] split = timerNormal.split(":");
        //设置时间
        picker_hour.showValue(split[0]);
        picker_min.showValue(split[1]);
        picker_second.showValue(split[2]);
        // Each box is checked only if its digit appears anywhere in mWeek; the order of digits and
        // any repeats in mWeek do not matter.
        if(mWeek.contains("0")){
            mIdBt0.setChecked(true);
        }else{
            mIdBt0.setChecked(false);

        }
        if(mWeek.contains("1")){
            mIdBt1.setChecked(true);
        }else{
            mIdBt1.setChecked(false);

        }
        if(mWeek.contains("2")){
            mIdBt2.setChecked(true);
        }else{
            mIdBt2.setChecked(false);

        }
        if(mWeek.contains("3")){
            mIdBt3.setChecked(true);
        }else{
            mIdBt3.setChecked(false);

        }
        if(mWeek.contains("4")){
            mIdBt4.setChecked(true);
        }else{
            mIdBt4.setChecked(false);

        }
        if(mWeek.contains("5")){
            mIdBt5.setChecked(true);
        }else{
            mIdBt5.setChecked(false);

        }
        if(mWeek.contains("6")){
            mIdBt6.setChecked(true);
        }else{
            mIdBt6.setChecked(false);

        }

        MyButtomView myView = dialog.findViewById(R.id.id_my_buttomview);
        myView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                // Cancel reports false with null time and week; the TIME caller then turns the row
                // off.
                dialog.dismiss();
                if(outClickListener!=null){
                    outClickListener.result(false,null,null);
                }
            }

            @Override
            public void onSureClick(View view) {
                dialog.dismiss();
                // The time is rebuilt as hour:min:second from the pickers' current values, in the
                // same colon format the opening split expects.
                String time = picker_hour.getNowValue() + ":"+picker_min.getNowValue()+":"+picker_second.getNowValue();
                // Checked days are added in ascending digit order whatever order was read. For
                // example, boxes 6 and 0 give "06", and no boxes give an empty week string.
                StringBuffer buffer=new StringBuffer();
                if(mIdBt0.isChecked()){
                    buffer.append("0");
                }if(mIdBt1.isChecked()){
                    buffer.append("1");
                }if(mIdBt2.isChecked()){
                    buffer.append("2");
                }if(mIdBt3.isChecked()){
                    buffer.append("3");
                }if(mIdBt4.isChecked()){
                    buffer.append("4");
                }if(mIdBt5.isChecked()){
                    buffer.append("5");
                }if(mIdBt6.isChecked()){
                    buffer.append("6");
                }
                String week = buffer.toString().trim();
                if(outClickListener!=null){
                    outClickListener.result(true,time,week);
                }
            }
        });



    }

    /**
     * Bottom dialog for editing the trigger text. An existing content is put in the field with the
     * cursor at its end; a null or empty content leaves the field as the layout defines it.
     */
    public void buttomMsg(final Context context, String content, final OnMsgListener msgListener){
        final Dialog dialog = LayoutDialogUtil.createBottomDialog(context, R.layout.dialog_change_msg_layout);

        final EditText mIdEdit = dialog.findViewById(R.id.id_edit);
        if(!TextUtils.isEmpty(content)){
            mIdEdit.setText(content);
            mIdEdit.setSelection(content.length());
        }

        MyButtomView myView = dialog.findViewById(R.id.id_my_buttomview);
        myView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
                if(msgListener!=null){
                    // Cancel reports false with an empty message, and the caller then clears the
                    // row.
                    msgListener.result(false,"");
                }
            }

            @Override
            public void onSureClick(View view) {
                // Surrounding whitespace is stripped. An empty result keeps the dialog open with a
                // warning and does not call the listener, so only non-empty text is ever stored.
                String trim = mIdEdit.getText().toString().trim();
                if(TextUtils.isEmpty(trim)){
                    ToastUtil.warning("内容不能为空！");
                    return;
                }
                dialog.dismiss();
                if(msgListener!=null){
                    msgListener.result(true,trim);
                }
            }
        });
    }

    /**
     * Makes two permission requests in a chain: the image request first, then storage. Only when
     * both are granted is the saved bitmap value cleared and DoubleUtils opened; a denial at
     * either step unchecks the master switch and warns.
     */
    private void openWall() {
        YYPerUtils.image(mContext, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean flag, String msg) {
                if (flag) {
                    YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地壁纸文件、文件分享、文件保存", new OnPerListener() {
                        @Override
                        public void result(boolean flag, String msg) {
                            if (flag) {
                                DoubleUtils.setSaveBitmap(MyApp.getContext(),"");
                                DoubleUtils.getInstance().open(mContext);
                            }else{
                                mIdHomeSwitch.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });
                }else{
                    mIdHomeSwitch.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });
    }

    /**
     * Result of buttomMsg: flag is true with the trimmed text, or false with an empty string.
     */
    public interface OnMsgListener{
        void result(boolean flag,String msg);
    }
    /**
     * Result of buttomTime: true with "h:m:s" and a week string of digits, or false with nulls.
     */
    public interface OnTimerBeanListener{
        void result(boolean flag,String timerString, String week);
    }

    /**
     * Adapter for the tool list; getCount is the only count the list uses, and each row is built
     * fully in getView.
     */
    private class ToolAdapter extends BaseAdapter{
        private LockEnum[] mEnums;

        public ToolAdapter(LockEnum[] enums) {
            mEnums=enums;

        }

        @Override
        public int getCount() {
            return mEnums.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {

            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A fresh row is inflated on every call instead of reusing view, so no switch state or
            // listener from another position carries over.
            view = View.inflate(mContext, R.layout.item_tool, null);
                RoundedImageView mIdImg = view.findViewById(R.id.id_img);
                TextView mIdName = view.findViewById(R.id.id_name);
                TextView mIdDetail = view.findViewById(R.id.id_detail);
                TextView mIdValue = view.findViewById(R.id.id_value);
                final SwitchCompat mIdSwitch = view.findViewById(R.id.id_switch);


            // Final so that the click and long-click listeners below act on this row's constant.
            final LockEnum anEnum = mEnums[i];
            //显示数据
            Glide.with(mContext).load(anEnum.getImg()).into(mIdImg);
            mIdName.setText(anEnum.getName());
            mIdDetail.setText(anEnum.getDetail());
            // QUICKER has no switch; tapping the row only shows how to use the quick-settings
            // tile. Every other constant shows a switch.
            switch (anEnum){
                case QUICKER:
                    mIdSwitch.setVisibility(View.GONE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUtil.warning("无需设置，直接下拉状态栏，找到【快捷锁屏】点击即可");
                        }
                    });
                    break;
                default:
                    mIdSwitch.setVisibility(View.VISIBLE);

                    break;
            }


            //读取数据
            if(DataUtil.getSwitchData(MyApp.getContext(),anEnum.toString())){
                mIdSwitch.setChecked(true);
                switch (anEnum){
                    case MSG:
                        mIdValue.setVisibility(View.VISIBLE);
                        mIdValue.setText("触发内容："+DataUtil.getLockMsg(MyApp.getContext()));
                        break;
                    case TIME:
                        mIdValue.setVisibility(View.VISIBLE);
                        String lockTimeOfWeek = DataUtil.getLockTimeOfWeek(MyApp.getContext());
                        // Turns the stored digits into Chinese day characters, mapping "0" to 日
                        // and "1" to "6" to 一 through 六. For example, "135" becomes "一三五".
                        String Week = lockTimeOfWeek.replaceAll("0", "日")
                                .replaceAll("1","一")
                                .replaceAll("2","二")
                                .replaceAll("3","三")
                                .replaceAll("4","四")
                                .replaceAll("5","五")
                                .replaceAll("6","六");
                        mIdValue.setText("时间："+DataUtil.getLockTimeOfTime(MyApp.getContext())+"，重复："+Week);

                        break;
                    default:
                        mIdValue.setVisibility(View.GONE);
                        break;
                }
            }else{
                mIdSwitch.setChecked(false);
                mIdValue.setVisibility(View.GONE);
            }

            // As with the master switch, the new checked state is already set when this runs; each
            // branch either stores it or undoes it.
            mIdSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (anEnum){
                        // On stores the flag and posts the CutNotic notification; off stores false
                        // and cancels that notification by its id.
                        case NOTIC:
                            if(mIdSwitch.isChecked()){
                                DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),true);
                                NoticManager.getInstance().show(NoticEnum.CutNotic);
                            }else{
                                DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                                YYNoticSDK.getInstance().cancelNotic(MyApp.getContext(), NoticEnum.CutNotic.getNoticID());
                            }
                            break;
                        // Without overlay permission the switch goes back off and nothing is
                        // stored; a positive dialog answer only opens the permission page, so the
                        // user must toggle again after granting.
                        case FLOAT:
                                if(mIdSwitch.isChecked()){
                                    boolean op = YYPerUtils.hasOp();
                                    if(!op){
                                        mIdSwitch.setChecked(false);
                                        List<LayoutDialogUtil.PermissionBean> mList=new ArrayList<>();
                                        mList.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_float,"悬浮窗权限","需要申请此权限才可以正常显示悬浮球！"));
                                        LayoutDialogUtil.getInstance().buttomPermissionDialog(mContext,mList, new OnBasicListener() {
                                            @Override
                                            public void result(boolean flag, String msg) {
                                                if(flag){
                                                    ToastUtil.warning("请先打开悬浮权限！");
                                                    YYPerUtils.openOp();

                                                }
                                            }
                                        });
                                    }else{
                                        // The floating button is shown before the flag is stored;
                                        // turning off stores false and then hides it.
                                        FloatButtomUtils.getInstance().show();
                                        DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),true);
                                    }

                                }else{
                                    DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                                    FloatButtomUtils.getInstance().hide();
                                }

                            break;
                        case TIME:
                            //检查会员
                            boolean vip = YYPaySDK.getVip(MyApp.getContext());
                            if(!vip){
                                mIdSwitch.setChecked(false);
                                YYPaySDK.checkVIP(mContext,"此功能需要会员才可以支持哦！");
                            }else{
                                if(mIdSwitch.isChecked()){
                                    // The dialog opens with the stored time and week, so those
                                    // values must already be in the "h:m:s" form that buttomTime
                                    // splits.
                                    buttomTime(mContext, DataUtil.getLockTimeOfTime(MyApp.getContext()), DataUtil.getLockTimeOfWeek(MyApp.getContext()), new OnTimerBeanListener() {
                                        @Override
                                        public void result(boolean flag, String timerString, String week) {
                                            // Confirming stores the flag, time and week and shows
                                            // them; cancelling clears the row. Either way
                                            // checkTime runs next so the schedule follows what was
                                            // stored.
                                            if(flag){
                                                DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),true);
                                                DataUtil.setLockTimeOfTime(MyApp.getContext(),timerString);
                                                DataUtil.setLockTimeOfWeek(MyApp.getContext(),week);
                                                mIdValue.setVisibility(View.VISIBLE);
                                                String lockTimeOfWeek = DataUtil.getLockTimeOfWeek(MyApp.getContext());
                                                String Week = lockTimeOfWeek.replaceAll("0", "日")
                                                        .replaceAll("1","一")
                                                        .replaceAll("2","二")
                                                        .replaceAll("3","三")
                                                        .replaceAll("4","四")
                                                        .replaceAll("5","五")
                                                        .replaceAll("6","六");
                                                mIdValue.setText("时间："+DataUtil.getLockTimeOfTime(MyApp.getContext())+"，重复："+Week);

                                            }else{
                                                mIdValue.setVisibility(View.GONE);

                                                mIdSwitch.setChecked(false);
                                                DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);

                                            }

                                            //去执行定时程序
                                            MyApp.getInstance().checkTime();
                                        }
                                    });
                                }else{
                                    mIdValue.setVisibility(View.GONE);
                                    DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                                    // Turning off stores false and reschedules through checkTime,
                                    // the same as the cancel path.
                                    MyApp.getInstance().checkTime();
                                }
                            }

                            break;
                        case MSG:
                            if(mIdSwitch.isChecked()){
                                //判断通知权限打开
                                boolean notic = YYPerUtils.hasNotic();
                                if(!notic){
                                    mIdSwitch.setChecked(false);
                                    List<LayoutDialogUtil.PermissionBean> mList=new ArrayList<>();
                                    mList.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_notic,"通知栏权限","需要申请此权限才可以检测通知栏关键信息！"));
                                    LayoutDialogUtil.getInstance().buttomPermissionDialog(mContext,mList, new OnBasicListener() {
                                        @Override
                                        public void result(boolean flag, String msg) {
                                            if(flag){
                                                ToastUtil.warning("请先打开通知栏权限！");
                                                YYPerUtils.openNotic();

                                            }
                                        }
                                    });
                                    return;
                                }

                                // The dialog starts from the stored message. Only a confirmed,
                                // non-empty text turns the flag on; cancelling turns the row off
                                // and clears its value.
                                buttomMsg(mContext,DataUtil.getLockMsg(MyApp.getContext()),new OnMsgListener(){
                                    @Override
                                    public void result(boolean flag, String msg) {
                                        if(flag){
                                            DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),true);
                                            DataUtil.setLockMsg(MyApp.getContext(),msg);
                                            mIdValue.setVisibility(View.VISIBLE);
                                            mIdValue.setText("触发内容："+DataUtil.getLockMsg(MyApp.getContext()));

                                        }else{
                                            mIdValue.setVisibility(View.GONE);

                                            mIdSwitch.setChecked(false);
                                            DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);

                                        }
                                    }
                                }
                                );
                            }else{
                                mIdValue.setVisibility(View.GONE);
                                DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                            }
                            break;
                        // Only VIP users can change this flag, which simply follows the switch;
                        // others are unchecked and prompted.
                        case DOUBLE_HOME:
                            boolean vipDouble = YYPaySDK.getVip(MyApp.getContext());
                            if(vipDouble){
                                if(mIdSwitch.isChecked()){
                                    DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),true);

                                }else{
                                    DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);
                                }
                            }else{
                                mIdSwitch.setChecked(false);
                                YYPaySDK.checkVIP(mContext,"此功能需要会员才可以支持哦！");
                            }
                            break;
                        case SHORTCUT:
                            if(mIdSwitch.isChecked()){
                                // A true result stores the flag and adds the shortcut. The cast
                                // requires the fragment to be hosted by MainActivity, or it throws
                                // ClassCastException. A false result opens this app's settings
                                // page.
                                LayoutDialogUtil.getInstance().showSureDialog(mContext, "温馨提示", "请确保您已经打开桌面快捷方式权限", true, true, "前往打开", "我已打开", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean flag) {
                                        if(flag){
                                            DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),true);
                                            ShortCutUtils.addShortcut((MainActivity) mContext,"快捷锁屏");
                                            ToastUtil.success("桌面快捷方式添加成功！");
                                        }else{
                                            YYPerUtils.gotoSettingByPackName(mContext,mContext.getPackageName());
                                        }
                                    }
                                });
                            }else{
                                // Turning off only clears the stored flag; nothing here removes a
                                // shortcut already added.
                                DataUtil.setSwitchData(MyApp.getContext(),anEnum.toString(),false);

                            }
                            break;


                    }
                }
            });

            // The long-click handler returns true, so it consumes the press and no click follows.
            // Only MSG acts, opening the notification-access settings; every other constant does
            // nothing.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    switch (anEnum){

                        case QUICKER:

                            break;
                        case MSG:
                            YYPerUtils.openNotic();
                            break;
                    }
                    return true;
                }
            });


            // The row is returned fully bound, with its values and listeners already set for this
            // position.
            return view ;
        }
    }

}
