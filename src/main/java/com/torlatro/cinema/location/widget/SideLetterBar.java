/*
 * Draws a vertical strip of index labels, each in an equal-height slot, and turns touches on the
 * strip into a slot index plus label for a listener. The label list starts as a fixed default set
 * and can be replaced through setDataSource. onMeasure sizes the strip from the widest and tallest
 * label, while onSizeChanged and setDataSource split the current height into slots. onDraw and
 * onTouchEvent both rely on that slot height and on the cached label count. Text colour and size
 * are read from styled attributes before the paint is built.
 */
package com.torlatro.cinema.location.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 侧边字母导航栏
 */

public class SideLetterBar extends View {
    /**
     * Default labels: a location entry, a hot entry, then A to Z, 28 in all; they are copied into
     * the instance list at construction.
     */
    public static String[] DEFAULT_LETTER_ITEM_LIST = {"定位", "热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private Paint mPaint;
    /**
     * Fallback colour, kept if the layout supplies no colour attribute.
     */
    private int mLetterTextColor = ResourceUtil.getColor(R.color.gray_777777);
    /**
     * Fallback text size, used as pixels because it goes straight to Paint.setTextSize.
     */
    private int mLetterTextSize = 13;
    private List<String> mLetterList = new ArrayList<>();
    /**
     * Height of one label slot; it is zero until the view is first sized, since it is derived from
     * mHeight.
     */
    private int mItemHeight;
    private int mWidth;
    private int mHeight;
    /**
     * Cached label count that bounds both drawing and touch clamping; it must change together with
     * mLetterList, as it does in init and setDataSource.
     */
    private int size;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The switch below matches on indices into R.styleable.SideLetterBar, so cases 0 and 1
        // depend on the order in which that styleable declares its attributes.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SideLetterBar, defStyleAttr, 0);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                // 文字颜色
                case 0:
                    mLetterTextColor = a.getColor(attr, mLetterTextColor);
                    break;
                // 文字大小
                case 1:
                    // The dimension attribute is converted to whole pixels here.
                    mLetterTextSize = a.getDimensionPixelSize(attr, mLetterTextSize);
                    break;
            }
        }
        // The TypedArray must be recycled once read. The paint is built after this point so that
        // it picks up any overridden colour and size.
        a.recycle();

        setBackgroundColor(ResourceUtil.getColor(R.color.cinema_color_000000_alpha_50));

        List<String> items = Arrays.asList(DEFAULT_LETTER_ITEM_LIST);
        ArrayList<String> arrayList = new ArrayList<>(items);
        // mLetterList is a growable ArrayList, so setDataSource can later clear and refill it.
        mLetterList.addAll(arrayList);

        size = mLetterList.size();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mLetterTextSize);
        mPaint.setColor(mLetterTextColor);

    }

    /**
     * @param type     为1时不添加“最近”项
     * @param dataList 追加在“热门”之后的字母项
     */
    public void setDataSource(int type, List<String> dataList) {

        if (mLetterList != null) {
            // Example: type 0 with dataList [A, B] gives [定位, 最近, 热门, A, B], five slots, while
            // type 1 leaves out 最近 and gives four. A null or empty dataList leaves only the fixed
            // entries.
            mLetterList.clear();
            mLetterList.add("定位");
            if (type != 1) {
                mLetterList.add("最近");
            }
            mLetterList.add("热门");
            if (CollectionUtils.isNotEmpty(dataList)) {
                mLetterList.addAll(dataList);
            }

            size = mLetterList.size();
            // The measured height depends on the item count, so the bar must be measured again. A
            // fixed height keeps its size and gets no onSizeChanged, so the slots are split here.
            mItemHeight = mHeight / size;
            requestLayout();
            invalidate();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        Rect rect = new Rect();
        // The tallest and widest label bounds decide the natural size; text bounds are tight glyph
        // boxes, so different labels measure differently.
        int letterSize = mLetterList.size();
        int maxTextWidth = 0;
        int maxTextHeight = 0;
        for (int i = 0; i < letterSize; i++) {
            String letter = mLetterList.get(i);
            mPaint.getTextBounds(letter, 0, letter.length(), rect);
            maxTextWidth = Math.max(rect.width(), maxTextWidth);
            maxTextHeight = Math.max(rect.height(), maxTextHeight);
        }

        //算出适当的宽高
        int contentHeight = maxTextHeight * mLetterList.size() + getPaddingBottom() + getPaddingTop();
        int contentWidth = maxTextWidth + getPaddingLeft() + getPaddingRight();
        int newWidthSize = 0;
        int newHeightSize = 0;
        // AT_MOST takes the natural width capped by the offer, EXACTLY takes the offer, and any
        // other mode takes the natural width.
        if (widthMode == MeasureSpec.AT_MOST) {
            newWidthSize = Math.min(widthSize, contentWidth);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            newWidthSize = widthSize;
        } else {
            newWidthSize = contentWidth;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            // Under AT_MOST each label also gets 5 dp of spacing before the cap is applied. For
            // example, 28 labels 12 pixels tall with no padding, and 5 dp worth 10 pixels, want 28
            // × 12 + 28 × 10 = 616 pixels, or less if the parent offers less. The unspecified case
            // gets no spacing.
            newHeightSize = Math.min(heightSize, contentHeight + mLetterList.size() * MScreenUtils.dp2px(5f));
        } else if (heightMode == MeasureSpec.EXACTLY) {
            newHeightSize = heightSize;
        } else {
            newHeightSize = contentHeight;
        }
        setMeasuredDimension(newWidthSize, newHeightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < size; i++) {
            String letter = mLetterList.get(i);
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // fontMetrics.top is negative and bottom is positive, so this centres the glyph box in
            // its slot. A slot of 40 with top -12 and bottom 3 gives (40 - 3 + 12) / 2 = 24.5,
            // truncated to 24. Each label is then shifted down by one slot height per index.
            int baseline = (int) ((mItemHeight - fontMetrics.bottom - fontMetrics.top) / 2);
            // x centres each label horizontally within the width cached by onSizeChanged.
            canvas.drawText(letter, (mWidth - mPaint.measureText(letter)) / 2, baseline + mItemHeight * i, mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        mHeight = getHeight();
        if (CollectionUtils.isEmpty(mLetterList)) {
            return;
        }
        // Every slot gets the same integer height, so any pixels left over from the division sit
        // unused below the last slot.
        mItemHeight = mHeight / mLetterList.size();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                // Touch y maps to a slot by integer division and is then clamped into 0 to size -
                // 1. A slot height of 20 with y 65 gives 3, y above the top gives 0, and y below
                // the last slot gives the last index.
                int position = (int) (event.getY() / mItemHeight);
                position = position < 0 ? 0 : position >= size ? size - 1 : position;

                // Up and cancel report too, so the listener hears the final slot again when the
                // finger lifts; the listener may be unset.
                if (onLetterItemTouchListener != null && position >= 0 && position < size) {
                    onLetterItemTouchListener.onLetterChanged(position, mLetterList.get(position));
                }
                break;
            default:
                break;
        }
        // Returning true for every event, including down, keeps the following move and up events
        // coming to this view.
        return true;
    }

    /**
     * Optional callback; when null, touches are still consumed but reported to no one.
     */
    OnLetterItemTouchListener onLetterItemTouchListener;

    public void setOnLetterItemTouchListener(OnLetterItemTouchListener onLetterItemTouchListener) {
        this.onLetterItemTouchListener = onLetterItemTouchListener;
    }

    public interface OnLetterItemTouchListener {
        void onLetterChanged(int position, String letter);
    }

}
