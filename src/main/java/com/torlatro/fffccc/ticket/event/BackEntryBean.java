/*
 * Field-less event that TicketEvents.postBackEntry posts on the default EventBus.
 */
package com.torlatro.fffccc.ticket.event;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

public class BackEntryBean extends MBaseBean implements ObfuscationMarker {
}
