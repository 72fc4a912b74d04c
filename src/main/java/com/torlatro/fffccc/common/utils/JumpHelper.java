/*
 * Static entry points that open the app's screens. Nearly every method forwards its arguments
 * unchanged to the target activity's static start, launch or similar factory, so callers depend
 * only on this interface and not on each activity's own signature. Two methods check
 * UserManager.isLoggedIn first and open the login screen instead when no user is logged in. A few
 * overloads pass a fragment or a request code, so the opened screen can return a result to the
 * caller.
 */
package com.torlatro.fffccc.common.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.cinema.activity.CinemaDetailActivity;
import com.torlatro.fffccc.cinema.activity.MovieShowtimeActivity;
import com.torlatro.fffccc.film.activity.BusinessLicenseActivity;
import com.torlatro.fffccc.film.activity.CinemaShowtimeActivity;
import com.torlatro.fffccc.film.activity.MapViewActivity;
import com.torlatro.fffccc.film.activity.PhotoDetailActivity;
import com.torlatro.fffccc.film.activity.PhotoListActivity;
import com.torlatro.fffccc.film.bean.CinemaInfoBean;
import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.film.detail.activity.ActorDetailActivity;
import com.torlatro.fffccc.film.detail.activity.ActorListActivity;
import com.torlatro.fffccc.film.detail.activity.MovieDynamicsActivity;
import com.torlatro.fffccc.film.detail.activity.ReleaseFilmActivity;
import com.torlatro.fffccc.film.detail.activity.ReviewDetailListActivity;
import com.torlatro.fffccc.film.detail.activity.ReviewListActivity;
import com.torlatro.fffccc.film.detail.activity.ReviewShareActivity;
import com.torlatro.fffccc.information.ArticleDetailActivity;
import com.torlatro.fffccc.location.activity.CityChangeActivity;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.activity.AboutUsActivity;
import com.torlatro.fffccc.mine.activity.ActivitiesInstructionsActivity;
import com.torlatro.fffccc.mine.activity.AddCouponActivity;
import com.torlatro.fffccc.mine.activity.BindPhoneActivity;
import com.torlatro.fffccc.mine.activity.CouponListActivity;
import com.torlatro.fffccc.mine.activity.DeclaractionActivity;
import com.torlatro.fffccc.mine.activity.ModifyNickActivity;
import com.torlatro.fffccc.mine.activity.ModifySexActivity;
import com.torlatro.fffccc.mine.activity.OrderListActivity;
import com.torlatro.fffccc.mine.activity.PersonInfoActivity;
import com.torlatro.fffccc.mine.activity.SettingActivity;
import com.torlatro.fffccc.mine.activity.UpdatePhoneActivity;
import com.torlatro.fffccc.mine.activity.WantSeeFilmActivity;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;
import com.torlatro.fffccc.msg.view.activity.MsgListActivity;
import com.torlatro.fffccc.ticket.order.OrderConfirmActivity;
import com.torlatro.fffccc.ticket.order.OrderDetailActivity;
import com.torlatro.fffccc.ticket.pay.LockTicketActivity;
import com.torlatro.fffccc.ticket.pay.OrderPayActivity;
import com.torlatro.fffccc.ticket.seat.SelectSeatActivity;
import com.torlatro.fffccc.video.PrevueVideoListActivity;
import com.torlatro.fffccc.webview.WebViewActivity;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.fragment.MBaseFragment;

public interface JumpHelper {

    /**
     * Forwards all thirteen arguments in the same order. Seven of them are adjacent booleans, so a
     * swapped position still compiles and silently changes the page's behaviour; callers must keep
     * the order exactly.
     */
    static void startWebViewActivity(Context ctx, String url, String title, String statisticPagePath,
                                     boolean isShowShare, boolean isShowReflash, boolean isShowGoback, boolean isShowClose,
                                     boolean isShowTitle, boolean isShowProgress, boolean isPortrait,
                                     String shareUrl, String shareTitle) {
        WebViewActivity.start(ctx, url, title, statisticPagePath, isShowShare, isShowReflash, isShowGoback, isShowClose, isShowTitle, isShowProgress, isPortrait, shareUrl, shareTitle);
    }

    /**
     * selectIndex is passed through unchecked. JPushReceiver calls this with 0 before routing a
     * non-tab URL.
     */
    static void startMainActivity(Context ctx, int selectIndex) {
        MainActivity.start(ctx, selectIndex);
    }

