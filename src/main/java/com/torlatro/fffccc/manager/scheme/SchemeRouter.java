/*
 * Turns app links into page launches. The static block registers the scheme, host and page key
 * with MSchema and hands every dispatched action to openPage. Calling any static method here,
 * routeUrl included, runs that block first. routeUrl offers the link to MSchema, and only when
 * MSchema declines does it open an http or https address in the in-app web page. openPage sends
 * the five main-tab pages to MainActivity with a tab index and the other pages to JumpHelper, some
 * of them behind a login check.
 */
package com.torlatro.fffccc.manager.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torlatro.fffccc.App;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.manager.user.UserManager;
import com.dravenix.base.schema.MSchema;

/**
 * Opens the page an app link names. Links look like {@code piaoshen://scheme?p=<page>&<param>=...};
 * a plain http(s) address opens in the web page.
 */
public class SchemeRouter {

    /**
     * The scheme, host and page-key name are given to MSchema in the static block and checked
     * again by isMainTabUrl. Changing one changes which links match in both places.
     */
    public static final String SCHEME = "piaoshen";
    public static final String HOST = "scheme";
    public static final String KEY_PAGE = "p";

    /**
     * Values of the p parameter that openPage acts on. homePage through myPage map to main tabs in
     * mainTabIndex.
     */
    public static final String PAGE_H5 = "h5Page";
    public static final String PAGE_HOME = "homePage";
    public static final String PAGE_ON_SHOW_LIST = "onShowList";
    public static final String PAGE_WILL_SHOW_LIST = "willShowList";
    public static final String PAGE_CINEMA_LIST = "cinemaList";
    public static final String PAGE_MY = "myPage";
    public static final String PAGE_ARTICLE_DETAIL = "articleDetail";
    public static final String PAGE_MOVIE_DETAIL = "movieDetail";
    public static final String PAGE_MOVIE_TIME_LIST = "movieTimeList";
    public static final String PAGE_MOVIE_PREVUE_VIDEO_LIST = "moviePrevueVideoList";
    public static final String PAGE_MOVIE_IMAGE_LIST = "movieImageList";
    public static final String PAGE_ACTOR_IMAGE_LIST = "actorImageList";
    public static final String PAGE_ACTOR_DETAIL = "actorDetail";
    public static final String PAGE_CINEMA_TIME_LIST = "cinemaTimeList";
    public static final String PAGE_SELECT_SEAT = "selectSeatPage";
    public static final String PAGE_SETTING = "settingPage";
    public static final String PAGE_LOGIN = "loginPage";
    public static final String PAGE_USER_INFO = "userInfoPage";
    public static final String PAGE_MOVIE_ORDER_LIST = "movieOrderList";
    public static final String PAGE_MOVIE_COUPON_LIST = "movieCouponList";
    public static final String PAGE_WANT_TO_SEE_MOVIE_LIST = "wantToSeeMovieList";
    public static final String PAGE_HAVE_SEEN_MOVIE_LIST = "haveSeenMovieList";

    /**
     * Refer given to the pages a link opens.
     */
    private static final String SOURCE = "appLink";

    static {
        // Runs once, when the class is first used, so the pattern and handler are in place before
        // routeUrl's first sendToTarget call.
        MSchema.getInstance().initialAction(SCHEME, HOST, null, KEY_PAGE);
        MSchema.getInstance().setActionHandler(new MSchema.BJActionHandler() {
            @Override
            public void doPerform(Context context, String action, MSchema.ParameterHolder params) {
                // Every action MSchema dispatches ends up here with its parameters.
                openPage(context, action, params);
            }
        });
    }

    /**
     * Same as {@link #routeUrl(Context, String)}.
     */
    public static void route(Context context, String url) {
        routeUrl(context, url);
    }

    /**
     * Opens the page of the link. An empty link or an unknown page does nothing.
     */
    public static void routeUrl(Context context, String url) {
        // A null context or empty link is ignored. A link of only spaces passes this check, trims
        // to empty and then has no http scheme, so it opens nothing unless MSchema takes it.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        url = url.trim();
        // Swapped for the activity in front when the caller is not an activity; see startContext.
        Context ctx = startContext(context);
        Uri uri = Uri.parse(url);
        // Any exception from MSchema ends routing, and the web fallback is skipped too, so a link
        // that throws opens nothing.
        try {
            if (MSchema.getInstance().sendToTarget(ctx, uri)) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        // Reached only when MSchema returned false. Any scheme other than http or https is dropped
        // here without effect.
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            // true means portrait, so links opened this way stay portrait.
            openWebPage(ctx, url, true);
        }
    }

