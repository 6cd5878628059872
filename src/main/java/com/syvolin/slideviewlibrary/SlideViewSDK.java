/*
 * Shows a small edge handle as a floating window, makes it fully transparent a set time after each
 * touch or show, and reports each touch-down to one registered listener. All state is static:
 * showFloatView builds the window once per tag and wires the touch listener, while setHide keeps
 * one pending hide on the shared Handler. Size, alpha, side, vertical offset, hide delay and
 * vibration are preferences in one private file, read back on every build. The size, position and
 * side setters save a value and then destroy and rebuild the window, because size and position are
 * fixed when it is built.
 */
package com.syvolin.slideviewlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.PermissionListener;
import com.yhao.floatwindow.ViewStateListener;

import java.math.BigDecimal;

public class SlideViewSDK {
    private static final String TAG="SlideViewSDK";
    private static View slidView;
    /**
     * new Handler() binds to the Looper of the thread that first loads this class and throws if
     * that thread has none. The class must therefore first be used from a thread with a Looper,
     * and the hide runnables run on that thread.
     */
    private static Handler mHandler=new Handler();
    /**
     * The single pending hide. setHide and touch-down cancel it through this reference, so
     * replacing it without removing the old one first would leave a stray hide that fires later.
     */
    private static Runnable runnable;
    private static Vibrator vibrator;
    /**
     * Only one listener is held: a second call replaces the first, and null turns notification
     * off.
     */
    private static OnSlideViewListener mOnSlideViewListener;
    public static void setOnSlideViewListener(OnSlideViewListener onSlideViewListener){
        mOnSlideViewListener=onSlideViewListener;
    }

