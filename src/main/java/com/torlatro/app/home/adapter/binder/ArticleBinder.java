/*
 * Base binder for article cards in the feed. The constructor works out pixel sizes once from the
 * screen width, and the subclasses use them when they inflate and fill their own layouts. Each
 * subclass bind calls onBindViewHolder here first, which sets up visibility reporting. Positions
 * sent to the listener are adapter positions moved past the two header slots. Clicks go through
 * forwardClick, which does nothing when the listener is null.
 */
package com.torlatro.app.home.adapter.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.dravenix.base.widget.layout.VisibilityStateLayout;

import me.drakeet.multitype.ItemViewBinder;

public abstract class ArticleBinder extends ItemViewBinder<ArticleBean, CommonViewHolder> {
    /**
     * Field initializers run before the constructor body, so initSizes already sees 20 here.
     */
    private int paddingDp = 20;
    protected OnArticleActionListener listener;
    protected int contentWidth;
    protected int contentHeight;
    protected int cellWidth;
    protected int cellHeight;

    public ArticleBinder(Context context, OnArticleActionListener listener) {
        this.listener = listener;
        initSizes(context);
    }

    /**
     * Example, assuming a 1080px screen where dp2px(20) is 60 and dp2px(9) is 27: contentWidth
     * 1020, contentHeight 1020*9/16 = 573, cellWidth (1020-27)/3 = 331, cellHeight 331*86/115 =
     * 247, with integer division truncating each step.
     */
    private void initSizes(Context context) {
        int screenWidth = MScreenUtils.getScreenWidth();
        contentWidth = screenWidth - MScreenUtils.dp2px(paddingDp);
        contentHeight = contentWidth * 9 / 16;
        cellWidth = (contentWidth - MScreenUtils.dp2px(9)) / 3;
        cellHeight = cellWidth * 86 / 115;
    }

    @Override
    protected void onBindViewHolder(@NonNull CommonViewHolder holder, @NonNull ArticleBean item) {
        View itemRoot = holder.getView(R.id.item_root);
        // Reporting is wired only when the root is a VisibilityStateLayout and a listener exists,
        // so the callbacks below can call listener without a null check.
        if (itemRoot instanceof VisibilityStateLayout && listener != null) {
            OnVisibilityCallback.Tag tag = new OnVisibilityCallback.Tag();
            tag.data = item;
            tag.type = item.contentType;
            tag.position = getPosition(holder);
            ((VisibilityStateLayout) itemRoot).setOnVisibilityListener(new OnVisibilityCallback(tag) {
                @Override
                protected void onShow(Tag tag) {
                    listener.onVisibilityChanged(true, tag);
                }

                @Override
                protected void onHidden(Tag tag) {
                    listener.onVisibilityChanged(false, tag);
                }
            });
        }
    }

    /**
     * Adapter position 5 gives 3; an unbound holder's NO_POSITION of -1 gives -3.
     */
    protected int getPosition(CommonViewHolder holder) {
        return holder.getAdapterPosition() - 2;//头部固定占两个位置
    }

    protected void forwardClick(ArticleBean article, int position) {
        if (listener != null) {
            listener.onItemClick(article, position);
        }
    }

    /**
     * Returns false here, so a subclass keeps its divider visible unless it overrides this.
     */
    protected boolean isFullSpan(int position) {
        return false;
    }

    public interface OnArticleActionListener {
        void onItemClick(ArticleBean article, int position);

        void onVisibilityChanged(boolean visible, OnVisibilityCallback.Tag tag);

        void onItemAction(ArticleBean article, int position);

        void onItemExtraAction(ArticleBean article, int position);
    }
}
