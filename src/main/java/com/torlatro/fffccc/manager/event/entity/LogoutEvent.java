package com.torlatro.fffccc.manager.event.entity;

/**
 * Posted after the user has signed out.
 */
public class LogoutEvent {
}
