/*
 * Renders the actor section of the search results as one row of a multi-type list. The multitype
 * adapter first calls onCreateViewHolder, which inflates the search-list layout through
 * CommonViewHolder. It then calls onBindViewHolder, which casts the item to SearchAllActorBean and
 * fills the row in bindView. The divider choice and the listener are fixed in the constructor and
 * apply to every row this binder binds. bindView sets the divider, title and "more" button, hands
 * the actor list to a nested SearchActorAdapter, and collapses the whole row to zero height when
 * there are no actors.
 */
package com.torlatro.fffccc.home.search.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.home.search.adapter.SearchActorAdapter;
import com.torlatro.fffccc.home.search.bean.SearchActorBean;
import com.torlatro.fffccc.home.search.bean.SearchAllActorBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 搜索结果_影人
 */

public class ActorSectionBinder extends ItemViewBinder {

    /**
     * 影人列表的回调，另加"更多"按钮的点击
     */
    public interface ActorSectionListener extends SearchActorAdapter.OnActorClickListener {
        /**
         * 更多按钮点击的回调
         */
        void onMoreActorsClick();
    }

    //是否隐藏分割线
    private boolean hideDivider;

    /**
     * May be null. bindView passes it unchanged to SearchActorAdapter for single-actor clicks, and
     * the more-button click checks it before calling.
     */
    private ActorSectionListener listener;

    @Override
    protected void onBindViewHolder(@android.support.annotation.NonNull RecyclerView.ViewHolder viewHolder, @android.support.annotation.NonNull Object o) {
        // Both casts assume this binder is registered only for SearchAllActorBean items and
        // receives holders from createViewHolder; any other item type fails here with
        // ClassCastException.
        this.bindView((CommonViewHolder) viewHolder, (SearchAllActorBean) o);
    }

    @android.support.annotation.NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.NonNull ViewGroup parent) {
        return this.createViewHolder(inflater, parent);
    }

    public ActorSectionBinder(ActorSectionListener listener, boolean hideDivider) {
        this.hideDivider = hideDivider;
        this.listener = listener;
    }

    @android.support.annotation.NonNull
    protected CommonViewHolder createViewHolder(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.NonNull ViewGroup parent) {
        // Inflates the same layout the cinema and film binders use, so the view ids looked up in
        // bindView are the same in all three.
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_home_search_list_layout);
    }

    protected void bindView(@android.support.annotation.NonNull CommonViewHolder holder, @android.support.annotation.NonNull SearchAllActorBean bean) {
        //分割线
        View divider = holder.getView(R.id.v_home_search_divide);
        // hideDivider never changes after construction, so every actor row from this binder gets
        // the same divider state.
        if (hideDivider) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        //标题
        TextView titleText = holder.getView(R.id.tv_home_search_title_item);
        // TextUtils.isEmpty treats null and "" alike, so a missing title hides the view instead of
        // leaving a blank line.
        if (!TextUtils.isEmpty(bean.title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(bean.title);
        } else {
            titleText.setVisibility(View.GONE);
        }

        //更多按钮
        TextView moreText = holder.getView(R.id.tv_home_search_more_item);
        // totalShow is both the switch and the label for the more button; when it is empty the
        // button is gone, so the click handler set below cannot be tapped.
        if (!TextUtils.isEmpty(bean.totalShow)) {
            moreText.setVisibility(View.VISIBLE);
            moreText.setText(bean.totalShow);
        } else {
            moreText.setVisibility(View.GONE);
        }

        //列表
        RecyclerView listRecycler = holder.getView(R.id.rv_home_search_list_item);
        List<SearchActorBean> actorBeanList = bean.moviePersonList;
        if (CollectionUtils.isNotEmpty(actorBeanList)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Restores wrap-content height, because a recycled holder may have been collapsed to
            // height 0 by the else branch for an earlier item.
            holder.itemView.setLayoutParams(layoutParams);
            listRecycler.setVisibility(View.VISIBLE);
            // A new adapter is built on every bind, so the nested list always shows this bean's
            // actors; actor clicks reach the listener through OnActorClickListener, which
            // ActorSectionListener extends.
            listRecycler.setAdapter(new SearchActorAdapter(holder.getContext(), actorBeanList, listener));
        } else {
            listRecycler.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Height 0 with the view still VISIBLE collapses the row in place. For example, a bean
            // with an empty moviePersonList shows no divider, title or more button, yet the row
            // keeps its position in the outer adapter.
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }

        //事件
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.onMoreActorsClick();
                }
            }
        });

    }

}
