/*
 * Offers a definition picker. A REQUEST_DEFINITION receiver event builds one row per UrlItem in
 * the group's video rate data, highlights the current definition and shows the panel. Picking a
 * different row builds a new MTimeVideoData from the last source set, with the row's URL, its name
 * as tag and the current position as start, and asks the player to play it. The panel hides on a
 * new data source, on any error, on a tap outside the rows, or when IS_FULL_SCREEN stops being
 * true.
 */
package com.dravenix.player.receivers;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.dravenix.player.PlayerKeys;
import com.dravenix.player.bean.MTimeVideoData;
import com.kk.taurus.playerbase.assist.InterEvent;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;

import java.io.Serializable;
import java.util.List;

/**
 * 清晰度选择：控制栏点击清晰度后在右侧列出 "video_rate_data" 中的各清晰度，
 * 选择后从当前位置以新地址继续播放
 */
public class VideoDefinitionCover extends BaseCover {

    /**
     * The vertical row container, found once in the constructor and refilled on each
     * showDefinitions call.
     */
    private final LinearLayout listLayout;
    /**
     * The last source set, if it was an MTimeVideoData; while null, picking a row only closes the
     * panel.
     */
    private MTimeVideoData currentData;

    public VideoDefinitionCover(Context context) {
        super(context);
        // Relies on onCreateCoverView having added the list as the root's first child.
        listLayout = (LinearLayout) ((ViewGroup) getView()).getChildAt(0);
        setCoverVisibility(View.GONE);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        FrameLayout root = new FrameLayout(context);
        // 点击列表以外的区域关闭
        root.setOnClickListener(v -> setCoverVisibility(View.GONE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(0xCC000000);
        // The list is a 140dp-wide, full-height, semi-transparent strip pinned to the end edge;
        // taps on the rest of the root close the panel.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140,
                context.getResources().getDisplayMetrics());
        root.addView(layout, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        return root;
    }

    @Override
    public int getCoverLevel() {
        // Uses a higher level than the controller cover's COVER_LEVEL_MEDIUM.
        return COVER_LEVEL_HIGH;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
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
            return new String[]{PlayerKeys.Key.IS_FULL_SCREEN};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            // Any value other than Boolean TRUE, including null, closes the panel; switching into
            // full screen leaves it as it is.
            if (!Boolean.TRUE.equals(value)) {
                setCoverVisibility(View.GONE);
            }
        }
    };

    private void showDefinitions() {
        GroupValue groupValue = getGroupValue();
        if (groupValue == null) {
            return;
        }
        Object rateData = groupValue.get(PlayerKeys.Key.VIDEO_RATE_DATA);
        // Missing, non-list or empty rate data leaves the panel closed.
        if (!(rateData instanceof List) || ((List) rateData).isEmpty()) {
            return;
        }
        String current = groupValue.getString(PlayerKeys.Key.CURRENT_DEFINITION);
        // Old rows are removed so that repeated openings do not pile them up.
        listLayout.removeAllViews();
        Context context = getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        for (Object item : (List) rateData) {
            // Items of other types are skipped; if none match, the panel still opens, empty.
            if (!(item instanceof PrevueVideoBean.UrlItem)) {
                continue;
            }
            final PrevueVideoBean.UrlItem urlItem = (PrevueVideoBean.UrlItem) item;
            TextView textView = new TextView(context);
            textView.setText(urlItem.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            // The current definition is matched by name; a null name is never highlighted.
            textView.setTextColor(urlItem.name != null && urlItem.name.equals(current) ? 0xFFFF5040 : Color.WHITE);
            textView.setOnClickListener(v -> onDefinitionSelected(urlItem));
            listLayout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setCoverVisibility(View.VISIBLE);
    }

    private void onDefinitionSelected(PrevueVideoBean.UrlItem urlItem) {
        // Closing comes first, so choosing any row, even one that changes nothing, dismisses the
        // list.
        setCoverVisibility(View.GONE);
        GroupValue groupValue = getGroupValue();
        String current = groupValue != null ? groupValue.getString(PlayerKeys.Key.CURRENT_DEFINITION) : null;
        // No switch when the source is unknown, the row has no URL, or it is already current;
        // choosing the highlighted row just closes the panel.
        if (currentData == null || urlItem.videoUrl == null
                || (urlItem.name != null && urlItem.name.equals(current))) {
            return;
        }
        // The new source keeps the id, source and title of the one playing and changes only the
        // address and tag.
        MTimeVideoData data = new MTimeVideoData(currentData.getVideoId(), currentData.getSource(), currentData.getTitle());
        data.setData(urlItem.videoUrl);
        data.setTag(urlItem.name);
        PlayerStateGetter stateGetter = getPlayerStateGetter();
        // Starts at the current position so playback continues where it was; without a state
        // getter it starts at 0.
        data.setStartPos(stateGetter != null ? stateGetter.getCurrentPosition() : 0);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, data);
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PLAY_DATA_SOURCE, bundle);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET) {
            Serializable data = bundle != null ? bundle.getSerializable(EventKey.SERIALIZABLE_DATA) : null;
            // A source of any other type clears currentData, so later picks do nothing until an
            // MTimeVideoData is set.
            currentData = data instanceof MTimeVideoData ? (MTimeVideoData) data : null;
            setCoverVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        setCoverVisibility(View.GONE);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
        if (eventCode == PlayerKeys.Event.EVENT_CODE_REQUEST_DEFINITION) {
            showDefinitions();
        }
    }
}
