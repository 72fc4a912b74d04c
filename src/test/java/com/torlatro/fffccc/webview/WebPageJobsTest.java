package com.torlatro.fffccc.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.mine.activity.ActivitiesInstructionsActivity;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages: the user agreement from the login screen's protocol link, an offer's instructions from the
 * film page, and the title rule (a fixed title wins over the page's own); a link that asks for landscape gets it.
 * <p>
 * Under Robolectric the web view renders nothing, so the tests play the renderer's part: they fetch the loaded
 * address from the server as the renderer would, and hand the page's title and progress to the web view's clients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPageJobsTest {

    @Test
    public void agreementFromLoginScreen() throws Exception {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoginActivity.start(host, "");
        Activity login = Ui.next(host);
        Ui.view(login, R.id.act_login_layout_protocol_tv).performClick();
        Activity page = Ui.next(login);
        assertTrue(page instanceof WebViewActivity);
        WebView web = webView(page);
        // Robolectric records the loaded address without fetching it.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(ApiUrls.miscApiBase + "/h5/consumer_agreement.html", url);
        String html = fetch(url);
        assertTrue(html, html.contains("票神用户协议"));

        // The page loads: the progress bar goes away.
        assertTrue(Ui.view(page, R.id.common_base_web_view_progress).isShown());
        // The test calls the client the app set, as the renderer would on finishing.
        x5(page).getWebChromeClient().onProgressChanged(x5(page), 100);
        assertFalse(Ui.view(page, R.id.common_base_web_view_progress).isShown());
    }

    @Test
    public void offerInstructionsFromFilmPage() throws Exception {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SchemeRouter.routeUrl(host, "piaoshen://scheme?p=movieDetail&movieId=1001");
        Activity film = Ui.next(host);
        Ui.await(() -> Ui.shownText(film.getWindow().getDecorView(), "新片首周特惠") != null);
        View row = Ui.shownText(film.getWindow().getDecorView(), "新片首周特惠");
        // The tap goes to the list row that holds the text, found by climbing to the
        // RecyclerView's direct child.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity page = Ui.next(film);
        assertTrue(page instanceof ActivitiesInstructionsActivity);
        WebView web = webView(page);
        String html = fetch(shadowOf(web).getLastLoadedUrl());
        assertTrue(html, html.contains("《星海漫游》每张立减10元"));
        // The page's own title does not replace the screen's fixed one.
        x5(page).getWebChromeClient().onReceivedTitle(x5(page), "新片首周特惠");
        assertTrue(Ui.shows(page, "活动说明"));
        // This screen has no share button.
        assertFalse(Ui.view(page, R.id.common_base_web_view_share).isShown());
    }

    @Test
    public void linkedPageTakesThePageTitle() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The inner address is encoded so its own characters do not break up the scheme's query.
        SchemeRouter.routeUrl(host, "piaoshen://scheme?p=h5Page&isHorizontalScreen=YES&url="
                + Uri.encode(ApiUrls.miscApiBase + "/h5/consumer_agreement.html"));
        Activity page = Ui.next(host);
        // isHorizontalScreen=YES is what asks for landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        x5(page).getWebChromeClient().onReceivedTitle(x5(page), "票神用户协议");
        // Without a fixed title, the page's title is shown.
        assertEquals("票神用户协议", ((TextView) Ui.view(page, R.id.common_base_web_view_title)).getText().toString());
    }

    /**
     * The app's X5 web view: the tests hand the page's callbacks to the client the app set on it, not to the SDK's
     * system-side wrapper (which would also report to the SDK maker's servers).
     */
    private static com.tencent.smtt.sdk.WebView x5(Activity activity) {
        View view = webView(activity);
        // The X5 view wraps the platform WebView, so it is found by walking up from it.
        while (!(view instanceof com.tencent.smtt.sdk.WebView)) {
            view = (View) view.getParent();
        }
        return (com.tencent.smtt.sdk.WebView) view;
    }

    private static WebView webView(Activity activity) {
        WebView web = find(activity.getWindow().getDecorView());
        assertNotNull("android.webkit.WebView inside", web);
        return web;
    }

    private static WebView find(View view) {
        // Depth-first: the first WebView in child order is returned.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the renderer would fetch for the address. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The address is in the message, so a failing status names it.
        assertEquals(url, 200, connection.getResponseCode());
        assertTrue(connection.getContentType().startsWith("text/html"));
        try (java.util.Scanner in = new java.util.Scanner(connection.getInputStream(), "UTF-8")) {
            // With "\\A" as delimiter the whole body is one token. An empty body makes next()
            // throw.
            return in.useDelimiter("\\A").next();
        }
    }
}
