/*
 * Manages the floating-ball feature: whether it is on, which permissions it needs, and which saved
 * actions are bound to it. A switch stores the on/off flag through DataUtil and then shows or
 * destroys the floating view. Two permission rows show whether each permission is granted; tapping
 * one that is not granted opens a dialog that leads to the system settings. onResume re-reads the
 * permission state and reloads every saved binding from BindBeanSqlUtil into a fresh FloatAdapter.
 * Because of this, edits made in FloatEditActivity or in the settings appear when the user
 * returns. The adapter adds a final row for creating a new binding.
 */
package com.brabevel.powertool.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.powertool.AD.ADSDK;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.AD.OnBasicListener;
import com.brabevel.powertool.Action.ActionData;
import com.brabevel.powertool.Action.AutoUtils;
import com.brabevel.powertool.Action.DoActionUtils;
import com.brabevel.powertool.Action.FloatEditActivity;
import com.brabevel.powertool.Action.FloatSettingActivity;
import com.brabevel.powertool.Bean.BindBean;
import com.brabevel.powertool.Bean.BindBeanSqlUtil;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.ActivityUtil;
import com.brabevel.powertool.Util.ApplicationInfoUtil;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.Util.LayoutDialogUtil;
import com.brabevel.powertool.View.MyPerssionView;
import com.syvolin.slideviewlibrary.SlideViewSDK;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;

import java.util.ArrayList;
import java.util.List;

public class SlideFragment extends Fragment implements View.OnClickListener {
    private Context mContext;

    Toolbar mToolbar;
    RelativeLayout mIdHomeMain;
    CollapsingToolbarLayout mCollapsingToolbar;
    AppBarLayout mAppbarLayout;
    View mIdView;

    SwitchCompat mIdFloatSwitch;
    ImageView mIdFloatSetting;
    MyPerssionView mIdPerFloat;
    MyPerssionView mIdPerMi;
    ListView mIdFloatListview;
    LinearLayout mIdBgLayout;
    NestedScrollView mIdNetscrollview;
    private Intent mIntent;

    public SlideFragment() {
    }

    /**
     * mContext is set here; a fragment that the system re-creates through the no-argument
     * constructor takes its activity in onCreateView. The adapter, dialogs and DataUtil calls all
     * depend on it being non-null.
     */
    @SuppressLint("ValidFragment")
    public SlideFragment(Context context) {
        this.mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState){
        // A fragment that the system re-creates uses the empty constructor, so mContext falls back
        // to the activity here.
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_bind,null);
        //顶部标题
        mIdHomeMain=view.findViewById(R.id.id_home_main);
        mIdView=view.findViewById(R.id.id_view);
        mToolbar=view.findViewById(R.id.toolbar);
        mCollapsingToolbar=view.findViewById(R.id.collapsing_toolbar);
        mAppbarLayout=view.findViewById(R.id.appbar_layout);

        mIdFloatSwitch=view.findViewById(R.id.id_float_switch);
        mIdFloatSetting=view.findViewById(R.id.id_float_setting);
        mIdPerFloat=view.findViewById(R.id.id_per_float);
        mIdPerMi=view.findViewById(R.id.id_per_mi);
        mIdFloatListview=view.findViewById(R.id.id_float_listview);
        mIdBgLayout=view.findViewById(R.id.id_bg_layout);
        mIdNetscrollview=view.findViewById(R.id.id_netscrollview);

        mIdFloatSwitch.setOnClickListener(this);
        mIdFloatSetting.setOnClickListener(this);

