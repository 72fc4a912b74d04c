/*
 * Shows one film review with its paged replies and lets the user reply, like, delete replies,
 * share and edit their own review. initViews sets up a MultiTypeAdapter whose item list holds the
 * head CommentBean followed by the FilmReviewDetailBean. loadDetail fetches page after page into
 * the shared replies list, and refreshView rebuilds those two items from detailBean. Load-more,
 * login events and onResume coordinate through the page, hasMore, loadingMore and needReload
 * fields, so initViews must run before any load. Likes change the in-memory beans at once, while
 * replies and deletions change them only after the server answers; each then notifies the adapter.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.common.widget.LoadingDialog;
import com.torlatro.fffccc.film.bean.SuccessBean;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.film.detail.adapter.review.FilmReviewBinder;
import com.torlatro.fffccc.film.detail.adapter.review.ReviewItemBinder;
import com.torlatro.fffccc.film.detail.bean.FilmReviewDetailBean;
import com.torlatro.fffccc.film.detail.bean.FilmReviewShareBean;
import com.torlatro.fffccc.information.api.ArticleApi;
import com.torlatro.fffccc.information.bean.CommentBean;
import com.torlatro.fffccc.information.bean.CommentReplyApiBean;
import com.torlatro.fffccc.information.bean.CommentReplyBean;
import com.torlatro.fffccc.information.widget.WriteCommentDialog;
import com.torlatro.fffccc.manager.event.entity.LoginEvent;
import com.torlatro.fffccc.manager.user.UserManager;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is the listener for both item binders, the comment dialog and the refresh layout,
 * so taps inside list rows and dialog sends all come back to methods here.
 */
