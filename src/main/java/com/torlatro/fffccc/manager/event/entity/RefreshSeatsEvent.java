package com.torlatro.fffccc.manager.event.entity;

/**
 * Asks the seat map to reload, e.g. after an unpaid order was cancelled.
 */
public class RefreshSeatsEvent {
}
