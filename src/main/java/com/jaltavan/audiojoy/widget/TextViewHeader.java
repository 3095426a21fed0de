/*
 * Header text view that sets its padding, text size and bold typeface in code, so layouts need no
 * attributes for them.
 */
package com.jaltavan.audiojoy.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jaltavan.audiojoy.utils.TextFormattingUtils;

/**
 * A bold section title above a list.
 */
public class TextViewHeader extends AppCompatTextView {

    public TextViewHeader(Context context) {
        this(context, null);
    }

    public TextViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 12 dp to pixels: on a density-2.0 screen that is 24 px, with 12 px at the
        // bottom after halving.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding / 2);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTypeface(TextFormattingUtils.getBoldTypeface(context));
    }

    public void setHeaderText(String text) {
        setText(text);
    }
}
