/*
 * Binds the film-detail review section: a titled block with a write-review link, an optional more
 * link, and a nested RecyclerView of comments driven by a ReviewAdapter. The section is shown only
 * when the bean's commentList has entries; otherwise the row is collapsed to zero height.
 * onCreateViewHolder stores the parent Context that onBindViewHolder later hands to the
 * ReviewAdapter, so binding relies on creation having run first. All clicks, including those
 * inside the nested list, go to one CommentSectionListener.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.film.detail.adapter.ReviewAdapter;
import com.torlatro.fffccc.film.detail.bean.CommentListBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 影评、添加评论binder
 */
public class CommentSectionBinder extends ItemViewBinder<CommentListBean, CommonViewHolder> {
    /**
     * Serves this binder's own clicks and, through the interface it extends, the nested
     * ReviewAdapter's item actions.
     */
    private CommentSectionListener listener;
    /**
     * Set on each onCreateViewHolder call and read when the nested adapter is first built.
     */
    private Context context;

    public CommentSectionBinder(CommentSectionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CommonViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        context = parent.getContext();
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.item_film_detail_review);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull CommentListBean comment) {
        if (!CollectionUtils.isEmpty(comment.commentList)) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.setText(R.id.layout_film_detail_title_tv, StringUtil.getString(comment.filmCommentTitle));
            holder.setText(R.id.layout_film_detail_write_tv, StringUtil.getString(comment.filmReviewTips));
            // The more link is shown and wired only when the bean reports hasMore; otherwise it is
            // removed from layout with GONE.
            if (comment.hasMore) {
                holder.setVisible(R.id.item_film_detail_review_more_tv);
                holder.setOnClickListener(R.id.item_film_detail_review_more_tv, view -> onMoreClick(view));
            } else {
                holder.setGone(R.id.item_film_detail_review_more_tv);
            }
            holder.setOnClickListener(R.id.layout_film_detail_write_tv, view -> onWriteClick(view));

            RecyclerView recyclerView = holder.getView(R.id.item_film_detail_review_recycle_view);
            if (CollectionUtils.isEmpty(comment.commentList)) {
                recyclerView.setVisibility(View.GONE);
            } else {
                // A new ReviewAdapter is built only the first time this holder's RecyclerView is
                // bound; a recycled holder keeps its adapter, which gets the new list followed by
                // a full refresh.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    ReviewAdapter reviewAdapter = new ReviewAdapter(context, comment.commentList, listener);
                    recyclerView.setAdapter(reviewAdapter);
                } else {
                    ReviewAdapter reviewAdapter = (ReviewAdapter) recyclerView.getAdapter();
                    reviewAdapter.setNewData(comment.commentList);
                    reviewAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Setting height 0 as well as GONE keeps the empty section from taking space in the
            // outer list.
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setVisibility(View.GONE);
        }
    }

    //click--------------------------------------------------------------------------------------------------

    private void onMoreClick(View v) {
        listener.onMoreReviewClick();
    }

    private void onWriteClick(View v) {
        listener.onWriteReviewClick();
    }

    //listener--------------------------------------------------------------------------------------------------

    public interface CommentSectionListener extends ReviewAdapter.OnReviewActionListener {
        /**
         * Fired from the write-review text, which is wired on every bind of a non-empty section.
         */
        void onWriteReviewClick();

        /**
         * Fired from the more link, which is only clickable when hasMore is true.
         */
        void onMoreReviewClick();
    }

}
