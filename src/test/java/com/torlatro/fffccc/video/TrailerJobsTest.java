package com.torlatro.fffccc.video;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.home.search.HomeSearchActivity;
import com.torlatro.fffccc.video.adapter.CategoryVideoPagerAdapter;
import com.torlatro.fffccc.video.adapter.binder.ListVideoItemBinder;
import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.torlatro.fffccc.video.player.ListPlayHandler;
import com.torlatro.fffccc.video.player.VideoPlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The trailers of a film, opened from the Home tab's search (the poster of a film with videos): type tabs,
 * the list, play in the list through the player stand-in, next, and full screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrailerJobsTest {

    /** ButterKnife taps may have been left off by a test that ended right after one. */
    @Before
    public void clicks() {
        Ui.enableClicks();
    }

    /**
     * Controllers are kept in the order they were opened, so close can shut them in reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A frame passes (ButterKnife re-enables taps in a posted runnable), then what the test opened is closed. */
    @After
    public void close() {
        Ui.settle(100);
        // The last opened is destroyed first, as a back stack would unwind.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // Cleared so later tests get the default playback length.
        System.clearProperty("playerbase.standin.duration");
    }

    @Test
    public void trailersFromHomeSearchPlayInTheListGoOnToTheNextAndTurnFullScreen() {
        // Each stand-in playback lasts 20 s.
        System.setProperty("playerbase.standin.duration", "20000");
        Context context = RuntimeEnvironment.getApplication();
        Activity main = open(MainActivity.class, new Intent().setComponent(new ComponentName(context, MainActivity.class))).get();
        Ui.await(() -> Ui.shows(main, "正在热映"));
        Ui.view(main, R.id.iv_home_search_icon).performClick();
        Intent searchIntent = Ui.nextIntent(main);
        Activity search = open(HomeSearchActivity.class, searchIntent).get();
        ((EditText) Ui.view(search, R.id.et_home_search_title_search_content)).setText("星海");
        Ui.await(() -> Ui.shows(search, "星海漫游"));
        Ui.view(search, R.id.iv_search_all_film_poster_item).performClick();
        Intent intent = Ui.nextIntent(search);
        assertEquals(PrevueVideoListActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PrevueVideoListActivity> controller = open(PrevueVideoListActivity.class, intent);
        PrevueVideoListActivity trailers = controller.get();

        // One tab per type the film has, the list of the first, and the first video plays in its row.
        Ui.await(() -> Ui.shows(trailers, "先导预告"));
        assertTrue(Ui.shows(trailers, "星海漫游"));
        for (String tab : new String[]{"全部", "预告片", "花絮", "特辑"}) {
            assertTrue(tab, Ui.shows(trailers, tab));
        }
        RecyclerView list = list(trailers);
        // The first row's video has to be playing before its row is checked.
        Ui.await(() -> VideoPlayerManager.getInstance().isSameVideo("10011", "1") && VideoPlayerManager.getInstance().isInPlaybackState());
        assertTrue(playsIn(list, 0));

        // A tap on another cover plays that one in its row.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_list_play_video_cover_iv).performClick();
        Ui.await(() -> VideoPlayerManager.getInstance().isSameVideo("10012", "1"));
        assertTrue(playsIn(list, 1));

        // The controller's next button plays the one after it.
        trailers.findViewById(R.id.player_next_icon).performClick();
        Ui.await(() -> VideoPlayerManager.getInstance().isSameVideo("10013", "2"));

        // When a video ends, the next one in the list plays; it is the last, and the player is told so.
        Ui.advance(21000);
        // 21000 ms is past the 20000 ms length, so the playing video reaches its end.
        Ui.await(() -> VideoPlayerManager.getInstance().isSameVideo("10014", "3"));
        // 10014 is the fourth and last video of the list.
        assertTrue(VideoPlayerManager.getInstance().getGroupValue().getBoolean("is_play_last"));

        // Full screen: the screen turns, and the player goes into the full-screen container; back turns it again.
        trailers.findViewById(R.id.video_layout_player_screen_switch_iv).performClick();
        // The tap only asks for landscape. Robolectric does not turn the screen, so the test hands
        // over the landscape configuration itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, trailers.getRequestedOrientation());
        Configuration landscape = new Configuration(trailers.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        Ui.settle(100);
        ViewGroup full = Ui.view(trailers, R.id.act_category_video_list_full_screen_player_container);
        assertEquals(1, full.getChildCount());
        // In full screen, back leaves full screen instead of finishing the screen.
        trailers.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, trailers.getRequestedOrientation());
        assertFalse(trailers.isFinishing());

        // Another type tab lists its own videos.
        ((ViewPager) Ui.view(trailers, R.id.act_category_video_list_view_pager)).setCurrentItem(2);
        Ui.await(() -> list(trailers).getAdapter().getItemCount() == 1);
    }

    @Test
    public void listPlayAsksForMoreNearTheEndAndStopsAfterTheLast() {
        // A bare host only gives the RecyclerView a context. Nothing is shown or laid out.
        Activity host = open(AppCompatActivity.class, new Intent()).get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        Items items = new Items();
        for (int i = 0; i < 5; i++) {
            items.add(new PrevueVideoBean.VideoItem());
        }
        List<String> heard = new ArrayList<>();
        ListPlayHandler handler = new ListPlayHandler(list, items);
        handler.attach(new ListPlayHandler.ListPlayListener() {
            public void onItemPlay(ListVideoItemBinder.VideoItemHolder holder, int position) {
                heard.add("play " + position);
            }

            public void onNearEnd() {
                heard.add("near end");
            }

            public void onItemVisible(ListVideoItemBinder.VideoItemHolder holder, int position) {
                heard.add("visible " + position);
            }

            public void onItemResume(ListVideoItemBinder.VideoItemHolder holder, int position) {
                heard.add("resume " + position);
            }

            public void onPositionChanged(int position) {
                heard.add("next " + position);
            }

            public void onNoNext() {
                heard.add("no next");
            }
        });

        // The last three positions ask for the next page.
        handler.setCurrentPosition(1);
        handler.setCurrentPosition(2);
        assertEquals("[near end]", heard.toString());

        // Next goes on one by one; after the last there is none, until the next page has come.
        heard.clear();
        // From 2, each step checks near end and then moves: 3, then 4. At 4 there is no next, and
        // the position stays.
        handler.playNext(true);
        handler.playNext(true);
        handler.playNext(true);
        assertEquals("[near end, next 3, near end, next 4, no next]", heard.toString());
        heard.clear();
        // Ten items now. Position 5 is outside the last three (7 to 9), so no near end is heard.
        for (int i = 0; i < 5; i++) {
            items.add(new PrevueVideoBean.VideoItem());
        }
        handler.playNext(true);
        assertEquals("[next 5]", heard.toString());
    }

    /** The list of the type tab shown. */
    private static RecyclerView list(Activity trailers) {
        ViewPager pager = Ui.view(trailers, R.id.act_category_video_list_view_pager);
        CategoryVideoPagerAdapter pages = (CategoryVideoPagerAdapter) pager.getAdapter();
        // This reads the list inside the fragment of the page shown now.
        return pages.getFragment(pager.getCurrentItem()).getView().findViewById(R.id.fragment_video_list_recycler);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Start-up work posted by the new screen runs before the test goes on.
        Ui.settle(300);
        return controller;
    }

    /** True when the player's view sits in the row's player container. */
    private static boolean playsIn(RecyclerView list, int row) {
        ViewGroup container = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_list_play_player_container);
        // The player's view counts as in the row when it has been added to the row's container.
        return container.getChildCount() > 0;
    }
}
