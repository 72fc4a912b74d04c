/*
 * Arranges clickable text tags left to right, wrapping to a new row when the next tag would pass
 * the available width. onMeasure measures the children and calls compute, which works out each
 * child's rectangle and stores it as the child's tag. onLayout only places each child at that
 * stored Rect, so a measure pass must come before layout. setData builds one TextView per string,
 * and a click on a tag reports its text to the listener set through setIItemClickListener.
 */
package com.torlatro.fffccc.home.search.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatro.fffccc.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowLayout extends ViewGroup {
    /**
     * Receives the text of a clicked tag; while it is null, clicks are ignored.
     */
    OnItemClickListener iItemClickListener;

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);   //计算子 View 的宽和高，系统会回调各个 childView 的 onMeasure() 方法。
        int width = 0;
        int height = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The right padding is subtracted here and compute starts from the left padding, so rows
        // wrap before reaching the right padding.
        Map<String, Integer> measureMap = compute(widthSize - getPaddingRight()); // 计算子View应该放置的位置并返回ViewGroup的总体高宽
        int allChildWidth = measureMap.get("allChildWidth");
        int allChildHeight = measureMap.get("allChildHeight"); // 这里是子View总体的高宽，在后面setMeasureDimension 中，因为MeasureMode是wrap content的情况下需要此值作为ViewGroup的高宽
        // EXACTLY takes the parent's width and AT_MOST takes the content width from compute; any
        // other mode leaves the width at 0.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            if (widthMode == MeasureSpec.AT_MOST) { //由内容决定的尺寸
                width = allChildWidth;
            }
        }
        // UNSPECIFIED height takes the content height, as AT_MOST does.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
                height = allChildHeight;
            }
        }
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Reads the Rect that compute stored during onMeasure, so this relies on every child
            // having been measured by this view first.
            Rect rect = (Rect) getChildAt(i).getTag();
            view.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * A null or empty list returns early and leaves the current tags in place; otherwise all old
     * views are replaced. Margins and padding are raw pixels, and all tags share one LayoutParams
     * object. LinearLayout.LayoutParams extends MarginLayoutParams, which the cast in compute
     * needs.
     */
    public void setData(List<String> textList) {
        if (textList == null || textList.isEmpty()) {
            return;
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 5, 10, 5);
        removeAllViews(); //防止由于数据发生改变而重复添加无用数据
        for (int i = 0; i < textList.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setPadding(28, 10, 28, 10);
            textView.setText(textList.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setBackgroundResource(R.drawable.home_search_history_search);
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new TextClickListener(textList.get(i)));
            addView(textView, lp);
        }
    }

    /**
     * Each listener keeps its own string, so a click reports the text of that tag without looking
     * it up by position.
     */
    public class TextClickListener implements OnClickListener {

        private String text;

        public TextClickListener(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            if (iItemClickListener != null) {
                iItemClickListener.onItemClick(text);
            }
        }
    }

    public void setIItemClickListener(OnItemClickListener iItemClickListener) {
        this.iItemClickListener = iItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(String item);
    }

    /**
     * Walks the children in order, tracking the x reached on the current row and the top of that
     * row; a child that does not fit starts a new row at the left padding. Example with padding 0,
     * a limit of 300, and three children each 120 wide and 40 high including margins: the first
     * two take x 0–120 and 120–240. The third would reach 360, so it moves to row two at 0–120.
     * The result is width 300 and height 80.
     */
    private Map<String, Integer> compute(int parentMaxWidth) {
        int curWidthUsed = getPaddingLeft();
        int curHeightUsed = getPaddingTop();
        int rowMaxHeight = 0;
        boolean withinYUsed = true; // 是否只有一行
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int curChildViewMeasureWidth = childView.getMeasuredWidth();
            int curChildViewMeasureHeight = childView.getMeasuredHeight();
            MarginLayoutParams curMarginLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
            int curUsedWidth = curMarginLayoutParams.leftMargin + curMarginLayoutParams.rightMargin + curChildViewMeasureWidth;
            int curUsedHeight = curMarginLayoutParams.topMargin + curMarginLayoutParams.bottomMargin + curChildViewMeasureHeight;
            rowMaxHeight = Math.max(rowMaxHeight, curUsedHeight); // 因为下面一行起始位置相同，则横坐标肯定比前一行小，所以只需要按照每行最后一个就ok，而当前行的最右端用到的宽度即是横坐标累加值 curWidthUsed
            if (curWidthUsed + curUsedWidth > parentMaxWidth) { //处理换行
                curWidthUsed = getPaddingLeft();
                curHeightUsed += rowMaxHeight;
                withinYUsed = false;
                rowMaxHeight = curUsedHeight;
            }
            curWidthUsed += curUsedWidth;
            // The rectangle excludes the margins: it runs from the child's start plus leftMargin
            // to the new x minus rightMargin, and likewise vertically.
            Rect childViewRect = new Rect(curWidthUsed - curUsedWidth + curMarginLayoutParams.leftMargin,
                    curHeightUsed + curMarginLayoutParams.topMargin,
                    curWidthUsed - curMarginLayoutParams.rightMargin,
                    curHeightUsed + curUsedHeight - curMarginLayoutParams.bottomMargin);

            childView.setTag(childViewRect);
        }
        Map<String, Integer> measureMap = new HashMap<>();
        // A single row reports only the width used (left padding plus the children), while several
        // rows report the full limit.
        if (withinYUsed) {
            measureMap.put("allChildWidth", curWidthUsed);
        } else {
            measureMap.put("allChildWidth", parentMaxWidth);//换行时候宽度占最大宽度
        }
        // Height is the top of the last row plus that row's tallest child and the bottom padding.
        measureMap.put("allChildHeight", curHeightUsed + rowMaxHeight + getPaddingBottom());
        return measureMap;
    }
}
