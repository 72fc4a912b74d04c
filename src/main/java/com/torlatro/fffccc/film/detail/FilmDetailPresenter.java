/*
 * Loads and updates the data for one movie's detail screen and passes each network result to a
 * FilmDetailView. loadFilmDetail is the entry point. On success it stores the detail and shows it,
 * then requests the status when a user is logged in, and requests comments and news unless the
 * movie is flagged sensitive. Mark and like actions post to the server and report the outcome
 * through toasts and view callbacks. Callbacks that reach the view check isDetached first, and
 * onDestroy cancels through the shared FilmDetailApi.
 */
package com.torlatro.fffccc.film.detail;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.Util;
import com.torlatro.fffccc.film.bean.SuccessBean;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.film.detail.bean.ArticleNewsListBean;
import com.torlatro.fffccc.film.detail.bean.CommentListBean;
import com.torlatro.fffccc.film.detail.bean.FilmDetailBean;
import com.torlatro.fffccc.film.detail.bean.MovieStatusBean;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.manager.user.UserManager;
import com.dravenix.base.mvp.MvpBasePresenter;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;

public class FilmDetailPresenter extends MvpBasePresenter<FilmDetailView> {
    /**
     * The id sent with every request; setMovieId changes it only for calls made afterwards.
     */
    private String movieId;
    /**
     * Cached by a successful loadFilmDetail and read by the status callback; stays null until
     * then.
     */
    private FilmDetailBean movieDetail;
    /**
     * One instance issues all requests, so the single cancel in onDestroy covers them.
     */
    private FilmDetailApi filmDetailApi;
    
    public FilmDetailPresenter(String movieId) {
        this.movieId = movieId;
        filmDetailApi = new FilmDetailApi();
    }
    
