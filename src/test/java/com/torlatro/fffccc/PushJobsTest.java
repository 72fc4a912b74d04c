package com.torlatro.fffccc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.information.ArticleDetailActivity;
import com.torlatro.fffccc.jpush.JPushReceiver;
import com.torlatro.fffccc.jpush.JPushService;
import com.torlatro.fffccc.msg.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Push: an opened notification's link reaches its page through the splash when the app has not run yet,
 * through main when it has. The push stand-in delivers the notification as the JPush client does, as the
 * "notification opened" broadcast to the manifest's receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushJobsTest {

    @Test
    public void openedPushOpensItsLink() throws Exception {
        // A fresh process: no screen of the app has run, so the push goes through the splash, which opens main and
        // above it the film of the link.
        AppConfig.COLD_START = false;
        // AppConfig.COLD_START is static and outlives a test, so it is set here; false makes the
        // push go through the splash.
        open("{\"applinkData\":\"piaoshen://scheme?p=movieDetail&movieId=1002\",\"msgId\":\"m1\"}");
        // open has already settled 100 ms, so the receiver's start is queued on the application by
        // now.
        Intent splash = Ui.nextIntent(null);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Activity splashActivity = Ui.start(splash);
        // nextIntent yields the latest start first, so the film comes before main, which the
        // splash started earlier.
        Intent film = Ui.nextIntent(splashActivity);
        assertEquals(FilmDetailActivity.class.getName(), film.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), Ui.nextIntent(splashActivity).getComponent().getClassName());
        Activity filmActivity = Ui.start(film);
        // The film's title comes from the server, so this waits instead of checking once.
        Ui.await(() -> Ui.shows(filmActivity, "山河故人归"));
        // Drops every start still queued, so the next push is judged by its own start alone.
        drain();

        // The app has run (the splash set it so): the push goes through main, which opens the article of the link.
        open("{\"applinkData\":\"piaoshen://scheme?p=articleDetail&articleId=3002\",\"msgId\":\"m2\"}");
        Intent main = Ui.nextIntent(null);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity mainActivity = Ui.start(main);
        Intent article = Ui.nextIntent(mainActivity);
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        Activity articleActivity = Ui.start(article);
        Ui.await(() -> Ui.shows(articleActivity, "五一档电影盘点"));
        drain();

        // A notification without a link opens nothing.
        open("{}");
        // Nothing reached the application's queue within open's 100 ms settle.
        assertNull(Ui.nextIntent(null));

        // The push service is registered for the JPush client.
        Context context = RuntimeEnvironment.getApplication();
        // getServiceInfo throws NameNotFoundException when the manifest lacks the service, which
        // fails the test.
        assertNotNull(context.getPackageManager().getServiceInfo(new ComponentName(context, JPushService.class), 0));
    }

    /** The JPush client's "notification opened" broadcast, with the notification's extra fields. */
    private static void open(String extras) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(JPushReceiver.ACTION_NOTIFICATION_OPENED);
        // An explicit class, so the broadcast goes to the manifest's receiver only.
        intent.setClass(context, JPushReceiver.class);
        // The receiver reads the notification's extra fields as one JSON string under this key;
        // "{}" has no applinkData.
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        context.sendBroadcast(intent);
        // Receivers run on the main looper, so it must turn before the broadcast is handled.
        Ui.settle(100);
    }

    private static void drain() {
        // 1200 ms of real and looper time lets the last screens finish their loads and delayed
        // starts.
        Ui.settle(1200);
        while (Ui.nextIntent(null) != null) {
            // drop what the last screens started
        }
    }
}
