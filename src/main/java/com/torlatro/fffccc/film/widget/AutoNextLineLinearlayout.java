/*
 * Lays children out left to right and starts a new row when the next child would reach the right
 * padding. onMeasure computes a rectangle for each child and stores it in a table keyed by the
 * child. onLayout only places children at those stored rectangles, so it relies on a measure pass
 * having run first.
 */
package com.torlatro.fffccc.film.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class AutoNextLineLinearlayout extends LinearLayout {

	
	    /**
	     * Maps each child view to the Bounds from its latest measure pass. onLayout skips any
	     * child that has no entry.
	     */
	    Hashtable map =new Hashtable();

	    public AutoNextLineLinearlayout(Context context) {
	        super(context);
	    }


	    public AutoNextLineLinearlayout(Context context, int i, int j) {
	        super(context);
	    }

	    int mLeft;
		 int mTop;
		 int mBottom;
		 int mRight;
	    public AutoNextLineLinearlayout(Context context, AttributeSet attributeset) {
	        super(context, attributeset);
	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        int width = MeasureSpec.getSize(widthMeasureSpec);
	        int childrencount=this.getChildCount();

	        mLeft = 0;
	        mRight = 0;
	        mTop = 5;
	        mBottom = 0;

	        int LineWidth=0;
	        // top of the previously placed child
	        int height = 0;
	        int lastViewIndex=0;
	        for(int index=0;index<childrencount;index++){
	            View child= this.getChildAt(index);
	            // Zero specs mean UNSPECIFIED, so each child reports its preferred size whatever
	            // this layout's width is.
	            child.measure(0, 0);
	            int childWidth= child.getMeasuredWidth();
	            int childHeight = child.getMeasuredHeight();
	            LineWidth+=childWidth;
	            Bounds bounds = new Bounds();

	            // index - lastViewIndex is the number of children before this one on the current
	            // row. Example: width 300, no padding, three children 100 wide: the third gets
	            // left 216 and right 316, which reaches 300, so it wraps.
	            mLeft = getPosition((index - lastViewIndex), index);
	            mRight = mLeft + child.getMeasuredWidth();
	            if (mRight + getPaddingRight() >= width) {
	                mLeft = 0;
	                mRight = mLeft + child.getMeasuredWidth();
	                // The new row starts below the previous child's top by this child's height
	                // plus 5.
	                mTop = height + childHeight+5;
	                LineWidth = childWidth;
	                lastViewIndex = index;
	            }
	            mBottom = mTop + child.getMeasuredHeight();
	            height = mTop;
	            bounds.left = mLeft;
	            bounds.top = mTop+3;
	            bounds.right = mRight;
	            bounds.bottom = mBottom;
	            map.put(child, bounds);
	        }

	        // The height is the last child's bottom, or 0 when there are no children.
	        setMeasuredDimension(width, mBottom);
	    }



	    @Override
	    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
	        return new LinearLayout.LayoutParams(0, 0);
	    }

	    @Override
	    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	        int childrencount=this.getChildCount();
	        for(int i=0;i<childrencount;i++){
	            View child= this.getChildAt(i);

	            Bounds bounds=(Bounds)map.get(child);
	            if (bounds != null) {
	                child.layout(bounds.left, bounds.top, bounds.right,
	                        bounds.bottom);
	            }
	        }
	    }



	    /**
	     * Recursively adds the widths of the childCount children before currentPosition, plus an
	     * 8-pixel gap after each, to the left padding.
	     */
	    public int getPosition(int childCount, int currentPosition) {
	        int left = 0;
	        if (childCount > 0) {
	            left = getPosition(childCount - 1, currentPosition - 1)
	                    + getChildAt(currentPosition - 1).getMeasuredWidth()+8;
	        } else {
	            left = getPaddingLeft();
	        }

	        return left;
	    }


	    private class Bounds {
	        int left;
	        int top;
	        int right;
	        int bottom;
	    }
	

}
