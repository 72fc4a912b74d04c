/*
 * Styles itself in the constructor as centred, orange, 14sp bold text, and setScore decides
 * whether a score string is shown.
 */
package com.torlatro.fffccc.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

/**
 * A film's score ("8.5"). Shows itself when it gets a score and hides when there is none.
 */
public class ScoreView extends AppCompatTextView {

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#FF9C00"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Fake bold draws the regular typeface thicker instead of needing a bold font.
        getPaint().setFakeBoldText(true);
    }

    /**
     * Shows the score; an empty or zero score hides the view.
     */
    public void setScore(String score) {
        if (TextUtils.isEmpty(score) || isZero(score)) {
            setText("");
            // INVISIBLE keeps the view's space, so the layout around it does not shift.
            setVisibility(View.INVISIBLE);
        } else {
            setText(score);
            setVisibility(View.VISIBLE);
        }
    }

    private static boolean isZero(String score) {
        try {
            // "0", "0.0" and "-1" count as zero and hide the view. Text that is not a number, such
            // as "N/A", counts as non-zero and is shown as it is.
            return Float.parseFloat(score) <= 0f;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
