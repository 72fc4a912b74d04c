/*
 * Fills the view fields of OrderDetailActivity from its layout and sends taps on nine of those
 * views to target.onViewClick. The constructor looks up each id under a source view, casts it to
 * the field's type and stores it on the activity. For the clickable views it also keeps the View
 * in a private field and attaches a listener. unbind() reverses this: it nulls every activity
 * field, then detaches and forgets each listener. It may be called once per binding.
 */
package com.torlatro.fffccc.ticket.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is set to null on unbind, which is how a second unbind call is
   * detected and rejected.
   */
  private OrderDetailActivity target;

  /**
   * Each clickable view is also held here so that unbind can remove its listener after the
   * matching activity field has been nulled.
   */
  private View cancelOrderView;
  private View payNowView;
  private View moviePosterView;
  private View ticketCodeSaveLocalView;
  private View ticketCodeShareView;
  private View bottomCinemaNameView;
  private View bottomCinemaLocationView;
  private View bottomCallView;
  private View callHotlineView;

  /**
   * Searches the whole window decor view, so the activity's content view must already be set, or
   * the required lookups below fail.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // Stored first so that unbind can later reach the activity even though the listeners below
    // capture the constructor parameter directly.
    this.target = target;

    // Reused for each clickable view: it is found as a plain View so the same reference can be
    // cast into the activity field, kept for unbind and given a listener.
    View view;
    // A required lookup throws IllegalStateException if the id is absent under source; the quoted
    // text only feeds that error message.
    target.orderPayBg = Utils.findRequiredView(source, R.id.order_d_order_pay_bg, "field 'orderPayBg'");
    target.orderDPayTimeTipTv = Utils.findRequiredViewAsType(source, R.id.order_d_pay_time_tip_tv, "field 'orderDPayTimeTipTv'", TextView.class);
    // The description names both the field and onViewClick because a missing view here breaks both
    // the field and the click handling.
    view = Utils.findRequiredView(source, R.id.order_d_cancel_order_or_contact_service, "field 'orderDCancelOrderOrContactService' and method 'onViewClick'");
    target.orderDCancelOrderOrContactService = Utils.castView(view, R.id.order_d_cancel_order_or_contact_service, "field 'orderDCancelOrderOrContactService'", TextView.class);
    cancelOrderView = view;
    // Every wired view forwards to the same target.onViewClick, which has to tell the views apart
    // by the View it receives. The debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_d_pay_now, "field 'orderDPayNow' and method 'onViewClick'");
    target.orderDPayNow = Utils.castView(view, R.id.order_d_pay_now, "field 'orderDPayNow'", TextView.class);
    payNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_d_movie_poster_iv, "field 'orderDMoviePosterIv' and method 'onViewClick'");
    target.orderDMoviePosterIv = Utils.castView(view, R.id.order_d_movie_poster_iv, "field 'orderDMoviePosterIv'", ImageView.class);
    moviePosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Views below that have no listener are only looked up and cast; a view of the wrong type
    // makes the cast throw instead of failing later.
    target.orderDMovieNameTv = Utils.findRequiredViewAsType(source, R.id.order_d_movie_name_tv, "field 'orderDMovieNameTv'", TextView.class);
    target.orderDWatchMovieTimeTv = Utils.findRequiredViewAsType(source, R.id.order_d_watch_movie_time_tv, "field 'orderDWatchMovieTimeTv'", TextView.class);
    target.orderDCinemaNameTv = Utils.findRequiredViewAsType(source, R.id.order_d_cinema_name_tv, "field 'orderDCinemaNameTv'", TextView.class);
    target.orderDCinemaHallNameTv = Utils.findRequiredViewAsType(source, R.id.order_d_hall_name_tv, "field 'orderDCinemaHallNameTv'", TextView.class);
    target.orderDHasEggTv = Utils.findRequiredViewAsType(source, R.id.order_d_has_egg_tv, "field 'orderDHasEggTv'", TextView.class);
    target.orderDTicketCode1Tv = Utils.findRequiredViewAsType(source, R.id.order_d_ticket_code_1_tv, "field 'orderDTicketCode1Tv'", TextView.class);
    target.orderDTicketCode2Tv = Utils.findRequiredViewAsType(source, R.id.order_d_ticket_code_2_tv, "field 'orderDTicketCode2Tv'", TextView.class);
    target.orderDOrderStatusIv = Utils.findRequiredViewAsType(source, R.id.order_d_order_status_iv, "field 'orderDOrderStatusIv'", ImageView.class);
    target.orderDTicketQrcodeIv = Utils.findRequiredViewAsType(source, R.id.order_d_ticket_qrcode_iv, "field 'orderDTicketQrcodeIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.order_d_ticket_code_save_local, "field 'orderDTicketCodeSaveLocal' and method 'onViewClick'");
    target.orderDTicketCodeSaveLocal = Utils.castView(view, R.id.order_d_ticket_code_save_local, "field 'orderDTicketCodeSaveLocal'", TextView.class);
    ticketCodeSaveLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_d_ticket_code_share, "field 'orderDTicketCodeShare' and method 'onViewClick'");
    target.orderDTicketCodeShare = Utils.castView(view, R.id.order_d_ticket_code_share, "field 'orderDTicketCodeShare'", TextView.class);
    ticketCodeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // These fields are ConstraintLayout Group views, which the activity can use to show or hide a
    // set of referenced views together.
    target.orderDWholeTicketCodeSaveController = Utils.findRequiredViewAsType(source, R.id.order_d_whole_ticket_code_save_controller, "field 'orderDWholeTicketCodeSaveController'", Group.class);
    target.orderDWholeTicketCodeController = Utils.findRequiredViewAsType(source, R.id.order_d_whole_ticket_code_controller, "field 'orderDWholeTicketCodeController'", Group.class);
    view = Utils.findRequiredView(source, R.id.order_d_bottom_cinema_name_tv, "field 'orderDBottomCinemaNameTv' and method 'onViewClick'");
    target.orderDBottomCinemaNameTv = Utils.castView(view, R.id.order_d_bottom_cinema_name_tv, "field 'orderDBottomCinemaNameTv'", TextView.class);
    bottomCinemaNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_d_bottom_cinema_location_tv, "field 'orderDBottomCinemaLocationTv' and method 'onViewClick'");
    target.orderDBottomCinemaLocationTv = Utils.castView(view, R.id.order_d_bottom_cinema_location_tv, "field 'orderDBottomCinemaLocationTv'", TextView.class);
    bottomCinemaLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The field name is not derived from the id here, so a rename has to be applied to the lookup,
    // the cast, the error text and unbind alike.
    view = Utils.findRequiredView(source, R.id.order_d_bottom_cinema_phone_iv, "field 'orderBottomCallIv' and method 'onViewClick'");
    target.orderBottomCallIv = Utils.castView(view, R.id.order_d_bottom_cinema_phone_iv, "field 'orderBottomCallIv'", ImageView.class);
    bottomCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // From here down, only the hotline text view is made clickable; the other bottom fields are
    // display targets.
    target.orderDBottomInfoRealPayAmountTv = Utils.findRequiredViewAsType(source, R.id.order_d_bottom_info_real_pay_amount_tv, "field 'orderDBottomInfoRealPayAmountTv'", TextView.class);
    target.orderDBottomOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_d_bottom_order_number_tv, "field 'orderDBottomOrderNumberTv'", TextView.class);
    target.orderDBottomOrderBuyTimeTv = Utils.findRequiredViewAsType(source, R.id.order_d_bottom_order_buy_time_tv, "field 'orderDBottomOrderBuyTimeTv'", TextView.class);
    target.orderDBottomOrderPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.order_d_bottom_order_phone_number_tv, "field 'orderDBottomOrderPhoneNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_d_call_consumer_hotline_tv, "field 'orderDBottomCinemaHotLine' and method 'onViewClick'");
    target.orderDBottomCinemaHotLine = Utils.castView(view, R.id.order_d_call_consumer_hotline_tv, "field 'orderDBottomCinemaHotLine'", TextView.class);
    callHotlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.orderDBottomWatchKnown = Utils.findRequiredViewAsType(source, R.id.order_d_watch_movie_need_know, "field 'orderDBottomWatchKnown'", TextView.class);
    // Container for the viewing notes, typed as LinearLayout; the layout must declare that type at
    // this id.
    target.orderDWatchMovieKnownledgeContainer = Utils.findRequiredViewAsType(source, R.id.order_d_watch_movie_knownledge_container, "field 'orderDWatchMovieKnownledgeContainer'", LinearLayout.class);
  }

  /**
   * Clears the binding in a fixed order: check and clear target, null the activity's view fields,
   * then detach listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call finds target already null and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so the binding no longer refers to the activity even while
    // the rest of this method runs.
    this.target = null;

    // Once these are null the activity no longer holds references into the view hierarchy, so
    // using a view field after unbind gives a NullPointerException.
    target.orderPayBg = null;
    target.orderDPayTimeTipTv = null;
    target.orderDCancelOrderOrContactService = null;
    target.orderDPayNow = null;
    target.orderDMoviePosterIv = null;
    target.orderDMovieNameTv = null;
    target.orderDWatchMovieTimeTv = null;
    target.orderDCinemaNameTv = null;
    target.orderDCinemaHallNameTv = null;
    target.orderDHasEggTv = null;
    target.orderDTicketCode1Tv = null;
    target.orderDTicketCode2Tv = null;
    target.orderDOrderStatusIv = null;
    target.orderDTicketQrcodeIv = null;
    target.orderDTicketCodeSaveLocal = null;
    target.orderDTicketCodeShare = null;
    target.orderDWholeTicketCodeSaveController = null;
    target.orderDWholeTicketCodeController = null;
    target.orderDBottomCinemaNameTv = null;
    target.orderDBottomCinemaLocationTv = null;
    target.orderBottomCallIv = null;
    target.orderDBottomInfoRealPayAmountTv = null;
    target.orderDBottomOrderNumberTv = null;
    target.orderDBottomOrderBuyTimeTv = null;
    target.orderDBottomOrderPhoneNumberTv = null;
    target.orderDBottomCinemaHotLine = null;
    target.orderDBottomWatchKnown = null;
    target.orderDWatchMovieKnownledgeContainer = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping the activity reachable. The saved fields are used because the activity's own fields
    // are already null at this point.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    payNowView.setOnClickListener(null);
    payNowView = null;
    moviePosterView.setOnClickListener(null);
    moviePosterView = null;
    ticketCodeSaveLocalView.setOnClickListener(null);
    ticketCodeSaveLocalView = null;
    ticketCodeShareView.setOnClickListener(null);
    ticketCodeShareView = null;
    bottomCinemaNameView.setOnClickListener(null);
    bottomCinemaNameView = null;
    bottomCinemaLocationView.setOnClickListener(null);
    bottomCinemaLocationView = null;
    bottomCallView.setOnClickListener(null);
    bottomCallView = null;
    callHotlineView.setOnClickListener(null);
    callHotlineView = null;
  }
}
