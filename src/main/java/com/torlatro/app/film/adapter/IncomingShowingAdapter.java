/*
 * Binds a sectioned list of upcoming movies, in which header rows carry a date and movie rows
 * carry an IncomingMovieBean. setupSections maps view type 1 to the header layout and type 2 to
 * the movie layout, and convert switches on the holder's view type. Each movie bind stores the
 * bean in mIncomingMovie, fills the cover, want count, credits and feature, and styles the action
 * button. Pre-sale movies get the pre-ticket look, and other movies get status 1 or 2 from
 * updateWantSeeStatus, checked against the id list passed in through setWantSeeIds.
 */
package com.torlatro.app.film.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.data.CinemaUtils;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.film.bean.IncomingMoviesBean;
import com.torlatro.fffccc.film.entitiy.PinnedHeaderEntity;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

public class IncomingShowingAdapter extends PinnedSectionBaseAdapter<PinnedHeaderEntity<IncomingMoviesBean.IncomingMovieBean>> {

    /**
     * Stays null until setWantSeeIds is called; while null or empty, every movie counts as
     * not wanted.
     */
    private List<Long> wantSeeMovieIds;

    /**
     * Holds the movie currently being bound; convert sets it before updateWantSeeStatus reads it,
     * so that method is only meaningful during a type 2 bind.
     */
    private IncomingMoviesBean.IncomingMovieBean mIncomingMovie;
    private int coverWidth = MScreenUtils.dp2px(74);
    private int coverHeight = MScreenUtils.dp2px(110);

    private int textSize = MScreenUtils.sp2px(15);

