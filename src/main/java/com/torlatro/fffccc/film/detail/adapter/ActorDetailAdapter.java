/*
 * Fills the rows of an actor's film list with name, optional rating, genre, role, price and
 * poster. Each row has two click paths, one to the showtime screen and one to the film detail
 * screen. The context must be an ActorDetailActivity, which is kept to launch those screens and to
 * build the page data sent with each jump. onBindItemHolder casts each item to
 * ActorDetailBean.MovieDetail and passes it to bindMovie.
 */
package com.torlatro.fffccc.film.detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.film.detail.activity.ActorDetailActivity;
import com.torlatro.fffccc.film.detail.bean.ActorDetailBean;
import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

public class ActorDetailAdapter extends CommonRecyclerAdapter{

    private ActorDetailActivity activity;

    public ActorDetailAdapter(Context context, List datas) {
        super(context, datas);
        // The cast throws ClassCastException for any other context, so this adapter can only be
        // built from an ActorDetailActivity.
        activity = (ActorDetailActivity) context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_filmmaker_details_hot_show_list;
    }

    public void bindMovie(final CommonViewHolder holder, final ActorDetailBean.MovieDetail movie, int position) {
        holder.setText(R.id.activity_filmmaker_details_hot_show_name_tv, movie.nameCN);

        // A null or empty rating hides the view instead of leaving it blank. The else branch is
        // needed because a recycled row could otherwise still show the previous film's rating.
        if (!TextUtils.isEmpty(movie.piaoShenRating)) {
            holder.setVisible(R.id.activity_filmmaker_details_hot_show_score_value_tv);
            holder.setText(R.id.activity_filmmaker_details_hot_show_score_value_tv, movie.piaoShenRating);
        } else {
            holder.setGone(R.id.activity_filmmaker_details_hot_show_score_value_tv);
        }

        holder.setText(R.id.activity_filmmaker_details_hot_show_type_tv, movie.typeList);
        holder.setText(R.id.activity_filmmaker_details_hot_show_role_name_tv, movie.character);
        holder.setText(R.id.activity_filmmaker_details_hot_show_price_tv, movie.salesPrice);

        // Requests a 2:3 poster sized to 100x150 dp, showing img_default while loading and
        // img_default_error if loading fails.
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .override(MScreenUtils.dp2px(100), MScreenUtils.dp2px(150))
                .view(holder.getView(R.id.activity_filmmaker_details_hot_show_poster_iv))
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(movie.imgUrl)
                .showload();

        holder.getView(R.id.activity_filmmaker_details_hot_show_ticket_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenation turns the numeric movieId into a String. The page bean is built
                // fresh on each tap and passed in its toString form.
                JumpHelper.startMovieShowtimeActivity(activity, "" + movie.movieId, movie.nameCN, null, 0,
                        activity.buildDefaultPageBean().toString());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same id conversion and page data as the ticket button, but the whole row opens
                // the film detail screen.
                JumpHelper.startFilmDetailActivity(activity, "" + movie.movieId, activity.buildDefaultPageBean().toString());
            }
        });
    }

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object itemEntity, int position) {
        // Every list item must be a MovieDetail; any other type fails this cast.
        bindMovie(holder, (ActorDetailBean.MovieDetail) itemEntity, position);
    }
}
