/*
 * Builds the about and settings screen and sends each tap on its rows to a matching action.
 * onCreateView inflates the layout, finds every row and registers this fragment as the one click
 * listener for all of them. onResume then writes the version label, and onClick switches on the
 * view id. The actions are: send a feedback email, open the permission screen, load the service or
 * privacy page in a web view, uninstall, confirm and exit the app, or open the two share screens.
 * Every action uses mContext, which comes from the constructor or, failing that, from the hosting
 * activity. A static helper decodes an image file at a reduced sample size.
 */
package com.brabevel.powertool.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brabevel.powertool.AD.ADSDK;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Activity.PermissionActivity;
import com.brabevel.powertool.Activity.WebViewActivity;
import com.brabevel.powertool.App.PowerAdmin;
import com.brabevel.powertool.R;
import com.brabevel.powertool.Util.LayoutDialogUtil;
import com.brabevel.powertool.Util.StateBarUtil;
import com.brabevel.powertool.wxapi.PhoneUtil;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.FileInputStream;

public class AboutFragment extends Fragment implements View.OnClickListener {
    private static final String TAG=AboutFragment.class.getSimpleName();
    TextView mIdVersion;
    LinearLayout mIdBtUpdate;
    LinearLayout mIdBtQuetion;
    RoundedImageView mImgUserLogo;
    TextView mIdBtExit;
    private Context mContext;
    private String mFilePath;
    private FileInputStream mInputStream;
    private Dialog mDialog;
    private Intent mIntent;

    public AboutFragment() {
    }

    /**
     * mContext is set here; a fragment that the system re-creates through the no-argument
     * constructor takes its activity in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public AboutFragment(Context context) {
        this.mContext=context;
    }

    LinearLayout mIdPermission;
    TextView mIdServerText;
    ScrollView mIdRemain;
    LinearLayout mIdServer;
    LinearLayout mIdUninstall;
    LinearLayout mIdPrivate;
    View mIdServerLine;
    private LinearLayout mBtShareList;
    private LinearLayout mBtShareSdk;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState){
        // A fragment that the system re-creates uses the empty constructor, so mContext is still
        // null here and must fall back to the activity before any view code uses it.
        if (mContext == null) {
            mContext = getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_about,null);
        mImgUserLogo=view.findViewById(R.id.img_user_logo);
        mIdBtQuetion=view.findViewById(R.id.id_bt_quetion);
        mIdVersion=view.findViewById(R.id.id_version);
        mIdBtUpdate=view.findViewById(R.id.id_bt_update);
        mIdPermission=view.findViewById(R.id.id_permission);
        mIdServerText=view.findViewById(R.id.id_server_text);
        mIdServer=view.findViewById(R.id.id_server);
        mIdServerLine=view.findViewById(R.id.id_server_line);
        mIdPrivate=view.findViewById(R.id.id_private);

        mIdUninstall=view.findViewById(R.id.id_uninstall);
        mIdBtExit=view.findViewById(R.id.id_bt_exit);
        mIdRemain=view.findViewById(R.id.id_remain);

        mBtShareList = view.findViewById(R.id.bt_share_list);
        mBtShareList.setOnClickListener(this);

        mBtShareSdk = view.findViewById(R.id.bt_share_sdk);
        mBtShareSdk.setOnClickListener(this);

        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdPermission.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdUninstall.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        // The cast assumes mContext is an Activity; any other Context passed to the constructor
        // would throw ClassCastException here.
        StateBarUtil.setPadding((Activity) mContext,mIdRemain);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not once, so the label is refreshed each time the screen
        // comes back into view. If getVersion fails, it returns an empty string and the label
        // shows only the prefix.
        mIdVersion.setText(getString(R.string.now_version)+getVersion());
    }

    public static Bitmap decodeSampledBitmapFromFile(String pathName, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // The image is only downsampled when it is larger than requested in at least one
        // dimension; otherwise inSampleSize stays 1 and it decodes at full size.
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height/reqHeight);
            int widthRatio = Math.round((float) width/reqWidth);
            // Taking the smaller ratio keeps the image from shrinking below the request on the
            // tighter side. Example: a 4000-wide by 3000-high file with a 1000x1000 request gives
            // heightRatio 3 and widthRatio 4. It picks 3, which decodes to roughly 1333x1000.
            inSampleSize = heightRatio<widthRatio ? heightRatio : widthRatio;
        }
        options.inSampleSize = inSampleSize;
        // This flag must be cleared, or the second decodeFile would again return only bounds and
        // no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    private void sendMail(){
        try {
            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps. If none is
            // installed, startActivity throws, and the catch below shows an error toast instead of
            // crashing.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            String phoneInfo = getString(R.string.pbb)+ PhoneUtil.getBrand() +"\n"+
                    getString(R.string.pdn)+ PhoneUtil.getModel()+"\n"+
                    getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject carries the current version name, so feedback mails show which build
            // they came from.
            intent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.bmd)+ getVersion());
            intent.putExtra( Intent.EXTRA_TEXT, phoneInfo);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.err(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    private void shareapk() {
        Intent intent= new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "http://download.example/app");
        intent.setType("text/plain");
        // The chooser makes the user pick a target app for the plain-text share each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    //获取版本名称
    private String getVersion(){
        try {
            // This reads this app's own package info, so it yields the installed versionName. Any
            // exception is logged, and an empty string is returned so callers can still
            // concatenate it.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_bt_quetion:
                sendMail();
                break;
            case R.id.id_bt_update:
                // The update row makes no version check; it always shows the same informational
                // toast.
                ToastUtil.info("已经是最新版本");
                break;

            case R.id.id_permission:
                // mIntent is a shared field that each case overwrites just before starting its
                // activity.
                mIntent=new Intent(mContext,PermissionActivity.class);
                startActivity(mIntent);
                break;

            case R.id.id_server:
                mIntent=new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title","《服务协议》");
                // The page address is ADSDK.HOST followed by a fixed path, and WebViewActivity
                // receives it together with a display title.
                mIntent.putExtra("url", ADSDK.HOST+"/server.html");
                startActivity(mIntent);
                break;

            case R.id.id_private:
                mIntent=new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title","《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST+"/private.html");
                startActivity(mIntent);
                break;

            case R.id.id_uninstall:
                PowerAdmin.getInstance().uninstall(mContext);
                break;

            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean b) {
                        // The dialog calls back with false on cancel and true on confirm; only
                        // confirmation exits the app.
                        if (b){
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;

            case R.id.bt_share_list:
                // Both share rows hand mContext to YYSDK, which opens its own screens.
                YYSDK.getInstance().jumpShareList(mContext);
                break;

            case R.id.bt_share_sdk:
                YYSDK.getInstance().jumpShareSDK(mContext);
                break;

            default:

                break;
        }
    }
}
