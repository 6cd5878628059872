package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Replacement for appcompat-v7's Toolbar (not served here): the platform android.widget.Toolbar.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