    /**
     * True when the link opens one of the main screen's tabs.
     */
    public static boolean isMainTabUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Any parsing error gives false rather than propagating.
        try {
            Uri uri = Uri.parse(url.trim());
            if (!SCHEME.equals(uri.getScheme()) || !HOST.equals(uri.getHost())) {
                return false;
            }
            return mainTabIndex(uri.getQueryParameter(KEY_PAGE)) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Tab index that MainActivity.start takes for the page, -1 for other pages.
     */
    private static int mainTabIndex(String page) {
        // homePage is 0, onShowList 1, willShowList 2, cinemaList 3 and myPage 4. A null page
        // gives -1, since equals is called on the constant. isMainTabUrl uses the same mapping, so
        // both stay in step.
        if (PAGE_HOME.equals(page)) {
            return 0;
        } else if (PAGE_ON_SHOW_LIST.equals(page)) {
            return 1;
        } else if (PAGE_WILL_SHOW_LIST.equals(page)) {
            return 2;
        } else if (PAGE_CINEMA_LIST.equals(page)) {
            return 3;
        } else if (PAGE_MY.equals(page)) {
            return 4;
        }
        return -1;
    }

    private static void openPage(Context context, String page, MSchema.ParameterHolder params) {
        // Main tabs are handled before the switch, so they need no case in it.
        int tabIndex = mainTabIndex(page);
        if (tabIndex >= 0) {
            JumpHelper.startMainActivity(context, tabIndex);
            return;
        }
        switch (page) {
            case PAGE_H5: {
                // A missing url defaults to empty, which returns without opening anything.
                String url = params.getString("url", "");
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Only YES, in any letter case, opens an outside app; any other value, or none,
                // keeps the link inside the app.
                if ("YES".equalsIgnoreCase(params.getString("isOpenByBrowser", "NO"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an activity.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    // ActivityNotFoundException, thrown when no app can view the address, is
                    // swallowed here.
                    try {
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                        // no browser
                    }
                } else {
                    // YES turns portrait off. For example, isHorizontalScreen=yes gives horizontal
                    // true and portrait false.
                    boolean horizontal = "YES".equalsIgnoreCase(params.getString("isHorizontalScreen", "NO"));
                    openWebPage(context, url, !horizontal);
                }
                break;
            }
            case PAGE_ARTICLE_DETAIL:
                // Missing ids default to empty strings and are passed on as they are. SOURCE is
                // the refer these pages get.
                JumpHelper.startArticleDetailActivity(context, params.getString("articleId", ""), SOURCE);
                break;
            case PAGE_MOVIE_DETAIL:
                JumpHelper.startFilmDetailActivity(context, params.getString("movieId", ""), SOURCE);
                break;
            case PAGE_MOVIE_TIME_LIST:
                JumpHelper.startMovieShowtimeActivity(context, params.getString("movieId", ""), "", "", 0, SOURCE);
                break;
            case PAGE_MOVIE_PREVUE_VIDEO_LIST:
                // movieId is read as a long here, unlike the string ids of the other movie pages;
                // a missing id gives 0.
                JumpHelper.startPrevueVideoListActivity(context, params.getLong("movieId", 0L), "", SOURCE);
                break;
            case PAGE_MOVIE_IMAGE_LIST:
                JumpHelper.startPhotoListActivity(context, params.getString("movieId", ""), "", 1, SOURCE);
                break;
            case PAGE_ACTOR_IMAGE_LIST:
                // There is no photo list of a person; the person's page shows the pictures.
            case PAGE_ACTOR_DETAIL:
                JumpHelper.startActorDetailActivity(context, params.getString("actorId", ""), SOURCE);
                break;
            case PAGE_CINEMA_TIME_LIST:
                // The date is read as a long, 0 when absent, and this call passes no SOURCE.
                JumpHelper.startCinemaShowtimeActivity(context, params.getString("cinemaId", ""), "",
                        params.getLong("date", 0L), "", 0);
                break;
            case PAGE_SELECT_SEAT:
                // Login-gated inside JumpHelper; the id is the showtime's.
                JumpHelper.startSeatSelectActivity(context, params.getString("cinemaId", ""), SOURCE);
                break;
            case PAGE_SETTING:
                JumpHelper.startSettingActivity(context, SOURCE);
                break;
            case PAGE_LOGIN:
                JumpHelper.startLoginActivity(context, SOURCE);
                break;
            case PAGE_USER_INFO:
                // These account pages check login here first. A signed-out user is sent to the
                // login page instead, and the requested page is not opened.
                if (loginFirst(context)) {
                    JumpHelper.startPersonInfoActivity(context, SOURCE);
                }
                break;
            case PAGE_MOVIE_ORDER_LIST:
                if (loginFirst(context)) {
                    JumpHelper.startOrderListActivity(context, SOURCE);
                }
                break;
            case PAGE_MOVIE_COUPON_LIST:
                if (loginFirst(context)) {
                    JumpHelper.startCouponListActivity(context, SOURCE);
                }
                break;
            case PAGE_WANT_TO_SEE_MOVIE_LIST:
                if (loginFirst(context)) {
                    // The second argument picks the list: 0 for want-to-see here, 1 for have-seen
                    // below.
                    JumpHelper.startWanSeeActivity(context, 0, SOURCE);
                }
                break;
            case PAGE_HAVE_SEEN_MOVIE_LIST:
                if (loginFirst(context)) {
                    JumpHelper.startWanSeeActivity(context, 1, SOURCE);
                }
                break;
            // Unknown pages do nothing.
            default:
                break;
        }
    }

    /**
     * True when signed in; otherwise opens the login page and gives false.
     */
    private static boolean loginFirst(Context context) {
        // UserManager loads the saved user on first use, so this may read the preferences.
        if (UserManager.isLoggedIn()) {
            return true;
        }
        JumpHelper.startLoginActivity(context, SOURCE);
        return false;
    }

    /**
     * Only url and portrait vary; every other argument is the same for each page this class opens.
     */
    private static void openWebPage(Context context, String url, boolean portrait) {
        JumpHelper.startWebViewActivity(context, url, "", null, false, false, true, true, true, true, portrait,
                null, null);
    }

    /**
     * Pages are started from the activity in front when the caller has no activity (a receiver,
     * the application), so that they open in the app's task.
     */
    private static Context startContext(Context context) {
        // An activity context is used as it is.
        if (context instanceof Activity) {
            return context;
        }
        App app = App.getInstance();
        // When the app or its current activity is null, the given context is kept. The browser
        // path then adds FLAG_ACTIVITY_NEW_TASK for it.
        Activity current = app == null ? null : app.getCurrentActivity();
        return current != null ? current : context;
    }
}
