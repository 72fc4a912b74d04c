/*
 * Binds an article's photo set as one list row: a header with the total photo count above a
 * horizontal strip of thumbnails. Each bind builds a new ImagesAdapter over the bean's image list,
 * which shows at most ten thumbnails plus an eleventh show-all cell carrying the total count. Taps
 * on any cell pass through onItemClick to the OnImageClickListener given to the binder's
 * constructor. The activity captured when a holder is created is shared with binding and with the
 * inner adapter, so binding relies on this binder having created a holder first.
 */
package com.torlatro.fffccc.information.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.information.bean.ArticleDetailPhotoShowBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.recyclerview.decoration.LinearOffsetsItemDecoration;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Item 的实现
 */
public class ArticleImagesBinder extends ItemViewBinder<ArticleDetailPhotoShowBean, CommonViewHolder> {
    /**
     * Taken from the parent's context by a cast, so the list must sit inside an MBaseActivity.
     */
    private MBaseActivity activity;
    private OnImageClickListener listener;

    public ArticleImagesBinder(OnImageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        activity = (MBaseActivity) parent.getContext();
        View view = LayoutInflater.from(activity).inflate(R.layout.recycler_item_article_imgs, null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return CommonViewHolder.get(activity, parent, R.layout.recycler_item_article_imgs);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ArticleDetailPhotoShowBean bean) {
        // Counts the whole list, not the capped number of cells; bean.images must be non-null here
        // and in the adapter.
        holder.setText(R.id.tvCount, String.format("图集 共%d张", bean.images.size()));
        RecyclerView recyclerView = holder.getView(R.id.imgsRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Recycled holders bring back the same inner RecyclerView, so the tag marks that the
        // spacing decoration is already attached; adding it on every bind would stack the 5dp
        // offsets.
        if (recyclerView.getTag(R.id.imgsRecyclerView) == null) {
            LinearOffsetsItemDecoration itemDecoration = new LinearOffsetsItemDecoration(LinearLayoutManager.HORIZONTAL);
            itemDecoration.setItemOffsets(MScreenUtils.dp2px(5));
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setTag(R.id.imgsRecyclerView, itemDecoration);
        }
        recyclerView.setAdapter(new ImagesAdapter(activity, bean.images, listener));
    }

    /**
     * 图片的适配器类
     */
    public static class ImagesAdapter extends RecyclerView.Adapter {
        private MBaseActivity activity;
        private List<ArticleDetailPhotoShowBean.ImagesBean> imageUrls;
        private OnImageClickListener imageClickListener;

        public ImagesAdapter(MBaseActivity activity, List<ArticleDetailPhotoShowBean.ImagesBean> imageUrls, OnImageClickListener imageClickListener) {
            this.activity = activity;
            this.imageUrls = imageUrls;
            this.imageClickListener = imageClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageViewHolder(parent, viewType);
        }

        public ImageViewHolder createImageViewHolder(ViewGroup parent, int viewType) {
            View articleDetailImgView = LayoutInflater.from(activity).inflate(R.layout.recycler_item_article_imgs_item, parent, false);
            return new ImageViewHolder(articleDetailImgView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImageViewHolder((ImageViewHolder) holder, position);
        }

        /**
         * Position 10 exists only when there are more than ten images, and that cell shows the
         * overlay with the full count instead of a thumbnail. With 25 images, positions 0 to 9
         * load thumbnails and position 10 shows 25.
         */
        public void bindImageViewHolder(ImageViewHolder holder, final int position) {
            if (position == 10) {
                holder.showAllLayout.setVisibility(View.VISIBLE);
                holder.countView.setText("" + imageUrls.size());
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(view -> onItemClick(position, view));
            } else {
                // Hiding the overlay matters because a recycled holder may last have served as the
                // position 10 cell.
                holder.showAllLayout.setVisibility(View.GONE);
                if (position < imageUrls.size()) {
                    ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                            .view(holder.imageView)
                            .placeholder(R.drawable.img_default)
                            .error(R.drawable.img_default_error)
                            .load(imageUrls.get(position).getImg())
                            .showload();
                }
                // The tag lets onItemClick read the position back from the clicked view.
                holder.itemView.setTag(position);
                //设置监听器
                holder.itemView.setOnClickListener(view -> onItemClick(position, view));
            }
        }

        private void onItemClick(int position, View view) {
            // The tag holds the bound position, so index equals position except at the show-all
            // cell, which maps to 0: tapping position 3 reports (3, 3), tapping the show-all cell
            // reports (0, 10).
            int index = Integer.parseInt(String.valueOf(view.getTag()));
            if (index == 10) {
                index = 0;
            }
            imageClickListener.onImageClick(index, position);
        }

        @Override
        public int getItemCount() {
            // Caps the strip at eleven cells: 7 images give 7 cells, 10 give 10, and 25 give 11,
            // the last being the show-all cell.
            return imageUrls.size() > 10 ? 11 : imageUrls.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView countView;
            LinearLayout showAllLayout;

            public ImageViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.iv_article_imgs);
                countView = itemView.findViewById(R.id.tvCount_item);
                showAllLayout = itemView.findViewById(R.id.layout_article_imgs_showall);
            }
        }
    }

    /**
     * Receives the image index to open, 0 for the show-all cell, and the adapter position that was
     * tapped.
     */
    public interface OnImageClickListener {
        void onImageClick(int pos, int position);
    }
}
