/*
 * Builds, configures and shows Android dialogs from layout resources, then wires them into confirm
 * prompts, bottom menus, a permission explanation sheet and a list of saved bindings. Each static
 * factory creates a Dialog, strips the title, sets the layout, gravity, size and (for overlays)
 * the window type, then calls show() inside a try/catch that prints the error and still returns
 * the dialog. Overlay variants first check the overlay permission through CheckUtil and open its
 * settings page when it is missing, but continue building the dialog either way. The static field
 * dialog is shared by showSureDialog and showBindList, so opening either one dismisses the other.
 * The instance field mDialogButtom is shared by the menu and permission sheets and by the inner
 * adapters whose row clicks close it.
 */
package com.brabevel.powertool.Util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.AD.OnBasicListener;
import com.brabevel.powertool.Action.ActionData;
import com.brabevel.powertool.Action.ActionNormalSDK;
import com.brabevel.powertool.Action.AutoUtils;
import com.brabevel.powertool.Action.DoActionUtils;
import com.brabevel.powertool.Activity.MainActivity;
import com.brabevel.powertool.Bean.BindBean;
import com.brabevel.powertool.Bean.BindBeanSqlUtil;
import com.brabevel.powertool.R;

import java.util.List;

/**
 * Eagerly created singleton; the instance methods need it because their inner adapters close
 * whichever sheet the instance last stored in mDialogButtom.
 */
public class LayoutDialogUtil {
    /**
     * Assigned only when the home icon of the bindings list is clicked, and holds the intent that
     * opens MainActivity.
     */
    private Intent mIntent;
    /**
     * Bottom sheet last opened by buttomMenuDialog, buttomPermissionDialog or
     * buttomMenuListDialog; each call dismisses a showing one before replacing it, and the row and
     * cancel handlers dismiss the value held here when they are clicked.
     */
    private Dialog mDialogButtom;

    /**
     * Static so the static showSureDialog and the instance method showBindList share it; the click
     * handlers read this field when clicked, not when they were attached.
     */
    private static Dialog dialog;
    /**
     * Adapter of the bindings list opened by showBindList; replaced each time that list is shown.
     */
    private DialogAutoAdapter mDialogAutoAdapter;

    public interface setOnSureListener {
        void sureClick(boolean isPassWord);
    }

    //单例模式
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    /**
     * Always returns the same instance, created when the class is loaded.
     */
    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    private LayoutDialogUtil() {

    }

    /**
     * Centered dialog sized to its content on the dialog_bg background, shown before it returns.
     * If any step throws, the error is printed and the same possibly unshown Dialog is still
     * returned.
     */
    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        try {
            // Android requires window features to be requested before content is set, so this call
            // must stay ahead of setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //设置无标题
            dialog.setContentView(layout);                  //设置对话框显示的布局
            Window window = dialog.getWindow();                                //获得对话框
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);                                 //设置重力
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // getAttributes hands out the window's parameter object; setAttributes is what applies
            // the changed width and height.
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same as createDialog, but as a system overlay window that can appear over other apps.
     */
    public static Dialog createSysDialog(Context context, int layout) {
        // The permission check does not stop the method; the dialog is built anyway, and if show()
        // fails the catch opens the overlay permission setting a second time.
        Dialog dialog = new Dialog(context);
        if (!CheckUtil.checkOp(context)) {
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //设置无标题
            dialog.setContentView(layout);                  //设置对话框显示的布局
            Window window = dialog.getWindow();                                //获得对话框
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);                                 //设置重力
            // Android O (API 26) and later use TYPE_APPLICATION_OVERLAY for app overlay windows;
            // earlier releases use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        return dialog;
    }

