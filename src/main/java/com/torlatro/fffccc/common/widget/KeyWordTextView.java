/*
 * A TextView that colours every occurrence of each keyword in its text. Each setText call stores
 * the plain string and displays the SpannableString built by matcherSingText, which adds one
 * colour span per match. setKeyWordText and setHeightLightColor update their state and then call
 * setText again with the stored string, so all spans are rebuilt.
 */
package com.torlatro.fffccc.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.dravenix.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:  根据关键字 高亮显示
 */
@SuppressLint("Recycle")
public class KeyWordTextView extends TextView {
    /**
     * The plain text last passed to setText, kept so that a keyword or colour change can rebuild
     * the spans. A null input is stored as an empty string.
     */
    private String mOriginalText;
    /**
     * 关键字，如：高亮1，高亮2
     */
    private String keyWordText;

    /**
     * 关键字颜色
     */
    private int heightLightColor;

    private List<String> keyWordList = new ArrayList<>();

    public KeyWordTextView(Context context) {
        this(context, null);
    }

    public KeyWordTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeyWordTextView);
        keyWordText = typedArray.getString(1);
        // Attribute index 0 holds the highlight colour; when it is absent, the color_FF5040
        // resource is used.
        heightLightColor = typedArray.getColor(0, getResources().getColor(R.color.color_FF5040));
        typedArray.recycle();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mOriginalText = text == null ? "" : text.toString();
        super.setText(matcherSingText(), type);
    }

    /**
     * 获取一个SpannableString 设置指定内容字体的颜色
     *
     * @return SpannableString
     */
    private SpannableString matcherSingText() {
        SpannableString spannableString;
        if (TextUtils.isEmpty(mOriginalText)) {
            return new SpannableString("");
        }
        if (CollectionUtils.isEmpty(keyWordList)) {
            return new SpannableString(mOriginalText);
        }
        spannableString = new SpannableString(mOriginalText);
        //找到所有的要匹配的关键字的位置，设置颜色
        int size = keyWordList.size();
        for (int j = 0; j < size; j++) {
            String keyWord = keyWordList.get(j);
            // 空关键字会导致死循环，跳过
            if (TextUtils.isEmpty(keyWord)) {
                continue;
            }
            int index = 0;
            // Each search resumes at the end of the previous match, so matches of one keyword
            // never overlap. For example, "aaaa" with the keyword "aa" gives spans 0–2 and 2–4.
            // Spans from different keywords may still overlap.
            while (mOriginalText.indexOf(keyWord, index) != -1) {
                int indexOf = mOriginalText.indexOf(keyWord, index);
                index = indexOf + keyWord.length();
                spannableString.setSpan(new ForegroundColorSpan(heightLightColor), indexOf, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * 设置关键字
     *
     * @param keyWordText 关键字
     */
    public void setKeyWordText(List<String> keyWordText) {
        // A null or empty list keeps the current keywords, but the text is still re-rendered.
        if (CollectionUtils.isNotEmpty(keyWordText)) {
            this.keyWordList.clear();
            this.keyWordList.addAll(keyWordText);
        }
        setText(mOriginalText);
    }

    /**
     * 设置关键字高亮的颜色
     *
     * @param color 颜色
     */
    public void setHeightLightColor(int color) {
        this.heightLightColor = color;
        // Going back through setText rebuilds every span with the new colour; without it, the
        // spans already shown would keep the old colour.
        setText(mOriginalText);
    }
}
