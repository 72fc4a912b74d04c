/*
 * Looks up every view OrderConfirmActivity needs from a root view, stores each in the activity's
 * fields and wires click listeners, then reverses all of it in unbind(). Each lookup uses
 * findRequiredView or findRequiredViewAsType, so a missing id or wrong type makes construction
 * fail at once. Five views send clicks to onViewClick and one sends them to onBackPressed. The
 * three views that are also fields are cast after the plain lookup. The six clickable views are
 * kept in this class so that unbind() can remove their listeners after the activity fields are
 * cleared.
 */
package com.torlatro.fffccc.ticket.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.ticket.order.widget.BuyTicketDetailLayout;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind(), which also marks the binding as already released.
     */
    private OrderConfirmActivity target;

    /**
     * Click-wired views held only so unbind() can detach their listeners; three of them are also
     * stored in activity fields.
     */
    private View receivePhoneView;
    private View confirmPayView;
    private View shouldPayAmountView;
    private View backView;
    private View detailCloseView;
    private View pricePromotionBgView;

    /**
     * Binds against the window's decor view, so the activity's content must be set before this
     * runs.
     */
    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The anonymous listeners below capture this target parameter, not the field, so they keep
     * calling the activity even after unbind() clears the field. Removing the listeners in
     * unbind() is what stops them.
     */
    @UiThread
    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;

        // The description string names the field in the error thrown when the id is absent or the
        // view has another type.
        target.orderCPayCountdown = Utils.findRequiredViewAsType(source, R.id.order_c_pay_countdown, "field 'orderCPayCountdown'", TextView.class);
        target.orderCMovieNameTv = Utils.findRequiredViewAsType(source, R.id.order_c_movie_name_tv, "field 'orderCMovieNameTv'", TextView.class);
        target.orderCTicketNumTv = Utils.findRequiredViewAsType(source, R.id.order_c_ticket_num_tv, "field 'orderCTicketNumTv'", TextView.class);
        target.orderCMovieTimeTv = Utils.findRequiredViewAsType(source, R.id.order_c_movie_time_tv, "field 'orderCMovieTimeTv'", TextView.class);
        target.orderCCinemaNameTv = Utils.findRequiredViewAsType(source, R.id.order_c_cinema_name_tv, "field 'orderCCinemaNameTv'", TextView.class);
        target.orderCSeatInfoTv = Utils.findRequiredViewAsType(source, R.id.order_c_seat_info_tv, "field 'orderCSeatInfoTv'", TextView.class);
        target.orderCPricePromotionArrowIv = Utils.findRequiredViewAsType(source, R.id.order_c_price_promotion_arrow_iv, "field 'orderCPricePromotionArrowIv'", ImageView.class);
        target.orderCPricePromotionTv = Utils.findRequiredViewAsType(source, R.id.order_c_price_promotion_tv, "field 'orderCPricePromotionTv'", TextView.class);
        target.orderCTicketAmountTv = Utils.findRequiredViewAsType(source, R.id.order_c_ticket_amount_tv, "field 'orderCTicketAmountTv'", TextView.class);
        View view;
        // The phone input is both a field and a click source. It is found once as a plain View and
        // cast to EditText for the field, and that same View gets the listener.
        view = Utils.findRequiredView(source, R.id.order_c_receive_ticket_code_phone_et, "field 'orderCReceiveTicketCodePhoneEt' and method 'onViewClick'");
        target.orderCReceiveTicketCodePhoneEt = Utils.castView(view, R.id.order_c_receive_ticket_code_phone_et, "field 'orderCReceiveTicketCodePhoneEt'", EditText.class);
        receivePhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Two fields keep underscore names matching their ids; they must match the activity's
        // declared field names exactly.
        target.order_c_buy_ticket_knownledge_title_tv = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_knownledge_title_tv, "field 'order_c_buy_ticket_knownledge_title_tv'", TextView.class);
        target.orderCBuyTicketKnownledgeContainer = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_knownledge_container, "field 'orderCBuyTicketKnownledgeContainer'", LinearLayout.class);
        // Confirm-pay button: a field and an onViewClick click source, set up the same way as the
        // phone input.
        view = Utils.findRequiredView(source, R.id.order_c_confirm_pay_tv, "field 'orderCConfirmPayTv' and method 'onViewClick'");
        target.orderCConfirmPayTv = Utils.castView(view, R.id.order_c_confirm_pay_tv, "field 'orderCConfirmPayTv'", TextView.class);
        confirmPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The payable-amount view is clickable as well, also routed to onViewClick.
        view = Utils.findRequiredView(source, R.id.order_c_should_pay_amount_tv, "field 'orderCShouldPayAmountTv' and method 'onViewClick'");
        target.orderCShouldPayAmountTv = Utils.castView(view, R.id.order_c_should_pay_amount_tv, "field 'orderCShouldPayAmountTv'", TextView.class);
        shouldPayAmountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.orderCBuyTicketServiceFeeTv = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_service_fee_tv, "field 'orderCBuyTicketServiceFeeTv'", TextView.class);
        target.orderCBuyTicketDetailPromotionTicketNumTv = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_detail_promotion_ticket_num_tv, "field 'orderCBuyTicketDetailPromotionTicketNumTv'", TextView.class);
        // Group from ConstraintLayout: the three Group fields show or hide their referenced views
        // together.
        target.orderCBuyTicketDetailPromotionTicketController = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_detail_promotion_ticket_controller, "field 'orderCBuyTicketDetailPromotionTicketController'", Group.class);
        target.order_c_buy_ticket_detail_coupon_num_tv = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_detail_coupon_num_tv, "field 'order_c_buy_ticket_detail_coupon_num_tv'", TextView.class);
        target.order_c_buy_ticket_detail_coupon_controller = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_detail_coupon_controller, "field 'order_c_buy_ticket_detail_coupon_controller'", Group.class);
        target.orderCBuyTicketDetailOriginTicketNumTv = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_detail_origin_ticket_num_tv, "field 'orderCBuyTicketDetailOriginTicketNumTv'", TextView.class);
        target.orderCBuyTicketDetailOriginTicketController = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_detail_origin_ticket_controller, "field 'orderCBuyTicketDetailOriginTicketController'", Group.class);
        // Custom layout type; findRequiredViewAsType checks that the view is a
        // BuyTicketDetailLayout.
        target.orderCBuyTicketDetailL = Utils.findRequiredViewAsType(source, R.id.order_c_buy_ticket_detail_l, "field 'orderCBuyTicketDetailL'", BuyTicketDetailLayout.class);
        target.mRefundTipsTv = Utils.findRequiredViewAsType(source, R.id.order_c_refund_tips, "field 'mRefundTipsTv'", TextView.class);
        // The back icon calls onBackPressed directly instead of onViewClick; this is the same
        // method the system back key invokes on an activity.
        view = Utils.findRequiredView(source, R.id.order_c_back_iv, "method 'onBackPressed'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
        // The close control of the detail layout and the promotion background below are
        // click-only: no field holds them.
        view = Utils.findRequiredView(source, R.id.order_c_buy_ticket_detail_close, "method 'onViewClick'");
        detailCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_c_price_promotion_bg, "method 'onViewClick'");
        pricePromotionBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Must run at most once. Afterwards the activity fields are null, so code touching them after
     * unbind would get a NullPointerException.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local before clearing it, so the nulling below still has the
        // activity.
        OrderConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field on the activity so it no longer holds views after unbind.
        target.orderCPayCountdown = null;
        target.orderCMovieNameTv = null;
        target.orderCTicketNumTv = null;
        target.orderCMovieTimeTv = null;
        target.orderCCinemaNameTv = null;
        target.orderCSeatInfoTv = null;
        target.orderCPricePromotionArrowIv = null;
        target.orderCPricePromotionTv = null;
        target.orderCTicketAmountTv = null;
        target.orderCReceiveTicketCodePhoneEt = null;
        target.order_c_buy_ticket_knownledge_title_tv = null;
        target.orderCBuyTicketKnownledgeContainer = null;
        target.orderCConfirmPayTv = null;
        target.orderCShouldPayAmountTv = null;
        target.orderCBuyTicketServiceFeeTv = null;
        target.orderCBuyTicketDetailPromotionTicketNumTv = null;
        target.orderCBuyTicketDetailPromotionTicketController = null;
        target.order_c_buy_ticket_detail_coupon_num_tv = null;
        target.order_c_buy_ticket_detail_coupon_controller = null;
        target.orderCBuyTicketDetailOriginTicketNumTv = null;
        target.orderCBuyTicketDetailOriginTicketController = null;
        target.orderCBuyTicketDetailL = null;
        target.mRefundTipsTv = null;

        // Removes each listener before dropping the reference. The listeners hold the activity, so
        // leaving them would keep it reachable from its views.
        receivePhoneView.setOnClickListener(null);
        receivePhoneView = null;
        confirmPayView.setOnClickListener(null);
        confirmPayView = null;
        shouldPayAmountView.setOnClickListener(null);
        shouldPayAmountView = null;
        backView.setOnClickListener(null);
        backView = null;
        detailCloseView.setOnClickListener(null);
        detailCloseView = null;
        pricePromotionBgView.setOnClickListener(null);
        pricePromotionBgView = null;
    }
}