    /**
     * start Main Activity StartActivityMethod
     *
     * @param context context
     */
    static void startHome(Context context) {
        // Unlike startMainActivity, this uses MainActivity.startAsNewTask and takes no tab index.
        MainActivity.startAsNewTask(context);
    }

    /**
     * @param context          context
     * @param articleId        articleId
     * @param statisticSource  statisticSource
     */
    static void startArticleDetailActivity(Context context, String articleId, String statisticSource) {
        ArticleDetailActivity.start(context, articleId, statisticSource);
    }

    /**
     * The third parameter, srouce, is forwarded as the activity's source argument.
     */
    static void startFilmDetailActivity(Context ctx, String movieId, String srouce) {
        FilmDetailActivity.start(ctx, movieId, srouce);
    }

    static void startActorDetailActivity(Context ctx, String actorId, String source) {
        // The target factory here is startActorDetail, not start.
        ActorDetailActivity.startActorDetail(ctx, actorId, source);
    }

    static void startReviewShareActivity(Context ctx, String image, String movieName, String name,
                                         String reviewContent, String score, long reviewId, String source) {
        // reviewId is a long here, while startFilmReviewDetailActivity takes the review id as a
        // String; callers must convert between the two forms.
        ReviewShareActivity.start(ctx, image, movieName, name, reviewContent, score, reviewId, source);
    }

    static void startActorListActivity(Context ctx, String movieId, String movieName, int type, String source) {
        ActorListActivity.start(ctx, movieId, movieName, type, source);
    }

    static void startReviewListActivity(Context ctx, String movieId, String movieName, String movieShortName, String source) {
        ReviewListActivity.start(ctx, movieId, movieName, movieShortName, source);
    }

    /**
     * This takes an MBaseActivity rather than a Context. When not logged in, only source reaches
     * the login screen. movieId and type are dropped, and this method does not reopen the release
     * screen afterwards.
     */
    static void startReleaseFilmActivity(MBaseActivity ctx, String movieId, int type, String source) {
        if (UserManager.isLoggedIn()) {
            ReleaseFilmActivity.start(ctx, movieId, type, source);
        } else {
            startLoginActivity(ctx, source);
        }
    }

    static void startFilmReviewDetailActivity(Context ctx, String reviewId, String source) {
        ReviewDetailListActivity.start(ctx, reviewId, source);
    }

    static void startPhotoListActivity(Context ctx, String movieId, String movieName, int type, String source) {
        PhotoListActivity.start(ctx, movieId, movieName, type, source);
    }


    /**
     * The parameter named resource fills the same role as source in the other methods. Both
     * login-gated methods pass their own source here.
     */
    static void startLoginActivity(Context context, String resource) {
        LoginActivity.start(context, resource);
    }

    /**
     *
     * @param context
     * @param source 跳转页 跳转按钮
     */
    static void startPersonInfoActivity(Context context, String source) {
        PersonInfoActivity.start(context, source);
    }

    static void startUpdatePhoneActivity(Context context) {
        // The only argument is the context; no source is passed to this screen.
        UpdatePhoneActivity.launch(context);
    }

    static void startBindPhoneActivity(Context ctx, int loginType, String openId, String source) {
        // loginType and openId are passed through as given, with no check here.
        BindPhoneActivity.start(ctx, loginType, openId, source);
    }

    static void startModifyNickActivity(Context context, String nick, String source) {
        ModifyNickActivity.start(context, nick, source);
    }

    static void startModifySexActivity(Context context, int gender, String source) {
        ModifySexActivity.start(context, gender, source);
    }

    static void startSettingActivity(Context context, String source) {
        SettingActivity.start(context, source);
    }

    static void startOrderListActivity(Context context, String source) {
        OrderListActivity.start(context, source);
    }

    static void startMsgListActivity(Context context, String source) {
        MsgListActivity.start(context, source);
    }

    static void startCouponListActivity(Context ctx, String source) {
        CouponListActivity.start(ctx, source);
    }

    static void startMovieShowtimeActivity(Context ctx, String movieId, String movieName,
                                           String date, int from, String source) {
        // The date is passed as a String and from as an int, both unchanged.
        MovieShowtimeActivity.launch(ctx, movieId, movieName, date, from, source);
    }


    static void startAddCouponActivity(Context ctx, String source) {
        AddCouponActivity.start(ctx, source);
    }

    static void startWanSeeActivity(Context context, int type, String source) {
        // The method name reads WanSee, but it opens WantSeeFilmActivity through launch.
        WantSeeFilmActivity.launch(context, type, source);
    }

