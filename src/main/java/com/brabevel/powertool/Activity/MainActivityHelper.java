package com.brabevel.powertool.Activity;

import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 底部导航栏的设置
 */
public class MainActivityHelper {

    /**
     * Keeps every item's label shown: each item is a child holding an icon and a title TextView.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        // Only children and grandchildren are walked; deeper TextViews are left as they are.
        // Called before the items exist, it does nothing.
        for (int i = 0; i < view.getChildCount(); i++) {
            View item = view.getChildAt(i);
            if (item instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) item;
                for (int j = 0; j < group.getChildCount(); j++) {
                    if (group.getChildAt(j) instanceof TextView) {
                        group.getChildAt(j).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
