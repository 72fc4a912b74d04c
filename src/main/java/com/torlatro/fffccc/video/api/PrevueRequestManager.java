/*
 * Process-wide entry point for paged video loads: fetchVideos forwards to one shared PrevueApi and
 * converts its network listener into ResponseCallback calls. Responses go to onVideos and failures
 * to onError, each with the server tip; with a null callback the request still runs but reports
 * nothing.
 */
package com.torlatro.fffccc.video.api;

import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;

public class PrevueRequestManager {

    public interface ResponseCallback {
        void onVideos(PrevueVideoBean response, String tip);
        void onError(NetworkException<PrevueVideoBean> error, String tip);
    }

    private PrevueApi api = new PrevueApi();
    private static PrevueRequestManager instance;

    private PrevueRequestManager() {

    }

    /**
     * Created lazily on the first call; the lock is taken only while no instance exists yet.
     */
    public static PrevueRequestManager getInstance() {
        if (instance == null) {
            synchronized (PrevueRequestManager.class) {
                if (instance == null) {
                    instance = new PrevueRequestManager();
                }
            }
        }
        return instance;
    }

    public void fetchVideos(String tag, long movieId,  String prevueType, int pageIndex, ResponseCallback callback) {
        api.requestVideoList(tag, movieId, pageIndex, prevueType, new NetworkManager.NetworkListener<PrevueVideoBean>() {
            @Override
            public void onSuccess(PrevueVideoBean result, String tip) {
                handleResult(result, tip);
            }

            public void handleResult(PrevueVideoBean response, String tip) {
                // Both branches forward the response to onVideos, so an empty list arrives as a
                // normal result and receivers must check hasListData themselves.
                if (response.hasListData()) {
                    if (callback != null) {
                        callback.onVideos(response, tip);
                    }
                }else{
                    if (callback != null) {
                        callback.onVideos(response, tip);
                    }
                }

            }

            @Override
            public void onFailure(NetworkException<PrevueVideoBean> error, String tip) {
                if (callback != null) {
                    callback.onError(error, tip);
                }
            }
        });
    }

    /**
     * Cancels by tag through the shared api, so callers must pass the same tag they fetched with.
     */
    public void cancelRequest(String tag){
        if (api!=null){
            api.cancelRequest(tag);
        }
    }
}
