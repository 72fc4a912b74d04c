/*
 * Keeps fetched video pages per prevue type in memory so repeated page loads and lookups by
 * position skip the network. loadVideos checks the type's PageData first; on a miss it fetches
 * through PrevueRequestManager, stores the page, recomputes noMore against the total and reports
 * to the VideoListCallback. getVideoItem indexes the flattened pages of a type, and clear drops
 * all types at once.
 */
package com.torlatro.fffccc.video.api;

import android.support.v4.util.SparseArrayCompat;

import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.dravenix.base.network.NetworkException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrevueVideoCache {
    /**
     * Receives every response that reaches onVideos, before it is cached, whether or not it holds
     * videos.
     */
    private SuccessListener successListener;
    private Map<String, PageData> pageCache = new HashMap<>();
    private static PrevueVideoCache instance;
    private String currentKey;

    public interface SuccessListener {
        void onSuccessData(PrevueVideoBean prevueVideoBean);
    }

    private PrevueVideoCache() {
    }

    public static PrevueVideoCache getInstance() {
        if (instance == null) {
            synchronized (PrevueVideoCache.class) {
                if (instance == null) {
                    instance = new PrevueVideoCache();
                }
            }
        }
        return instance;
    }

    public void setSuccessListener(SuccessListener successListener) {
        this.successListener = successListener;
    }

    /**
     * 加载指定类型的视频列表
     */
    public void loadVideos(long movieId, String type, int page, VideoListCallback callback) {
        PageData pageData = getOrCreatePage(type);
        List<PrevueVideoBean.VideoItem> items = pageData.getPage(page);

        // A cached page is returned with the stored noMore and no request is made.
        if (items != null) {
            if (callback != null) {
                callback.onLoaded(items, pageData.noMore);
            }
            return;
        }

        // All fetches share the tag "prevueData", so cancelling that tag stops any pending page
        // load.
        PrevueRequestManager.getInstance().fetchVideos("prevueData", movieId, type, page,new PrevueRequestManager.ResponseCallback() {
            @Override
            public void onVideos(PrevueVideoBean bean, String tip) {
                if (successListener != null) {
                    successListener.onSuccessData(bean);
                }

                // Looked up again instead of reusing pageData, so a clear during the request leads
                // to a fresh entry.
                PageData pd = getOrCreatePage(type);
                if (bean != null && bean.hasListData()) {
                    pd.setPage(page, bean.videos);
                    // Counts items across all cached pages: pages of 10 and 10 against totalCount
                    // 25 give 20 < 25, so more remain; adding a page of 5 reaches 25 and sets
                    // noMore.
                    pd.noMore = pd.getItemCount() < bean.totalCount ? false : true;
                    if (callback != null) {
                        callback.onLoaded(bean.videos, pd.noMore);
                    }
                } else {
                    // A null or empty response ends paging for the type and reports null items.
                    pd.noMore = true;
                    if (callback != null) {
                        callback.onLoaded(null, true);
                    }
                }
                putPage(type, pd);
            }

            @Override
            public void onError(NetworkException<PrevueVideoBean> error, String tip) {
                // A failure stores nothing, so the next load of that page requests it again.
                if (callback != null) {
                    callback.onError(tip);
                }
            }
        });
    }

    public void setCurrentPage(String type, int page) {
        PageData pageData = getOrCreatePage(type);
        pageData.currentPage = page;
        putPage(type, pageData);
    }

    public void setCurrentKey(String type) {
        currentKey = type;
    }


    public void getVideoItem(int position, String type, VideoItemCallback callback) {
        PageData pageData = getOrCreatePage(type);
        List<PrevueVideoBean.VideoItem> items = pageData.getAllItems();

        int total = items.size();
        // An out-of-range position returns without calling the callback.
        if (position < 0 || position >= total) {
            return;
        }

        PrevueVideoBean.VideoItem item = items.get(position);
        if (callback != null) {
            callback.onItemReady(item);
        }
    }

    private PageData getOrCreatePage(String type) {
        PageData pageData = pageCache.get(type);
        // Unknown types get an empty entry stored at once, so plain reads leave one behind.
        if (pageData == null) {
            pageData = new PageData();
            putPage(type, pageData);
        }
        return pageData;
    }

    private void putPage(String type, PageData pageData) {
        pageCache.put(type, pageData);
    }

    public void clear() {
        pageCache.clear();
        currentKey = null;
    }

    // ---------------- 内部类和回调 ----------------
    public static class PageData {
        public int currentPage = -1;
        public boolean noMore;
        public SparseArrayCompat<List<PrevueVideoBean.VideoItem>> pages = new SparseArrayCompat<>();

        public List<PrevueVideoBean.VideoItem> getPage(int page) {
            return pages.get(page);
        }

        public void setPage(int page, List<PrevueVideoBean.VideoItem> items) {
            pages.put(page, items);
        }

        public int getItemCount() {
            return getAllItems().size();
        }

        public List<PrevueVideoBean.VideoItem> getAllItems() {
            List<PrevueVideoBean.VideoItem> allItems = new ArrayList<>();
            // SparseArrayCompat keeps keys sorted, so items follow page-number order whatever
            // order pages were loaded in.
            for (int i = 0; i < pages.size(); i++) {
                allItems.addAll(pages.valueAt(i));
            }
            return allItems;
        }
    }

    public interface VideoListCallback {
        void onLoaded(List<PrevueVideoBean.VideoItem> items, boolean noMore);
        void onError(String errorMsg);
    }

    public interface VideoItemCallback {
        void onItemReady(PrevueVideoBean.VideoItem item);
    }
}
