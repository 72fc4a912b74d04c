/*
 * Turns flat city lists into the grouped sections of a city picker: an optional group of recently
 * chosen cities, an optional hot-city group, then one group per initial letter from A to Z.
 * sortCities walks the input once and drops each city into the letter bucket matching the
 * upper-cased first character of its full pinyin. It keeps the buckets in alphabetical order and
 * finally strips every group that ended up with no cities. The two private builders supply the
 * titled history and hot groups, reading their titles from string resources through the activity
 * held since construction, so that activity must be usable whenever sortCities runs.
 */
package com.torlatro.cinema.location.widget;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.location.bean.ChangeCitySortBean;
import com.torlatro.fffccc.location.bean.CityBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市信息分类器
 */
public class CitySorter {

    /**
     * Held only to reach resources for the titles of the history and hot groups.
     */
    private MBaseActivity activity;

    public CitySorter(MBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 对传入的城市集合按拼音首字母进行分类，转换成分组列表
     *
     * @param cities        待分类城市集合
     * @param hotCities     热门城市集合
     * @param historyCities 最近选中的城市集合
     * @return 非空的城市分组列表
     */
    public List<ChangeCitySortBean> sortCities(List<CityBean> cities, List<CityBean> hotCities, List<CityBean> historyCities) {
        // Result order is history group, hot group, then letters A to Z; for example history [X],
        // hot [Y] and cities with pinyin beijing and shanghai give four groups, titled with the
        // history string, the hot string, B and S.
        final List<ChangeCitySortBean> sortedList = new ArrayList<>();

        // 历史选中城市列表
        if (CollectionUtils.isNotEmpty(historyCities))
            sortedList.add(buildHistoryCities(historyCities));

        // 热门城市列表
        if (CollectionUtils.isNotEmpty(hotCities))
            sortedList.add(buildHotCities(hotCities));

        // One bucket per letter, created up front. The code relies on a fresh ChangeCitySortBean
        // returning a list from getCityBeans that can be added to. Buckets that stay untouched
        // never get a title and are removed at the end.
        ChangeCitySortBean sectionA = new ChangeCitySortBean();
        ChangeCitySortBean sectionB = new ChangeCitySortBean();
        ChangeCitySortBean sectionC = new ChangeCitySortBean();
        ChangeCitySortBean sectionD = new ChangeCitySortBean();
        ChangeCitySortBean sectionE = new ChangeCitySortBean();
        ChangeCitySortBean sectionF = new ChangeCitySortBean();
        ChangeCitySortBean sectionG = new ChangeCitySortBean();
        ChangeCitySortBean sectionH = new ChangeCitySortBean();
        ChangeCitySortBean sectionI = new ChangeCitySortBean();
        ChangeCitySortBean sectionJ = new ChangeCitySortBean();
        ChangeCitySortBean sectionK = new ChangeCitySortBean();
        ChangeCitySortBean sectionL = new ChangeCitySortBean();
        ChangeCitySortBean sectionM = new ChangeCitySortBean();
        ChangeCitySortBean sectionN = new ChangeCitySortBean();
        ChangeCitySortBean sectionO = new ChangeCitySortBean();
        ChangeCitySortBean sectionP = new ChangeCitySortBean();
        ChangeCitySortBean sectionQ = new ChangeCitySortBean();
        ChangeCitySortBean sectionR = new ChangeCitySortBean();
        ChangeCitySortBean sectionS = new ChangeCitySortBean();
        ChangeCitySortBean sectionT = new ChangeCitySortBean();
        ChangeCitySortBean sectionU = new ChangeCitySortBean();
        ChangeCitySortBean sectionV = new ChangeCitySortBean();
        ChangeCitySortBean sectionW = new ChangeCitySortBean();
        ChangeCitySortBean sectionX = new ChangeCitySortBean();
        ChangeCitySortBean sectionY = new ChangeCitySortBean();
        ChangeCitySortBean sectionZ = new ChangeCitySortBean();

        // cities must not be null, since its size is read directly; an empty list just yields no
        // letter groups. Within a bucket, cities keep their input order because nothing here
        // reorders them.
        for (int i = 0; i < cities.size(); i++) {
            // A city with no full pinyin is skipped and appears in no group.
            if (cities.get(i).getPinyinFull() != null) {
                // Only the first character decides the bucket, and the else-if chain puts each
                // city in at most one: pinyin guangzhou upper-cases to GUANGZHOU and lands in G.
                // Pinyin starting with anything outside A to Z, such as a digit, matches no
                // branch, and that city is left out of every group.
                if (cities.get(i).getPinyinFull().toUpperCase().startsWith("A")) {
                    sectionA.getCityBeans().add(cities.get(i));
                    // Setting the title alongside each add means a bucket gets its letter title
                    // exactly when it receives its first city.
                    sectionA.setPinYinTitle("A");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("B")) {
                    sectionB.getCityBeans().add(cities.get(i));
                    sectionB.setPinYinTitle("B");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("C")) {
                    sectionC.getCityBeans().add(cities.get(i));
                    sectionC.setPinYinTitle("C");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("D")) {
                    sectionD.getCityBeans().add(cities.get(i));
                    sectionD.setPinYinTitle("D");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("E")) {
                    sectionE.getCityBeans().add(cities.get(i));
                    sectionE.setPinYinTitle("E");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("F")) {
                    sectionF.getCityBeans().add(cities.get(i));
                    sectionF.setPinYinTitle("F");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("G")) {
                    sectionG.getCityBeans().add(cities.get(i));
                    sectionG.setPinYinTitle("G");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("H")) {
                    sectionH.getCityBeans().add(cities.get(i));
                    sectionH.setPinYinTitle("H");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("I")) {
                    sectionI.getCityBeans().add(cities.get(i));
                    sectionI.setPinYinTitle("I");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("J")) {
                    sectionJ.getCityBeans().add(cities.get(i));
                    sectionJ.setPinYinTitle("J");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("K")) {
                    sectionK.getCityBeans().add(cities.get(i));
                    sectionK.setPinYinTitle("K");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("L")) {
                    sectionL.getCityBeans().add(cities.get(i));
                    sectionL.setPinYinTitle("L");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("M")) {
                    sectionM.getCityBeans().add(cities.get(i));
                    sectionM.setPinYinTitle("M");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("N")) {
                    sectionN.getCityBeans().add(cities.get(i));
                    sectionN.setPinYinTitle("N");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("O")) {
                    sectionO.getCityBeans().add(cities.get(i));
                    sectionO.setPinYinTitle("O");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("P")) {
                    sectionP.getCityBeans().add(cities.get(i));
                    sectionP.setPinYinTitle("P");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("Q")) {
                    sectionQ.getCityBeans().add(cities.get(i));
                    sectionQ.setPinYinTitle("Q");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("R")) {
                    sectionR.getCityBeans().add(cities.get(i));
                    sectionR.setPinYinTitle("R");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("S")) {
                    sectionS.getCityBeans().add(cities.get(i));
                    sectionS.setPinYinTitle("S");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("T")) {
                    sectionT.getCityBeans().add(cities.get(i));
                    sectionT.setPinYinTitle("T");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("U")) {
                    sectionU.getCityBeans().add(cities.get(i));
                    sectionU.setPinYinTitle("U");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("V")) {
                    sectionV.getCityBeans().add(cities.get(i));
                    sectionV.setPinYinTitle("V");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("W")) {
                    sectionW.getCityBeans().add(cities.get(i));
                    sectionW.setPinYinTitle("W");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("X")) {
                    sectionX.getCityBeans().add(cities.get(i));
                    sectionX.setPinYinTitle("X");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("Y")) {
                    sectionY.getCityBeans().add(cities.get(i));
                    sectionY.setPinYinTitle("Y");
                } else if (cities.get(i).getPinyinFull().toUpperCase().startsWith("Z")) {
                    sectionZ.getCityBeans().add(cities.get(i));
                    sectionZ.setPinYinTitle("Z");
                }
            }
        }

        // Appending in alphabetical order after the history and hot groups fixes the section order
        // the caller sees; all 26 buckets go in here, empty or not.
        sortedList.add(sectionA);
        sortedList.add(sectionB);
        sortedList.add(sectionC);
        sortedList.add(sectionD);
        sortedList.add(sectionE);
        sortedList.add(sectionF);
        sortedList.add(sectionG);
        sortedList.add(sectionH);
        sortedList.add(sectionI);
        sortedList.add(sectionJ);
        sortedList.add(sectionK);
        sortedList.add(sectionL);
        sortedList.add(sectionM);
        sortedList.add(sectionN);
        sortedList.add(sectionO);
        sortedList.add(sectionP);
        sortedList.add(sectionQ);
        sortedList.add(sectionR);
        sortedList.add(sectionS);
        sortedList.add(sectionT);
        sortedList.add(sectionU);
        sortedList.add(sectionV);
        sortedList.add(sectionW);
        sortedList.add(sectionX);
        sortedList.add(sectionY);
        sortedList.add(sectionZ);


        //删除没有城市的分组
        for (int i = sortedList.size() - 1; i >= 0; i--) {
            // The loop runs from the end so that removing index i does not shift the indices still
            // to be visited; walking forward would skip the element after each removal. History
            // and hot groups face the same check.
            if (sortedList.get(i).getCityBeans().size() <= 0) {
                sortedList.remove(i);
            }
        }

        // Never null; empty when there is no history, no hot city and no city with a usable pinyin
        // initial.
        return sortedList;
    }

    /**
     * 构建热门城市对象
     *
     * @param cities 热门城市集合
     */
    private ChangeCitySortBean buildHotCities(List<CityBean> cities) {
        // Hot group: the title comes from the city_change_hot_city string resource and the members
        // are the given list in its given order.
        ChangeCitySortBean changeCitySortBean = new ChangeCitySortBean();
        changeCitySortBean.setPinYinTitle(activity.getResources().getString(R.string.city_change_hot_city));
        changeCitySortBean.setCityBeans(cities);

        return changeCitySortBean;
    }

    /**
     * 构建历史选中城市对象
     *
     * @param cities 最近选中的城市集合
     */
    private ChangeCitySortBean buildHistoryCities(List<CityBean> cities) {
        // History group, built the same way as the hot group but titled from the
        // city_change_history_city string resource.
        ChangeCitySortBean changeCitySortBean = new ChangeCitySortBean();
        changeCitySortBean.setPinYinTitle(activity.getResources().getString(R.string.city_change_history_city));
        changeCitySortBean.setCityBeans(cities);

        return changeCitySortBean;
    }
}
