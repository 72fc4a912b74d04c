/*
 * Checks the static helpers of CinemaUtils on hand-built cinema beans, with no device or server:
 * price formatting, the sort that fills a distance list and a price list, the filter that picks
 * one of those lists and narrows it, and the search. The cinema and named helpers build beans,
 * locate stamps the fixed user position on each, located builds the fix handed to the sort, and
 * ids turns any result into store ids so a whole order compares in one assertion. The sort test
 * reuses its two output lists across three calls, so its later checks depend on what earlier calls
 * left in them.
 */
package com.torlatro.fffccc.cinema.data;

import com.baidu.mapapi.model.LatLng;
import com.dravenix.base.location.LocationInfo;
import com.google.gson.Gson;
import com.torlatro.fffccc.cinema.bean.CinemaBaseInfoBean;
import com.torlatro.fffccc.cinema.bean.CinemaScreeningBean;
import com.torlatro.fffccc.cinema.bean.DistrictBean;
import com.torlatro.fffccc.cinema.bean.SubwayBean;
import com.torlatro.fffccc.cinema.widget.CinemaFilter.FilterEventType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules the cinema lists rest on (plain JUnit): price display, the two sort orders, the sort/feature/area
 * filters and the search.
 */
public class CinemaUtilsTest {

    /**
     * Builds the screening and district beans from JSON text, which saves setting their nested id
     * lists by hand.
     */
    private static final Gson GSON = new Gson();
    /** The user's position: Tiananmen. */
    private static final double LAT = 39.9087;
    /**
     * Used both as each cinema's local position in locate and as the fix passed to sortCinemas.
     */
    private static final double LNG = 116.3975;

    @Test
    public void pricesInFenShowAsYuanWithoutTrailingZeros() {
        // Each pair is fen in, yuan text out: 2990 becomes 29.9, 3000 loses its zeros to 30, 5
        // becomes 0.05.
        String[][] cases = {{"2990", "29.9"}, {"3000", "30"}, {"3505", "35.05"}, {"5", "0.05"}, {"0", "0"}};
        for (String[] c : cases) {
            // The input string is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], CinemaUtils.formatPrice(Integer.parseInt(c[0])));
        }
    }

    @Test
    public void collectedCinemasLeadThenShowingOnesByDistanceOrPriceThenThoseWithoutShowtimes() {
        // Collected cinemas (haveBeen 1) lead both lists, each group ordered by its own key: by
        // distance 5 (1.3 km) before 4 (15.7 km), then 1 before 2; by price 4 (4000) before 5
        // (6000), then 2 (3000) before 1 (5000). Cinema 3, with a zero minimum price, comes last
        // in both.
        List<CinemaBaseInfoBean> all = Arrays.asList(
                cinema(1, 39.9100, 116.4000, 5000, 0),  // 0.3 km
                cinema(2, 39.9900, 116.3100, 3000, 0),  // 11.8 km
                cinema(3, 39.9500, 116.4000, 0, 0),     // 4.6 km, nothing on sale
                cinema(4, 40.0500, 116.4000, 4000, 1),  // 15.7 km, collected
                cinema(5, 39.9200, 116.4000, 6000, 1)); // 1.3 km, collected
        // Filled by sortCinemas and kept across the three calls below.
        List<CinemaBaseInfoBean> byDistance = new ArrayList<>();
        List<CinemaBaseInfoBean> byPrice = new ArrayList<>();
        CinemaUtils.sortCinemas(located(LAT, LNG), locate(all), byDistance, byPrice);
        assertEquals(Arrays.asList(5, 4, 1, 2, 3), ids(byDistance));
        assertEquals(Arrays.asList(4, 5, 2, 1, 3), ids(byPrice));

        // Without a fix the distances mean nothing: the showing cinemas keep the server's order.
        List<CinemaBaseInfoBean> noFix = locate(Arrays.asList(all.get(1), all.get(2), all.get(0)));
        // A fix of (0, 0) counts as none. The input order is 2, 3, 1, yet 3 still moves to the
        // end, and each list holds three entries rather than eight, so the call replaces what the
        // first call left.
        CinemaUtils.sortCinemas(located(0, 0), noFix, byDistance, byPrice);
        assertEquals(Arrays.asList(2, 1, 3), ids(byDistance));
        assertEquals(Arrays.asList(2, 1, 3), ids(byPrice));

        // An empty answer leaves the lists as they were.
        CinemaUtils.sortCinemas(located(LAT, LNG), new ArrayList<>(), byDistance, byPrice);
        assertEquals(Arrays.asList(2, 1, 3), ids(byDistance));
    }

