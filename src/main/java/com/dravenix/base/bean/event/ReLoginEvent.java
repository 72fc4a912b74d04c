package com.dravenix.base.bean.event;

/**
 * 登录失效，需要重新登录的事件（EventBus）
 */
public class ReLoginEvent {
}
