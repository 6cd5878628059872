package com.brabevel.powertool.Double;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Util.LayoutDialogUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 双击桌面锁屏：把当前壁纸图片交给本应用的动态壁纸(LockWallpaperService)显示，
 * 双击桌面时由动态壁纸发出 DoubleBean。
 */
public class DoubleUtils {
    /**
     * Kept under getFilesDir. open() writes this file and stop() reads it back by the same name.
     */
    private static final String WALL_NAME = "double_wallpaper.png";

    private static final DoubleUtils ourInstance = new DoubleUtils();

    public static DoubleUtils getInstance() {
        return ourInstance;
    }

    private DoubleUtils() {
    }

    /**
     * 保存当前壁纸图片，再请系统把壁纸换成本应用的动态壁纸（由用户在系统界面确认）。
     */
    public void open(Context context) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            if (drawable == null) {
                // Some systems give no drawable; the system wallpaper's file still holds the picture.
                ParcelFileDescriptor pfd = WallpaperManager.getInstance(context).getWallpaperFile(WallpaperManager.FLAG_SYSTEM);
                if (pfd != null) {
                    // If the data cannot be decoded, the bitmap is null and compress later throws
                    // into the catch, so no path is saved.
                    drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor()));
                    pfd.close();
                }
            }
            if (drawable != null) {
                Bitmap bitmap;
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    // Drawables with no intrinsic size report -1, and createBitmap then throws;
                    // the catch below handles it.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                File file = new File(context.getFilesDir(), WALL_NAME);
                FileOutputStream out = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // The path is stored only after the file is fully written and closed.
                setSaveBitmap(context, file.getAbsolutePath());
            }
        } catch (Exception e) {
            // Without the image the live wallpaper draws black; the switch still goes on.
            e.printStackTrace();
        }
        // The user confirms on the system screen. This returns before the wallpaper changes, so
        // isRunning is still false right after.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, LockWallpaperService.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 恢复系统壁纸：本应用的动态壁纸在用时，把保存的图片设回去（没有图片则恢复系统默认壁纸）。
     */
    public void stop() {
        Context context = MyApp.getContext();
        // If another wallpaper is in use, it is left as it is and the stored path is not cleared.
        if (!isRunning(context, context.getPackageName())) {
            return;
        }
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            // HomeFragment clears the stored path before stop(), so the file is read from its
            // fixed place.
            Bitmap bitmap = BitmapFactory.decodeFile(new File(context.getFilesDir(), WALL_NAME).getAbsolutePath());
            if (bitmap != null) {
                // Replacing the wallpaper with a static image also ends this app's live wallpaper.
                wallpaperManager.setBitmap(bitmap);
            } else {
                wallpaperManager.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when restoring failed.
        setSaveBitmap(context, "");
    }

    /**
     * 当前使用的动态壁纸是否属于 packageName
     */
    public boolean isRunning(Context context, String packageName) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        // A static wallpaper has no WallpaperInfo and gives false.
        return info != null && info.getPackageName().equals(packageName);
    }

    /**
     * 是否已经看过并同意了功能说明
     */
    public static boolean getShowTip(Context context) {
        // All flags here share the preferences file "DataUtil_1".
        SharedPreferences sp = context.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE);
        return sp.getBoolean("DoubleShowTip", false);
    }

    public static void setShowTip(Context context, boolean showTip) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE);
        // commit() writes before returning, unlike apply().
        sp.edit().putBoolean("DoubleShowTip", showTip).commit();
    }

    /**
     * 功能说明弹窗，结果交给 onResultClickListener（true 为同意开启）
     */
    public static void showTip(Context context, final OnResultClickListener onResultClickListener) {
        LayoutDialogUtil.showSureDialog(context, "温馨提示", "双击桌面锁屏需要把壁纸设置为本软件的动态壁纸（仍显示您当前的壁纸图片），设置后双击桌面空白处即可锁屏；关闭此功能时会恢复原来的壁纸。", false, false, "取消", "去设置", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isSure) {
                // A null listener is allowed; the dialog still shows and its result is dropped.
                if (onResultClickListener != null) {
                    onResultClickListener.result(isSure);
                }
            }
        });
    }

    /**
     * 保存的壁纸图片路径，""表示没有
     */
    public static void setSaveBitmap(Context context, String path) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE);
        sp.edit().putString("DoubleSaveBitmap", path).commit();
    }

    public static String getSaveBitmap(Context context) {
        SharedPreferences sp = context.getSharedPreferences("DataUtil_" + 1, Context.MODE_PRIVATE);
        return sp.getString("DoubleSaveBitmap", "");
    }

    public interface OnResultClickListener {
        void result(boolean flag);
    }
}
