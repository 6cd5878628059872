/*
 * Static helpers that return a random int in an inclusive range and parse text to int or float.
 * The parsers return 0 when the text is null, empty or unparseable.
 */
package com.syvolin.intentsdklibrary.Utils;

import android.text.TextUtils;

import java.util.Random;

public class MathUtils {

    /**
     * 给定区间 取得范围内的随机值
     *
     * @param start
     * @param end
     * @return
     */
    public static int randomNum(int start, int end) {
        Random rand = new Random();
        // The bound end - start + 1 makes both ends reachable: start 3 and end 5 give bound 3, so
        // the result is 3, 4 or 5. If end is below start, the bound is zero or negative and
        // nextInt throws IllegalArgumentException.
        int x = rand.nextInt(end - start + 1) + start;
        return x;
    }


    public static int getIntValue(String value) {
        int result = 0;
        if (TextUtils.isEmpty(value))
            return 0;
        try {
            result = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // A parse failure is only printed, so result keeps its initial 0.
            e.printStackTrace();
        }
        return result;
    }

    public static float getFloat(String value) {
        float f = 0;
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            f = Float.parseFloat(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }


}
