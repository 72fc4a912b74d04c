package com.torlatro.fffccc.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送的后台服务
 */

public class JPushService extends JCommonService {
}
