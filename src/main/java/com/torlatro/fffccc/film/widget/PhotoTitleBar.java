package com.torlatro.fffccc.film.widget;

import android.view.View;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.widget.BaseTitleView;

/**
 * Title bar of the photo pager: shows the "current/total" text in the given title root.
 */
public class PhotoTitleBar {

    private final View rootView;
    private final BaseTitleView.TitleActionListener listener;
    /**
     * Null until init runs.
     */
    private TextView titleView;

    public PhotoTitleBar(View rootView, BaseTitleView.TitleActionListener listener) {
        this.rootView = rootView;
        this.listener = listener;
    }

    /**
     * Looks up the title view; must run before setTitle.
     */
    public void init() {
        titleView = rootView.findViewById(R.id.photo_title_bar_title_tv);
    }

    public void setTitle(String title) {
        // A title set before init, or with no title view in the root, is dropped instead of
        // failing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
