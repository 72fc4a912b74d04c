/*
 * The seat map is loaded by loadSeats, whose result showSeatInfo stores in seatInfo;
 * showSelectedSeats later reads that field for the auto-select buttons and the price. Seat changes
 * from the SeatSelectView come back through onSeatsChanged and onOverLimit. Confirming leads
 * through createOrder and handleCreateOrder to startPolling. From there queryOrderStatus and
 * scheduleNextPoll alternate through pollHandler, while a separate timeout message ends the loop.
 * orderId and pollStopped are shared between the network callbacks and the handler, and all of
 * them run on the main thread.
 */
package com.torlatro.fffccc.ticket.seat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.api2.StatEvents;
import com.torlatro.fffccc.cinema.data.CinemaUtils;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.manager.event.entity.RefreshSeatsEvent;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.torlatro.fffccc.ticket.callback.LoadingConfigurableCallback;
import com.torlatro.fffccc.ticket.seat.bean.AutoSeatBean;
import com.torlatro.fffccc.ticket.seat.bean.CancelOrderResultBean;
import com.torlatro.fffccc.ticket.seat.bean.CreateOrderResultBean;
import com.torlatro.fffccc.ticket.seat.bean.OrderStatusBean;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfo;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfoJsonBean;
import com.torlatro.fffccc.ticket.seat.widget.SeatSelectView;
import com.torlatro.fffccc.ticket.seat.widget.SeatThumView;
import com.torlatro.fffccc.ticket.widget.TipsDialog;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选座：加载场次的实时座位图，点选或自动选座，确认后创建订单并轮询订单状态，锁座成功后进入确认订单。
 * 用户还有未支付订单时弹出 UnpayOrderDialog：去支付，或取消那个订单后重新加载座位图。
 * 确认订单页取消订单后会通过 RefreshSeatsEvent 让这里重新加载座位图。
 */
public class SelectSeatActivity extends BaseActivity implements SeatSelectView.OnSeatChangeListener {

    /**
     * Intent extra key written by start and read in initViews.
     */
    private static final String EXTRA_SHOWTIME_ID = "showtime_id";

    /**
     * 轮询订单状态的 msg what
     */
    private static final int MSG_POLL_ORDER = 0;
    /**
     * 轮询超时的 msg what
     */
    private static final int MSG_POLL_TIMEOUT = 1;
    /**
     * Delay from one status response, or failure, to the next query, not a fixed period.
     */
    private static final long POLL_INTERVAL = 1000L;
    /**
     * 锁座轮询最长15s
     */
    private static final long POLL_TIMEOUT = 15000L;

    /**
     * 订单状态：0 锁座中，10 已锁座待支付，其他为锁座失败
     */
    private static final int ORDER_STATUS_LOCKING = 0;
    /**
     * Any status other than 0 and 10 is treated as a failed lock in handleOrderStatus.
     */
    private static final int ORDER_STATUS_LOCKED = 10;

