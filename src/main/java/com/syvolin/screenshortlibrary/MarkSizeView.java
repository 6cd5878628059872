package com.syvolin.screenshortlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 截图选区：整屏蒙上 unmarkedColor，手指拖出一个矩形，抬起即确认（onConfirm(Rect)）；
 * 矩形用屏幕坐标，和全屏截图的像素对应
 */
public class MarkSizeView extends View {
    /** 选区，屏幕坐标 */
    private Rect mRect = new Rect();
    private int mStartX;
    private int mStartY;
    /**
     * ARGB: black at alpha 0x99, i.e. 153 of 255, about 60% cover.
     */
    private int mUnmarkedColor = 0x99000000;
    private Paint mMaskPaint = new Paint();
    private Paint mBorderPaint = new Paint();
    private int[] mLocation = new int[2];
    private onClickListener mOnClickListener;

    public MarkSizeView(Context context) {
        this(context, null);
    }

    public MarkSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(mUnmarkedColor);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setmOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /** 预设一个选区（屏幕坐标） */
    public void setRect(Rect rect) {
        // Expects screen coordinates with left <= right and top <= bottom. A rect with its corners
        // reversed counts as empty and draws as full mask.
        mRect.set(rect);
        invalidate();
    }

    /** 清空选区 */
    public void reset() {
        mRect.setEmpty();
        invalidate();
    }

    public void setUnmarkedColor(int unmarkedColor) {
        mUnmarkedColor = unmarkedColor;
        mMaskPaint.setColor(unmarkedColor);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed while disabled.
        if (!isEnabled()) {
            return false;
        }
        // Raw coordinates are screen coordinates, so the rectangle lines up with a full-screen
        // capture wherever this view sits. onDraw converts them back.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                // A zero-size rect at the start point keeps the full mask shown until the finger
                // moves.
                mRect.set(x, y, x, y);
                if (mOnClickListener != null) {
                    mOnClickListener.onTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // min/max order the corners, so dragging up or left still gives left <= right and
                // top <= bottom.
                mRect.set(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y));
                break;
            case MotionEvent.ACTION_UP:
                mRect.set(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y));
                if (mOnClickListener != null) {
                    // isEmpty is true when width or height is zero, so a purely horizontal or
                    // vertical drag also cancels.
                    if (mRect.isEmpty()) {
                        // 只点了一下，没有拖出区域
                        mOnClickListener.onCancel();
                    } else {
                        // A copy, so the next touch cannot change the rect already handed out.
                        mOnClickListener.onConfirm(new Rect(mRect));
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (mRect.isEmpty()) {
            canvas.drawRect(0, 0, w, h, mMaskPaint);
            return;
        }
        // 屏幕坐标换成本 View 的坐标
        getLocationOnScreen(mLocation);
        Rect r = new Rect(mRect);
        r.offset(-mLocation[0], -mLocation[1]);
        // 选区外四块蒙层
        canvas.drawRect(0, 0, w, r.top, mMaskPaint);
        canvas.drawRect(0, r.bottom, w, h, mMaskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mMaskPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, mMaskPaint);
        canvas.drawRect(r, mBorderPaint);
    }

    /**
     * 手绘路径（保存路径上的点）
     */
    public static class GraphicPath {
        public List<Point> points = new ArrayList<>();
    }

    public interface onClickListener {
        void onConfirm(GraphicPath path);

        void onConfirm(Rect rect);

        void onCancel();

        /** 开始拖动 */
        void onTouch();
    }
}
