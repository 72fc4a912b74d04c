/*
 * Reorders a list of cinema search hits in place. Cinemas with hasFavourite == 1 come first,
 * sorted by distance. The rest are split into those with a positive limitPrice and those without,
 * and the priced group comes first. When the caller's location is known, each non-favourite group
 * is also sorted by distance; otherwise it keeps its incoming order.
 */
package com.torlatro.fffccc.home.search.widget;

import android.text.TextUtils;

import com.torlatro.fffccc.home.search.bean.SearchCinemaBean;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <article>
 * Description: 影院排序
 * 规则：关注影院(按距离排)> 其他影院(有价格的在前，无价格的在后)
 * </article>
 */
public class CinemaSorter {

    /**
     * Orders cinemas nearest first using getDistance, so cinemas without a server location
     * (Integer.MAX_VALUE) go last. The distance is recomputed on every comparison.
     */
    public static class DistanceComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            SearchCinemaBean firstCinema = (SearchCinemaBean) first;
            SearchCinemaBean secondCinema = (SearchCinemaBean) second;
            if (firstCinema.getDistance() == secondCinema.getDistance()) {
                return 0;
            } else if (firstCinema.getDistance() > secondCinema.getDistance()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Orders cinemas by limitPrice, cheapest first, treating a null or empty price as "0". For
     * example, "" against "20" becomes 0 against 20 and returns -1. Identical strings compare
     * equal without parsing, and a non-numeric price makes Double.parseDouble throw
     * NumberFormatException.
     */
    public static class PriceComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            SearchCinemaBean firstCinemaBean = (SearchCinemaBean) first;
            SearchCinemaBean secondCinemaBean = (SearchCinemaBean) second;
            String firstLimitPrice = firstCinemaBean.limitPrice;
            String secondLimitPrice = secondCinemaBean.limitPrice;
            if (TextUtils.isEmpty(firstLimitPrice)) {
                firstLimitPrice = "0";
            }
            if (TextUtils.isEmpty(secondLimitPrice)) {
                secondLimitPrice = "0";
            }
            if (firstLimitPrice.equals(secondLimitPrice)) {
                return 0;
            } else {
                if (Double.parseDouble(firstLimitPrice) > Double.parseDouble(secondLimitPrice)) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * Does nothing for a null or empty list. As an example with a location: favourites A (2 km)
     * and B (1 km), plus C (price 30, 5 km), D (no price, 1 km) and E (price 25, 3 km) in that
     * input order, give B, A, E, C, D. Without a location the same input gives B, A, C, E, D.
     */
    public static void sortCinemas(List<SearchCinemaBean> values, LocationInfo locationInfo) {
        if (CollectionUtils.isNotEmpty(values)) {
            List<SearchCinemaBean> data = new ArrayList<SearchCinemaBean>();
            List<SearchCinemaBean> priceData = new ArrayList<SearchCinemaBean>();

            List<SearchCinemaBean> focusDistance = new ArrayList<SearchCinemaBean>();
            List<SearchCinemaBean> notFocusDistance = new ArrayList<SearchCinemaBean>();
            int count = values.size();
            SearchCinemaBean cinemaBean;
            for (int i = 0; i < count; i++) {
                cinemaBean = values.get(i);
                if (cinemaBean.getDistance() < 0) {
                    cinemaBean.distance = 0;
                }
                // Only a hasFavourite of exactly 1 marks a favourite; any other value goes to the
                // non-favourite group.
                if (1 == cinemaBean.hasFavourite) {
                    focusDistance.add(cinemaBean);
                } else {
                    notFocusDistance.add(cinemaBean);
                }
            }

            if (CollectionUtils.isNotEmpty(focusDistance)) {
                // The distance-sorted favourites are copied into data before the list is re-sorted
                // by price, so the second sort does not change their order in the result.
                Collections.sort(focusDistance, new DistanceComparator());
                data.addAll(focusDistance);

                Collections.sort(focusDistance, new PriceComparator());
                priceData.addAll(focusDistance);
            }

            List<SearchCinemaBean> normalNoFocusDistanceData = new ArrayList<SearchCinemaBean>();
            List<SearchCinemaBean> normalNoFocusDistanceDataWithPrice = new ArrayList<SearchCinemaBean>();
            List<SearchCinemaBean> normalNoFocusDistanceDataWithoutPrice = new ArrayList<SearchCinemaBean>();
            List<SearchCinemaBean> allCinemaDataWithPrice = new ArrayList<SearchCinemaBean>();
            List<SearchCinemaBean> allCinemaDataWithoutPrice = new ArrayList<SearchCinemaBean>();

            if (CollectionUtils.isNotEmpty(notFocusDistance)) {
                count = notFocusDistance.size();
                for (int i = 0; i < count; i++) {
                    SearchCinemaBean dataBean = notFocusDistance.get(i);
                    normalNoFocusDistanceData.add(dataBean);
                    // A cinema counts as priced only when limitPrice is non-empty and parses above
                    // 0. A price of "0" or a negative price therefore joins the unpriced group,
                    // which is placed after the priced one.
                    if (!TextUtils.isEmpty(dataBean.limitPrice) && Double.parseDouble(dataBean.limitPrice) > 0) {
                        normalNoFocusDistanceDataWithPrice.add(dataBean);
                        allCinemaDataWithPrice.add(dataBean);
                    } else {
                        normalNoFocusDistanceDataWithoutPrice.add(dataBean);
                        allCinemaDataWithoutPrice.add(dataBean);
                    }
                }
            }

            // 判断当前是否有经纬度
            if ((locationInfo != null && !locationInfo.hasNoPosition())) {
                // 有经纬度
                if (CollectionUtils.isNotEmpty(normalNoFocusDistanceData)) {
                    // Reached only when locationInfo is non-null and reports a position. Priced
                    // cinemas are sorted by distance and appended before the unpriced ones.
                    if (CollectionUtils.isNotEmpty(normalNoFocusDistanceDataWithPrice)) {
                        Collections.sort(normalNoFocusDistanceDataWithPrice, new DistanceComparator());
                        data.addAll(normalNoFocusDistanceDataWithPrice);
                    }
                    if (CollectionUtils.isNotEmpty(normalNoFocusDistanceDataWithoutPrice)) {
                        Collections.sort(normalNoFocusDistanceDataWithoutPrice, new DistanceComparator());
                        data.addAll(normalNoFocusDistanceDataWithoutPrice);
                    }
                }
            } else {
                // 无经纬度
                if (CollectionUtils.isNotEmpty(normalNoFocusDistanceDataWithPrice)) {
                    // Without a position, both groups are appended unsorted, in the order the
                    // cinemas arrived.
                    data.addAll(normalNoFocusDistanceDataWithPrice);
                }
                if (CollectionUtils.isNotEmpty(normalNoFocusDistanceDataWithoutPrice)) {
                    data.addAll(normalNoFocusDistanceDataWithoutPrice);
                }
            }

            if (CollectionUtils.isNotEmpty(allCinemaDataWithPrice)) {
                Collections.sort(allCinemaDataWithPrice, new PriceComparator());
                priceData.addAll(allCinemaDataWithPrice);
            }
            if (CollectionUtils.isNotEmpty(allCinemaDataWithoutPrice)) {
                priceData.addAll(allCinemaDataWithoutPrice);
            }
            // values is cleared and refilled rather than replaced, so the caller's own list ends
            // up holding the new order. Every input cinema appears in it exactly once.
            values.clear();
            values.addAll(data);
        }
    }
}
