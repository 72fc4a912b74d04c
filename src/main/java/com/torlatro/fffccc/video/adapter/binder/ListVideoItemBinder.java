/*
 * Binds video items to list rows that can host an inline player, each showing a 16:9 cover, a
 * title and a play icon. createHolder inflates the row and ButterKnife fills its views, then
 * bindItem sizes the container, loads the cover and wires the click that reports the item with its
 * current position. The play icon is shown only while the player container is empty, and a layout
 * listener re-checks this when the container changes.
 */
package com.torlatro.fffccc.video.adapter.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.player.listplay.BaseListPlayViewHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 列表播放视图绑定
 * <p>
 * 需要播放<code>VideoItemHolder</code> 要继承 <code>BaseListPlayViewHolder</code>
 * 并实现 <code>getPlayerContainerId</code> 方法，通过这个方法来获取播放的容器。
 */

public class ListVideoItemBinder extends ItemViewBinder<PrevueVideoBean.VideoItem, ListVideoItemBinder.VideoItemHolder> {
    private Context context;
    /**
     * May be null; then covers get no click listener.
     */
    private OnItemClickListener listener;
    private int coverHeight;

    public interface OnItemClickListener {
        void onItemClick(VideoItemHolder holder, PrevueVideoBean.VideoItem item, int position);
    }

    public ListVideoItemBinder(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        int width = MScreenUtils.getScreenWidth();
        // Height of a 16:9 cover spanning the screen width, using integer division: a 1080 px wide
        // screen gives 1080 * 9 / 16 = 607.
        coverHeight = width * 9 / 16;
    }

    @NonNull
    @Override
    protected VideoItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoItemHolder holder, @NonNull PrevueVideoBean.VideoItem item) {
        bindItem(holder, item);
    }

    @NonNull
    protected VideoItemHolder createHolder(
            @NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent
    ) {
        // inflater and parent are not used; the row is inflated with no parent from the binder's
        // stored context.
        return new VideoItemHolder(context);
    }

    protected void bindItem(
            @NonNull VideoItemHolder holder,
            @NonNull PrevueVideoBean.VideoItem videoItem
    ) {
        // Sizing comes first so the container already has its 16:9 height when the cover loads.
        updateContainerSize(holder);

        holder.title.setText(videoItem.title);
        ImageHelper.with(context,
                ImageProxyUrl.SizeType.RATIO_16_9,
                ImageProxyUrl.ClipType.FIX_WIDTH_TRIM_HEIGHT)
                .view(holder.videoCover)
                .load(videoItem.imageUrl)
                .override(MScreenUtils.getScreenWidth(), coverHeight)
                .error(R.drawable.img_default_error)
                .placeholder(R.drawable.img_default)
                .showload();
        // Sets the icon for a reused row at bind time, before any layout pass reaches the listener
        // below.
        holder.playIcon.setVisibility(holder.playerContainer.getChildCount() > 0 ? View.GONE : View.VISIBLE);
        if (listener != null) {
            holder.videoCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it reflects where the holder sits
                    // when tapped, not when it was bound.
                    listener.onItemClick(holder, videoItem, getPosition(holder));
                }
            });
        }
        // Runs on every layout of the player container, so attaching or removing the player view
        // updates the icon.
        holder.playerContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                holder.playIcon.setVisibility(holder.playerContainer.getChildCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void updateContainerSize(@NonNull VideoItemHolder holder) {
        ViewGroup.LayoutParams lp = holder.container.getLayoutParams();
        // Missing layout params are created; in both cases width becomes MATCH_PARENT and height
        // coverHeight.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, coverHeight);
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = coverHeight;
        holder.container.setLayoutParams(lp);
    }


    public static class VideoItemHolder extends BaseListPlayViewHolder {
        @BindView(R.id.item_list_play_video_player_rc)
        FrameLayout container;
        @BindView(R.id.item_list_play_video_title_tv)
        TextView title;
        @BindView(R.id.item_list_play_video_cover_iv)
        ImageView videoCover;
        @BindView(R.id.item_list_play_icon)
        ImageView playIcon;


        public VideoItemHolder(Context context) {
            super(View.inflate(context, R.layout.item_list_play, null));
            ButterKnife.bind(this, itemView);
        }

        /****
         * 返回播放器容器的id
         * @return
         */
        @Override
        protected int getPlayerContainerId() {
            return R.id.item_list_play_player_container;
        }
    }
}
