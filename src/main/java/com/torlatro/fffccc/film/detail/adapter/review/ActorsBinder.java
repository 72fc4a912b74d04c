/*
 * Binds the actor section of a multi-type list: a section title, an optional "all" count, and a
 * horizontal RecyclerView of actor cards. onCreateViewHolder stores the parent's Context, which
 * onBindViewHolder later needs to format the count text, so a bind relies on an earlier create by
 * the same binder. Taps leave through Listener: the whole item reports onAllActorsClick when the
 * count is shown, and each card reports its actor id as a string. The nested adapter is created
 * once per RecyclerView and afterwards only given new data.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.film.detail.bean.ActorsListBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import me.drakeet.multitype.ItemViewBinder;

public class ActorsBinder extends ItemViewBinder<ActorsListBean, CommonViewHolder> {
    /**
     * Receives every tap from this section, both the "all" tap and each card tap.
     */
    private Listener listener;
    /**
     * Set each time a view holder is created, and read when the count text is formatted.
     */
    private Context context;

    public interface Listener {

        void onAllActorsClick();

        void onActorClick(String id);
    }

    public ActorsBinder(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_actor);
    }

    @Override
    protected void onBindViewHolder(@NonNull final CommonViewHolder holder, @NonNull ActorsListBean item) {
        holder.setText(R.id.layout_film_detail_title_tv, R.string.film_detail_title_actor);

        // The count only appears above 11 workers. With 12, the text is the format string filled
        // with "12" and the whole item becomes clickable. With 11 or fewer, the text view is made
        // invisible but keeps its space.
        if (item.getWorkerCount() > 11) {
            holder.setText(R.id.layout_film_detail_all_tv, String.format(context.getResources().getString(R.string.film_detail_title_all_num), String.valueOf(item.getWorkerCount())));
            holder.itemView.setOnClickListener(this::onAllClick);
        } else {
            holder.setInvisible(R.id.layout_film_detail_all_tv);
        }

        RecyclerView recyclerView = holder.getView(R.id.item_film_detail_actor_recycler_view);
        // An empty or missing actor list hides the nested list entirely.
        if (CollectionUtils.isEmpty(item.getActorList())) {
            recyclerView.setVisibility(View.GONE);
        } else {
            // The adapter is built only on the first bind of this RecyclerView; later binds hand
            // it the current list.
            recyclerView.setVisibility(View.VISIBLE);
            if (recyclerView.getAdapter() == null) {
                recyclerView.setAdapter(new BaseQuickAdapter<ActorsListBean.ActorsBean, BaseViewHolder>(R.layout.recycle_film_detail_actor, item.getActorList()) {

                    @Override
                    protected void convert(BaseViewHolder helper, ActorsListBean.ActorsBean item) {
                        // Each card's tap sends that card's actor id, converted with
                        // String.valueOf, to the binder's listener.
                        helper.itemView.setOnClickListener(view -> onActorClick(item, view));

                        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                                .view(helper.getView(R.id.item_film_detail_actor_photo_iv))
                                .load(item.getAvatarUrl())
                                .override(MScreenUtils.dp2px(100), MScreenUtils.dp2px(150))
                                .roundedCorners(8, 0, RoundedCornersTransformation.CornerType.ALL)
                                .placeholder(R.drawable.img_default)
                                .error(R.drawable.img_default_error)
                                .showload();

                        // The name falls back to the English name when the Chinese name is null or
                        // empty.
                        if (!TextUtils.isEmpty(item.getNameCN())) {
                            helper.setText(R.id.item_film_detail_actor_name_tv, item.getNameCN());
                        } else {
                            helper.setText(R.id.item_film_detail_actor_name_tv, item.getNameEN());
                        }
                        // An empty character or the literal "导演" is shown unchanged; any other
                        // role gets the "饰 " prefix, so "X" displays as "饰 X".
                        if (TextUtils.isEmpty(item.getCharacter()) || "导演".equals(item.getCharacter())) {
                            helper.setText(R.id.item_film_detail_actor_role_tv, item.getCharacter());
                        } else {
                            helper.setText(R.id.item_film_detail_actor_role_tv, "饰 " + item.getCharacter());
                        }
                    }

                    private void onActorClick(ActorsListBean.ActorsBean actor, View view) {
                        listener.onActorClick(String.valueOf(actor.getActorId()));
                    }
                });
            } else {
                ((BaseQuickAdapter<ActorsListBean.ActorsBean, BaseViewHolder>) recyclerView.getAdapter()).setNewData(item.getActorList());
            }
        }
    }

    private void onAllClick(View v) {
        listener.onAllActorsClick();
    }
}
