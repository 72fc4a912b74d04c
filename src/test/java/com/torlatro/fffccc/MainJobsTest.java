package com.torlatro.fffccc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.ticket.pay.LockTicketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main screen: its four tabs, {@code start(ctx, index)} from the home tab's "all coming soon" and from
 * the coming-soon link (index 2: the film tab's coming-soon sub tab through SubTabCommandListener, whether main runs
 * already or not), {@code startAsNewTask} from the ticket wait screen's back, and a piaoshen link from outside the
 * app. The {@code bridge} extra is in PushJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainJobsTest {

    @Test
    public void tabsAndStartIndexes() {
        // Logged out first, so the mine tab shows its "登录/注册" entry checked at the end.
        UserManager.logout();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        // Home tab first: its hot films and coming-soon strip.
        Ui.await(() -> Ui.shows(main, "星海漫游") && find(main, R.id.item_soon_to_be_show_tv_all_movies) != null);
        assertTrue(Ui.view(main, R.id.main_tab_home).isSelected());

        // "All" of the coming-soon strip asks for main with index 2; main (singleTask) gets it as a new intent.
        find(main, R.id.item_soon_to_be_show_tv_all_movies).performClick();
        Intent index2 = Ui.nextIntent(main);
        assertEquals(MainActivity.class.getName(), index2.getComponent().getClassName());
        // The started intent is not delivered by itself. newIntent hands it to this same instance,
        // as singleTask would.
        controller.newIntent(index2);
        Ui.await(() -> Ui.view(main, R.id.main_tab_film).isSelected()
                && ((ViewPager) Ui.view(main, R.id.act_tab_movie_ticket_vp)).getCurrentItem() == 1);
        Ui.await(() -> Ui.shows(main, "雾都奇案"));

        // A piaoshen link opened outside the app reaches main through its VIEW filter and opens its page.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("piaoshen://scheme?p=movieDetail&movieId=1001")));
        assertEquals(FilmDetailActivity.class.getName(), Ui.nextIntent(main).getComponent().getClassName());

        // The other two tabs (the user lets the cinema tab locate the phone).
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.view(main, R.id.main_tab_cinema).performClick();
        Ui.await(() -> Ui.shows(main, "星光国际影城"));
        Ui.view(main, R.id.main_tab_mine).performClick();
        Ui.await(() -> Ui.shows(main, "登录/注册") && Ui.shows(main, "优惠券"));
        // Destroyed so the controller's activity does not outlive this test.
        controller.destroy();
    }

    @Test
    public void comingSoonLinkStartsMainAtThatSubTab() {
        // Main not running yet: the sub tab command reaches the film tab before its views exist.
        Activity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        // The route starts from a plain activity while no main exists, so the sub tab command must
        // wait for the film tab's views.
        com.torlatro.fffccc.manager.scheme.SchemeRouter.routeUrl(host, "piaoshen://scheme?p=willShowList");
        Activity main = Ui.next(host);
        Ui.await(() -> Ui.view(main, R.id.main_tab_film).isSelected()
                && ((ViewPager) Ui.view(main, R.id.act_tab_movie_ticket_vp)).getCurrentItem() == 1);
    }

    @Test
    public void startAsNewTaskFromTicketWaitBack() {
        // The ticket wait screen reached from seat selection goes home on back, as a new task.
        Activity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        LockTicketActivity.start(host, 1L, true);
        Activity wait = Ui.start(Ui.nextIntent(host));
        wait.onBackPressed();
        Intent home = Ui.nextIntent(wait);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Only these two flags are masked, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Activity main = Ui.start(home);
        Ui.await(() -> Ui.view(main, R.id.main_tab_home).isSelected() && Ui.shows(main, "星海漫游"));
    }

    /** The view with the id under the activity, scrolling its lists down until it is laid out; null if none. */
    private static View find(Activity activity, int id) {
        // It tries up to 10 times, scrolling every list half a screen and settling 50 ms each
        // time, then returns null.
        for (int i = 0; i < 10; i++) {
            View view = activity.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
            scrollLists(activity.getWindow().getDecorView());
            Ui.settle(50);
        }
        return null;
    }

    private static void scrollLists(View view) {
        // A list that can still scroll down moves by half its height and is not searched inside.
        // Other view groups are searched child by child.
        if (view instanceof RecyclerView && view.isShown() && view.canScrollVertically(1)) {
            view.scrollBy(0, view.getHeight() / 2);
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scrollLists(group.getChildAt(i));
            }
        }
    }
}
