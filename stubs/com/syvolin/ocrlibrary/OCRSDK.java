package com.syvolin.ocrlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.sourceforge.tess4j.Tesseract;

import javax.imageio.ImageIO;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Replacement for the OCR library and its service (not served here): reads the text of an image
 * file with Tesseract (tess4j and the system's tesseract, Chinese and English) off the main
 * thread and hands it to the listener on the main thread; "" when it cannot be read (or init
 * found no language files: tesseract would crash the process without them).
 */
public class OCRSDK {

    private static final String LANGUAGE = "chi_sim+eng";
    private static final String[] TESSDATA_DIRS = {
            "/usr/share/tesseract-ocr/5/tessdata",
            "/usr/share/tesseract-ocr/4.00/tessdata",
            "/usr/share/tessdata",
            "/usr/local/share/tessdata"};

    private static OCRSDK mInstance;
    private String mDataPath;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private OCRSDK() {
    }

    public static OCRSDK getInstance() {
        if (mInstance == null) {
            mInstance = new OCRSDK();
        }
        return mInstance;
    }

    /**
     * 找到含中英文语言文件的 tessdata 目录：先看 TESSDATA_PREFIX，再看常见目录
     */
    public void init() {
        List<String> dirs = new ArrayList<>();
        String prefix = System.getenv("TESSDATA_PREFIX");
        if (prefix != null) {
            dirs.add(prefix);
            dirs.add(prefix + "/tessdata");
        }
        dirs.addAll(Arrays.asList(TESSDATA_DIRS));
        for (String dir : dirs) {
            if (new File(dir, "chi_sim.traineddata").isFile() && new File(dir, "eng.traineddata").isFile()) {
                mDataPath = dir;
                return;
            }
        }
    }

    /**
     * 识别图片文字，结果在主线程交给监听
     */
    public void startOCR(Context context, final String imagePath, final OnORCResultListener onORCResultListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = "";
                // 没有语言文件时 tesseract 会使进程崩溃，所以不识别
                if (mDataPath != null) {
                    try {
                        Tesseract tesseract = new Tesseract();
                        tesseract.setDatapath(mDataPath);
                        tesseract.setLanguage(LANGUAGE);
                        // 按内容读图：截图工具把 JPEG 数据存成 .png 文件
                        text = tesseract.doOCR(ImageIO.read(new File(imagePath))).trim();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                final String result = text;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onORCResultListener.result(result);
                    }
                });
            }
        }).start();
    }

    public interface OnORCResultListener {
        void result(String result);
    }
}
