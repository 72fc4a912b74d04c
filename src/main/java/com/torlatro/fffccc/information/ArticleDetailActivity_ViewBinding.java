/*
 * Looks up the article detail screen's views under a root view, stores them in the activity's
 * fields, and routes clicks on seven of them to the activity's one onViewClicked handler.
 * ButterKnife's Utils lookups throw when an id is missing or a view has the wrong type, so the
 * constructor must run after the activity's layout is in place. The clickable views are also kept
 * in this object so unbind can remove their listeners. unbind then clears the activity's fields
 * and those references, and may run only once.
 */
package com.torlatro.fffccc.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled in. unbind sets it to null, and that null is also how a second
     * unbind call is detected.
     */
    private ArticleDetailActivity target;
    /**
     * These seven references exist only so unbind can remove the listeners set in the constructor.
     * The non-clickable views need no such cleanup.
     */
    private View backIvView;
    private View backIconView;
    private View writeCommentIconView;
    private View commentIconView;
    private View praiseIconView;
    private View shareIconView;
    private View imagePagerBackView;

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the window can be
        // found, including ones outside the content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found as a plain View, cast into the typed
        // activity field, saved for unbind, and then given a listener.
        View view;
        target.mPager = Utils.findRequiredViewAsType(source, R.id.act_article_detail_pager, "field 'mPager'", ViewPager.class);
        target.mDescTv = Utils.findRequiredViewAsType(source, R.id.act_article_detail_img_desc_tv, "field 'mDescTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_article_detail_recycler, "field 'mRecyclerView'", RecyclerView.class);
        // Found without a cast, so the view with this id may be of any View type.
        target.mTitleBar = Utils.findRequiredView(source, R.id.act_title_bar, "field 'mTitleBar'");
        view = Utils.findRequiredView(source, R.id.act_base_title_back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.act_base_title_back_iv, "field 'mBackIv'", ImageView.class);
        backIvView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive in quick
        // succession, so a fast double tap reaches the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same method. The activity can only tell them apart
                // by the view passed in, usually through its id.
                target.onViewClicked(p0);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.act_base_title_middle_tv, "field 'mTitleTv'", TextView.class);
        target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.rl_player_container, "field 'mPlayerContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_article_detail_back_icon, "field 'mIvBackIcon' and method 'onViewClicked'");
        target.mIvBackIcon = Utils.castView(view, R.id.iv_article_detail_back_icon, "field 'mIvBackIcon'", ImageView.class);
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_article_detail_write_comment_icon, "field 'mIvWriteCommentIcon' and method 'onViewClicked'");
        target.mIvWriteCommentIcon = Utils.castView(view, R.id.iv_article_detail_write_comment_icon, "field 'mIvWriteCommentIcon'", ImageView.class);
        writeCommentIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_article_details_comment_icon, "field 'mIvCommentIcon' and method 'onViewClicked'");
        target.mIvCommentIcon = Utils.castView(view, R.id.iv_article_details_comment_icon, "field 'mIvCommentIcon'", ImageView.class);
        commentIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_article_detail_comment_count, "field 'mTvCommentCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_article_detail_praise_icon, "field 'mIvPraiseIcon' and method 'onViewClicked'");
        target.mIvPraiseIcon = Utils.castView(view, R.id.iv_article_detail_praise_icon, "field 'mIvPraiseIcon'", ImageView.class);
        praiseIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvPraiseCount = Utils.findRequiredViewAsType(source, R.id.tv_article_detail_praise_count, "field 'mTvPraiseCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_article_detail_share_icon, "field 'mIvShareIcon' and method 'onViewClicked'");
        target.mIvShareIcon = Utils.castView(view, R.id.iv_article_detail_share_icon, "field 'mIvShareIcon'", ImageView.class);
        shareIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlBottomNavigation = Utils.findRequiredViewAsType(source, R.id.ll_article_bottom_navigation, "field 'mLlBottomNavigation'", ConstraintLayout.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_article_details_content, "field 'mRlContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_article_detail_back_image_pager, "field 'mIvImagePagerBack' and method 'onViewClicked'");
        target.mIvImagePagerBack = Utils.castView(view, R.id.iv_article_detail_back_image_pager, "field 'mIvImagePagerBack'", ImageView.class);
        imagePagerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The refresh layout is bound last and has no listener here, so anything done on refresh
        // is set up elsewhere.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.sl_article_detail_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken because the field is nulled before the activity's fields are
        // cleared.
        ArticleDetailActivity target = this.target;
        // A second call throws here instead of failing later on the already-nulled click-view
        // references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so activity code that runs after unbind
        // must not touch them.
        target.mPager = null;
        target.mDescTv = null;
        target.mRecyclerView = null;
        target.mTitleBar = null;
        target.mBackIv = null;
        target.mTitleTv = null;
        target.mPlayerContainer = null;
        target.mIvBackIcon = null;
        target.mIvWriteCommentIcon = null;
        target.mIvCommentIcon = null;
        target.mTvCommentCount = null;
        target.mIvPraiseIcon = null;
        target.mTvPraiseCount = null;
        target.mIvShareIcon = null;
        target.mLlBottomNavigation = null;
        target.mRlContent = null;
        target.mIvImagePagerBack = null;
        target.mRefreshLayout = null;

        // The anonymous listeners hold the activity, so removing them stops the views from keeping
        // it reachable. Each reference is nulled right after its listener is removed.
        backIvView.setOnClickListener(null);
        backIvView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
        writeCommentIconView.setOnClickListener(null);
        writeCommentIconView = null;
        commentIconView.setOnClickListener(null);
        commentIconView = null;
        praiseIconView.setOnClickListener(null);
        praiseIconView = null;
        shareIconView.setOnClickListener(null);
        shareIconView = null;
        imagePagerBackView.setOnClickListener(null);
        imagePagerBackView = null;
    }
}
