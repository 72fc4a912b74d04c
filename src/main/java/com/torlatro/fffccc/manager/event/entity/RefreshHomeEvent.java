package com.torlatro.fffccc.manager.event.entity;

/**
 * Asks the home tab to load its data again.
 */
public class RefreshHomeEvent {
}
