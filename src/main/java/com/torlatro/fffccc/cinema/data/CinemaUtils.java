/*
 * Static helpers for a cinema list screen: they turn prices in cents and compact date strings into
 * display text, build ordered and filtered lists of CinemaBaseInfoBean, run a keyword search, and
 * keep a short search history in shared preferences. sortCinemas uses the two comparators to build
 * a distance order and a price order from one list. filterCinemas chains a feature filter with
 * either a district/business-area or a subway/station filter, and each of these maps IDs held in
 * the district or subway beans back to cinemas through selectByCinemaIds. fillFilterOptions
 * prepares those district and subway lists by putting an ID-0 "all" entry at each level, which the
 * "> 0" checks in filterCinemas treat as no narrowing. Filter helpers return null for empty input
 * or an empty ID list, so a filterCinemas result can be null. History is stored under a
 * caller-given key as a JSON array of strings, newest first.
 */
package com.torlatro.fffccc.cinema.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.bean.BusinessAreaNewBean;
import com.torlatro.fffccc.cinema.bean.CinemaBaseInfoBean;
import com.torlatro.fffccc.cinema.bean.CinemaScreeningBean;
import com.torlatro.fffccc.cinema.bean.DistrictBean;
import com.torlatro.fffccc.cinema.bean.StationBean;
import com.torlatro.fffccc.cinema.bean.SubwayBean;
import com.torlatro.fffccc.cinema.widget.CinemaFilter;
import com.torlatro.fffccc.common.utils.DateUtil;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.dravenix.base.location.LocationInfo;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MTimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CinemaUtils {
    public static final int VISITED_FLAG = 1;//已看过的影院，置顶
    /**
     * Preference key that callers can pass to saveSearchHistory and loadSearchHistory; those
     * methods take the key as a parameter rather than reading this constant.
     */
    public static final String SEARCH_HISTORY_KEY = "cinema_search_history";
    private static final int MAX_HISTORY_SIZE = 3;//最大历史记录条数

    /**
     * Raw Comparator that orders beans by ascending getDistance(); both arguments are cast, so any
     * element that is not a CinemaBaseInfoBean throws ClassCastException.
     */
    private static class DistanceComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            // Equal distances give 0, a larger first distance gives 1, otherwise -1; for example
            // 1.5 against 3.0 returns -1, so the nearer cinema sorts first.
            return ((CinemaBaseInfoBean) arg0).getDistance() == ((CinemaBaseInfoBean) arg1).getDistance()
                    ? 0 : (((CinemaBaseInfoBean) arg0).getDistance() > ((CinemaBaseInfoBean) arg1).getDistance() ? 1 : -1);
        }
    }

    /**
     * Same scheme as DistanceComparator but on getMinPrice(), giving ascending price order.
     */
    private static class MinPriceComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return ((CinemaBaseInfoBean) arg0).getMinPrice() == ((CinemaBaseInfoBean) arg1).getMinPrice()
                    ? 0 : ((CinemaBaseInfoBean) arg0).getMinPrice() > ((CinemaBaseInfoBean) arg1).getMinPrice() ? 1 : -1;
        }
    }

    /**
     * @param price 单位为分
     * @return 转化为元的金额，末尾的".0"或".00"去掉
     */
    public static String formatPrice(int price) {
        // The cents value is widened through float to double and divided by 100.0; 1500 becomes
        // 15.0, printed as "15.0", and the ".0" is cut to give "15", while 1234 gives "12.34" and
        // 1550 gives "15.5", both unchanged.
        double f = (float) price;
        f = f / 100.0;
        String priceStr = String.valueOf(f);

        if (!TextUtils.isEmpty(priceStr)) {
            if (priceStr.endsWith(".0")) {
                priceStr = priceStr.substring(0, priceStr.length() - 2);
            } else if (priceStr.endsWith(".00")) {
                priceStr = priceStr.substring(0, priceStr.length() - 3);
            }
        }

        return priceStr;
    }

    /**
     * 相对时间显示
     *
     * @param date 时间字符串
     * @return 距离今天的相对时间 今天、明天、后天 + 日期
     */
    public static String formatRelativeDateTime(String date) {
        // A result of 0 from getDateToLong is taken as a parse failure, so an unparseable or empty
        // date string gives an empty label.
        long timeLong = DateUtil.getDateToLong(DateUtil.YMD_COMPACT, date);
        if (timeLong == 0) {
            return "";
        }
        String selectDateStr;
        selectDateStr = DateUtil.YMD_DASH.format(new Date(timeLong));
        int dayGap;
        // The parsed millis are printed as a dashed day and parsed back with getDateFromStr, and
        // the gap is counted from MTimeUtils.getLastDiffServerDate() to that day.
        dayGap = DateUtil.getGapCount(MTimeUtils.getLastDiffServerDate(), DateUtil.getDateFromStr(selectDateStr));
        // Gaps 0, 1 and 2 get a 今天, 明天 or 后天 prefix before the MM_DD_CN date; every other gap,
        // negative ones included, falls to the WEEK_MM_DD_CN format.
        if (dayGap == 0) {
            return String.format("今天 %s", DateUtil.MM_DD_CN.format(new Date(timeLong)));
        } else if (dayGap == 1) {
            return String.format("明天 %s", DateUtil.MM_DD_CN.format(new Date(timeLong)));
        } else if (dayGap == 2) {
            return String.format("后天 %s", DateUtil.MM_DD_CN.format(new Date(timeLong)));
        } else if (dayGap >= 3) {
            return DateUtil.WEEK_MM_DD_CN.format(new Date(timeLong));
        } else {
            return DateUtil.WEEK_MM_DD_CN.format(new Date(timeLong));
        }
    }

    /**
     * A showTimeMillis of 0, or a positionDate that fails to parse, gives an empty string.
     */
    public static String formatShowTimeWithNextDay(String positionDate, long showTimeMillis) {
        int dayGap;
        if (showTimeMillis == 0) {
            return "";
        }
        // positionDate is parsed with the same YMD_COMPACT pattern as formatRelativeDateTime, so
        // it must be in that compact form.
        long timeLong = DateUtil.getDateToLong(DateUtil.YMD_COMPACT, positionDate);
        if (timeLong == 0) {
            return "";
        }
        // Both times are cut down to their calendar day with YMD_DASH, so only the date, not the
        // time of day, decides the gap.
        String positionDay = DateUtil.YMD_DASH.format(new Date(timeLong));
        String showDay = DateUtil.YMD_DASH.format(new Date(showTimeMillis));
        // The gap runs from the position day to the show day, so a show whose calendar day is one
        // or more days after the position date gets the 次日 suffix.
        dayGap = DateUtil.getGapCount(DateUtil.getDateFromStr(positionDay), DateUtil.getDateFromStr(showDay));
        if (dayGap >= 1) {
            // showTimeMillis is divided by 1000 before HOUR_MINUTE formatting in both branches;
            // only the suffix differs between them.
            return String.format("%s 次日", DateUtil.getLongToLocalDate(DateUtil.HOUR_MINUTE, showTimeMillis / 1000));
        } else {
            return DateUtil.getLongToLocalDate(DateUtil.HOUR_MINUTE, showTimeMillis / 1000);
        }
    }

    /**
     * 相对时间显示
     *
     * @param date 以"-"分隔的日期
     * @return 距离今天的相对时间 日期 + 今天、明天、后天
     */
    public static String formatRelativeDate(String date) {
        long timeLong = 0;
        String selectDateStr;
        // Splitting on "-" and joining the parts back drops every hyphen; a date without hyphens
        // passes through unchanged, and a null date throws from split.
        String[] dateTemp = date.split("-");
        StringBuilder sb = new StringBuilder();
        for (String temp : dateTemp) {
            sb.append(temp);
        }
        // Hyphens are removed before parsing with YMD_COMPACT, the same pattern
        // formatRelativeDateTime uses.
        date = sb.toString(); //去掉分隔符"-"
        timeLong = DateUtil.getDateToLong(DateUtil.YMD_COMPACT, date);
        if (timeLong == 0) {
            return "";
        }
        int dayGap;
        selectDateStr = DateUtil.YMD_DASH.format(new Date(timeLong));
        dayGap = DateUtil.getGapCount(MTimeUtils.getLastDiffServerDate(), DateUtil.getDateFromStr(selectDateStr));
        // Same gap rules as formatRelativeDateTime, but here the label follows the MONTH_DAY_CN
        // date, and gaps outside 0 to 2 use MONTH_DAY_WEEK_CN.
        if (dayGap == 0) {
            return String.format("%s 今天", DateUtil.MONTH_DAY_CN.format(new Date(timeLong)));
        } else if (dayGap == 1) {
            return String.format("%s 明天", DateUtil.MONTH_DAY_CN.format(new Date(timeLong)));
        } else if (dayGap == 2) {
            return String.format("%s 后天", DateUtil.MONTH_DAY_CN.format(new Date(timeLong)));
        } else if (dayGap >= 3) {
            return DateUtil.MONTH_DAY_WEEK_CN.format(new Date(timeLong));
        } else {
            return DateUtil.MONTH_DAY_WEEK_CN.format(new Date(timeLong));
        }
    }

    /**
     * 对获得的影院列表进行排序
     *
     * @param locationInfo  定位信息
     * @param allCinemaList 返回的全量影院列表
     * @param funnelList    按距离排序的结果
     * @param sortlist      按价格排序的结果
     */
    public static void sortCinemas(LocationInfo locationInfo, List<CinemaBaseInfoBean> allCinemaList,
                                   List<CinemaBaseInfoBean> funnelList, List<CinemaBaseInfoBean> sortlist) {
        // Returning here leaves funnelList and sortlist untouched, so an empty input keeps
        // whatever they held before the call.
        if (CollectionUtils.isEmpty(allCinemaList)) {
            return;
        }
        if (null != funnelList) {
            funnelList.clear();
        }
        if (null != sortlist) {
            sortlist.clear();
        }
        List<CinemaBaseInfoBean> haveBeenCinemaList = new ArrayList<CinemaBaseInfoBean>();
        List<CinemaBaseInfoBean> allCinemas = new ArrayList<CinemaBaseInfoBean>();
        int allSize = allCinemaList.size();
        for (int i = 0; i < allSize; i++) {
            CinemaBaseInfoBean cinemaInfo = allCinemaList.get(i);
            // Negative distances are clamped to 0 on the bean itself, so the caller's objects are
            // changed and such cinemas sort as the nearest.
            if (cinemaInfo.getDistance() < 0d) {
                cinemaInfo.setDistance(0d);
            }
            // Visited cinemas go to their own list and always lead both output lists, whatever
            // their distance or price.
            if (cinemaInfo.getHaveBeen() == VISITED_FLAG) {
                haveBeenCinemaList.add(cinemaInfo);
            } else {
                allCinemas.add(cinemaInfo);
            }
        }
        if (CollectionUtils.isNotEmpty(haveBeenCinemaList)) {
            // Collections.sort is stable, so sorting the visited list by distance and then by
            // price leaves visited cinemas with equal prices in distance order inside sortlist;
            // funnelList keeps the distance order because addAll copied the references before the
            // second sort.
            Collections.sort(haveBeenCinemaList, new DistanceComparator());
            funnelList.addAll(haveBeenCinemaList);
            Collections.sort(haveBeenCinemaList, new MinPriceComparator());
            sortlist.addAll(haveBeenCinemaList);
        }
        List<CinemaBaseInfoBean> haveFilmSortCinemaList = new ArrayList<CinemaBaseInfoBean>();
        List<CinemaBaseInfoBean> noFilmSortCinemaList = new ArrayList<CinemaBaseInfoBean>();

        List<CinemaBaseInfoBean> sortHaveFilmSortCinemaList = new ArrayList<CinemaBaseInfoBean>();
        List<CinemaBaseInfoBean> sortNoFilmSortCinemaList = new ArrayList<CinemaBaseInfoBean>();
        if (CollectionUtils.isNotEmpty(allCinemas)) {
            int cinemaSize = allCinemas.size();
            for (int j = 0; j < cinemaSize; j++) {
                CinemaBaseInfoBean cinemaBase = allCinemas.get(j);
                // A minPrice above 0 puts a cinema in the priced group, and the rest follow all
                // priced cinemas in both outputs; each cinema is added to two parallel lists so
                // the distance sort and the price sort do not disturb each other.
                if (cinemaBase.getMinPrice() > 0) {
                    haveFilmSortCinemaList.add(cinemaBase);
                    sortHaveFilmSortCinemaList.add(cinemaBase);
                } else {
                    noFilmSortCinemaList.add(cinemaBase);
                    sortNoFilmSortCinemaList.add(cinemaBase);
                }
            }
        }
        // Without a usable location no distance sort is applied: priced cinemas and then unpriced
        // ones are appended in their input order.
        if (null == locationInfo || locationInfo.hasNoPosition()) {
            if (CollectionUtils.isNotEmpty(haveFilmSortCinemaList)) {
                funnelList.addAll(haveFilmSortCinemaList);
            }
            if (CollectionUtils.isNotEmpty(noFilmSortCinemaList)) {
                funnelList.addAll(noFilmSortCinemaList);
            }
        } else {
            if (CollectionUtils.isNotEmpty(allCinemas)) {
                if (CollectionUtils.isNotEmpty(haveFilmSortCinemaList)) {
                    // Each group is sorted by distance on its own, so a near unpriced cinema still
                    // comes after a far priced one.
                    Collections.sort(haveFilmSortCinemaList, new DistanceComparator());
                    funnelList.addAll(haveFilmSortCinemaList);
                }
                if (CollectionUtils.isNotEmpty(noFilmSortCinemaList)) {
                    Collections.sort(noFilmSortCinemaList, new DistanceComparator());
                    funnelList.addAll(noFilmSortCinemaList);
                }
            }
        }
        // sortlist gets priced cinemas by ascending minPrice, then unpriced ones unsorted;
        // unvisited cinemas with prices 3000, 0 and 2500 end up in the order 2500, 3000, 0.
        if (CollectionUtils.isNotEmpty(sortHaveFilmSortCinemaList)) {
            Collections.sort(sortHaveFilmSortCinemaList, new MinPriceComparator());
            sortlist.addAll(sortHaveFilmSortCinemaList);
        }

        if (CollectionUtils.isNotEmpty(sortNoFilmSortCinemaList)) {
            sortlist.addAll(sortNoFilmSortCinemaList);
        }
    }

    /**
     * @param type           过滤类型
     * @param featureName    特色名
     * @param districtId     行政区域ID
     * @param businessAreaId 商区ID
     * @param subwayId       地铁ID
     * @param stationId      站点ID
     * @param cinemaList     当前的影院列表
     * @param allCinemaList  全量的影院列表
     * @param districts      行政区域数据
     * @param subway         地铁数据
     * @return 返回结果
     */
    public static List<CinemaBaseInfoBean> filterCinemas(
            CinemaFilter.FilterEventType type, String featureName, int districtId, int businessAreaId,
            int subwayId, int stationId,
            List<CinemaBaseInfoBean> cinemaList, List<CinemaBaseInfoBean> allCinemaList,
            List<DistrictBean> districts, List<SubwayBean> subway) {
        List<CinemaBaseInfoBean> retrunList = null;
        // A distance-sort event narrows the list already on screen; every other event type starts
        // again from the full list.
        if (type == CinemaFilter.FilterEventType.TYPE_SORT_DISTANCE) {
            retrunList = cinemaList;
        } else {
            retrunList = allCinemaList;
        }
        // Each step feeds the next, so a null from one step (empty input or no matching ID list)
        // makes every later step return null as well.
        if (!TextUtils.isEmpty(featureName)) {//按特色进行筛选
            retrunList = filterByFeature(featureName, retrunList);
        }
        // A district choice takes priority over a subway choice, and an ID of 0 means no choice at
        // that level; for example districtId 5, businessAreaId 0 and subwayId 7 filter by district
        // 5 alone.
        if (districtId > 0) {//如果选择了行政区，则按照行政区或商圈筛选
            if (businessAreaId > 0) {//如果商圈ID不为0,则按照商圈ID筛选
                retrunList = filterByBusinessArea(businessAreaId, districtId, retrunList, districts);
            } else {//按行政区筛选
                retrunList = filterByDistrict(districtId, retrunList, districts);
            }
        } else if (subwayId > 0) {//否则，按照地铁或站点筛选
            if (stationId > 0) {//如果站点ID不为0，按照站点筛选
                retrunList = filterByStation(stationId, subwayId, retrunList, subway);
            } else {//否则按地铁筛选
                retrunList = filterBySubway(subwayId, retrunList, subway);
            }
        }
        return retrunList;
    }

    /**
     * 填充筛选出来的数据
     *
     * @param screenBean 接口返回的筛选数据
     * @param districts  行政区数据
     * @param subways    地铁数据
     */
    public static void fillFilterOptions(CinemaScreeningBean screenBean, List<DistrictBean> districts, List<SubwayBean> subways) {
        if (districts == null) {
            districts = new ArrayList<DistrictBean>();
        } else {
            districts.clear();
        }
        // One resource string labels every "all" entry at district, business-area, subway and
        // station level.
        String districtAll = App.getInstance().getResources().getString(R.string.cinema_filter_all);
        DistrictBean districtBean = new DistrictBean();
        districtBean.setName(districtAll);
        districtBean.setDistrictId(0);
        // The ID-0 "all" district always comes first, even when the screening data holds no
        // districts.
        districts.add(districtBean);
        if (CollectionUtils.isNotEmpty(screenBean.getDistricts())) {
            int districtSize = screenBean.getDistricts().size();
            for (int i = 0; i < districtSize; i++) {
                DistrictBean districtTemp = screenBean.getDistricts().get(i);
                // Each district's business-area list gets an "all" entry at index 0 carrying the
                // district's cinema count; the insert goes into screenBean's own list, so calling
                // this twice with the same bean adds a second "all" entry.
                BusinessAreaNewBean areaBean = new BusinessAreaNewBean();
                areaBean.setName(districtAll);
                areaBean.setBusinessId(0);
                areaBean.setCinemaCount(districtTemp.getCinemaCount());
                districtTemp.getBusinessAreas().add(0, areaBean);
                districts.add(districtTemp);
            }
        }

        // Subways follow the same pattern: an ID-0 "all" subway first, then each subway from
        // screenBean with an ID-0 "all" station put at the head of its stations.
        subways.clear();
        SubwayBean subwayBean = new SubwayBean();
        subwayBean.setName(districtAll);
        subwayBean.setSubwayId(0);
        subways.add(subwayBean);
        if (CollectionUtils.isNotEmpty(screenBean.getSubways())) {
            int subwaySize = screenBean.getSubways().size();
            for (int i = 0; i < subwaySize; i++) {
                SubwayBean subwayTemp = screenBean.getSubways().get(i);
                StationBean stationBean = new StationBean();
                stationBean.setStName(districtAll);
                stationBean.setStId(0);
                stationBean.setCinemaCount(subwayTemp.getCinemaCount());
                subwayTemp.getStations().add(0, stationBean);
                subways.add(subwayTemp);
            }
        }
    }

    /**
     * Case-insensitive substring search over cinema names, addresses and business-area names;
     * matching store IDs are gathered in searchList in the order name hits, business-area cinemas,
     * then address hits.
     */
    public static List<CinemaBaseInfoBean> searchCinemas(String key, List<CinemaBaseInfoBean> allCinemas, List<DistrictBean> districts) {
        List<CinemaBaseInfoBean> newSearchList = new ArrayList<CinemaBaseInfoBean>();
        // key must not be null; an empty key is contained in every name, so every cinema matches.
        String searchKey = key.toLowerCase();
        List<Integer> searchList = new ArrayList<Integer>();
        List<Integer> searchAddress = new ArrayList<Integer>();
        int searchListSize = allCinemas.size();
        for (int i = 0; i < searchListSize; i++) {
            CinemaBaseInfoBean cinemaBaseInfoBean = allCinemas.get(i);
            if (cinemaBaseInfoBean.getCinemaName().toLowerCase().contains(searchKey)) {
                searchList.add(cinemaBaseInfoBean.getStoreId());
            }
            if (!TextUtils.isEmpty(cinemaBaseInfoBean.getAddress()) && cinemaBaseInfoBean.getAddress().toLowerCase().contains(searchKey)) {
                searchAddress.add(cinemaBaseInfoBean.getStoreId());
            }
        }
        if (CollectionUtils.isNotEmpty(districts)) {
            int districtsSize = districts.size();
            for (int i = 0; i < districtsSize; i++) {
                List<BusinessAreaNewBean> areaList = districts.get(i).getBusinessAreas();
                if (areaList != null && areaList.size() > 0) {
                    int areaListSize = areaList.size();
                    for (int j = 0; j < areaListSize; j++) {
                        BusinessAreaNewBean areaBean = areaList.get(j);
                        String businessName = areaBean.getName();
                        if (!TextUtils.isEmpty(businessName) && businessName.toLowerCase().contains(searchKey)) {
                            // A matching business area contributes all of its cinema IDs, with IDs
                            // already in searchList skipped.
                            mergeIds(areaBean.getCinemaIds(), searchList);
                        }
                    }
                }
            }

        }
        if (CollectionUtils.isNotEmpty(searchAddress)) {
            // Address hits are merged last, so a cinema found by name or business area keeps its
            // earlier place.
            mergeIds(searchAddress, searchList);
        }
        if (CollectionUtils.isEmpty(searchList)) {
            return newSearchList;
        }
        int searchListCollectionsSize = searchList.size();
        // The result follows searchList's ID order, not allCinemas order; for each ID, every
        // cinema whose store ID equals it is added.
        for (int i = 0; i < searchListCollectionsSize; i++) {
            int nextCinemaSize = allCinemas.size();
            for (int j = 0; j < nextCinemaSize; j++) {
                CinemaBaseInfoBean cinemaBase = allCinemas.get(j);
                if (searchList.get(i) == cinemaBase.getStoreId()) {
                    newSearchList.add(cinemaBase);
                }
            }
        }
        return newSearchList;
    }

    /**
     * 将一组ID集切入到目标集中，如果目标集中没有，则添加
     *
     * @param sIds    ID集
     * @param dResult 目标集
     */
    private static void mergeIds(List<Integer> sIds, List<Integer> dResult) {
        // Appends only IDs not already in dResult and keeps their order: merging [2, 3] into [1,
        // 2] gives [1, 2, 3], and an ID repeated inside sIds is added once; a null or empty sIds
        // leaves dResult unchanged.
        if (sIds == null || sIds.size() == 0) {
            return;
        }
        int sSize = sIds.size();
        for (int i = 0; i < sSize; i++) {
            if (!dResult.contains(sIds.get(i))) {
                dResult.add(sIds.get(i));
            }
        }
    }

    //筛选类型：按特色
    private static List<CinemaBaseInfoBean> filterByFeature(String featureName, List<CinemaBaseInfoBean> cinemas) {
        // Empty input yields null, not an empty list, which makes later filter steps in
        // filterCinemas return null too.
        if (CollectionUtils.isEmpty(cinemas)) {
            return null;
        }
        List<CinemaBaseInfoBean> newList = new ArrayList<CinemaBaseInfoBean>();
        int size = cinemas.size();
        for (int i = 0; i < size; i++) {
            CinemaBaseInfoBean cinema = cinemas.get(i);
            // contains uses equals, so only a feature name that exactly equals featureName keeps
            // the cinema; partial names do not match.
            if (!CollectionUtils.isEmpty(cinema.getFeatureFacNames()) && cinema.getFeatureFacNames().contains(featureName)) {
                newList.add(cinema);
            }
        }
        return newList;
    }

    /**
     * 筛选类型：按行政区  districtId:行政区ID cinemas:影院对象列表 districts:行政区对象数组
     */
    private static List<CinemaBaseInfoBean> filterByDistrict(int districtId, List<CinemaBaseInfoBean> cinemas, List<DistrictBean> districts) {
        if (null == cinemas || cinemas.size() == 0 || null == districts || districts.size() == 0) {
            return null;
        }
        List<Integer> filterIds = new ArrayList<Integer>();//暂存影院ID数组
        DistrictBean district = null;
        // The first district with a matching ID supplies the ID list; with no match filterIds
        // stays the empty list and the method returns null.
        for (int i = 0; i < districts.size(); i++) {//获取当前行政区ID对象的影院ID数组
            district = districts.get(i);
            if (district.getDistrictId() == districtId) {
                filterIds = district.getCinemaIds();
                break;
            }
        }
        if (null == filterIds || filterIds.size() == 0) {
            return null;
        } else {
            return selectByCinemaIds(filterIds, cinemas);
        }
    }

    /**
     * 筛选类型：按商圈  businessId:商圈ID districtId:行政区ID cinemas:影院对象列表 districts:行政区对象数组
     */
    private static List<CinemaBaseInfoBean> filterByBusinessArea(int businessId, int districtId, List<CinemaBaseInfoBean> cinemas, List<DistrictBean> districts) {
        if (null == cinemas || cinemas.size() == 0 || null == districts || districts.size() == 0) {
            return null;
        }
        DistrictBean district = null;
        for (int i = 0; i < districts.size(); i++) {
            district = districts.get(i);
            // The district is found by ID first, and the business area is then looked up by ID
            // inside that district's list.
            if (district.getDistrictId() == districtId) {
                break;
            }
        }
        if (null == district || null == district.getBusinessAreas() || district.getBusinessAreas().size() == 0) {
            return null;
        }
        List<BusinessAreaNewBean> businessAreaList = district.getBusinessAreas();
        List<Integer> filterIds = new ArrayList<Integer>();
        for (int j = 0; j < businessAreaList.size(); j++) {
            BusinessAreaNewBean businessAreaBean = businessAreaList.get(j);
            if (businessAreaBean.getBusinessId() == businessId) {
                filterIds = businessAreaBean.getCinemaIds();
                break;
            }
        }
        // If no business area matched, filterIds is still the empty list and selectByCinemaIds
        // returns null for it.
        return selectByCinemaIds(filterIds, cinemas);
    }


    /**
     * 筛选类型：按地铁   subwayId:地铁ID cinemas:影院对象列表 subways:地铁对象数组
     */
    private static List<CinemaBaseInfoBean> filterBySubway(int subwayId, List<CinemaBaseInfoBean> cinemas, List<SubwayBean> subways) {
        if (null == cinemas || cinemas.size() == 0 || null == subways || subways.size() == 0) {
            return null;
        }
        SubwayBean subway = null;
        List<Integer> filterIds = new ArrayList<Integer>();
        // The first subway with a matching ID supplies the IDs; no match or an empty ID list gives
        // null.
        for (int j = 0; j < subways.size(); j++) {
            subway = subways.get(j);
            if (subway.getSubwayId() == subwayId) {
                filterIds = subway.getCinemaIds();
                break;
            }
        }
        if (null == filterIds || filterIds.size() == 0) {
            return null;
        } else {
            return selectByCinemaIds(filterIds, cinemas);
        }
    }


    /**
     * 筛选类型：按站点   stationId:站点ID subwayId:地铁ID cinemas:影院对象列表 subways:地铁对象数组
     */
    private static List<CinemaBaseInfoBean> filterByStation(int stationId, int subwayId, List<CinemaBaseInfoBean> cinemas, List<SubwayBean> subways) {
        if (null == cinemas || cinemas.size() == 0 || null == subways || subways.size() == 0) {
            return null;
        }
        SubwayBean subway = null;
        for (int i = 0; i < subways.size(); i++) {
            subway = subways.get(i);
            // The station is looked up inside the matched subway only, so the same station ID
            // under another line is not considered.
            if (subway.getSubwayId() == subwayId) {
                break;
            }
        }
        if (null == subway || null == subway.getStations() || subway.getStations().size() == 0) {
            return null;
        }
        List<StationBean> stationList = subway.getStations();

        List<Integer> filterIds = new ArrayList<Integer>();
        for (int j = 0; j < stationList.size(); j++) {
            StationBean stationBean = stationList.get(j);
            if (stationBean.getStId() == stationId) {
                filterIds = stationBean.getCinemaIds();
                break;
            }
        }
        // An unmatched station leaves filterIds empty, which makes selectByCinemaIds return null.
        return selectByCinemaIds(filterIds, cinemas);
    }

    /**
     * 根据ID列表筛选影院
     *
     * @param cinemaIds 影院ID列表
     * @param cinemas   影院列表
     * @return 筛选过影院列表
     */
    private static List<CinemaBaseInfoBean> selectByCinemaIds(List<Integer> cinemaIds, List<CinemaBaseInfoBean> cinemas) {
        // An empty or null ID list or cinema list gives null; IDs that match no cinema give an
        // empty list instead.
        if (null == cinemaIds || cinemaIds.size() == 0 || null == cinemas || cinemas.size() == 0) {
            return null;
        }

        List<CinemaBaseInfoBean> newList = new ArrayList<CinemaBaseInfoBean>();
        int size = cinemas.size();
        // Output keeps the order of cinemas, not of cinemaIds, and each cinema is added at most
        // once thanks to the break; cinemas with IDs 7, 3, 9 and cinemaIds [9, 7] give cinema 7
        // then cinema 9.
        for (int k = 0; k < size; k++) {
            CinemaBaseInfoBean cinema = cinemas.get(k);
            int idSize = cinemaIds.size();
            for (int l = 0; l < idSize; l++) {
                if (cinema.getStoreId() == cinemaIds.get(l)) {
                    newList.add(cinema);
                    break;
                }
            }
        }
        return newList;
    }

    /**
     * 保存搜索历史
     *
     * @param keyword 最新的搜索词
     * @param key     搜索历史的key
     */
    public static void saveSearchHistory(String keyword, String key) {
        // The stored history comes back newest first, or as null when nothing is saved.
        List<String> result = loadSearchHistory(key);
        if (CollectionUtils.isEmpty(result)) {
            result = new ArrayList<String>();
            result.add(keyword);
        } else {
            // A repeated keyword is moved to the front instead of being listed twice: history [a,
            // b, c] plus b becomes [b, a, c].
            if (result.contains(keyword)) {
                result.remove(keyword);
            }
            result.add(0, keyword);
            // Only one entry can overflow per call, so dropping the last keeps MAX_HISTORY_SIZE
            // entries: [a, b, c] plus d gives [d, a, b, c] and then [d, a, b].
            if (result.size() > MAX_HISTORY_SIZE) {
                result.remove(result.size() - 1);
            }
        }
        saveHistoryList(result, key);
    }

    /**
     * 将历史列表以json保存到指定key中
     *
     * @param rentList 历史记录列表
     * @param key      key
     */
    public static void saveHistoryList(List<String> rentList, String key) {
        // An empty list is stored as an empty string, which loadSearchHistory reads back as null.
        String rentListString = "";
        if (CollectionUtils.isNotEmpty(rentList)) {
            rentListString = new Gson().toJson(rentList);
        }
        SharePreferenceHelper.get().putString(key, rentListString);
    }

    /**
     * 加载历史搜索记录
     *
     * @param key 历史记录的key
     * @return 历史记录
     */
    public static List<String> loadSearchHistory(String key) {
        // A missing key reads as the empty-string default and so also yields null.
        String listString = SharePreferenceHelper.get().getStringValue(key, "");
        if (!TextUtils.isEmpty(listString)) {
            // The TypeToken subclass carries the generic List<String> type to Gson, which a plain
            // class literal cannot express.
            List<String> resultList = new Gson().fromJson(listString, new TypeToken<List<String>>() {
            }.getType());
            if (CollectionUtils.isNotEmpty(resultList)) {
                return resultList;
            }
        }
        // Callers get null rather than an empty list when there is no history, and
        // saveSearchHistory relies on that to start a new list.
        return null;
    }
}
