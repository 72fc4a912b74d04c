package com.torlatro.fffccc.cinema;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.torlatro.cinema.location.widget.SideLetterBar;
import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.cinema.activity.CinemaDetailActivity;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.cinema.activity.MovieShowtimeActivity;
import com.torlatro.fffccc.film.activity.BusinessLicenseActivity;
import com.torlatro.fffccc.film.activity.CinemaShowtimeActivity;
import com.torlatro.fffccc.film.activity.MapViewActivity;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.location.activity.CityChangeActivity;
import com.torlatro.fffccc.manager.event.EventPoster;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;
import com.torlatro.fffccc.ticket.seat.SelectSeatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cinema tab, the cinemas showing a film, a cinema's showtimes and its detail page, and the city
 * picker, each reached from the main screen as a user taps through, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CinemaJobsTest {

    static final String GUOMAO = "星光国际影城(国贸店)";
    static final String WUDAOKOU = "光影时代影城(五道口店)";
    static final String ZHONGGUANCUN = "银河影院(中关村店)";

    /** The user's chosen city is Beijing (a test before may have left another one in the app's memory). */
    @Before
    public void inBeijing() {
        CityLocationHelper.saveCity("290", "北京");
    }

    @Test
    public void cinemaTabListsNearbyCinemasSortsFiltersSearchesAndRelocates() {
        ActivityController<MainActivity> controller = cinemaTab();
        MainActivity main = controller.get();
        assertTrue(Ui.shows(main, "北京"));
        assertTrue(Ui.shows(main, "我在:天安门广场"));
        assertEquals(Arrays.asList(GUOMAO, WUDAOKOU, ZHONGGUANCUN), cinemaNames(main));
        assertTrue(Ui.shows(main, "5.4km"));

        // Sort by the lowest price, then narrow to a business area and a feature; nothing left offers a way back.
        View filter = Ui.view(main, R.id.layout_cinema_list_filter_root_rl);
        tap(filter, "离我最近");
        tap(filter, "价格最低");
        assertEquals(Arrays.asList(GUOMAO, ZHONGGUANCUN, WUDAOKOU), cinemaNames(main));
        tap(filter, "全城");
        tap(filter, "海淀区");
        tap(filter, "五道口");
        assertEquals(Arrays.asList(WUDAOKOU), cinemaNames(main));
        tap(filter, "特色");
        tap(filter, "4DX厅");
        assertTrue(cinemaNames(main).isEmpty());
        assertTrue(Ui.shows(main, "没有符合条件的影院"));
        tap(main.getWindow().getDecorView(), "清空筛选");
        assertEquals(Arrays.asList(GUOMAO, WUDAOKOU, ZHONGGUANCUN), cinemaNames(main));
        // A subway station: line 4 passes 中关村.
        tap(filter, "全城");
        ((ViewPager) Ui.view(main, R.id.layout_cinema_list_filter_district_subway_viewpager)).setCurrentItem(1);
        Ui.settle(100);
        tap(filter, "4号线");
        tap(filter, "中关村");
        assertEquals(Arrays.asList(ZHONGGUANCUN), cinemaNames(main));

        // Search by business area, keep it in the history, and find it there again.
        Ui.view(main, R.id.fragment_cinema_search_iv).performClick();
        EditText box = Ui.view(main, R.id.title_bar_search_cinema_content_et);
        box.setText("五道口");
        Ui.settle(100);
        assertEquals(Arrays.asList(WUDAOKOU), cinemaNames(main));
        // Emptied before any search is kept: no result row stays behind.
        box.setText("");
        Ui.settle(100);
        assertTrue(cinemaNames(main).isEmpty());
        box.setText("五道口");
        Ui.settle(100);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.setText("");
        Ui.settle(100);
        assertTrue(Ui.shows(main, "搜索历史"));
        tap(Ui.view(main, R.id.layout_cinema_list_search_history_recyclerview), "五道口");
        assertEquals(Arrays.asList(WUDAOKOU), cinemaNames(main));
        box.setText("外滩");
        Ui.settle(100);
        assertTrue(Ui.shows(main, "没有找到相关影院"));
        tap(main.getWindow().getDecorView(), "取消");
        assertFalse(Ui.shows(main, "没有找到相关影院"));

        // The banner opens the cinema it names.
        View banner = Ui.view(main, R.id.layout_cinema_list_header_ad_bannerview);
        Ui.await(banner::isShown);
        Ui.clickable(firstImage(banner)).performClick();
        Intent opened = Ui.nextIntent(main);
        assertEquals(CinemaShowtimeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("key_cinema_id"));

        // The user walks on and taps the location bar: it shows where the phone is now.
        atPlace(39.9834, 116.3160, "中关村广场");
        Ui.settle(600);
        Ui.view(main, R.id.location_include).performClick();
        Ui.await(() -> Ui.shows(main, "我在:中关村广场"));
        TextView closedPlace = Ui.view(main, R.id.tv_location);
        controller.pause().stop().destroy();

        // Back on a new main screen: a closed screen hears no more fixes, and with location refused a tap on the
        // bar asks for it on the screen now shown.
        ActivityController<MainActivity> again = cinemaTab();
        assertEquals("我在:中关村广场", closedPlace.getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Ui.settle(600);
        Ui.view(again.get(), R.id.location_include).performClick();
        assertNotNull(shadowOf(again.get()).getLastRequestedPermission());
        again.pause().stop().destroy();
    }

    @Test
    public void filmBuyButtonListsCinemasShowingItByDate() {
        atPlace(39.9087, 116.3975, "天安门广场");
        Activity main = Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Ui.await(() -> Ui.shows(main, "星海漫游") && Ui.shows(main, "购票"));
        // The home tab's first hot film is 星海漫游; its 购票 button.
        tap(main.getWindow().getDecorView(), "购票");
        Activity showing = Ui.next(main);
        assertTrue(showing instanceof MovieShowtimeActivity);
        Ui.await(() -> cinemaNames(showing).size() > 0);
        assertTrue(Ui.shows(showing, "星海漫游"));
        // Date tabs up to the day after tomorrow (today's only while a show is still on sale); the film plays at
        // three cinemas tomorrow.
        assertTrue(Ui.shows(showing, relativeDay(2)));
        tap(showing.getWindow().getDecorView(), relativeDay(1));
        Ui.await(() -> cinemaNames(showing).size() == 3);
        assertEquals(Arrays.asList(GUOMAO, WUDAOKOU, ZHONGGUANCUN), cinemaNames(showing));
        // Cinemas with the film in 4DX: only 中关村.
        View filter = Ui.view(showing, R.id.layout_cinema_list_filter_root_rl);
        tap(filter, "特色");
        tap(filter, "4DX厅");
        assertEquals(Arrays.asList(ZHONGGUANCUN), cinemaNames(showing));
        // A cinema row opens its showtimes on that date for the film.
        tap(showing.getWindow().getDecorView(), ZHONGGUANCUN);
        Intent cinema = Ui.nextIntent(showing);
        assertEquals(CinemaShowtimeActivity.class.getName(), cinema.getComponent().getClassName());
        assertEquals("102", cinema.getStringExtra("key_cinema_id"));
        assertEquals("1001", cinema.getStringExtra("key_movie_id"));
        assertEquals(Long.parseLong(ymd(1)), cinema.getLongExtra("key_show_date", 0));
    }

    @Test
    public void filmShowtimesFollowACityChangeAfterTheLastDateWasPicked() {
        atPlace(39.9087, 116.3975, "天安门广场");
        Activity main = Ui.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        SchemeRouter.routeUrl(main, "piaoshen://scheme?p=movieTimeList&movieId=1004");
        Activity showing = Ui.next(main);
        Ui.await(() -> cinemaNames(showing).size() > 0);
        // 上海 shows the film on fewer days than 北京.
        ViewGroup dates = Ui.view(showing, R.id.fragment_movie_showtime_date_list_ll);
        dates.getChildAt(dates.getChildCount() - 1).performClick();
        Ui.settle(200);
        // The city picker tells every screen of the new city.
        EventPoster.getInstance().postCityChanged("290", "北京", "292", "上海");
        Ui.await(() -> cinemaNames(showing).contains("星光国际影城(人民广场店)"));
    }

    @Test
    public void cinemaShowtimesShowFilmsDatesOffersAndCollectTheCinema() {
        UserManager.logout();
        ActivityController<MainActivity> controller = cinemaTab();
        MainActivity main = controller.get();
        FragmentActivity showtimes = openCinema(main, GUOMAO);
        for (String part : new String[]{"朝阳区建国门外大街1号国贸商城B1层", "影厅内禁止吸烟", "星海漫游",
                "142分钟 | 科幻/冒险", relativeDay(0), relativeDay(1), relativeDay(2)}) {
            assertTrue(part, Ui.shows(showtimes, part));
        }
        // Tomorrow's showtimes of the centred film, with the day's two offers.
        tap(showtimes.getWindow().getDecorView(), relativeDay(1));
        View page = datePage(showtimes, 1);
        List<String> texts = Ui.texts(page);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("10:20", "12:42散场", "英语 IMAX 3D", "1号IMAX厅", "68元", "购票")));
        tap(page, "2个优惠活动");
        List<String> offers = dialogTexts(showtimes);
        assertTrue(offers.toString(), offers.contains("星海漫游立减10元") && offers.contains("影城会员日立减5元"));
        closeDialogs(showtimes);

        // A showtime asks for a login first.
        RecyclerView rows = page.findViewById(R.id.frag_cinema_showtime_date_rv);
        rows.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent(showtimes).getComponent().getClassName());

        // The star asks for a login too; the login carries the collection out, and the cinema then leads the list.
        Ui.view(showtimes, R.id.act_cinema_showtime_star_iv).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent(showtimes).getComponent().getClassName());
        Ui.login("13900160101");
        Ui.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        rows.getChildAt(1).performClick();
        Intent seats = Ui.nextIntent(showtimes);
        assertEquals(SelectSeatActivity.class.getName(), seats.getComponent().getClassName());

        // Tapping the next cover brings that film to the centre, with its own showtimes.
        RecyclerView covers = Ui.view(showtimes, R.id.act_cinema_showtime_cover_flow_rv);
        for (int i = 0; i < covers.getChildCount(); i++) {
            View cover = covers.getChildAt(i);
            if (covers.getChildAdapterPosition(cover) == 3) {
                touch(covers, cover.getLeft() + cover.getWidth() / 2f, cover.getTop() + cover.getHeight() / 2f);
            }
        }
        Ui.await(() -> "山河故人归".equals(text(showtimes, R.id.act_cinema_showtime_film_name_tv)));
        Ui.await(() -> Ui.texts(datePage(showtimes, 0)).contains("2号厅"));
        showtimes.finish();
        controller.pause().resume();
        Ui.await(() -> rowOf(main, WUDAOKOU) != null && rowOf(main, GUOMAO) != null
                && rowOf(main, GUOMAO).findViewById(R.id.adapter_cinema_list_item_fav_iv).isShown());
        assertFalse(rowOf(main, WUDAOKOU).findViewById(R.id.adapter_cinema_list_item_fav_iv).isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void cinemaDetailShowsServicesAndOpensPhoneLicenceAndMap() {
        ActivityController<MainActivity> controller = cinemaTab();
        FragmentActivity showtimes = openCinema(controller.get(), GUOMAO);
        Ui.view(showtimes, R.id.rl_cinema_detail).performClick();
        FragmentActivity detail = Ui.next(showtimes);
        assertTrue(detail instanceof CinemaDetailActivity);
        Ui.await(() -> Ui.shows(detail, "影院服务"));
        for (String part : new String[]{GUOMAO, "朝阳区建国门外大街1号国贸商城B1层", "3D眼镜：免费提供",
                "地铁1号线国贸站G口出，步行200米", "周二会员日全天8折", "影院资质"}) {
            assertTrue(part, Ui.shows(detail, part));
        }

        // Two numbers: the bottom sheet offers both, the chosen one is confirmed, then called.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE);
        tap(detail.getWindow().getDecorView(), "电话");
        List<String> phones = dialogTexts(detail);
        assertTrue(phones.toString(), phones.contains("010-65051234") && phones.contains("010-65051235"));
        tap(dialogView(detail), "010-65051235");
        tap(dialogView(detail), "呼叫");
        Intent call = Ui.nextIntent(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-65051235", call.getDataString());

        tap(detail.getWindow().getDecorView(), "影院资质");
        Intent licence = Ui.nextIntent(detail);
        assertEquals(BusinessLicenseActivity.class.getName(), licence.getComponent().getClassName());
        tap(detail.getWindow().getDecorView(), "地址");
        Activity map = Ui.start(Ui.nextIntent(detail));
        assertTrue(map instanceof MapViewActivity);
        assertTrue(Ui.shows(map, GUOMAO));
        // With one map app on the phone, navigation offers just that app.
        PackageInfo baiduMap = new PackageInfo();
        baiduMap.packageName = "com.baidu.BaiduMap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baiduMap);
        Ui.view(map, R.id.act_map_view_navigation_tv).performClick();
        List<String> apps = dialogTexts((FragmentActivity) map);
        assertTrue(apps.toString(), apps.contains("百度地图") && !apps.contains("腾讯地图") && !apps.contains("高德地图"));
        controller.pause().stop().destroy();
    }

    @Test
    public void cityPickerShowsLocatedHotAndLettersSearchesAndSwitchesTheCinemaTab() {
        // A user who has not picked a city before (no recent cities kept).
        SharePreferenceHelper.get().putString(CityChangeActivity.HISTORY_CITY_LIST_KEY, "");
        ActivityController<MainActivity> controller = cinemaTab();
        MainActivity main = controller.get();
        Ui.view(main, R.id.fragment_cinema_city_name_tv).performClick();
        Activity picker = Ui.next(main);
        assertTrue(picker instanceof CityChangeActivity);
        Ui.await(() -> Ui.shows(picker, "热门城市") && "北京".equals(text(picker, R.id.citylist_head_current_city_tv)));
        // The letter bar beside the list: 定位, 热门, then the letters of the cities (B G H S); S shows 上海 and 深圳.
        View bar = Ui.view(picker, R.id.slb_city_change_letter_right_view);
        touch(bar, bar.getWidth() / 2f, bar.getHeight() * 5.5f / 6);
        List<String> list = Ui.texts(Ui.view(picker, R.id.act_city_change_city_list_recyclerview));
        assertEquals(Arrays.asList("S", "上海", "深圳"), list.subList(list.indexOf("S"), list.indexOf("S") + 3));
        assertTrue(list.containsAll(Arrays.asList("B", "G", "H")));
        // Each item has its own slot: the third is B.
        String[] touched = new String[1];
        ((SideLetterBar) bar).setOnLetterItemTouchListener((position, letter) -> touched[0] = letter);
        touch(bar, bar.getWidth() / 2f, bar.getHeight() * 2.5f / 6);
        assertEquals("B", touched[0]);
        EditText box = Ui.view(picker, R.id.city_change_title_bar_search_content_et);
        box.requestFocus();
        box.setText("hz");
        Ui.settle(100);
        assertEquals(Arrays.asList("杭州"), texts(Ui.view(picker, R.id.act_city_change_search_list_recyclerview)));
        box.setText("拉萨");
        Ui.settle(100);
        assertTrue(Ui.shows(picker, "没有找到相关城市"));
        tap(picker.getWindow().getDecorView(), "取消");

        // Picking 上海 closes the picker; back on the tab the cinemas of 上海 are listed.
        tap(Ui.view(picker, R.id.act_city_change_city_list_recyclerview), "上海");
        assertTrue(picker.isFinishing());
        controller.pause().resume();
        Ui.await(() -> cinemaNames(main).contains("滨江影城(陆家嘴店)"));
        assertEquals("上海", text(main, R.id.fragment_cinema_city_name_tv));
        assertEquals(2, cinemaNames(main).size());

        // Next time the picker lists it first among the recently visited cities.
        Ui.view(main, R.id.fragment_cinema_city_name_tv).performClick();
        Activity again = Ui.next(main);
        Ui.await(() -> Ui.shows(again, "最近访问"));
        List<String> texts = Ui.texts(Ui.view(again, R.id.act_city_change_city_list_recyclerview));
        assertEquals("上海", texts.get(texts.indexOf("最近访问") + 1));
        controller.pause().stop().destroy();
    }

    // ---------------------------------------------------------------- helpers

    /** The phone is at this place (the location stand-in reports the fix) and the user allows location. */
    static void atPlace(double lat, double lng, String poi) {
        BDLocation fix = new BDLocation();
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setAddress("北京市", null, null, null);
        List<Poi> pois = new ArrayList<>();
        pois.add(new Poi("1", poi, 1));
        fix.setPoiList(pois);
        LocationClient.setTestLocation(fix);
        allowLocation();
    }

    /** The user allows location (and storage) when the app asks. */
    static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The main screen on its cinema tab, at Tiananmen, with the cinemas of the chosen city listed. */
    static ActivityController<MainActivity> cinemaTab() {
        atPlace(39.9087, 116.3975, "天安门广场");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        Ui.view(main, R.id.main_tab_cinema).performClick();
        Ui.await(() -> cinemaNames(main).size() >= 2 && Ui.shows(main, "我在:"));
        return controller;
    }

    /** Taps the cinema's row on the list and returns its loaded showtimes screen. */
    static FragmentActivity openCinema(Activity main, String name) {
        tap(main.getWindow().getDecorView(), name);
        FragmentActivity showtimes = Ui.next(main);
        assertTrue(showtimes instanceof CinemaShowtimeActivity);
        Ui.await(() -> Ui.shows(showtimes, "散场"));
        return showtimes;
    }

    /** The view of the showtime pager's page at the index (the date tabs' order). */
    static View datePage(FragmentActivity activity, int index) {
        ViewPager pager = Ui.view(activity, R.id.act_cinema_showtime_vp);
        Ui.settle(200);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }

    /** The date tab's text for today plus the given days, e.g. "明天 12月14日". */
    static String relativeDay(int days) {
        String[] words = {"今天 ", "明天 ", "后天 "};
        return words[days] + new SimpleDateFormat("MM月dd日", Locale.CHINA).format(day(days));
    }

    static String ymd(int days) {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(day(days));
    }

    private static Date day(int days) {
        return new Date(System.currentTimeMillis() + days * 86400000L);
    }

    static List<String> cinemaNames(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity.getWindow().getDecorView(), new ArrayList<>())) {
            names.add(((TextView) row.findViewById(R.id.adapter_cinema_list_item_name_tv)).getText().toString());
        }
        return names;
    }

    private static View rowOf(Activity activity, String name) {
        for (View row : rows(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (name.equals(((TextView) row.findViewById(R.id.adapter_cinema_list_item_name_tv)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static List<View> rows(View view, List<View> out) {
        if (!view.isShown()) {
            return out;
        }
        if (view.getId() == R.id.adapter_cinema_list_item_root_rl) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rows(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** A finger's tap at the point of the view. */
    static void touch(View view, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Ui.settle(100);
    }

    static String text(Activity activity, int id) {
        return ((TextView) Ui.view(activity, id)).getText().toString();
    }

    private static List<String> texts(View root) {
        return Ui.texts(root);
    }

    /** The shown dialog's window (the last dialog fragment added). */
    static View dialogView(FragmentActivity activity) {
        Ui.settle(100);
        View found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                found = ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        assertNotNull("a dialog is shown", found);
        return found;
    }

    static List<String> dialogTexts(FragmentActivity activity) {
        return Ui.texts(dialogView(activity));
    }

    static void closeDialogs(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        Ui.settle(100);
    }

    private static View firstImage(View root) {
        if (root instanceof android.widget.ImageView && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = firstImage(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text under the root as a finger does: the nearest view that takes the click. */
    static void tap(View root, String text) {
        Ui.tap(root, text);
        Ui.settle(150);
    }

}
