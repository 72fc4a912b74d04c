/*
 * Binds the user's want-to-see or seen films into a RecyclerView, one inflated row per MovieBean.
 * filmType is fixed in the constructor. It decides whether the count line shows the want-to-see
 * count or the score, and it is also passed as a string to the action callback. Clicks go to a
 * listener set later and are dropped while none is set.
 */
package com.torlatro.fffccc.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.mine.bean.WantHadSeeFilmBean;

import java.util.List;

/**
 * 我想看 / 我看过 的影片列表。filmType 0 想看，1 看过。
 */
public class WantHadSeeAdapter extends RecyclerView.Adapter<WantHadSeeAdapter.FilmHolder> {

    /**
     * Callbacks for a row's two tap targets. The action callback receives the movie id as a
     * string, while a row tap passes it as a long.
     */
    public interface WantHadSeeItemListener {
        /**
         * 写影评（type 为列表类型）
         */
        void onDetailAction(String movieId, String type);

        /**
         * 点击影片
         */
        void onMovieSelected(long movieId);
    }

    /**
     * Held as given. A null list makes getItemCount return 0.
     */
    private final List<WantHadSeeFilmBean.MovieBean> films;
    private final int filmType;
    /**
     * Read when a click happens, so a listener set after binding still receives clicks.
     */
    private WantHadSeeItemListener clickListener;

    public WantHadSeeAdapter(List<WantHadSeeFilmBean.MovieBean> films, int filmType) {
        this.films = films;
        this.filmType = filmType;
    }

    public void setClickListener(WantHadSeeItemListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public FilmHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_want_had_see_film, parent, false);
        return new FilmHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilmHolder holder, int position) {
        // movie is final so both listeners capture this row's data. The listeners are replaced on
        // every bind, so a recycled holder never keeps an earlier movie.
        final WantHadSeeFilmBean.MovieBean movie = films.get(position);
        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .placeholder(R.drawable.img_default).error(R.drawable.img_default)
                .view(holder.cover).load(movie.coverUrl).showload();
        holder.name.setText(TextUtils.isEmpty(movie.movieName) ? "" : movie.movieName);
        // 想看列表显示想看人数，看过列表显示评分
        String count;
        // Any filmType other than 0 takes the score branch. wantSeeCount "120" gives "120人想看" and
        // score "8.5" gives "评分 8.5". An empty value leaves the line blank.
        if (filmType == 0) {
            count = TextUtils.isEmpty(movie.wantSeeCount) ? "" : movie.wantSeeCount + "人想看";
        } else {
            count = TextUtils.isEmpty(movie.score) ? "" : "评分 " + movie.score;
        }
        holder.count.setText(count);
        holder.staff.setText(TextUtils.isEmpty(movie.staff) ? "" : movie.staff);
        holder.release.setText(TextUtils.isEmpty(movie.releaseInfo) ? "" : movie.releaseInfo);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // Sends the id and filmType as strings, so filmType 1 arrives as "1".
                    clickListener.onDetailAction(String.valueOf(movie.movieId), String.valueOf(filmType));
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMovieSelected(movie.movieId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return films == null ? 0 : films.size();
    }

    /**
     * Looks up the row's views once per inflated row and reuses them on every bind.
     */
    static class FilmHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView name;
        TextView count;
        TextView staff;
        TextView release;
        TextView action;

        FilmHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_want_had_see_cover);
            name = itemView.findViewById(R.id.tv_want_had_see_name);
            count = itemView.findViewById(R.id.tv_want_had_see_count);
            staff = itemView.findViewById(R.id.tv_want_had_see_staff);
            release = itemView.findViewById(R.id.tv_want_had_see_release);
            action = itemView.findViewById(R.id.tv_want_had_see_action);
        }
    }
}
