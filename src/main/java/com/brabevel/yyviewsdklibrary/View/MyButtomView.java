package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.R;

/**
 * 弹窗底栏：取消、标题、确定（布局属性 bv_title）
 */
public class MyButtomView extends LinearLayout {
    private TextView mIdTitle;
    private onItemClickListener mOnItemClickListener;

    public MyButtomView(Context context) {
        this(context, null);
    }

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout._yy_buttom_view, this, true);
        mIdTitle = findViewById(R.id.yy_id_title);
        // With the one-argument constructor attrs is null and bv_title reads as null, so the title
        // starts empty. The TypedArray must be recycled.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyButtomView);
        mIdTitle.setText(ta.getString(R.styleable.MyButtomView_bv_title));
        ta.recycle();

        // The listener is read at click time, so it can be set after construction. Clicks before
        // then are dropped.
        findViewById(R.id.yy_id_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCancelClick(v);
                }
            }
        });
        findViewById(R.id.yy_id_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onSureClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        mIdTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onCancelClick(View view);

        void onSureClick(View view);
    }
}
