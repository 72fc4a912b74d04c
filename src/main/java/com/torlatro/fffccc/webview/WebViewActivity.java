/*
 * Builds the Intent that opens this web page screen, putting the caller's display flags under keys
 * inherited from AbsWebViewActivity, and starts it from any Context.
 */
package com.torlatro.fffccc.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 通用网页页面（协议、活动说明等）
 */
public class WebViewActivity extends AbsWebViewActivity {

    /**
     * @param url               网页地址
     * @param title             固定标题，为空时显示网页标题
     * @param statisticPagePath 统计用的页面标识
     */
    public static void start(Context context, String url, String title, String statisticPagePath,
                             boolean isShowShare, boolean isShowReflash, boolean isShowGoback, boolean isShowClose,
                             boolean isShowTitle, boolean isShowProgress, boolean isPortrait,
                             String shareUrl, String shareTitle) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(urlKey, url);
        intent.putExtra(titleBarNameKey, title);
        intent.putExtra(pageLabelKey, statisticPagePath);
        intent.putExtra(shareCloseKey, isShowShare);
        intent.putExtra(showBackKey, isShowGoback);
        intent.putExtra(showCloseKey, isShowClose);
        intent.putExtra(showTitleKey, isShowTitle);
        // Stored inverted: the extra asks for landscape, so a portrait caller passes true and gets
        // false here.
        intent.putExtra(horizontalScreenKey, !isPortrait);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
