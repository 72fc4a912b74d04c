/*
 * Callbacks through which the detail screen receives state and data. FilmDetailPresenter calls
 * those for load success or error, the movie detail, mark status, comments, news and like counts,
 * and calls toggleWantSee after a successful mark change.
 */
package com.torlatro.fffccc.film.detail;

import com.torlatro.fffccc.film.detail.bean.ArticleNewsListBean;
import com.torlatro.fffccc.film.detail.bean.CommentListBean;
import com.torlatro.fffccc.film.detail.bean.FilmDetailBean;
import com.torlatro.fffccc.film.detail.bean.MovieStatusBean;

public interface FilmDetailView {
    
    void showLoading();
    
    void showEmpty();
    
    void showError();
    
    void showFilmDetail(FilmDetailBean bean);
    
    void showMovieStatus(MovieStatusBean bean);
    
    void showSuccess();
    
    void onTextEvent(int flag, String likeNum);
    
    void showComments(CommentListBean bean);
    
    void showNews(ArticleNewsListBean bean);
    
    void showNewsError(String showMsg);
    
    void toggleWantSee();
    
}
