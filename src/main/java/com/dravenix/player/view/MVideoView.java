/*
 * Exposes BaseVideoView under its own class with the three standard view constructors, so it can
 * be built in code or inflated from XML.
 */
package com.dravenix.player.view;

import android.content.Context;
import android.util.AttributeSet;

import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * 可在布局中使用的视频播放控件
 */
public class MVideoView extends BaseVideoView {

    public MVideoView(Context context) {
        super(context);
    }

    public MVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