    @Test
    public void filtersPickTheSortedListThenNarrowByFeatureAreaOrSubway() {
        // District 11 holds cinemas 1 and 2 (area 111 holds 1, area 112 holds 2), district 12
        // holds 3; subway 21 holds 1 and 3 (station 211 holds 1, station 212 holds 3).
        CinemaScreeningBean screening = GSON.fromJson("{\"districts\":["
                + "{\"districtId\":11,\"name\":\"朝阳区\",\"cinemaIds\":[1,2],\"businessAreas\":["
                + "{\"businessId\":111,\"name\":\"国贸\",\"cinemaIds\":[1]},{\"businessId\":112,\"name\":\"三里屯\",\"cinemaIds\":[2]}]},"
                + "{\"districtId\":12,\"name\":\"海淀区\",\"cinemaIds\":[3],\"businessAreas\":[]}],"
                + "\"subways\":[{\"subwayId\":21,\"name\":\"1号线\",\"cinemaIds\":[1,3],\"stations\":["
                + "{\"stId\":211,\"stName\":\"国贸\",\"cinemaIds\":[1]},{\"stId\":212,\"stName\":\"公主坟\",\"cinemaIds\":[3]}]}]}",
                CinemaScreeningBean.class);
        List<DistrictBean> districts = screening.getDistricts();
        List<SubwayBean> subways = screening.getSubways();
        // Coordinates and prices don't matter here; only ids, features and the two given orders
        // do.
        List<CinemaBaseInfoBean> byDistance = Arrays.asList(cinema(1, 0, 0, 0, 0, "IMAX厅"),
                cinema(2, 0, 0, 0, 0, "4DX厅"), cinema(3, 0, 0, 0, 0, "IMAX厅", "情侣座"));
        // The price order 3, 1, 2 differs from the distance order, so each result shows which list
        // the sort type picked.
        List<CinemaBaseInfoBean> byPrice = Arrays.asList(byDistance.get(2), byDistance.get(0), byDistance.get(1));

        // An empty feature and zero ids mean no narrowing: the chosen list comes back in its own
        // order.
        assertEquals(Arrays.asList(1, 2, 3), ids(filter(FilterEventType.TYPE_SORT_DISTANCE, "", 0, 0, 0, 0,
                byDistance, byPrice, districts, subways)));
        assertEquals(Arrays.asList(3, 1, 2), ids(filter(FilterEventType.TYPE_SORT_PRICE, "", 0, 0, 0, 0,
                byDistance, byPrice, districts, subways)));
        // Only 3 and 1 have IMAX厅; they stay in price order.
        assertEquals(Arrays.asList(3, 1), ids(filter(FilterEventType.TYPE_SORT_PRICE, "IMAX厅", 0, 0, 0, 0,
                byDistance, byPrice, districts, subways)));
        // A district, or one business area of it.
        assertEquals(Arrays.asList(1, 2), ids(filter(FilterEventType.TYPE_SORT_DISTANCE, "", 11, 0, 0, 0,
                byDistance, byPrice, districts, subways)));
        // Area 112 narrows district 11 down to cinema 2.
        assertEquals(Arrays.asList(2), ids(filter(FilterEventType.TYPE_SORT_DISTANCE, "", 11, 112, 0, 0,
                byDistance, byPrice, districts, subways)));
        // A subway line, or one station; a district chosen as well wins over the line.
        assertEquals(Arrays.asList(3, 1), ids(filter(FilterEventType.TYPE_SORT_PRICE, "", 0, 0, 21, 0,
                byDistance, byPrice, districts, subways)));
        assertEquals(Arrays.asList(3), ids(filter(FilterEventType.TYPE_SORT_DISTANCE, "", 0, 0, 21, 212,
                byDistance, byPrice, districts, subways)));
        // With both district 11 and station 212 set, the result is the district's 1, 2, not the
        // station's 3.
        assertEquals(Arrays.asList(1, 2), ids(filter(FilterEventType.TYPE_SORT_DISTANCE, "", 11, 0, 21, 212,
                byDistance, byPrice, districts, subways)));
        // Feature and area together, down to nothing.
        assertEquals(Arrays.asList(1), ids(filter(FilterEventType.TYPE_SORT_DISTANCE, "IMAX厅", 11, 0, 0, 0,
                byDistance, byPrice, districts, subways)));
        // 4DX厅 is only on cinema 2 and district 12 holds only cinema 3, so the two filters
        // together leave nothing.
        assertEquals(new ArrayList<Integer>(), ids(filter(FilterEventType.TYPE_SORT_DISTANCE, "4DX厅", 12, 0, 0, 0,
                byDistance, byPrice, districts, subways)));
    }