    /**显示侧滑*/
    public static void showFloatView(final Context context){
        // The window is looked up by its tag, so this block runs only on the first show or after
        // destoryFloatView. Later calls reuse the existing window, re-show it and restart the hide
        // timer.
        if (FloatWindow.get("SlideViewSDK") == null) {
            View view = View.inflate(context, R.layout.view_float_slide, null);
            // slidView is static, so after a rebuild it points at the newest view, and the touch
            // listener and hide runnable act on that one.
            slidView=view.findViewById(R.id.id_slide);
            slidView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            // The pending hide would fade the handle under the finger.
                            if(runnable!=null){
                                mHandler.removeCallbacks(runnable);
                            }
                            // Restores the stored opacity, so a handle already made transparent by
                            // the hide timer becomes visible again while it is touched.
                            float alpha=getAlpha(context);
                            slidView.setAlpha(alpha);
                            if(getVibrary(context)){
                                onlyVibrate(context);
                            }
                            if(mOnSlideViewListener!=null){
                                mOnSlideViewListener.result(true);
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            setHide(context);
                            break;
                    }
                    // Returning true for every action, including DOWN, keeps the rest of the
                    // gesture coming to this view. Returning false on DOWN would mean UP never
                    // arrives and the hide timer would not restart.
                    return true;
                }
            });
            float alpha=getAlpha(context);
            slidView.setAlpha(alpha);
            int x=0;
            int y=0;
            // Both sides use the same centred y. With a screen height of 2000 and the default
            // height setting of 30, the handle is 600 high and y is (2000-600)/2 = 700.
            if(getLeftSlide(context)){
                x=0;
                y=y+(getScreenHeight(context)-getHeight(context))/2;
            }else {
                int width=getWidth(context);
                x=getScreenWidth(context)-width;
                y=y+(getScreenHeight(context)-getHeight(context))/2;
            }
            int top=getSlidViewTop(context);
            // The top setting is a percentage of that centred offset and is added to it. With y =
            // 700 and top = 10 the shift is 70, giving 770. top = 100 gives 1400, so the handle's
            // bottom meets the screen bottom, and -100 gives 0. Dividing an integer by 100 always
            // terminates, so divide cannot throw here.
            BigDecimal topB=new BigDecimal(top).divide(new BigDecimal(100));
            BigDecimal topM=new BigDecimal(y).multiply(topB);

            y=y+topM.intValue();
            // The width, height and position passed here stay fixed for this window, which is why
            // the update methods rebuild it rather than adjust it.
            FloatWindow.with(context)
                    .setTag("SlideViewSDK")
                    .setView(view)
                    .setWidth(getWidth(context))
                    .setHeight(getHeight(context))
                    .setX(x)
                    .setY(y)
                    .setDesktopShow(true)
                    .setMoveType(1)
                    .setMoveStyle(500, new AccelerateInterpolator())
                    .setViewStateListener(new ViewStateListener() {
                        @Override
                        public void onPositionUpdate(int x, int y) {

                        }

                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onHide() {

                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onMoveAnimStart() {

                        }

                        @Override
                        public void onMoveAnimEnd() {

                        }

                        @Override
                        public void onBackToDesktop() {

                        }
                    })
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail() {

                        }
                    })
                    .build();
        }
        if (!FloatWindow.get("SlideViewSDK").isShowing()) {
            FloatWindow.get("SlideViewSDK").show();
        }
        // Re-applies the stored opacity and starts a new hide countdown even when the window
        // already existed, so each call keeps the handle visible for one more hide period.
        float alpha=getAlpha(context);
        slidView.setAlpha(alpha);
        setHide(context);
    }
    /**销毁侧滑*/
    public static void destoryFloatView(Context context){
        if (FloatWindow.get("SlideViewSDK") != null) {
            FloatWindow.destroy("SlideViewSDK");
        }
    }
    /**更新透明度；侧滑还没显示过时只保存*/
    public static void updateAlpha(Context context,int alpha){
        // alpha is a 0-100 percentage, so 60 becomes 0.6f. If no view has been created yet, the
        // value is only saved and is applied by the next showFloatView.
        setSlidViewAlpha(context,alpha);
        BigDecimal a=new BigDecimal(alpha);
        BigDecimal topB=a.divide(new BigDecimal(100));
        if (slidView != null) {
            slidView.setAlpha(topB.floatValue());
            setHide(context);
        }
    }
    /**更新宽度*/
    public static void updateWidth(Context context,int width){
        setSlidViewWidth(context,width);
        // Destroying first matters: showFloatView skips building while a window with the tag
        // exists, so without this the new width would not be used.
        destoryFloatView(context);
        showFloatView(context);
        setHide(context);
    }
    /**更新高度*/
    public static void updateHeight(Context context,int height){
        setSlidViewHeight(context,height);
        destoryFloatView(context);
        showFloatView(context);
        setHide(context);
    }
    /**更新顶部位置*/
    public static void updateTop(Context context,int top){
        setSlidViewTop(context,top);
        destoryFloatView(context);
        showFloatView(context);
        setHide(context);
    }
    private static int getWidth(Context context){
        WindowManager wm = (WindowManager)context .getSystemService(context.WINDOW_SERVICE);
        // The width setting is a percentage of the display width, truncated. A 1080-pixel-wide
        // display with the default 3 gives 32.4, returned as 32.
        int width = wm.getDefaultDisplay().getWidth();
        int s=getSlidViewWidth(context);
        BigDecimal ss=new BigDecimal(s);
        BigDecimal ssB=ss.divide(new BigDecimal(100));
        BigDecimal ssM=new BigDecimal(width).multiply(ssB);
        return ssM.intValue();
    }
    private static int getHeight(Context context){
        WindowManager wm = (WindowManager)context .getSystemService(context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();

        int s=getSlidViewHeight(context);
        BigDecimal ss=new BigDecimal(s);
        BigDecimal ssB=ss.divide(new BigDecimal(100));
        BigDecimal ssM=new BigDecimal(height).multiply(ssB);
        return ssM.intValue();
    }
    private static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager)context .getSystemService(context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
    private static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager)context .getSystemService(context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
    public static void setSlidViewAlpha(Context context,int slidViewAlpha){
        // Every setting lives in the same private preferences file under its own key. commit
        // writes synchronously, so a rebuild that follows reads the new value.
        SharedPreferences slidViewAlphaSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        slidViewAlphaSP.edit().putInt("setSlidViewAlpha",slidViewAlpha).commit();
    }
    /**获取透明度，取值0-100*/
    public static int getSlidViewAlpha(Context context){
        SharedPreferences slidViewAlphaSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        return slidViewAlphaSP.getInt("setSlidViewAlpha",60);
    }
    public static void setSlidViewWidth(Context context,int slidViewWidth){
        SharedPreferences slidViewWidthSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        slidViewWidthSP.edit().putInt("setSlidViewWidth",slidViewWidth).commit();
    }
    /**获取宽度，取值0-100*/
    public static int getSlidViewWidth(Context context){
        SharedPreferences slidViewWidthSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        return slidViewWidthSP.getInt("setSlidViewWidth",3);
    }
    public static void setSlidViewHeight(Context context,int slidViewHeight){
        SharedPreferences slidViewHeightSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        slidViewHeightSP.edit().putInt("setSlidViewHeight",slidViewHeight).commit();
    }
    /**获取高度，取值0-100*/
    public static int getSlidViewHeight(Context context){
        SharedPreferences slidViewHeightSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        return slidViewHeightSP.getInt("setSlidViewHeight",30);
    }
    public static void setSlidViewHideTime(Context context,int slidViewHideTime){
        SharedPreferences slidViewHideTimeSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        slidViewHideTimeSP.edit().putInt("setSlidViewHideTime",slidViewHideTime).commit();
    }
    public static int getSlidViewHideTime(Context context){
        SharedPreferences slidViewHideTimeSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        // The stored value is the delay in milliseconds passed to postDelayed, with a default of
        // 3000.
        return slidViewHideTimeSP.getInt("setSlidViewHideTime",3000);
    }
    public static void setSlidViewX(Context context,int slidViewX){
        SharedPreferences slidViewXSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        slidViewXSP.edit().putInt("setSlidViewX",slidViewX).commit();
    }
    public static int getSlidViewX(Context context){
        SharedPreferences slidViewXSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        return slidViewXSP.getInt("setSlidViewX",100);
    }
    public static void setLeftSlide(Context context,boolean left){
        SharedPreferences leftSlideSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        leftSlideSP.edit().putBoolean("setLeftSlide",left).commit();
        // Saving the side also destroys and rebuilds the window so x is recomputed, which means
        // this call shows the handle even if it was not showing.
        destoryFloatView(context);
        showFloatView(context);
    }
    public static boolean getLeftSlide(Context context){
        SharedPreferences leftSlideSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        return leftSlideSP.getBoolean("setLeftSlide",false);
    }
    public static void setVibrary(Context context,boolean hasVibrary){
        SharedPreferences vibrarySP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        vibrarySP.edit().putBoolean("setVibrary",hasVibrary).commit();
    }
    public static boolean getVibrary(Context context){
        SharedPreferences vibrarySP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        return vibrarySP.getBoolean("setVibrary",true);
    }
    public static void setSlidViewTop(Context context,int slidViewTop){
        SharedPreferences slidViewTopSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        slidViewTopSP.edit().putInt("setSlidViewTop",slidViewTop).commit();
    }
    public static int getSlidViewTop(Context context){
        SharedPreferences slidViewTopSP=context.getSharedPreferences("DataUtil_"+1,Context.MODE_PRIVATE);
        // The default of 0 leaves the handle vertically centred.
        return slidViewTopSP.getInt("setSlidViewTop",0);
    }
    /**只按照震动模式震动*/
    public static void onlyVibrate(Context context){
        try {
            // The Vibrator is fetched once and cached in a static field. Any failure is printed
            // and otherwise ignored, so touches still work without the 30 ms pulse.
            if(vibrator==null){
                vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
            }
            vibrator.vibrate(30);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private static float getAlpha(Context context){
        BigDecimal a=new BigDecimal(getSlidViewAlpha(context));
        BigDecimal topB=a.divide(new BigDecimal(100));
        return topB.floatValue();
    }
    private static void setHide(Context context){
        try {
            // Cancelling first keeps at most one pending hide, so only the delay from the last
            // call counts.
            if(runnable!=null){
                mHandler.removeCallbacks(runnable);
            }
            runnable=new Runnable() {
                @Override
                public void run() {
                    // Reads slidView when the timer fires, not when it was posted, so after a
                    // rebuild it hides the current view.
                    slidView.setAlpha(0f);
                }
            };
            mHandler.postDelayed(runnable, getSlidViewHideTime(context));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * In the code here, result is only ever called with true, once per touch-down.
     */
    public interface OnSlideViewListener{
        void result(boolean state);
    }
}
