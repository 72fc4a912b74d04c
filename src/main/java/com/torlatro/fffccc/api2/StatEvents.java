/*
 * Defines analytics identifiers and a one-call helper that reports them through TCAgent. Page-view
 * names are camelCase strings. Product events are longer underscore-joined ids ending in Android.
 * The remaining values cover the launch ad and app links. trackEvent takes any event id with a
 * single label pair and builds the parameter map itself; it does not check that the id is one of
 * these constants.
 */
package com.torlatro.fffccc.api2;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so no instance is needed to read a constant or call trackEvent.
 */
public class StatEvents {

    // pv统计
    public static final String homePage = "homePage";
    /**
     * From homePage through activityDetail, each value spells its field name exactly, so a
     * page-view id can be looked up by its field name.
     */
    public static final String movieList = "movieList";
    public static final String onShowList = "onShowList";
    public static final String willShowList = "willShowList";
    public static final String movieDetail = "movieDetail";
    public static final String actorDetail = "actorDetail";
    public static final String movieArticleList = "movieArticleList";
    public static final String movieOrderList = "movieOrderList";
    public static final String movieOrderDetail = "movieOrderDetail";
    public static final String cinemaList = "cinemaList";
    public static final String cinemaDetail = "cinemaDetail";
    public static final String movieCommentDetail = "movieCommentDetail";
    public static final String movieCouponList = "movieCouponList";
    public static final String myPage = "myPage";
    public static final String wantToSeeMovieList = "wantToSeeMovieList";
    public static final String movieTimeList = "movieTimeList";
    public static final String loginPage = "loginPage";
    public static final String settingPage = "settingPage";
    public static final String cityList = "cityList";
    public static final String searchPage = "searchPage";
    public static final String searchMovieList = "searchMovieList";
    public static final String searchActorList = "searchActorList";
    public static final String searchCinemaList = "searchCinemaList";
    public static final String actorArticleList = "actorArticleList";
    public static final String pushNotifyList = "pushNotifyList";
    public static final String userInfoPage = "userInfoPage";
    public static final String mpBindingPage = "mpBindingPage";
    public static final String nicknameEditPage = "nicknameEditPage";
    public static final String genderEditPage = "genderEditPage";
    public static final String commentEdit = "commentEdit";
    public static final String commentPreview = "commentPreview";
    public static final String cinemaTimeList = "cinemaTimeList";
    public static final String aboutUsPage = "aboutUsPage";
    public static final String celebritiesList = "celebritiesList";
    public static final String movieImageList = "movieImageList";
    public static final String relatedCompanyList = "relatedCompanyList";
    public static final String commentList = "commentList";
    public static final String addCouponPage = "addCouponPage";
    public static final String haveSeenMovieList = "haveSeenMovieList";
    public static final String selectSeatPage = "selectSeatPage";
    public static final String confirmOrderPage = "confirmOrderPage";
    public static final String toPayPage = "toPayPage";
    public static final String articleDetail = "articleDetail";
    public static final String cinemaMapPage = "cinemaMapPage";
    public static final String cinemaSearchPage = "cinemaSearchPage";
    public static final String activityDetail = "activityDetail";  // 活动详情页

    // 启动广告页
    public static final String launchFullScreenTimerAd = "launchFullScreenTimerAd";  // 启动广告页

    public static final String applinkData = "applinkData";
    public static final String jumpPage = "jumpPage";
    /**
     * Unlike the other names here, this value is all lower case and so differs from the field
     * name; anything matching on it must use apppiaoshen.
     */
    public static final String appPiaoshen = "apppiaoshen";

    // 产品事件统计
    public static final String selectSeatInit = "选座页_初始化页面_Android";
    /**
     * Product event ids join a page name, an action and the Android platform tag with underscores,
     * so all events for one page share a common prefix.
     */
    public static final String confirmOrderInit = "确认订单_初始化页面_Android";
    public static final String confirmPayInit = "确认支付_初始化页面_Android";
    public static final String confirmOrderCancel = "确认订单_手动取消订单_Android";

    public static final String selectSeatClickSeat = "选座页_点击座位图标_Android";  // 点击选座位置
    public static final String selectSeatAutoSelect = "选座页_自动选座按钮_Android";  // 自动选座按钮
    public static final String selectSeatConfirm = "选座页_确认选座按钮_Android";  // 确认座位

