/*
 * Confirms a ticket order before payment. It loads the order details and the list of activities
 * and coupons in parallel, fills the screen, and runs a countdown to the server's pay deadline.
 * Picking a promotion asks the server to recompute the amount. Submitting payment either jumps
 * straight to the lock-ticket screen when the order is fully covered, or polls the trade number
 * once a second until it succeeds, fails or hits a 15-second timeout. orderId, activityId,
 * couponNumber, realAmount, tradeNo and confirmInfo carry state from loading through coupon
 * selection to payment, so the order load must finish before the coupon dialog or payment is used.
 */
package com.torlatro.fffccc.ticket.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.Group;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.manager.event.entity.AddCouponEvent;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.torlatro.fffccc.ticket.callback.LoadingConfigurableCallback;
import com.torlatro.fffccc.ticket.event.BackEntryBean;
import com.torlatro.fffccc.ticket.event.PaySuccessBean;
import com.torlatro.fffccc.ticket.order.bean.ActivityCouponListBean;
import com.torlatro.fffccc.ticket.order.bean.ConfirmOrderBean;
import com.torlatro.fffccc.ticket.order.bean.ConfirmPayResultBean;
import com.torlatro.fffccc.ticket.order.bean.OrderAmountBean;
import com.torlatro.fffccc.ticket.order.bean.PromotionDetail;
import com.torlatro.fffccc.ticket.order.bean.TradeNoResultBean;
import com.torlatro.fffccc.ticket.order.coupon.ActivityCouponDialog;
import com.torlatro.fffccc.ticket.order.widget.BuyTicketDetailLayout;
import com.torlatro.fffccc.ticket.seat.bean.CancelOrderResultBean;
import com.torlatro.fffccc.ticket.widget.TipsDialog;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the detail panel's close listener so the pay-amount text loses its selected state
 * however the panel gets closed.
 */
public class OrderConfirmActivity extends BaseActivity implements BuyTicketDetailLayout.OnCloseListener {

    /**
     * Both durations are used to split the countdown's remaining milliseconds into minutes and
     * seconds; SECOND_MILLIS is also the tick interval and the gap between trade polls.
     */
    private static final long SECOND_MILLIS = 1000L;
    private static final long MINUTE_MILLIS = 60000L;

    /**
     * 订单轮询倒计时为15s
     */
    private static final long TRADE_POLL_DELAY = 15000L;

    /**
     * All bound views are null until ButterKnife.bind runs in initViews, and they are released by
     * unbinder in onDestroy.
     */
    @BindView(R.id.order_c_pay_countdown)
    TextView orderCPayCountdown;
    @BindView(R.id.order_c_movie_name_tv)
    TextView orderCMovieNameTv;
    @BindView(R.id.order_c_ticket_num_tv)
    TextView orderCTicketNumTv;
    @BindView(R.id.order_c_movie_time_tv)
    TextView orderCMovieTimeTv;
    @BindView(R.id.order_c_cinema_name_tv)
    TextView orderCCinemaNameTv;
    @BindView(R.id.order_c_seat_info_tv)
    TextView orderCSeatInfoTv;
    @BindView(R.id.order_c_receive_ticket_code_phone_et)
    EditText orderCReceiveTicketCodePhoneEt;
    @BindView(R.id.order_c_should_pay_amount_tv)
    TextView orderCShouldPayAmountTv;
    @BindView(R.id.order_c_confirm_pay_tv)
    TextView orderCConfirmPayTv;
    @BindView(R.id.order_c_buy_ticket_detail_l)
    BuyTicketDetailLayout orderCBuyTicketDetailL;
    @BindView(R.id.order_c_refund_tips)
    TextView mRefundTipsTv;
    @BindView(R.id.order_c_price_promotion_arrow_iv)
    ImageView orderCPricePromotionArrowIv;
    @BindView(R.id.order_c_price_promotion_tv)
    TextView orderCPricePromotionTv;
    @BindView(R.id.order_c_ticket_amount_tv)
    TextView orderCTicketAmountTv;
    @BindView(R.id.order_c_buy_ticket_detail_promotion_ticket_num_tv)
    TextView orderCBuyTicketDetailPromotionTicketNumTv;
    @BindView(R.id.order_c_buy_ticket_detail_promotion_ticket_controller)
    Group orderCBuyTicketDetailPromotionTicketController;
    @BindView(R.id.order_c_buy_ticket_detail_origin_ticket_num_tv)
    TextView orderCBuyTicketDetailOriginTicketNumTv;
    @BindView(R.id.order_c_buy_ticket_detail_origin_ticket_controller)
    Group orderCBuyTicketDetailOriginTicketController;
    @BindView(R.id.order_c_buy_ticket_service_fee_tv)
    TextView orderCBuyTicketServiceFeeTv;
    @BindView(R.id.order_c_buy_ticket_knownledge_container)
    LinearLayout orderCBuyTicketKnownledgeContainer;
    @BindView(R.id.order_c_buy_ticket_knownledge_title_tv)
    TextView order_c_buy_ticket_knownledge_title_tv;
    @BindView(R.id.order_c_buy_ticket_detail_coupon_num_tv)
    TextView order_c_buy_ticket_detail_coupon_num_tv;
    @BindView(R.id.order_c_buy_ticket_detail_coupon_controller)
    Group order_c_buy_ticket_detail_coupon_controller;

