package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.yyviewsdklibrary.R;

/**
 * 标题栏：返回、标题、菜单（布局属性 tb_title、tb_menu、tb_show_back）
 */
public class TitleBarView extends RelativeLayout {
    private ImageView mIdBack;
    private TextView mIdTitle;
    private TextView mIdMenu;
    private onItemClickListener mOnItemClickListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 颜色放在本身，这样 StateBarUtil.setPadding 加的顶部也是标题栏颜色
        setBackgroundResource(R.color.yy_title_bg);
        LayoutInflater.from(context).inflate(R.layout._yy_title_bar_view, this, true);
        mIdBack = findViewById(R.id.yy_id_back);
        mIdTitle = findViewById(R.id.yy_id_title);
        mIdMenu = findViewById(R.id.yy_id_menu);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mIdTitle.setText(ta.getString(R.styleable.TitleBarView_tb_title));
        String menu = ta.getString(R.styleable.TitleBarView_tb_menu);
        // tb_show_back defaults to true, unlike nd_switch. The back arrow shows unless the layout
        // turns it off.
        boolean showBack = ta.getBoolean(R.styleable.TitleBarView_tb_show_back, true);
        ta.recycle();
        // 没有菜单文字就不显示菜单
        if (TextUtils.isEmpty(menu)) {
            mIdMenu.setVisibility(View.GONE);
        } else {
            mIdMenu.setText(menu);
        }
        mIdBack.setVisibility(showBack ? View.VISIBLE : View.GONE);

        // Listeners are read at click time, so setOnItemClickListener may be called any time after
        // construction. Clicks with none set are dropped.
        mIdBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onBackClick(v);
                }
            }
        });
        mIdTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onTitleClick(v);
                }
            }
        });
        // A GONE view gets no clicks, so onMenuClick only fires when tb_menu was non-empty.
        mIdMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMenuClick(v);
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
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }
}
