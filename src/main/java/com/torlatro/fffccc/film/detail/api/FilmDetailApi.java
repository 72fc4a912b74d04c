/*
 * Wraps each movie-detail endpoint in a method that fills a parameter map and passes the caller's
 * listener to BaseApi. Most reads use GET, while the status query and the write actions use POST.
 * Urls come from the ApiUrls constants the class implements. FilmDetailPresenter sends all its
 * requests through one instance, so the cancel it calls from onDestroy acts on that object.
 */
package com.torlatro.fffccc.film.detail.api;

import android.text.TextUtils;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.film.bean.SuccessBean;
import com.torlatro.fffccc.film.detail.bean.ArticleNewsListBean;
import com.torlatro.fffccc.film.detail.bean.CommentListBean;
import com.torlatro.fffccc.film.detail.bean.FilmDetailBean;
import com.torlatro.fffccc.film.detail.bean.FilmReviewDetailBean;
import com.torlatro.fffccc.film.detail.bean.FilmReviewShareBean;
import com.torlatro.fffccc.film.detail.bean.MovieStarsTotalBean;
import com.torlatro.fffccc.film.detail.bean.MovieStatusBean;
import com.torlatro.fffccc.film.detail.bean.ProducerListBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager.NetworkListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 影片详情相关的Api
 */
public class FilmDetailApi extends BaseApi implements ApiUrls {
    
    @Override
    protected String host() {
        return null;
    }
    
    @Override
    public void cancel() {
        // Overridden only to delegate to BaseApi.
        super.cancel();
    }
    
    /**
     * 获取影片详情数据
     */
    public void getFilmDetail(String movieId, String cityId, NetworkListener<FilmDetailBean> listener) {
        Map<String, String> parameters = new HashMap<>(2);
        parameters.put("movieId", movieId);
        // cityId is put as given; FilmDetailPresenter passes the current city id.
        parameters.put("cityId", cityId);
        get(this, movieDetailUrl, parameters, listener);
    }
    
    /**
     * 获取影片我看状态数据
     */
    public void getMovieStatus(String movieId, NetworkListener<MovieStatusBean> listener) {
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("movieId", movieId);
        // Sent as POST even though it only reads status.
        post(this, movieStatusUrl, parameters, listener);
    }
    
    /**
     * 影片我看状态操作
     */
    public void markMovie(String movieId, int operation, NetworkListener<SuccessBean> networkListener) {
        Map<String, String> parameters = new HashMap<>(2);
        parameters.put("movieId", movieId);
        // operation becomes the flag parameter as a decimal string; FilmDetailPresenter sends 1 to
        // mark and 2 to unmark.
        parameters.put("flag", String.valueOf(operation));
        post(this, wannaUrl, parameters, networkListener);
    }
    
    /**
     * 获取影片短评数据
     */
    public void getComments(String movieId, NetworkListener<CommentListBean> commentListBeanNetworkListener) {
        // No page parameter here: this uses the hot-comment list url, while getCommentsPage uses
        // filmCommentListUrl with pageIndex.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("movieId", movieId);
        get(this, filmHotCommentListUrl, parameters, commentListBeanNetworkListener);
    }
    
    /**
     * 获取影片短评数据 分页加载
     */
    public void getCommentsPage(String movieId, int pageNum, NetworkListener<CommentListBean> commentListNetworkListener) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("movieId", movieId);
        parameters.put("pageIndex", String.valueOf(pageNum));
        get(this, filmCommentListUrl, parameters, commentListNetworkListener);
    }
    
    /**
     * 发表评论
     *  @param movieId   影片ID
     * @param score     电影评分,为0时不传
     * @param content   评论内容
     * @param commentId 回复的评论ID,为空时不传
     */
    public void postComment(String movieId, float score, String content, String commentId, NetworkListener<SuccessBean> networkListener) {
        Map<String, String> paramMap = new HashMap<>(3);
        paramMap.put("movieId", movieId);
        // Only an exact zero drops the score; e.g. score 0f sends only movieId and comment, while
        // 4.5f adds score=4.5.
        if (0 != score) {
            paramMap.put("score", String.valueOf(score));
        }
        paramMap.put("comment", content);
        // A null or empty commentId is left out, so no commentId parameter is sent.
        if (!TextUtils.isEmpty(commentId)) {
            paramMap.put("commentId", commentId);
        }
        post(this, scoreCommentUrl, paramMap, networkListener);
    }
    
    /**
     * 删除评论
     */
    public void deleteComment(String movieId, String commentId, NetworkListener<SuccessBean> networkListener) {
        Map<String, String> paramMap = new HashMap<>(1);
        paramMap.put("movieId", movieId);
        paramMap.put("commentId", commentId);
        // Uses POST like the other write actions in this class.
        post(this, deleteScoreCommentUrl, paramMap, networkListener);
    }
    
    public void likeComment(String commentId, int flag, NetworkListener<SuccessBean> networkListener) {
        Map<String, String> paramMap = new HashMap<>(2);
        paramMap.put("commentId", commentId);
        // flag is sent as given; FilmDetailPresenter.likeComment passes its caller's flag through
        // unchanged.
        paramMap.put("flag", String.valueOf(flag));
        post(this, commentLikeUrl, paramMap, networkListener);
    }
    
    
    /**
     * 获取影片演员详情
     */
    public void getStars(String movieId, NetworkListener<MovieStarsTotalBean> networkListener) {
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("movieId", movieId);
        get(this, movieActorsUrl, parameters, networkListener);
    }
    
    /**
     * 获取影片制作方数据
     */
    public void getProducers(String movieId, NetworkListener<ProducerListBean> networkListener) {
        Map<String, String> parameters = new HashMap<>(1);
        parameters.put("movieId", movieId);
        get(this, companyUrl, parameters, networkListener);
    }
    
    /**
     * 获取资讯(新闻) 描述为影片动态
     */
    public void getArticleNews(String movieId, String type, NetworkListener<ArticleNewsListBean> articleNewsListBeanNetworkListener) {
        Map<String, String> parameters = new HashMap<>(2);
        parameters.put("movieId", movieId);
        // type is sent as given; FilmDetailPresenter passes "movie".
        parameters.put("type", type);
        get(this, movieFixedArticleUrl, parameters, articleNewsListBeanNetworkListener);
    }
    
    /**
     * 获取影讯评论详情
     */
    public void getReviewDetail(String commentId, int pageNum, NetworkListener<FilmReviewDetailBean> detailBeanNetworkListener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("commentId", commentId);
        // pageIndex is the caller's page number as a decimal string.
        paramsMap.put("pageIndex", String.valueOf(pageNum));
        get(this, filmCommentReplyListUrl, paramsMap, detailBeanNetworkListener);
    }
    
    /**
     * 获取影讯评论分享内容
     */
    public void getReviewShare(String commentId, NetworkListener<FilmReviewShareBean> networkListener) {
        Map<String, String> parameters = new HashMap<>();
        // A read that needs only the comment id, sent as GET.
        parameters.put("commentId", commentId);
        get(this, filmCommentSharePreviewUrl, parameters, networkListener);
    }
    
}