    //弹出底部弹窗
    public static Dialog createBottomDialog(Context context, int layout) {
        // Bottom sheet in ActionSheetDialogStyle. Only a MyApp context gets the permission check
        // and the overlay window type; any other context gets an ordinary dialog attached to that
        // context.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp) {
            if (!CheckUtil.checkOp(context)) {
                CheckUtil.gotoFloatPermissionSetting(context);
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //设置无标题
            dialog.setContentView(layout);                  //设置对话框显示的布局
            Window window = dialog.getWindow();                                //获得对话框
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);                                 //设置重力
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Full screen width but only as tall as its content, anchored to the bottom by the
            // gravity set above.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    //弹出中间弹窗
    public static Dialog createCenterDialog(Context context, int layout) {
        // Same construction as createBottomDialog, including the MyApp overlay rule, but centered
        // instead of bottom-anchored.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (context instanceof MyApp) {
            if (!CheckUtil.checkOp(context)) {
                CheckUtil.gotoFloatPermissionSetting(context);
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //设置无标题
            dialog.setContentView(layout);                  //设置对话框显示的布局
            Window window = dialog.getWindow();                                //获得对话框
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);                                 //设置重力
            if (context instanceof MyApp) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    //弹出底部弹窗,传入是否悬浮
    public static Dialog createBottomDialogNew(Context context, int layout, boolean isOverlay) {
        // The caller chooses overlay mode with isOverlay instead of it being inferred from the
        // context type.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (isOverlay) {
            if (!CheckUtil.checkOp(context)) {
                CheckUtil.gotoFloatPermissionSetting(context);
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //设置无标题
            dialog.setContentView(layout);                  //设置对话框显示的布局
            Window window = dialog.getWindow();                                //获得对话框
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);                                 //设置重力
            if (isOverlay) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Unlike createBottomDialog, this version fills the whole screen in both directions.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    //展示选择弹窗
    public static void showSureDialog(Context context, String title, String contentStr, boolean isContentRed, boolean isCenter, String cancelStr, String sureStr, OnResultClickListener onResultClickListener) {
        // Shows a two-button confirm dialog and reports the choice through the listener: false for
        // the cancel text, true for the sure text. Any dialog already held in the static field is
        // closed first, so only one confirm dialog (or bindings list) is open at a time. Errors,
        // including missing views in dialog_xy_sure, are printed and nothing is reported.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            //判断是系统还是Activity
            if (context instanceof MyApp) {
                //悬浮窗
                dialog = createSysDialog(context, R.layout.dialog_xy_sure);
            } else {
                dialog = createDialog(context, R.layout.dialog_xy_sure);
            }
            // The dialog cannot be cancelled, so it closes only through one of the two buttons,
            // which give the listener its result, or when a newer confirm dialog replaces it.
            dialog.setCancelable(false);
            // The views come from a freshly inflated dialog_xy_sure layout on each call, so styles
            // applied below start from the layout defaults every time.
            final TextView tv_title = dialog.findViewById(R.id.tv_title);
            final TextView tv_content = dialog.findViewById(R.id.id_content);
            final TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            final TextView tv_sure = dialog.findViewById(R.id.tv_sure);

            tv_title.setText(title);
            tv_content.setText(contentStr);
            // Red text and centering are only switched on; false leaves the layout default, which
            // is enough because the views are new on each call.
            if (isContentRed) {
                tv_content.setTextColor(Color.RED);
            }
            if (isCenter) {
                tv_content.setGravity(Gravity.CENTER);
            }
            tv_cancel.setText(cancelStr);
            tv_sure.setText(sureStr);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);
                    // Dismissing before the callback matters: the callback may call showSureDialog
                    // again, which stores a new dialog in the static field, and a dismiss made
                    // after the callback would close that new dialog instead of this one.
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(false);
                    }
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(context);
                    // Same order as the cancel handler: dismiss through the shared field first,
                    // then report true.
                    dialog.dismiss();
                    if (onResultClickListener != null) {
                        onResultClickListener.result(true);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //弹出全屏透明悬浮弹窗
    public static Dialog createFullScreenOverlayDialog(Context context, int layout) {
        // Full-screen overlay with a transparent background, always using the overlay window type;
        // the permission handling matches createSysDialog.
        Dialog dialog = new Dialog(context);
        if (!CheckUtil.checkOp(context)) {
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //设置无标题
            dialog.setContentView(layout);                  //设置对话框显示的布局
            Window window = dialog.getWindow();                                //获得对话框
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);                                 //设置重力
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            CheckUtil.gotoFloatPermissionSetting(context);
        }
        return dialog;
    }


    //自定义菜单
    public void buttomMenuDialog(Context context, List<MenuBean> list, EditDialogUtil.OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
        // Bottom menu of MenuBean rows; tapping a row reports its index from 0, and Cancel reports
        // -1. Replaces any showing sheet held in mDialogButtom.
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
        }
        mDialogButtom = LayoutDialogUtil.createBottomDialog(context, R.layout.dialog_chose_method);
        final ListView listview = mDialogButtom.findViewById(R.id.id_listview);
        final TextView tv_cancel = mDialogButtom.findViewById(R.id.id_cancel);

        // More than nine items fixes the list at 500dp so it scrolls; for example 12 items give a
        // 500dp list while 9 items wrap their content.
        if (list != null) {
            if (list.size() > 9) {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dip2px(context, 500));
                listview.setLayoutParams(p);
            } else {
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listview.setLayoutParams(p);
            }
        }

        // maxEms ends as the length of the longest name, e.g. names "Copy" and "Delete" give 6;
        // the adapter sets this as every name's ems so the names line up in one column.
        int maxEms = 0;
        for (MenuBean chooseBean : list) {
            if (chooseBean.getName().length() >= maxEms) {
                maxEms = chooseBean.getName().length();
            }
        }

        MenuAdapter sheetListAdapter = new MenuAdapter(context, maxEms, list, onMenuClickListener, isDetailRed);
        listview.setAdapter(sheetListAdapter);

        // -1 lies outside the row indices 0..n-1, so the listener can tell Cancel apart from any
        // row.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                if (onMenuClickListener != null) {
                    onMenuClickListener.click(-1);
                }
            }
        });
    }

    //权限说明弹窗
    public void buttomPermissionDialog(Context context, List<PermissionBean> list, OnBasicListener onBasicListener) {
        // Bottom sheet listing PermissionBean rows with two buttons; the listener receives false
        // for cancel and true for sure, each with an empty string.
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
        }
        mDialogButtom = LayoutDialogUtil.createBottomDialog(context, R.layout.dialog_ask_permission);
        final ListView listview = mDialogButtom.findViewById(R.id.id_listview);
        final TextView tv_cancel = mDialogButtom.findViewById(R.id.id_cancel);
        final TextView tv_sure = mDialogButtom.findViewById(R.id.id_sure);

        // Rows here have no click handler; only the two buttons close the sheet.
        PermissionAdapter permissionAdapter = new PermissionAdapter(context, list);
        listview.setAdapter(permissionAdapter);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                if (onBasicListener != null) {
                    onBasicListener.result(false, "");
                }
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                if (onBasicListener != null) {
                    onBasicListener.result(true, "");
                }
            }
        });
    }

    //权限列表
    public class PermissionAdapter extends BaseAdapter {
        /**
         * Declared but never assigned in this adapter, so rows take no clicks.
         */
        EditDialogUtil.OnMenuClickListener mOnMenuClickListener;
        Context mContext;
        List<PermissionBean> mList;

        public PermissionAdapter(Context context, List<PermissionBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            // Row count follows the list passed in; getItem and getItemId return fixed values, and
            // getView reads mList by position itself.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call, ignoring the recycled view, so no state from an
            // earlier row carries over.
            View inflate = View.inflate(mContext, R.layout.item_bottom_permission, null);
            final TextView tv_name = inflate.findViewById(R.id.id_name);
            final TextView tv_detail = inflate.findViewById(R.id.id_detail);
            final ImageView iv_img = inflate.findViewById(R.id.id_img);
            final PermissionBean permissionBean = mList.get(position);
            // Concatenation with an empty string turns a null name or detail into the text "null"
            // instead of throwing.
            tv_name.setText("" + permissionBean.getName());
            tv_detail.setText("" + permissionBean.getDetail());
            int img = permissionBean.getImg();
            // Android never uses 0 as a resource id, so an img of 0 means no icon and the image
            // view is hidden.
            if (img == 0) {
                iv_img.setVisibility(View.GONE);
            } else {
                iv_img.setVisibility(View.VISIBLE);
                try {
                    // Glide loads the drawable resource id using the MyApp context; a load error
                    // is printed and the row is still returned.
                    Glide.with(MyApp.getContext()).load(img).into(iv_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return inflate;
        }
    }

    /**
     * One permission row: a drawable resource id (0 for none), a title and an explanation.
     */
    public static class PermissionBean {
        private int img;
        private String name;
        private String detail;

        public PermissionBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    //底部全屏弹窗,传入是否悬浮
    public static Dialog createBottomDialogMatchParent(Context context, int layout, boolean isOverlay) {
        // Full-screen bottom dialog that also brings up the soft keyboard. With isOverlay it
        // checks the overlay permission, opening the setting through ActionNormalSDK rather than
        // CheckUtil, and uses the overlay window type.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        if (isOverlay) {
            if (!CheckUtil.checkOp(context)) {
                ActionNormalSDK.getInstance().gotoFloatPermissionSetting(context);
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);     //设置无标题
            dialog.setContentView(layout);                  //设置对话框显示的布局
            Window window = dialog.getWindow();                                //获得对话框
            // Before showing, the keyboard state is left unchanged; it is only forced visible
            // after show() below.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams params = window.getAttributes();

            window.setGravity(Gravity.BOTTOM);                                 //设置重力
            if (isOverlay) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            dialog.show();
            // These run after show(): clearing FLAG_ALT_FOCUSABLE_IM lets the window use the input
            // method normally, and SOFT_INPUT_STATE_ALWAYS_VISIBLE asks for the keyboard when the
            // window gains focus.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    //列表菜单
    public void buttomMenuListDialog(Context context, List<MenuBean> list, EditDialogUtil.OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
        // Simpler menu showing names only, with no height cap on the list; row and Cancel results
        // match buttomMenuDialog (index or -1).
        if (mDialogButtom != null && mDialogButtom.isShowing()) {
            mDialogButtom.dismiss();
        }
        mDialogButtom = LayoutDialogUtil.createBottomDialog(context, R.layout.dialog_chose_list);
        final ListView listview = mDialogButtom.findViewById(R.id.id_listview);
        final TextView tv_cancel = mDialogButtom.findViewById(R.id.id_cancel);

        MenuListAdapter menuListAdapter = new MenuListAdapter(context, list, onMenuClickListener, isDetailRed);
        listview.setAdapter(menuListAdapter);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogButtom.dismiss();
                if (onMenuClickListener != null) {
                    onMenuClickListener.click(-1);
                }
            }
        });
    }


    /**
     * One menu row: a drawable resource id (0 for none), the name, and an optional detail line
     * shown under it.
     */
    public static class MenuBean {
        private int img;
        private String name;
        private String detail;

        public MenuBean(int img, String name, String detail) {
            this.img = img;
            this.name = name;
            this.detail = detail;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    //底部菜单
    public class MenuAdapter extends BaseAdapter {
        /**
         * Inner rather than static so its row clicks can dismiss the enclosing instance's
         * mDialogButtom.
         */
        EditDialogUtil.OnMenuClickListener mOnMenuClickListener;
        Context mContext;
        /**
         * Longest name length computed by buttomMenuDialog, applied as the width of every name
         * view.
         */
        int mEms;
        List<MenuBean> mList;
        boolean mIsDetailRed;

        public MenuAdapter(Context context, int ems, List<MenuBean> list, EditDialogUtil.OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
            mContext = context;
            mEms = ems;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
            mIsDetailRed = isDetailRed;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View inflate = View.inflate(mContext, R.layout.item_bottom_menu, null);
            final TextView tv_name = inflate.findViewById(R.id.id_name);
            final TextView tv_detail = inflate.findViewById(R.id.id_detail);
            final ImageView iv_img = inflate.findViewById(R.id.id_img);
            // Setting ems to the longest name's length gives every row the same name width, so
            // details start in one column.
            tv_name.setEms(mEms);

            final MenuBean menuBean = mList.get(position);
            String detail = menuBean.getDetail();
            // A null or empty detail hides the detail view; otherwise its color is set on each
            // call, red when mIsDetailRed, else gray.
            if (TextUtils.isEmpty(detail)) {
                tv_detail.setVisibility(View.GONE);
            } else {
                tv_detail.setVisibility(View.VISIBLE);
                tv_detail.setText(detail);
                if (mIsDetailRed) {
                    tv_detail.setTextColor(Color.RED);
                } else {
                    tv_detail.setTextColor(Color.GRAY);
                }
            }

            tv_name.setText("" + menuBean.getName());
            int img = menuBean.getImg();
            if (img == 0) {
                iv_img.setVisibility(View.GONE);
            } else {
                iv_img.setVisibility(View.VISIBLE);
                try {
                    Glide.with(MyApp.getContext()).load(img).into(iv_img);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clicking a row vibrates, dismisses the sheet held in mDialogButtom, then reports
            // this row's position.
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(position);
                    }
                }
            });
            return inflate;
        }
    }


    //底部菜单
    public class MenuListAdapter extends BaseAdapter {
        /**
         * Like MenuAdapter but shows only the name; icon and detail are ignored.
         */
        EditDialogUtil.OnMenuClickListener mOnMenuClickListener;
        Context mContext;
        List<MenuBean> mList;
        boolean mIsDetailRed;

        public MenuListAdapter(Context context, List<MenuBean> list, EditDialogUtil.OnMenuClickListener onMenuClickListener, boolean isDetailRed) {
            mContext = context;
            mList = list;
            mOnMenuClickListener = onMenuClickListener;
            mIsDetailRed = isDetailRed;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new item_bottom_list row is inflated per call, so each row gets its own click
            // handler capturing its position.
            View inflate = View.inflate(mContext, R.layout.item_bottom_list, null);
            final TextView tv_name = inflate.findViewById(R.id.id_name);
            final MenuBean menuBean = mList.get(position);
            tv_name.setText("" + menuBean.getName());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickUtils.onlyVibrate(MyApp.getContext());
                    mDialogButtom.dismiss();
                    if (mOnMenuClickListener != null) {
                        mOnMenuClickListener.click(position);
                    }
                }
            });
            return inflate;
        }
    }

    //创建一个列表
    public void showBindList(final Context context) {
        // Loads every saved BindBean. None: return after closing any shared dialog. Exactly one:
        // run it directly with no list. More than one: show a bottom list of them, stored in the
        // shared static dialog.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            List<BindBean> list = BindBeanSqlUtil.getInstance().searchAll();
            if (list.size() == 0) {
                return;
            } else if (list.size() == 1) {
                //直接执行
                DoActionUtils.doAction(context, list.get(0));
            } else {
                // createBottomDialog with this context decides overlay mode, so a MyApp context
                // makes the list appear above other apps.
                dialog = LayoutDialogUtil.createBottomDialog(context, R.layout.dialog_show_auto_list);
                LinearLayout popupWindowsId = dialog.findViewById(R.id.id_main_layout);
                View top = dialog.findViewById(R.id.id_top);
                TextView tv_cancel = dialog.findViewById(R.id.id_cancel);
                ImageView iv_main = dialog.findViewById(R.id.id_home);
                ListView listview = dialog.findViewById(R.id.id_listview);

                // The top view is shown only in portrait and hidden otherwise.
                if (ActionNormalSDK.getInstance().isScreenPortrait(MyApp.getContext())) {
                    top.setVisibility(View.VISIBLE);
                } else {
                    top.setVisibility(View.GONE);
                }

                //点击外部消失
                popupWindowsId.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickUtils.onlyVibrate(context);
                        dialog.dismiss();
                    }
                });


                // Cancel and the outer layout only close the list; neither runs an action.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickUtils.onlyVibrate(context);
                        dialog.dismiss();
                    }
                });

                mDialogAutoAdapter = new DialogAutoAdapter(context, list);
                listview.setAdapter(mDialogAutoAdapter);

                // The home icon closes the list and opens MainActivity from the MyApp context;
                // starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                iv_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickUtils.onlyVibrate(context);
                        dialog.dismiss();
                        mIntent = new Intent(MyApp.getContext(), MainActivity.class);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MyApp.getContext().startActivity(mIntent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //绑定动作列表
    private class DialogAutoAdapter extends BaseAdapter {

        private Context mContext;
        private List<BindBean> mList;

        public DialogAutoAdapter(Context context, List<BindBean> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are inflated with the MyApp context; mContext is used only for the app icon
            // lookup and Glide.
            View view = View.inflate(MyApp.getContext(), R.layout.item_dialog_auto_ver, null);
            LinearLayout press_main = view.findViewById(R.id.id_press_main);
            TextView add_action = view.findViewById(R.id.id_add);
            ImageView iv_action = view.findViewById(R.id.id_img);
            ImageView iv_app = view.findViewById(R.id.id_icon);
            TextView tv_action_name = view.findViewById(R.id.id_action_name);
            TextView tv_action_detail = view.findViewById(R.id.id_action_detail);
            ImageView iv_play = view.findViewById(R.id.id_play);

            // The add entry of this row layout is hidden and the press area shown, since this list
            // offers only existing bindings.
            add_action.setVisibility(View.GONE);
            press_main.setVisibility(View.VISIBLE);

            //设置数据
            final BindBean bindBean = mList.get(position);
            tv_action_name.setText(bindBean.getBindName());

            // Enum.valueOf throws IllegalArgumentException if the stored action type matches no
            // ActionEnum constant; nothing here catches it.
            ActionData.ActionEnum actionEnum = ActionData.ActionEnum.valueOf(bindBean.getBindActionType());
            // Only actions whose enum reports a detail get a second line, built by
            // AutoUtils.getRemark from the binding.
            if (actionEnum.isHasDetail()) {
                tv_action_detail.setVisibility(View.VISIBLE);
                tv_action_detail.setText(AutoUtils.getRemark(bindBean));
            } else {
                tv_action_detail.setVisibility(View.GONE);
            }

            // Opening an app shows that app's icon, looked up from the binding's detail JSON;
            // every other action shows its enum image through Glide.
            if (actionEnum.equals(ActionData.ActionEnum.APP_OPEN)) {
                iv_app.setVisibility(View.VISIBLE);
                iv_action.setVisibility(View.GONE);
                Drawable appIcon = ApplicationInfoUtil.findAppIcon(mContext, bindBean.getDetailJson());
                iv_app.setImageDrawable(appIcon);
            } else {
                iv_app.setVisibility(View.GONE);
                iv_action.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(actionEnum.getActionImg()).into(iv_action);
            }
            // Row and play button behave the same: close the shared dialog, then run the binding
            // with the MyApp context.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    DoActionUtils.doAction(MyApp.getContext(), bindBean);
                }
            });
            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    DoActionUtils.doAction(MyApp.getContext(), bindBean);
                }
            });

            return view;
        }
    }
}
