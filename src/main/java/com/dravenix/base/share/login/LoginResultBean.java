/*
 * Holds a third-party login result copied out of a ShareSDK PlatformDb; parse fills the token and
 * profile fields, adds the WeChat unionid, and tags the result with its SharePlatform.
 */
package com.dravenix.base.share.login;

import cn.sharesdk.framework.PlatformDb;

import com.dravenix.base.share.SharePlatform;

public class LoginResultBean {
	public String uid;
	public String userName;
	public String access_token;
	public String expires_in;
	public String unionid;
	public String headIcon;
	public String gender;
	public SharePlatform platform;

	// type is a SharePlatform type
	static LoginResultBean parse(PlatformDb pf, int type) {
		// Returns null for any type other than WeChat, QQ or Weibo before any profile field is
		// read; expires_in is the stored expiry number turned into text.
		LoginResultBean bean = new LoginResultBean();
		bean.uid = pf.getUserId();
		bean.access_token = pf.getToken();
		bean.expires_in = String.valueOf(pf.getExpiresIn());
		switch (type) {
			case SharePlatform.TYPE_WECHAT:
				bean.unionid = pf.get("unionid");
				bean.platform = SharePlatform.WECHAT;
				break;
			case SharePlatform.TYPE_QQ:
				bean.platform = SharePlatform.QQ;
				break;
			case SharePlatform.TYPE_WEIBO:
				bean.platform = SharePlatform.WEIBO;
				break;
			default:
				return null;
		}
		bean.userName = pf.getUserName();
		bean.headIcon = pf.getUserIcon();
		bean.gender = pf.getUserGender();
		return bean;
	}
}
