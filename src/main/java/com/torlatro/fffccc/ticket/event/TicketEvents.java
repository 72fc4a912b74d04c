/*
 * Each method posts a new, field-less bean on the default EventBus, so subscribers tell the events
 * apart only by the bean's type.
 */
package com.torlatro.fffccc.ticket.event;

import org.greenrobot.eventbus.EventBus;

public final class TicketEvents {
    public static void postPaySuccess() {
        PaySuccessBean bean = new PaySuccessBean();

        EventBus.getDefault().post(bean);
    }

    public static void postBackEntry() {
        BackEntryBean bean = new BackEntryBean();

        EventBus.getDefault().post(bean);
    }
}
