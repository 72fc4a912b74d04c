/*
 * Binds MineFragment's views from a root view. It stores twelve views in the fragment's
 * package-private fields and attaches a debouncing click listener to eight views, each of which
 * calls the fragment's onClick. Settings, message and login are both stored fields and click
 * targets. The ticket, coupon, want-see, seen and top-root views only take clicks, so they are
 * held only here. unbind nulls the fragment's fields and detaches all eight listeners. It needs
 * the references kept in this class, and it can only be called once.
 */
package com.torlatro.fffccc.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners later.
   */
  private View settingView;
  private View msgView;
  private View loginView;
  private View movieTicketView;
  private View couponView;
  private View wantSeeFilmView;
  private View seaFilmView;
  private View topRootView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mTopView = Utils.findRequiredView(source, R.id.frag_my_tab_top_rel, "field 'mTopView'");
    // The view is looked up once and then cast, so the same instance both fills the field and gets
    // the listener. The description names the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.frag_my_tab_setting, "field 'mSettingIv' and method 'onClick'");
    target.mSettingIv = Utils.castView(view, R.id.frag_my_tab_setting, "field 'mSettingIv'", ImageView.class);
    settingView = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before calling doClick. Every
    // listener passes the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_msg, "field 'layoutMsg' and method 'onClick'");
    target.layoutMsg = Utils.castView(view, R.id.layout_msg, "field 'layoutMsg'", RelativeLayout.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vRedHot = Utils.findRequiredView(source, R.id.v_red_hot, "field 'vRedHot'");
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.frag_my_tab_user_head, "field 'mUserHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.frag_my_tab_login, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.frag_my_tab_login, "field 'mLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvModifyIcon = Utils.findRequiredViewAsType(source, R.id.iv_frag_my_tab_login_modify_icon, "field 'mIvModifyIcon'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.frag_my_user_name, "field 'mUserName'", TextView.class);
    target.fragMyTicketNumTv = Utils.findRequiredViewAsType(source, R.id.frag_my_ticket_num_tv, "field 'fragMyTicketNumTv'", TextView.class);
    target.mCouponRedPoint = Utils.findRequiredViewAsType(source, R.id.frag_my_tab_coupon_red_point, "field 'mCouponRedPoint'", TextView.class);
    target.mHasSeenFilmCount = Utils.findRequiredViewAsType(source, R.id.frag_my_tab_want_sea_film_count, "field 'mHasSeenFilmCount'", TextView.class);
    target.mWantSeeFilmCount = Utils.findRequiredViewAsType(source, R.id.frag_my_tab_want_see_film_count, "field 'mWantSeeFilmCount'", TextView.class);
    // Click-only view: no fragment field is set, and the reference is kept only for unbind.
    view = Utils.findRequiredView(source, R.id.frag_my_tab_movie_ticket, "method 'onClick'");
    movieTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_my_tab_coupon_root, "method 'onClick'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_my_tab_want_see_film, "method 'onClick'");
    wantSeeFilmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_my_tab_want_sea_film, "method 'onClick'");
    seaFilmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The top root shares the login case in onClick through its fall-through.
    view = Utils.findRequiredView(source, R.id.frag_my_tab_top_root, "method 'onClick'");
    topRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbinding.
    target.mTopView = null;
    target.mSettingIv = null;
    target.layoutMsg = null;
    target.vRedHot = null;
    target.mUserHead = null;
    target.mLogin = null;
    target.mIvModifyIcon = null;
    target.mUserName = null;
    target.fragMyTicketNumTv = null;
    target.mCouponRedPoint = null;
    target.mHasSeenFilmCount = null;
    target.mWantSeeFilmCount = null;

    // Removing each listener releases the anonymous listener that refers to the fragment. The view
    // references are then dropped too.
    settingView.setOnClickListener(null);
    settingView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    movieTicketView.setOnClickListener(null);
    movieTicketView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    wantSeeFilmView.setOnClickListener(null);
    wantSeeFilmView = null;
    seaFilmView.setOnClickListener(null);
    seaFilmView = null;
    topRootView.setOnClickListener(null);
    topRootView = null;
  }
}
