/*
 * Starts screen-text recognition either on a region the user drags out (rect) or on the whole
 * screen (full). Both follow the same path: the capture SDK saves a screenshot under a fresh id
 * from TimeUtils.createID(), and on success the OCR SDK reads the saved file. The recognized text
 * is then stored in DataUtil.OCRResult before OCRResultActivity is started to display it. The
 * activity reads that shared field in onCreate, so it must be written before the start.
 */
package com.brabevel.powertool.OCR;

import android.content.Intent;

import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.syvolin.ocrlibrary.OCRSDK;
import com.syvolin.screenshortlibrary.ShortCutSDK;
import com.brabevel.powertool.AD.MyApp;
import com.brabevel.powertool.Util.DataUtil;
import com.brabevel.powertool.Util.TimeUtils;

public class OCRUtils {

    //Rect OCR
    public static void rect() {
        ToastUtil.warning("请拖动选择目标图片！");
        ShortCutSDK.getInstance().cutByRect(MyApp.getContext(), TimeUtils.createID(), new ShortCutSDK.OnCutRectListener() {
            @Override
            public void result(boolean isSuc, String path) {
                // Only a successful capture's path goes on to OCR. The failure toast covers the
                // capture step alone, since the OCR callback carries just a result string.
                if (isSuc) {
                    OCRSDK.getInstance().startOCR(MyApp.getInstance(), path, new OCRSDK.OnORCResultListener() {
                        @Override
                        public void result(String result) {

                            DataUtil.OCRResult = result;
                            ToastUtil.success("识别成功！");
                            Intent intent = new Intent(MyApp.getContext(), OCRResultActivity.class);
                            // NEW_TASK is needed because the start comes from an application
                            // context rather than an activity. CLEAR_TOP removes any screens
                            // stacked above an existing result screen in its task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MyApp.getContext().startActivity(intent);
                        }
                    });

                } else {
                    ToastUtil.err("识别失败！");
                }
            }
        });
    }


    //Full OCR
    public static void full() {
        // Same flow as rect, but it captures the full screen and shows no prompt first.
        ShortCutSDK.getInstance().cutFull(MyApp.getContext(), TimeUtils.createID(), new ShortCutSDK.OnCutFullListener() {
            @Override
            public void result(boolean isSuc, String path) {

                if (isSuc) {
                    OCRSDK.getInstance().startOCR(MyApp.getInstance(), path, new OCRSDK.OnORCResultListener() {
                        @Override
                        public void result(String result) {

                            DataUtil.OCRResult = result;
                            ToastUtil.success("识别成功！");
                            Intent intent = new Intent(MyApp.getContext(), OCRResultActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            MyApp.getContext().startActivity(intent);
                        }
                    });

                } else {
                    ToastUtil.err("识别失败！");
                }
            }
        });
    }
}
