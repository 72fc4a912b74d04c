package com.torlatro.fffccc.mine.login.bean;

/**
 * 第三方登录绑定手机号响应：绑定成功后即为登录用户
 */
public class ThirdBindMobileBean extends UserBean {
}