    @Override
    public void onCreate(LifecycleOwner owner) {
    
    }
    
    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Base teardown runs first, then pending requests are cancelled through the api object.
        super.onDestroy(owner);
        if (filmDetailApi != null) {
            filmDetailApi.cancel();
        }
    }
    
    public void setMovieId(String movieId) {
        this.movieId = movieId;
    }
    
    /**
     * 获取影片详情信息
     */
    public void loadFilmDetail() {
        // The request carries the current city id from CityLocationHelper alongside movieId.
        filmDetailApi.getFilmDetail(movieId, CityLocationHelper.getCityIdOrDefault(),
                                    new NetworkManager.NetworkListener<FilmDetailBean>() {
                                        @Override
                                        public void onSuccess(FilmDetailBean result, String showMsg) {
                                            handleMovieDetail(result, showMsg);
                                        }
                                    
                                        public void handleMovieDetail(FilmDetailBean bean, String showMsg) {
                                            if (isDetached()) {
                                                return;
                                            }
                                            // Stored before the follow-up requests start, because
                                            // handleMovieStatus returns early while movieDetail is
                                            // null.
                                            movieDetail = bean;
                                            mView.showSuccess();
                                            mView.showFilmDetail(bean);
                                            // Status, comments and news are started together and
                                            // complete independently, so their view callbacks may
                                            // arrive in any order.
                                            if (UserManager.isLoggedIn()) {
                                                loadMovieStatus();
                                            }
                                            // Sensitive movies, or a detail with no movie info,
                                            // get no comments or news; comments start from page 1.
                                            if (bean.getMovieInfo() != null && !bean.getMovieInfo().isSensitiveMovie) {
                                                loadComments(1);
                                                loadArticleNews();
                                            }
                                        }
                                    
                                        @Override
                                        public void onFailure(NetworkException e, String showMsg) {
                                            if (isDetached()) {
                                                return;
                                            }
                                            // A failed detail load shows the error state and a
                                            // toast, and none of the follow-up requests are
                                            // started.
                                            mView.showError();
                                            MToastUtils.showShortToast(R.string.load_failure_toast_hint);
                                        }
                                    });
    }
    
    /**
     * 获取电影状态
     */
    public void loadMovieStatus() {
        // Failures are ignored, so the view keeps whatever status it showed before.
        filmDetailApi.getMovieStatus(movieId, new NetworkManager.NetworkListener<MovieStatusBean>() {
            @Override
            public void onSuccess(MovieStatusBean result, String showMsg) {
                handleMovieStatus(result, showMsg);
            }
            
            public void handleMovieStatus(MovieStatusBean bean, String showMsg) {
                if (bean == null) {
                    return;
                }
                if (isDetached()) {
                    return;
                }
                // Checked here because loadMovieStatus is public and can run without a prior
                // detail load; without a stored non-sensitive detail the result is discarded.
                if (movieDetail == null || movieDetail.getMovieInfo() == null ||
                    movieDetail.getMovieInfo().isSensitiveMovie) {
                    return;
                }
                mView.showMovieStatus(bean);
            }
            
            @Override
            public void onFailure(NetworkException e, String showMsg) {
                
            }
        });
    }
    
    /**
     * 电影标记操作
     */
    public void toggleMarkStatus(final boolean shouldRemoveMark) {
        // The server flag is 2 when removing a mark and 1 when adding one; e.g.
        // toggleMarkStatus(true) posts flag=2 and uses the removal messages.
        int flag = shouldRemoveMark ? 2 : 1;
        // Messages are fixed before the request so that the callbacks, which capture these final
        // locals, report the matching action.
        final String successMsg = shouldRemoveMark ? "取消标记成功" : "标记成功";
        final String failMsg = shouldRemoveMark ? "取消标记失败" : "标记失败";
        filmDetailApi.markMovie(movieId, flag, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result, String showMsg) {
                handleMarkResult(result, showMsg);
            }
            
            public void handleMarkResult(SuccessBean bean, String showMsg) {
                if (isDetached()) {
                    return;
                }
                // Only bizCode "0" counts as success; any other code, even though the request
                // itself completed, shows the failure toast and leaves the view's mark state
                // alone.
                if ("0".equals(bean.bizCode)) {
                    MToastUtils.showShortToast(successMsg);
                    mView.toggleWantSee();
                } else {
                    MToastUtils.showShortToast(failMsg);
                }
            }
            
            @Override
            public void onFailure(NetworkException e, String showMsg) {
                if (isDetached()) {
                    return;
                }
                MToastUtils.showShortToast(failMsg);
            }
        });
    }
    
    /**
     * 评论点赞操作
     */
    public void likeComment(String commentId, final int flag) {
        // flag goes to the server unchanged and comes back to onTextEvent, so the view can tell
        // which action the returned count belongs to.
        filmDetailApi.likeComment(commentId, flag, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result, String showMsg) {
                handleLikeResult(result, showMsg);
            }
            
            public void handleLikeResult(SuccessBean bean, String showMsg) {
                if (isDetached()) {
                    return;
                }
                // The view updates only when bizCode is "0" and a like count came back; every
                // other outcome, including request failure, is silent.
                if ("0".equals(bean.bizCode) && !TextUtils.isEmpty(bean.likeNum)) {
                    mView.onTextEvent(flag, bean.likeNum);
                }
            }
            
            @Override
            public void onFailure(NetworkException e, String showMsg) {
                
            }
        });
    }
    
    /**
     * 获取影片短评(pageIndex 当前未使用)
     */
    public void loadComments(int pageIndex) {
        filmDetailApi.getComments(movieId, new NetworkManager.NetworkListener<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean result, String showMsg) {
                handleComments(result, showMsg);
            }
            
            public void handleComments(CommentListBean bean, String showMsg) {
                if (isDetached()) {
                    return;
                }
                if (bean != null && !CollectionUtils.isEmpty(bean.commentList)) {
                    if (isDetached()) {
                        return;
                    }
                }
                // showComments receives the bean even when it is null or its commentList is empty,
                // so the view must handle both.
                mView.showComments(bean);
            }
            
            @Override
            public void onFailure(NetworkException e, String showMsg) {
            
            }
        });
    }
    
    /**
     * 获取影片动态资讯
     */
    public void loadArticleNews() {
        // The type parameter is fixed to "movie" for this screen.
        filmDetailApi.getArticleNews(movieId, "movie",
                                     new NetworkManager.NetworkListener<ArticleNewsListBean>() {
                                         @Override
                                         public void onSuccess(ArticleNewsListBean result, String showMsg) {
                                             handleArticleNews(result, showMsg);
                                         }
                                     
                                         public void handleArticleNews(ArticleNewsListBean bean, String showMsg) {
                                             if (isDetached()) {
                                                 return;
                                             }
                                             mView.showNews(bean);
                                         }
                                     
                                         @Override
                                         public void onFailure(NetworkException e, String showMsg) {
                                             if (isDetached()) {
                                                 return;
                                             }
                                             // Unlike comments and status, news failures are
                                             // passed on with the server's message so the view can
                                             // show an error in that section.
                                             mView.showNewsError(showMsg);
                                         }
                                     });
    }
    
    private boolean isDetached() {
        // True when the app's current activity, as returned by App, is finishing, or when no view
        // is attached.
        return Util.isFinishing(App.getInstance().getCurrentActivity()) || mView == null;
    }
}
