/*
 * Binds the photo section: a title, an optional "all" count, and a horizontal RecyclerView of
 * square thumbnails. onCreateViewHolder saves the parent Context that the count formatting in
 * onBindViewHolder needs. The nested adapter is created on the first bind of each RecyclerView and
 * is only given new data afterwards. Its item-click listener, attached when the adapter is
 * created, reports the adapter's current list and the tapped position through
 * Listener.onPhotoClick.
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
import com.torlatro.fffccc.film.bean.PhotoBean;
import com.torlatro.fffccc.film.detail.bean.PhotoListShowBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class PhotoBinder extends ItemViewBinder<PhotoListShowBean, CommonViewHolder> {
    private Listener listener;
    /**
     * Set when a view holder is created; read only to format the count text.
     */
    private Context context;

    public interface Listener {

        void onAllPhotosClick();

        void onPhotoClick(List<PhotoBean> photoList, int photoPosition);
    }

    public PhotoBinder(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_photo);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull PhotoListShowBean item) {
        holder.setText(R.id.layout_film_detail_title_tv, R.string.film_detail_title_photo);

        // The threshold is more than 10 photos. With 11, the item becomes clickable and the count
        // reads "11". With 10 or fewer, the count text is removed from the layout.
        if (item.getPhotoCount() > 10) {
            holder.itemView.setOnClickListener(this::onAllClick);
            holder.setText(R.id.layout_film_detail_all_tv, String.format(context.getResources().getString(R.string.film_detail_title_all_num), String.valueOf(item.getPhotoCount())));
        } else {
            holder.setGone(R.id.layout_film_detail_all_tv);
        }

        RecyclerView recyclerView = holder.getView(R.id.item_film_detail_photo_recycler_view);
        if (CollectionUtils.isEmpty(item.getPhotoList())) {
            recyclerView.setVisibility(View.GONE);
        } else {
            // Built only on the first bind; later binds hand it the current photo list.
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(new BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.recycle_film_detail_photo, item.getPhotoList()) {

                    @Override
                    protected void convert(BaseViewHolder helper, PhotoBean item) {
                        // Thumbnails request a 1:1 crop and are overridden to 120dp by 120dp.
                        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                                .view(helper.getView(R.id.item_film_detail_picture_photo_iv))
                                .load(item.getImage())
                                .override(MScreenUtils.dp2px(120), MScreenUtils.dp2px(120))
                                .placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default_error)
                                .showload();
                    }
                });
                ((BaseQuickAdapter) recyclerView.getAdapter()).setOnItemClickListener((BaseQuickAdapter.OnItemClickListener) this::onPhotoClick);
            } else {
                ((BaseQuickAdapter<PhotoBean, BaseViewHolder>) recyclerView.getAdapter()).setNewData(item.getPhotoList());
            }
        }
    }

    private void onAllClick(View v) {
        listener.onAllPhotosClick();
    }

    /**
     * Passes the adapter's data rather than the bind-time list, so the position indexes the list
     * that is on screen.
     */
    private void onPhotoClick(BaseQuickAdapter adapter, View view, int position) {
        listener.onPhotoClick(adapter.getData(), position);
    }
}
