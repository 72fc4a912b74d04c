package com.torlatro.fffccc.home;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.film.activity.CinemaShowtimeActivity;
import com.torlatro.fffccc.cinema.activity.MovieShowtimeActivity;
import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.common.utils.FileUtils;
import com.torlatro.fffccc.film.bean.CommendAdBanner;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.torlatro.fffccc.home.bean.ArticleListBean;
import com.torlatro.fffccc.home.bean.BannerList;
import com.torlatro.fffccc.home.bean.HomeTopBean;
import com.torlatro.fffccc.home.search.HomeSearchActivity;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;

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
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Home tab of MainActivity, and search, reached from it as a user does, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    /**
     * Every controller a test opens, closed in reverse order after it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** ButterKnife taps may have been left off by a test that ended right after one. */
    @Before
    public void clicks() {
        Ui.enableClicks();
    }

    /** The default city (the app keeps the city in a static, which other tests may have set). */
    @Before
    public void defaultCity() {
        CityLocationHelper.saveCity("", "");
    }

    /**
     * Closes what the test opened and puts the city back. First a frame passes: ButterKnife disables all taps for
     * one frame after a tap, in a static, and re-enables them in a posted runnable.
     */
    @After
    public void close() {
        Ui.settle(100);
        // Closed in reverse order of opening, so a started screen goes before the one that started
        // it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        CityLocationHelper.saveCity("", "");
    }

    @Test
    public void homeTabShowsBannerFilmsFeedAndFollowsRefreshAndCityChange() {
        ActivityController<MainActivity> controller = open(MainActivity.class, mainIntent());
        MainActivity main = controller.get();
        Ui.await(() -> Ui.shows(main, "正在热映") && Ui.shows(main, "即将上映"));
        RecyclerView list = Ui.view(main, R.id.fragment_home_list_rv);
        assertTrue(Ui.shows(main, "星海漫游"));
        assertTrue(Ui.shows(main, "雾都奇案"));
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        assertEquals(1, ((BannerList) items.get(0)).list.size());

        // The banner opens its link, the coupons, which ask a signed-out user to sign in first.
        UserManager.logout();
        // Row 0 must be laid out, since findViewHolderForAdapterPosition gives null for a row that
        // is not.
        ViewPager banners = find(list.findViewHolderForAdapterPosition(0).itemView, ViewPager.class);
        banners.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent(main).getComponent().getClassName());

        // A hot film's buy button opens its showtimes; a coming film opens its page.
        tap(main, "购票");
        assertEquals(MovieShowtimeActivity.class.getName(), Ui.nextIntent(main).getComponent().getClassName());
        tap(main, "雾都奇案");
        assertEquals(FilmDetailActivity.class.getName(), Ui.nextIntent(main).getComponent().getClassName());

        // The feed, in the three styles by styleType (1 small, 2 large, 3 three pictures): the top article first,
        // then the others newest first.
        assertEquals("[2:《星海漫游》票房破十亿，导演陈望舒谈创作初心, 2:《雾都奇案》曝终极预告，5天后上映, "
                + "1:《疾速追踪》幕后：高峻亲自完成全部打戏, 3:五一档电影盘点：这几部值得一看, 1:白露：演戏是慢慢靠近一个人]",
                scrollThrough(list).toString());
        // The item count after one full load. The later loads must keep it, not add to it.
        int count = items.size();

        // Pulled up at the end: the only page said there is no more, so nothing is added.
        drag(Ui.view(main, R.id.fragment_home_refresh_layout), -600);
        Ui.settle(500);
        assertEquals(count, items.size());

        // Pull down at the top: the list is loaded and built again, not appended to.
        list.scrollToPosition(0);
        Ui.settle(100);
        // Kept by identity: a reload puts a new object at the top, an append would not.
        Object banner = items.get(0);
        drag(Ui.view(main, R.id.fragment_home_refresh_layout), 600);
        // A new banner object shows a reload began, and a trailing article shows it finished, so
        // the count below reads a complete list.
        Ui.await(() -> items.get(0) != banner && items.get(items.size() - 1) instanceof ArticleBean);
        Ui.settle(300);
        assertEquals(count, items.size());
        assertTrue(items.get(0) instanceof BannerList);

        // The city: pick 上海 in the city list; back on the home tab the header and the data follow it.
        Object films = items.get(1);
        Ui.view(main, R.id.act_tab_home_location).performClick();
        Activity cities = next(main);
        // (in the hot cities: a recent-cities section above it holds what other tests picked)
        View hot = Ui.shownText(cities.getWindow().getDecorView(), cities.getString(R.string.city_change_hot_city));
        while (!(hot.getParent() instanceof RecyclerView)) {
            hot = (View) hot.getParent();
        }
        tap(hot, "上海");
        assertTrue(cities.isFinishing());
        // Pausing and resuming makes the home tab pick up the city chosen while it was in the
        // background.
        controller.pause().resume();
        Ui.await(() -> "上海".contentEquals(((TextView) Ui.view(main, R.id.act_tab_home_location)).getText()));
        assertEquals("292", CityLocationHelper.getCityIdOrDefault());
        Ui.await(() -> items.get(1) != films && items.get(items.size() - 1) instanceof ArticleBean);
        Ui.settle(300);
        assertEquals(count, items.size());

        // The search entry.
        Ui.view(main, R.id.iv_home_search_icon).performClick();
        assertEquals(HomeSearchActivity.class.getName(), Ui.nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void searchFromHomeShowsSectionsOpensRowsAndPagesTheFullLists() {
        Activity main = open(MainActivity.class, mainIntent()).get();
        Ui.await(() -> Ui.shows(main, "正在热映"));
        Ui.view(main, R.id.iv_home_search_icon).performClick();
        Activity search = next(main);
        EditText box = Ui.view(search, R.id.et_home_search_title_search_content);

        // One keyword, three sections: the film, the cinema of the city (from 29.9元), and the people in the film.
        box.setText("星");
        Ui.await(() -> Ui.shows(search, "星光国际影城(国贸店)"));
        List<String> texts = Ui.texts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("影片", "影院", "影人", "星海漫游", "陈望舒", "29.9")));
        tap(search, "星光国际影城(国贸店)");
        assertEquals(CinemaShowtimeActivity.class.getName(), Ui.nextIntent(search).getComponent().getClassName());
        tap(search, "星海漫游");
        assertEquals(FilmDetailActivity.class.getName(), Ui.nextIntent(search).getComponent().getClassName());

        // Cleared: the results go.
        Ui.view(search, R.id.iv_home_search_title_clear_search).performClick();
        assertFalse(Ui.shows(search, "星海漫游"));

        // More hits than a section shows: the section with more hits comes first, each offers all of them.
        box.setText("a");
        Ui.await(() -> Ui.shows(search, "查看全部11个影人"));
        texts = Ui.texts(search.getWindow().getDecorView());
        // 11 people against 4 films: the larger section goes first, and no cinema matches.
        assertTrue(texts.toString(), texts.indexOf("影人") < texts.indexOf("影片"));
        assertFalse(texts.contains("影院"));
        tap(search, "查看全部4个影片");
        Activity films = next(search);
        Ui.await(() -> Ui.shows(films, "深海守望"));
        assertEquals(4, ((RecyclerView) Ui.view(films, R.id.rv_all_film_list)).getAdapter().getItemCount());

        tap(search, "查看全部11个影人");
        Activity actors = next(search);
        RecyclerView actorList = Ui.view(actors, R.id.rv_all_actor_list);
        // The first page holds 10 of the 11 people.
        Ui.await(() -> actorList.getAdapter().getItemCount() == 10);
        // Pulled up at the end: the second page is added.
        actorList.scrollToPosition(9);
        Ui.settle(100);
        drag(Ui.view(actors, R.id.layout_refresh_all_actor), -600);
        Ui.await(() -> actorList.getAdapter().getItemCount() == 11);
    }

    @Test
    public void feedPagesPutTopArticlesFirstKeepPageOneForOfflineAndNeverRepeatAPage() {
        Activity main = open(MainActivity.class, mainIntent()).get();
        RecyclerView list = Ui.view(main, R.id.fragment_home_list_rv);
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        Ui.await(() -> items.get(items.size() - 1) instanceof ArticleBean);

        // The first page is kept for a start without network: the same articles in order, the top one marked.
        List<ArticleBean> kept = FileUtils.readParcelableList(main, "article", ArticleBean.class);
        // Only article rows are compared, since ids() skips the banner and film rows.
        assertEquals(ids(items), ids(kept));
        assertTrue(kept.get(0).isShowTop());
        assertEquals(2, kept.get(0).styleType);
        assertFalse(kept.get(1).isShowTop());

        // The presenter's pages: the top list goes before the common one; a page past the end brings nothing,
        // not the previous page again.
        List<ArticleListBean> beans = new ArrayList<>();
        List<List<ArticleBean>> pages = new ArrayList<>();
        HomePresenter presenter = new HomePresenter();
        presenter.attachView(new HomeViewAdapter() {
            @Override
            public void showArticles(ArticleListBean bean, List<ArticleBean> articles) {
                beans.add(bean);
                // Copied so a later change to the presenter's list cannot alter a recorded page.
                pages.add(new ArrayList<>(articles));
            }
        });
        presenter.loadArticles(0, "", 1, 0);
        Ui.await(() -> pages.size() == 1);
        assertEquals("[3001, 3004, 3003, 3002, 3005]", ids(pages.get(0)).toString());
        assertFalse(beans.get(0).hasMore);
        // Page 2 asks with the first page's listVersion. The first page said there is no more, so
        // an empty list is the answer.
        presenter.loadArticles(1, beans.get(0).listVersion, 2, 0);
        Ui.await(() -> pages.size() == 2);
        assertEquals(0, pages.get(1).size());
    }

    @Test
    public void searchKeywordIsTrimmedBlankInputIsWipedAndNoHitShowsNoData() {
        Activity host = open(AppCompatActivity.class, new Intent()).get();
        HomeSearchActivity.start(host, "");
        Activity search = next(host);
        EditText box = Ui.view(search, R.id.et_home_search_title_search_content);
        View content = Ui.view(search, R.id.layout_home_search_content);
        View clear = Ui.view(search, R.id.iv_home_search_title_clear_search);

        // Spaces only: wiped, nothing searched.
        box.setText("   ");
        // A blank keyword is cleared from the box itself, not only ignored.
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, clear.getVisibility());

        // The keyword searched and handed on is the typed one without spaces and line breaks.
        box.setText(" a \n");
        Ui.await(() -> Ui.shows(search, "查看全部4个影片"));
        assertEquals(View.VISIBLE, clear.getVisibility());
        tap(search, "查看全部4个影片");
        // The full list is opened with the trimmed keyword.
        assertEquals("a", Ui.nextIntent(search).getStringExtra("keyWord"));

        // No hit: the no-data view instead of the list.
        box.setText("zzqx");
        Ui.await(() -> Ui.view(search, R.id.ll_home_search_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, Ui.view(search, R.id.rv_home_search_list).getVisibility());

        // Cleared: the box empties and the results go.
        clear.performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, content.getVisibility());
    }

    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ArticleBean) {
                ids.add(((ArticleBean) item).articleId);
            }
        }
        return ids;
    }

    /** A HomeView that ignores what a test does not record. */
    private static class HomeViewAdapter implements HomeView {
        public void showHomeTop(HomeTopBean homeTopBean) {
        }

        public void showCommendAd(CommendAdBanner commendAdBanner) {
        }

        public void showArticles(ArticleListBean articleListBean, List<ArticleBean> articles) {
        }

        public void showArticleListError() {
        }

        public void showEmpty() {
        }

        public void showError() {
        }

        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void showSuccess() {
        }
    }

    private static Intent mainIntent() {
        // An explicit component, so the built activity sees an intent naming MainActivity.
        return new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Ui.settle(300);
        return controller;
    }

    /** Opens the activity that {@code from} starts next. */
    @SuppressWarnings("unchecked")
    private Activity next(Activity from) {
        // A one-slot array lets the lambda hand the intent out, since a captured local must be
        // effectively final.
        Intent[] intent = new Intent[1];
        Ui.await(() -> (intent[0] = Ui.nextIntent(from)) != null);
        try {
            // Unchecked: the class comes by name from the intent's component.
            return open((Class<Activity>) Class.forName(intent[0].getComponent().getClassName()), intent[0]).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger dragging down (dy > 0) or up over the view. */
    private static void drag(View view, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Events go to the root so the whole hierarchy, refresh layout included, sees a real
        // finger. For example, dy = 600 moves 60 px every 16 ms over ten steps, then lifts at 200
        // ms.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Taps the shown text as a user does: the nearest clickable view that holds it. */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = Ui.shownText(root, text);
        assertNotNull(text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the tap's work and ButterKnife's re-enable run before the next step.
        Ui.settle(200);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Searched depth first in child order. Null when no view of the type is under it.
        return null;
    }

    /** Scrolls the list item by item to its end and returns the titles of the article rows seen. */
    private static List<String> scrollThrough(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        int[] ids = {R.id.item_home_feed_list_single_pic_small_title_tv, R.id.item_home_feed_list_single_pic_large_title_tv,
                R.id.item_home_feed_list_three_pic_title_tv};
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // A short settle binds the row scrolled to before it is read.
            Ui.settle(40);
            // Null for a row not laid out after the scroll, and such a row adds no title.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            for (int s = 0; holder != null && s < ids.length; s++) {
                TextView title = holder.itemView.findViewById(ids[s]);
                if (title != null) {
                    titles.add((s + 1) + ":" + title.getText());
                }
            }
        }
        return titles;
    }
}
