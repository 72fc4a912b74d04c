/*
 * High-level player cover that shows an error tip and a retry button. When NEED_ERROR_TITLE is
 * true, it also shows a title bar with the video title and a back button. It appears on player
 * error events, on a DATA_SOURCE_EXCEPTION value of true and when airplane mode turns on. It hides
 * when a new data source is set, when rendering starts, or on retry. setErrorState is the one
 * place that changes visibility, and it records the play position at the moment of error. retry
 * asks the player to resume from that position. The group-value listener is registered on bind and
 * removed on unbind.
 */
package com.dravenix.player.receivers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.dravenix.player.PlayerKeys;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

import java.io.Serializable;

/**
 * 播放出错页：提示、重试；需要时显示带返回键的标题栏
 */
public class ErrorCover extends BaseCover {

    TextView mTips;
    TextView mHandleButton;
    View mErrorTitleLayout;
    ImageView mBackIcon;
    TextView mTitle;

    /**
     * True while the cover is shown. It is read by updateTitleLayout, and the airplane-off branch
     * uses it to decide whether to retry.
     */
    private boolean showing;
    /**
     * 出错时的播放位置，重试时从此处继续
     */
    private int errorPosition;

    public ErrorCover(Context context) {
        super(context);
        ButterKnife.bind(this, getView());
        // The cover starts hidden, and this also hides the title bar.
        setErrorState(false, null);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_player_error_cover, null);
    }

    @Override
    public int getCoverLevel() {
        // The high level places this cover above covers of lower levels.
        return COVER_LEVEL_HIGH;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Paired with the removal in onReceiverUnBind, so a cover taken out of the group stops
        // reacting to value changes.
        getGroupValue().registerOnGroupValueUpdateListener(groupValueListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        getGroupValue().unregisterOnGroupValueUpdateListener(groupValueListener);
    }

    private final IReceiverGroup.OnGroupValueUpdateListener groupValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            // Only these two keys reach onValueUpdate, so the else branch always means
            // NEED_ERROR_TITLE changed.
            return new String[]{PlayerKeys.Key.DATA_SOURCE_EXCEPTION, PlayerKeys.Key.NEED_ERROR_TITLE};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (PlayerKeys.Key.DATA_SOURCE_EXCEPTION.equals(key)) {
                // A false value does not hide the cover; only setErrorState(false) does that, on a
                // new source, on render start or on retry.
                if (Boolean.TRUE.equals(value)) {
                    setErrorState(true, getContext().getString(R.string.player_error_data_source));
                }
            } else {
                updateTitleLayout();
            }
        }
    };

    private void updateTitleLayout() {
        GroupValue groupValue = getGroupValue();
        // With no GroupValue, the title bar stays hidden.
        boolean needTitle = groupValue != null && groupValue.getBoolean(PlayerKeys.Key.NEED_ERROR_TITLE);
        // Both conditions are needed: if NEED_ERROR_TITLE is true but no error is showing, the
        // title bar stays gone.
        mErrorTitleLayout.setVisibility(showing && needTitle ? View.VISIBLE : View.GONE);
    }

    private void setErrorState(boolean show, String tips) {
        showing = show;
        if (show) {
            mTips.setText(tips);
            mHandleButton.setText(R.string.player_error_retry);
            PlayerStateGetter stateGetter = getPlayerStateGetter();
            if (stateGetter != null) {
                // The position is saved when the error appears, so retry resumes from it. Without
                // a state getter, the previous position is kept.
                errorPosition = stateGetter.getCurrentPosition();
            }
        }
        // Hiding also runs through here, so each call brings both the cover and the title bar into
        // line.
        setCoverVisibility(show ? View.VISIBLE : View.GONE);
        updateTitleLayout();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // The data source arrives as a Serializable in the event bundle; a missing bundle
                // or another type leaves the old title.
                Serializable data = bundle != null ? bundle.getSerializable(EventKey.SERIALIZABLE_DATA) : null;
                if (data instanceof DataSource) {
                    String title = ((DataSource) data).getTitle();
                    mTitle.setText(title != null ? title : "");
                }
                // A new source resets the saved position, so a retry on it starts from 0 rather
                // than from the previous video's error point.
                errorPosition = 0;
                setErrorState(false, null);
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                setErrorState(false, null);
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Every error code gets the same load-failure text; the bundle is not read.
        setErrorState(true, getContext().getString(R.string.player_error_load_fail));
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == PlayerKeys.Event.EVENT_CODE_AIRPLANE_MODE_CHANGE && bundle != null) {
            if (bundle.getBoolean(EventKey.BOOL_DATA)) {
                // Asks the player to pause first, then shows the airplane-mode message and records
                // the position.
                notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, null);
                setErrorState(true, getContext().getString(R.string.player_error_airplane));
            } else if (showing) {
                retry();
            }
        }
    }

    private void retry() {
        // Hides first, then sends errorPosition in INT_DATA; for example, an error at 42000 ms
        // retries from 42000.
        setErrorState(false, null);
        Bundle bundle = new Bundle();
        bundle.putInt(EventKey.INT_DATA, errorPosition);
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle);
    }

    /**
     * Click handler for the retry text and the back icon; any other view id is ignored.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.video_layout_player_retry_tv) {
            retry();
        } else if (id == R.id.video_layout_player_error_back_icon) {
            // Back is sent as event 209 for another receiver or the page to handle.
            notifyReceiverEvent(PlayerKeys.Event.EVENT_CODE_REQUEST_BACK, null);
        }
    }
}
