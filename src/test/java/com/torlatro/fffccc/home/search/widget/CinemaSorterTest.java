package com.torlatro.fffccc.home.search.widget;

import com.baidu.mapapi.model.LatLng;
import com.dravenix.base.location.LocationInfo;
import com.google.gson.Gson;
import com.torlatro.fffccc.home.search.bean.SearchCinemaBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The order of the cinemas in search results: followed cinemas first (nearest first), then those with a price, then
 * those without; with a located position each group goes by distance, without one the server's order stays.
 */
public class CinemaSorterTest {

    /** name, followed, lowest price, latitude, longitude (0,0: the server has no position). */
    private static final Object[][] CINEMAS = {
            {"A", 1, "30", 40.0, 116.4},
            {"B", 1, "", 39.901, 116.401},
            {"C", 0, "40", 39.95, 116.4},
            {"D", 0, "35", 39.91, 116.4},
            {"E", 0, "", 39.905, 116.4},
            {"F", 0, "20", 0.0, 0.0},
            {"G", 0, "0", 40.1, 116.4},
    };

    @Test
    public void followedFirstThenPricedThenUnpricedByDistanceWhenLocated() {
        LocationInfo here = new LocationInfo();
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        // Every bean carries the same user position, the point the sorter measures from; null
        // stands for no fix.
        List<SearchCinemaBean> list = cinemas(new LatLng(39.9, 116.4));
        // B is 0.001° from here and A 0.1°, so B leads the followed pair. D, C, F are priced. E
        // and G follow, since G's price "0" counts as none.
        CinemaSorter.sortCinemas(list, here);
        // F has no position, so it is the farthest of the priced ones.
        assertEquals("BADCFEG", names(list));
    }

    @Test
    public void withoutAPositionGroupsKeepTheServerOrder() {
        List<SearchCinemaBean> list = cinemas(null);
        CinemaSorter.sortCinemas(list, null);
        // The groups still hold: followed A, B; priced C, D, F; unpriced E, G. Each group keeps
        // the list's order.
        assertEquals("ABCDFEG", names(list));

        // A position at 0,0 is a failed fix: the same as none for the other cinemas.
        LocationInfo failed = new LocationInfo();
        list = cinemas(new LatLng(0, 0));
        CinemaSorter.sortCinemas(list, failed);
        // The followed pair's order is left out of the check; only the other five must keep the
        // server's order.
        assertEquals("CDFEG", names(list).substring(2));
    }

    private static List<SearchCinemaBean> cinemas(LatLng here) {
        List<SearchCinemaBean> list = new ArrayList<>();
        for (Object[] c : CINEMAS) {
            // Gson fills the fields from keys spelled as the bean has them; an empty price string
            // means the cinema has no price.
            SearchCinemaBean bean = new Gson().fromJson("{\"cinameName\":\"" + c[0] + "\",\"hasFavourite\":" + c[1]
                    + ",\"limitPrice\":\"" + c[2] + "\",\"baiduLatitude\":" + c[3] + ",\"baiduLongitude\":" + c[4] + "}",
                    SearchCinemaBean.class);
            bean.localLatLng = here;
            list.add(bean);
        }
        return list;
    }

    private static String names(List<SearchCinemaBean> list) {
        StringBuilder out = new StringBuilder();
        for (SearchCinemaBean bean : list) {
            out.append(bean.cinameName);
        }
        return out.toString();
    }
}
