package com.brabevel.yyviewsdklibrary;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;

import java.security.MessageDigest;

/**
 * 界面库入口：保存应用 Context（ToastUtil 使用），签名校验，打开个人信息共享清单和第三方SDK清单
 */
public class YYSDK {
    /** 个人信息共享清单页面，指向本机 */
    public static String SHARE_LIST_URL = "http://localhost/share_list.html";
    /** 第三方SDK清单页面，指向本机 */
    public static String SHARE_SDK_URL = "http://localhost/share_sdk.html";

    /**
     * Created eagerly, so getInstance never returns null. Only init fills in mContext.
     */
    private static final YYSDK ourInstance = new YYSDK();
    private Context mContext;

    public static YYSDK getInstance() {
        return ourInstance;
    }

    private YYSDK() {
    }

    /**
     * The application Context is kept rather than an Activity, so this process-long singleton
     * holds no screen.
     */
    public void init(Application application) {
        mContext = application.getApplicationContext();
    }

    /**
     * null until init has run.
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 判断本应用的签名证书 SHA-1 是否与 signEnum 的一致；取不到签名时为 false
     */
    public boolean isRightSign(SignEnum signEnum) {
        // Before init mContext is null. The NullPointerException lands in the catch below and the
        // result is false.
        try {
            PackageManager pm = mContext.getPackageManager();
            Signature[] signatures;
            // From API 28 the signers come from signingInfo. Older versions use the deprecated
            // GET_SIGNATURES field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo info = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            if (signatures == null) {
                return false;
            }
            // One matching signer is enough.
            for (Signature signature : signatures) {
                if (signEnum.getSign().equalsIgnoreCase(sha1(signature.toByteArray()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 个人信息共享清单 */
    public void jumpShareList(Context context) {
        openUrl(context, SHARE_LIST_URL);
    }

    /** 第三方SDK清单 */
    public void jumpShareSDK(Context context) {
        openUrl(context, SHARE_SDK_URL);
    }

    private void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-Activity Context start the page. With no app to handle the URL,
            // the exception is caught and nothing opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** "AB:CD:..." */
    private static String sha1(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            // & 0xff turns the signed byte into 0..255 so %02X prints two digits, e.g. -1 gives FF
            // and 10 gives 0A.
            sb.append(String.format("%02X", digest[i] & 0xff));
        }
        return sb.toString();
    }
}
