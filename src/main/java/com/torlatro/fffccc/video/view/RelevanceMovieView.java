/*
 * Card view that inflates its layout into itself and routes clicks by the clicked view's id: the
 * play text opens the trailer list, the sale text opens showtimes, and the root opens film
 * details, each for movieId and movieName.
 */
package com.torlatro.fffccc.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.JumpHelper;

/**
 * 视频关联的影片卡片：海报、片名、类型、上映时间，可看预告片、可购票
 */
public class RelevanceMovieView extends FrameLayout {

    ImageView mCoverIv;
    TextView mNameTv;
    TextView mCanPlayTv;
    TextView mTypeTv;
    TextView mTimeTv;
    TextView mSaleTv;

    private long movieId;
    private String movieName;

    public RelevanceMovieView(Context context) {
        this(context, null);
    }

    public RelevanceMovieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelevanceMovieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_player_article_relevance_movie, this);
        // ButterKnife binds the view fields from the inflated layout, so inflate must come first.
        ButterKnife.bind(this);
    }

    public void onClick(View view) {
        // Without a positive movieId no target screen is opened.
        if (movieId <= 0) {
            return;
        }
        int id = view.getId();
        if (id == R.id.layout_player_article_relevance_play_tv) {
            JumpHelper.startPrevueVideoListActivity(getContext(), movieId, movieName, "");
        } else if (id == R.id.layout_player_article_relevance_sale_tv) {
            // The showtime and detail screens take the id as a String, while the trailer list
            // takes a long.
            JumpHelper.startMovieShowtimeActivity(getContext(), String.valueOf(movieId), movieName, "", 0, "");
        } else if (id == R.id.layout_player_article_movie_root_rl) {
            JumpHelper.startFilmDetailActivity(getContext(), String.valueOf(movieId), "");
        }
    }
}
