package com.torlatro.fffccc.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;

import java.util.Map;

/**
 * Base of the app's screens. Besides MBaseActivity's frame it knows the page's statistics name
 * and the page it was opened from (the refer), which it hands on to the pages it opens.
 */
public abstract class BaseActivity extends MBaseActivity {

    /**
     * Intent extra holding the refer of the page that opened this one.
     */
    public static final String KEY_REFER = "key_statistic_refer";

    /**
     * Statistics name of the page, e.g. "movieDetail".
     */
    protected String pageId;
    /**
     * Name of the page where it has no pageId.
     */
    protected String pageLabel;
    /**
     * Business parameters of the page, e.g. the article id.
     */
    protected Map<String, String> statParams;

    /**
     * Puts the refer into the intent of the page about to be opened. A page opened from outside
     * an activity starts a new task.
     */
    public static void addReferToIntent(Context context, String refer, Intent intent) {
        intent.putExtra(KEY_REFER, refer);
        // Starting an activity from a context that is not an activity, such as the application or
        // a service, fails at runtime without NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * The refer this page was opened with, or null.
     */
    private String incomingRefer() {
        // A page started without the extra, or without an intent, has a null refer.
        return getIntent() == null ? null : getIntent().getStringExtra(KEY_REFER);
    }

    /**
     * This page as statistics see it: where it came from, its name and parameters. Its text is
     * the refer handed to the pages opened from here.
     */
    public StatisticPageBean buildDefaultPageBean() {
        // A page without a pageId is named by pageLabel; if both are null the name is null.
        return StatisticDataBuild.assemble(incomingRefer(), pageId != null ? pageId : pageLabel, null, null, statParams);
    }

    public StatisticPageBean getSourcePage() {
        return buildDefaultPageBean();
    }
}
