/*
 * Draws a row of five star icons for a score string on a 0–10 scale. setScore stores the string
 * and invalidates. onDraw then parses it, rounds and halves it into a star count in half-star
 * steps, and drawScoreBitmap picks a full, half or empty icon for each slot. Empty scores and
 * scores outside (0, 10] draw five "no score" icons instead. onMeasure sizes the view to one icon
 * tall plus 6 and, unless the width is exact, five slots wide plus padding.
 */
package com.torlatro.fffccc.film.detail.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.torlatro.fffccc.R;

public class StarScoreView extends View {

    /**
     * Raw text from setScore, parsed on every draw; non-numeric text makes Float.valueOf throw
     * inside onDraw.
     */
    private String score;

    private Paint mPaint;

    private Bitmap mScoreBitmap;
    private Bitmap mHalfScoreBitmap;
    private Bitmap mUnScoreBitmap;
    private Bitmap mNoScoreBitmap;

    /**
     * Vertical shift for full stars and extra gap per slot; both start at 0.
     */
    private int offsetHeight = 0;
    private int offsetWidth = 0;
    /**
     * Slot stride in pixels, set in onDraw from the full-star bitmap before any slot is drawn.
     */
    private int width;

    public StarScoreView(Context context) {
        super(context);
        init(context, null);
    }

    public StarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StarScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mScoreBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.movie_info_icon_star_score);
        mUnScoreBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.movie_info_icon_star_unscore);
        mHalfScoreBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.movie_info_icon_star_half_score);
        mNoScoreBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.movie_info_icon_star_score_no);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // measure view's size here
        int width = widthSize;
        int height;
        int leftPadding = getPaddingLeft();
        int rightPadding = getPaddingRight();
        // Height ignores heightMeasureSpec and padding.
        height = mScoreBitmap.getHeight() + 6;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // if specMode is unspecified or atmost, we set the width by ourselves.
            int expectWidth;
            // For example, 20-pixel stars, offsetWidth 0 and 8 pixels of padding on each side give
            // 116. Under AT_MOST 300 the width is 116; if the spec size is smaller, the spec size
            // is kept.
            expectWidth = (mUnScoreBitmap.getWidth() + offsetWidth) * 5 + leftPadding + rightPadding;
            if (expectWidth <= widthSize) {
                width = expectWidth;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScoreBitmap == null || mUnScoreBitmap == null) {
            return;
        }
        width = mScoreBitmap.getWidth() + offsetWidth;
        // A value of 0 or less, a value above 10 or empty text falls through to the "no score"
        // row.
        if (!TextUtils.isEmpty(score) && Float.valueOf(score) > 0 && Float.valueOf(score) <= 10) {
            double star = toStarCount(score);
            drawScoreBitmap(canvas, star);
        } else {
            if (mNoScoreBitmap != null) {
                for (int i = 0; i < 5; i++) {
                    canvas.drawBitmap(mNoScoreBitmap, width * i, 0, mPaint);
                }
            }
        }
    }

    private double toStarCount(final String score) {
        // Rounds to the nearest whole point and then halves: 7.3 gives 3.5 stars, 9.6 gives 5 and
        // 0.2 gives 0. Results are exact multiples of 0.5 from 0 to 5, so the equality tests in
        // drawScoreBitmap match exactly.
        int rounded = Math.round(Float.valueOf(score));
        return rounded / 2f;
    }

    /**
     * Fills the slots left to right at x = width * index. Whole stars get the full icon, then one
     * half or empty icon covers the fraction, and empty icons fill the rest. Full icons are drawn
     * at y offsetHeight, and the others at 0, except the 4.5 half icon.
     */
    private void drawScoreBitmap(Canvas canvas, double star) {
        if (star == 0 || star == 0.5) {
            if (star == 0) {
                canvas.drawBitmap(mUnScoreBitmap, 0, 0, mPaint);
            } else {
                canvas.drawBitmap(mHalfScoreBitmap, 0, 0, mPaint);
            }
            for (int i = 1; i < 5; i++) {
                canvas.drawBitmap(mUnScoreBitmap, width * i, 0, mPaint);
            }
        } else if (star == 1 || star == 1.5) {
            canvas.drawBitmap(mScoreBitmap, 0, offsetHeight, mPaint);
            if (star == 1) {
                canvas.drawBitmap(mUnScoreBitmap, width, 0, mPaint);
            } else {
                canvas.drawBitmap(mHalfScoreBitmap, width, 0, mPaint);
            }
            for (int i = 2; i < 5; i++) {
                canvas.drawBitmap(mUnScoreBitmap, width * i, 0, mPaint);
            }
        } else if (star == 2 || star == 2.5) {
            canvas.drawBitmap(mScoreBitmap, 0, offsetHeight, mPaint);
            canvas.drawBitmap(mScoreBitmap, width, offsetHeight, mPaint);
            if (star == 2) {
                canvas.drawBitmap(mUnScoreBitmap, width * 2, 0, mPaint);
            } else {
                canvas.drawBitmap(mHalfScoreBitmap, width * 2, 0, mPaint);
            }
            canvas.drawBitmap(mUnScoreBitmap, width * 3, 0, mPaint);
            canvas.drawBitmap(mUnScoreBitmap, width * 4, 0, mPaint);
        } else if (star == 3 || star == 3.5) {
            for (int i = 0; i < 3; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
            if (star == 3) {
                canvas.drawBitmap(mUnScoreBitmap, width * 3, 0, mPaint);
            } else {
                canvas.drawBitmap(mHalfScoreBitmap, width * 3, 0, mPaint);
            }
            canvas.drawBitmap(mUnScoreBitmap, width * 4, 0, mPaint);
        } else if (star == 4 || star == 4.5) {
            for (int i = 0; i < 4; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
            if (star == 4) {
                canvas.drawBitmap(mUnScoreBitmap, width * 4, 0, mPaint);
            } else {
                canvas.drawBitmap(mHalfScoreBitmap, width * 4, offsetHeight, mPaint);
            }
        } else if (star == 5) {
            for (int i = 0; i < 5; i++) {
                canvas.drawBitmap(mScoreBitmap, width * i, offsetHeight, mPaint);
            }
        }
    }

    public void setScore(String score) {
        this.score = score;
        invalidate();
    }
}
