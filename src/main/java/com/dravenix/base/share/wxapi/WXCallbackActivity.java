/*
 * Base Activity for WeChat callbacks. When WeChat passes a message to the app, it starts the app's
 * own launch intent; when WeChat asks to show a message carrying an app-extend object, that
 * object's extInfo text appears in a short toast. Null messages and other media types are ignored.
 */
package com.dravenix.base.share.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.dravenix.base.wx.annotation.WxCallback;

@WxCallback
public abstract class WXCallbackActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage wxMediaMessage) {
		if (wxMediaMessage != null) {
			Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(iLaunchMyself);
		}
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage wxMediaMessage) {
		if (wxMediaMessage != null && wxMediaMessage.mediaObject instanceof WXAppExtendObject) {
			Toast.makeText(this, ((WXAppExtendObject) wxMediaMessage.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
