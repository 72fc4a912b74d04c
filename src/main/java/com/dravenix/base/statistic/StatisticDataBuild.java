/*
 * Builds a StatisticPageBean from a referrer, a page name, up to three area/number pairs and a map
 * of business parameters. The two shorter overloads pass null for the pairs they lack and hand off
 * to the nine-argument version. That version creates a new path map and copies each non-empty
 * value into it under the matching AREA or NUM key.
 */
package com.dravenix.base.statistic;

import android.text.TextUtils;

import com.dravenix.base.statistic.bean.StatisticPageBean;

import java.util.HashMap;
import java.util.Map;

public class StatisticDataBuild {

    public static StatisticPageBean assemble(String refer, String pageName, String area1, String num1, Map<String,String> businessParam) {
        return assemble(refer, pageName, area1, num1, null, null, businessParam);
    }

    public static StatisticPageBean assemble(String refer, String pageName, String area1, String num1, String area2, String num2, Map<String,String> businessParam) {
        return assemble(refer, pageName, area1, num1, area2, num2, null, null, businessParam);
    }

    /**
     * Each value is checked on its own. With area1 "banner" and num1 "", the map gets only the
     * area1 entry, and null or empty pairs add nothing. So path can be empty but is never null.
     * businessParam is stored by reference, not copied, so later changes the caller makes to that
     * map show up in the bean.
     */
    public static StatisticPageBean assemble(String refer, String pageName, String area1, String num1, String area2, String num2, String area3, String num3, Map<String,String> businessParam) {
        StatisticPageBean beanParamInfo = new StatisticPageBean();
        beanParamInfo.refer = refer;
        beanParamInfo.pageName = pageName;
        Map<String,String> path = new HashMap<>();
        beanParamInfo.path = path;

        if (!TextUtils.isEmpty(area1)) {
            path.put(StatisticConstant.AREA1, area1);
        }
        if (!TextUtils.isEmpty(num1)) {
            path.put(StatisticConstant.NUM1, num1);
        }

        if (!TextUtils.isEmpty(area2)) {
            path.put(StatisticConstant.AREA2, area2);
        }
        if (!TextUtils.isEmpty(num2)) {
            path.put(StatisticConstant.NUM2, num2);
        }

        if (!TextUtils.isEmpty(area3)) {
            path.put(StatisticConstant.AREA3, area3);
        }
        if (!TextUtils.isEmpty(num3)) {
            path.put(StatisticConstant.NUM3, num3);
        }

        beanParamInfo.businessParam = businessParam;
        return beanParamInfo;
    }
}
