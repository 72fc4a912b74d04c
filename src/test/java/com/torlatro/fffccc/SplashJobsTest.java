package com.torlatro.fffccc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.film.detail.FilmDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The launch: the splash shows the cached ad, refreshes the cache from the server, then opens main or the
 * ad's link; and the rule of which cached ad (if any) is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashJobsTest {

    /**
     * Milliseconds in an hour, for the ad windows built around now.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void launchCachesAdThenShowsItAndOpensItsLink() {
        // First launch: nothing cached, so the splash goes to main, and meanwhile caches the server's two ads.
        ActivityController<SplashActivity> first = launch();
        // Nothing is cached yet, so no ad shows and the splash goes straight to main.
        assertEquals(MainActivity.class.getName(), awaitNextIntent().getComponent().getClassName());
        // The refresh fills both slots: slot 1 with the tagged still ad, slot 2 with the GIF one.
        Ui.await(() -> cached("cache_splash_ad_key1").contains("广告") && cached("cache_splash_ad_key2").contains(".gif"));
        // Destroyed, so only the second launch's splash runs from here on.
        first.destroy();

        // Second launch shows the cached still ad with its tag and the skip countdown going down.
        SplashActivity splash = launch().get();
        Ui.await(() -> splash.findViewById(R.id.rl_skip).isShown());
        assertNotNull(((ImageView) Ui.view(splash, R.id.iv_advert)).getDrawable());
        assertTrue(Ui.texts(splash.getWindow().getDecorView()).contains("广告"));
        // The label starts at the cached ad's countDown and drops by one per second of looper
        // time.
        assertTrue(Ui.shows(splash, "跳过 5"));
        Ui.await(() -> Ui.shows(splash, "跳过 4"));

        // A tap on the ad opens main and above it the ad's link, the film 1001 (the latest start comes first).
        Ui.view(splash, R.id.iv_advert).performClick();
        // nextIntent yields the latest start first: the link, then main.
        Intent link = awaitNextIntent();
        assertEquals(FilmDetailActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), awaitNextIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Activity film = Ui.start(link);
        Ui.await(() -> Ui.shows(film, "星海漫游"));
    }

    @Test
    public void cachedAdShownOnlyInsideItsWindow() throws Exception {
        // The shared server that TestApp already started; the image URLs point at it so the ad
        // images load.
        String root = StubServer.startShared().root();
        long now = System.currentTimeMillis();
        String still = ad("首映", now - HOUR, now + HOUR, 1, 2, root + "/img/w_still.png");
        String gif = ad("动图", now - HOUR, now + HOUR, 3, 1, root + "/img/w_anim.gif");
        String ended = ad("过期", now - 2 * HOUR, now - HOUR, 3, 2, root + "/img/w_old.png");
        String future = ad("未开始", now + HOUR, now + 2 * HOUR, 3, 2, root + "/img/w_new.png");
        // slot 1, slot 2, the tag shown (null: no ad, straight to main)
        String[][] cases = {
                {still, "", "首映"},
                {ended, gif, "动图"},
                {future, ended, null},
        };
        // Slot 1 is shown while now lies inside its window; outside it, slot 2 is tried; with no
        // slot inside its window the splash goes straight to main.
        for (String[] c : cases) {
            SharePreferenceHelper.get().putString("cache_splash_ad_key1", c[0]);
            SharePreferenceHelper.get().putString("cache_splash_ad_key2", c[1]);
            ActivityController<SplashActivity> controller = launch();
            SplashActivity splash = controller.get();
            if (c[2] == null) {
                assertEquals(MainActivity.class.getName(), awaitNextIntent().getComponent().getClassName());
                assertFalse(c[0], splash.findViewById(R.id.rl_skip).isShown());
            } else {
                Ui.await(() -> splash.findViewById(R.id.rl_skip).isShown());
                assertTrue(c[2], Ui.shows(splash, c[2]));
                // While an ad shows, the splash has started nothing.
                assertNull(Ui.nextIntent(splash));
            }
            // A reference comparison: it picks the case by the very string object put into the
            // table.
            if (c[0] == ended) {
                // Skip opens main at once.
                Ui.view(splash, R.id.rl_skip).performClick();
                assertEquals(MainActivity.class.getName(), Ui.nextIntent(splash).getComponent().getClassName());
            }
            if (c[0] == still) {
                // The 1 s count of this ad runs out: the skip label goes and main opens.
                assertEquals(MainActivity.class.getName(), awaitNextIntent().getComponent().getClassName());
                assertFalse(splash.findViewById(R.id.rl_skip).isShown());
            }
            controller.destroy();
            while (Ui.nextIntent(null) != null) {
                // drop what this case started
            }
        }
    }

    /** Starts the launcher activity as Android does, keeping its controller. */
    private static ActivityController<SplashActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launch intent, so the test also checks that the splash is the launcher;
        // setup creates, starts and resumes it.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Ui.settle(100);
        return controller;
    }

    private static Intent awaitNextIntent() {
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda, which cannot assign a local.
        Ui.await(() -> (next[0] = Ui.nextIntent(null)) != null);
        return next[0];
    }

    private static String cached(String key) {
        // An absent key reads as "", so contains gives false instead of throwing.
        return SharePreferenceHelper.get().getStringValue(key, "");
    }

    /** A cached ad as the splash stores it (AdListBean as JSON). */
    private static String ad(String tag, long start, long end, int countDown, int imageType, String img) {
        // Two image entries with the same type and URL.
        return "{\"advId\":1,\"startTime\":" + start + ",\"endTime\":" + end + ",\"countDown\":" + countDown
                + ",\"adTag\":\"" + tag + "\",\"appLink\":\"\",\"imagePropertiesList\":[{\"imageType\":" + imageType
                + ",\"imgUrl\":\"" + img + "\"},{\"imageType\":" + imageType + ",\"imgUrl\":\"" + img + "\"}]}";
    }
}
