/*
 * Builds a fixed bar in code from three TextViews and a bottom line, styled by one static
 * ITitleBarStyle shared by all bars. The style is read only in the constructor, so initStyle
 * affects only bars created after it; if no style was set, the first bar installs a
 * TitleBarLightStyle. Clicks on the three text views come back to onClick, which forwards them to
 * the single OnTitleBarListener. The setters change only text, icon and line after construction.
 */
package com.dravenix.base.views.titlebar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravenix.base.framework.R;
import com.dravenix.base.views.titlebar.style.TitleBarLightStyle;

/**
 * 标题栏：左侧返回（图标+文字）、居中标题、右侧文字和底部分割线。
 * 外观取自全局样式（initStyle设置，默认TitleBarLightStyle）。
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static final int DEFAULT_HEIGHT_DP = 48;
    private static final int SIDE_PADDING_DP = 12;

    /**
     * Shared by every TitleBar; it stays null until initStyle or the first constructor call sets
     * it.
     */
    private static ITitleBarStyle sDefaultStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;
    private OnTitleBarListener mListener;

    /**
     * 设置所有标题栏的样式，在创建标题栏之前调用（一般在Application里）
     */
    public static void initStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (sDefaultStyle == null) {
            sDefaultStyle = new TitleBarLightStyle();
        }
        ITitleBarStyle style = sDefaultStyle;
        // A height of 0 or less falls back to 48 dp, so at density 2.0 the bar is 96 px tall; the
        // three text views use the same height.
        int height = dp2px(style.getTitleBarHeight() > 0 ? style.getTitleBarHeight() : DEFAULT_HEIGHT_DP);
        int sidePadding = dp2px(SIDE_PADDING_DP);

        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(sidePadding, 0, sidePadding, 0);
        mLeftView.setCompoundDrawablePadding(dp2px(4));
        mLeftView.setSingleLine();
        mLeftView.setEllipsize(TextUtils.TruncateAt.END);
        // Colours are ARGB ints and sizes are applied as sp, matching the units ITitleBarStyle
        // declares.
        mLeftView.setTextColor(style.getLeftViewColor());
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getLeftViewSize());
        if (style.getLeftViewBackground() != 0) {
            mLeftView.setBackgroundResource(style.getLeftViewBackground());
        }
        // A back icon id of 0 leaves the left view empty, with no icon and no back text.
        if (style.getBackIconResource() != 0) {
            mLeftView.setCompoundDrawablesWithIntrinsicBounds(style.getBackIconResource(), 0, 0, 0);
            mLeftView.setText(R.string.base_title_back);
        }

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setTextColor(style.getTitleViewColor());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTitleViewSize());

        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(sidePadding, 0, sidePadding, 0);
        mRightView.setSingleLine();
        mRightView.setTextColor(style.getRightViewColor());
        mRightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getRightViewSize());
        if (style.getRightViewBackground() != 0) {
            mRightView.setBackgroundResource(style.getRightViewBackground());
        }

        mLineView = new View(context);
        mLineView.setBackgroundColor(style.getLineBackgroundColor());
        mLineView.setVisibility(style.getLineVisibility() ? VISIBLE : GONE);

        // The title is centred over the whole bar; its side margins keep it clear of typical
        // left/right texts.
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.CENTER);
        // The margins are 80 dp on each side; title text wider than the space left is ellipsized
        // at the end.
        titleParams.leftMargin = dp2px(80);
        titleParams.rightMargin = dp2px(80);
        addView(mTitleView, titleParams);
        // The left and right views are added after the title, so they are drawn over it and get
        // touches first where they overlap.
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
        // The line is 1 raw pixel high, not 1 dp.
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        setBackgroundColor(style.getBackgroundColor());

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored; the clicked view is matched to a part by
        // identity.
        if (mListener == null) {
            return;
        }
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setLeftTitle(String text) {
        mLeftView.setText(text);
    }

    /**
     * 设置左侧图标（显示在左侧文字的左边），0为不显示图标
     */
    public void setLeftIconWithLeft(int iconRes) {
        // Replaces any back icon set from the style and keeps the left text.
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setRightTitle(String text) {
        mRightView.setText(text);
    }

    public void setRightTitle(int stringRes) {
        mRightView.setText(stringRes);
    }

    public void setShowLine(boolean show) {
        mLineView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置分割线颜色（ARGB值）
     */
    public void setLineColor(int color) {
        mLineView.setBackgroundColor(color);
    }

    private int dp2px(float dp) {
        // The result is truncated toward zero: 12 dp at density 2.625 is 31.5, which gives 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
