/*
 * Shows a film's cast and crew as a sectioned list. Header rows (view type 1) carry a group name,
 * and child rows (view type 2) carry one person. convert picks its branch from the row's view type
 * and fills either the header title or the person's photo, names and role. A tap on a person row
 * passes that person's id to the listener given at construction.
 */
package com.torlatro.fffccc.film.detail.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.app.film.adapter.PinnedSectionBaseAdapter;
import com.torlatro.fffccc.film.detail.bean.MovieStarsTotalBean;
import com.torlatro.fffccc.film.entitiy.PinnedHeaderEntity;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MovieStarAdapter extends PinnedSectionBaseAdapter<PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean>> {

    private OnPersonClickListener listener;

    public MovieStarAdapter(List<PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean>> data,
                            OnPersonClickListener listener) {
        super(data);
        this.listener = listener;
    }

    @Override
    protected void setupSections() {
        // Type 1 is the section header and type 2 the person row; convert switches on these same
        // numbers, so they must stay in step.
        addItemType(1, R.layout.item_movie_star_group);
        addItemType(2, R.layout.item_movie_star_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinnedHeaderEntity<MovieStarsTotalBean.TypesBean.PersonsBean> item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.item_movie_star_title, item.getPinnedHeaderName());
                break;
            case 2:
                final MovieStarsTotalBean.TypesBean.PersonsBean data = item.getData();
                // The listener is set again on every bind, replacing the one from the row's
                // previous item, so a recycled row reports the person it now shows.
                helper.itemView.setOnClickListener(view -> notifyPersonClick(data, view));
                ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                        .placeholder(R.drawable.img_default)
                        .error(R.drawable.img_default_error)
                        .view(helper.getView(R.id.item_movie_star_content_photo_iv))
                        .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                        .load(data.getImage())
                        .showload();
                // The second argument of setGone is the visible flag here: each text view shows
                // only when its value is non-null and non-empty.
                helper.setGone(R.id.item_movie_star_content_name_tv, !TextUtils.isEmpty(data.getName()));
                helper.setGone(R.id.item_movie_star_content_name_en_tv, !TextUtils.isEmpty(data.getNameEn()));
                helper.setGone(R.id.item_movie_star_content_role_tv, !TextUtils.isEmpty(data.getPersonate()));
                helper.setText(R.id.item_movie_star_content_name_tv, data.getName());
                helper.setText(R.id.item_movie_star_content_name_en_tv, data.getNameEn());
                // The role text is written only when a role exists, with a fixed prefix. When the
                // role is empty the view was already hidden above, so stale text there is not
                // seen.
                if (!TextUtils.isEmpty(data.getPersonate())) {
                    helper.setText(R.id.item_movie_star_content_role_tv, "饰 " + data.getPersonate());
                }
                break;
        }
    }

    private void notifyPersonClick(MovieStarsTotalBean.TypesBean.PersonsBean data, View view) {
        // listener is used without a null check, so the adapter must be given a non-null listener
        // before any row can be tapped.
        listener.onPersonClick(data.getPersonId());
    }

    public interface OnPersonClickListener {
        void onPersonClick(int person);
    }
}
