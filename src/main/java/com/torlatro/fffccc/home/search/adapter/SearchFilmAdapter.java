/*
 * Binds film search results into RecyclerView rows. bindFilm fills the poster, a play badge, a
 * score or want-to-see count, the highlighted name, English name, actors and release text, and a
 * ticket button whose look depends on ticketType. Three click targets report to one
 * OnFilmClickListener with a type code: the poster, the ticket button and the rest of the row. The
 * context kept by the constructor serves the string and colour lookups in bindFilm.
 */
package com.torlatro.fffccc.home.search.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.widget.KeyWordTextView;
import com.torlatro.fffccc.home.search.bean.SearchFilmBean;
import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

public class SearchFilmAdapter extends CommonRecyclerAdapter<SearchFilmBean> {

    private Context context;
    /**
     * Read when a view is tapped, not at bind time; null makes every click target do nothing.
     */
    private OnFilmClickListener listener;

    @Override
    public void onBindItemHolder(CommonViewHolder viewHolder, SearchFilmBean searchFilmBean, int position) {
        bindFilm(viewHolder, searchFilmBean, position);
    }

    public SearchFilmAdapter(Context context, List<SearchFilmBean> items, OnFilmClickListener listener) {
        super(context, items);
        this.context = context;
        this.listener = listener;
    }

    public void bindFilm(CommonViewHolder viewHolder, final SearchFilmBean film, int position) {
        ImageView ivPoster = (ImageView) viewHolder.getView(R.id.iv_search_all_film_poster_item);
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(ivPoster).placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error).load(film.coverUrl).showload();

        // Only the value 1 counts as having a video; it controls both the play badge here and the
        // type code sent by a poster tap.
        if (1 == film.hasVideo) {
            viewHolder.setVisibility(R.id.iv_search_all_film_poster_play_item, View.VISIBLE);
        } else {
            viewHolder.setVisibility(R.id.iv_search_all_film_poster_play_item, View.GONE);
        }

        TextView tvScore = (TextView) viewHolder.getView(R.id.tv_home_search_film_score_item);
        TextView tvScoreUnit = (TextView) viewHolder.getView(R.id.tv_home_search_film_score_unit_item);
        // A rating takes priority when present. Otherwise wantSeeCount is shown only if it parses
        // to a positive integer: with no rating, "120" shows 120 with the want-see label, while
        // "0" hides the score layout. A non-integer count makes Integer.parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(film.rating)) {
            tvScore.setText(film.rating);
            tvScoreUnit.setText(context.getString(R.string.score));
        } else if (!TextUtils.isEmpty(film.wantSeeCount) && Integer.parseInt(film.wantSeeCount) > 0)  {
            tvScore.setText(film.wantSeeCount);
            tvScoreUnit.setText(context.getString(R.string.much_want_see));
        } else {
            viewHolder.getView(R.id.layout_home_search_film_score_item).setVisibility(View.GONE);
        }

        // The four text fields below share one pattern: an empty value hides the view, otherwise
        // setText runs and a non-empty highlight list for that field goes to setKeyWordText. A
        // null highlightField skips highlighting for all four.
        KeyWordTextView tvName = (KeyWordTextView) viewHolder.getView(R.id.tv_search_all_film_name_item);
        if (!TextUtils.isEmpty(film.movieName)) {
            tvName.setText(film.movieName);
            if (film.highlightField != null) {
                List<String> list = film.highlightField.movieName;
                if (CollectionUtils.isNotEmpty(list)) {
                    tvName.setKeyWordText(list);
                }
            }
        } else {
            tvName.setVisibility(View.GONE);
        }

        KeyWordTextView tvNameEn = (KeyWordTextView) viewHolder.getView(R.id.tv_search_all_film_en_name_item);
        if (!TextUtils.isEmpty(film.movieNameEn)) {
            tvNameEn.setText(film.movieNameEn);
            if (film.highlightField != null) {
                List<String> list = film.highlightField.movieNameEn;
                if (CollectionUtils.isNotEmpty(list)) {
                    tvNameEn.setKeyWordText(list);
                }
            }
        } else {
            tvNameEn.setVisibility(View.GONE);
        }

        KeyWordTextView tvActor = (KeyWordTextView) viewHolder.getView(R.id.tv_search_all_film_actor_item);
        if (!TextUtils.isEmpty(film.actors)) {
            tvActor.setText(film.actors);
            if (film.highlightField != null) {
                List<String> list = film.highlightField.actors;
                if (CollectionUtils.isNotEmpty(list)) {
                    tvActor.setKeyWordText(list);
                }
            }
        } else {
            tvActor.setVisibility(View.GONE);
        }

        KeyWordTextView tvReleaseDate = (KeyWordTextView) viewHolder.getView(R.id.tv_home_search_film_release_date_item);
        if (!TextUtils.isEmpty(film.releaseDesc)) {
            tvReleaseDate.setText(film.releaseDesc);
            if (film.highlightField != null) {
                List<String> list = film.highlightField.releaseDesc;
                if (CollectionUtils.isNotEmpty(list)) {
                    tvReleaseDate.setKeyWordText(list);
                }
            }
        } else {
            tvReleaseDate.setVisibility(View.GONE);
        }

        TextView tvBuyTicket = (TextView) viewHolder.getView(R.id.tv_home_search_film_buy_ticket_item);
        // ticketType 1 gives the buy_ticket label on shape_buy_ticket, 2 gives the pre_ticket
        // label in white on shape_pre_ticket, and any other value hides the button.
        if (1 == film.ticketType) {
            tvBuyTicket.setText(context.getString(R.string.buy_ticket));
            tvBuyTicket.setTextColor(ContextCompat.getColor(context, R.color.color_404040));
            tvBuyTicket.setBackgroundResource(R.drawable.shape_buy_ticket);
        } else if (2 == film.ticketType) {
            tvBuyTicket.setText(context.getString(R.string.pre_ticket));
            tvBuyTicket.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvBuyTicket.setBackgroundResource(R.drawable.shape_pre_ticket);
        } else {
            tvBuyTicket.setVisibility(View.GONE);
        }

        // The poster, the ticket button and the row each hold their own listener. A tap on the
        // poster or the button is handled by that view, so the row's listener fires only for taps
        // elsewhere in the row.
        ivPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (1 == film.hasVideo) {
                        listener.onFilmClick(film, 1);
                    } else {
                        listener.onFilmClick(film, 0);
                    }
                }
            }
        });

        // Always sends type 2. The button is GONE for other ticket types, so this path is only
        // reachable when ticketType is 1 or 2.
        tvBuyTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilmClick(film, 2);
                }
            }
        });

        // Row taps report type 0, the same code a poster tap sends for a film without a video.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilmClick(film, 0);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.adapter_search_all_film_item;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position; getItemLayoutId returns one layout whatever type it is given.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Unlike the actor and cinema listeners, this one receives the whole bean rather than an id
     * string.
     */
    public interface OnFilmClickListener {
        // type 0:影片 1:播放视频 2:购票
        void onFilmClick(SearchFilmBean film, int type);
    }
}
