/*
 * Waits for an order to be confirmed by polling its status, then hands off to the order detail
 * screen. initDatas records the start time and posts the first MSG_CHECK_STATUS. The handler then
 * either queries the status or, once 30 seconds have passed, gives up and opens the detail anyway.
 * Every response, success or failure, queues the next check one second later unless status 100
 * comes back, which ends polling at once. Leaving the screen drops queued checks and cancels the
 * running request.
 */
package com.torlatro.fffccc.ticket.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.torlatro.fffccc.ticket.seat.bean.OrderStatusBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.StatusBarHelper;

public class LockTicketActivity extends BaseActivity {

    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_FROM_SEAT_SELECT = "from_seat_select";
    private static final int MSG_CHECK_STATUS = 1;

    private long orderId;
    private TicketOrderApi ticketApi;
    private boolean fromSeatSelect;

    /**
     * 检查订单状态的开始时间
     */
    private long checkStartTime;

    /**
     * Runs on the main thread; each MSG_CHECK_STATUS message is one polling step.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_STATUS: {
                    // The timeout is only checked when a step runs. A request answered at 29.8 s
                    // queues one more step about a second later, and that step opens the detail.
                    long elapsed = System.currentTimeMillis() - checkStartTime;
                    if (elapsed >= 30 * 1000) {//超过了30s还没完成
                        goToOrderDetail();
                    } else {
                        queryOrderStatus();
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.lock_ticket_activity;
    }

    @Override
    protected void initViews() {
        //设置白色状态栏
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.lock_ticket_ing));
        ticketApi = new TicketOrderApi();
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        // A missing extra counts as coming from seat selection, which makes Back go home.
        fromSeatSelect = getIntent().getBooleanExtra(EXTRA_FROM_SEAT_SELECT, true);
        //查询订单状态
        checkStartTime = System.currentTimeMillis();
        handler.sendEmptyMessage(MSG_CHECK_STATUS);
    }

    @Override
    protected void onNetReload(View v) {

    }

    /**
     * Clearing first keeps at most one step queued. The one-second delay counts from the response,
     * not from the previous request.
     */
    private void scheduleCheck() {
        cancelCheck();
        handler.sendEmptyMessageDelayed(MSG_CHECK_STATUS, 1 * 1000);
    }

    private void cancelCheck() {
        handler.removeMessages(MSG_CHECK_STATUS);
    }

    private void queryOrderStatus() {
        ticketApi.pollOrderStatus(orderId, new NetworkManager.NetworkListener<OrderStatusBean>() {
            @Override
            public void onSuccess(OrderStatusBean result, String showMessage) {
                // Only status 100 ends polling early; any other value keeps checking until the
                // timeout.
                if (result.orderStatus == 100) {
                    goToOrderDetail();
                } else {
                    scheduleCheck();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                scheduleCheck();
            }
        });
    }

    private void goToOrderDetail() {
        // Queued steps are removed before the handoff so none fires after this screen finishes.
        cancelCheck();
        JumpHelper.startOrderDetailActivity(LockTicketActivity.this, orderId, true,
                fromSeatSelect);
        finish();
    }

    public static void start(Context context, long orderId, boolean fromSeatSelect) {
        Intent intent = new Intent(context, LockTicketActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        intent.putExtra(EXTRA_FROM_SEAT_SELECT, fromSeatSelect);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Coming from seat selection, Back opens the home screen instead of popping this one.
        if (fromSeatSelect) {//这里回到主页
            JumpHelper.startHome(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the queued step and the running poll request are cancelled, so polling stops with
        // the screen.
        cancelCheck();
        ticketApi.cancelPollOrderStatus();
    }
}
