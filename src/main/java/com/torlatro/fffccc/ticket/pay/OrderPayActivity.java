/*
 * Lets the user pay for an order before its payEndtime deadline. initViews reads the order extras,
 * renders the amount and starts a countdown that shows a timeout dialog at zero. initDatas loads
 * the pay methods, keeps only the three supported type ids and shows banner ads. Confirming sends
 * toPay with the selected method, handlePayResult passes the returned form to a Payment chosen by
 * type, and that Payment's PayCallback methods finish the flow. The paying flag blocks Back from
 * submit until a failure, cancel or error clears it; success moves on to LockTicketActivity.
 */
package com.torlatro.fffccc.ticket.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.ads.common.bean.AdInfo;
import com.torlatro.ads.common.bean.BannerAdBean;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.widget.BannerLayout;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.torlatro.fffccc.ticket.event.TicketEvents;
import com.torlatro.fffccc.ticket.pay.bean.PayMethodBean;
import com.torlatro.fffccc.ticket.pay.bean.PayMethodListBean;
import com.torlatro.fffccc.ticket.pay.bean.ToPayResultBean;
import com.torlatro.fffccc.ticket.widget.ListDividerDecoration;
import com.torlatro.fffccc.ticket.widget.TipsDialog;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.payment.PayCallback;
import com.dravenix.base.payment.Payment;
import com.dravenix.base.payment.PaymentManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderPayActivity extends BaseActivity implements PayCallback, BannerLayout.BannerClickListener {

    /**
     * Also used as the number of milliseconds per second when the remaining time is split into
     * digits.
     */
    private static final long TICK_INTERVAL_MS = 1000L;//设置倒计时更新的间隔
    private static final long ONE_MINUTE_MS = 60000L;//1分钟的毫秒值
    private static final String EXTRA_FROM_SEAT_SELECT = "from_seat_select";

    private Unbinder unbinder;
    @BindView(R.id.order_pay_method_rv)
    RecyclerView mPayMethodRv;
    @BindView(R.id.order_pay_ad_vp)
    BannerLayout mBannerView;
    @BindView(R.id.order_pay_confirm_pay_tv)
    TextView orderPayConfirmPayTv;
    @BindView(R.id.order_pay_remain_time_min_ten_tv)
    TextView orderPayRemainTimeMinTenTv;
    @BindView(R.id.order_pay_remain_time_min_ge_tv)
    TextView orderPayRemainTimeMinGeTv;
    @BindView(R.id.order_pay_remain_time_sec_ten_tv)
    TextView orderPayRemainTimeSecTenTv;
    @BindView(R.id.order_pay_remain_time_sec_ge_tv)
    TextView orderPayRemainTimeSecGeTv;

    private String tradeNo;

    private PayMethodAdapter payMethodAdapter;
    private long payTypeId;
    private CountDownTimer countDownTimer;
    private Payment payment;
    private long orderId;
    private boolean fromSeatSelect;

    private TicketOrderApi ticketApi = new TicketOrderApi();

    /**
     * Set on submit and cleared on every failure path; while true, Back is ignored.
     */
    private boolean paying = false;//是否正在支付

    private List<AdInfo> banners = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.order_pay_activity;
    }

    @Override
    protected void initViews() {
        //隐藏标题栏
        setTitleShow(false);
        //设置白色状态栏
        StatusBarHelper.setStatusBarLightMode(this);
        unbinder = ButterKnife.bind(this);
        // These keys must match the ones written by start().
        tradeNo = getIntent().getStringExtra("tradeNo");
        orderId = getIntent().getLongExtra("orderId", 0);
        mPayMethodRv.setLayoutManager(new LinearLayoutManager(this));
        int dividerColor = getResources().getColor(R.color.white);
        int dividerDotColor = getResources().getColor(R.color.color_e5e5e5);
        int startPadding = MScreenUtils.dp2px(15.0F);
        mPayMethodRv.addItemDecoration(new ListDividerDecoration(dividerDotColor, dividerColor, 1, startPadding, 0));
        String price = getIntent().getStringExtra("amount");
        SpannableStringBuilder spannableStringBuilder = buildAmountText(price);
        orderPayConfirmPayTv.setText(spannableStringBuilder);
        long payEndtime = getIntent().getLongExtra("payEndtime", 0);
        // A missing extra counts as coming from seat selection; the value is passed on to the lock
        // screen after payment.
        fromSeatSelect = getIntent().getBooleanExtra(EXTRA_FROM_SEAT_SELECT, true);
        //开始倒计时
        startCountdown(payEndtime);
        TCAgent.onEvent(this, "确认支付_初始化页面_Android");
    }

    private void startCountdown(long payEndtime) {
        // The deadline is measured against the last known server time, not the device clock; a
        // deadline 900000 ms ahead counts down 15 minutes. A deadline already past, or the default
        // 0, makes the timer finish at once and show the timeout dialog.
        long currentServerTime = MTimeUtils.getLastServerTime();
        long surplusTime = payEndtime - currentServerTime;
        countDownTimer = new CountDownTimer(surplusTime, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateCountdownView(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                updateCountdownView(0);
                //支付超时
                showPayTimeout();
            }
        };
        countDownTimer.start();
    }

    private void updateCountdownView(long millisUntilFinished) {
        // Example: 754000 ms is 12 minutes and 34000 ms left over, i.e. 34 seconds, shown as the
        // digits 1, 2, 3, 4.
        int remainMinutes = (int) (millisUntilFinished / ONE_MINUTE_MS);
        int remainSeconds = (int) ((millisUntilFinished % ONE_MINUTE_MS) / TICK_INTERVAL_MS);
        orderPayRemainTimeMinTenTv.setText(String.valueOf(remainMinutes / 10));
        orderPayRemainTimeMinGeTv.setText(String.valueOf(remainMinutes % 10));
        orderPayRemainTimeSecTenTv.setText(String.valueOf(remainSeconds / 10));
        orderPayRemainTimeSecGeTv.setText(String.valueOf(remainSeconds % 10));
    }

    private void showPayTimeout() {
        // Acknowledging closes this page and posts the back-entry event.
        TipsDialog dialog = new TipsDialog();
        dialog.setKnowClickListener(new TipsDialog.KnowClickListener() {
            @Override
            public void onKnowClick() {
                finish();
                TicketEvents.postBackEntry();
            }
        });
        dialog.show(getString(R.string.order_pay_pay_timeout), getSupportFragmentManager());
    }

    private SpannableStringBuilder buildAmountText(String price) {
        String priceStr = getString(R.string.order_pay_confirm_pay_yuan, price);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(priceStr);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(MScreenUtils.sp2px(25.0F));
        // The span starts at index 5 and ends two characters before the end, so the formatted
        // resource must put exactly five characters before the price and two after it for only the
        // number to be enlarged.
        spannableStringBuilder.setSpan(absoluteSizeSpan, 5, spannableStringBuilder.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket each visible stretch for the analytics
        // page timer.
        TCAgent.onPageStart(this, "toPayPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "toPayPage");
    }

    @Override
    protected void initDatas() {
        // The loading state stays up until onPayMethodsLoaded or the failure callback replaces it;
        // onNetReload runs this again after an error.
        showLoading();
        loadPayMethods();
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    @OnClick({R.id.order_pay_title_back, R.id.order_pay_confirm_pay_tv})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.order_pay_title_back:
                onBackPressed();
                break;
            case R.id.order_pay_confirm_pay_tv:
                TCAgent.onEvent(this, "确认支付_确认支付按钮_Android");
                //确认支付
                submitPay();
                break;
        }
    }

    private void submitPay() {
        TCAgent.onEvent(this, "确认支付_立即支付接口开始_Android");
        showLoading();
        paying = true;
        // The adapter exists only after pay methods loaded. Its selection gives the type id, which
        // is stored for launchPayment to pick the Payment.
        PayMethodBean payMethod = payMethodAdapter.getSelectedPayMethod();
        payTypeId = payMethod.payTypeId;
        ticketApi.toPay(tradeNo, payMethod.payTypeId, new NetworkManager.NetworkListener<ToPayResultBean>() {
            @Override
            public void onSuccess(ToPayResultBean result, String showMessage) {
                handlePayResult(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                // A network failure hides loading, re-enables Back and shows the server's message.
                showSuccess();
                paying = false;
                MToastUtils.showShortToast(showMessage);
            }
        });
    }

    private void handlePayResult(ToPayResultBean result) {
        // Every path except a non-empty form ends the attempt the same way: paying cleared,
        // loading hidden and a toast shown.
        if (result == null) {
            TCAgent.onEvent(this, "确认支付_立即支付接口失败_Android");
            paying = false;
            showSuccess();
            MToastUtils.showShortToast("失败");
            return;
        }
        if (result.bizCode != 0) {
            TCAgent.onEvent(this, "确认支付_立即支付接口失败_Android");
            paying = false;
            showSuccess();
            MToastUtils.showShortToast(result.bizMsg);
        } else {
            TCAgent.onEvent(this, "确认支付_立即支付接口成功_Android");
            //跳转到支付界面
            if (TextUtils.isEmpty(result.formXML)) {
                paying = false;
                showSuccess();
                MToastUtils.showShortToast("支付超时，请重试");
            } else {
                launchPayment(result.formXML);
            }
        }
    }

    private void launchPayment(String formXML) {
        // A Payment left from an earlier attempt is destroyed first, so only one instance is held.
        if (payment != null) {
            payment.destroy();
            payment = null;
        }
        // The three type ids map to PaymentManager indexes 0, 1 and 2; any other id leaves payment
        // null and only clears paying.
        if (payTypeId == PayMethodBean.PAY_TYPE_ALIPAY) {
            payment = PaymentManager.get(0);
        } else if (payTypeId == PayMethodBean.PAY_TYPE_WECHAT) {
            payment = PaymentManager.get(1);
        } else if (payTypeId == PayMethodBean.PAY_TYPE_UNION) {
            payment = PaymentManager.get(2);
        }
        if (payment == null) {
            paying = false;
        } else {
            payment.pay(this, formXML, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from an external pay screen are forwarded to the current Payment, which may then
        // call the PayCallback methods.
        if (payment != null) {
            payment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down what this page started: requests, the current payment, the countdown and the
        // view bindings.
        super.onDestroy();
        ticketApi.cancel();
        if (payment != null) {
            payment.destroy();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        // The title back button routes here too, so both it and the system Back key are ignored
        // during a payment.
        if (paying) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    private void loadPayMethods() {
        ticketApi.getPayMethods(new NetworkManager.NetworkListener<PayMethodListBean>() {
            @Override
            public void onSuccess(PayMethodListBean result, String showMessage) {
                onPayMethodsLoaded(result);
            }

            @Override
            public void onFailure(NetworkException e, String showMessage) {
                showError();
            }
        });
    }

    private void onPayMethodsLoaded(PayMethodListBean result) {
        // A missing or empty list shows the error view, from which onNetReload retries.
        if (result == null || CollectionUtils.isEmpty(result.payMethodList)) {
            showError();
        } else {
            showSuccess();
            //解析banner
            showBanners(result.advertisementList);
            //设置支付方式
            List<PayMethodBean> payMethods = result.payMethodList;
            //过滤掉不支持的支付方式
            Iterator<PayMethodBean> iterator = payMethods.iterator();
            // Removal goes through the iterator to avoid ConcurrentModificationException, and it
            // trims the response list in place, so the adapter sees only the supported types.
            while (iterator.hasNext()) {
                PayMethodBean next = iterator.next();
                if (next.payTypeId == PayMethodBean.PAY_TYPE_ALIPAY || next.payTypeId == PayMethodBean.PAY_TYPE_WECHAT || next.payTypeId == PayMethodBean.PAY_TYPE_UNION) {
                } else {
                    iterator.remove();
                }
            }
            payMethodAdapter = new PayMethodAdapter(this, payMethods);
            mPayMethodRv.setAdapter(payMethodAdapter);
        }
    }

    /**
     * 展示banner广告
     */
    private void showBanners(List<BannerAdBean> banners) {
        // With no ads the banner's visibility is left as the layout set it.
        if (banners == null || banners.isEmpty()) {
        } else {
            mBannerView.setVisibility(View.VISIBLE);
            //1、设置指示标识
            mBannerView.setIndicatorRes(R.drawable.icon_dian_normal, R.drawable.icon_dian_focus);
            //2、重新计算高度
            int bannerHeight = MScreenUtils.getScreenWidth() * 150 / 750;
            // Keeps a 750:150 ratio against the screen width; e.g. a width of 1080 px gives 216
            // px.
            ViewGroup.LayoutParams bannerLp = mBannerView.getLayoutParams();
            bannerLp.height = bannerHeight;
            mBannerView.setLayoutParams(bannerLp);
            //3、设置点击事件
            mBannerView.setOnPagerClickListener(this);
            //4、设置banner数据
            this.banners.clear();
            // The ads are copied into the field list, and that list is what the banner view
            // receives.
            this.banners.addAll(banners);
            mBannerView.setDatasForCinema(this.banners);
        }
    }

    @Override
    public void onBannerClick(AdInfo t) {
        SchemeRouter.route(this, t.getApplinkData());
    }


    public static void start(Context context, long orderId, String tradeNo, String amount, long payEndTime,
                             boolean fromSeatSelect) {
        Intent starter = new Intent(context, OrderPayActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.putExtra("tradeNo", tradeNo);
        starter.putExtra("amount", amount);
        starter.putExtra("payEndtime", payEndTime);
        starter.putExtra("orderId", orderId);
        starter.putExtra(EXTRA_FROM_SEAT_SELECT, fromSeatSelect);
        context.startActivity(starter);
    }

    @Override
    public void onPaySuccess() {
        // Posts the paid event, opens the lock screen with the same order and origin, then
        // finishes; paying stays set because the page closes.
        TicketEvents.postPaySuccess();
        showSuccess();
        //跳转到锁定状态页面
        JumpHelper.startLockTicketActivity(this, orderId, fromSeatSelect);
        finish();
    }

    @Override
    public void onPayCancel() {
        // Cancelling restores the page and Back so the user can choose again.
        paying = false;
        showSuccess();
    }

    @Override
    public void onPayError(int error, String errorMsg) {
        // Errors restore the page and show the message reported by the Payment.
        paying = false;
        showSuccess();
        MToastUtils.showShortToast(errorMsg);
    }
}