    /**
     * 轮询流水号状态的 msg what
     */
    private static final int MSG_POLL_TRADE = 0;

    /**
     * 超时请求超时提示的 what
     */
    private static final int MSG_POLL_TIMEOUT = 1;

    /**
     * 需重新加载订单的返回码
     */
    private static final int CODE_RETRY_ORDER = 10000003;
    private static final int CODE_ALT_ERROR = 13000001;

    /**
     * Replaced on each order load; any previous timer is cancelled first so that two countdowns
     * never write to the same label.
     */
    private CountDownTimer countDownTimer;

    private Unbinder unbinder;

    /**
     * Set by onOrderLoaded and replaced by refreshCouponList; the coupon dialog and
     * markCheckedCoupons both read couponListBean from it.
     */
    private ConfirmInfo confirmInfo;

    /**
     * Holds the zipped order-load subscription so onDestroy can dispose it while it is still in
     * flight.
     */
    private Disposable requestDisposable;

    /**
     * Comes from the "orderId" intent extra, which defaults to 0 when absent; every order API call
     * in the class keys on it.
     */
    private long orderId;
    /**
     * Set only from a successful confirmPay result that is not paid off; both the poll loop and
     * the order-pay screen use it.
     */
    private String tradeNo;
    /**
     * An empty string means no activity is selected; applyOrderAmount and onOrderLoaded never
     * leave it null, and confirmPay receives it as it stands.
     */
    private String activityId;
    /**
     * 为true时返回需先确认取消订单
     */
    private boolean fromSeatSelect;
    /**
     * real amount
     */
    private String realAmount;
    /**
     * The server's pay deadline in the server's clock, kept so it can be forwarded to the
     * order-pay screen.
     */
    private long payEndTime;

    /**
     * The selected coupon. applyOrderAmount clears it to empty whenever an activity or nothing is
     * chosen, so at most one of activityId and couponNumber is non-empty after a price
     * recomputation.
     */
    private String couponNumber;
    /**
     * Created lazily in showCouponDialog and reused, except that refreshCouponList drops it so the
     * next show builds a fresh dialog.
     */
    ActivityCouponDialog couponDialog;
    private TicketOrderApi orderApi = new TicketOrderApi();

    /**
     * True once the load found no coupon list, or found both its lists empty.
     */
    private boolean promotionUnavailable = false;

    /**
     * Set as soon as the non-refund notice is shown, so later confirm taps go straight to
     * submitPayment even if the notice was dismissed without its button.
     */
    private boolean refundTipsShown = false;

    /**
     * Set by the poll timeout and cleared by startPolling; poll responses that arrive after the
     * timeout check it and do nothing.
     */
    private boolean pollStopped = false;

    List<ActivityCouponListBean.CouponBean> couponList = new ArrayList<>();

    /**
     * refreshCouponList appends each coupon number it receives, and the list is not cleared
     * between refreshes.
     */
    List<String> usedCouponNumbers = new ArrayList<>();


