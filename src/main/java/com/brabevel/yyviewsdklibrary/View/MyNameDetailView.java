package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.R;

/**
 * 设置行：标题、可选的说明、可选的开关（布局属性 nd_title、nd_detail、nd_switch）
 */
public class MyNameDetailView extends LinearLayout {
    private TextView mIdTitle;
    private TextView mIdDetail;
    private Switch mIdSwitch;
    private onItemClickListener mOnItemClickListener;
    /** setChecked 从代码设置时不回调 onChecked */
    private boolean mFromCode;

    public MyNameDetailView(Context context) {
        this(context, null);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout._yy_name_detail_view, this, true);
        mIdTitle = findViewById(R.id.yy_id_title);
        mIdDetail = findViewById(R.id.yy_id_detail);
        mIdSwitch = findViewById(R.id.yy_id_switch);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyNameDetailView);
        mIdTitle.setText(ta.getString(R.styleable.MyNameDetailView_nd_title));
        String detail = ta.getString(R.styleable.MyNameDetailView_nd_detail);
        // nd_switch defaults to false, so the switch is hidden unless the layout asks for it.
        boolean showSwitch = ta.getBoolean(R.styleable.MyNameDetailView_nd_switch, false);
        ta.recycle();
        // A missing or empty nd_detail hides the line with GONE, which takes no space. No setter
        // shows it again later.
        if (TextUtils.isEmpty(detail)) {
            mIdDetail.setVisibility(View.GONE);
        } else {
            mIdDetail.setText(detail);
        }
        mIdSwitch.setVisibility(showSwitch ? View.VISIBLE : View.GONE);

        // The click goes on the whole row. The switch is a clickable child and takes its own
        // touches, so toggling it does not call onItemClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
        // Fires for user toggles and for setChecked. mFromCode is what tells them apart.
        mIdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mFromCode && mOnItemClickListener != null) {
                    mOnItemClickListener.onChecked(isChecked);
                }
            }
        });
    }

    public void setTitle(String title) {
        mIdTitle.setText(title);
    }

    /**
     * The flag is raised around the call because setChecked notifies the listener synchronously.
     * If the state is unchanged no callback fires at all. Call only on the main thread, since the
     * flag is not guarded.
     */
    public void setChecked(boolean checked) {
        mFromCode = true;
        mIdSwitch.setChecked(checked);
        mFromCode = false;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        /** 点击整行 */
        void onItemClick(View view);

        /** 用户拨动开关 */
        void onChecked(boolean checked);
    }
}
