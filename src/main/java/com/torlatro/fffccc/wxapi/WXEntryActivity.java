package com.torlatro.fffccc.wxapi;

import com.dravenix.base.share.wxapi.WXCallbackActivity;

/**
 * 微信回调页（分享、登录）：包名下的 wxapi.WXEntryActivity 由微信按约定名称启动
 */
public class WXEntryActivity extends WXCallbackActivity {
}
