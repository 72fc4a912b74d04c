/*
 * Shows upcoming movies in a RecyclerView, followed by one extra "view all" cell. getItemCount
 * reserves a slot past the list and getItemViewType marks that last slot as type 1. The view
 * holder inflates a different layout for it and skips view binding there. Binding then either
 * fills a movie row or wires the cell to onAllMoviesClick, and movie row clicks go to the listener
 * with the item and its position.
 */
package com.torlatro.fffccc.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.app.home.adapter.binder.HomeMoveIncomingBinder;
import com.torlatro.fffccc.home.bean.IncomingItem;

import java.util.List;

public class HomeMovieIncomingListAdapter extends RecyclerView.Adapter<HomeMovieIncomingListAdapter.HomeMovieIncomingListItemViewHolder> {

    private Context context;
    private List<IncomingItem> items;
    private HomeMoveIncomingBinder.OnMovieActionListener listener;

    public HomeMovieIncomingListAdapter(Context context, List<IncomingItem> items, HomeMoveIncomingBinder.OnMovieActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Example: 3 items give a count of 4, so positions 0 to 2 are type 0 and position 3 is type 1.
     * A non-null empty list yields only the type 1 cell.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一项为查看更多
        return position != getItemCount() - 1 ? 0 : 1;
    }

    @NonNull
    @Override
    public HomeMovieIncomingListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public HomeMovieIncomingListItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {


        return new HomeMovieIncomingListItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeMovieIncomingListItemViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    public void bindItemViewHolder(@NonNull HomeMovieIncomingListItemViewHolder holder, final int position) {
        // Type 0 positions map one-to-one onto items; the type 1 position is one past the list, so
        // items.get is never called for it.
        if (getItemViewType(position) == 0) {//已图片电影为主
            bindMovieItem(holder, position);
        } else {//显示“查看全部按钮 ” ">" 跳转到更多电影
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAllMoviesClick();
                    }
                }
            });
        }
    }

    private void bindMovieItem(@NonNull HomeMovieIncomingListItemViewHolder holder, final int position) {
        final IncomingItem item = items.get(position);
        loadPoster(holder, item);

        // With no screen feature, the tag means presale and appears only when isTicket is set.
        // Otherwise the tag always shows the feature text with its own background.
        if (TextUtils.isEmpty(item.screenFeature)) {
            holder.preSaleIndicator.setVisibility(item.isTicket ? View.VISIBLE : View.GONE);
            holder.preSaleIndicator.setText("预售");
            holder.preSaleIndicator.setBackgroundResource(R.drawable.shape_home_item_tab_yushou_bg);
        } else {
            holder.preSaleIndicator.setVisibility(View.VISIBLE);
            holder.preSaleIndicator.setText(item.screenFeature);
            holder.preSaleIndicator.setBackgroundResource(R.drawable.shape_screenfeature_solid);
        }

        // Joins at most the first two editions. Example: ["IMAX", "3D", "4DX"] builds " IMAX 3D",
        // which is trimmed to "IMAX 3D", while a null or empty array hides the tag.
        StringBuilder stringBuilder = new StringBuilder();
        if (item.editionIds != null && item.editionIds.length > 0) {
            int editionCount = 0;
            for (String edition : item.editionIds) {
                if (editionCount >= 2) {
                    break;
                }
                stringBuilder.append(" ");
                stringBuilder.append(edition);
                editionCount++;
            }
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            holder.imax3dIndicator.setVisibility(View.GONE);
        } else {
            holder.imax3dIndicator.setVisibility(View.VISIBLE);
            holder.imax3dIndicator.setText(stringBuilder.toString().trim());
        }

        // The want-to-see label stays hidden even though its text is filled.
        holder.wantToSee.setVisibility(View.GONE);
        holder.wantToSee.setText(item.wantedCount);
        holder.movieName.setText(item.title);
        holder.showDate.setText(item.releaseDate);

        // Without a listener, movie rows get no click handler at all.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Reports the position captured when the row was bound.
                listener.onItemClick(item, position);
                }
            });
        }
    }

    private void loadPoster(HomeMovieIncomingListItemViewHolder holder, IncomingItem item) {
        // Requests the poster at a 2:3 ratio, showing a placeholder while it loads and a separate
        // error image if loading fails.
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(holder.poster)
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(item.image)
                .showload();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        // The extra slot is the "view all" cell; a null list gives 0, so no cell is shown at all.
        return items.size() + 1;
    }


    public static class HomeMovieIncomingListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_soon_to_be_show_iv_poster)
        ImageView poster;
        @BindView(R.id.item_soon_to_be_show_list_yushou_tv)
        TextView preSaleIndicator;
        @BindView(R.id.item_soon_to_be_show_list_imax_tv)
        TextView imax3dIndicator;
        @BindView(R.id.item_soon_to_be_show_tv_want_to_see)
        TextView wantToSee;
        @BindView(R.id.item_soon_to_be_show_tv_video_name)
        TextView movieName;
        @BindView(R.id.item_soon_to_be_show_tv_show_date_info)
        TextView showDate;

        public HomeMovieIncomingListItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ButterKnife runs only for movie rows, so in a "view all" holder these fields stay
            // null and bindItemViewHolder never reads them there.
            super(LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.item_soon_to_be_show_list : R.layout.item_soon_to_be_show_list_more, parent, false));
            if (viewType == 0) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
