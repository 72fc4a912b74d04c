/*
 * Replacement of PlayerBase's IReceiverGroup (com.kk.taurus.playerbase is not served by Maven
 * Central): receivers kept by key, sharing one GroupValue.
 */
package com.kk.taurus.playerbase.receiver;

public interface IReceiverGroup {

    void addReceiver(String key, IReceiver receiver);

    void removeReceiver(String key);

    <T extends IReceiver> T getReceiver(String key);

    /** visits the receivers in the order they were added */
    void forEach(OnLoopListener onLoopListener);

    void clearReceivers();

    GroupValue getGroupValue();

    void addOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener);

    void removeOnReceiverGroupChangeListener(OnReceiverGroupChangeListener listener);

    interface OnLoopListener {
        void onEach(IReceiver receiver);
    }

    interface OnReceiverGroupChangeListener {
        void onReceiverAdd(String key, IReceiver receiver);

        void onReceiverRemove(String key, IReceiver receiver);
    }

    interface OnGroupValueUpdateListener {
        /** the keys this listener is told about */
        String[] filterKeys();

        void onValueUpdate(String key, Object value);
    }
}
