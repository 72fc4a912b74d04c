/*
 * Shows a paged vertical list of trailer videos for one movie and one video type, loaded page by
 * page through PrevueVideoCache. It plays one item at a time by attaching the shared
 * VideoPlayerManager singleton to that item's player container. ListPlayHandler tracks the current
 * position and reports back through the ListPlayListener callbacks, which start playback, flag the
 * last item or fetch the next page; item clicks arrive from ListVideoItemBinder. mPage, mLoading
 * and mNoMoreData keep page requests from overlapping or going past the end. Autoplay and EventBus
 * ReceiverEvents only act while the host has marked the fragment visible through setUserVisible.
 */
package com.torlatro.fffccc.video.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.video.adapter.binder.ListVideoItemBinder;
import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.torlatro.fffccc.video.bean.PrevueVideoTypeBean;
import com.torlatro.fffccc.video.api.PrevueVideoCache;
import com.torlatro.fffccc.video.event.ReceiverEvent;
import com.torlatro.fffccc.video.player.ListPlayHandler;
import com.torlatro.fffccc.video.player.VideoPlayerManager;
import com.torlatro.fffccc.video.player.VideoUrlCache;
import com.torlatro.fffccc.video.view.decoration.SpacingDecoration;
import com.dravenix.base.fragment.MBaseFragment;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.player.bean.MTimeVideoData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoListFragment extends MBaseFragment implements ListVideoItemBinder.OnItemClickListener, ListPlayHandler.ListPlayListener, OnLoadMoreListener {

    /**
     * Bundle keys written by newInstance and read back in initView; both sides must use the same
     * keys.
     */
    private static final String TYPE_ITEM_KEY = "type_item";
    private static final String MOVIE_ID_KEY = "movie_id";

    @BindView(R.id.fragment_video_list_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.fragment_video_list_smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * One list instance is shared by the adapter and ListPlayHandler, so new pages are appended in
     * place rather than replacing the list.
     */
    private Items mItems;

    private MultiTypeAdapter mAdapter;
    private long mMovieId;
    private PrevueVideoTypeBean.TypeItem mTypeItem;

    private ListPlayHandler mAutoPlayHelper;

    /**
     * Set only by setUserVisible; while false, the first page does not autoplay and ReceiverEvents
     * are ignored.
     */
    private boolean mVisibleToUser;
    /**
     * Updated only in onConfigurationChanged and passed to playCurrent and playNext.
     */
    private boolean mIsLandscape;
    /**
     * Once set it is never cleared, so loadNextPage stops requesting pages for the fragment's
     * lifetime.
     */
    private boolean mNoMoreData;
    /**
     * True while a request is in flight; loadNextPage returns early so a second page request
     * cannot overlap.
     */
    private boolean mLoading;

    /**
     * One-based page sent to loadVideos. It is increased before a next-page request and decreased
     * again if that request fails.
     */
    private int mPage = 1;

    /**
     * loadData reads mTypeItem.typeId, so the fragment must be created here so the arguments are
     * present.
     */
    public static VideoListFragment newInstance(long movieId, PrevueVideoTypeBean.TypeItem typeItem) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putSerializable(TYPE_ITEM_KEY, typeItem);
        args.putLong(MOVIE_ID_KEY, movieId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_list;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        ButterKnife.bind(this, root);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mMovieId = bundle.getLong(MOVIE_ID_KEY);
            mTypeItem = (PrevueVideoTypeBean.TypeItem) bundle.getSerializable(TYPE_ITEM_KEY);
        }

        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Converted to pixels once and captured by the size-provider lambda, so every gap uses the
        // same value.
        int spacing = MScreenUtils.dp2px(10);
        SpacingDecoration divider = new SpacingDecoration.Builder(getContext())
                .sizeProvider((position, parent) -> getDividerSpacing(spacing, position, parent))
                .colorResId(R.color.color_ebebeb)
                .build();
        mRecycler.addItemDecoration(divider);
        // Pull-to-refresh is off; only load-more at the bottom is active, and it calls onLoadMore.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(this);

        mAdapter = new MultiTypeAdapter();
        mAdapter.register(PrevueVideoBean.VideoItem.class, new ListVideoItemBinder(getContext(), this));
        mItems = new Items();
        // The helper receives the same mItems reference, so items appended later are visible to it
        // without re-attaching.
        mAutoPlayHelper = new ListPlayHandler(mRecycler, mItems);
        mAutoPlayHelper.attach(this);
        mAdapter.setItems(mItems);
        mRecycler.setAdapter(mAdapter);
    }

    private static int getDividerSpacing(int spacing, int position, RecyclerView parent) {
        return spacing;
    }

    /**
     * Only VideoItem is registered with the adapter, so the cast holds; position must be within
     * mItems.
     */
    private PrevueVideoBean.VideoItem getItem(int position) {
        return (PrevueVideoBean.VideoItem) mItems.get(position);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        if (mItems.size() <= 0) {
            VideoPlayerManager.getInstance().stop();
            showLoading();
            loadData();
        }
    }

    private void loadData() {
        if (mItems.size() <= 0) {
            showLoading();
        }
        mLoading = true;
        // mPage is read when the request is built, so callers must adjust it before calling.
        PrevueVideoCache.getInstance().loadVideos(mMovieId, String.valueOf(mTypeItem.typeId), mPage, new PrevueVideoCache.VideoListCallback() {
            @Override
            public void onLoaded(List<PrevueVideoBean.VideoItem> items, boolean noMoreData) {
                mLoading = false;
                // mRefreshLayout is null once the view bindings are cleared, so a late callback
                // does nothing beyond resetting mLoading.
                if (mRefreshLayout == null) {
                    return;
                }
                showSuccess();
                // Example: 20 items shown and 10 arrive, so startPosition is 20 and rows 20 to 29
                // are inserted.
                int startPosition = mItems.size();
                int addedCount = items == null ? 0 : items.size();
                // This must be computed before addAll; afterwards the size no longer shows whether
                // the list was empty.
                final boolean firstLoad = mItems.size() == 0; //第一次加载
                if (addedCount > 0) {
                    mItems.addAll(items);
                    mAdapter.notifyItemRangeInserted(startPosition, addedCount);
                }

                // Only the first page autoplays, so appending later pages never interrupts the
                // current video.
                if (firstLoad && mVisibleToUser && mAutoPlayHelper != null) {
                    mAutoPlayHelper.playCurrent(mIsLandscape);
                }
                if (noMoreData) {
                    mNoMoreData = true;
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(String message) {
                mLoading = false;
                if (mRefreshLayout == null) {
                    return;
                }
                // With an empty list the full error view is shown, and its reload calls
                // onNetReload with mPage unchanged. Otherwise the page is rolled back: a failed
                // page 3 leaves mPage at 2, so the next load-more asks for page 3 again.
                if (mItems.size() <= 0) {
                    showError();
                } else {
                    MToastUtils.showShortToast("加载失败");
                    mPage--;
                    mRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    private void loadNextPage() {
        // This guard also absorbs repeated onNearEnd and onLoadMore calls while a page is loading.
        if (mNoMoreData || mLoading) {
            return;
        }
        mPage++;
        loadData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recorded even when hidden, so a later playCurrent uses the current orientation.
        mIsLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (!mVisibleToUser || mAutoPlayHelper == null) {
            return;
        }
        // Only returning to portrait refreshes the current item; switching to landscape only
        // updates the flag.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mAutoPlayHelper.refreshCurrent();
        }
    }

    /**
     * Hiding only records the flag and returns; it does not pause playback here.
     */
    public void setUserVisible(boolean visibleToUser) {
        mVisibleToUser = visibleToUser;
        if (!mVisibleToUser) {
            return;
        }

        // Before initView these are null; the flag is still kept, so the first loaded page can
        // autoplay later.
        if (mRecycler == null || mAutoPlayHelper == null) {
            return;
        }
        mAutoPlayHelper.playCurrent(mIsLandscape);
    }

    @Override
    public void onItemClick(ListVideoItemBinder.VideoItemHolder holder, PrevueVideoBean.VideoItem item, int position) {
        // The clicked item becomes the helper's current position first, so later playNext and
        // onPositionChanged continue from it.
        mAutoPlayHelper.setCurrentPosition(position);
        playVideo(holder, item, position);
        updatePlayLastFlag(position);
    }

    @Override
    public void onItemVisible(ListVideoItemBinder.VideoItemHolder holder, int position) {
        // Scrolling an item into view starts it only when nothing is already in playback state, so
        // a running video is not replaced.
        if (VideoPlayerManager.getInstance().isInPlaybackState()) {
            return;
        }
        playVideo(holder, getItem(position), position);
        updatePlayLastFlag(position);
    }

    @Override
    public void onItemPlay(ListVideoItemBinder.VideoItemHolder holder, int position) {
        playVideo(holder, getItem(position), position);
        updatePlayLastFlag(position);
    }

    @Override
    public void onItemResume(ListVideoItemBinder.VideoItemHolder holder, int position) {
        // Moves the shared player view into this holder's container and refreshes receivers
        // without starting new data.
        VideoPlayerManager.getInstance().attachContainer(holder.playerContainer);
        VideoPlayerManager.getInstance().setupReceiversForMode(getActivity(), 2);
        updatePlayLastFlag(position);
    }

    @Override
    public void onPositionChanged(int position) {
        PrevueVideoBean.VideoItem item = getItem(position);
        VideoPlayerManager.getInstance().play(toPlayData(item), true);
        updatePlayLastFlag(position);
    }

    @Override
    public void onNoNext() {
        VideoPlayerManager.getInstance().updateGroupValue("is_list_complete", true);
    }

    @Override
    public void onNearEnd() {
        loadNextPage();
    }

    /**
     * Positions 0 to count-1 set "is_play_last". With 5 items, position 4 sets true, 0 and 2 set
     * false.
     */
    private void updatePlayLastFlag(int position) {
        // A null list counts as empty. Positions outside 0 to count-1 skip the update and leave
        // the previous flag in place.
        int count = mItems != null ? mItems.size() : 0;
        if (count > 0 && position >= 0 && position <= count - 1) {
            VideoPlayerManager.getInstance().updateGroupValue("is_play_last", position == count - 1);
        }
    }

    private void playVideo(ListVideoItemBinder.VideoItemHolder holder, PrevueVideoBean.VideoItem item, int position) {
        // A detached fragment has no activity to pass to setupReceiversForMode, so nothing is
        // played.
        if (getActivity() == null){
            return;
        }
        // Receivers and the container are set before play so playback starts inside this holder.
        VideoPlayerManager.getInstance().setDarkBackground(false);
        VideoPlayerManager.getInstance().setupReceiversForMode(getActivity(), 2);
        VideoPlayerManager.getInstance().attachContainer(holder.playerContainer);
        VideoPlayerManager.getInstance().play(toPlayData(item), true);
    }

    private MTimeVideoData toPlayData(PrevueVideoBean.VideoItem item) {
        // When no data source can be built, null is returned and the "video_rate_data" value is
        // left unchanged.
        MTimeVideoData dataSource = VideoUrlCache.buildDataSource(item);
        if (dataSource == null) {
            return null;
        }

        // Publishes the URL list cached under this item's key into the player group before
        // playback starts.
        VideoPlayerManager.getInstance().updateGroupValue("video_rate_data",
                VideoUrlCache.getUrlList(VideoUrlCache.buildCacheKey(item)));

        return dataSource;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程执行
    public void onPlayHandleEvent(ReceiverEvent event) {
        if (!mVisibleToUser || mAutoPlayHelper == null) {
            return;
        }

        switch (event.code) {
            case 1:
                mAutoPlayHelper.playNext(true);
                break;
            case 2:
                mAutoPlayHelper.playNext(mIsLandscape);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initDatas so a destroyed fragment gets no further
        // events. The helper is released after that.
        EventBus.getDefault().unregister(this);
        if (mAutoPlayHelper != null) {
            mAutoPlayHelper.release();
        }
    }
}
