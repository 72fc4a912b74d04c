package com.torlatro.fffccc.manager.event.entity;

/**
 * Posted after the nickname has been changed; the new one is in UserManager.
 */
public class SingleResultEvent {
}
