/*
 * Drives autoplay in a vertical RecyclerView list. It tracks which item position is current, and
 * when scrolling stops it keeps that item if more than half of its player container is on screen,
 * or otherwise moves play to the first fully visible item. The handler only chooses items; it
 * reports each choice through ListPlayListener callbacks, which do the actual playing. attach must
 * be called first, since it registers the scroll listener, reads the screen height and measures
 * the list's top edge. Work that needs a finished layout is posted to the RecyclerView so it runs
 * after pending layout and scrolling.
 */
package com.torlatro.fffccc.video.player;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.torlatro.fffccc.video.adapter.binder.ListVideoItemBinder;
import com.dravenix.base.utils.MScreenUtils;

import me.drakeet.multitype.Items;

/**
 * 列表播放视频处理
 */
public class ListPlayHandler {
    private RecyclerView recyclerView;
    private Items items;
    /**
     * Starts as NO_POSITION (-1); playCurrent and onScrollIdle turn it into 0 before first use.
     */
    private int currentPosition = RecyclerView.NO_POSITION;

    private int screenHeight;
    /**
     * Screen y of the list's top edge, filled once by the layout listener in attach; it stays 0
     * until that first layout pass.
     */
    private int recyclerTop;
    private Context context;
    private final String tag = "ListPlayHandler";

    public interface ListPlayListener {
        void onItemPlay(ListVideoItemBinder.VideoItemHolder holder, int position);

        void onNearEnd();

        void onItemVisible(ListVideoItemBinder.VideoItemHolder holder, int position);

        void onItemResume(ListVideoItemBinder.VideoItemHolder holder, int position);

        void onPositionChanged(int position);

        void onNoNext();
    }

    private ListPlayListener listener;

    /**
     * items is kept by reference, so getItemCount also sees entries added to the same list later.
     */
    public ListPlayHandler(RecyclerView recyclerView, Items items) {
        this.recyclerView = recyclerView;
        this.items = items;
        context = recyclerView.getContext();
    }