    public static final String confirmOrderClickCoupon = "确认订单_点击活动与优惠券入口_Android"; // 优惠券
    public static final String confirmOrderSelectCoupon = "确认订单_选择具体的活动或优惠券_Android";
    public static final String confirmOrderEditPhone = "确认订单_编辑手机号按钮_Android"; // 手机号编辑
    public static final String confirmOrderAmount = "确认订单_应付金额按钮_Android";
    public static final String confirmOrderPay = "确认订单_确认支付按钮_Android";

    public static final String confirmPaySelectMethod = "确认支付_选择支付方式按钮_Android";
    public static final String confirmPayConfirm = "确认支付_确认支付按钮_Android";

    /**
     * Request-level events come in sets of start, success and fail ids for the same call.
     */
    public static final String selectSeatCreateOrderStart = "选座页_创建订单接口开始_Android";  // 创建订单，开始接口
    public static final String selectSeatCreateOrderSuccess = "选座页_创建订单接口成功_Android";  // 创建订单，接口成功
    public static final String selectSeatCreateOrderFail = "选座页_创建订单接口失败_Android";  // 创建订单，接口失败
    /**
     * The order-status polling set adds a timeout id next to success and fail, giving three
     * possible endings for one polling run.
     */
    public static final String selectSeatPollOrderStart = "选座页_开始轮询订单状态_Android";
    public static final String selectSeatPollOrderFail = "选座页_轮询订单状态失败_Android";
    public static final String selectSeatPollOrderSuccess = "选座页_轮询订单状态成功_Android";
    public static final String selectSeatPollOrderTimeout = "选座页_轮询订单状态超时_Android";

    /**
     * These order-info events follow the same start, fail and success pattern. Fail is listed
     * before success here, the reverse of the create-order set, which has no effect because each
     * is a separate constant.
     */
    public static final String confirmOrderGetInfoStart = "确认订单_获取订单信息接口开始_Android";
    public static final String confirmOrderGetInfoFail = "确认订单_获取订单信息接口失败_Android";
    public static final String confirmOrderGetInfoSuccess = "确认订单_获取订单信息接口成功_Android";

    public static final String confirmOrderPayApiStart = "确认订单_确认支付接口开始_Android";
    public static final String confirmOrderPayApiFail = "确认订单_确认支付接口失败_Android";
    public static final String confirmOrderPayApiSuccess = "确认订单_确认支付接口成功_Android";

    /**
     * Serial-number polling mirrors the seat-page polling set, including its timeout id.
     */
    public static final String confirmOrderPollSerialStart = "确认订单_轮询流水号状态开始_Android";// 轮询接口开始
    public static final String confirmOrderPollSerialFail = "确认订单_轮询流水号状态失败_Android";  // 轮询接口失败
    public static final String confirmOrderPollSerialSuccess = "确认订单_轮询流水号状态成功_Android";  // 轮询接口成功
    public static final String confirmOrderPollSerialTimeout = "确认订单_轮询流水号状态超时_Android";  // 轮询接口超时

    /**
     * Pay-now events on the payment page have no timeout id, unlike the polling sets.
     */
    public static final String confirmPayPayNowStart = "确认支付_立即支付接口开始_Android";  // 立即接口开始
    public static final String confirmPayPayNowFail = "确认支付_立即支付接口失败_Android";  // 立即接口失败
    public static final String confirmPayPayNowSuccess = "确认支付_立即支付接口成功_Android";  // 立即接口成功

    /**
     * The home page, the onShow list and the willShow list each get their own banner click id
     * rather than sharing one id told apart by a label.
     */
    public static final String homeBannerClick = "首页_banner点击_Android"; // 首页， banner 点击
    public static final String onShowBannerClick = "正在热映_banner点击_Android";
    public static final String willShowBannerClick = "即将上映_banner点击_Android";


    /**
     * Sends eventId with exactly one label pair. For example, trackEvent(context,
     * selectSeatConfirm, "seat", "3") reports that event with params {seat=3}.
     */
    public static void trackEvent(Context context, String eventId, String labelKey, String labelValue) {
        // A new map is built on every call, so nothing is shared between calls. HashMap accepts a
        // null key or value, so nulls are passed on to TCAgent as they are.
        Map<String, String> params = new HashMap<>();
        params.put(labelKey, labelValue);
        // The label argument is passed as null, so the event is described only by eventId and the
        // one-entry map.
        TCAgent.onEvent(context, eventId, null, params);
    }
}
