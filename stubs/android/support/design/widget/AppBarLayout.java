package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the design library's AppBarLayout (not served here): a vertical LinearLayout
 * that tells its listeners how far it has moved up from where it was laid out as the views
 * holding it scroll (checked before each frame is drawn): 0 fully shown, negative as it scrolls
 * away, down to -height.
 */
public class AppBarLayout extends LinearLayout {

    private List<OnOffsetChangedListener> mListeners = new ArrayList<>();
    // Integer.MIN_VALUE: nothing reported yet, so the first frame reports the offset
    private int mLastOffset = Integer.MIN_VALUE;

    // 每帧绘制前检查位置（父布局滚动后会重绘）
    private ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            dispatchOffset();
            return true;
        }
    };

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        // Null and repeated listeners are added too in this stub, unlike the design library, which
        // skips them.
        mListeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        super.onDetachedFromWindow();
    }

    /**
     * 偏移 = -(各父布局的滚动距离之和)，限制在 [-高度, 0]
     */
    private void dispatchOffset() {
        int offset = 0;
        ViewParent parent = getParent();
        while (parent instanceof View) {
            offset -= ((View) parent).getScrollY();
            parent = parent.getParent();
        }
        offset = Math.max(-getHeight(), Math.min(0, offset));
        if (offset == mLastOffset) {
            return;
        }
        mLastOffset = offset;
        for (OnOffsetChangedListener listener : mListeners) {
            listener.onOffsetChanged(this, offset);
        }
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