    public void attach(ListPlayListener listener) {
        this.listener = listener;
        screenHeight = MScreenUtils.getScreenHeight();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state triggers a decision, so a fling picks an item once, after it
                // settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollIdle();
                }
            }
        });
        //计算recyclerView距离顶部高度
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] location = new int[2];
                recyclerView.getLocationOnScreen(location);
                recyclerTop = location[1];
                // The listener removes itself after the first callback, so recyclerTop is measured
                // once and later moves of the list are not re-measured.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 播放当前位置视频
     */
    public void playCurrent(boolean immediately) {
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        if (!immediately) {
            // Posting lets any pending layout finish so the holder for currentPosition can be
            // found.
            recyclerView.post(this::playCurrentPosition);
        }
    }

    private void playCurrentPosition() {
        playAt(currentPosition);
    }

    private void onScrollIdle() {
        int firstPosition = getFirstVisiblePosition();
        int lastPosition = getLastVisiblePosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            currentPosition = 0;
        }

        //当前播放器容器不在可见范围内或可见部分不超过一半
        if (currentPosition < firstPosition
                || currentPosition > lastPosition
                || !isMostlyVisible(currentPosition)) {
            // The current item is off screen or half or less visible, so play moves to the first
            // completely visible position.
            playAt(getFirstCompletelyVisiblePosition());
        } else {
            // The item stays current; setting the position again re-runs the near-end check before
            // onItemVisible is reported.
            ListVideoItemBinder.VideoItemHolder viewHolder = getViewHolder(currentPosition);
            if (listener != null && viewHolder != null) {
                setCurrentPosition(currentPosition);
                listener.onItemVisible(viewHolder, currentPosition);
            }
        }
    }

    /**
     * Does nothing when the position has no bound holder or no listener is set, and
     * currentPosition is then left unchanged.
     */
    private void playAt(int position) {
        //播放在指定位置视频
        ListVideoItemBinder.VideoItemHolder viewHolder = getViewHolder(position);
        if (viewHolder != null && listener != null) {
            setCurrentPosition(position);
            listener.onItemPlay(viewHolder, position);
        }
    }

    /**
     * 刷新当前视频
     */
    public void refreshCurrent() {
        recyclerView.post(this::resumeCurrent);
    }

    /**
     * If the current item is not laid out or is half or less visible, it is scrolled to the top
     * and refreshCurrent is posted again; otherwise the listener is told to resume it in place.
     */
    private void resumeCurrent() {
        if (!isValidPosition(currentPosition)) {
            return;
        }
        boolean mostlyVisible = isMostlyVisible(currentPosition);
        ListVideoItemBinder.VideoItemHolder viewHolder = getViewHolder(currentPosition);

        if (!mostlyVisible || viewHolder == null) {
            //TODO 是否会导致Holder 一直为空从而陷入死循环
            scrollAndRefresh(currentPosition);
        } else {
            if (listener != null) {
                listener.onItemResume(viewHolder, currentPosition);

            }
        }
    }

    private void scrollAndRefresh(int position) {
        scrollToPosition(position);
        // Posting after the scroll lets the retry in refreshAfterScroll see the new layout.
        recyclerView.post(this::refreshAfterScroll);
    }

    private void refreshAfterScroll() {
        refreshCurrent();
    }


    /**
     * 播放{@link #currentPosition}的下一个位置的视频
     */
    public void playNext(boolean immediately) {
        // With immediately set, only the position moves and onPositionChanged is reported, with no
        // scrolling. Otherwise the next item is scrolled to the top unless it is already fully on
        // screen, then played on a later frame. Past the last item, onNoNext is reported instead.
        int nextPosition = currentPosition + 1;
        if (isValidPosition(nextPosition)) {
            if (immediately) {
                if (listener != null) {
                    setCurrentPosition(nextPosition);
                    listener.onPositionChanged(nextPosition);
                }
            } else {
                if (!isFullyVisible(nextPosition)) {
                    scrollToPosition(nextPosition);
                }
                recyclerView.post(() -> playAtDeferred(nextPosition));
            }
        } else {
            if (listener != null) {
                listener.onNoNext();
            }
        }
    }

    private void playAtDeferred(int position) {
        playAt(position);
    }

    private void scrollToPosition(int position) {
        if (isValidPosition(position)) {
            com.kk.taurus.playerbase.log.PLog.d(tag, "scrollToPosition : position = " + position);
            // Offset 0 aligns the item's top with the list's top edge.
            getLayoutManager().scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 设置当前播放的位置，接近末尾时通知
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        // Example with 10 items: positions 7, 8 and 9 each fire onNearEnd, and they fire again
        // every time such a position is set.
        if (position >= getItemCount() - 3) {
            if (listener != null) {
                listener.onNearEnd();
            }
        }
    }

    /**
     * 当前视频可视是否超过一半
     */
    private boolean isMostlyVisible(int position) {
        ListVideoItemBinder.VideoItemHolder videoHolder = getViewHolder(position);
        if (videoHolder == null) {
            return false;
        }
        int playerHeight = videoHolder.playerContainer.getHeight();
        int visibleHeight = getVisibleHeight(position);
        // Integer division: with a 401-pixel container, playerHeight / 2 is 200, so at least 201
        // pixels must be visible.
        return visibleHeight > playerHeight / 2;
    }

    /**
     * 当前视频是否完全可见
     */
    private boolean isFullyVisible(int position) {
        ListVideoItemBinder.VideoItemHolder videoHolder = getViewHolder(position);
        if (videoHolder == null) {
            return false;
        }
        int playerHeight = videoHolder.playerContainer.getHeight();
        int visibleHeight = getVisibleHeight(position);
        // Exact equality, so a container clipped by even one pixel does not count as fully
        // visible.
        return visibleHeight == playerHeight;
    }

    /**
     * 在可见视图中当前视频 容器可见的高度
     */
    private int getVisibleHeight(int position) {
        ListVideoItemBinder.VideoItemHolder videoHolder = getViewHolder(position);
        if (videoHolder == null) {
            return 0;
        }
        int[] location = new int[2];
        videoHolder.playerContainer.getLocationOnScreen(location);
        int visibleHeight = videoHolder.playerContainer.getHeight();
        // Example with recyclerTop 200 and height 400: a top at 150 gives 400 + (150 - 200) = 350.
        // With screenHeight 1920, a top at 1700 gives 1920 - 1700 = 220.
        if (location[1] <= recyclerTop) {
            visibleHeight = visibleHeight + (location[1] - recyclerTop);
        } else if (location[1] + visibleHeight >= screenHeight) {
            visibleHeight = screenHeight - location[1];
        }

        return visibleHeight;
    }

    private ListVideoItemBinder.VideoItemHolder getViewHolder(int position) {
        // The cast assumes every holder in this list is a VideoItemHolder; a holder of another
        // type would throw ClassCastException.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
        if (viewHolder != null) {
            return (ListVideoItemBinder.VideoItemHolder) viewHolder;
        }
        return null;
    }

    /**
     * 获取第一个完全可视的holder
     */
    private ListVideoItemBinder.VideoItemHolder getFirstCompletelyVisibleHolder() {
        int position = getFirstCompletelyVisiblePosition();
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof ListVideoItemBinder.VideoItemHolder) {
            return (ListVideoItemBinder.VideoItemHolder) viewHolder;
        }
        return null;
    }


    private int getFirstVisiblePosition() {
        return getLayoutManager().findFirstVisibleItemPosition();
    }

    private int getLastVisiblePosition() {
        return getLayoutManager().findLastVisibleItemPosition();
    }

    private int getFirstCompletelyVisiblePosition() {
        return getLayoutManager().findFirstCompletelyVisibleItemPosition();
    }

    private int getLastCompletelyVisiblePosition() {
        return getLayoutManager().findLastCompletelyVisibleItemPosition();
    }

    private LinearLayoutManager getLayoutManager() {
        // The list must use a LinearLayoutManager, or this cast throws.
        return (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < getItemCount();
    }

    private int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }



    public void release() {

    }
}
