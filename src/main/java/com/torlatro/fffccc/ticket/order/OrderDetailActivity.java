/*
 * Loads one movie-ticket order by id and renders it, with the order's numeric status deciding
 * which ticket-code, status-icon and bottom-button views appear. launch packs the order id and two
 * flags into the intent, and initDatas reads them before calling loadOrderDetail. A successful
 * response is stored in orderDetail, and refreshViews first resets timers and buttons from the
 * status, then binds the movie, cinema, order and watch-note sections. A main-looper Handler
 * carries two self-rescheduling messages: a one-second payment countdown tick and a five-second
 * status poll, and either one opens the order list and finishes the page once the payment deadline
 * has passed. Click handlers for cancelling, paying, calling, saving and sharing read orderDetail,
 * so they only work after a load has succeeded.
 */
package com.torlatro.fffccc.ticket.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.Util;
import com.torlatro.fffccc.common.widget.CancelOrderConfirmDialog;
import com.torlatro.fffccc.common.widget.DoubleBtnDialog;
import com.torlatro.fffccc.share.ShareDialog;
import com.torlatro.fffccc.share.bean.ShareBean;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.torlatro.fffccc.ticket.order.bean.OrderDetailBean;
import com.torlatro.fffccc.ticket.seat.bean.CancelOrderResultBean;
import com.torlatro.fffccc.ticket.seat.bean.OrderStatusBean;
import com.torlatro.fffccc.ticket.util.CaptureTicketHelper;
import com.torlatro.fffccc.ticket.util.QrCodeUtils;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    /**
     * Intent extra keys written by launch and read back in initDatas; the two places must use the
     * same keys.
     */
    private final static String orderIdExtra = "order_id";
    private final static String fromPayExtra = "from_pay";
    private final static String fromSeatSelectExtra = "from_seat_select";
    /**
     * Handler message code for the status poll; it differs from countdownWhat so that
     * removeMessages can cancel the poll and the countdown separately.
     */
    private final static int pollWhat = 2;

    /**
     * Local button-bar states used only by updateButtonState; they are separate from the server's
     * order status codes such as 10 or 40.
     */
    private final int stateIdle = 0;
    private final int statePayWait = 1;
    private final int stateMaking = 2;
    private final int stateFailed = 3;

    private final int countdownWhat = 1;

    /**
     * Set to 0 when the intent carries no id; the request is still sent with that value.
     */
    private long orderId;
    /**
     * Only affects updateTitle, which picks a success or failure title when this is true.
     */
    private boolean fromPay; // 从支付页面进入
    /**
     * Read with a default of true, so back navigation goes to the home screen unless the caller
     * passes false.
     */
    private boolean fromSeatSelect;
    /**
     * Null until the first successful load, and replaced by each later load; most view binding and
     * click handling reads it without a null check.
     */
    private OrderDetailBean orderDetail;
    /**
     * Created on the first share or save and then reused for both, bound to the root view and the
     * order held at that moment.
     */
    private CaptureTicketHelper captureTicketHelper;

    @BindView(R.id.order_d_order_status_iv)
    ImageView orderDOrderStatusIv;
    @BindView(R.id.order_d_ticket_code_1_tv)
    TextView orderDTicketCode1Tv;
    @BindView(R.id.order_d_ticket_code_2_tv)
    TextView orderDTicketCode2Tv;
    @BindView(R.id.order_d_ticket_qrcode_iv)
    ImageView orderDTicketQrcodeIv;
    @BindView(R.id.order_d_whole_ticket_code_controller)
    Group orderDWholeTicketCodeController;
    @BindView(R.id.order_d_whole_ticket_code_save_controller)
    Group orderDWholeTicketCodeSaveController;
    @BindView(R.id.order_d_cinema_name_tv)
    TextView orderDCinemaNameTv;
    @BindView(R.id.order_d_movie_name_tv)
    TextView orderDMovieNameTv;
    @BindView(R.id.order_d_hall_name_tv)
    TextView orderDCinemaHallNameTv;
    @BindView(R.id.order_d_has_egg_tv)
    TextView orderDHasEggTv;
    @BindView(R.id.order_d_bottom_info_real_pay_amount_tv)
    TextView orderDBottomInfoRealPayAmountTv;
    @BindView(R.id.order_d_bottom_order_number_tv)
    TextView orderDBottomOrderNumberTv;
    @BindView(R.id.order_d_bottom_order_buy_time_tv)
    TextView orderDBottomOrderBuyTimeTv;
    @BindView(R.id.order_d_bottom_order_phone_number_tv)
    TextView orderDBottomOrderPhoneNumberTv;
    @BindView(R.id.order_d_call_consumer_hotline_tv)
    TextView orderDBottomCinemaHotLine;
    @BindView(R.id.order_d_order_pay_bg)
    View orderPayBg;
    @BindView(R.id.order_d_pay_time_tip_tv)
    TextView orderDPayTimeTipTv;
    @BindView(R.id.order_d_cancel_order_or_contact_service)
    TextView orderDCancelOrderOrContactService;
    @BindView(R.id.order_d_pay_now)
    TextView orderDPayNow;
    @BindView(R.id.order_d_bottom_cinema_name_tv)
    TextView orderDBottomCinemaNameTv;
    @BindView(R.id.order_d_bottom_cinema_location_tv)
    TextView orderDBottomCinemaLocationTv;
    @BindView(R.id.order_d_bottom_cinema_phone_iv)
    ImageView orderBottomCallIv;
    @BindView(R.id.order_d_watch_movie_time_tv)
    TextView orderDWatchMovieTimeTv;
    @BindView(R.id.order_d_watch_movie_need_know)
    TextView orderDBottomWatchKnown;
    @BindView(R.id.order_d_watch_movie_knownledge_container)
    LinearLayout orderDWatchMovieKnownledgeContainer;
    @BindView(R.id.order_d_movie_poster_iv)
    ImageView orderDMoviePosterIv;
    @BindView(R.id.order_d_ticket_code_save_local)
    TextView orderDTicketCodeSaveLocal;
    @BindView(R.id.order_d_ticket_code_share)
    TextView orderDTicketCodeShare;
    private Unbinder unbinder;
    /**
     * Rebuilt from the current order on every bindMovieInfo call and immediately asked to update
     * the hall text view.
     */
    private SeatTextFormatter hallInfoBinder;
    private TicketOrderApi orderApi;
    /**
     * Both message codes call updatePayCountdown first, and a false result means payEndtime has
     * passed. The countdown message then re-posts itself one second later, while the poll message
     * starts a network request whose callback posts the next poll. Once the deadline has passed,
     * both branches open the order list, clear every queued message and finish.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case countdownWhat:
                    boolean playing = updatePayCountdown();
                    if (playing) {
                        restartCountdown();
                    } else {
                        cancelCountdown();
                        // 时间过了 跳转到订单列表
                        JumpHelper.startOrderListActivity(OrderDetailActivity.this, buildDefaultPageBean().toString());
                        // Clears any queued poll as well, so nothing runs against an activity that
                        // is finishing.
                        handler.removeCallbacksAndMessages(null);
                        finish();
                    }
                    break;
                case pollWhat:
                    // The poll path also checks the payment deadline, so polling for status 20
                    // ends the page once payEndtime is reached, just as status 10 does.
                    playing = updatePayCountdown();
                    if (playing) {
                        pollOrderStatus();
                    } else {
                        cancelCountdown();
                        // 时间过了还是制票中 跳转到订单列表
                        JumpHelper.startOrderListActivity(OrderDetailActivity.this, buildDefaultPageBean().toString());
                        handler.removeCallbacksAndMessages(null);
                        finish();
                    }
                    break;
            }
        }
    };

    public static void launch(Context context, long orderId, boolean fromPay, boolean fromSeatSelect) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(orderIdExtra, orderId);
        intent.putExtra(fromPayExtra, fromPay);
        intent.putExtra(fromSeatSelectExtra, fromSeatSelect);
        context.startActivity(intent);
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initViews() {
        StatusBarHelper.translucent(this, Color.TRANSPARENT);
        StatusBarHelper.setStatusBarLightMode(this);
        orderApi = new TicketOrderApi();
        // Views are bound here; refreshViews writes to them as soon as a load succeeds, so binding
        // has to happen before loadOrderDetail runs.
        unbinder = ButterKnife.bind(this);
        // Same page name that onResume and onPause report to TCAgent.
        pageId = "movieOrderDetail";
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.order_detail));

        orderId = getIntent().getLongExtra(orderIdExtra, 0);
        fromPay = getIntent().getBooleanExtra(fromPayExtra, false);
        // The default differs from fromPay's: a missing extra counts as arriving from seat
        // selection.
        fromSeatSelect = getIntent().getBooleanExtra(fromSeatSelectExtra, true);

        loadOrderDetail();
    }

    /**
     * Shows the loading state, then either stores the order and renders it or shows the error
     * state. A null result is treated like a network failure. It is also called from onNetReload,
     * onNewIntent and the "click to refresh" button for status 20.
     */
    private void loadOrderDetail() {
        showLoading();
        orderApi.getOrderDetail(orderId, new NetworkManager.NetworkListener<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean result, String showMessage) {
                if (result != null) {
                    orderDetail = result;
                    refreshViews();
                    showSuccess();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                showError();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "movieOrderDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "movieOrderDetail");
    }

    @Override
    protected void onNetReload(View v) {
        loadOrderDetail();
    }

    /**
     * Reloads using the orderId already stored; the new intent's extras are not read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadOrderDetail();
    }

    /**
     * Status handling runs before the data binders, so any timers left over from a previous load
     * are cancelled before the new order is bound.
     */
    private void refreshViews() {
        // 判断哪种状态
        // 10,unPay,待支付 <- 取消订单按钮、去支付
        // 20,making,制票中 <- 点击刷新
        // 30,makeFailure,制票失败 <- 联系客服
        // 40,made,待观影 <- 分享功能、保存本地功能
        // 50,lock,已兑票
        // 60,showed,已观影
        // 70,refund2Showed,退款申请中
        // 80,refund2Un,退款申请中
        // 90,refunded,已退款
        updateStatusViews();

        bindMovieInfo();
        bindCinemaInfo();
        bindOrderInfo();
        bindWatchNotes();
    }

    /**
     * Every run first restores a neutral state: ungrayed ticket code, all pay-bar views hidden,
     * countdown and poll messages removed, and any in-flight poll request cancelled. Without this
     * reset, a reload while in status 10 or 20 would start a second countdown or poll chain on top
     * of the first. A status not listed in the switch keeps only this reset, and the code-group
     * and status-icon visibilities stay as they were.
     */
    private void updateStatusViews() {
        int orderStatus = orderDetail.orderStatus;
        updateTitle(orderStatus);

        setTicketCodeStyle(false);
        updateButtonState(stateIdle);
        cancelCountdown();
        cancelPoll();
        orderApi.cancelPollOrderStatus();


        switch (orderStatus) {
            case 10:
                orderDWholeTicketCodeController.setVisibility(View.GONE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                orderDOrderStatusIv.setVisibility(View.GONE);
                updateButtonState(statePayWait);
                // The first tick is sent with no delay, so the remaining time shows right away
                // instead of after one second.
                startCountdown();
                // 开始轮询 订单状态
                handler.sendEmptyMessage(pollWhat);
                break;
            case 20:
                orderDWholeTicketCodeController.setVisibility(View.GONE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                updateButtonState(stateMaking);
                orderDOrderStatusIv.setVisibility(View.GONE);
                // The same text view serves as cancel, refresh or contact-service depending on
                // status, and onViewClick switches on orderStatus to decide what a tap does.
                orderDCancelOrderOrContactService.setText(R.string.order_detail_click_refresh);
                orderDPayTimeTipTv.setText(R.string.order_detail_ticket_making);
                orderDPayNow.setVisibility(View.GONE);
                // 开始轮询 订单状态
                handler.sendEmptyMessage(pollWhat);
                break;
            case 30:
                orderDWholeTicketCodeController.setVisibility(View.GONE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                updateButtonState(stateFailed);
                orderDOrderStatusIv.setVisibility(View.GONE);
                orderDCancelOrderOrContactService.setText(R.string.order_detail_contact_service);
                orderDPayTimeTipTv.setText(R.string.order_detail_ticket_make_failure_tip);
                orderDPayNow.setVisibility(View.GONE);
                break;
            // Status 40 keeps the full-colour ticket code set by the reset above, and it is the
            // only status that shows the save/share group.
            case 40:
                orderDWholeTicketCodeController.setVisibility(View.VISIBLE);
                orderDOrderStatusIv.setVisibility(View.GONE);
                orderDWholeTicketCodeSaveController.setVisibility(View.VISIBLE);
                break;
            // Used or already-exchanged tickets still show their code, but grayed, with a status
            // stamp icon.
            case 50:
            case 60:
                orderDWholeTicketCodeController.setVisibility(View.VISIBLE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                orderDOrderStatusIv.setVisibility(View.VISIBLE);
                orderDOrderStatusIv.setImageResource(R.drawable.icon_order_d_showed);
                setTicketCodeStyle(true);
                break;
            case 70:
            case 80:
                orderDWholeTicketCodeController.setVisibility(View.VISIBLE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                orderDOrderStatusIv.setVisibility(View.VISIBLE);
                orderDOrderStatusIv.setImageResource(R.drawable.icon_order_d_order_refunding);
                setTicketCodeStyle(true);
                break;
            case 90:
                orderDWholeTicketCodeController.setVisibility(View.VISIBLE);
                orderDWholeTicketCodeSaveController.setVisibility(View.GONE);
                orderDOrderStatusIv.setVisibility(View.VISIBLE);
                orderDOrderStatusIv.setImageResource(R.drawable.icon_order_d_order_refunded);
                setTicketCodeStyle(true);
                break;
        }
    }

    /**
     * Without fromPay the title is always the plain order-detail title. With fromPay, only status
     * 40 gets the success title, so an order still at 10 or 20 shows the failure title.
     */
    private void updateTitle(int orderStatus) {
        if (!fromPay) {
            setTitle(getString(R.string.order_detail));
        } else {
            if (orderStatus == 40) {
                setTitle(getString(R.string.order_detail_title_ticket_success));
            } else {
                setTitle(getString(R.string.order_detail_title_ticket_failure));
            }
        }
    }

    /**
     * stateMaking and stateFailed show the tip and the left button but hide "pay now"; a state
     * value not listed changes nothing.
     */
    private void updateButtonState(int state) {
        switch (state) {
            case stateIdle:
                orderPayBg.setVisibility(View.GONE);
                orderDPayTimeTipTv.setVisibility(View.GONE);
                orderDCancelOrderOrContactService.setVisibility(View.GONE);
                orderDPayNow.setVisibility(View.GONE);
                break;
            case statePayWait:
                orderPayBg.setVisibility(View.VISIBLE);
                orderDPayTimeTipTv.setVisibility(View.VISIBLE);
                orderDCancelOrderOrContactService.setVisibility(View.VISIBLE);
                orderDPayNow.setVisibility(View.VISIBLE);
                break;
            case stateMaking:
            case stateFailed:
                orderPayBg.setVisibility(View.VISIBLE);
                orderDPayTimeTipTv.setVisibility(View.VISIBLE);
                orderDCancelOrderOrContactService.setVisibility(View.VISIBLE);
                orderDPayNow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Grayed mode dims the QR image to 40% opacity and switches both code rows to the gray text
     * and background colours.
     */
    private void setTicketCodeStyle(boolean grayed) {
        float imageAlpha = grayed ? 0.4f : 1.0f;
        int textColor = getResources().getColor(grayed ? R.color.color_BBBBBB : R.color.color_E84F89);
        int bgColor = getResources().getColor(grayed ? R.color.color_F7F7F7 : R.color.color_FEF5F8);
        orderDTicketCode1Tv.setBackgroundColor(bgColor);
        orderDTicketCode2Tv.setBackgroundColor(bgColor);
        orderDTicketCode1Tv.setTextColor(textColor);
        orderDTicketCode2Tv.setTextColor(textColor);
        orderDTicketQrcodeIv.setAlpha(imageAlpha);
    }

    /**
     * Returns false without touching the tip text once the deadline has passed. Both values are
     * treated as milliseconds. For example, a diff of 125500 gives 125 seconds, which becomes 2
     * minutes and 5 seconds in the format string; a diff of 999 still gives 0:00 and returns true.
     */
    private boolean updatePayCountdown() {
        String str = getString(R.string.order_detail_quick_to_pay_tips);
        long diff = orderDetail.payEndtime - MTimeUtils.getLastDiffServerTime();
        if (diff <= 0) {
            return false;
        }

        long leftSeconds = diff / 1000;

        int minutes = (int) (leftSeconds / 60);
        int seconds = (int) (leftSeconds % 60);
        orderDPayTimeTipTv.setText(String.format(str, minutes, seconds));

        return true;
    }

    private void bindMovieInfo() {
        // Falls back to the application context when the activity is not usable for Glide.
        Context context = Util.isValidContextForGlide(this) ? this : getApplicationContext();
        ImageHelper.with(context, ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(orderDMoviePosterIv)
                .load(orderDetail.filmImage)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .showload();
        orderDMovieNameTv.setText(orderDetail.filmName);

        // Writes back into the bean: language becomes language plus version, for example "EN" and
        // "3D" give "EN3D".
        if (TextUtils.isEmpty(orderDetail.language)) {
            orderDetail.language = "";
        }
        if (!TextUtils.isEmpty(orderDetail.version)) {
            orderDetail.language += orderDetail.version;
        }

        // With an empty combined language the format adds nothing, for example "19:30~21:40".
        // Otherwise it appends the language in parentheses, for example "19:30~21:40(EN3D)".
        String timeFormat = TextUtils.isEmpty(orderDetail.language) ? "%s~%s%s" : "%s~%s(%s)";
        orderDWatchMovieTimeTv.setText(String.format(timeFormat, orderDetail.realTime, orderDetail.endTime, orderDetail.language));
        orderDCinemaNameTv.setText(orderDetail.cinemaName);

        hallInfoBinder = new SeatTextFormatter(orderDCinemaHallNameTv, orderDetail);
        hallInfoBinder.update();

        orderDHasEggTv.setVisibility(!TextUtils.isEmpty(orderDetail.eggTips) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(orderDetail.eggTips)) {
            orderDHasEggTv.setText(orderDetail.eggTips);
        }

        // At most two electronic codes are shown, in list order as "name: value"; entries after
        // the second are ignored. A row is only made visible here, never hidden.
        List<OrderDetailBean.NeoElectronicCodeBean> neoElectronicCodeList = orderDetail.neoElectronicCode;
        if (neoElectronicCodeList != null && neoElectronicCodeList.size() > 0) {
            for (int i = 0; i < neoElectronicCodeList.size(); i++) {
                OrderDetailBean.NeoElectronicCodeBean bean = neoElectronicCodeList.get(i);
                if (i == 0) {
                    orderDTicketCode1Tv.setVisibility(View.VISIBLE);
                    orderDTicketCode1Tv.setText(String.format("%s: %s", bean.name, bean.value));
                } else if (i == 1) {
                    orderDTicketCode2Tv.setVisibility(View.VISIBLE);
                    orderDTicketCode2Tv.setText(String.format("%s: %s", bean.name, bean.value));
                }
            }
        }

        if (!TextUtils.isEmpty(orderDetail.qrCode)) {
            orderDTicketQrcodeIv.setVisibility(View.VISIBLE);
            // Square QR bitmap of 180dp per side, converted to pixels for the current screen.
            int qrcodeWidth = MScreenUtils.dp2px(180.0f);
            Bitmap bitmap = QrCodeUtils.createQrCode(orderDetail.qrCode, qrcodeWidth, qrcodeWidth);
            // If generation returns null, the image view stays visible without a new bitmap.
            if (bitmap != null) {
                orderDTicketQrcodeIv.setImageBitmap(bitmap);
            }
        } else {
            orderDTicketQrcodeIv.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the call icon when the cinema has no phone number; callCinema also returns early in
     * that case.
     */
    private void bindCinemaInfo() {
        orderDBottomCinemaNameTv.setText(orderDetail.cinemaName);
        orderDBottomCinemaLocationTv.setText(orderDetail.cinemaAddress);

        // 没有影院电话 就不显示 拨打影院电话按钮
        orderBottomCallIv.setVisibility(TextUtils.isEmpty(orderDetail.cinemaPhone) ? View.GONE : View.VISIBLE);
    }

    private void bindOrderInfo() {
        orderDBottomInfoRealPayAmountTv.setText(orderDetail.payAmount);
        // Each line fills a localized format string with the raw field value from the order.
        orderDBottomOrderNumberTv.setText(String.format(getString(R.string.order_detail_order_no), orderDetail.orderId));
        orderDBottomOrderBuyTimeTv.setText(String.format(getString(R.string.order_detail_create_time), orderDetail.createTime));
        orderDBottomOrderPhoneNumberTv.setText(String.format(getString(R.string.order_detail_phone_number), orderDetail.mobile));
    }

    /**
     * The container is cleared first, so reloading does not append the notes a second time.
     */
    private void bindWatchNotes() {
        orderDBottomWatchKnown.setText(orderDetail.watchIngTitle);
        orderDWatchMovieKnownledgeContainer.removeAllViews();
        List<String> watchIngInformation = orderDetail.watchIngInformation;
        if (watchIngInformation != null && watchIngInformation.size() > 0) {
            for (String string : watchIngInformation) {
                TextView tv = new TextView(this);
                tv.setTextColor(getResources().getColor(R.color.color_999999));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setText(string);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each note is a full-width 13sp gray line with a 6dp top gap above it.
                lp.topMargin = MScreenUtils.dp2px(6.0f);
                orderDWatchMovieKnownledgeContainer.addView(tv, lp);
            }
        }
    }

    /**
     * Only the cancel/contact branch checks orderDetail for null; the other branches that read the
     * order assume it has loaded.
     */
    @OnClick({R.id.order_d_cancel_order_or_contact_service, R.id.order_d_call_consumer_hotline_tv,
            R.id.order_d_pay_now, R.id.order_d_ticket_code_save_local, R.id.order_d_ticket_code_share,
            R.id.order_d_bottom_cinema_name_tv, R.id.order_d_bottom_cinema_location_tv, R.id.order_d_bottom_cinema_phone_iv,
            R.id.order_d_movie_poster_iv})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.order_d_bottom_cinema_name_tv:
            case R.id.order_d_bottom_cinema_location_tv:
                JumpHelper.startCinemaShowtimeActivity(this, orderDetail.storeId,
                        String.valueOf(orderDetail.filmId), 0L, "", 0);
                break;
            case R.id.order_d_bottom_cinema_phone_iv:
                // 电话没有的时候 也要防范这种意外情况
                callCinema();
                break;
            case R.id.order_d_cancel_order_or_contact_service:
                if (orderDetail == null) { // 防止崩溃
                    return;
                }
                // The shared button acts by status: 30 calls the hotline, 10 asks to cancel, and
                // 20 reloads the order. Other statuses do nothing, since the button is hidden for
                // them.
                if (orderDetail.orderStatus == 30) {
                    callHotline();
                } else if (orderDetail.orderStatus == 10) {
                    showCancelDialog();
                } else if (orderDetail.orderStatus == 20) {
                    loadOrderDetail();
                }
                break;
            case R.id.order_d_call_consumer_hotline_tv:
                callHotline();
                break;
            case R.id.order_d_movie_poster_iv:
                JumpHelper.startFilmDetailActivity(this, String.valueOf(orderDetail.filmId), buildDefaultPageBean().toString());
                break;
            case R.id.order_d_pay_now:
                JumpHelper.startOrderConfirmActivity(this, orderId, false);
                break;
            case R.id.order_d_ticket_code_save_local:
                requestSaveTicket();
                break;
            case R.id.order_d_ticket_code_share:
                // Share captures with the flag false, while saving passes true. The share dialog
                // is posted with runOnUiThread so it is shown on the main thread whichever thread
                // calls onSaved.
                if (captureTicketHelper == null) {
                    captureTicketHelper = new CaptureTicketHelper((ViewGroup) mRootView, orderDetail);
                }
                captureTicketHelper.captureTicket(new CaptureTicketHelper.SaveCallback() {
                    @Override
                    public void onSaved(String sdcardFilePath) {
                        runOnUiThread(() -> showShareDialog(sdcardFilePath));
                    }

                    private void showShareDialog(String sdcardFilePath) {
                        ShareDialog shareDialog = new ShareDialog();
                        shareDialog.setMode(1);
                        shareDialog.setShareFlags(9);
                        ShareBean shareBean = new ShareBean();
                        shareBean.image = sdcardFilePath;
                        shareDialog.setShareBean(shareBean);
                        shareDialog.show(getSupportFragmentManager());
                    }
                }, false);

                break;
            default:

                break;

        }
    }

    /**
     * Saving needs external-storage write permission, and a denial shows a failure toast instead
     * of capturing.
     */
    private void requestSaveTicket() {
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Boolean granted) -> onWritePermissionResult(granted));
    }

    private void onWritePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            saveTicketImage();
        } else {
            MToastUtils.showShortToast("保存失败");
        }
    }

    private void saveTicketImage() {
        if (captureTicketHelper == null) {
            captureTicketHelper = new CaptureTicketHelper((ViewGroup) mRootView, orderDetail);
        }
        captureTicketHelper.captureTicket(new CaptureTicketHelper.SaveCallback() {
            @Override
            public void onSaved(String sdcardFilePath) {
                runOnUiThread(() -> MToastUtils.showShortToast("保存成功"));
            }
        }, true);
    }

    /**
     * Confirming first removes every queued tick and poll, so neither can finish the page while
     * the cancel request is running.
     */
    private void showCancelDialog() {
        new CancelOrderConfirmDialog().showWithListener(getSupportFragmentManager(), new CancelOrderConfirmDialog.ConfirmListener() {
            @Override
            public void onOkClick() {
                handler.removeCallbacksAndMessages(null);
                cancelCountdown();
                cancelOrder();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Success requires a non-null result with bizCode 0, after which the order list opens and this
     * page finishes. Any other result or a network failure only shows a toast, and the timers stay
     * stopped.
     */
    private void cancelOrder() {
        orderApi.cancelOrder(orderId, new NetworkManager.NetworkListener<CancelOrderResultBean>() {
            @Override
            public void onSuccess(CancelOrderResultBean result, String showMessage) {
                if (result != null && result.bizCode == 0) {
                    MToastUtils.showShortToast(R.string.order_detail_cancel_order_success_toast);
                    JumpHelper.startOrderListActivity(OrderDetailActivity.this, buildDefaultPageBean().toString());
                    finish();
                } else {
                    MToastUtils.showShortToast(R.string.order_detail_cancel_order_failure_toast);
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                MToastUtils.showShortToast(R.string.order_detail_cancel_order_failure_toast);
            }
        });
    }

    private void startCountdown() {
        handler.sendEmptyMessage(countdownWhat);
    }

    /**
     * Removing the pending tick before posting keeps a single countdown message in the queue.
     */
    private void restartCountdown() {
        cancelCountdown();
        handler.sendEmptyMessageDelayed(countdownWhat, 1000);
    }

    private void cancelCountdown() {
        handler.removeMessages(countdownWhat);
    }

    private void callHotline() {
        showCallConfirm(getString(R.string.order_detail_service_hot_line));
    }

    private void callCinema() {
        showCallConfirm(orderDetail.cinemaPhone);
    }

    /**
     * Does nothing for an empty number. Otherwise it shows the number with cancel and confirm
     * buttons, and confirm requests the call permissions. showAllowingStateLoss lets the dialog be
     * shown even after instance state has been saved.
     */
    private void showCallConfirm(String cinemaPhone) {
        if (TextUtils.isEmpty(cinemaPhone)) {
            return;
        }

        new DoubleBtnDialog().setMessage(cinemaPhone)
                .setCancelButtonRes(R.string.order_detail_cancel_text, null)
                .setConfirmButtonRes(R.string.order_detail_ok_text, () -> requestCallPermission(cinemaPhone))
                .showAllowingStateLoss(getSupportFragmentManager());
    }

    /**
     * Asks for both phone permissions; RxPermissions combines the answers for several permissions
     * into one boolean, which is passed on to dialPhone.
     */
    private void requestCallPermission(String phone) {
        new RxPermissions(this).request(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
                .subscribe((Boolean aBoolean) -> dialPhone(phone, aBoolean));
    }

    /**
     * Starts an ACTION_CALL intent for a tel: URI built from the number. Any exception thrown
     * while building or starting it is caught, logged and reported with a toast.
     */
    private void dialPhone(String phone, Boolean granted) throws Exception {
        try {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setAction(Intent.ACTION_CALL);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            MToastUtils.showShortToast("拨打电话授权失败");
        }
    }

    /**
     * Status 100 ends polling by opening the order list and finishing. Otherwise, after either a
     * success or a failure, the next poll is queued while pollCount is 8 or less. Starting from 0,
     * that allows nine follow-ups, ten requests in all, and the tenth response sees 9 and stops.
     */
    private void pollOrderStatus() {
        orderApi.pollOrderStatus(orderId, new NetworkManager.NetworkListener<OrderStatusBean>() {
            @Override
            public void onSuccess(OrderStatusBean result, String showMessage) {
                if (result.orderStatus == 100) {
                    JumpHelper.startOrderListActivity(OrderDetailActivity.this, buildDefaultPageBean().toString());
                    handler.removeCallbacksAndMessages(null);
                    finish();
                } else {
                    if (pollCount > 8) {
                        return;
                    }
                    scheduleNextPoll();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                if (pollCount > 8) {
                    return;
                }
                scheduleNextPoll();
            }
        });
    }

    /**
     * A field that nothing here resets, so the poll limit counts every poll for the activity's
     * lifetime, across reloads.
     */
    int pollCount = 0;

    /**
     * Any queued poll is removed before posting, so only one poll message waits in the queue, five
     * seconds ahead.
     */
    private void scheduleNextPoll() {
        pollCount++;
        cancelPoll();
        handler.sendEmptyMessageDelayed(pollWhat, 5 * 1000);

    }

    private void cancelPoll() {
        handler.removeMessages(pollWhat);
    }

    /**
     * From seat selection, back opens the home screen without calling the default back handling or
     * clearing messages here. Otherwise queued messages are cleared before the normal back
     * behaviour.
     */
    @Override
    public void onBackPressed() {
        if (fromSeatSelect) {
            JumpHelper.startHome(this);
        } else {
            handler.removeCallbacksAndMessages(null);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes both tick messages and cancels a poll in flight, so none of them runs after the
        // activity is gone.
        super.onDestroy();
        cancelCountdown();
        cancelPoll();
        orderApi.cancelPollOrderStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_detail_activity;
    }
}
