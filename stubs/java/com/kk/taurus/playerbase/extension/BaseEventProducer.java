/*
 * Replacement of PlayerBase's BaseEventProducer (com.kk.taurus.playerbase is not served by Maven
 * Central): keeps the sender the container attached.
 */
package com.kk.taurus.playerbase.extension;

public abstract class BaseEventProducer implements EventProducer {

    private ReceiverEventSender mSender;

    @Override
    public final void attachSender(ReceiverEventSender sender) {
        this.mSender = sender;
    }

    protected final ReceiverEventSender getSender() {
        return mSender;
    }
}
