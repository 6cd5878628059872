package com.brabevel.powertool.Util;

import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Bean.AppBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 异步读取已安装应用：列表经 EventBus 发出，由 MyApp 在主线程交给 mOnAppListListener。
 */
public class LoopUtils {

    public static OnAppListListener mOnAppListListener;

    public static void getAllAPP(OnAppListListener onAppListListener) {
        // The listener is static. A second call before the first list arrives replaces it, so both
        // results reach the newer listener.
        mOnAppListListener = onAppListListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The app list is read on a new thread, off the main thread.
                List<AppBean> list = ApplicationInfoUtil.getAllApp(MyApp.getContext());
                // The List itself is posted, so subscribers match it by type List.
                EventBus.getDefault().post(list);
            }
        }).start();
    }

    public interface OnAppListListener {
        void result(List<AppBean> list);
    }
}
