/*
 * Binds the film's plot summary, folding it to three lines with a tap-to-expand control, and adds
 * an optional easter-egg tip. The fold check runs in a posted Runnable, so the TextView has been
 * laid out and reports its real wrapped line count. needCheck is a binder-wide flag, so only the
 * first check ever run measures text. Later binds skip measuring and keep whatever max lines and
 * control visibility the view already has.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.film.detail.bean.FilmDetailBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.recyclerview.CommonViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class MovieActionBinder extends ItemViewBinder<FilmDetailBean.MovieInfo, CommonViewHolder> {
    private Listener listener;
    /**
     * Cleared by the first posted check, whichever branch it takes, and never set back to true by
     * this class.
     */
    private boolean needCheck = true;

    private MBaseActivity activity;
    public interface Listener {
    }

    public MovieActionBinder(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull final ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_brief);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull FilmDetailBean.MovieInfo item) {
        final TextView content = holder.getView(R.id.item_film_detail_brief_content_tv);

        holder.setOnClickListener(R.id.item_film_detail_brief_title_click_tv, v -> collapseText(content, holder, v));

        content.setText(item.plotSummary);

        // After layout, fold the summary to three lines if it is longer
        if (needCheck) {
            content.post(new Runnable() {
                @Override
                public void run() {
                    // Example: a summary that wraps to 5 lines shows the control and is cut to 3
                    // lines; a summary of 3 lines or fewer hides the control.
                    if (content.getLineCount() <= 3) {
                        holder.setGone(R.id.item_film_detail_brief_title_click_tv);
                        needCheck = false;
                    } else {
                        holder.setVisible(R.id.item_film_detail_brief_title_click_tv);
                        content.setMaxLines(3);
                        needCheck = false;
                    }
                }
            });
        }
        // Without a tip, both the icon and the text are removed from the layout.
        if (!TextUtils.isEmpty(item.eggTips)) {
            holder.setText(R.id.item_film_detail_brief_egg_tv, item.eggTips);
        } else {
            holder.setGone(R.id.item_film_detail_brief_egg_iv);
            holder.setGone(R.id.item_film_detail_brief_egg_tv);
        }

    }

    /**
     * Raises the limit to 30 lines and hides the control, so the summary can be opened only once
     * per view.
     */
    private static void collapseText(TextView v, CommonViewHolder holder, View click) {
        v.setMaxLines(30);
        holder.setGone(R.id.item_film_detail_brief_title_click_tv);
    }
}
