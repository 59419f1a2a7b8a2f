package com.zenlemex.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class StrUtils {

    /**
     * Shows text in the view with the characters from start (inclusive) to end (exclusive) in
     * color, given as "#RRGGBB".
     */
    public static void setForegroundColor(TextView view, String text, int start, int end, String color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }
}
