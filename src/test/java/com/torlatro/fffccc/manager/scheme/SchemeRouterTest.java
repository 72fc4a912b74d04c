/*
 * Routes scheme links through SchemeRouter.routeUrl from a bare host activity and checks the one
 * intent each link starts: its target class, and optionally one extra value. Rows are checked
 * signed out first, then again with a saved user, so the same links can lead to LoginActivity or
 * to their real pages. A separate test checks which links SchemeRouter.isMainTabUrl accepts. The
 * login state is global through UserManager, so each test sets it before routing and the first
 * test logs out again at the end.
 */
package com.torlatro.fffccc.manager.scheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dravenix.base.schema.MSchema;
import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.cinema.activity.MovieShowtimeActivity;
import com.torlatro.fffccc.film.activity.CinemaShowtimeActivity;
import com.torlatro.fffccc.film.activity.PhotoListActivity;
import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.film.detail.activity.ActorDetailActivity;
import com.torlatro.fffccc.information.ArticleDetailActivity;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.activity.CouponListActivity;
import com.torlatro.fffccc.mine.activity.OrderListActivity;
import com.torlatro.fffccc.mine.activity.PersonInfoActivity;
import com.torlatro.fffccc.mine.activity.SettingActivity;
import com.torlatro.fffccc.mine.activity.WantSeeFilmActivity;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;
import com.torlatro.fffccc.mine.login.bean.UserBean;
import com.torlatro.fffccc.ticket.seat.SelectSeatActivity;
import com.torlatro.fffccc.video.PrevueVideoListActivity;
import com.torlatro.fffccc.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Scheme links: each {@code piaoshen://scheme?p=…} link opens its page with the link's parameters (login
 * first for the signed-in pages) and the main-tab test the splash and push rely on. The debug door that lists the
 * links and opens them is reached from the about screen in SettingsJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SchemeRouterTest {

    /**
     * Every link is this prefix plus a page name, with further parameters joined by "&".
     */
    private static final String P = "piaoshen://scheme?p=";

    @Test
    public void eachLinkOpensItsPage() {
        // A plain AppCompatActivity has no routing of its own, so any intent Ui.nextIntent finds
        // on it was started by the router.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Logging out first keeps the signed-in rows from passing or failing because of a user an
        // earlier test left saved.
        UserManager.logout();
        // link, page it opens (null: none), a parameter value the page gets
        Object[][] signedOut = {
                {P + "homePage", MainActivity.class, "0"},
                {P + "onShowList", MainActivity.class, "1"},
                {P + "willShowList", MainActivity.class, "2"},
                {P + "cinemaList", MainActivity.class, "3"},
                {" " + P + "myPage ", MainActivity.class, "4"},
                {P + "h5Page&isOpenByBrowser=NO&url=http%3A%2F%2F127.0.0.1%2Fa.html&isHorizontalScreen=NO",
                        WebViewActivity.class, "http://127.0.0.1/a.html"},
                {"http://127.0.0.1/b.html", WebViewActivity.class, "http://127.0.0.1/b.html"},
                {P + "articleDetail&articleId=3002", ArticleDetailActivity.class, "3002"},
                {P + "movieDetail&movieId=1001", FilmDetailActivity.class, "1001"},
                {P + "movieTimeList&movieId=1003", MovieShowtimeActivity.class, "1003"},
                {P + "moviePrevueVideoList&movieId=1004", PrevueVideoListActivity.class, "1004"},
                {P + "movieImageList&movieId=1005", PhotoListActivity.class, "1005"},
                {P + "actorDetail&actorId=2001", ActorDetailActivity.class, "2001"},
                {P + "actorImageList&actorId=2002", ActorDetailActivity.class, "2002"},
                {P + "cinemaTimeList&cinemaId=101&date=20250601", CinemaShowtimeActivity.class, "20250601"},
                {P + "settingPage", SettingActivity.class, null},
                {P + "loginPage", LoginActivity.class, null},
                {P + "selectSeatPage&cinemaId=9001", LoginActivity.class, null},
                {P + "userInfoPage", LoginActivity.class, null},
                {P + "movieOrderList", LoginActivity.class, null},
                {P + "movieCouponList", LoginActivity.class, null},
                {P + "wantToSeeMovieList", LoginActivity.class, null},
                {P + "haveSeenMovieList", LoginActivity.class, null},
                {P + "noSuchPage", null, null},
                {"piaoshen://other?p=movieDetail&movieId=1001", null, null},
                {"", null, null},
        };
        // The last three rows expect no intent at all: an unknown page, a different host than
        // "scheme", and an empty string.
        check(host, signedOut);
        // A link of another kind, such as a phone number, is not the router's.
        assertFalse(MSchema.getInstance().sendToTarget(host, Uri.parse("tel:10086")));

        // A user with only a uid is enough for the signed-in rows below to reach their real pages
        // instead of LoginActivity.
        UserBean user = new UserBean();
        user.setUid("scheme-test");
        UserManager.saveUser(user);
        Object[][] signedIn = {
                {P + "selectSeatPage&cinemaId=9001", SelectSeatActivity.class, "9001"},
                {P + "userInfoPage", PersonInfoActivity.class, null},
                {P + "movieOrderList", OrderListActivity.class, null},
                {P + "movieCouponList", CouponListActivity.class, null},
                {P + "wantToSeeMovieList", WantSeeFilmActivity.class, "0"},
                {P + "haveSeenMovieList", WantSeeFilmActivity.class, "1"},
        };
        check(host, signedIn);
        // Back to signed out, so the browser case and later tests do not inherit this user.
        UserManager.logout();

        // Open in the browser: a view intent of the page, outside the app.
        SchemeRouter.routeUrl(host, P + "h5Page&isOpenByBrowser=YES&url=http%3A%2F%2F127.0.0.1%2Fc.html");
        // With isOpenByBrowser=YES the router starts a view intent carrying the decoded URL rather
        // than opening WebViewActivity.
        Intent browser = Ui.nextIntent(host);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/c.html", browser.getDataString());
    }

    @Test
    public void mainTabLinks() {
        // The leading space on the myPage link checks that surrounding whitespace does not stop a
        // link from counting as a main tab.
        String[] tabs = {P + "homePage", P + "onShowList", P + "willShowList", P + "cinemaList", " " + P + "myPage"};
        for (String link : tabs) {
            assertTrue(link, SchemeRouter.isMainTabUrl(link));
        }
        // The rejects include a non-tab page, the wrong host, a web URL with p=homePage, homePage
        // appearing only as a parameter value, a link with no p at all, an empty string and null,
        // which must return false rather than throw.
        String[] others = {P + "movieDetail&movieId=1001", "piaoshen://other?p=homePage", "http://x/?p=homePage",
                P + "h5Page&url=homePage", "piaoshen://scheme", "", null};
        for (String link : others) {
            assertFalse(link, SchemeRouter.isMainTabUrl(link));
        }
    }

    /**
     * Each row is link, expected activity class (null means no intent) and an expected extra value
     * (null means the extras are not checked).
     */
    private static void check(Activity host, Object[][] rows) {
        for (Object[] row : rows) {
            String link = (String) row[0];
            SchemeRouter.routeUrl(host, link);
            Intent intent = Ui.nextIntent(host);
            if (row[1] == null) {
                assertNull(link, intent);
                continue;
            }
            assertNotNull(link, intent);
            assertEquals(link, ((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            // The value is matched as "=value," inside the extras string, so it must equal a whole
            // extra value: "=1001," matches movieId=1001 but not 10010, whatever the key is
            // called.
            if (row[2] != null) {
                assertTrue(link + " " + extras(intent), extras(intent).contains("=" + row[2] + ","));
            }
            // A second pending intent means one link started two screens; checking this also
            // empties the queue before the next row.
            assertNull(link, Ui.nextIntent(host));
        }
    }

    /**
     * Joins every extra as key=value followed by a comma, using each value's string form. For
     * example, {movieId: "1001"} gives "movieId=1001,".
     */
    private static String extras(Intent intent) {
        StringBuilder out = new StringBuilder();
        Bundle bundle = intent.getExtras();
        for (String key : bundle.keySet()) {
            out.append(key).append('=').append(bundle.get(key)).append(',');
        }
        return out.toString();
    }
}