    @Test
    public void searchFindsNamesThenBusinessAreasThenAddressesOnce() {
        // The searches match on the cinema's name, a business area's name from the district list,
        // and the address.
        CinemaBaseInfoBean wudaokou = named(1, "光影时代影城", "海淀区成府路28号");
        CinemaBaseInfoBean zhongguancun = named(2, "银河影院(中关村店)", "海淀区中关村大街15号");
        CinemaBaseInfoBean guomao = named(3, "星光国际影城", "朝阳区建国门外大街1号");
        CinemaBaseInfoBean noAddress = named(4, "Star IMAX", null);
        List<CinemaBaseInfoBean> all = Arrays.asList(wudaokou, zhongguancun, guomao, noAddress);
        // Only business areas are given; the areas link 五道口 to cinema 1 and 中关村 to cinema 2.
        List<DistrictBean> districts = Arrays.asList(GSON.fromJson("{\"districtId\":12,\"name\":\"海淀区\","
                + "\"businessAreas\":[{\"businessId\":121,\"name\":\"五道口\",\"cinemaIds\":[1]},"
                + "{\"businessId\":122,\"name\":\"中关村\",\"cinemaIds\":[2]}]}", DistrictBean.class));

        // 五道口 is in no name or address, so cinema 1 is found only through the area's cinemaIds.
        assertEquals(Arrays.asList(1), ids(CinemaUtils.searchCinemas("五道口", all, districts)));
        // 中关村: the name, its business area and the address all point at one cinema, listed once.
        assertEquals(Arrays.asList(2), ids(CinemaUtils.searchCinemas("中关村", all, districts)));
        // 影城 in two names; 海淀区 only in addresses, in the list's order.
        assertEquals(Arrays.asList(1, 3), ids(CinemaUtils.searchCinemas("影城", all, districts)));
        // Found in two addresses; the result keeps the order of all.
        assertEquals(Arrays.asList(1, 2), ids(CinemaUtils.searchCinemas("海淀区", all, districts)));
        // Names match whatever the case; a cinema without an address is still searched by name.
        assertEquals(Arrays.asList(4), ids(CinemaUtils.searchCinemas("imax", all, districts)));
        // ids iterates the result, so no match has to come back as an empty list.
        assertEquals(new ArrayList<Integer>(), ids(CinemaUtils.searchCinemas("外滩", all, districts)));
    }

    // ---------------------------------------------------------------- helpers

    private static List<CinemaBaseInfoBean> filter(FilterEventType sort, String feature, int district, int area,
                                                   int subway, int station, List<CinemaBaseInfoBean> byDistance,
                                                   List<CinemaBaseInfoBean> byPrice, List<DistrictBean> districts,
                                                   List<SubwayBean> subways) {
        // Keeps the test lines short; the arguments go through unchanged.
        return CinemaUtils.filterCinemas(sort, feature, district, area, subway, station, byDistance, byPrice,
                districts, subways);
    }

    /**
     * Varargs features give an empty list when none are passed; haveBeen 1 marks a cinema as
     * collected for the sort test.
     */
    private static CinemaBaseInfoBean cinema(int id, double lat, double lng, int minPrice, int haveBeen, String... features) {
        CinemaBaseInfoBean bean = new CinemaBaseInfoBean();
        bean.setStoreId(id);
        bean.setCinemaName("影院" + id);
        bean.setBaiduLatitude(lat);
        bean.setBaiduLongitude(lng);
        bean.setMinPrice(minPrice);
        bean.setHaveBeen(haveBeen);
        bean.setFeatureFacNames(Arrays.asList(features));
        return bean;
    }

    private static CinemaBaseInfoBean named(int id, String name, String address) {
        // Starts from a bean at (0, 0) with price 0, then replaces the name and sets an address,
        // which may be null.
        CinemaBaseInfoBean bean = cinema(id, 0, 0, 0, 0);
        bean.setCinemaName(name);
        bean.setAddress(address);
        return bean;
    }

    /** As the cinema tab does: each cinema learns the user's position. */
    private static List<CinemaBaseInfoBean> locate(List<CinemaBaseInfoBean> cinemas) {
        for (CinemaBaseInfoBean c : cinemas) {
            // Every bean gets the same user position; the cinema's own coordinates stay as built.
            c.setLocalLatlng(new LatLng(LAT, LNG));
        }
        // Returns the same list it changed, so the call can wrap a list inline.
        return cinemas;
    }

    private static LocationInfo located(double lat, double lng) {
        // Only latitude and longitude are set; (0, 0) serves as the no-fix case.
        LocationInfo info = new LocationInfo();
        info.setLatitude(lat);
        info.setLongitude(lng);
        return info;
    }

    /**
     * Store ids make assertEquals compare whole orders and print readable failures.
     */
    private static List<Integer> ids(List<CinemaBaseInfoBean> cinemas) {
        List<Integer> ids = new ArrayList<>();
        for (CinemaBaseInfoBean c : cinemas) {
            ids.add(c.getStoreId());
        }
        return ids;
    }
}
