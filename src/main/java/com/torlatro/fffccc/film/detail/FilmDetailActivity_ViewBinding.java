/*
 * Binds the detail screen's views to fields of FilmDetailActivity, sends clicks on five views to
 * its onViewClicked method, and undoes both in unbind. The constructor looks up each view by
 * resource id under a source root. Where a field needs a concrete type it casts the view, and it
 * keeps its own reference to every clickable view so unbind can detach the listeners. unbind may
 * run only once per binding, because the target reference also serves as the already-unbound flag.
 */
package com.torlatro.fffccc.film.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.film.detail.widget.ObservableScrollView;

/**
 * 影片详情页面的视图绑定
 */
public class FilmDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null means this binding has already been
   * released.
   */
  private FilmDetailActivity target;

  /**
   * Each of these holders keeps the view its click listener was set on. unbind clears the target's
   * fields, and the back and share icons stored later have no field on the target at all.
   */
  private View ticketBtnView;

  private View backView;

  private View shareView;

  private View backIvView;

  private View shareIvView;

  @UiThread
  public FilmDetailActivity_ViewBinding(FilmDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must exist somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmDetailActivity_ViewBinding(final FilmDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing; the quoted text only names the field or
    // method in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.act_film_detail_recycler, "field 'mRecyclerView'", RecyclerView.class);
    // Found untyped first because the same view serves both the field and the click listener;
    // castView then checks it against Button.
    view = Utils.findRequiredView(source, R.id.act_film_detail_buy_ticket_btn, "field 'mTicketBtn' and method 'onViewClicked'");
    target.mTicketBtn = Utils.castView(view, R.id.act_film_detail_buy_ticket_btn, "field 'mTicketBtn'", Button.class);
    ticketBtnView = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself on a later
    // main-thread pass, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view shares this one handler, so onViewClicked has to tell them apart by
        // the id of v.
        target.onViewClicked(v);
      }
    });
    target.mTitleRl = Utils.findRequiredViewAsType(source, R.id.act_film_detail_title_rl, "field 'mTitleRl'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_film_detail_title_tv, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_film_detail_back, "field 'mItemFilmDetailBack' and method 'onViewClicked'");
    target.mItemFilmDetailBack = Utils.castView(view, R.id.item_film_detail_back, "field 'mItemFilmDetailBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_film_detail_share, "field 'mItemFilmDetailShare' and method 'onViewClicked'");
    target.mItemFilmDetailShare = Utils.castView(view, R.id.item_film_detail_share, "field 'mItemFilmDetailShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTopView = Utils.findRequiredView(source, R.id.rl_film_detail_top, "field 'mTopView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ObservableScrollView.class);
    target.mTvNewsTtile = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_news_title_tv, "field 'mTvNewsTtile'", TextView.class);
    target.mRvNews = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_news_list_rv, "field 'mRvNews'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.activity_filmmaker_details_news_title_count_tv, "field 'mTvCount'", TextView.class);
    target.mRlNewsTitle = Utils.findRequiredView(source, R.id.rl_news_title, "field 'mRlNewsTitle'");
    // Bound only for the click: this id and the share icon's id have no matching field on the
    // target, so the view is held only here.
    view = Utils.findRequiredView(source, R.id.item_film_detail_back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_film_detail_share_iv, "method 'onViewClicked'");
    shareIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmDetailActivity target = this.target;
    // A second unbind call fails here instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, every bound field on the activity is null and must not be used.
    target.mRecyclerView = null;
    target.mTicketBtn = null;
    target.mTitleRl = null;
    target.mTitle = null;
    target.mItemFilmDetailBack = null;
    target.mItemFilmDetailShare = null;
    target.mTopView = null;
    target.mScrollView = null;
    target.mTvNewsTtile = null;
    target.mRvNews = null;
    target.mTvCount = null;
    target.mRlNewsTitle = null;

    // Listeners are removed because each anonymous listener holds target, which would keep the
    // activity reachable from its views.
    ticketBtnView.setOnClickListener(null);
    ticketBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    shareIvView.setOnClickListener(null);
    shareIvView = null;
  }
}
