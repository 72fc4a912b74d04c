package com.dravenix.base.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.film.detail.activity.ReleaseFilmActivity;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.mine.login.bean.LoginMsgVerifyCodeBean;
import com.torlatro.fffccc.mine.login.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubs.server.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * MBaseActivity's LoadSir states on the app's own screens: the film news list of a film without news (empty), and
 * the watched/want-to-see marks screen whose status needs the session (error, a tap on it reloads through
 * onNetReload: loading, then the content).
 */
@RunWith(RobolectricTestRunner.class)
public class MBaseActivityTest {

    private static final String LOADING = "加载中…";
    private static final String ERROR = "网络不给力，加载失败";
    private static final String EMPTY = "暂无数据";

    @Test
    public void loadSirStatesCoverTheContentAndATapReloads() {
        // The session has ended on the server (the app's own sign-out call).
        boolean[] signedOut = {false};
        // Signing out first makes the marks screen fail for want of a session. The listener treats
        // failure as done too, because only the call's completion matters here.
        new UserApi().signout(listener(() -> signedOut[0] = true));
        Ui.await(() -> signedOut[0]);

        // Film 1004 has no news: the empty page, under the title bar that keeps the server's title.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        JumpHelper.startMovieDynamicsActivity(host, "1004", "熊猫小队", "");
        MBaseActivity news = Ui.next(host);
        Ui.await(() -> Ui.shows(news, EMPTY));
        assertTrue(Ui.shows(news, "熊猫小队的相关资讯"));
        assertFalse(Ui.shows(news, LOADING));

        // The marks screen asks for the user's status: without a session the error page.
        ReleaseFilmActivity.start(news, "1001", 0, "");
        Activity marks = Ui.next(news);
        Ui.await(() -> Ui.shows(marks, ERROR));
        assertFalse(Ui.shows(marks, LOADING));
        assertFalse(Ui.shows(marks, "看过"));

        // Signed in again, a tap on the error page reloads: loading at once, then the content.
        login("13977000201");
        // The error text may have no listener of its own. The tap goes to the nearest ancestor
        // that has one.
        View page = clickableAround(find(marks.getWindow().getDecorView(), ERROR));
        page.performClick();
        // Loading must show straight from the click, before any network answer arrives, and it
        // must replace the error page.
        assertTrue(Ui.shows(marks, LOADING));
        assertFalse(Ui.shows(marks, ERROR));
        Ui.await(() -> !Ui.shows(marks, LOADING));
        assertFalse(Ui.shows(marks, ERROR));
        // On failure the message lists every visible text of the screen.
        assertTrue(Ui.texts(marks.getWindow().getDecorView()).toString(), Ui.shows(marks, "看过"));
        assertTrue(Ui.shows(marks, "想看"));
    }

    // ------------------------------------------------------------------------------------------

    private static <T> NetworkManager.NetworkListener<T> listener(Runnable done) {
        return new NetworkManager.NetworkListener<T>() {
            @Override
            public void onSuccess(T result, String showMsg) {
                done.run();
            }

            @Override
            public void onFailure(NetworkException<T> e, String showMsg) {
                done.run();
            }
        };
    }

    /** Signs in through UserApi with the code the server sent. */
    private static void login(String phone) {
        UserApi api = new UserApi();
        // One-element arrays let the anonymous listeners hand their result back to this method.
        LoginMsgVerifyCodeBean[] sent = {null};
        api.sendLoginVerifyCode(phone, new NetworkManager.NetworkListener<LoginMsgVerifyCodeBean>() {
            @Override
            public void onSuccess(LoginMsgVerifyCodeBean result, String showMsg) {
                sent[0] = result;
            }

            @Override
            public void onFailure(NetworkException<LoginMsgVerifyCodeBean> e, String showMsg) {
                throw new AssertionError(showMsg);
            }
        });
        Ui.await(() -> sent[0] != null);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // The login needs both the requestId from the send answer and the code the server issued
        // for this phone.
        params.put("requestId", sent[0].getRequestID());
        params.put("vcode", StubServer.lastCode(phone));
        UserBean[] user = {null};
        api.login(params, new NetworkManager.NetworkListener<UserBean>() {
            @Override
            public void onSuccess(UserBean result, String showMsg) {
                user[0] = result;
            }

            @Override
            public void onFailure(NetworkException<UserBean> e, String showMsg) {
                throw new AssertionError(showMsg);
            }
        });
        Ui.await(() -> user[0] != null);
    }

    private static TextView find(View view, String text) {
        // Only shown views match, so a hidden page with the same text is skipped. The search is
        // depth-first, the first match wins, and it returns null when nothing matches.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view that takes a tap on the given one: itself or the nearest parent with a click listener. */
    private static View clickableAround(View view) {
        assertNotNull(view);
        // This assumes some ancestor has a click listener. The loop has no stop of its own at the
        // root.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
