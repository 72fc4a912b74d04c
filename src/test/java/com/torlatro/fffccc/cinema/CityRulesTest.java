/*
 * Robolectric tests of the city rules: CitySorter grouping cities into recent, hot and letter
 * groups, the recent-city history kept by CityChangeActivity and read back by a fresh picker,
 * LocationCityInterceptor choosing the city on a first start, and the cinema tab's list when no
 * fix arrives. The third test ends by saving 290/北京, and the fourth saves it before it starts. The
 * intercept helper turns the interceptor's callback into a return value by waiting until a
 * one-slot array is filled.
 */
package com.torlatro.fffccc.cinema;

import android.content.Intent;

import com.baidu.location.LocationClient;
import com.dravenix.base.location.ILocationInterceptor;
import com.dravenix.base.location.LocationInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatro.cinema.location.widget.CitySorter;
import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.location.LocationCityInterceptor;
import com.torlatro.fffccc.location.activity.CityChangeActivity;
import com.torlatro.fffccc.location.bean.ChangeCitySortBean;
import com.torlatro.fffccc.location.bean.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.torlatro.fffccc.cinema.CinemaJobsTest.GUOMAO;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.WUDAOKOU;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.ZHONGGUANCUN;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.allowLocation;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.cinemaNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The city rules the cinema jobs rest on: how the city list is grouped (CitySorter), the recent-city history, the
 * located city becoming the chosen one on a first start, and the cinema tab when the phone cannot be located.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CityRulesTest {

    @Test
    public void citiesGroupAsRecentHotThenLettersInTheServersOrder() {
        CityChangeActivity activity = Robolectric.buildActivity(CityChangeActivity.class).setup().get();
        // The input holds a capitalised pinyin, one city with no pinyin and one whose pinyin
        // starts with a bracket; the expected titles have no group for the last two, and 深圳 still
        // lands under S.
        List<CityBean> all = cities("[{id:1,name:'上海',pinyinFull:'shanghai'},{id:2,name:'北京',pinyinFull:'beijing'},"
                + "{id:3,name:'深圳',pinyinFull:'Shenzhen'},{id:4,name:'保定',pinyinFull:'baoding'},"
                + "{id:5,name:'无拼音'},{id:6,name:'香港',pinyinFull:'(HK)'}]");
        // The hot list is a view of the first two cities, so 上海 and 北京 appear in the hot group and
        // also under their letters.
        List<CityBean> hot = all.subList(0, 2);
        List<CityBean> recent = cities("[{id:3,name:'深圳',pinyinFull:'shenzhen'}]");

        List<ChangeCitySortBean> groups = new CitySorter(activity).sortCities(all, hot, recent);
        assertEquals(Arrays.asList("最近访问", "热门城市", "B", "S"), titles(groups));
        // Within a letter the input order is kept, not the alphabet: 北京 (beijing) came before 保定
        // (baoding) in the list, so it stays first.
        assertEquals(Arrays.asList("北京", "保定"), names(groups.get(2).getCityBeans()));
        assertEquals(Arrays.asList("上海", "深圳"), names(groups.get(3).getCityBeans()));
        assertEquals(Arrays.asList("上海", "北京"), names(groups.get(1).getCityBeans()));
        // No recent city: no group for it.
        assertEquals(Arrays.asList("热门城市", "B", "S"), titles(new CitySorter(activity).sortCities(all, hot, null)));
    }

    @Test
    public void recentCitiesKeepTheLastFourNewestFirstWithoutRepeats() {
        CityChangeActivity activity = Robolectric.buildActivity(CityChangeActivity.class).setup().get();
        for (String name : new String[]{"北京", "上海", "广州", "深圳", "杭州"}) {
            // Five names into a four-place history push out 北京, the oldest, leaving 杭州, 深圳, 广州,
            // 上海. Adding 上海 again then moves it to the front instead of adding a second 上海.
            activity.addToHistory(city(name));
        }
        activity.addToHistory(city("上海"));
        // A new visit to the picker reads them back, as its first group.
        CityChangeActivity again = Robolectric.buildActivity(CityChangeActivity.class).setup().get();
        // A separate activity reads the history, so the history must outlive the first picker; the
        // wait lets its list show the group before the texts are read.
        Ui.await(() -> Ui.shows(again, "最近访问"));
        List<String> texts = Ui.texts(Ui.view(again, R.id.act_city_change_city_list_recyclerview));
        // The group's place in the list's texts is not fixed, so the slice starts at its title:
        // the title, four cities, then the next group's title.
        int at = texts.indexOf("最近访问");
        assertEquals(Arrays.asList("最近访问", "上海", "杭州", "深圳", "广州", "热门城市"), texts.subList(at, at + 6));
    }

    @Test
    public void onAFirstStartTheLocatedCityBecomesTheChosenOne() {
        // Nothing chosen yet: the fix in 上海 makes 上海 the city, for this result and from now on.
        CityLocationHelper.saveCity("", "");
        LocationInfo first = intercept(31.2304, 121.4737);
        assertEquals("292", first.getCityId());
        assertEquals("上海", first.getCityName());
        assertEquals("292", CityLocationHelper.getCityIdOrDefault());
        // Later fixes elsewhere report where the phone is, but the chosen city stays.
        LocationInfo later = intercept(39.9087, 116.3975);
        // getLocationCityId and getLocationCityName report the fix's own city, while getCityId
        // keeps the city chosen on the first fix.
        assertEquals("290", later.getLocationCityId());
        assertEquals("北京", later.getLocationCityName());
        assertEquals("292", later.getCityId());
        CityLocationHelper.saveCity("290", "北京");
    }

    @Test
    public void withoutAFixTheCinemaTabListsTheChosenCityInTheServersOrderWithoutDistances() {
        CityLocationHelper.saveCity("290", "北京");
        // clearProperty returns the earlier value, which the finally block puts back only when
        // there was one, so later tests see the property as it was.
        String property = System.clearProperty(LocationClient.PROPERTY_LOCATION);
        try {
            allowLocation();
            LocationClient.setTestLocation(null);
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            Ui.view(main, R.id.main_tab_cinema).performClick();
            // The list fills asynchronously, so the wait comes first. Without a fix the expected
            // order is the server's, and no "km" text may show.
            Ui.await(() -> cinemaNames(main).size() == 3);
            assertEquals(Arrays.asList(GUOMAO, ZHONGGUANCUN, WUDAOKOU), cinemaNames(main));
            assertTrue(Ui.shows(main, "北京"));
            assertFalse(Ui.shows(main, "km"));
            // The failure text is awaited separately because it may appear after the list.
            Ui.await(() -> Ui.shows(main, "定位失败,点击刷新"));
        } finally {
            if (property != null) {
                System.setProperty(LocationClient.PROPERTY_LOCATION, property);
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Runs the app's location interceptor on a fix, as the location manager does, and waits for its answer. */
    private static LocationInfo intercept(double lat, double lng) {
        LocationInfo info = new LocationInfo();
        info.setLatitude(lat);
        info.setLongitude(lng);
        // A one-slot array lets the anonymous listener hand its result back, since it can only
        // capture effectively final locals.
        LocationInfo[] out = new LocationInfo[1];
        new LocationCityInterceptor().intercept(info, new ILocationInterceptor.OnLocationInterceptorListener() {
            @Override
            public void onInterceptResult(LocationInfo locationInfo) {
                out[0] = locationInfo;
            }
        });
        Ui.await(() -> out[0] != null);
        return out[0];
    }

    private static List<CityBean> cities(String json) {
        // The TypeToken subclass carries the full List<CityBean> type, so Gson builds CityBean
        // elements from the unquoted-key JSON above.
        return new Gson().fromJson(json, new TypeToken<List<CityBean>>() { }.getType());
    }

    private static CityBean city(String name) {
        CityBean city = new CityBean();
        city.setName(name);
        return city;
    }

    /**
     * getPinYinTitle holds both the named sections and the letters, so one list of titles shows
     * the whole grouping order.
     */
    private static List<String> titles(List<ChangeCitySortBean> groups) {
        List<String> out = new ArrayList<>();
        for (ChangeCitySortBean group : groups) {
            out.add(group.getPinYinTitle());
        }
        return out;
    }

    private static List<String> names(List<CityBean> cities) {
        List<String> out = new ArrayList<>();
        for (CityBean city : cities) {
            out.add(city.getName());
        }
        return out;
    }
}