    static void startCinemaDetailActivity(Context context, String cinemaId, String cityId, String source) {
        // cityId is passed along with cinemaId, so the caller must supply both.
        CinemaDetailActivity.launch(context, cinemaId, cityId, source);
    }


    static void startCinemaShowtimeActivity(Context ctx, String cinemaId,
                                            String movieId, long showDate,
                                            String cityId, int groupPosition) {
        // This overload calls launch. The fragment overload below calls launchForResult with the
        // same five values after the fragment.
        CinemaShowtimeActivity.launch(ctx, cinemaId, movieId, showDate, cityId, groupPosition);
    }


    /**
     * This overload also takes the calling Fragment.
     */
    static void startCinemaShowtimeActivity(Context ctx, Fragment fragment,
                                            String cinemaId, String movieId, long showDate,
                                            String cityId, int groupPosition) {
        CinemaShowtimeActivity.launchForResult(ctx, fragment, cinemaId, movieId, showDate, cityId, groupPosition);
    }

    static void startLockTicketActivity(Context context, long pOrderId, boolean fromSeatSelect) {
        // pOrderId is a long order id, and fromSeatSelect tells the target which screen opened it.
        LockTicketActivity.start(context, pOrderId, fromSeatSelect);
    }

    static void startOrderDetailActivity(Context context, long orderId, boolean fromPay, boolean fromSelectSeat) {
        // Both booleans are passed by position, so fromPay and fromSelectSeat must not be swapped
        // by callers.
        OrderDetailActivity.launch(context, orderId, fromPay, fromSelectSeat);
    }

    static void startOrderConfirmActivity(Context context, long orderId, boolean fromSelectSeat) {
        OrderConfirmActivity.start(context, orderId, fromSelectSeat);
    }

    static void startOrderPayActivity(Context ctx, long orderId, String outTradeNo, String orderPrice,
                                      long deadLineDate, boolean fromSelectSeat) {
        // orderPrice travels as a String, while deadLineDate is a long; neither is parsed or
        // checked here.
        OrderPayActivity.start(ctx, orderId, outTradeNo, orderPrice, deadLineDate, fromSelectSeat);
    }

    /**
     * Login-gated. source is used only for the login screen, and SelectSeatActivity receives
     * only showtimeId.
     */
    static void startSeatSelectActivity(Context context, String showtimeId, String source) {
        if (UserManager.isLoggedIn()) {
            // showtimeId goes to SelectSeatActivity as is; an empty id is not rejected here.
            SelectSeatActivity.start(context, showtimeId);
        } else {
            startLoginActivity(context, source);
        }
    }

    static void startDeclareActivity(Context context) {
        DeclaractionActivity.start(context);
    }

    static void startAboutActivity(Context context, String source) {
        AboutUsActivity.start(context, source);
    }

    static void startMapViewActivity(Context context, CinemaInfoBean cinemaInfoBean, String source) {
        // The whole CinemaInfoBean object is handed to the map screen, not separate fields.
        MapViewActivity.start(context, cinemaInfoBean, source);
    }

    static void startActivitiesInstructions(Context context, String detailUrl, String source) {
        //start activity instructions
        ActivitiesInstructionsActivity.startWithDetail(context, detailUrl, source);
    }

    static void startBusinessLicense(Context context, String licensePic) {
        // Only the licensePic value is passed; no source is recorded for this screen.
        BusinessLicenseActivity.start(context, licensePic);
    }

    static void startCityChangeActivityForResult(MBaseActivity context, int requestCode) {
        // The two overloads differ only in the host type, an MBaseActivity or an MBaseFragment.
        // requestCode is passed unchanged, so the caller must use the same code when it reads the
        // result.
        CityChangeActivity.start(context, requestCode);
    }

    static void startCityChangeActivityForResult(MBaseFragment fragment, int requestCode) {
        CityChangeActivity.start(fragment, requestCode);
    }

    static void startProducerListActivity(Context context, String source) {
    }


    static void startPrevueVideoListActivity(Context context, long movieId, String movieName, String source) {
        // movieId is a long here, unlike the String movie ids used by most film screens above.
        PrevueVideoListActivity.start(context, movieId, movieName, source);
    }


    static void startPhotoDetailActivity(MBaseActivity context, int totalCount, int position, int requestCode) {
        // totalCount, position and requestCode are ints passed in this order.
        PhotoDetailActivity.start(context, totalCount, position, requestCode);
    }

    static void startMovieDynamicsActivity(Context context, String id, String type, String source) {
        // Both id and type are Strings, so a swapped pair still compiles.
        MovieDynamicsActivity.start(context, id, type, source);
    }
}
