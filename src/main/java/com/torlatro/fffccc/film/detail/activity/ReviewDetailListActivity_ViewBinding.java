/*
 * Wires the activity's views for ButterKnife. The constructor looks up each required view by id,
 * casts it into the matching activity field, and routes the four clickable views to the activity's
 * onClick through debouncing listeners. unbind undoes this by clearing the fields and detaching
 * the listeners, and it may be called only once.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReviewDetailListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null here means the bindings were already released.
     */
    private ReviewDetailListActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners after the activity
     * fields are cleared.
     */
    private View viewTitleBack;
    private View viewWriteCommentSelf;
    private View viewShareComment;
    private View viewWriteComment;

    @UiThread
    public ReviewDetailListActivity_ViewBinding(ReviewDetailListActivity target) {
        // Searches from the window's decor view, so views are found in whatever content the
        // activity has already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewDetailListActivity_ViewBinding(final ReviewDetailListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout, so
        // every id bound here must exist in it.
        view = Utils.findRequiredView(source, R.id.iv_film_review_detail_title_back, "field 'mIvitleBack' and method 'onClick'");
        target.mIvitleBack = Utils.castView(view, R.id.iv_film_review_detail_title_back,
                "field 'mIvitleBack'", ImageView.class);
        viewTitleBack = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding one to the
        // activity's shared onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that take no clicks are looked up and cast in a single step.
        target.mTvFilmName = Utils.findRequiredViewAsType(source, R.id.tv_film_review_detail_film_name,
                "field 'mTvFilmName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_film_review_detail_write_comment_self,
                "field 'mIvWriteCommentSelf' and method 'onClick'");
        target.mIvWriteCommentSelf = Utils.castView(view, R.id.iv_film_review_detail_write_comment_self,
                "field 'mIvWriteCommentSelf'", ImageView.class);
        viewWriteCommentSelf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_film_review_detail_share_comment,
                "field 'mIvFShareComment' and method 'onClick'");
        target.mIvFShareComment = Utils.castView(view, R.id.iv_film_review_detail_share_comment,
                "field 'mIvFShareComment'", ImageView.class);
        viewShareComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_film_review_detail_list,
                "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_film_review_detail_write_comment,
                "field 'mTvWriteComment' and method 'onClick'");
        target.mTvWriteComment = Utils.castView(view, R.id.tv_film_review_detail_write_comment,
                "field 'mTvWriteComment'", TextView.class);
        viewWriteComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_film_review_detail_refresh,
                "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReviewDetailListActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvitleBack = null;
        target.mTvFilmName = null;
        target.mIvWriteCommentSelf = null;
        target.mIvFShareComment = null;
        target.mRecyclerView = null;
        target.mTvWriteComment = null;
        target.mRefreshLayout = null;

        viewTitleBack.setOnClickListener(null);
        viewTitleBack = null;
        viewWriteCommentSelf.setOnClickListener(null);
        viewWriteCommentSelf = null;
        viewShareComment.setOnClickListener(null);
        viewShareComment = null;
        viewWriteComment.setOnClickListener(null);
        viewWriteComment = null;
    }
}