    @BindView(R.id.seat_s_film_name_tv)
    TextView seatSFilmNameTv;
    @BindView(R.id.seat_s_film_info_tv)
    TextView seatSFilmInfoTv;
    @BindView(R.id.seat_s_title_tv)
    TextView seatSCinemaNameTv;
    @BindView(R.id.seat_s_confirm_tv)
    TextView seatSConfirmTv;
    @BindView(R.id.seat_s_seat_info_fl)
    FrameLayout seatSSeatInfoFl;
    @BindView(R.id.seat_s_cinema_hall_name_tv)
    TextView seatSCinemaHallNameTv;
    @BindView(R.id.tv_screen_tips)
    TextView seatScreentips;
    @BindView(R.id.select_seat_container)
    View mSeatSContainer;
    @BindView(R.id.seat_s_view)
    SeatSelectView mSeatSelectView;
    @BindView(R.id.seat_s_thumview)
    SeatThumView mSeatThumView;
    @BindView(R.id.seat_s_root)
    View mRoot;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.seat_s_sample_couple)
    View mSeatSampleLover;
    @BindView(R.id.view_devide_line)
    View mDevider;

    private Unbinder unbinder;
    /**
     * One API object serves the seat map, auto-select, order creation, cancellation and polling
     * requests. onDestroy cancels both its regular requests and its polling request.
     */
    private TicketOrderApi ticketApi = new TicketOrderApi();
    private String showtimeId;
    private SeatInfoJsonBean seatInfo;
    /**
     * Set only after order creation succeeds; every status query reads it.
     */
    private long orderId;
    /**
     * Starts true so stray status responses or retries are ignored until startPolling clears it.
     * It is set true again on timeout or on a final status.
     */
    private boolean pollStopped = true;

    @SuppressLint("HandlerLeak")
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POLL_ORDER:
                    // Each poll message sends exactly one query, and the next is only scheduled
                    // after that query answers.
                    queryOrderStatus();
                    break;
                case MSG_POLL_TIMEOUT:
                    // Responses still in flight are ignored from here on.
                    pollStopped = true;
                    TCAgent.onEvent(SelectSeatActivity.this, StatEvents.selectSeatPollOrderTimeout);
                    // Drops any pending poll message so that no new query starts after the
                    // timeout.
                    removeCallbacksAndMessages(null);
                    // Cancels the query that may still be running; a late answer would be ignored
                    // anyway because pollStopped is true.
                    ticketApi.cancelPollOrderStatus();
                    // Removes the loading overlay left by createOrder so the seat map is usable
                    // again.
                    showSuccess();
                    MToastUtils.showShortToast(R.string.seat_s_lock_timeout);
                    break;
            }
        }
    };

    public static void start(Context context, String showtimeId) {
        Intent starter = new Intent(context, SelectSeatActivity.class);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires NEW_TASK.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra(EXTRA_SHOWTIME_ID, showtimeId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.seat_s_activity;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);
        // Replaces the loading view with one whose text showLoadingMessage can change.
        mBaseLoadService.getLoadLayout().setupCallback(new LoadingConfigurableCallback());
        setTitleShow(false);
        // Binds the views before they are used below. showtimeId is null when the caller passed no
        // extra.
        unbinder = ButterKnife.bind(this);
        showtimeId = getIntent().getStringExtra(EXTRA_SHOWTIME_ID);
        // Links the thumbnail view before any seats are set, so it can follow the seat map.
        mSeatSelectView.setThumView(mSeatThumView);
        mSeatSelectView.setOnSeatChangeListener(this);
        pageId = StatEvents.selectSeatPage;
        TCAgent.onEvent(this, StatEvents.selectSeatInit);
    }

    @Override
    protected void initDatas() {
        loadSeats();
    }

    @Override
    protected void onNetReload(View v) {
        loadSeats();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, StatEvents.selectSeatPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, StatEvents.selectSeatPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed first, so no poll or timeout runs after the requests are
        // cancelled; unbinding comes last.
        pollHandler.removeCallbacksAndMessages(null);
        ticketApi.cancel();
        ticketApi.cancelPollOrderStatus();
        unbinder.unbind();
    }

    /**
     * 确认订单页取消订单后，锁定的座位已释放，重新加载座位图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSeats(RefreshSeatsEvent event) {
        // Reloads only the map; the current selection is reset to whatever the view reports after
        // setSeats.
        loadSeats();
    }

    @OnClick({R.id.seat_s_title_back, R.id.seat_s_title_share, R.id.seat_s_confirm_tv, R.id.tv_screen_tips})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.seat_s_title_back:
                onBackPressed();
                break;
            case R.id.seat_s_confirm_tv:
                createOrder();
                break;
            case R.id.tv_screen_tips:
                // 有影厅须知时点击银幕提示查看
                if (seatInfo != null && !TextUtils.isEmpty(seatInfo.hallNotice)) {
                    new TipsDialog().show(seatInfo.hallNotice, getSupportFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    private void showLoadingMessage(int resId) {
        // Shows the loading callback first, then sets its text to the given string resource.
        mBaseLoadService.showCallback(LoadingConfigurableCallback.class);
        mBaseLoadService.getLoadLayout().setCallBack(LoadingConfigurableCallback.class, new LoadingConfigurableCallback.LoadingTextUpdater(resId));
    }

    private void loadSeats() {
        showLoading();
        ticketApi.getRealTimeSeat(showtimeId, new NetworkManager.NetworkListener<SeatInfoJsonBean>() {
            @Override
            public void onSuccess(SeatInfoJsonBean result, String msg) {
                // A null result shows the error state without a toast; a nonzero bizCode also
                // toasts bizMsg.
                if (result == null) {
                    showError();
                } else if (result.bizCode != 0) {
                    showError();
                    MToastUtils.showShortToast(result.bizMsg);
                } else {
                    // Leaves the loading state before the views are filled.
                    showSuccess();
                    showSeatInfo(result);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showError();
            }
        });
    }

    private void showSeatInfo(SeatInfoJsonBean info) {
        // Stored first because showSelectedSeats, called at the end, reads maxSeatCount and
        // salesPrice from it.
        seatInfo = info;
        seatSCinemaNameTv.setText(info.cinemaName);
        seatSFilmNameTv.setText(info.filmName);
        // The second format argument is an empty string; realTime, endTime, language and version
        // fill the others.
        seatSFilmInfoTv.setText(getString(R.string.ticket_film_info,
                info.realTime, "", info.endTime, info.language, info.version));
        seatSCinemaHallNameTv.setText(info.hallName);
        // Falls back to the default screen label when screenTips is null or empty.
        seatScreentips.setText(TextUtils.isEmpty(info.screenTips) ? getString(R.string.seat_s_screen) : info.screenTips);
        mIvTips.setVisibility(TextUtils.isEmpty(info.hallNotice) ? View.GONE : View.VISIBLE);

        // The limit is set before the seats, so it applies to any selection made while the seats
        // are set.
        mSeatSelectView.setMaxSelectCount(info.maxSeatCount);
        mSeatSelectView.setSeats(info.seatList, info.rowCount, info.columnCount);
        // The couple-seat sample is shown only when the loaded map has such seats.
        mSeatSampleLover.setVisibility(mSeatSelectView.hasLoverSeat() ? View.VISIBLE : View.GONE);
        showSelectedSeats(mSeatSelectView.getSelectedSeats());
    }

    @Override
    public void onSeatsChanged(List<SeatInfo> selectedSeats, boolean fromTap) {
        // The tap flag only controls the analytics event; every change, tapped or automatic,
        // redraws the bottom bar.
        if (fromTap) {
            TCAgent.onEvent(this, StatEvents.selectSeatClickSeat);
        }
        showSelectedSeats(selectedSeats);
    }

    @Override
    public void onOverLimit(int maxCount) {
        MToastUtils.showShortToast(getString(R.string.seat_s_over_limit, maxCount));
    }

    /**
     * 没有选座时底部显示自动选座按钮（1人到最多可选人数），选了座位时显示已选座位，点击可取消；
     * 确认按钮显示总价
     */
    private void showSelectedSeats(List<SeatInfo> selectedSeats) {
        // The bar is rebuilt from scratch on every change, so no stale seat chips remain.
        seatSSeatInfoFl.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        seatSSeatInfoFl.addView(row);
        // Empty selection: one label plus buttons 1..maxSeatCount. For maxSeatCount 4 that gives
        // buttons 1, 2, 3 and 4, and for 0 or no seatInfo it gives the label only.
        if (CollectionUtils.isEmpty(selectedSeats)) {
            TextView title = (TextView) inflater.inflate(R.layout.seat_s_seat_item, row, false);
            title.setText(R.string.seat_s_auto_select);
            // Color 0 is fully transparent, so the label looks different from the clickable
            // buttons.
            title.setBackgroundColor(0);
            row.addView(title);
            int maxCount = seatInfo == null ? 0 : seatInfo.maxSeatCount;
            for (int i = 1; i <= maxCount; i++) {
                // Copied into a final local so that each lambda keeps its own count.
                final int count = i;
                TextView item = (TextView) inflater.inflate(R.layout.seat_s_seat_item, row, false);
                item.setText(getString(R.string.seat_s_auto_select_count, count));
                item.setOnClickListener(v -> autoSelect(count));
                row.addView(item);
            }
            // Confirm stays disabled until at least one seat is selected.
            seatSConfirmTv.setEnabled(false);
            seatSConfirmTv.setText(R.string.seat_s_select_first);
        } else {
            for (SeatInfo seat : selectedSeats) {
                TextView item = (TextView) inflater.inflate(R.layout.seat_s_seat_item, row, false);
                item.setText(getString(R.string.seat_s_seat_name, seat.rowName, seat.columnName));
                // Each chip removes its own seat from the seat map when tapped.
                item.setOnClickListener(v -> mSeatSelectView.unselectSeat(seat));
                row.addView(item);
            }
            // Assumes seatInfo is loaded, since seats can only be selected after showSeatInfo.
            // Example: salesPrice 3500 and 2 seats give 7000, which formatPrice then turns into
            // display text.
            int total = seatInfo.salesPrice * selectedSeats.size();
            seatSConfirmTv.setEnabled(true);
            seatSConfirmTv.setText(getString(R.string.seat_s_confirm_price, CinemaUtils.formatPrice(total)));
        }
    }

    private void autoSelect(int count) {
        TCAgent.onEvent(this, StatEvents.selectSeatAutoSelect);
        showLoadingMessage(R.string.seat_s_auto_selecting);
        ticketApi.autoSeat(showtimeId, count, new NetworkManager.NetworkListener<AutoSeatBean>() {
            @Override
            public void onSuccess(AutoSeatBean result, String msg) {
                // The overlay is removed on every outcome, so a failed auto-select leaves the map
                // usable.
                showSuccess();
                // An empty seatList counts as a failure even with bizCode 0; an empty bizMsg falls
                // back to the generic failure text.
                if (result == null || result.bizCode != 0 || CollectionUtils.isEmpty(result.seatList)) {
                    MToastUtils.showShortToast(result == null || TextUtils.isEmpty(result.bizMsg)
                            ? getString(R.string.seat_s_auto_select_fail) : result.bizMsg);
                    return;
                }
                // The view selects the returned seats, which in turn updates the bottom bar
                // through onSeatsChanged.
                mSeatSelectView.selectSeats(result.seatList);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showSuccess();
                MToastUtils.showShortToast(R.string.seat_s_auto_select_fail);
            }
        });
    }

    private void createOrder() {
        List<SeatInfo> seats = mSeatSelectView.getSelectedSeats();
        // createOrder needs at least one seat.
        if (CollectionUtils.isEmpty(seats)) {
            MToastUtils.showShortToast(R.string.seat_s_select_first);
            return;
        }
        // Counts the tap and the start of order creation as separate events.
        TCAgent.onEvent(this, StatEvents.selectSeatConfirm);
        TCAgent.onEvent(this, StatEvents.selectSeatCreateOrderStart);
        showLoadingMessage(R.string.seat_s_creating_order);
        ticketApi.createOrder(showtimeId, seats, new NetworkManager.NetworkListener<CreateOrderResultBean>() {
            @Override
            public void onSuccess(CreateOrderResultBean result, String msg) {
                handleCreateOrder(result);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                TCAgent.onEvent(SelectSeatActivity.this, StatEvents.selectSeatCreateOrderFail);
                showSuccess();
                // Shows the network layer's message as is.
                MToastUtils.showShortToast(msg);
            }
        });
    }

    private void handleCreateOrder(CreateOrderResultBean result) {
        // Every failure path clears the overlay. A waiting unpaid order takes priority over bizMsg
        // and opens the dialog instead of a toast.
        if (result == null || result.bizCode != 0) {
            TCAgent.onEvent(this, StatEvents.selectSeatCreateOrderFail);
            showSuccess();
            if (result == null) {
                MToastUtils.showShortToast(R.string.seat_s_create_order_fail);
            } else if (result.waitPayOrderInfo != null) {
                // 还有未支付的订单，先处理它
                showUnpayOrderDialog(result.waitPayOrderInfo.orderId);
            } else {
                MToastUtils.showShortToast(result.bizMsg);
            }
            return;
        }
        TCAgent.onEvent(this, StatEvents.selectSeatCreateOrderSuccess);
        // Stored before startPolling, because queryOrderStatus reads this field for each query.
        orderId = result.orderId;
        startPolling();
    }

    private void showUnpayOrderDialog(final long unpaidOrderId) {
        UnpayOrderDialog dialog = new UnpayOrderDialog();
        // Paying opens the confirm page for the unpaid order; declining cancels it and, on
        // success, reloads the map.
        dialog.setListener(payNow -> {
            if (payNow) {
                JumpHelper.startOrderConfirmActivity(this, unpaidOrderId, true);
            } else {
                cancelUnpaidOrder(unpaidOrderId);
            }
        });
        // The dialog opens from a network callback, which may arrive after the activity's state
        // has been saved.
        dialog.showAllowingStateLoss(getSupportFragmentManager());
    }

    private void cancelUnpaidOrder(long unpaidOrderId) {
        showLoadingMessage(R.string.seat_s_cancelling_order);
        ticketApi.cancelOrder(unpaidOrderId, new NetworkManager.NetworkListener<CancelOrderResultBean>() {
            @Override
            public void onSuccess(CancelOrderResultBean result, String msg) {
                showSuccess();
                // Only a successful cancel reloads the map, so the seats it freed appear;
                // otherwise the current map is kept.
                if (result != null && result.bizCode == 0) {
                    MToastUtils.showShortToast(R.string.seat_s_cansel_order_success);
                    loadSeats();
                } else {
                    MToastUtils.showShortToast(R.string.seat_s_cansel_order_fail);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                showSuccess();
                MToastUtils.showShortToast(R.string.seat_s_cansel_order_fail);
            }
        });
    }

    /**
     * 创建订单后轮询订单状态，直到锁座成功、失败或15s超时。每次在上一次返回后1s再查。
     */
    private void startPolling() {
        TCAgent.onEvent(this, StatEvents.selectSeatPollOrderStart);
        // Cleared before the first query so its answer is not ignored. The timeout starts now and
        // fires 15 s later no matter how many queries have run.
        pollStopped = false;
        pollHandler.sendEmptyMessageDelayed(MSG_POLL_TIMEOUT, POLL_TIMEOUT);
        queryOrderStatus();
    }

    private void queryOrderStatus() {
        // The loading overlay shown by createOrder stays up for the whole polling phase.
        ticketApi.pollOrderStatus(orderId, new NetworkManager.NetworkListener<OrderStatusBean>() {
            @Override
            public void onSuccess(OrderStatusBean result, String msg) {
                handleOrderStatus(result);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // Network errors are retried after the usual delay until a final status arrives or
                // the timeout fires.
                scheduleNextPoll();
            }
        });
    }

    private void handleOrderStatus(OrderStatusBean result) {
        // Drops answers that arrive after a timeout or after an earlier final status.
        if (pollStopped) {
            return;
        }
        // A null answer counts as still locking, so it is retried.
        if (result == null || result.orderStatus == ORDER_STATUS_LOCKING) {
            scheduleNextPoll();
            return;
        }
        pollStopped = true;
        // Removes the pending timeout and any scheduled poll, so neither runs after a final
        // status.
        pollHandler.removeCallbacksAndMessages(null);
        showSuccess();
        if (result.orderStatus == ORDER_STATUS_LOCKED) {
            TCAgent.onEvent(this, StatEvents.selectSeatPollOrderSuccess);
            // A locked order opens the confirm page; this screen stays underneath and reloads on
            // RefreshSeatsEvent.
            JumpHelper.startOrderConfirmActivity(this, orderId, true);
        } else {
            TCAgent.onEvent(this, StatEvents.selectSeatPollOrderFail);
            MToastUtils.showShortToast(TextUtils.isEmpty(result.bizMsg) ? getString(R.string.seat_s_lock_fail) : result.bizMsg);
            // The lock failed, so the map is reloaded to show current seat availability.
            loadSeats();
        }
    }

    private void scheduleNextPoll() {
        // No new query is scheduled once polling has stopped; this also covers failure callbacks
        // that arrive late.
        if (pollStopped) {
            return;
        }
        // The cycle is response time plus 1 s. With 300 ms answers, queries start at 0, 1.3, 2.6 s
        // and so on, so 12 run before the 15 s timeout.
        pollHandler.sendEmptyMessageDelayed(MSG_POLL_ORDER, POLL_INTERVAL);
    }
}
