package com.brabevel.powertool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.powertool.R;

/**
 * 权限行：左边权限名（布局属性 per_name），右边授权状态；点击时报告当前显示的状态。
 */
public class MyPerssionView extends LinearLayout {
    private TextView mIdName;
    private TextView mIdState;
    /**
     * The row shows "未授权" until showType is called.
     */
    private ShowType mShowType = ShowType.NO;
    private onItemClickListener mOnItemClickListener;

    public MyPerssionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_my_perssion, this);
        mIdName = findViewById(R.id.id_per_name);
        mIdState = findViewById(R.id.id_per_state);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyPerssionView);
        // When per_name is absent from the layout, the text is null and the name stays empty.
        mIdName.setText(typedArray.getString(R.styleable.MyPerssionView_per_name));
        typedArray.recycle();

        showType(mShowType);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // This reports only the state last passed to showType; it does not check the
                    // permission. Callers must check again and call showType.
                    mOnItemClickListener.onItemClick(mShowType);
                }
            }
        });
    }

    /**显示授权状态*/
    public void showType(ShowType showType) {
        mShowType = showType;
        // Any value other than YES, including null, shows as not granted.
        if (showType == ShowType.YES) {
            mIdState.setText("已授权");
            mIdState.setTextColor(getResources().getColor(R.color.app_utils_per_yes));
        } else {
            mIdState.setText("未授权");
            mIdState.setTextColor(getResources().getColor(R.color.app_utils_per_no));
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(ShowType type);
    }

    public enum ShowType {
        YES, NO
    }
}
