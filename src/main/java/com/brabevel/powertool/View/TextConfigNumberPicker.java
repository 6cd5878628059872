package com.brabevel.powertool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.brabevel.powertool.R;

import java.util.Locale;

/**
 * 两位数的时间选择器：0 到 picker_max（时为 23，分和秒为 59），显示为 "00"、"07" 这样的形式。
 */
public class TextConfigNumberPicker extends NumberPicker {

    public TextConfigNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextConfigNumberPicker);
        // When picker_max is absent, the default 59 suits minutes and seconds. Hours must set 23
        // in the layout.
        int max = typedArray.getInt(R.styleable.TextConfigNumberPicker_picker_max, 59);
        typedArray.recycle();
        String[] values = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            values[i] = String.format(Locale.US, "%02d", i);
        }
        setMinValue(0);
        setMaxValue(max);
        // setMaxValue must come first, because NumberPicker checks the array length against the
        // current range.
        setDisplayedValues(values);
    }

    /**选中某个值，如 "07"*/
    public void showValue(String value) {
        // "07" gives 7. A null value or a non-digit string throws.
        setValue(Integer.parseInt(value.trim()));
    }

    /**当前选中的值，两位数，如 "07"*/
    public String getNowValue() {
        return String.format(Locale.US, "%02d", getValue());
    }
}
