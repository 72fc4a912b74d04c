// Stand-in for ShareSDK's WeChat helper (cn.sharesdk.wechat, service not rebuilt): the activity WeChat opens.
// No WeChat client exists to send a request, so it finishes at once; subclasses get the two callbacks only
// when something calls them.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
