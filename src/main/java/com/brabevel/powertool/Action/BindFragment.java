/*
 * Lists the selectable actions for one tab (tools, installed apps or system) and saves the chosen
 * one as a BindBean through BindBeanSqlUtil. With no bind id it inserts a new record; otherwise it
 * overwrites the record with that id, then finishes the host activity. Actions that need a detail
 * first open a text, two-choice or seekbar dialog whose result string becomes the stored detail,
 * while the rest save immediately. The app tab loads its entries asynchronously and offers a
 * substring search that filters the list and highlights matches. The search watcher and the
 * adapter share mSearchName, and the loaded mBindBean decides which rows show a check mark.
 */
package com.brabevel.powertool.Action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.AD.OnBasicListener;
import com.brabevel.powertool.Bean.AppBean;
import com.brabevel.powertool.Bean.BindBean;
import com.brabevel.powertool.Bean.BindBeanSqlUtil;
import com.brabevel.powertool.Bean.ChoseActionBean;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.EditDialogUtil;
import com.brabevel.powertool.Util.LayoutDialogUtil;
import com.brabevel.powertool.Util.LoopUtils;
import com.brabevel.powertool.Util.TimeUtils;
import com.brabevel.powertool.wxapi.YYPaySDK;
import com.brabevel.yyviewsdklibrary.View.MyButtomView;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by an Activity, because saving ends by casting the context to Activity and
 * finishing it.
 */
public class BindFragment extends Fragment {
    /**
     * The hosting activity, used for inflation, dialogs and finishing.
     */
    private Context mContext;
    /**
     * Set in onAttach and used as the context when the no-arg constructor left mContext null.
     */
    Activity mActivity;
    LinearLayout mIdSearchLayout;
    ImageView mIdClear;
    EditText mIdSearchEdit;
    ListView mIdListview;
    TextView mIdLoading;
    /**
     * Full unfiltered entry list for the current tab. Search results are built as separate lists,
     * so this one is never shrunk.
     */
    private List<ChoseActionBean> mChoseActionBeanList;
    private ObjAdapter mObjAdapter;
    /**
     * Current query used for highlighting. Null or empty means names are shown plain.
     */
    private String mSearchName;
    private int mState = 0;//0 工具栏 1 app 2系统
    /**
     * Empty or null means a new binding is created; otherwise the record with this id is edited.
     */
    private String mBindID;
    /**
     * Existing record for mBindID, read only to mark the currently bound row as checked.
     */
    private BindBean mBindBean;

    public BindFragment() {
    }

