package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brabevel.powertool.R;

/**
 * Replacement for the design library's BottomNavigationView (not served here): a horizontal
 * LinearLayout with one item (icon over title, label always shown) per entry of the menu named
 * by app:menu. A tap on an item that is not selected, or setSelectedItemId, reports the item to
 * the listener and, when the listener accepts it (or there is none), marks it checked and
 * selected. A long press on an item goes to the bar's own long-click listener.
 */
public class BottomNavigationView extends LinearLayout {

    private Menu mMenu;
    private OnNavigationItemSelectedListener mOnNavigationItemSelectedListener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        int menuId = typedArray.getResourceId(R.styleable.BottomNavigationView_menu, 0);
        typedArray.recycle();
        // PopupMenu 是取得空 Menu 的公开方式
        PopupMenu popupMenu = new PopupMenu(context, this);
        mMenu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(menuId, mMenu);

        // 选中蓝色，未选中灰色
        ColorStateList colors = new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{0xFF1E88E5, 0xFF757575});
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mMenu.size(); i++) {
            final MenuItem item = mMenu.getItem(i);
            LinearLayout itemView = new LinearLayout(context);
            itemView.setOrientation(VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(item.getIcon());
            iconView.setImageTintList(colors);
            itemView.addView(iconView, new LayoutParams(iconSize, iconSize));
            TextView titleView = new TextView(context);
            titleView.setText(item.getTitle());
            titleView.setTextSize(12);
            titleView.setTextColor(colors);
            titleView.setGravity(Gravity.CENTER);
            itemView.addView(titleView);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the item already selected does nothing here; the design library,
                    // with no reselect listener set, reports it to onNavigationItemSelected again.
                    if (!item.isChecked()) {
                        selectItem(item);
                    }
                }
            });
            itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return performLongClick();
                }
            });
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mOnNavigationItemSelectedListener = listener;
    }

    public void setSelectedItemId(int itemId) {
        // An id not in the menu hands null to selectItem; the design library ignores such an id.
        selectItem(mMenu.findItem(itemId));
    }

    private void selectItem(MenuItem item) {
        if (mOnNavigationItemSelectedListener != null && !mOnNavigationItemSelectedListener.onNavigationItemSelected(item)) {
            return;
        }
        // 先选中（单选组会取消其他项），再取消仍然选中的其他项
        item.setChecked(true);
        for (int i = 0; i < mMenu.size(); i++) {
            MenuItem other = mMenu.getItem(i);
            if (other != item && other.isChecked()) {
                other.setChecked(false);
            }
            getChildAt(i).setSelected(other == item);
        }
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
