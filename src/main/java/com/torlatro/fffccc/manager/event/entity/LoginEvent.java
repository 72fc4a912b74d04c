package com.torlatro.fffccc.manager.event.entity;

/**
 * Posted after the user has signed in and the user is saved.
 */
public class LoginEvent {
}
