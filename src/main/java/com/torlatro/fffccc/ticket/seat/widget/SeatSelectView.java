/*
 * Draws a seat grid with row labels, turns taps into selection changes and drags into scroll
 * offsets, and reports selection changes to an OnSeatChangeListener. setSeats builds grid and
 * rowNames, which onDraw, onTap and seatGroup read; offsetX and offsetY are kept inside the map by
 * clampOffset and turned into a drawing origin by originX and originY. Every selection or scroll
 * change invalidates this view and the attached SeatThumView, which reads seats, selection and the
 * visible fraction back from here. Selection lives in selectedSeats in pick order, and setSeats
 * clears it.
 */
package com.torlatro.fffccc.ticket.seat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 座位图。座位按 row/column 画在格子里，左侧是排号。图比控件大时可拖动，缩略图（SeatThumView）
 * 显示当前可见的区域。点击可选座位选中或取消；情侣座两个座位一起选中、一起取消；
 * 已选座位数不能超过 maxSelectCount。
 */
public class SeatSelectView extends View {

    public interface OnSeatChangeListener {
        /**
         * 选中的座位有变化
         *
         * @param selectedSeats 当前选中的座位，按选中顺序
         * @param fromTap       true 为用户点击座位，false 为自动选座
         */
        void onSeatsChanged(List<SeatInfo> selectedSeats, boolean fromTap);

        /**
         * 点击的座位会让已选座位数超过上限，未选中
         */
        void onOverLimit(int maxCount);
    }

    /**
     * Sizes in pixels, from dp values multiplied by screen density in the constructor.
     */
    private final float cellSize;
    private final float seatInset;
    private final float labelWidth;
    private final float padding;

    private final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for each seat in onDraw, so drawing allocates no rectangles.
     */
    private final RectF seatRect = new RectF();

    private final int colorAvailable;
    private final int colorBorder;
    private final int colorSold;
    private final int colorSelected;
    private final int colorLover;
    private final int colorLabel;

    /**
     * Seats as given to setSeats; getSeats hands this same list to the thumbnail.
     */
    private List<SeatInfo> seats = new ArrayList<>();
    /**
     * Selected seats in pick order; entries are objects taken from seats, and onTap, drawSeat and
     * the thumbnail test membership on it.
     */
    private final List<SeatInfo> selectedSeats = new ArrayList<>();
    /**
     * grid[row][column] is the seat in that cell, or null for a cell without a seat; rebuilt by
     * setSeats.
     */
    private SeatInfo[][] grid = new SeatInfo[0][0];
    /**
     * Label of each row, taken from the first seat met in that row; a null entry draws no label.
     */
    private String[] rowNames = new String[0];
    private int rowCount;
    private int columnCount;
    /**
     * Stays 4 until setMaxSelectCount changes it.
     */
    private int maxSelectCount = 4;

    /**
     * How far the map is scrolled right and down, in pixels; clampOffset keeps each between 0 and
     * the amount the map exceeds the view.
     */
    private float offsetX;
    private float offsetY;

    private OnSeatChangeListener listener;
    private SeatThumView thumView;
    private final GestureDetector gestureDetector;

    public SeatSelectView(Context context) {
        this(context, null);
    }

    public SeatSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        cellSize = 32 * density;
        seatInset = 3 * density;
        labelWidth = 24 * density;
        padding = 12 * density;

        colorAvailable = ContextCompat.getColor(context, R.color.white);
        colorBorder = ContextCompat.getColor(context, R.color.color_BBBBBB);
        colorSold = ContextCompat.getColor(context, R.color.color_DDDDDD);
        colorSelected = ContextCompat.getColor(context, R.color.color_FF5040);
        colorLover = ContextCompat.getColor(context, R.color.color_E84F89);
        colorLabel = ContextCompat.getColor(context, R.color.color_999999);

        seatPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        labelPaint.setColor(colorLabel);
        // scaledDensity makes the labels follow the user's font scale setting.
        labelPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what lets GestureDetector go on to report scrolls
                // and taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous position minus the current one, so dragging left gives
                // a positive value, raises offsetX and moves the map left.
                scrollMap(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnSeatChangeListener(OnSeatChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 缩略图从这里读取座位和可见区域
     */
    public void setThumView(SeatThumView thumView) {
        this.thumView = thumView;
        // The back-link lets the thumbnail pull seats and the visible area; updateThumView then
        // sets its visibility for the current size.
        thumView.setSeatSelectView(this);
        updateThumView();
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * 设置座位图，清空已选座位，回到左上角
     */
    public void setSeats(List<SeatInfo> seatList, int rowCount, int columnCount) {
        // A null list becomes an empty one so later loops need no null check; otherwise the
        // caller's list is kept, not copied.
        this.seats = seatList == null ? new ArrayList<>() : seatList;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        // Negative counts make these array allocations throw.
        grid = new SeatInfo[rowCount][columnCount];
        rowNames = new String[rowCount];
        for (SeatInfo seat : seats) {
            // Seats outside the grid stay in seats but get no cell, so this view cannot draw or
            // tap them; with two seats in one cell the later one wins.
            if (seat.row >= 0 && seat.row < rowCount && seat.column >= 0 && seat.column < columnCount) {
                grid[seat.row][seat.column] = seat;
                if (rowNames[seat.row] == null) {
                    rowNames[seat.row] = seat.rowName;
                }
            }
        }
        // The old selection refers to the previous seat objects, so it is dropped; no listener
        // call is made here.
        selectedSeats.clear();
        offsetX = 0;
        offsetY = 0;
        clampOffset();
        invalidate();
        updateThumView();
    }

    public List<SeatInfo> getSeats() {
        return seats;
    }

    public List<SeatInfo> getSelectedSeats() {
        // A new list on each call; changing it leaves selectedSeats untouched.
        return new ArrayList<>(selectedSeats);
    }

    public boolean hasLoverSeat() {
        for (SeatInfo seat : seats) {
            if (seat.loverFlag != SeatInfo.LOVER_NONE) {
                return true;
            }
        }
        return false;
    }

    /**
     * 用自动选座推荐的座位替换当前选择。推荐中不在座位图里或已售出的座位被跳过。
     */
    public void selectSeats(List<SeatInfo> recommended) {
        // Replaces rather than merges; maxSelectCount is not checked and lover partners are not
        // added, so the selection follows the recommendation as given.
        selectedSeats.clear();
        if (recommended != null) {
            for (SeatInfo wanted : recommended) {
                for (SeatInfo seat : seats) {
                    // isSameSeat compares ids, so recommended beans need not be the objects in
                    // seats; a recommendation listed twice is added once.
                    if (seat.isSameSeat(wanted) && seat.status == SeatInfo.STATUS_AVAILABLE
                            && !selectedSeats.contains(seat)) {
                        selectedSeats.add(seat);
                        break;
                    }
                }
            }
        }
        invalidate();
        updateThumView();
        if (listener != null) {
            // false marks the change as auto-selection, and it fires even when nothing matched.
            listener.onSeatsChanged(getSelectedSeats(), false);
        }
    }

    /**
     * 取消选中一个座位（情侣座连同另一个座位）
     */
    public void unselectSeat(SeatInfo seat) {
        // Ignoring a seat that isn't selected keeps the listener from firing without a change.
        if (!selectedSeats.contains(seat)) {
            return;
        }
        // Removes the lover partner too, but seatGroup includes a partner only while it is
        // available.
        selectedSeats.removeAll(seatGroup(seat));
        invalidate();
        updateThumView();
        if (listener != null) {
            listener.onSeatsChanged(getSelectedSeats(), true);
        }
    }

    boolean isSelected(SeatInfo seat) {
        return selectedSeats.contains(seat);
    }

    int getRowCount() {
        return rowCount;
    }

    int getColumnCount() {
        return columnCount;
    }

    /**
     * Row-label column plus one cell per column, with padding on both sides; at density 2, 10
     * columns give 48 + 640 + 48 = 736 px.
     */
    float getMapWidth() {
        return labelWidth + columnCount * cellSize + padding * 2;
    }

    /**
     * No label here, only cells and padding; at density 2, 8 rows give 512 + 48 = 560 px.
     */
    float getMapHeight() {
        return rowCount * cellSize + padding * 2;
    }

    /**
     * 当前可见区域在整张座位图中的位置：左、上、宽、高，都是占整图的比例
     */
    float[] getVisibleFraction() {
        // Example: a 736 px map in a 368 px view scrolled to offsetX 184 gives left 184 / 736 =
        // 0.25 and width 0.5; when the map fits, originX is positive, so left is 0 and width is
        // capped at 1.
        float mapWidth = getMapWidth();
        float mapHeight = getMapHeight();
        float left = Math.max(0, -originX()) / mapWidth;
        float top = Math.max(0, -originY()) / mapHeight;
        float width = Math.min(1f, getWidth() / mapWidth);
        float height = Math.min(1f, getHeight() / mapHeight);
        return new float[]{left, top, width, height};
    }

    boolean isMapLargerThanView() {
        // False before layout, while getWidth() is still 0, so the thumbnail stays hidden until
        // the view has a size.
        return getWidth() > 0 && (getMapWidth() > getWidth() || getMapHeight() > getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes how far the map can scroll, so the offsets are re-clamped.
        clampOffset();
        updateThumView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops a scrolling parent from taking over the gesture, so drags move the map rather than
        // the parent.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Events the detector does not handle fall back to View's default handling.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float originX = originX();
        float originY = originY();
        // Half of descent plus ascent is negative; subtracting it lowers the baseline so the label
        // is vertically centred in its cell.
        float textOffset = (labelPaint.descent() + labelPaint.ascent()) / 2;
        for (int row = 0; row < rowCount; row++) {
            float top = originY + padding + row * cellSize;
            if (rowNames[row] != null) {
                canvas.drawText(rowNames[row], originX + padding + labelWidth / 2, top + cellSize / 2 - textOffset, labelPaint);
            }
            for (int column = 0; column < columnCount; column++) {
                SeatInfo seat = grid[row][column];
                if (seat == null) {
                    continue;
                }
                // Cell x is origin plus padding, the label column and the preceding cells;
                // seatInset shrinks the seat inside its cell and doubles as the corner radius.
                float left = originX + padding + labelWidth + column * cellSize;
                seatRect.set(left + seatInset, top + seatInset, left + cellSize - seatInset, top + cellSize - seatInset);
                drawSeat(canvas, seat, seatRect, seatInset);
            }
        }
    }

    /**
     * Selection takes colour priority over status; only free, unselected seats get an outline,
     * colorLover for either lover half and colorBorder otherwise.
     */
    private void drawSeat(Canvas canvas, SeatInfo seat, RectF rect, float radius) {
        if (selectedSeats.contains(seat)) {
            seatPaint.setColor(colorSelected);
        } else if (seat.status == SeatInfo.STATUS_AVAILABLE) {
            seatPaint.setColor(colorAvailable);
        } else {
            seatPaint.setColor(colorSold);
        }
        canvas.drawRoundRect(rect, radius, radius, seatPaint);
        if (seat.status == SeatInfo.STATUS_AVAILABLE && !selectedSeats.contains(seat)) {
            strokePaint.setColor(seat.loverFlag == SeatInfo.LOVER_NONE ? colorBorder : colorLover);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }

    /**
     * 图比控件小时居中，否则从偏移量处开始画
     */
    private float originX() {
        // When the map fits it is centred and offsetX is ignored; a 300 px map in a 400 px view
        // starts at 50 px.
        float mapWidth = getMapWidth();
        return mapWidth <= getWidth() ? (getWidth() - mapWidth) / 2 : -offsetX;
    }

    private float originY() {
        float mapHeight = getMapHeight();
        return mapHeight <= getHeight() ? (getHeight() - mapHeight) / 2 : -offsetY;
    }

    private void scrollMap(float dx, float dy) {
        // No bounds are applied here; clampOffset right after keeps the offsets valid.
        offsetX += dx;
        offsetY += dy;
        clampOffset();
        invalidate();
        updateThumView();
    }

    private void clampOffset() {
        // The upper limit is map size minus view size; when the map fits that is negative and the
        // outer max pins the offset to 0. Example: map 736, view 368, offsetX 500 becomes 368.
        offsetX = Math.max(0, Math.min(offsetX, getMapWidth() - getWidth()));
        offsetY = Math.max(0, Math.min(offsetY, getMapHeight() - getHeight()));
    }

    private void onTap(float x, float y) {
        // Inverts the drawing maths to find the cell; floor keeps taps left of or above the grid
        // negative instead of rounding them to 0. At density 2 with origin 0, x = 140 gives (140 -
        // 24 - 48) / 64 = 1.06, column 1.
        int column = (int) Math.floor((x - originX() - padding - labelWidth) / cellSize);
        int row = (int) Math.floor((y - originY() - padding) / cellSize);
        if (row < 0 || row >= rowCount || column < 0 || column >= columnCount) {
            return;
        }
        SeatInfo seat = grid[row][column];
        // Empty cells and sold or locked seats ignore taps; selection never changes status, so a
        // selected seat reaches the toggle below.
        if (seat == null || seat.status != SeatInfo.STATUS_AVAILABLE) {
            return;
        }
        List<SeatInfo> group = seatGroup(seat);
        if (selectedSeats.contains(seat)) {
            // Tapping either half of a selected lover pair removes both.
            selectedSeats.removeAll(group);
        } else {
            // The limit counts the whole group: with max 4 and 3 selected, a lover pair would make
            // 5 and is refused, while a normal seat is allowed.
            if (selectedSeats.size() + group.size() > maxSelectCount) {
                if (listener != null) {
                    listener.onOverLimit(maxSelectCount);
                }
                return;
            }
            selectedSeats.addAll(group);
        }
        invalidate();
        updateThumView();
        if (listener != null) {
            listener.onSeatsChanged(getSelectedSeats(), true);
        }
    }

    /**
     * 情侣座返回左右两个座位，其他座位只返回自己
     */
    private List<SeatInfo> seatGroup(SeatInfo seat) {
        // The partner is the next column for a left half and the previous one for a right half, in
        // the same grid row.
        List<SeatInfo> group = new ArrayList<>();
        group.add(seat);
        int partnerColumn = -1;
        if (seat.loverFlag == SeatInfo.LOVER_LEFT) {
            partnerColumn = seat.column + 1;
        } else if (seat.loverFlag == SeatInfo.LOVER_RIGHT) {
            partnerColumn = seat.column - 1;
        }
        if (partnerColumn >= 0 && partnerColumn < columnCount) {
            SeatInfo partner = grid[seat.row][partnerColumn];
            // The partner joins only if present, still a lover seat and available, so a sold
            // partner leaves the group as this seat alone.
            if (partner != null && partner.loverFlag != SeatInfo.LOVER_NONE && partner.status == SeatInfo.STATUS_AVAILABLE) {
                group.add(partner);
            }
        }
        return group;
    }

    /**
     * Shows the thumbnail only while the map exceeds the view, and redraws it so its frame and
     * colours follow every change.
     */
    private void updateThumView() {
        if (thumView != null) {
            thumView.setVisibility(isMapLargerThanView() ? View.VISIBLE : View.GONE);
            thumView.invalidate();
        }
    }
}
