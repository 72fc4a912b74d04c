package com.torlatro.fffccc.manager.event.entity;

/**
 * Posted after the sex has been changed; the new value is in UserManager.
 */
public class SingleResultSecondEvent {
}