public class ReviewDetailListActivity extends BaseActivity implements
        ReviewItemBinder.ReviewItemListener, FilmReviewBinder.ReviewActionListener,
        WriteCommentDialog.OnSendListener, OnLoadMoreListener {

    @BindView(R.id.iv_film_review_detail_title_back)
    ImageView mIvitleBack;
    @BindView(R.id.tv_film_review_detail_film_name)
    TextView mTvFilmName;
    @BindView(R.id.iv_film_review_detail_write_comment_self)
    ImageView mIvWriteCommentSelf;
    @BindView(R.id.iv_film_review_detail_share_comment)
    ImageView mIvFShareComment;
    @BindView(R.id.rv_film_review_detail_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_film_review_detail_write_comment)
    TextView mTvWriteComment;
    @BindView(R.id.sl_film_review_detail_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Next page number to request. It is reset to 1 before a login reload and advanced by one
     * after each successful page, so after the first page loads it is 2.
     */
    private int page = 1;
    /**
     * Whether the last answer reported more pages. Together with page == 1 it decides between the
     * full error screen and a toast.
     */
    private boolean hasMore;
    /**
     * Set on the first load-more and cleared only by a login event. While it is set, loadDetail
     * shows no loading screen and handleDetail keeps the existing detailBean.
     */
    private boolean loadingMore;
    /**
     * Set by a login event. The next onResume reloads page 1, and handleDetail then drops the
     * accumulated replies and clears this flag.
     */
    private boolean needReload = false;
    private String commentId;
    private String movieName;
    private String filmId;
    private MultiTypeAdapter adapter;
    private Items items;
    private Unbinder unbinder;
    private FilmDetailApi reviewApi;
    private FilmReviewDetailBean detailBean;
    private WriteCommentDialog commentDialog;
    private CommentBean headComment;
    private ArticleApi replyApi;
    private FilmDetailApi raiseApi;
    /**
     * Replies collected across pages. handleDetail assigns this same list to
     * detailBean.firstReplytList, so appendReply inserting into that list also changes this one.
     */
    private List<CommentBean> replies = new ArrayList<>();

    /**
     * Launches the screen for one review. The commentId extra is read back in initViews and used
     * by every detail and share request.
     */
    public static void start(Context context, String commentId, String refer) {
        Intent starter = new Intent(context, ReviewDetailListActivity.class);
        starter.putExtra("commentId", commentId);
        addReferToIntent(context, refer, starter);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_review_detail_list;
    }

    /**
     * Binds the views, creates the APIs and registers one binder per item type. CommentBean rows
     * use ReviewItemBinder and the FilmReviewDetailBean row uses FilmReviewBinder.
     */
    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(false);
        StatusBarHelper.setStatusBarLightMode(this);
        commentId = getIntent().getStringExtra("commentId");
        reviewApi = new FilmDetailApi();
        replyApi = new ArticleApi();
        raiseApi = new FilmDetailApi();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        adapter.register(CommentBean.class, new ReviewItemBinder(this));
        adapter.register(FilmReviewDetailBean.class, new FilmReviewBinder(this, this));
        items = new Items();
        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Load-more stays off until a page succeeds, because handleDetail is what enables it.
        // Pull-to-refresh is never enabled here.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        commentDialog = new WriteCommentDialog();
        commentDialog.setOnSendListener(this);
        // pageId and statParams are inherited fields. The review id is stored in them under the
        // key commentId.
        pageId = "movieCommentDetail";
        Map<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        statParams = params;
    }

    @Override
    protected void initDatas() {
        loadDetail();
    }

    @Override
    protected void onNetReload(View v) {
        loadDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "movieCommentDetail");
        // needReload is set by onLogin while the user is away on the login screen. On return the
        // review is fetched again, starting from page 1.
        if (needReload) {
            page = 1;
            loadDetail();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "movieCommentDetail");
    }

    /**
     * Requests the current page of replies for commentId. The full loading state is shown only
     * when this is not a load-more, since load-more has its own footer.
     */
    private void loadDetail() {
        if (!loadingMore) {
            showLoading();
        }
        reviewApi.getReviewDetail(commentId, page, new NetworkManager.NetworkListener<FilmReviewDetailBean>() {

            @Override
            public void onSuccess(FilmReviewDetailBean result, String message) {
                handleDetail(result, message);
            }

            @Override
            public void onFailure(NetworkException<FilmReviewDetailBean> e, String message) {
                // Whether a failure replaces the whole screen depends on whether anything has
                // loaded yet. On the first request hasMore is still false and page is 1, so
                // showError runs; later failures only toast.
                mRefreshLayout.finishLoadMore();
                if (!hasMore && page == 1) {
                    showError();
                } else {
                    MToastUtils.showShortToast("网络异常");
                }
            }

            // Any answer turns on load-more and ends the footer animation before the result is
            // checked. bizCode 0 with a head comment merges the page, and a missing headComment
            // stops without changing anything. Other results use the same first-load rule as
            // onFailure to pick the error screen or a toast.
            public void handleDetail(FilmReviewDetailBean result, String message) {
                showSuccess();
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishLoadMore();
                if (result != null) {
                    if (result.bizCode == 0) {
                        if (result.headComment == null) {
                            return;
                        }
                        // A first page with no replies and no further pages ends load-more as
                        // unsuccessful.
                        if (!result.hasMore && page == 1 && CollectionUtils.isEmpty(result.firstReplytList)) {
                            mRefreshLayout.finishLoadMore(false);
                        }
                        // The detail item is taken out so that refreshView can add it back after
                        // the head comment, keeping the order head then detail.
                        items.remove(detailBean);
                        hasMore = result.hasMore;
                        // a load-more keeps the current bean and only appends the new replies
                        if (!loadingMore) {
                            detailBean = result;
                        }
                        // After a login reload, the replies shown so far are dropped before the
                        // first page is merged into replies.
                        if (needReload && page == 1) {
                            replies.clear();
                            needReload = false;
                        }
                        // Each page's replies are appended to the shared list, so a page of 10
                        // followed by another 10 gives 20. The detail bean is then pointed at that
                        // list.
                        replies.addAll(result.firstReplytList);
                        detailBean.firstReplytList = replies;
                        ++page;
                        refreshView();
                    } else {
                        if (!hasMore && page == 1) {
                            MToastUtils.showShortToast(result.bizMsg);
                            showError();
                        } else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                } else {
                    if (!hasMore && page == 1) {
                        showError();
                    } else {
                        MToastUtils.showShortToast("网络异常");
                    }
                }
            }
        });
    }

    /**
     * Fetches share data for the review. The share screen opens only on bizCode 0; any other
     * answer shows a toast.
     */
    private void loadShare() {
        reviewApi.getReviewShare(commentId, new NetworkManager.NetworkListener<FilmReviewShareBean>() {
            @Override
            public void onSuccess(FilmReviewShareBean result, String message) {
                handleShare(result, message);
            }

            @Override
            public void onFailure(NetworkException<FilmReviewShareBean> e, String message) {
                MToastUtils.showShortToast(message);
            }

            public void handleShare(FilmReviewShareBean result, String message) {
                if (result != null) {
                    if (result.bizCode == 0) {
                        showShare(result);
                    } else {
                        MToastUtils.showShortToast("网络错误");
                    }
                } else {
                    MToastUtils.showShortToast(message);
                }
            }
        });
    }

    /**
     * Rebuilds the list from detailBean. The previous head comment is removed, then the current
     * one is added (or an empty CommentBean when it is absent), then the detail bean.
     * commentCountSelf takes the head comment's count here, so later appends and deletes compare
     * against this snapshot.
     */
    private void refreshView() {
        if (detailBean != null) {
            // filmId is kept for the button that writes the user's own review.
            filmId = String.valueOf(detailBean.filmId);
            mTvFilmName.setText(StringUtil.getString(detailBean.filmName));
            items.remove(headComment);
            headComment = detailBean.headComment;
            if (headComment != null) {
                items.add(headComment);
                detailBean.commentCountSelf = headComment.commentCount;
            } else {
                CommentBean head = new CommentBean();
                items.add(head);
            }
            items.add(detailBean);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void showShare(FilmReviewShareBean shareBean) {
        if (shareBean != null) {
            // The title falls back from nameCN to nameEN and then to an empty string.
            if (!TextUtils.isEmpty(shareBean.nameCN)) {
                movieName = shareBean.nameCN;
            } else if (!TextUtils.isEmpty(shareBean.nameEN)) {
                movieName = shareBean.nameEN;
            } else {
                movieName = "";
            }
            // commentDate is divided by 1000 with integer division before it is passed on, so 1500
            // becomes 1.
            ReviewShareActivity.start(this, StringUtil.getString(shareBean.coverUrl),
                    movieName, StringUtil.getString(shareBean.commentContent),
                    StringUtil.getString(shareBean.commentUserName),
                    StringUtil.getString(shareBean.commentScore), shareBean.commentDate / 1000,
                    buildDefaultPageBean().toString());
        }
    }

    @OnClick({R.id.iv_film_review_detail_share_comment, R.id.tv_film_review_detail_write_comment,
            R.id.iv_film_review_detail_title_back, R.id.iv_film_review_detail_write_comment_self})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_film_review_detail_share_comment:
                loadShare();
                break;
            case R.id.tv_film_review_detail_write_comment:
                // The reply dialog opens only after a head comment has loaded, because it shows
                // that author's name.
                if (headComment != null) {
                    commentDialog.show(StringUtil.getString(headComment.commentUserName),
                            2, getSupportFragmentManager());
                }
                break;
            case R.id.iv_film_review_detail_title_back:
                finish();
                break;
            case R.id.iv_film_review_detail_write_comment_self:
                // Opens the editor for the user's own review of this film, using the filmId
                // captured in refreshView.
                JumpHelper.startReleaseFilmActivity(this, filmId, 1, buildDefaultPageBean().toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only when ReleaseFilmActivity.REQUEST_CODE is both the request and the result
        // code, with extras present and a review already loaded.
        if (requestCode == ReleaseFilmActivity.REQUEST_CODE && resultCode == ReleaseFilmActivity.REQUEST_CODE && data != null && data.getExtras() != null && detailBean != null) {
            String score = data.getExtras().getString("mScore", "");
            String reviewContent = data.getExtras().getString("mReviewContent", "");
            boolean isHasBeen = data.getExtras().getBoolean("isHasBeen", false);
            boolean isWantSee = data.getExtras().getBoolean("isWantSee", false);
            long reviewTime = data.getExtras().getLong("mReviewTime", 0);
            // When isHasBeen or isWantSee is true, the head comment takes the returned score, text
            // and time, and row 0, which holds it, is redrawn. Otherwise the screen closes.
            if (isHasBeen || isWantSee) {
                if (headComment != null) {
                    headComment.commentDate = reviewTime;
                    headComment.commentScore = score;
                    headComment.commentContent = reviewContent;
                    adapter.notifyItemChanged(0);
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCommentClick(CommentBean commentBean, int position) {
        // A tap on a reply row opens the dialog with a reply hint, but onSend still addresses the
        // reply to the head comment, not to the tapped row.
        commentDialog.show("写回复...", 1, getSupportFragmentManager());
    }

    @Override
    public void onSend(final String content) {
        // Posts content as a reply to this review's head comment, with replyWho and ownerCommentId
        // both set to its id. Nothing is sent until detailBean and its headComment exist.
        if (detailBean != null && detailBean.headComment != null) {
            CommentReplyApiBean apiBean = new CommentReplyApiBean();
            apiBean.objectId = String.valueOf(detailBean.filmId);
            apiBean.commentContent = content;
            apiBean.objectType = "1";
            apiBean.replyWho = String.valueOf(detailBean.headComment.commentId);
            apiBean.ownerCommentId = String.valueOf(detailBean.headComment.commentId);
            apiBean.commentOrReply = "2";
            apiBean.firstReplyId = "";
            // The loading dialog is shown with replyApi and is dismissed on both success and
            // failure.
            final LoadingDialog loadingDialog = LoadingDialog.getInstance();
            loadingDialog.show(this, replyApi);
            replyApi.postCommentReply(apiBean, new NetworkManager.NetworkListener<CommentReplyBean>() {
                @Override
                public void onSuccess(CommentReplyBean result, String message) {
                    handleReply(result, message);
                }

                @Override
                public void onFailure(NetworkException<CommentReplyBean> e, String message) {
                    loadingDialog.dismiss();
                    MToastUtils.showShortToast(message);
                }

                public void handleReply(CommentReplyBean result, String message) {
                    loadingDialog.dismiss();
                    if (result != null) {
                        if (result.bizCode == 0) {
                            // On success the dialog closes and its text is cleared so the next
                            // reply starts empty. The reply is then added locally without
                            // reloading.
                            commentDialog.dismiss();
                            if (commentDialog.getEditText() != null) {
                                commentDialog.getEditText().setText("");
                            }
                            appendReply(result, content);
                        } else {
                            String msg = result.bizMsg;
                            if (!TextUtils.isEmpty(msg)) {
                                MToastUtils.showShortToast(msg);
                            } else {
                                MToastUtils.showShortToast("网络异常");
                            }
                        }
                    } else {
                        MToastUtils.showShortToast(message);
                    }
                }
            });
        }
    }

    @Override
    public void onPraiseClick(CommentBean commentBean) {
        // Toggles the like at once and refreshes row 0, then sends the new state, cancelling any
        // like request still pending on raiseApi first. The server answer is ignored. The count
        // changes only while it is at most 10000: 5 unliked becomes 6 liked, while 12000 stays
        // 12000. Logged-out users are sent to login instead.
        if (UserManager.isLoggedIn()) {
            long praiseCount = commentBean.raiseCount;
            if (praiseCount <= 10000) {
                commentBean.raiseCount = commentBean.hasRaise ? praiseCount - 1 : praiseCount + 1;
            }
            commentBean.hasRaise = !commentBean.hasRaise;
            adapter.notifyItemChanged(0);
            raiseApi.cancel();
            raiseApi.likeComment(String.valueOf(commentBean.commentId), commentBean.hasRaise ? 1 : 0, new NetworkManager.NetworkListener<SuccessBean>() {
                @Override
                public void onSuccess(SuccessBean result, String message) {
                    handleLike(result, message);
                }

                @Override
                public void onFailure(NetworkException<SuccessBean> e, String message) {

                }

                public void handleLike(SuccessBean result, String message) {

                }
            });
        } else {
            JumpHelper.startLoginActivity(this, buildDefaultPageBean().toString());
        }
    }

    /**
     * Refresh is disabled in initViews, so there is nothing to do here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onCommentRemoved(int position, FilmReviewDetailBean commentBean) {
        deleteReply(position, commentBean);
    }

    /**
     * Deletes the reply at position in the given bean's reply list by calling
     * replyApi.getCommentReply with the reply id and the film id. Empty lists, out-of-range
     * positions and null entries send nothing.
     */
    private void deleteReply(final int position, final FilmReviewDetailBean commentBean) {
        final List<CommentBean> commentList = commentBean.firstReplytList;
        if (CollectionUtils.isNotEmpty(commentList) && position < commentList.size()) {
            CommentBean bean = commentList.get(position);
            if (bean != null) {
                final LoadingDialog loadingDialog = LoadingDialog.getInstance();
                loadingDialog.show(this, replyApi);
                replyApi.getCommentReply(String.valueOf(bean.commentId),
                        String.valueOf(commentBean.filmId), new NetworkManager.NetworkListener<CommentReplyBean>() {
                            @Override
                            public void onSuccess(CommentReplyBean result, String message) {
                                handleDelete(result, message);
                            }

                            @Override
                            public void onFailure(NetworkException<CommentReplyBean> e, String message) {
                                loadingDialog.dismiss();
                                MToastUtils.showShortToast(message);
                            }

                            public void handleDelete(CommentReplyBean result, String message) {
                                loadingDialog.dismiss();
                                if (result != null && result.bizCode == 0) {
                                    // The position is checked again because the list may have
                                    // shrunk while the request ran.
                                    if (position < commentList.size()) {
                                        commentList.remove(position);
                                        // The head comment's count drops by one only while the
                                        // snapshot commentCountSelf is below 10000, mirroring
                                        // appendReply.
                                        if (commentBean.commentCountSelf < 10000) {
                                            commentBean.headComment.commentCount = commentBean.headComment.commentCount - 1;
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                } else if (result != null) {
                                    String msg = result.bizMsg;
                                    if (!TextUtils.isEmpty(msg)) {
                                        MToastUtils.showShortToast(msg);
                                    } else {
                                        MToastUtils.showShortToast("网络异常");
                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Marking the request as a load-more makes loadDetail skip the full loading screen and
        // makes handleDetail keep the current detailBean. With no further pages the footer shows
        // its no-more-data state instead.
        loadingMore = true;
        if (hasMore) {
            loadDetail();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Puts a locally built reply from the current user at the top of the reply list, or starts a
     * new list when there is none. It then raises the head comment's count and scrolls to the last
     * item.
     */
    private void appendReply(CommentReplyBean result, String content) {
        if (detailBean != null) {
            List<CommentBean> firstReplytList = detailBean.firstReplytList;
            if (firstReplytList != null) {
                CommentBean commentBean = new CommentBean();
                commentBean.commentUserName = UserManager.getNickName();
                commentBean.commentUserId = UserManager.getUid();
                commentBean.commentHeadImg = UserManager.getAvatarUrl();
                commentBean.commentDate = MTimeUtils.getLastDiffServerTime();
                // The new id is parsed only when the server returned one, and a non-numeric id
                // would throw NumberFormatException.
                if (result.commentId != null) {
                    commentBean.commentId = Long.parseLong(result.commentId);
                }
                commentBean.myCommnet = true;
                commentBean.hasRaise = false;
                commentBean.commentContent = content;
                commentBean.raiseCount = 0;
                commentBean.commentCount = 0;
                firstReplytList.add(0, commentBean);
                detailBean.firstReplytList = firstReplytList;
            } else {
                List<CommentBean> secondList = new ArrayList<>();
                CommentBean commentBean = new CommentBean();
                commentBean.commentUserName = UserManager.getNickName();
                commentBean.commentUserId = UserManager.getUid();
                commentBean.commentHeadImg = UserManager.getAvatarUrl();
                commentBean.commentDate = MTimeUtils.getLastDiffServerTime();
                commentBean.myCommnet = true;
                commentBean.hasRaise = false;
                commentBean.commentContent = content;
                commentBean.raiseCount = 0;
                commentBean.commentCount = 0;
                secondList.add(commentBean);
                detailBean.firstReplytList = secondList;
            }
            if (detailBean.commentCountSelf < 10000) {
                detailBean.headComment.commentCount = detailBean.headComment.commentCount + 1;
            }
            adapter.notifyDataSetChanged();
        }
        LinearLayoutManager llm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (llm != null) {
            // items.size() - 1 is the detail bean, the last item after refreshView; with only the
            // head and the detail present it is index 1.
            llm.scrollToPositionWithOffset(items.size() - 1, 0);
        }
    }

    /**
     * Runs on the main thread for each login event. It only marks a reload for onResume and resets
     * loadingMore, so that reload shows the loading screen and replaces detailBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        needReload = true;
        loadingMore = false;
    }
}