    public BindFragment(Context context, String id, int state) {
        mContext = context;
        mBindID = id;
        mState = state;
        mBindBean = BindBeanSqlUtil.getInstance().searchByID(mBindID);
        Bundle bundle = new Bundle();
        bundle.putString("bindID", id);
        bundle.putInt("state", state);
        // Arguments survive re-creation by the system, unlike the fields set above, so onCreate
        // reloads from them.
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that the system re-creates through the no-arg constructor gets its id and
        // tab back from the arguments.
        if (getArguments() != null) {
            mBindID = getArguments().getString("bindID");
            mState = getArguments().getInt("state");
            mBindBean = BindBeanSqlUtil.getInstance().searchByID(mBindID);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Returns the activity stored in onAttach, which is null before the fragment is attached.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment built with the no-arg constructor takes the activity it is attached to.
        if (mContext == null) {
            mContext = getMyActivity();
        }
        View view = View.inflate(mContext, R.layout.fragment_bind_action, null);
        mIdSearchEdit = view.findViewById(R.id.id_search_edit);
        mIdClear = view.findViewById(R.id.id_clear);
        mIdSearchLayout = view.findViewById(R.id.id_search_layout);
        mIdLoading = view.findViewById(R.id.id_loading);
        mIdListview = view.findViewById(R.id.id_listview);
        // init runs after every view lookup, because setFind and the list setup use those views.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the entry list for mState, then wraps it in the adapter. setFind comes first so the
     * search box is wired before any data appears.
     */
    public void init() {
        setFind();
        mChoseActionBeanList = new ArrayList<>();

        switch (mState) {
            case 0:
                mIdSearchLayout.setVisibility(View.GONE);
                add(ActionData.ActionEnum.TOOL_SHORTCUT_FULL, ActionData.ActionEnum.TOOL_SHORTCUT_RECT,
                        ActionData.ActionEnum.TOOL_OCR_FULL, ActionData.ActionEnum.TOOL_OCR_RECT,
                        ActionData.ActionEnum.TOOL_QQ, ActionData.ActionEnum.TOOL_CALL, ActionData.ActionEnum.TOOL_SYS_INTENT,
                        ActionData.ActionEnum.TOOL_URL_SCHEME, ActionData.ActionEnum.TOOL_WEB,
                        ActionData.ActionEnum.TOOL_ZXING_RESLOVE, ActionData.ActionEnum.TOOL_WX_SAO, ActionData.ActionEnum.TOOL_ZFB_SAO,
                        ActionData.ActionEnum.TOOL_ZFB_SHOU, ActionData.ActionEnum.TOOL_ZFB_FU);
                break;
            case 1:
                mIdLoading.setVisibility(View.VISIBLE);
                mIdListview.setVisibility(View.GONE);
                mIdSearchLayout.setVisibility(View.VISIBLE);
                //使用异步的方式获取app
                LoopUtils.getAllAPP(new LoopUtils.OnAppListListener() {
                    @Override
                    public void result(List<AppBean> list) {
                        mIdLoading.setVisibility(View.GONE);
                        mIdListview.setVisibility(View.VISIBLE);
                        // An empty result leaves the list visible but empty and the loading text
                        // hidden.
                        if (list.size() > 0) {
                            for (AppBean appbean : list) {
                                Drawable drawable = appbean.getAppIcon();
                                ChoseActionBean choseActionBean = new ChoseActionBean(ActionData.GroupEnum.APP, ActionData.ActionEnum.APP_OPEN, appbean.getAppName(), appbean.getPackageName(), drawable);
                                mChoseActionBeanList.add(choseActionBean);
                                if (mObjAdapter != null) {
                                    // Called once per app and passes "" as the search name, which
                                    // clears any highlight that was active while loading.
                                    mObjAdapter.setData(mChoseActionBeanList, "");
                                }
                            }
                        }
                    }
                });

                break;
            case 2:
                mIdSearchLayout.setVisibility(View.GONE);
                add(ActionData.ActionEnum.SYSTEM_LIGHT,ActionData.ActionEnum.SYSTEM_VOLUME_NUM, ActionData.ActionEnum.SYSTEM_SCREEN_NUM,
                        ActionData.ActionEnum.SYSTEM_MODEL_QUEIT, ActionData.ActionEnum.SYSTEM_MODEL_VIBRARY, ActionData.ActionEnum.SYSTEM_MODEL_STANDER,
                        ActionData.ActionEnum.SYSTEM_GOTO_SETTING, ActionData.ActionEnum.SYSTEM_GOTO_WIFI,
                        ActionData.ActionEnum.SYSTEM_GOTO_FLY, ActionData.ActionEnum.SYSTEM_GOTO_DEV, ActionData.ActionEnum.SYSTEM_GOTO_TF,
                        ActionData.ActionEnum.SYSTEM_GOTO_APP, ActionData.ActionEnum.SYSTEM_GOTO_AS);
                break;
        }

        // The adapter keeps a reference to the same list instance, so entries added later appear
        // after setData or notifyDataSetChanged.
        mObjAdapter = new ObjAdapter(mChoseActionBeanList);
        mIdListview.setAdapter(mObjAdapter);
    }

    /**
     * Fixed actions get an empty detail and no drawable; their icons come from the enum image in
     * getView.
     */
    private void add(ActionData.ActionEnum... actionEnums) {
        for (ActionData.ActionEnum actionEnum : actionEnums) {
            ChoseActionBean choseActionBean = new ChoseActionBean(actionEnum.getGroupType(), actionEnum, actionEnum.getActionName(), "", null);
            mChoseActionBeanList.add(choseActionBean);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void finishMethod() {
        ((Activity) mContext).finish();
    }

    /**
     * Saves an action whose detail came from a dialog. A new record takes fresh ids plus the
     * enum's name and remark. An edit reloads the record by id, overwrites name, type, action
     * name, detail and time, and writes it back through add, leaving the remark unchanged.
     */
    private void resultDetailBean(ActionData.ActionEnum actionEnum, String detailJson) {
        if (TextUtils.isEmpty(mBindID)) {
            BindBeanSqlUtil.getInstance().add(new BindBean(null,
                    TimeUtils.createID(), actionEnum.getActionName(),
                    actionEnum.toString(), actionEnum.getActionName(), actionEnum.getActionRemark(),
                    detailJson, 0, TimeUtils.createActionID()));
        } else {
            BindBean bean = BindBeanSqlUtil.getInstance().searchByID(mBindID);
            bean.setBindName(actionEnum.getActionName());
            bean.setBindActionType(actionEnum.toString());
            bean.setBindActionName(actionEnum.getActionName());
            bean.setDetailJson(detailJson);
            bean.setCreateTime(TimeUtils.getCurrentTime());
            BindBeanSqlUtil.getInstance().add(bean);
        }
        // Finishing closes the picker only after the record has been written.
        finishMethod();
    }

    /**
     * Wires the clear button and search box. Clearing the text fires onTextChanged with an empty
     * string, which restores the full list.
     */
    private void setFind() {
        mIdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdSearchEdit.setText("");
            }
        });
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchName = s.toString();
                if (TextUtils.isEmpty(mSearchName)) {
                    mIdClear.setVisibility(View.GONE);
                    if (mObjAdapter != null) {
                        // Passing null as the search name turns off highlighting in getView.
                        mObjAdapter.setData(mChoseActionBeanList, null);
                    }
                } else {
                    mIdClear.setVisibility(View.VISIBLE);
                    List<ChoseActionBean> choseActionBeans = new ArrayList<>();
                    if (mChoseActionBeanList != null && mChoseActionBeanList.size() > 0) {
                        for (ChoseActionBean choseActionBean : mChoseActionBeanList) {
                            // Matching is a case-sensitive substring test: the query "Ma" keeps
                            // "Maps" but not "maps".
                            if (choseActionBean.getShowName().contains(mSearchName) || choseActionBean.getShowName().equals(mSearchName)) {
                                choseActionBeans.add(choseActionBean);
                            } else {
                                continue;
                            }
                        }
                        if (mObjAdapter != null) {
                            mObjAdapter.setData(choseActionBeans, mSearchName);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rows are built from mList, which is either the full list or a filtered copy. getItem and
     * getItemId are not used for lookups, so they return placeholders.
     */
    private class ObjAdapter extends BaseAdapter {

        private List<ChoseActionBean> mList;

        public ObjAdapter(List<ChoseActionBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            if (mList == null) {
                return 0;
            } else {
                return mList.size();
            }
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            View view = View.inflate(mContext, R.layout.item_chose, null);
            ImageView id_img = view.findViewById(R.id.id_img);
            RoundedImageView auto_icon = view.findViewById(R.id.auto_icon);
            ImageView id_checked = view.findViewById(R.id.id_checked);
            ImageView id_unchecked = view.findViewById(R.id.id_unchecked);
            TextView id_name = view.findViewById(R.id.id_name);

            ChoseActionBean choseActionBean = mList.get(position);
            ActionData.ActionEnum actionType = choseActionBean.getActionType();
            // App rows show their own launcher drawable in the rounded view; every other action
            // loads its enum image with Glide.
            switch (actionType) {
                case APP_OPEN:
                    id_img.setVisibility(View.GONE);
                    auto_icon.setVisibility(View.VISIBLE);
                    auto_icon.setImageDrawable(choseActionBean.getDrawable());
                    break;
                default:
                    id_img.setVisibility(View.VISIBLE);
                    auto_icon.setVisibility(View.GONE);
                    Glide.with(mContext).load(actionType.getActionImg()).into(id_img);
                    break;
            }
            String showActionName = choseActionBean.getShowName();
            if (TextUtils.isEmpty(mSearchName)) {
                id_name.setText(showActionName);
            } else {
                // Every occurrence of the query is wrapped in a red font tag and rendered as HTML.
                // For example, "Maps" with the query "a" becomes "M<font
                // color='#FF0000'>a</font>ps".
                id_name.setText(Html.fromHtml(showActionName.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
            }


            // Without an existing binding nothing is checked. Otherwise a row is checked when its
            // type matches. Because all app rows share APP_OPEN, app rows must also match the
            // stored package.
            if (mBindBean == null) {
                id_checked.setVisibility(View.GONE);
                id_unchecked.setVisibility(View.VISIBLE);
            } else {
                if (mBindBean.getBindActionType().equals(actionType.toString())) {
                    if (actionType.equals(ActionData.ActionEnum.APP_OPEN)) {
                        String detailJson = choseActionBean.getDetailJson();
                        if (mBindBean.getDetailJson().equals(detailJson)) {
                            id_checked.setVisibility(View.VISIBLE);
                            id_unchecked.setVisibility(View.GONE);
                        } else {
                            id_checked.setVisibility(View.GONE);
                            id_unchecked.setVisibility(View.VISIBLE);
                        }
                    } else {
                        id_checked.setVisibility(View.VISIBLE);
                        id_unchecked.setVisibility(View.GONE);
                    }

                } else {
                    id_checked.setVisibility(View.GONE);
                    id_unchecked.setVisibility(View.VISIBLE);
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once three or more bindings exist, a non-VIP user gets the membership prompt
                    // and nothing is saved. This also blocks editing, since the count covers all
                    // records.
                    if (BindBeanSqlUtil.getInstance().searchAll().size() >= 3 && !YYPaySDK.getVip(MyApp.getContext())) {
                        YYPaySDK.checkVIP(mContext, "请先开通会员再使用哦！");
                        return;
                    }
                    // Detail actions save only when their dialog reports success, through
                    // resultDetailBean, which also finishes the activity.
                    if (actionType.isHasDetail()) {
                        String actionName = actionType.getActionName();
                        String callHint = "";
                        // Sets the keyboard type: numeric for QQ, the phone pad for calls, and
                        // plain text for the rest.
                        int inputTypeText = InputType.TYPE_CLASS_TEXT;
                        switch (actionType) {
                            case TOOL_QQ:
                            case TOOL_URL_SCHEME:
                            case TOOL_SYS_INTENT:
                            case TOOL_CALL:
                            case TOOL_WEB:
                                switch (actionType) {
                                    case TOOL_QQ:
                                        callHint = "请输入QQ号码";
                                        inputTypeText = InputType.TYPE_CLASS_NUMBER;
                                        break;
                                    case TOOL_CALL:
                                        callHint = "请输入手机号码";
                                        inputTypeText = InputType.TYPE_CLASS_PHONE;
                                        break;
                                    case TOOL_URL_SCHEME:
                                        callHint = "请输入URL Scheme";
                                        inputTypeText = InputType.TYPE_CLASS_TEXT;
                                        break;
                                    case TOOL_SYS_INTENT:
                                        callHint = "请输入intent";
                                        inputTypeText = InputType.TYPE_CLASS_TEXT;
                                        break;
                                    case TOOL_WEB:
                                        callHint = "请输入要打开的网页";
                                        inputTypeText = InputType.TYPE_CLASS_TEXT;
                                        break;
                                }
                                buttomToolText(actionName, inputTypeText, callHint, new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String result) {
                                        if (isSuccess) {
                                            resultDetailBean(actionType, result);
                                        }
                                    }
                                });
                                break;
                            case TOOL_SHORTCUT_FULL:
                            case TOOL_SHORTCUT_RECT:
                                // The first choice stores "1" (share after the screenshot) and the
                                // second stores "0".
                                buttomSwitch("截图完成后分享", "直接截图不分享", new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String result) {
                                        if (isSuccess) {
                                            resultDetailBean(actionType, result);
                                        }
                                    }
                                });
                                break;
                            case SYSTEM_WIFI:
                                buttomSwitch("打开wifi", "关闭wifi", new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String result) {
                                        if (isSuccess) {
                                            resultDetailBean(actionType, result);
                                        }
                                    }
                                });
                                break;
                            case SYSTEM_BLUE:
                                buttomSwitch("打开蓝牙", "关闭蓝牙", new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String result) {
                                        if (isSuccess) {
                                            resultDetailBean(actionType, result);
                                        }
                                    }
                                });
                                break;
                            case SYSTEM_LIGHT:
                                buttomSwitch("打开手电筒", "关闭手电筒", new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String result) {
                                        if (isSuccess) {
                                            resultDetailBean(actionType, result);
                                        }
                                    }
                                });
                                break;
                            case SYSTEM_VOLUME_NUM:
                            case SYSTEM_SCREEN_NUM:
                                // Both cases keep "%" as the unit. The title defaults to volume
                                // and is replaced only for screen brightness.
                                String unit="%";
                                String title="设置音量大小";
                                switch (actionType){
                                    case SYSTEM_SCREEN_NUM:
                                        title="设置屏幕亮度";
                                        break;
                                    case SYSTEM_VOLUME_NUM:
                                        break;
                                    default:
                                        unit="";
                                        break;
                                }
                                buttomProgress(title, unit, new OnBasicListener() {
                                    @Override
                                    public void result(boolean isSuccess, String result) {
                                        if (isSuccess) {
                                            resultDetailBean(actionType, result);
                                        }
                                    }
                                });
                                break;
                            // Any other detail action does nothing when clicked.
                            default:
                                break;
                        }

                    } else {
                        // Saves immediately, using the list entry's shown name and detail. For app
                        // rows these are the app label and package name.
                        if (TextUtils.isEmpty(mBindID)) {
                            BindBeanSqlUtil.getInstance().add(new BindBean(null,
                                    TimeUtils.createID(), choseActionBean.getShowName(),
                                    actionType.toString(), actionType.getActionName(), actionType.getActionRemark(),
                                    choseActionBean.getDetailJson(), 0, TimeUtils.createActionID()));
                        } else {
                            BindBean bean = BindBeanSqlUtil.getInstance().searchByID(mBindID);
                            bean.setBindName(choseActionBean.getShowName());
                            bean.setBindActionType(actionType.toString());
                            bean.setBindActionName(actionType.getActionName());
                            bean.setDetailJson(choseActionBean.getDetailJson());
                            bean.setCreateTime(TimeUtils.getCurrentTime());
                            BindBeanSqlUtil.getInstance().add(bean);
                        }
                        // Closes the picker after the record is written, as the dialog path does.
                        finishMethod();
                    }
                }
            });
            return view;
        }

        /**
         * Swaps the displayed list and the fragment-level search name that getView reads for
         * highlighting, then redraws.
         */
        public void setData(List<ChoseActionBean> list, String searchName) {
            mList = list;
            mSearchName = searchName;
            notifyDataSetChanged();
        }
    }

    /**
     * 文字类型
     */
    public void buttomToolText(String title, int inputType, String callHint, OnBasicListener onBasicListener) {
        EditDialogUtil.getInstance().edit(mContext, inputType, title, "", callHint, "", new EditDialogUtil.EditMethod() {
            @Override
            public void edit(String result) {
                onBasicListener.result(true, result);
            }
        });
    }

    /**
     * 是否选择
     *
     * @param onBasicListener 返回值
     */
    private void buttomSwitch(String title1, String title2, OnBasicListener onBasicListener) {
        List<LayoutDialogUtil.MenuBean> menuBeans = new ArrayList<>();
        menuBeans.add(new LayoutDialogUtil.MenuBean(0, title1, null));
        menuBeans.add(new LayoutDialogUtil.MenuBean(0, title2, null));
        LayoutDialogUtil.getInstance().buttomMenuListDialog(mContext, menuBeans, new EditDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int index) {
                if (index != -1) {
                    switch (index) {
                        case 0:
                            onBasicListener.result(true, "1");
                            break;
                        case 1:
                            onBasicListener.result(true, "0");
                            break;
                    }
                } else {
                    onBasicListener.result(false, "0");
                }
            }
        }, false);
    }

    /**
     * 进度条
     */
    public void buttomProgress(String title, String unit, OnBasicListener onBasicListener) {
        Dialog dialog = LayoutDialogUtil.createBottomDialog(mContext, R.layout.dialog_buttom_edit_progress);
        TextView tvValue = dialog.findViewById(R.id.id_value);
        SeekBar seekbar = dialog.findViewById(R.id.id_seekbar);
        // The initial label always uses "%", while drag updates append the given unit.
        tvValue.setText(50 + "%");
        tvValue.setTag(50);
        seekbar.setProgress(50);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvValue.setText(progress + unit);
                // The tag holds the latest progress as an Integer, so confirming reads it without
                // touching the seekbar. For example, dragging to 30 shows "30%" and reports "30".
                tvValue.setTag(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        MyButtomView myButtomView = dialog.findViewById(R.id.id_my_buttomview);
        myButtomView.setTitle(title);
        myButtomView.setOnItemClickListener(new MyButtomView.onItemClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }

            @Override
            public void onSureClick(View view) {
                dialog.dismiss();
                // Unboxes the Integer tag; the initial setTag(50) guarantees a value even if the
                // bar is never moved.
                int progress = (int) tvValue.getTag();
                onBasicListener.result(true, progress + "");
            }
        });
    }
}
