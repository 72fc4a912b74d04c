/*
 * Replacement of PlayerBase's EventProducer (com.kk.taurus.playerbase is not served by Maven
 * Central): a source of outside events (network, system) for the receivers of a container.
 */
package com.kk.taurus.playerbase.extension;

public interface EventProducer {

    void attachSender(ReceiverEventSender sender);

    void onAdded();

    void onRemoved();

    void destroy();
}
