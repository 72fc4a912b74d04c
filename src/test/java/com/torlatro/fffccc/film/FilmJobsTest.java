package com.torlatro.fffccc.film;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.cinema.activity.MovieShowtimeActivity;
import com.torlatro.fffccc.common.utils.PsUtils;
import com.torlatro.fffccc.film.activity.PhotoDetailActivity;
import com.torlatro.fffccc.film.fragment.HotShowingFragment;
import com.torlatro.fffccc.film.activity.PhotoListActivity;
import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.film.widget.PhotoDataHolder;
import com.torlatro.fffccc.film.detail.activity.ActorDetailActivity;
import com.torlatro.fffccc.film.detail.activity.ActorListActivity;
import com.torlatro.fffccc.film.detail.activity.MovieDynamicsActivity;
import com.torlatro.fffccc.film.detail.activity.ReleaseFilmActivity;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.activity.ActivitiesInstructionsActivity;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;
import com.torlatro.fffccc.share.ShareDialogWithMini;
import com.torlatro.fffccc.video.PrevueVideoListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The film tab, a film's detail screen and the cast, news and photo screens it opens,
 * each reached from the main screen's film tab as a user taps through, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FilmJobsTest {

    /**
     * These are the eight actors of the cast list. Only their rows must show a role; director and
     * writer rows are not checked.
     */
    private static final List<String> ACTORS = Arrays.asList("高峻", "苏可", "裴砚", "蒲松年", "宓雪", "鄢子墨", "覃一舟", "郗若");

    @Test
    public void filmTabListsHotAndComingFilmsAndTogglesWantToSeeAfterLogin() {
        // Logged out, so the first 想看 tap leads to the login screen.
        UserManager.logout();
        // Clears any city a previous test chose, since the expected texts belong to the unset
        // city.
        CityLocationHelper.saveCity("", "");
        FragmentActivity main = filmTab();
        assertTrue(Ui.shows(main, "票神评分 8.6"));
        assertTrue(Ui.shows(main, "导演：陈望舒"));
        assertTrue(Ui.shows(main, "星海漫游立减10元"));
        // The hot list's banner links to a film (the coming-soon page beside it has a banner under the same id). It
        // heads the list: the list goes back to its top, as a second tap on the film tab does, to show it.
        View[] hotBanner = new View[1];
        // Pages load asynchronously, so this retries until the hot page's banner is bound. The
        // search looks only inside HotShowingFragment, because the coming-soon page reuses the
        // same view id.
        Ui.await(() -> {
            for (Fragment page : find(main, FilmFragment.class).getChildFragmentManager().getFragments()) {
                if (page instanceof HotShowingFragment && page.getView() != null) {
                    ((HotShowingFragment) page).scrollToTop();
                    View banner = page.getView().findViewById(R.id.frag_being_showing_ad_iv);
                    hotBanner[0] = banner == null ? null : bannerImage(banner);
                }
            }
            return hotBanner[0] != null;
        });
        hotBanner[0].performClick();
        assertEquals("1003", startedDetail(main));

        Ui.tap(main, "即将上映");
        Ui.await(() -> Ui.shows(main, "最受关注"));
        // Release days are grouped under their date (the film due in 5 days: "M月d日 周x").
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 5);
        // With Locale.CHINA, EEE gives the short Chinese weekday. Only a film due exactly five
        // days from the device's today matches.
        assertTrue(Ui.shows(main, new SimpleDateFormat("M月d日 EEE", Locale.CHINA).format(day.getTime())));
        assertTrue(Ui.shows(main, "预售"));
        // The most wanted films head the list in a strip; a film there opens its detail.
        RecyclerView strip = Ui.shownView(main, R.id.frag_being_showing_attention_rv);
        // Child 0 is the first laid-out item of the strip.
        strip.getChildAt(0).performClick();
        assertEquals("1005", startedDetail(main));

        // Logged out, 想看 asks for a login; once logged in the mark is made.
        View button = comingRow(main, "夏日晚风").findViewById(R.id.adapter_incoming_showing_movie_buy_ticket_tv);
        assertEquals("想看", ((TextView) button).getText().toString());
        button.performClick();
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent(main).getComponent().getClassName());
        // The mark request is sent after login and answers asynchronously, hence the wait.
        Ui.login("13900100001");
        Ui.await(() -> "已想看".equals(buyText(main, "夏日晚风")));
        assertEquals("已添加到想看", ShadowToast.getTextOfLatestToast());
        // The server keeps it: the film's detail shows it marked.
        comingRow(main, "夏日晚风").findViewById(R.id.adapter_incoming_showing_middle_ll).performClick();
        Activity detail = Ui.next(main);
        Ui.await(() -> Ui.shows(detail, "已想看"));

        // A pull to refresh rebuilds the list with the marks the server keeps.
        ((SmartRefreshLayout) Ui.view(main, R.id.fragment_being_showing_srl)).autoRefresh();
        // Refreshing has no completion hook here, so the test waits a fixed 1000 ms.
        Ui.settle(1000);
        assertEquals("已想看", buyText(main, "夏日晚风"));
        // The mark belongs to one film; a neighbouring film stays unmarked.
        assertEquals("想看", buyText(main, "深海守望"));

        // Tapped again, the mark goes.
        comingRow(main, "夏日晚风").findViewById(R.id.adapter_incoming_showing_movie_buy_ticket_tv).performClick();
        Ui.await(() -> "想看".equals(buyText(main, "夏日晚风")));
    }

    @Test
    public void filmTabFollowsTheCityChosenFromItsLabel() {
        CityLocationHelper.saveCity("", "");
        // Built through a controller so the test can pause and resume the screen by hand while the
        // picker covers it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        Ui.view(main, R.id.main_tab_film).performClick();
        Ui.await(() -> Ui.shows(main, "星海漫游立减10元"));
        TextView label = Ui.view(main, R.id.act_tab_movie_location);

        // The picker covers the film tab; a city picked there is shown, and the lists load for it (no offers in a
        // city without cinemas).
        label.performClick();
        controller.pause();
        Activity cities = Ui.next(main);
        Ui.tap(cities, "杭州");
        assertTrue(cities.isFinishing());
        // The new city's lists load on resume, as when the picker closes.
        controller.resume();
        // The list is emptied, then filled for the new city.
        Ui.await(() -> !Ui.shows(main, "星海漫游立减10元") && Ui.shows(main, "星海漫游"));
        assertEquals("杭州", label.getText().toString());
        assertFalse(Ui.shows(main, "影城会员日立减5元"));
        // Resets the city so later tests see the unset city.
        CityLocationHelper.saveCity("", "");
    }

    @Test
    public void filmDetailShowsItsSectionsSharesBuysAndMarksWantToSee() {
        UserManager.logout();
        Activity main = hotList();
        FragmentActivity detail = openDetail(main, "星海漫游");
        // Released 20 days ago: the date, then the place ("yyyy-MM-dd  中国大陆上映").
        Calendar released = Calendar.getInstance();
        released.add(Calendar.DAY_OF_MONTH, -20);
        // Two spaces separate the date from the place.
        String releaseLine = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(released.getTime()) + "  中国大陆上映";
        for (String part : new String[]{"Star Sea Odyssey", "142分钟", releaseLine, "票神评分", "新片首周特惠", "陈望舒",
                "饰 林远", "视频", "剧照", "短评(4)", "国产科幻新高度。", "星海漫游的相关资讯", "制作发行"}) {
            assertTrue(part, Ui.shows(detail, part));
        }

        Ui.view(detail, R.id.item_film_detail_share).performClick();
        Ui.settle(100);
        // The share dialog is a fragment, and its transaction needs the short settle to commit.
        Fragment share = find(detail, ShareDialogWithMini.class);
        assertNotNull(share);
        assertTrue(share.isAdded());

        Ui.view(detail, R.id.act_film_detail_buy_ticket_btn).performClick();
        Intent buy = Ui.nextIntent(detail);
        assertEquals(MovieShowtimeActivity.class.getName(), buy.getComponent().getClassName());

        // An offer opens its instructions; a video opens the trailers.
        Ui.tap(detail, "新片首周特惠");
        assertEquals(ActivitiesInstructionsActivity.class.getName(), Ui.nextIntent(detail).getComponent().getClassName());
        ((RecyclerView) Ui.view(detail, R.id.item_film_detail_video_recycler_view)).getChildAt(0).performClick();
        assertEquals(PrevueVideoListActivity.class.getName(), Ui.nextIntent(detail).getComponent().getClassName());

        // 想看 needs a login; logged in, the film's detail shows the mark state and a tap marks the film.
        Ui.tap(detail, "想看");
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent(detail).getComponent().getClassName());
        Ui.login("13900100002");
        // A fresh detail screen reads the logged-in state when it loads.
        FragmentActivity mine = openDetail(main, "星海漫游");
        // movieStatus is set once the server's mark state has arrived. Tapping earlier would act
        // before that state is known.
        Ui.await(() -> field(mine, "movieStatus") != null);
        TextView count = Ui.view(mine, R.id.item_film_detail_score_mark_num_tv);
        int before = Integer.parseInt(count.getText().toString());
        Ui.tap(mine, "想看");
        Ui.await(() -> Ui.shows(mine, "已想看"));
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        assertEquals("标记成功", ShadowToast.getTextOfLatestToast());
        // A third screen loads the state again, showing the server kept the mark.
        Activity again = openDetail(main, "星海漫游");
        Ui.await(() -> Ui.shows(again, "已想看"));
        Ui.settle(200);
        // Tapped again, the mark and the count go back.
        Ui.tap(again, "已想看");
        // The second check makes sure the marked label is gone, not just that some 想看 text shows.
        Ui.await(() -> Ui.shows(again, "想看") && !Ui.shows(again, "已想看"));
        assertEquals("取消标记成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(before),
                ((TextView) Ui.view(again, R.id.item_film_detail_score_mark_num_tv)).getText().toString());

        // 看过 opens the review editor on its "seen" tab.
        Ui.tap(mine, "看过");
        Intent seen = Ui.nextIntent(mine);
        assertEquals(ReleaseFilmActivity.class.getName(), seen.getComponent().getClassName());
        // Tab 1 is the "seen" tab; -1 shows up only if the extra is missing.
        assertEquals(1, seen.getIntExtra("tabIndex", -1));
    }

    @Test
    public void castListOpensActorDetailAndCompaniesList() {
        Activity detail = openDetail(hotList(), "疾速追踪");
        // 全部12 counts 12 people. The adapter has 15 items: 3 group headers plus 1 + 8 + 3 people.
        Ui.tap(detail, "全部12");
        Activity cast = Ui.next(detail);
        assertTrue(cast instanceof ActorListActivity);
        Ui.await(() -> Ui.shows(cast, "裴砚"));
        RecyclerView list = Ui.view(cast, R.id.act_actor_list_recycler);
        // Three groups (导演, 演员, 编剧) with 1 + 8 + 3 people; scrolled through, every actor shows the part played.
        assertEquals(15, list.getAdapter().getItemCount());
        Set<String> seen = new LinkedHashSet<>();
        for (int step = 0; step < 30; step++) {
            // Steps 0 to 14 scroll down to position 14, and steps 15 to 29 scroll back up (29 - 15
            // = 14 down to 0). Rows bound in either direction are seen.
            list.scrollToPosition(step < 15 ? step : 29 - step);
            Ui.settle(40);
            seen.addAll(Ui.texts(list));
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                TextView name = row.findViewById(R.id.item_movie_star_content_name_tv);
                View role = row.findViewById(R.id.item_movie_star_content_role_tv);
                if (name != null && ACTORS.contains(name.getText().toString())) {
                    // Assumes every actor row has a role view.
                    assertTrue(name.getText() + " shows its part", role.isShown());
                }
            }
        }
        for (String part : new String[]{"导演", "演员", "编剧", "黎振邦", "饰 陈峰", "饰 警探", "饰 绑匪头目", "饰 局长", "饰 女儿",
                "饰 杀手", "饰 出租车司机", "饰 女记者", "亓宁"}) {
            assertTrue(part + " in " + seen, seen.contains(part));
        }
        // Back at the top so 裴砚's row is on screen for the tap.
        list.scrollToPosition(0);
        Ui.settle(40);

        Ui.tap(cast, "裴砚");
        Activity actor = Ui.next(cast);
        assertTrue(actor instanceof ActorDetailActivity);
        Ui.await(() -> Ui.shows(actor, "Pei Yen"));
        for (String part : new String[]{"1985-02-14", "话剧演员出身，擅长刻画反派。", "作品(1)", "绑匪头目"}) {
            assertTrue(part, Ui.shows(actor, part));
        }

        // The detail screen is still there after the cast screens close over it.
        Ui.tap(detail, "制作发行");
        Activity companies = Ui.next(detail);
        assertTrue(companies instanceof ActorListActivity);
        Ui.await(() -> Ui.shows(companies, "制作公司"));
        assertTrue(Ui.texts(companies.getWindow().getDecorView()).toString().contains("港湾电影制作公司"));
    }

    @Test
    public void newsListsOfAFilmAndOfAnActor() {
        Activity detail = openDetail(hotList(), "星海漫游");
        Ui.tap(detail, "全部2篇");
        Activity news = Ui.next(detail);
        assertTrue(news instanceof MovieDynamicsActivity);
        Ui.await(() -> Ui.shows(news, "五一档电影盘点：这几部值得一看"));
        assertTrue(Ui.shows(news, "《星海漫游》票房破十亿，导演陈望舒谈创作初心"));
        assertEquals(2, ((RecyclerView) Ui.view(news, R.id.act_movie_dynamics_recycler)).getAdapter().getItemCount());

        Ui.tap(detail, "陈望舒");
        Activity actor = Ui.next(detail);
        Ui.await(() -> Ui.shows(actor, "全部1篇"));
        Ui.tap(actor, "全部1篇");
        Activity actorNews = Ui.next(actor);
        Ui.await(() -> Ui.shows(actorNews, "《星海漫游》票房破十亿，导演陈望舒谈创作初心"));
        // An actor's news holds only items about them, so the roundup is absent.
        assertFalse(Ui.shows(actorNews, "五一档电影盘点"));
    }

    @Test
    public void photoListFiltersByTypeAndDetailPagesAndSaves() {
        FragmentActivity detail = openDetail(hotList(), "疾速追踪");
        Ui.tap(detail, "全部11");
        Activity photos = Ui.next(detail);
        assertTrue(photos instanceof PhotoListActivity);
        Ui.await(() -> Ui.shows(photos, "海报"));
        RecyclerView grid = Ui.view(photos, R.id.act_photo_list_recycler_view);
        // 全部11 means all 11 photos; the 海报 filter leaves 3.
        assertEquals(11, grid.getAdapter().getItemCount());
        assertTrue(Ui.shows(photos, "显示全部") && Ui.shows(photos, "剧照") && Ui.shows(photos, "工作照"));
        Ui.tap(photos, "海报");
        Ui.settle(100);
        assertEquals(3, grid.getAdapter().getItemCount());

        // The second photo of three opens on "2/3".
        grid.getChildAt(1).performClick();
        Activity pager = Ui.next(photos);
        assertTrue(pager instanceof PhotoDetailActivity);
        assertTrue(Ui.shows(pager, "2/3"));
        ViewPager viewPager = Ui.view(pager, R.id.act_photo_detail_pager);
        // Two pages on from the second of three photos lands on the first, so the pages wrap
        // around.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 2);
        Ui.settle(100);
        assertTrue(Ui.shows(pager, "1/3"));

        // Saving asks for storage: refused, nothing is saved; once granted the photo is written to the app's folder.
        Ui.view(pager, R.id.act_photo_detail_download_iv).performClick();
        Ui.settle(100);
        // Robolectric records the request instead of showing a dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(pager).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // The platform's answer: denied.
        int[] denied = new int[asked.requestedPermissions.length];
        // One denial per requested permission, handed to the fragment RxPermissions adds under
        // that tag.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        ((FragmentActivity) pager).getSupportFragmentManager().findFragmentByTag("RxPermissions")
                .onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        Ui.settle(500);
        // The file name is the MD5 of the first photo's image plus .png, the photo shown as 1/3.
        File saved = new File(PsUtils.DOWNLOAD_DIR + PsUtils.getMd5(PhotoDataHolder.getInstance().photos.get(0).getImage()) + ".png");
        assertFalse(saved.exists());
        // Once granted at the application, the next request passes without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        Ui.view(pager, R.id.act_photo_detail_download_iv).performClick();
        Ui.await(() -> "已成功下载至SD卡票神文件夹中".equals(ShadowToast.getTextOfLatestToast()));
        // A length above 0 shows the file was written with content.
        assertTrue(saved.length() > 0);

        // A photo of the detail screen's strip opens the pager on the detail's photos.
        RecyclerView strip = Ui.view(detail, R.id.item_film_detail_photo_recycler_view);
        strip.getChildAt(0).performClick();
        Activity fromDetail = Ui.next(detail);
        // A count of 10, not 3, shows the pager now holds the detail's photos.
        assertTrue(Ui.shows(fromDetail, "1/10"));
    }

    // ---------------------------------------------------------------- helpers

    /** The main screen started as the launcher's path does, switched to its film tab with the hot list loaded. */
    private static FragmentActivity filmTab() {
        FragmentActivity main = Ui.start(new Intent().setComponent(
                new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class)));
        Ui.view(main, R.id.main_tab_film).performClick();
        Ui.await(() -> Ui.shows(main, "星海漫游") && Ui.shows(main, "熊猫小队"));
        return main;
    }

    /** The film tab's hot list, opened by the program's link to it (as a banner or a push does). */
    private static FragmentActivity hotList() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Opens the main screen on its hot list, as a link from a banner or push would.
        SchemeRouter.routeUrl(host, "piaoshen://scheme?p=onShowList");
        FragmentActivity main = Ui.next(host);
        Ui.await(() -> Ui.shows(main, "星海漫游") && Ui.shows(main, "熊猫小队"));
        return main;
    }

    /** Taps a film's name on the hot list and returns its loaded detail screen. */
    private static FragmentActivity openDetail(Activity main, String film) {
        Ui.tap(main, film);
        FragmentActivity detail = Ui.next(main);
        assertTrue(detail instanceof FilmDetailActivity);
        // "的相关资讯" ends the news heading, one of the detail's last sections to load.
        Ui.await(() -> Ui.shows(detail, "短评") && Ui.shows(detail, "的相关资讯"));
        return detail;
    }

    private static String startedDetail(Activity from) {
        Intent intent = Ui.nextIntent(from);
        assertEquals(FilmDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra(FilmDetailActivity.MOVIE_ID_KEY);
    }

    /** The row of the coming-soon list that shows the film, scrolled into view. */
    private static View comingRow(Activity main, String film) {
        RecyclerView list = Ui.view(main, R.id.frag_being_showing_movie_rv);
        // Each position is scrolled to and settled so its row is bound before being searched.
        // Fails when the film is in no row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Ui.settle(40);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = list.getChildAt(c).findViewById(R.id.adapter_incoming_showing_movie_name_tv);
                if (name != null && film.equals(name.getText().toString())) {
                    return list.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no coming row " + film);
    }

    private static String buyText(Activity main, String film) {
        return ((TextView) comingRow(main, film).findViewById(R.id.adapter_incoming_showing_movie_buy_ticket_tv))
                .getText().toString();
    }

    /** The shown banner image, which takes the banner's taps. */
    private static View bannerImage(View root) {
        // Searches depth-first, returning the first shown, clickable ImageView.
        if (root.isShown() && root instanceof ImageView && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = bannerImage(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A private field of the screen, for a state the user cannot see (e.g. a reply still on its way). */
    private static Object field(Object target, String name) {
        try {
            // getDeclaredField sees only the runtime class's own fields; a superclass field ends
            // in an AssertionError.
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // Searches only the activity's top-level fragments and returns the first of the type, or
        // null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
