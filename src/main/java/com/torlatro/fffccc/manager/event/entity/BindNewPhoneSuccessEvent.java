package com.torlatro.fffccc.manager.event.entity;

/**
 * Posted after the account has been bound to a new phone number.
 */
public class BindNewPhoneSuccessEvent {
}
