package com.torlatro.fffccc.common.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.fragment.MBaseFragment;
import com.dravenix.base.statistic.StatisticDataBuild;
import com.dravenix.base.statistic.bean.StatisticPageBean;

import java.util.Map;

/**
 * Base of the app's fragments: MBaseFragment's frame plus the hosting activity and the page's
 * statistics name, for the refer handed to the pages opened from here.
 */
public abstract class BaseFragment extends MBaseFragment {

    /**
     * The activity this fragment is attached to.
     */
    protected MBaseActivity mActivity;
    /**
     * Statistics name of the page, e.g. "homePage".
     */
    protected String pageId;
    /**
     * Business parameters of the page.
     */
    protected Map<String, String> statParams;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With a host that is not an MBaseActivity, mActivity stays null.
        if (context instanceof MBaseActivity) {
            mActivity = (MBaseActivity) context;
        }
    }

    /**
     * This page as statistics see it: the refer of the hosting activity, its name and parameters.
     * Its text is the refer handed to the pages opened from here.
     */
    public StatisticPageBean buildDefaultPageBean() {
        String refer = null;
        // This is null while the fragment is detached, and the refer is then null.
        FragmentActivity activity = getActivity();
        Intent intent = activity == null ? null : activity.getIntent();
        if (intent != null) {
            // The fragment shares its activity's incoming refer; only the name and parameters are
            // its own.
            refer = intent.getStringExtra(BaseActivity.KEY_REFER);
        }
        // Unlike the activity there is no pageLabel fallback, so a fragment without a pageId has a
        // null name.
        return StatisticDataBuild.assemble(refer, pageId, null, null, statParams);
    }

    public StatisticPageBean getSourcePage() {
        return buildDefaultPageBean();
    }
}
