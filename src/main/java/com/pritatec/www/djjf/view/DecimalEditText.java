package com.pritatec.www.djjf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import com.pritatec.www.djjf.R;
import org.apache.commons.lang3.ArrayUtils;

public class DecimalEditText extends AppCompatEditText {
    private int decimalPlaces;

    public DecimalEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.decimalPlaces = 2;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DecimalEditText);
        // Index 0 is the first attribute of the DecimalEditText styleable. The default is 2 places
        // when it is unset.
        this.decimalPlaces = a.getInt(0, 2);
        a.recycle();
        this.initFilter();
    }

    public DecimalEditText(Context context) {
        this(context, (AttributeSet) null, R.attr.editTextStyle);
    }

    public DecimalEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    private void initFilter() {
        // a leading "." becomes "0.", and no more digits than decimalPlaces follow the point
        InputFilter decimalFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String str = dest.toString();
                // Only when the field is empty and the typed text is exactly ".".
                if (source.equals(".") && str.length() == 0) {
                    return "0.";
                } else {
                    // Returning "" drops the input and null keeps it. For example, with 2 places
                    // and "12.34", typing a digit anywhere after the point would give 3 decimal
                    // digits > 2, so it is rejected. Typing before the point is allowed.
                    String result = str.substring(0, dstart) + source.subSequence(start, end) + str.substring(dend);
                    int point = result.indexOf(".");
                    return str.contains(".") && point >= 0 && result.length() - point - 1 > DecimalEditText.this.decimalPlaces ? "" : null;
                }
            }
        };
        // Appended to the existing filters, such as a maxLength from XML, instead of replacing
        // them.
        this.setFilters(ArrayUtils.add(this.getFilters(), decimalFilter));
    }

    public int getDecimalNumber() {
        return this.decimalPlaces;
    }

    /**
     * The filter reads this field on each input, so a change applies to the next keystroke.
     */
    public void setDecimalNumber(int decimalNumber) {
        this.decimalPlaces = decimalNumber;
    }
}
