/*
 * Binds an actor's works into rows that show title, year and a 2:3 poster, with onBindItemHolder
 * casting each item and passing it to bindWork. Layout params are rebuilt on every bind. Only the
 * row at position 0 gets a 15 dp left margin, which gives the first item a leading gap.
 */
package com.torlatro.fffccc.film.detail.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.film.detail.bean.ActorDetailBean;
import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;

import java.util.List;

public class ActorWorksAdapter extends CommonRecyclerAdapter {
    public ActorWorksAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_filmmaker_details_works_list;
    }

    public void bindWork(final CommonViewHolder holder, final ActorDetailBean.Work data, int position) {
        // A new LayoutParams is built on each bind instead of editing the existing one, so any
        // params the item layout was inflated with are replaced.
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // only the first item gets a left margin
        if (0 == position) {
            lp.setMargins(MScreenUtils.dp2px(15), 0, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(lp);

        holder.setText(R.id.item_filmmaker_details_works_list_name_tv, data.movieName)
            .setText(R.id.item_filmmaker_details_works_list_date_tv, data.showYear);
        // Same poster request as the film list: 2:3 ratio, overridden to 100x150 dp, with default
        // and error drawables.
        ImageHelper.with(mContext, ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .override(MScreenUtils.dp2px(100), MScreenUtils.dp2px(150))
                .view(holder.getView(R.id.item_filmmaker_details_works_list_poster_iv))
                .placeholder(R.drawable.img_default)
                .error(R.drawable.img_default_error)
                .load(data.movieUrl)
                .showload();
    }

    @Override
    public void onBindItemHolder(CommonViewHolder holder, Object itemEntity, int position) {
        // Items must be ActorDetailBean.Work; any other type fails this cast.
        bindWork(holder, (ActorDetailBean.Work) itemEntity, position);
    }
}