    /**
     * These spans are single instances shared by every row's builder.
     */
    private ForegroundColorSpan yellowColorSpan = new ForegroundColorSpan(Color.parseColor("#ffbb11"));
    private ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));

    private final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    private AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize);

    public IncomingShowingAdapter(List<PinnedHeaderEntity<IncomingMoviesBean.IncomingMovieBean>> data) {
        super(data);
    }

    @Override
    protected void setupSections() {
        // Rows are laid out by these ids, 1 for date headers and 2 for movies, and convert
        // switches on the same numbers.
        addItemType(1, R.layout.item_pinned_header);
        addItemType(2, R.layout.item_incoming_showing);
    }

    @Override
    protected void convert(final BaseViewHolder helper, PinnedHeaderEntity<IncomingMoviesBean.IncomingMovieBean> item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.item_pinned_header_date_tv, CinemaUtils.formatRelativeDate(item.getPinnedHeaderName()));
                break;
            case 2:
                mIncomingMovie = item.getData();
                ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                        .view(helper.getView(R.id.adapter_incoming_showing_cover_iv))
                        .load(mIncomingMovie.getCoverUrl())
                        .placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default_error)
                        .override(coverWidth, coverHeight)
                        .showload();
                // The count is turned into a string, so 0 becomes "0" and gets the gray span while
                // any other value gets yellow. For 1234 the text is "1234 人想看" and the spans cover
                // indexes 0 to 4, the digits only.
                String wantedCount = String.valueOf(mIncomingMovie.getWantedCount());

                SpannableStringBuilder builder = new SpannableStringBuilder();

                //想看
                builder.append(wantedCount);
                builder.append(" 人想看");

                if (TextUtils.equals(wantedCount, "0")) {
                    builder.setSpan(grayColorSpan, 0, wantedCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    builder.setSpan(yellowColorSpan, 0, wantedCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                builder.setSpan(sizeSpan, 0, wantedCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                builder.setSpan(boldSpan, 0, wantedCount.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The styled count is set on a view that this bind leaves invisible.
                helper.setVisible(R.id.adapter_incoming_showing_movie_want_see_tv, false);
                helper.setText(R.id.adapter_incoming_showing_movie_want_see_tv, builder);

                helper.setText(R.id.adapter_incoming_showing_movie_name_tv, mIncomingMovie.getNameCN());
                //导演
                if (TextUtils.isEmpty(mIncomingMovie.getDirectorShow())) {
                    helper.setVisible(R.id.adapter_incoming_showing_movie_the_lead_tv, false);
                } else {
                    helper.setVisible(R.id.adapter_incoming_showing_movie_the_lead_tv, true);
                }
                //参演
                if (TextUtils.isEmpty(mIncomingMovie.getActorShow())) {
                    helper.setVisible(R.id.adapter_incoming_showing_movie_actor_tv, false);
                } else {
                    helper.setVisible(R.id.adapter_incoming_showing_movie_actor_tv, true);
                }

                helper.setText(R.id.adapter_incoming_showing_movie_the_lead_tv, mContext.getString(R.string.film_showing_director, mIncomingMovie.getDirector()));
                helper.setText(R.id.adapter_incoming_showing_movie_actor_tv, mContext.getString(R.string.film_showing_actor, mIncomingMovie.getActors()));

                TextView preTicketBtn = (TextView) helper.getView(R.id.adapter_incoming_showing_movie_buy_ticket_tv);
                // Pre-sale takes priority: updateWantSeeStatus runs only when isTicket is false,
                // so a pre-sale bean keeps whatever status it already had.
                if (mIncomingMovie.isTicket()) {
                    preTicketBtn.setText(mContext.getString(R.string.pre_ticket));
                    preTicketBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                    preTicketBtn.setBackgroundResource(R.drawable.shape_pre_ticket);
                } else {
                    // This writes the status into the bean itself, and the button then reads it
                    // back: status 1 shows want_see in white on a filled background, and status 2
                    // shows i_want_see in gray with an outlined background.
                    updateWantSeeStatus();
                    if (mIncomingMovie.getWantSeeStatus() == 1) {
                        preTicketBtn.setText(mContext.getString(R.string.want_see));
                        preTicketBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                        preTicketBtn.setBackgroundResource(R.drawable.mine_bg_ff5040_conner);
                    } else if (mIncomingMovie.getWantSeeStatus() == 2) {
                        preTicketBtn.setText(mContext.getString(R.string.i_want_see));
                        preTicketBtn.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
                        preTicketBtn.setBackgroundResource(R.drawable.bg_stroke_bbbbbb_conner);
                    }
                }

                if (TextUtils.isEmpty(mIncomingMovie.getScreenFeature())) {
                    // setGone removes the feature view from the layout when it is empty, instead
                    // of leaving a blank gap.
                    helper.setGone(R.id.adapter_hot_showing_movie_feature_tv, false);
                } else {
                    helper.setGone(R.id.adapter_hot_showing_movie_feature_tv, true);
                    helper.setText(R.id.adapter_hot_showing_movie_feature_tv, mIncomingMovie.getScreenFeature());
                }
                helper.setVisible(R.id.adapter_incoming_showing_play_iv, mIncomingMovie.isVideo());
                // Taps on the button, the cover and the middle block go to the item-child click
                // listener.
                helper.addOnClickListener(R.id.adapter_incoming_showing_movie_buy_ticket_tv);
                helper.addOnClickListener(R.id.adapter_incoming_showing_cover_iv);
                helper.addOnClickListener(R.id.adapter_incoming_showing_middle_ll);
                break;
        }
    }


    // Status 2 when the movie is in the want-see list, otherwise 1
    private void updateWantSeeStatus() {
        // A null or empty list gives status 1 for every movie. The cast matters because the list
        // holds Long values and Long.equals only matches another Long, so an id boxed as a
        // different integer type would never be found; movie 42 is looked up as 42L.
        if (CollectionUtils.isEmpty(wantSeeMovieIds) || !wantSeeMovieIds.contains((long) mIncomingMovie.getMovieId())) {
            mIncomingMovie.setWantSeeStatus(1);
        } else {
            mIncomingMovie.setWantSeeStatus(2);
        }
    }

    /**
     * The list is stored by reference and nothing is re-bound here, so only rows bound after this
     * call reflect it.
     */
    public void setWantSeeIds(List<Long> wantSeeMovieIds) {
        this.wantSeeMovieIds = wantSeeMovieIds;
    }
}
