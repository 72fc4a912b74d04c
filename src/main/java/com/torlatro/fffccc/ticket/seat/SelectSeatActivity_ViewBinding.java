/*
 * Connects a SelectSeatActivity to its layout. The constructor looks up fourteen required views
 * into the activity's fields and attaches debounced listeners that forward to onViewClick on four
 * views: confirm, screen tips, title back and title share. unbind nulls those fields, removes the
 * four listeners and drops the views it kept for that purpose, and it may run only once. The
 * single-argument constructor searches from the window's decor view, so the layout must be set
 * first.
 */
package com.torlatro.fffccc.ticket.seat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.ticket.seat.widget.SeatSelectView;
import com.torlatro.fffccc.ticket.seat.widget.SeatThumView;

public class SelectSeatActivity_ViewBinding implements Unbinder {
  private SelectSeatActivity target;

  /**
   * Kept only so unbind can clear its click listener; the activity's seatSConfirmTv holds the same
   * view cast to TextView.
   */
  private View confirmView;

  private View screenTipsView;

  /**
   * The title back and share views have no activity field, so these two references are the only
   * ones held to them here.
   */
  private View titleBackView;

  private View titleShareView;

  @UiThread
  public SelectSeatActivity_ViewBinding(SelectSeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectSeatActivity_ViewBinding(final SelectSeatActivity target, View source) {
    this.target = target;

    View view;
    target.seatSFilmNameTv = Utils.findRequiredViewAsType(source, R.id.seat_s_film_name_tv, "field 'seatSFilmNameTv'", TextView.class);
    target.seatSFilmInfoTv = Utils.findRequiredViewAsType(source, R.id.seat_s_film_info_tv, "field 'seatSFilmInfoTv'", TextView.class);
    // seatSCinemaNameTv is filled from the view with id seat_s_title_tv.
    target.seatSCinemaNameTv = Utils.findRequiredViewAsType(source, R.id.seat_s_title_tv, "field 'seatSCinemaNameTv'", TextView.class);
    // Found once as a plain View, then cast for the field and reused for the listener, so both
    // refer to the same instance.
    view = Utils.findRequiredView(source, R.id.seat_s_confirm_tv, "field 'seatSConfirmTv' and method 'onViewClick'");
    target.seatSConfirmTv = Utils.castView(view, R.id.seat_s_confirm_tv, "field 'seatSConfirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.seatSSeatInfoFl = Utils.findRequiredViewAsType(source, R.id.seat_s_seat_info_fl, "field 'seatSSeatInfoFl'", FrameLayout.class);
    target.seatSCinemaHallNameTv = Utils.findRequiredViewAsType(source, R.id.seat_s_cinema_hall_name_tv, "field 'seatSCinemaHallNameTv'", TextView.class);
    // Same pattern as the confirm view: the screen-tips text fills seatScreentips and also
    // forwards its clicks.
    view = Utils.findRequiredView(source, R.id.tv_screen_tips, "field 'seatScreentips' and method 'onViewClick'");
    target.seatScreentips = Utils.castView(view, R.id.tv_screen_tips, "field 'seatScreentips'", TextView.class);
    screenTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // findRequiredView without a type check leaves this field, and mRoot, mSeatSampleLover and
    // mDevider below, as plain View values.
    target.mSeatSContainer = Utils.findRequiredView(source, R.id.select_seat_container, "field 'mSeatSContainer'");
    // The cast check throws unless the layout's view is a SeatSelectView or a subclass; the
    // thumbnail view below has the same check for SeatThumView.
    target.mSeatSelectView = Utils.findRequiredViewAsType(source, R.id.seat_s_view, "field 'mSeatSelectView'", SeatSelectView.class);
    target.mSeatThumView = Utils.findRequiredViewAsType(source, R.id.seat_s_thumview, "field 'mSeatThumView'", SeatThumView.class);
    target.mRoot = Utils.findRequiredView(source, R.id.seat_s_root, "field 'mRoot'");
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    target.mSeatSampleLover = Utils.findRequiredView(source, R.id.seat_s_sample_couple, "field 'mSeatSampleLover'");
    target.mDevider = Utils.findRequiredView(source, R.id.view_devide_line, "field 'mDevider'");
    // All four listeners call the same onViewClick, which receives the clicked view and so can
    // tell the views apart by id.
    view = Utils.findRequiredView(source, R.id.seat_s_title_back, "method 'onViewClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seat_s_title_share, "method 'onViewClick'");
    titleShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectSeatActivity target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seatSFilmNameTv = null;
    target.seatSFilmInfoTv = null;
    target.seatSCinemaNameTv = null;
    target.seatSConfirmTv = null;
    target.seatSSeatInfoFl = null;
    target.seatSCinemaHallNameTv = null;
    target.seatScreentips = null;
    target.mSeatSContainer = null;
    target.mSeatSelectView = null;
    target.mSeatThumView = null;
    target.mRoot = null;
    target.mIvTips = null;
    target.mSeatSampleLover = null;
    target.mDevider = null;

    // Removing each listener before dropping the reference releases the anonymous classes that
    // capture the activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    screenTipsView.setOnClickListener(null);
    screenTipsView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    titleShareView.setOnClickListener(null);
    titleShareView = null;
  }
}
