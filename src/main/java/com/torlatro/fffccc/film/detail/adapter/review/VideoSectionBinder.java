/*
 * Binds the related-videos section: a fixed title, an all-videos count label, and a nested
 * RecyclerView of thumbnails built with a BaseQuickAdapter. When the total exceeds five the whole
 * row becomes clickable and shows the count; otherwise the count is hidden and the row click
 * cleared. Each thumbnail loads as a 16:9 image with rounded corners, and every click, whether on
 * the row or a thumbnail, ends in the listener's onAllVideosClick. The Context saved during
 * creation is read to format the count string.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.film.detail.bean.VideoInfoListBean;
import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import me.drakeet.multitype.ItemViewBinder;

/**
 * 相关视频binder
 */
public class VideoSectionBinder extends ItemViewBinder<VideoInfoListBean, CommonViewHolder> {
    /**
     * Written in onCreateViewHolder and read in onBindViewHolder for the count label, so it holds
     * the latest parent's Context.
     */
    private Context context;
    private VideoSectionListener listener;

    public VideoSectionBinder(VideoSectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        this.context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_video);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull VideoInfoListBean videoInfoListBean) {
        holder.setText(R.id.layout_film_detail_title_tv, R.string.film_detail_title_video);
        // A count of 6 shows the formatted all-videos label and makes the row open the full list;
        // a count of 5 or fewer hides the label and removes any listener a recycled row carried.
        if (videoInfoListBean.getVideoCount() > 5) {
            holder.itemView.setOnClickListener(view -> onAllVideosClick(view));
            holder.setText(R.id.layout_film_detail_all_tv, String.format(
                    context.getResources().getString(R.string.film_detail_title_all_num), String.valueOf(videoInfoListBean.getVideoCount())));
        } else {
            holder.setInvisible(R.id.layout_film_detail_all_tv);
            holder.itemView.setOnClickListener(null);
        }

        RecyclerView recyclerView = holder.getView(R.id.item_film_detail_video_recycler_view);
        // An empty video list hides only the nested list; the title and count label are still
        // bound above.
        if (CollectionUtils.isEmpty(videoInfoListBean.getVideoList())) {
            recyclerView.setVisibility(View.GONE);
        } else {
            // The adapter is created only while the RecyclerView has none; a recycled holder
            // reuses it with the new list.
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(new BaseQuickAdapter<PrevueVideoBean.VideoItem, BaseViewHolder>(R.layout.recycle_film_detail_video,
                        videoInfoListBean.getVideoList()) {
                    @Override
                    protected void convert(BaseViewHolder holder, PrevueVideoBean.VideoItem videoItem) {
                        // Any thumbnail tap goes to the same all-videos callback; the tapped item
                        // is not passed on.
                        holder.itemView.setOnClickListener(view -> onItemClick(view));
                        // Rounded corners on all four sides, with separate placeholder and error
                        // images for slow or failed loads.
                        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_16_9, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                                .view(holder.getView(R.id.item_film_detail_video_photo_iv))
                                .load(videoItem.imageUrl)
                                .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                                .placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default_error)
                                .showload();
                    }

                    private void onItemClick(View v) {
                        listener.onAllVideosClick();
                    }
                });
            } else {
                ((BaseQuickAdapter<PrevueVideoBean.VideoItem, BaseViewHolder>) recyclerView.getAdapter())
                        .setNewData(videoInfoListBean.getVideoList());
            }
        }
    }

    //click--------------------------------------------------------------------------------------------------

    private void onAllVideosClick(View v) {
        listener.onAllVideosClick();
    }

    //listener--------------------------------------------------------------------------------------------------

    public interface VideoSectionListener {
        void onAllVideosClick();
    }

}
