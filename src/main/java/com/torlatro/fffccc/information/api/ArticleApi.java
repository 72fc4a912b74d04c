/*
 * Builds request parameter maps for article endpoints and passes each to BaseApi's get or post,
 * together with the caller's listener, which is typed to the expected response bean. Post is used
 * only for submitting a comment or reply. Each method returns nothing, so results reach callers
 * only through the listener.
 */
package com.torlatro.fffccc.information.api;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.information.bean.ArticleCommentBean;
import com.torlatro.fffccc.information.bean.ArticleDetailBean;
import com.torlatro.fffccc.information.bean.CommentReplyApiBean;
import com.torlatro.fffccc.information.bean.CommentReplyBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class ArticleApi extends BaseApi {


    public void getArticleDetail(String articleId,
                                 NetworkManager.NetworkListener<ArticleDetailBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        // The json flag is sent as "true" on every detail request.
        params.put("json", "true");
        get(this, ApiUrls.articleDetailUrl, params, listener);
    }

    public void getArticleComments(String articleId, int pageIndex,
                                   NetworkManager.NetworkListener<ArticleCommentBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        // The page number is sent as its decimal text, e.g. 2 becomes "2".
        params.put("pageIndex", String.valueOf(pageIndex));
        get(this, ApiUrls.articleCommentListUrl, params, listener);
    }

    public void postCommentReply(CommentReplyApiBean apiBean,
                                 NetworkManager.NetworkListener<CommentReplyBean> listener) {
        Map<String, String> params = new HashMap<>();
        // If apiBean is null, an empty map is posted. Otherwise all seven keys are sent, each
        // value passed through StringUtil.getString first.
        if (apiBean != null) {
            params.put("objectId", StringUtil.getString(apiBean.objectId));
            params.put("commentContent", StringUtil.getString(apiBean.commentContent));
            params.put("objectType", StringUtil.getString(apiBean.objectType));
            params.put("replyWho", StringUtil.getString(apiBean.replyWho));
            params.put("ownerCommentId", StringUtil.getString(apiBean.ownerCommentId));
            params.put("commentOrReply", StringUtil.getString(apiBean.commentOrReply));
            params.put("firstReplyId", StringUtil.getString(apiBean.firstReplyId));
        }
        post(this, ApiUrls.commentOrReplyUrl, params, listener);
    }

    public void getCommentReply(String commentId,
                                String objectId,
                                NetworkManager.NetworkListener<CommentReplyBean> listener) {
        Map<String, String> params = new HashMap<>();
        // The ids are put as given. HashMap accepts nulls, so a null id reaches the request map
        // unchanged.
        params.put("commentId", commentId);
        params.put("objectId", objectId);
        get(this, ApiUrls.deleteCommentUrl, params, listener);
    }

    public void getArticleByFlag(String articleId, int flag,
                                 NetworkManager.NetworkListener<CommentReplyBean> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        // flag is sent as decimal text, e.g. 1 becomes "1", alongside the article id.
        params.put("flag", String.valueOf(flag));
        get(this, ApiUrls.articleLikeUrl, params, listener);
    }

    @Override
    protected String host() {
        return null;
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
