/*
 * Finds the three views that PhotoDetailActivity marks with @BindView inside the given root view,
 * which is the window's decor view by default, and assigns them to its fields. unbind clears those
 * fields and throws if it is called a second time.
 */
package com.torlatro.fffccc.film.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.film.widget.UnTouchViewPager;

public class PhotoDetailActivity_ViewBinding implements Unbinder {
    private PhotoDetailActivity target;

    @UiThread
    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error raised when the id is missing or the
        // view has the wrong type.
        target.mPager = Utils.findRequiredViewAsType(source, R.id.act_photo_detail_pager, "field 'mPager'", UnTouchViewPager.class);
        target.mTitleRoot = Utils.findRequiredView(source, R.id.act_photo_detail_title, "field 'mTitleRoot'");
        target.mDownloadIv = Utils.findRequiredViewAsType(source, R.id.act_photo_detail_download_iv, "field 'mDownloadIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoDetailActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPager = null;
        target.mTitleRoot = null;
        target.mDownloadIv = null;
    }
}
