/*
 * Opens the given detail URL in the shared web-view screen, using the activity-instructions title
 * with sharing turned off, and records source as the referrer.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.webview.AbsWebViewActivity;

/**
 * 活动说明：在网页中打开活动详情地址
 */
public class ActivitiesInstructionsActivity extends AbsWebViewActivity {

    /**
     * detailUrl is stored under the inherited urlKey without any change.
     */
    public static void startWithDetail(Context context, String detailUrl, String source) {
        Intent intent = new Intent(context, ActivitiesInstructionsActivity.class);
        intent.putExtra(urlKey, detailUrl);
        intent.putExtra(titleBarNameKey, context.getString(R.string.mine_activities_instructions));
        intent.putExtra(shareCloseKey, false);
        addReferToIntent(context, source, intent);
        context.startActivity(intent);
    }
}
