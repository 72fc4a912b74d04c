/*
 * Draws every seat of the linked SeatSelectView as a small rectangle, scaling the whole grid to
 * this view's size, then outlines the part the main map is showing. It keeps no seat data of its
 * own: seats, selection and the visible fraction are read from SeatSelectView at each draw. It
 * must be linked through setSeatSelectView, which SeatSelectView.setThumView does, and it is
 * redrawn whenever that view invalidates it.
 */
package com.torlatro.fffccc.ticket.seat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfo;

/**
 * 座位图的缩略图：整张座位图缩小画在半透明底上，红框为座位图当前可见的区域。
 * 只在座位图大于其控件时显示，由 SeatSelectView 控制。
 */
public class SeatThumView extends View {

    private SeatSelectView seatSelectView;
    private final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int colorBackground;
    private final int colorAvailable;
    private final int colorSold;
    private final int colorSelected;

    public SeatThumView(Context context) {
        this(context, null);
    }

    public SeatThumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatThumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorBackground = ContextCompat.getColor(context, R.color.cinema_color_000000_alpha_50);
        colorAvailable = ContextCompat.getColor(context, R.color.white);
        colorSold = ContextCompat.getColor(context, R.color.color_999999);
        colorSelected = ContextCompat.getColor(context, R.color.color_FF5040);
        seatPaint.setStyle(Paint.Style.FILL);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        framePaint.setColor(colorSelected);
    }

    void setSeatSelectView(SeatSelectView seatSelectView) {
        this.seatSelectView = seatSelectView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(colorBackground);
        // The background is drawn even without a link or with an empty grid, and the early return
        // keeps the divisions below from dividing by zero.
        if (seatSelectView == null || seatSelectView.getRowCount() == 0 || seatSelectView.getColumnCount() == 0) {
            return;
        }
        // Cells stretch separately on each axis, so the thumbnail need not match the map's aspect;
        // 120 px and 10 columns give 12 px cells.
        float cellWidth = (float) getWidth() / seatSelectView.getColumnCount();
        float cellHeight = (float) getHeight() / seatSelectView.getRowCount();
        // A sixth of the smaller cell side, e.g. 2 px for 12 px cells.
        float inset = Math.min(cellWidth, cellHeight) / 6;
        for (SeatInfo seat : seatSelectView.getSeats()) {
            if (seatSelectView.isSelected(seat)) {
                seatPaint.setColor(colorSelected);
            } else if (seat.status == SeatInfo.STATUS_AVAILABLE) {
                seatPaint.setColor(colorAvailable);
            } else {
                seatPaint.setColor(colorSold);
            }
            // Placed by row and column alone, without the padding or label column of the main map.
            float left = seat.column * cellWidth;
            float top = seat.row * cellHeight;
            rect.set(left + inset, top + inset, left + cellWidth - inset, top + cellHeight - inset);
            canvas.drawRect(rect, seatPaint);
        }
        // Fractions of the full map are scaled to this view's size to place the frame.
        float[] visible = seatSelectView.getVisibleFraction();
        rect.set(visible[0] * getWidth(), visible[1] * getHeight(),
                (visible[0] + visible[2]) * getWidth(), (visible[1] + visible[3]) * getHeight());
        canvas.drawRect(rect, framePaint);
    }
}