        //监听滑动
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 while the app bar is fully expanded and turns negative as it
                // collapses. The view is shown once the bar has scrolled up by more than one pixel
                // and hidden again near full expansion.
                if (verticalOffset<-1){
                    mIdView.setVisibility(View.VISIBLE);
                }else{
                    mIdView.setVisibility(View.GONE);
                }
            }
        });

        // The listeners attach to the two permission rows; their displayed state is set later, in
        // checkPermission.
        setPerClick();

        return view;
    }

    private void setPerClick() {
        mIdPerMi.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                // Only the NO state reacts to a tap, so a permission already granted shows
                // nothing.
                if (type== MyPerssionView.ShowType.NO){
                    List<LayoutDialogUtil.PermissionBean> list = new ArrayList<>();
                    list.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_power , "允许后台弹出窗口","部分手机需要开启此权限才可以正常运行！"));
                    LayoutDialogUtil.getInstance().buttomPermissionDialog(mContext, list, new OnBasicListener() {
                        @Override
                        public void result(boolean granted, String msg) {
                            if (granted) {
                                // Once the user agrees in the dialog, this opens the settings page
                                // for this app's own package, where the background pop-up
                                // permission can be enabled.
                                YYPerUtils.gotoSettingByPackName(MyApp.getContext(),MyApp.getContext().getPackageName());
                            }
                        }
                    });
                }
            }
        });

        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type== MyPerssionView.ShowType.NO){
                    List<LayoutDialogUtil.PermissionBean> list = new ArrayList<>();
                    list.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_power , "悬浮球权限","双击桌面和悬浮球锁屏均需要用到此权限哦！"));
                    LayoutDialogUtil.getInstance().buttomPermissionDialog(mContext, list, new OnBasicListener() {
                        @Override
                        public void result(boolean granted, String msg) {
                            if (granted) {
                                // This permission is requested through YYPerUtils.openOp rather
                                // than the app settings page used for the other row.
                                YYPerUtils.openOp();
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Both steps run on every resume, so returning from a settings screen or the editor
        // updates the permission badges and the list.
        checkPermission();
        //展示添加界面
        showListView();
    }

    private void checkPermission() {
        //初始化开关状态
        mIdFloatSwitch.setChecked(DataUtil.getShowFlow(mContext));

        if (YYPerUtils.hasOp()){
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        }else {
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }
        if (YYPerUtils.hasBgOp()){
            mIdPerMi.showType(MyPerssionView.ShowType.YES);
        }else {
            mIdPerMi.showType(MyPerssionView.ShowType.NO);
        }

    }

    private void showListView() {
        // The whole list is read again from storage and wrapped in a new adapter on every call,
        // rather than updating the old one.
        List<BindBean> list = BindBeanSqlUtil.getInstance().searchAll();
        FloatAdapter adapter = new FloatAdapter(list);
        mIdFloatListview.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_float_switch:
                // The click listener runs after the switch has toggled, so isChecked already holds
                // the new state. The flag is saved first, and then the floating view is shown or
                // destroyed to match.
                if (mIdFloatSwitch.isChecked()){
                    DataUtil.setShowFlow(mContext,true);
                    //悬浮窗展示
                    MyApp.getInstance().showSlideView();
                }else {
                    DataUtil.setShowFlow(mContext,false);
                    //悬浮窗消失
                    SlideViewSDK.destoryFloatView(MyApp.getContext());
                }
                break;
            case R.id.id_float_setting:
                //跳转悬浮窗按钮动作设置
                ActivityUtil.skipActivity(mContext,FloatSettingActivity.class);
                break;

            default:
                break;
        }
    }

    private class FloatAdapter extends BaseAdapter{
        private List<BindBean> mList;

        public FloatAdapter(List<BindBean> list) {
            this.mList=list;
        }

        @Override
        public int getCount() {
            // The extra position is the add row. An empty list still yields a count of 1, so the
            // add row always appears.
            return mList.size()+1;
        }

        @Override
        public Object getItem(int i) {
            // The adapter's getView reads from mList directly, so getItem and getItemId return
            // placeholder values.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup viewGroup) {
            // A new view is inflated for every position and the recycled contentView is ignored.
            // The listeners below are therefore bound fresh each time.
            View itemView=View.inflate(mContext,R.layout.item_float_edit,null);
            LinearLayout pressMain = itemView.findViewById(R.id.id_press_main);
            TextView addView = itemView.findViewById(R.id.id_add);
            ImageView imgView = itemView.findViewById(R.id.id_img);
            ImageView iconView = itemView.findViewById(R.id.id_icon);
            TextView actionName = itemView.findViewById(R.id.id_action_name);
            TextView actionDetail = itemView.findViewById(R.id.id_action_detail);
            ImageView actionClear = itemView.findViewById(R.id.id_action_clear);
            ImageView actionPlay = itemView.findViewById(R.id.id_play);

            // The last position is the add row. For example, with 3 bindings, positions 0–2 show
            // bindings and position 3 shows only the add button.
            if (position==mList.size()){
                addView.setVisibility(View.VISIBLE);
                pressMain.setVisibility(View.GONE);
                addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //新增
                        mIntent=new Intent(mContext,FloatEditActivity.class);
                        startActivity(mIntent);
                    }
                });
            }else{
                addView.setVisibility(View.GONE);
                pressMain.setVisibility(View.VISIBLE);
                BindBean bindBean = mList.get(position);
                //设置数据
                actionClear.setVisibility(View.VISIBLE);
                actionClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The binding is deleted by its id, and then showListView reloads the list
                        // and replaces the adapter so the row disappears.
                        BindBeanSqlUtil.getInstance().delByID(bindBean.getBindID());
                        showListView();
                    }
                });
                actionName.setText(bindBean.getBindName());
                //设置动作大类型
                ActionData.ActionEnum actionEnum = ActionData.ActionEnum.valueOf(bindBean.getBindActionType());
                //是否有详情
                if(actionEnum.isHasDetail()){
                    actionDetail.setVisibility(View.VISIBLE);
                    actionDetail.setText(AutoUtils.getRemark(bindBean));
                }else{
                    actionDetail.setVisibility(View.GONE);
                }
                //设置是否为app
                if (actionEnum.equals(ActionData.ActionEnum.APP_OPEN)){
                    iconView.setVisibility(View.VISIBLE);
                    imgView.setVisibility(View.GONE);
                    //设置图标
                    Drawable appIcon = ApplicationInfoUtil.findAppIcon(mContext, bindBean.getDetailJson());
                    iconView.setImageDrawable(appIcon);
                }else{
                    iconView.setVisibility(View.GONE);
                    imgView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(actionEnum.getActionImg()).into(imgView);
                }
                //设置item点击
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //华为其他版本
                        if (ADSDK.nowCheckVersion.startsWith("HW")) {
                            if (!DataUtil.getHasPer(MyApp.getContext())) {
                                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "绑定动作需要申请读取应用列表哦", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean b) {
                                        if (b){
                                            DataUtil.setHasPer(MyApp.getContext(),true);
                                            //跳转编辑
                                            mIntent=new Intent(mContext,FloatEditActivity.class);
                                            // The bindID tells FloatEditActivity which existing
                                            // binding to open.
                                            mIntent.putExtra("bindID",bindBean.getBindID());
                                            startActivity(mIntent);
                                        }
                                    }
                                });
                            }else {
                                //跳转编辑
                                mIntent=new Intent(mContext,FloatEditActivity.class);
                                mIntent.putExtra("bindID",bindBean.getBindID());
                                startActivity(mIntent);
                            }
                        }else {
                            //跳转编辑
                            mIntent=new Intent(mContext,FloatEditActivity.class);
                            mIntent.putExtra("bindID",bindBean.getBindID());
                            startActivity(mIntent);
                        }
                    }
                });

                actionPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The play button runs the bound action immediately with this binding's
                        // settings, without opening the editor.
                        DoActionUtils.doAction(mContext,bindBean);
                    }
                });

            }
            return itemView;
        }
    }

}
