package com.torlatro.fffccc.manager.event.entity;

/**
 * Asks the cinema list to sort and show its loaded cinemas again (posted when the app comes back to the foreground).
 */
public class RefreshCinemaListEvent {
}
