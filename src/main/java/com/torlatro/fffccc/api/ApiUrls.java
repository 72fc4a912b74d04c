package com.torlatro.fffccc.api;

/**
 * Server addresses of the app. Every base and URL stands under one API root, read once from the
 * system property {@link #ROOT_PROPERTY} (loopback by default), so that no run or test reaches
 * another host. Bases are the root plus a path prefix; full URLs are a base plus a path.
 */
public interface ApiUrls {

    /** System property that points the whole API at one server, e.g. http://127.0.0.1:8080 */
    String ROOT_PROPERTY = "fffccc.api.root";

    /**
     * Interface fields are static final, so the property is read once, when ApiUrls is first used.
     * Setting it later changes nothing.
     */
    String ROOT = System.getProperty(ROOT_PROPERTY, "http://127.0.0.1:8080");

    // 接口域名
    String cinemaApiBase = ROOT + "/api/cinema";
    String miscApiBase = ROOT + "/api/misc";
    String mktApiBase = ROOT + "/api/mkt";
    String promoApiBase = ROOT + "/api/promo";
    String ticketApiBase = ROOT + "/api/ticket";
    String userApiBase = ROOT + "/api/user";

    // 广告、首页、日志
    String fullScreenAdUrl = miscApiBase + "/commend/full_screen_adv.api";
    String contentIndexUrl = miscApiBase + "/content/index.api";
    String logUrl = miscApiBase + "/log/upload.api";

    // 城市
    String cityUrl = cinemaApiBase + "/city/list.api";
    /**
     * With root R, cityUrl is R + "/api/cinema/city/list.api". A base change moves every URL built
     * on that base.
     */
    String cityPointUrl = cinemaApiBase + "/city/by_point.api";

    // 文章
    String articleListUrl = miscApiBase + "/article/list.api";
    String articleDetailUrl = miscApiBase + "/article/detail.api";
    String articleCommentListUrl = miscApiBase + "/article/comment_list.api";
    /**
     * Likes, comments and deletes sit under the user base, while the matching reads sit under the
     * misc or cinema base. Keep a new URL on the base of its kind.
     */
    String articleLikeUrl = userApiBase + "/article/like.api";
    String articleShareDetailUrl = miscApiBase + "/share/article_detail.api";
    String commentOrReplyUrl = userApiBase + "/article/comment_or_reply.api";
    String deleteCommentUrl = userApiBase + "/article/delete_comment.api";
    String movieFixedArticleUrl = miscApiBase + "/article/movie_fixed.api";
    String movieArticleListUrl = miscApiBase + "/article/movie_list.api";

    // 影片
    String movieDetailUrl = cinemaApiBase + "/movie/detail.api";
    String movieStatusUrl = userApiBase + "/movie/status.api";
    String wannaUrl = userApiBase + "/movie/wanna.api";
    String movieImageUrl = cinemaApiBase + "/movie/image_list.api";
    String movieActorsUrl = cinemaApiBase + "/movie/actors.api";
    String companyUrl = cinemaApiBase + "/movie/company.api";
    String shareMovieDetailUrl = miscApiBase + "/share/movie_detail.api";

    // 影评
    String filmHotCommentListUrl = cinemaApiBase + "/film_comment/hot_list.api";
    String filmCommentListUrl = cinemaApiBase + "/film_comment/list.api";
    String filmCommentReplyListUrl = cinemaApiBase + "/film_comment/reply_list.api";
    String filmCommentSharePreviewUrl = cinemaApiBase + "/film_comment/share_preview.api";
    String scoreCommentUrl = userApiBase + "/film_comment/score_comment.api";
    String deleteScoreCommentUrl = userApiBase + "/film_comment/delete.api";
    String commentLikeUrl = userApiBase + "/film_comment/like.api";

    // 搜索
    String mixingSearchUrl = miscApiBase + "/search/mixing.api";
    String movieSearchUrl = miscApiBase + "/search/movie.api";
    String merchantSearchUrl = miscApiBase + "/search/merchant.api";
    String personSearchUrl = miscApiBase + "/search/person.api";
}