    /**
     * Runs on the main thread and drives the trade poll loop: MSG_POLL_TRADE sends one status
     * query, and MSG_POLL_TIMEOUT ends the loop after TRADE_POLL_DELAY.
     */
    @SuppressLint("HandlerLeak")
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POLL_TRADE:
                    queryTradeStatus();
                    break;
                case MSG_POLL_TIMEOUT: {
                    // The flag is raised before anything else so that a response still in flight
                    // is ignored by handleTradeStatus and cannot queue another poll.
                    pollStopped = true;
                    TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_轮询流水号状态超时_Android");

                    showSuccess();
                    MToastUtils.showShortToast(R.string.order_c_request_timeout);
                    // Drops any MSG_POLL_TRADE already queued, so no query is sent after the
                    // timeout.
                    removeCallbacksAndMessages(null);
                    // 超时后取消流水号轮询
                    orderApi.cancelPollTradeNo();
                    break;
                }
            }
        }
    };

    @Override
    protected void initViews() {
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarDarkMode(this);
        // Installs the loading callback whose text showLoadingMessage later swaps for each network
        // step.
        mBaseLoadService.getLoadLayout().setupCallback(new LoadingConfigurableCallback());
        setTitleShow(false);
        unbinder = ButterKnife.bind(this);
        orderId = getIntent().getLongExtra("orderId", 0L);
        // The default is true, so unless the caller passes false the back button asks to cancel
        // the order instead of just leaving.
        fromSeatSelect = getIntent().getBooleanExtra("fromSeatSelect", true);
        orderCBuyTicketDetailL.setOnClose(this);

        TCAgent.onEvent(this, "确认订单_初始化页面_Android");
    }

    @Override
    protected void initDatas() {
        // Shows the loading state first so the screen stays covered until the zipped load succeeds
        // or fails.
        showLoading();
        loadOrderData();
    }

    @Override
    protected void onNetReload(View v) {
        // The reload from the error view repeats the full load, both requests included.
        initDatas();
    }

    @Override
    protected void onDestroy() {
        // Teardown stops every source of late callbacks: the zipped load, queued poll messages,
        // in-flight API calls, the view bindings and the countdown.
        super.onDestroy();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        //移除所有的message
        pollHandler.removeCallbacksAndMessages(null);
        orderApi.cancel();
        // The trade poll is cancelled separately from the general cancel, just as the timeout path
        // cancels it separately.
        orderApi.cancelPollTradeNo();
        unbinder.unbind();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    @OnClick(R.id.order_c_back_iv)
    public void onBackPressed() {
        // If the order was opened from seat selection, going back offers to cancel the order so
        // the seats are released; otherwise back behaves normally.
        if (fromSeatSelect) {
            final CancelOrderDialog dialog = new CancelOrderDialog();
            dialog.setListener(() -> cancelOrder());
            dialog.showAllowingStateLoss(getSupportFragmentManager());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows the loading overlay and replaces its text with the given string resource; showSuccess
     * or showError ends it.
     */
    private void showLoadingMessage(int resId) {
        mBaseLoadService.showCallback(LoadingConfigurableCallback.class);
        mBaseLoadService.getLoadLayout().setCallBack(LoadingConfigurableCallback.class, new LoadingConfigurableCallback.LoadingTextUpdater(resId));
    }

    /**
     * On success, the seat screen is told to refresh before this screen finishes, so the freed
     * seats show up there. On failure the user stays here and the order remains open.
     */
    private void cancelOrder() {
        showLoadingMessage(R.string.seat_s_cancelling_order);
        orderApi.cancelOrder(orderId, new NetworkManager.NetworkListener<CancelOrderResultBean>() {

            @Override
            public void onSuccess(CancelOrderResultBean data, String msg) {
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_手动取消订单_Android");
                showSuccess();
                MToastUtils.showShortToast(R.string.seat_s_cansel_order_success);
                EventPoster.getInstance().postRefreshSeats();
                finish();
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showSuccess();
                MToastUtils.showShortToast(R.string.seat_s_cansel_order_fail);
            }
        });
    }


    @OnClick({R.id.order_c_buy_ticket_detail_close, R.id.order_c_confirm_pay_tv, R.id.order_c_price_promotion_bg, R.id.order_c_receive_ticket_code_phone_et, R.id.order_c_should_pay_amount_tv})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.order_c_buy_ticket_detail_close:
                orderCBuyTicketDetailL.close();
                break;
            case R.id.order_c_receive_ticket_code_phone_et:
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_编辑手机号按钮_Android");
                break;
            case R.id.order_c_should_pay_amount_tv:
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_应付金额按钮_Android");
                // Tapping the amount opens or closes the price breakdown, and the amount text's
                // selected state follows the panel.
                togglePriceDetail();
                break;
            case R.id.order_c_price_promotion_bg:
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_点击活动与优惠券入口_Android");
                if (promotionUnavailable) {
                    showCouponDialog();
                } else {
                    showCouponDialog();
                }
                break;
            case R.id.order_c_confirm_pay_tv:
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付按钮_Android");
                // Payment always goes through startPayFlow so that the non-refund notice is shown
                // on the first attempt.
                startPayFlow();
                break;
        }
    }

    /**
     * On the first call it shows the non-refund notice and only submits when its button is
     * pressed; on later calls it submits at once.
     */
    private void startPayFlow() {
        if (refundTipsShown) {
            submitPayment();
            return;
        }

        final TipsDialog tipsDialog = new TipsDialog();
        tipsDialog.setKnowClickListener(this::submitPayment);
        tipsDialog.show(getString(R.string.order_c_not_support_refund), getSupportFragmentManager());
        refundTipsShown = true;
    }

    private void submitPayment() {
        String phone = orderCReceiveTicketCodePhoneEt.getText().toString().trim();
        // The check is on length and first character only: a 10-character entry fails, and any
        // entry of 11 or more characters starting with '1' passes, with no check on digits or
        // upper length.
        if (phone.length() < 11 || phone.charAt(0) != '1') {
            MToastUtils.showShortToast(R.string.order_c_phone_error);
            return;
        }
        // The overlay stays up through confirmPay and any polling that follows; each exit path
        // calls showSuccess.
        showLoadingMessage(R.string.order_c_loading);

        TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付接口开始_Android");

        // Sends the promotion currently selected (activityId or couponNumber) and the realAmount
        // last computed by the server.
        orderApi.confirmPay(orderId, activityId, couponNumber, realAmount, phone,
                new NetworkManager.NetworkListener<ConfirmPayResultBean>() {
                    @Override
                    public void onSuccess(ConfirmPayResultBean data, String msg) {
                        handlePayResult(data);
                    }

                    @Override
                    public void onFailure(NetworkException e, String msg) {
                        MToastUtils.showShortToast(msg);
                        showSuccess();
                    }
                });
    }

    /**
     * A null result or a non-zero bizCode ends the attempt with a toast, and CODE_RETRY_ORDER also
     * reloads the whole order. On success, a paid-off order goes straight to the lock-ticket
     * screen; otherwise the returned trade number is polled.
     */
    private void handlePayResult(ConfirmPayResultBean data) {
        if (data == null) {
            TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付接口失败_Android");
            MToastUtils.showShortToast("失败");
            showSuccess();
            return;
        }

        if (data.bizCode != 0) {
            TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付接口失败_Android");
            showSuccess();
            MToastUtils.showShortToast(data.bizMsg);

            // This code means the order data is stale, so the whole screen is reloaded, which also
            // resets the promotion selection and the countdown.
            if (data.bizCode == CODE_RETRY_ORDER) {
                initDatas();
            }
            return;
        }

        TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_确认支付接口成功_Android");

        // Paid off means no external payment is needed, so the trade-number poll is skipped
        // entirely.
        if (data.payoff) {
            JumpHelper.startLockTicketActivity(this, orderId, fromSeatSelect);
            finish();
            return;
        }

        tradeNo = data.tradeNo;
        startPolling();
    }

    /**
     * 开始轮询支付流水号接口
     */
    private void startPolling() {
        TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_轮询流水号状态开始_Android");

        // The flag is cleared before the timeout is queued, so an earlier timed-out poll does not
        // block this one.
        pollStopped = false;
        // The timeout counts from the first query; the first query goes out at once rather than
        // after a delay.
        pollHandler.sendEmptyMessageDelayed(MSG_POLL_TIMEOUT, TRADE_POLL_DELAY);
        queryTradeStatus();
    }

    /**
     * A network failure queues another try after a second instead of stopping, so only a final
     * status or the 15-second timeout ends a failing loop.
     */
    private void queryTradeStatus() {
        orderApi.pollTradeNo(tradeNo, new NetworkManager.NetworkListener<TradeNoResultBean>() {
            @Override
            public void onSuccess(TradeNoResultBean data, String msg) {
                handleTradeStatus(data);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                scheduleNextPoll();
            }
        });
    }

    /**
     * Status 0 means pending and queues another poll, 1 opens the pay screen and 2 shows the
     * server's message. Any other value neither queues a poll nor stops the loop, so the pending
     * timeout ends it.
     */
    private void handleTradeStatus(TradeNoResultBean data) {
        if (pollStopped) {
            return;
        }
        if (data == null) {
            scheduleNextPoll();
            return;
        }

        switch (data.status) {
            case 0:
                scheduleNextPoll();
                break;
            case 1:
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_轮询流水号状态成功_Android");
                showSuccess();
                // Clearing the handler removes the pending timeout, so it cannot fire a timeout
                // toast after the pay screen has opened.
                pollHandler.removeCallbacksAndMessages(null);
                openOrderPay();
                break;
            case 2:
                TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_轮询流水号状态失败_Android");
                showSuccess();
                pollHandler.removeCallbacksAndMessages(null);
                MToastUtils.showShortToast(data.bizMsg);
                break;
        }
    }

    /**
     * 跳转对应的页面
     */
    private void openOrderPay() {
        // This screen is not finished here; it closes when the PaySuccessBean or BackEntryBean
        // event arrives.
        JumpHelper.startOrderPayActivity(this, orderId, tradeNo, realAmount, payEndTime, fromSeatSelect);
    }

    /**
     * Leaves one second between a response and the next query; once the timeout has raised
     * pollStopped, no further query is queued.
     */
    private void scheduleNextPoll() {
        if (pollStopped) {
            return;
        }

        pollHandler.sendEmptyMessageDelayed(MSG_POLL_TRADE, SECOND_MILLIS);
    }

    /**
     * The select listener is rebound on each show, so a reused dialog always reports to
     * computePrice. It needs confirmInfo from a finished load.
     */
    private void showCouponDialog() {
        if (couponDialog == null) {
            couponDialog = new ActivityCouponDialog();
        }
        couponDialog.setActivity(this);
        couponDialog.setSelectListener(this::computePrice);
        couponDialog.show(confirmInfo.couponListBean, getSupportFragmentManager());
    }

    /**
     * The dialog reports a selection type and id, and the server returns the resulting amount;
     * nothing is computed locally.
     */
    private void computePrice(int type, String id) {
        showLoadingMessage(R.string.order_c_computing_price);
        orderApi.getOrderAmount(orderId, type, id, new NetworkManager.NetworkListener<OrderAmountBean>() {
            @Override
            public void onSuccess(OrderAmountBean data, String msg) {
                applyOrderAmount(data);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showSuccess();
                MToastUtils.showShortToast(R.string.order_c_computing_price_fail);
            }
        });
    }

    /**
     * Both ids are reset before one is set from activityType: type 2 sets activityId, type 3 sets
     * couponNumber, and any other type leaves both empty and shows the 'not used' text in grey.
     */
    private void applyOrderAmount(OrderAmountBean data) {
        showSuccess();

        realAmount = data.realAmount;
        showPromotionDetail(data.payDetail);

        int type = data.activityType;
        activityId = "";
        couponNumber = "";

        // activityType: 1：不使用活动优惠券；2：选中活动红包；3：选中优惠券
        if (type == 2) {
            activityId = String.valueOf(data.activityId);
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.order_c_promotion_txt_color));
            orderCPricePromotionTv.setText(data.deductionAmount);
        } else if (type == 3) {
            couponNumber = data.couponNumber;
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.order_c_promotion_txt_color));
            orderCPricePromotionTv.setText(data.deductionAmount);
        } else {
            orderCPricePromotionTv.setText(R.string.order_c_not_use_coupon_activity);
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.gray_999999));
        }

        // The server's realAmount updates the total in the breakdown and the pay-amount text
        // together, so the two always match.
        orderCTicketAmountTv.setText(buildRealAmountText(data.realAmount));
        orderCShouldPayAmountTv.setText(buildShouldPayText(data.realAmount));

        // Syncs the checked flags in the dialog's data with the new selection, so the dialog shows
        // it when opened again.
        markCheckedCoupons();
    }

    /**
     * Enlarges everything but the last character. For example, if the formatted string has 9
     * characters, the span covers indices 0 to 7 and the ninth keeps its default size.
     */
    private SpannableStringBuilder buildRealAmountText(String realAmount) {
        String pay = getString(R.string.order_c_real_amount, realAmount);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(pay);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(18)), 0, spannableStringBuilder.length() -
                1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Each activity is checked when its id, as a string, equals activityId, and each coupon when
     * its number equals couponNumber. An empty activityId matches no activity.
     */
    private void markCheckedCoupons() {
        ActivityCouponListBean couponListBean = confirmInfo.couponListBean;
        if (couponListBean == null) {
            return;
        }

        List<ActivityCouponListBean.ActivityBean> activityList = couponListBean.activityList;
        List<ActivityCouponListBean.CouponBean> couponList = couponListBean.couponList;

        if (activityList != null) {
            for (ActivityCouponListBean.ActivityBean bean : activityList) {
                bean.checked = String.valueOf(bean.activityId).equals(activityId);
            }
        }

        if (couponList != null) {
            for (ActivityCouponListBean.CouponBean bean : couponList) {
                bean.checked = bean.couponNumber.equals(couponNumber);
            }
        }
    }

    /**
     * 展开或者隐藏明细
     */
    private void togglePriceDetail() {
        // The amount text's selected state mirrors whether the breakdown is open; onClose resets
        // it when the panel closes on its own.
        if (orderCBuyTicketDetailL.isOpen()) {
            orderCBuyTicketDetailL.close();
            orderCShouldPayAmountTv.setSelected(false);
        } else {
            orderCBuyTicketDetailL.open();
            orderCShouldPayAmountTv.setSelected(true);
        }
    }

    /**
     * expireTime is the remaining time in milliseconds, not a clock time. For example, 754000
     * gives 754000 / 60000 = 12 minutes and 34000 / 1000 = 34 seconds. A value of zero or less
     * makes CountDownTimer finish at once, so the timeout dialog appears straight away.
     */
    private void startCountdown(long expireTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(expireTime, SECOND_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                int minutes = (int) (millisUntilFinished / MINUTE_MILLIS);
                int seconds = (int) (millisUntilFinished % MINUTE_MILLIS / SECOND_MILLIS);
                String expiration = getString(R.string.order_c_pay_remain_time, minutes, seconds);
                orderCPayCountdown.setText(expiration);
            }

            @Override
            public void onFinish() {
                String expiration = getString(R.string.order_c_pay_remain_time, 0, 0);
                orderCPayCountdown.setText(expiration);
                // Pressing the dialog's button finishes the activity, because the order can no
                // longer be paid.
                showPayTimeoutDialog();
            }
        };

        countDownTimer.start();
    }

    private void showPayTimeoutDialog() {
        final TipsDialog tipsDialog = new TipsDialog();
        tipsDialog.setKnowClickListener(this::finish);
        tipsDialog.show(getString(R.string.order_c_pay_timeout), getSupportFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessBean event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayTimeout(BackEntryBean event) {
        finish();
    }

    @Override
    public void onClose() {
        orderCShouldPayAmountTv.setSelected(false);
    }

    /**
     * zip emits only once both requests have each produced a value, and an error from either one
     * goes to onLoadError. Each request runs on the io scheduler, and the result is delivered on
     * the main thread.
     */
    private void loadOrderData() {
        TCAgent.onEvent(this, "确认订单_获取订单信息接口开始_Android");
        requestDisposable = Observable.zip(buildConfirmObservable(),
                buildCouponObservable(),
                (orderBean, couponBean) -> {
                    ConfirmInfo confirmInfo = new ConfirmInfo();
                    confirmInfo.couponListBean = couponBean;
                    confirmInfo.orderBean = orderBean;
                    return confirmInfo;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onOrderLoaded, this::onLoadError);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        showError();
    }

    /**
     * Integer.MAX_VALUE is the sentinel buildConfirmObservable sets when the server returned
     * nothing; only the order bean's code is checked here.
     */
    private void onOrderLoaded(ConfirmInfo confirmInfo) {
        showSuccess();
        this.confirmInfo = confirmInfo;

        ConfirmOrderBean orderBean = confirmInfo.orderBean;
        if (orderBean.code == Integer.MAX_VALUE) {
            showError();
            TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_获取订单信息接口失败_Android");
            return;
        } else {
            TCAgent.onEvent(OrderConfirmActivity.this, "确认订单_获取订单信息接口成功_Android");
        }

        // A non-positive activity id means no activity is preselected, and it is stored as an
        // empty string to match applyOrderAmount.
        if (orderBean.activityId <= 0) {
            activityId = "";
        } else {
            activityId = String.valueOf(orderBean.activityId);
        }
        couponNumber = orderBean.couponNumber;
        // Marks the server's preselection in the dialog data before any coupon dialog can be
        // opened.
        markCheckedCoupons();

        payEndTime = orderBean.payEndtime;
        // The remaining time is measured against the last known server time rather than the device
        // clock. For example, a deadline of 1000900000 against a server time of 1000000000 leaves
        // 900000 ms, which shows as 15:00.
        startCountdown(orderBean.payEndtime - MTimeUtils.getLastServerTime());

        mRefundTipsTv.setText(orderBean.refundTips);
        orderCMovieNameTv.setText(orderBean.filmName);
        orderCTicketNumTv.setText(getString(R.string.order_c_ticket_num, orderBean.seatCount));
        orderCMovieTimeTv.setText(getString(R.string.ticket_film_info,
                orderBean.realTime, "", orderBean.endTime, orderBean.language, orderBean.version));
        orderCCinemaNameTv.setText(orderBean.cinemaName);
        orderCSeatInfoTv.setText(getString(R.string.order_c_hall_and_seat, orderBean.hallName, orderBean.seats));
        // Starts as the undiscounted ticket amount, and applyOrderAmount replaces it when a
        // promotion is chosen.
        realAmount = orderBean.ticketAmount;

        String mobile = UserManager.getMobile();
        orderCReceiveTicketCodePhoneEt.setText(mobile);
        // Puts the cursor after the prefilled mobile number so that editing continues at its end.
        orderCReceiveTicketCodePhoneEt.setSelection(mobile.length());
        orderCShouldPayAmountTv.setText(buildShouldPayText(orderBean.ticketAmount));
        orderCTicketAmountTv.setText(buildRealAmountText(orderBean.ticketAmount));

        showPromotionDetail(orderBean.payDetail);

        orderCBuyTicketServiceFeeTv.setText(getString(R.string.order_c_buy_ticket_detail_service_cost, orderBean.fee));

        order_c_buy_ticket_knownledge_title_tv.setText(orderBean.ticketingTitle);
        showTicketingInfo(orderBean.ticketingInformation);

        // With no coupon list, or empty activity and coupon lists, the entry arrow is hidden and
        // the grey 'unavailable' text is shown; otherwise the server's promotion tip is shown in
        // red.
        if (confirmInfo.couponListBean == null || (CollectionUtils.isEmpty(confirmInfo.couponListBean.activityList) && CollectionUtils.isEmpty(confirmInfo.couponListBean.couponList))) {
            orderCPricePromotionArrowIv.setVisibility(View.GONE);
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.gray_999999));
            orderCPricePromotionTv.setText(R.string.order_c_unavalide);
            promotionUnavailable = true;
        } else {
            orderCPricePromotionTv.setTextColor(getResources().getColor(R.color.cinema_color_ff5040));
            orderCPricePromotionTv.setText(orderBean.promotionsTips);
        }
    }

    /**
     * Hides all three breakdown rows first so that rows from an earlier computation vanish, then
     * shows each row only when its text is non-empty. A null detail leaves them all hidden.
     */
    private void showPromotionDetail(PromotionDetail payDetail) {
        orderCBuyTicketDetailPromotionTicketController.setVisibility(View.GONE);
        order_c_buy_ticket_detail_coupon_controller.setVisibility(View.GONE);
        orderCBuyTicketDetailOriginTicketController.setVisibility(View.GONE);

        if (payDetail == null) {
            return;
        }

        if (!TextUtils.isEmpty(payDetail.promotionDetail)) {
            orderCBuyTicketDetailPromotionTicketController.setVisibility(View.VISIBLE);
            orderCBuyTicketDetailPromotionTicketNumTv.setText(payDetail.promotionDetail);
            // The discount icon is only ever added here; a later detail without isPromotion does
            // not remove it.
            if (payDetail.isPromotion) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_seat_s_price_off);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                orderCBuyTicketDetailPromotionTicketNumTv.setCompoundDrawables(drawable, null, null, null);
            }
        }

        if (!TextUtils.isEmpty(payDetail.couponDetail)) {
            order_c_buy_ticket_detail_coupon_controller.setVisibility(View.VISIBLE);
            order_c_buy_ticket_detail_coupon_num_tv.setText(payDetail.couponDetail);
        }

        if (!TextUtils.isEmpty(payDetail.originalPriceDetail)) {
            orderCBuyTicketDetailOriginTicketController.setVisibility(View.VISIBLE);
            orderCBuyTicketDetailOriginTicketNumTv.setText(payDetail.originalPriceDetail);
        }
    }

    /**
     * Rebuilds the notice list on every load: it clears the container, puts the title back as the
     * first child, then adds one inflated line per string.
     */
    private void showTicketingInfo(List<String> info) {
        LayoutInflater inflater = getLayoutInflater();


        int leadingMargin = MScreenUtils.sp2px(10);
        // A hanging indent: a line's first row starts at 0 and any wrapped rows are indented 10sp.
        // The same span instance is applied to every item.
        LeadingMarginSpan leadingMarginSpan = new LeadingMarginSpan.Standard(0, leadingMargin);

        orderCBuyTicketKnownledgeContainer.removeAllViews();
        orderCBuyTicketKnownledgeContainer.addView(order_c_buy_ticket_knownledge_title_tv);

        for (int i = 0; i < info.size(); i++) {
            TextView item = (TextView) inflater.inflate(R.layout.order_c_buy_ticket_knownledge_item_layout, orderCBuyTicketKnownledgeContainer, false);
            String text = info.get(i);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);

            spannableBuilder.setSpan(leadingMarginSpan, 0, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setText(spannableBuilder);
            orderCBuyTicketKnownledgeContainer.addView(item);
        }
    }

    /**
     * The first three characters keep the default style. Size applies from index 3 up to the last
     * character, excluding it, and colour from index 3 to the end. For a 10-character string that
     * is indices 3 to 8 for size and 3 to 9 for colour.
     */
    private SpannableStringBuilder buildShouldPayText(String amount) {
        String pay = getString(R.string.order_c_should_pay, amount);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(pay);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(MScreenUtils.sp2px(18));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_FF5040));
        spannableStringBuilder.setSpan(absoluteSizeSpan, 3, spannableStringBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(colorSpan, 3, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * fromCallable cannot emit null in RxJava 2, so a null response becomes an empty bean whose
     * code is Integer.MAX_VALUE, and onOrderLoaded treats that as an error.
     */
    private Observable<ConfirmOrderBean> buildConfirmObservable() {
        return Observable.fromCallable((Callable<ConfirmOrderBean>) () -> {
            ConfirmOrderBean bean = orderApi.getConfirmOrder(orderId);
            if (bean == null) {
                bean = new ConfirmOrderBean();
                bean.code = Integer.MAX_VALUE;
            }
            return bean;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * A null response likewise becomes an empty bean with the sentinel code, so zip still
     * completes. The empty bean's lists then mark the promotion entry as unavailable.
     */
    private Observable<ActivityCouponListBean> buildCouponObservable() {
        return Observable.fromCallable((Callable<ActivityCouponListBean>) () -> {
            ActivityCouponListBean bean = orderApi.getActivityCouponList(orderId);
            if (bean == null) {
                bean = new ActivityCouponListBean();
                bean.code = Integer.MAX_VALUE;
                couponList = bean.couponList;
            }
            return bean;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Page-timing analytics: the start is sent on resume and the end on pause, so each visit to
     * the foreground is timed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this,"confirmOrderPage");

    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this,"confirmOrderPage");
    }

    /**
     * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added in that
     * case.
     */
    public static void start(Context context, long orderId, boolean fromSeatSelect) {
        Intent starter = new Intent(context, OrderConfirmActivity.class);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("orderId", orderId);
        starter.putExtra("fromSeatSelect", fromSeatSelect);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_c_activity;
    }

    /**
     * Pairs the two responses so the zip can deliver them to onOrderLoaded as one value.
     */
    private static class ConfirmInfo {
        private ConfirmOrderBean orderBean;
        private ActivityCouponListBean couponListBean;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCouponEvent(AddCouponEvent event) {
        refreshCouponList(event);
    }

    /**
     * Replaces confirmInfo with a holder that has only the new coupon list and no order bean. If
     * the added coupon's number is among the returned coupons, the open dialog is dismissed and a
     * fresh one is shown; otherwise the user is told the coupon cannot be used on this order.
     */
    private void refreshCouponList(AddCouponEvent event) {
        orderApi.loadActivityCouponList(orderId, new NetworkManager.NetworkListener<ActivityCouponListBean>() {
            @Override
            public void onSuccess(ActivityCouponListBean data, String msg) {
                couponList = data.couponList;
                ConfirmInfo bean = new ConfirmInfo();
                bean.couponListBean = data;
                confirmInfo = bean;
                if (CollectionUtils.isNotEmpty(couponList)) {
                    for (ActivityCouponListBean.CouponBean couponBean : couponList)
                        usedCouponNumbers.add(couponBean.couponNumber);
                    // The added coupon is matched by comparing the event's coupon number with the
                    // numbers collected into usedCouponNumbers.
                    if (usedCouponNumbers.contains(event.couponNo)) {
                        couponDialog.dismiss();
                        couponDialog = null;
                        showCouponDialog();
                        if (promotionUnavailable) {
                            buildConfirmObservable().observeOn(AndroidSchedulers.mainThread()).subscribe();
                        }
                    } else {
                        MToastUtils.showShortToast("新添加的优惠券不能用于当前订单");
                    }
                } else {
                    MToastUtils.showShortToast("新添加的优惠券不能用于当前订单");
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                MToastUtils.showShortToast(msg);
            }
        });
    }
}
