/*
 * Replacement of PlayerBase's SuperContainer (com.kk.taurus.playerbase is not served by Maven
 * Central): the view that holds the render layer and, above it, the views of the covers of the
 * receiver group set on it. It hands player and error events to every receiver, passes a
 * receiver's events to the other receivers and then to its owner, gives receivers that listen
 * for gestures the taps and scrolls made on it, and lets event producers reach the receivers.
 */
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.extension.EventProducer;
import com.kk.taurus.playerbase.extension.ReceiverEventSender;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ICover;
import com.kk.taurus.playerbase.receiver.IReceiver;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.OnReceiverEventListener;
import com.kk.taurus.playerbase.receiver.OnTouchGestureListener;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperContainer extends FrameLayout {

    private final FrameLayout mRenderContainer;
    private final FrameLayout mCoverContainer;
    private IReceiverGroup mReceiverGroup;
    private PlayerStateGetter mStateGetter;
    private OnReceiverEventListener mOnReceiverEventListener;
    private final List<EventProducer> mEventProducers = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    private final Map<View, Integer> mCoverLevels = new HashMap<>();

    public SuperContainer(Context context) {
        super(context);
        mRenderContainer = new FrameLayout(context);
        // the stand-in render surface: a plain black layer
        View render = new View(context);
        render.setBackgroundColor(Color.BLACK);
        mRenderContainer.addView(render, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mRenderContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCoverContainer = new FrameLayout(context);
        addView(mCoverContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                forEachGestureListener(l -> l.onDown(e));
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                forEachGestureListener(l -> l.onSingleTapUp(e));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                forEachGestureListener(l -> l.onDoubleTap(e));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                forEachGestureListener(l -> l.onScroll(e1, e2, distanceX, distanceY));
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            forEachGestureListener(OnTouchGestureListener::onEndGesture);
        }
        return handled || super.onTouchEvent(event);
    }

    private interface GestureCall {
        void call(OnTouchGestureListener listener);
    }

    private void forEachGestureListener(GestureCall call) {
        if (mReceiverGroup == null) {
            return;
        }
        mReceiverGroup.forEach(receiver -> {
            if (receiver instanceof OnTouchGestureListener) {
                call.call((OnTouchGestureListener) receiver);
            }
        });
    }

    public void setStateGetter(PlayerStateGetter stateGetter) {
        this.mStateGetter = stateGetter;
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(receiver -> receiver.bindStateGetter(stateGetter));
        }
    }

    /** the owner (video view or relation assist): gets every receiver event after the receivers */
    public void setOnReceiverEventListener(OnReceiverEventListener onReceiverEventListener) {
        this.mOnReceiverEventListener = onReceiverEventListener;
    }

    public IReceiverGroup getReceiverGroup() {
        return mReceiverGroup;
    }

    public void setReceiverGroup(IReceiverGroup receiverGroup) {
        if (receiverGroup == null || receiverGroup == mReceiverGroup) {
            return;
        }
        removeReceiverGroup();
        mReceiverGroup = receiverGroup;
        receiverGroup.forEach(this::attachReceiver);
        receiverGroup.addOnReceiverGroupChangeListener(mGroupChangeListener);
    }

    private void removeReceiverGroup() {
        if (mReceiverGroup != null) {
            mReceiverGroup.removeOnReceiverGroupChangeListener(mGroupChangeListener);
            mReceiverGroup.forEach(this::detachReceiver);
            mReceiverGroup = null;
        }
        mCoverContainer.removeAllViews();
        mCoverLevels.clear();
    }

    private final IReceiverGroup.OnReceiverGroupChangeListener mGroupChangeListener =
            new IReceiverGroup.OnReceiverGroupChangeListener() {
                @Override
                public void onReceiverAdd(String key, IReceiver receiver) {
                    attachReceiver(receiver);
                }

                @Override
                public void onReceiverRemove(String key, IReceiver receiver) {
                    detachReceiver(receiver);
                }
            };

    private void attachReceiver(final IReceiver receiver) {
        receiver.bindReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int eventCode, Bundle bundle) {
                dispatchReceiverEvent(receiver, eventCode, bundle);
            }
        });
        receiver.bindStateGetter(mStateGetter);
        if (receiver instanceof ICover) {
            addCoverView((ICover) receiver);
        }
    }

    private void detachReceiver(IReceiver receiver) {
        if (receiver instanceof ICover) {
            View view = ((ICover) receiver).getView();
            if (view != null && view.getParent() == mCoverContainer) {
                mCoverContainer.removeView(view);
            }
            mCoverLevels.remove(view);
        }
        receiver.bindReceiverEventListener(null);
        receiver.bindStateGetter(null);
    }

    private void addCoverView(ICover cover) {
        View view = cover.getView();
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mCoverLevels.put(view, cover.getCoverLevel());
        // keep covers ordered by level: a cover goes below the first one with a higher level
        int index = mCoverContainer.getChildCount();
        for (int i = 0; i < mCoverContainer.getChildCount(); i++) {
            Integer level = mCoverLevels.get(mCoverContainer.getChildAt(i));
            if (level != null && level > cover.getCoverLevel()) {
                index = i;
                break;
            }
        }
        mCoverContainer.addView(view, index, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dispatchReceiverEvent(final IReceiver sender, final int eventCode, final Bundle bundle) {
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(receiver -> {
                if (receiver != sender) {
                    receiver.onReceiverEvent(eventCode, bundle);
                }
            });
        }
        if (mOnReceiverEventListener != null) {
            mOnReceiverEventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    public void dispatchPlayEvent(final int eventCode, final Bundle bundle) {
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(receiver -> receiver.onPlayerEvent(eventCode, bundle));
        }
    }

    public void dispatchErrorEvent(final int eventCode, final Bundle bundle) {
        if (mReceiverGroup != null) {
            mReceiverGroup.forEach(receiver -> receiver.onErrorEvent(eventCode, bundle));
        }
    }

    public void addEventProducer(EventProducer eventProducer) {
        if (eventProducer == null || mEventProducers.contains(eventProducer)) {
            return;
        }
        mEventProducers.add(eventProducer);
        eventProducer.attachSender(mEventSender);
        eventProducer.onAdded();
    }

    public boolean removeEventProducer(EventProducer eventProducer) {
        boolean removed = mEventProducers.remove(eventProducer);
        if (removed) {
            eventProducer.onRemoved();
            eventProducer.attachSender(null);
        }
        return removed;
    }

    private final ReceiverEventSender mEventSender = new ReceiverEventSender() {
        @Override
        public void sendEvent(final int eventCode, final Bundle bundle) {
            if (mReceiverGroup != null) {
                mReceiverGroup.forEach(receiver -> receiver.onReceiverEvent(eventCode, bundle));
            }
        }

        @Override
        public void sendBoolean(String key, boolean value) {
            GroupValue groupValue = mReceiverGroup != null ? mReceiverGroup.getGroupValue() : null;
            if (groupValue != null) {
                groupValue.putBoolean(key, value);
            }
        }

        @Override
        public void sendObject(String key, Object value) {
            GroupValue groupValue = mReceiverGroup != null ? mReceiverGroup.getGroupValue() : null;
            if (groupValue != null) {
                groupValue.putObject(key, value);
            }
        }
    };

    public void destroy() {
        for (EventProducer producer : new ArrayList<>(mEventProducers)) {
            producer.onRemoved();
            producer.destroy();
            producer.attachSender(null);
        }
        mEventProducers.clear();
        removeReceiverGroup();
    }
}
