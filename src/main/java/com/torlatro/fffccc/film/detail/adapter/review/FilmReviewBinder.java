/*
 * Binds a film review's first-level reply list into one RecyclerView row, shows either the list or
 * an empty state, and sets the count heading. Each bind copies the bean's replies into the shared
 * mComments list and builds a new CommentListAdapter. That adapter's item events go to a
 * CommentItemListener holding the adapter, bean and heading view. Tapping one's own comment with
 * action 0 opens a bottom confirmation whose OK hands removal to the ReviewActionListener; other
 * taps open the shared WriteCommentDialog, whose send posts a reply and inserts it locally on
 * bizCode 0. Praise taps flip the like state locally before a like request is sent.
 */
package com.torlatro.fffccc.film.detail.adapter.review;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.common.widget.LoadingDialog;
import com.torlatro.fffccc.film.bean.SuccessBean;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.film.detail.bean.FilmReviewDetailBean;
import com.torlatro.fffccc.information.api.ArticleApi;
import com.torlatro.fffccc.information.adapter.CommentListAdapter;
import com.torlatro.fffccc.information.bean.CommentBean;
import com.torlatro.fffccc.information.bean.CommentReplyApiBean;
import com.torlatro.fffccc.information.bean.CommentReplyBean;
import com.torlatro.fffccc.information.bean.ReplyBean;
import com.torlatro.fffccc.information.widget.WriteCommentDialog;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.store.mine.view.BottomDialogManager;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the raw ItemViewBinder type, so the bound item arrives as Object and is cast in
 * onBindViewHolder.
 */
public class FilmReviewBinder extends me.drakeet.multitype.ItemViewBinder {

    private BaseActivity mActivity;
    /**
     * Receives confirmed deletions; every use checks for null, so with no listener confirming a
     * delete only closes the dialog.
     */
    private ReviewActionListener mActionListener;
    /**
     * Used for posting replies and the reply request in deleteComment, and also passed to every
     * CommentListAdapter and to the loading dialog.
     */
    private ArticleApi mCommentApi;
    /**
     * One instance for all like taps; cancel() is called on it before each like request.
     */
    private FilmDetailApi mLikeApi;
    /**
     * One dialog reused for every reply; each showReplyDialog replaces its send listener, so a
     * send goes to the comment tapped most recently.
     */
    private WriteCommentDialog mWriteDialog;
    /**
     * Shared by all binds: each bind clears and refills it before handing it to the new adapter.
     */
    private List<CommentBean> mComments = new ArrayList<>();

    public FilmReviewBinder(BaseActivity activity, ReviewActionListener actionListener) {
        this.mActionListener = actionListener;
        this.mActivity = activity;
        this.mCommentApi = new ArticleApi();
        this.mLikeApi = new FilmDetailApi();
        this.mWriteDialog = new WriteCommentDialog();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Delegates to the protected createViewHolder, so overriding that method changes the row
        // view.
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object o) {
        // The holder must be a CommonViewHolder and the item a FilmReviewDetailBean, or these
        // casts throw ClassCastException.
        bindComments((CommonViewHolder) viewHolder, (FilmReviewDetailBean) o);
    }

    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return CommonViewHolder.get(viewGroup.getContext(), viewGroup, R.layout.recycler_item_article_comment);
    }

    protected void bindComments(@NonNull CommonViewHolder holder, @NonNull FilmReviewDetailBean bean) {
        List<CommentBean> comments = bean.firstReplytList;
        TextView tvCommentNumber = (TextView) holder.getView(R.id.tv_item_article_comment_number);
        LinearLayout llEmptyComment = (LinearLayout) holder.getView(R.id.ll_item_article_comment_empty);
        RecyclerView rvCommentList = (RecyclerView) holder.getView(R.id.rv_item_article_comment_list);
        LinearLayout llErrorComment = (LinearLayout) holder.getView(R.id.ll_item_article_comment_error);
        TextView tvRefresh = (TextView) holder.getView(R.id.tv_article_detail_comment_error_refresh);
        // Set on every bind, so a recycled row always gets the same refresh label, 17sp size and
        // color.
        tvRefresh.setText("立即刷新");
        tvCommentNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvCommentNumber.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        // The 10000 threshold is tested on the bean's commentCountSelf, but the number shown comes
        // from headComment. Example: commentCountSelf 500 and headComment.commentCount 42 shows
        // "(42)"; a count of 0 shows the bare heading. Below 10000 with a null headComment, no
        // text is set here, so the view keeps its earlier text.
        if (CollectionUtils.isNotEmpty(comments)) {
            if (bean.commentCountSelf < 10000) {
                if (bean.headComment != null) {
                    if (bean.headComment.commentCount > 0) {
                        tvCommentNumber.setText(String.format("最新评论(%s)", bean.headComment.commentCount));
                    } else {
                        tvCommentNumber.setText("最新评论");
                    }
                }
            } else {
                // At 10000 or more, the server's commentCountShow text is preferred, with the raw
                // commentCount as fallback when it is empty.
                if (bean.headComment != null) {
                    if (!TextUtils.isEmpty(bean.headComment.commentCountShow)) {
                        tvCommentNumber.setText(String.format("最新评论(%s)", bean.headComment.commentCountShow));
                    } else {
                        tvCommentNumber.setText(String.format("最新评论(%s)", bean.headComment.commentCount));
                    }
                } else {
                    tvCommentNumber.setText("最新评论");
                }
            }
            //用 commentCount 初始化每条评论的 commentCountSelf
            for (int i = 0; i < comments.size(); i++) {
                CommentBean commentBean = comments.get(i);
                // Freezes each comment's starting count so sendReply compares against it, not the
                // growing count. Example: a comment at 9999 gets commentCountSelf 9999, so after
                // one reply commentCount becomes 10000 and later replies still increment it.
                commentBean.commentCountSelf = commentBean.commentCount;
            }
            llEmptyComment.setVisibility(View.GONE);
            llErrorComment.setVisibility(View.GONE);
            rvCommentList.setVisibility(View.VISIBLE);
            // The bean's list is copied into mComments rather than passed directly, so
            // deleteComment's removals from firstReplytList act on a different list object than
            // the adapter's.
            mComments.clear();
            mComments.addAll(comments);
            // This branch dereferences bean.headComment, so a non-empty reply list requires a
            // non-null headComment.
            CommentListAdapter mCommentAdapter = new CommentListAdapter(mActivity, mComments,
                    String.valueOf(bean.filmId), mCommentApi, 1, String.valueOf(bean.headComment.commentId));
            rvCommentList.setAdapter(mCommentAdapter);
            // The listener captures the heading view so that a later deletion can rewrite the
            // count for this row.
            mCommentAdapter.setCommentListener(new CommentItemListener(mCommentAdapter, bean, tvCommentNumber));
        } else {
            // With a null or empty reply list the bare heading and the empty layout are shown; the
            // error layout is hidden in both branches.
            tvCommentNumber.setText("最新评论");
            llEmptyComment.setVisibility(View.VISIBLE);
            llErrorComment.setVisibility(View.GONE);
            rvCommentList.setVisibility(View.GONE);
        }
    }

    public interface ReviewActionListener {

        void onCommentRemoved(int position, FilmReviewDetailBean bean);

        void onRefresh();
    }

    /**
     * One instance is created per bind, tying list events to that bind's adapter, bean and heading
     * view.
     */
    private class CommentItemListener implements CommentListAdapter.CommentActionListener {

        private CommentListAdapter adapter;
        private FilmReviewDetailBean bean;
        private TextView countView;

        public CommentItemListener(CommentListAdapter adapter, FilmReviewDetailBean bean, TextView countView) {
            this.adapter = adapter;
            this.bean = bean;
            this.countView = countView;
        }

        @Override
        public void onCommentAction(CommentBean comment, int position, int action) {
            if (mActivity != null) {
                // Action 0 on the user's own comment goes to deletion, and does nothing if bean is
                // null; any other action, or any tap on someone else's comment, opens the reply
                // dialog.
                if (comment.myCommnet && action == 0) {
                    if (bean != null) {
                        showDeleteCommentDialog(position, adapter, bean, countView);
                    }
                } else {
                    showReplyDialog(comment, adapter, bean);
                }
            }
        }

        @Override
        public void onPraiseClick(CommentBean comment, int position, BaseViewHolder holder) {
            if (mActivity != null) {
                if (UserManager.isLoggedIn()) {
                    // Counts above 10000 are not changed, only the flag flips. Example: raiseCount
                    // 7 with hasRaise false becomes 8 with hasRaise true; at 10001 the count stays
                    // 10001.
                    long count = comment.raiseCount;
                    if (count <= 10000) {
                        if (comment.hasRaise) {
                            comment.raiseCount = count - 1;
                        } else {
                            comment.raiseCount = count + 1;
                        }
                    }
                    comment.hasRaise = !comment.hasRaise;
                    adapter.notifyDataSetChanged();
                    // Cancelling first means quick repeated taps leave only the latest like
                    // request running; neither callback changes the local state afterward.
                    mLikeApi.cancel();
                    // Sends 1 when the comment is now liked and 0 when now unliked, reading the
                    // already flipped flag.
                    mLikeApi.likeComment(String.valueOf(comment.commentId), comment.hasRaise ? 1 : 0, new NetworkManager.NetworkListener<SuccessBean>() {
                        @Override
                        public void onSuccess(SuccessBean result, String showMsg) {
                            handleLikeResult(result, showMsg);
                        }

                        public void handleLikeResult(SuccessBean result, String showMsg) {

                        }

                        @Override
                        public void onFailure(NetworkException e, String showMsg) {
                        }
                    });
                } else {
                    // Without a login nothing is changed locally; the login page opens with the
                    // activity's default page bean as text.
                    JumpHelper.startLoginActivity(mActivity, mActivity.buildDefaultPageBean().toString());
                }
            }
        }
    }

    /**
     * Reuses the logout dialog layout and relabels its content, OK and cancel texts for deletion.
     */
    private void showDeleteCommentDialog(int position, CommentListAdapter adapter, FilmReviewDetailBean bean, TextView countView) {
        if (mActivity != null) {
            View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_logout_layout, null);
            TextView tvContent = view.findViewById(R.id.tv_bottom_dialog_content);
            tvContent.setText("确定删除这条评论吗？");
            TextView tvOK = view.findViewById(R.id.dialog_logout_ok_tv);
            tvOK.setText("删除");
            TextView tvCancel = view.findViewById(R.id.dialog_logout_cancel_tv);
            tvCancel.setText("取消");
            BottomDialogManager.getInstance().showDialog(mActivity, view, Gravity.BOTTOM);
            tvOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null) {
                        // Confirming passes the list position and bean outward and closes the
                        // dialog; no request is made here.
                        mActionListener.onCommentRemoved(position, bean);
                    }
                    BottomDialogManager.getInstance().dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomDialogManager.getInstance().dismiss();
                }
            });
        }
    }

    /**
     * Acts only when position indexes into firstReplytList and that entry is non-null. It calls
     * getCommentReply with the comment id and film id and removes the entry when the result's
     * bizCode is 0.
     */
    private void deleteComment(int position, CommentListAdapter adapter, FilmReviewDetailBean bean, TextView countView) {
        List<CommentBean> commentList = bean.firstReplytList;
        if (CollectionUtils.isNotEmpty(commentList) && position < commentList.size()) {
            CommentBean commentBean = commentList.get(position);
            if (commentBean != null) {
                LoadingDialog loadingDialog = LoadingDialog.getInstance();
                // The loading dialog is dismissed in both the success and failure callbacks.
                loadingDialog.show(mActivity, mCommentApi);
                mCommentApi.getCommentReply(String.valueOf(commentBean.commentId), String.valueOf(bean.filmId), new NetworkManager.NetworkListener<CommentReplyBean>() {
                    @Override
                    public void onSuccess(CommentReplyBean result, String showMsg) {
                        handleDeleteResult(result, showMsg);
                    }

                    public void handleDeleteResult(CommentReplyBean result, String showMsg) {
                        loadingDialog.dismiss();
                        if (result != null) {
                            if (result.bizCode == 0) {
                                // Checked again because the list can change while the request is
                                // pending.
                                if (position < commentList.size()) {
                                    commentList.remove(position);
                                    adapter.notifyDataSetChanged();
                                    // The count is decremented only below 10000. Reaching 0 hands
                                    // the bean to the listener instead of updating the heading.
                                    // Example: commentCount 3 becomes 2 and the heading shows
                                    // "(2)"; 1 becomes 0 and onCommentRemoved fires.
                                    if (bean.commentCountSelf < 10000) {
                                        bean.commentCount = bean.commentCount - 1;
                                    }
                                    if (bean.commentCount == 0) {
                                        if (mActionListener != null) {
                                            mActionListener.onCommentRemoved(position, bean);
                                        }
                                    } else {
                                        if (bean.commentCountSelf < 10000) {
                                            countView.setText(String.format("最新评论(%s)", bean.commentCount));
                                        } else {
                                            countView.setText(String.format("最新评论(%s)", bean.commentCountShow));
                                        }
                                    }
                                } else {
                                    // Runs when the position is no longer in range, showing bizMsg
                                    // or a fixed fallback toast.
                                    String msg = result.bizMsg;
                                    if (!TextUtils.isEmpty(msg)) {
                                        MToastUtils.showShortToast(msg);
                                    } else {
                                        MToastUtils.showShortToast("网络异常");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetworkException e, String showMsg) {
                        loadingDialog.dismiss();
                        // Failures show the network layer's message.
                        MToastUtils.showShortToast(showMsg);
                    }
                });
            }
        }
    }

    private void showReplyDialog(CommentBean comment, CommentListAdapter adapter, FilmReviewDetailBean bean) {
        if (mActivity != null) {
            // Opens with the target comment's author name; the send listener is replaced each
            // time, so only this comment receives the reply.
            mWriteDialog.show(comment.commentUserName, 2, mActivity.getSupportFragmentManager());
            mWriteDialog.setOnSendListener(new WriteCommentDialog.OnSendListener() {
                @Override
                public void onSend(String text) {
                    sendReply(text, comment, adapter, bean);
                }
            });
        }
    }

    /**
     * Does nothing when bean or its headComment is null. The tapped comment's id fills both
     * replyWho and firstReplyId, and the head comment's id fills ownerCommentId.
     */
    private void sendReply(String text, CommentBean comment, CommentListAdapter adapter, FilmReviewDetailBean bean) {
        if (bean != null) {
            if (bean.headComment != null) {
                CommentReplyApiBean commentReplyApiBean = new CommentReplyApiBean();
                commentReplyApiBean.objectId = String.valueOf(bean.filmId);
                commentReplyApiBean.commentContent = text;
                commentReplyApiBean.objectType = "1";
                commentReplyApiBean.replyWho = String.valueOf(comment.commentId);
                commentReplyApiBean.ownerCommentId = String.valueOf(bean.headComment.commentId);
                commentReplyApiBean.commentOrReply = "3";
                commentReplyApiBean.firstReplyId = String.valueOf(comment.commentId);
                LoadingDialog loadingDialog = LoadingDialog.getInstance();
                loadingDialog.show(mActivity, mCommentApi);
                mCommentApi.postCommentReply(commentReplyApiBean, new NetworkManager.NetworkListener<CommentReplyBean>() {
                    @Override
                    public void onSuccess(CommentReplyBean result, String showMsg) {
                        handleReplyResult(result, showMsg);
                    }

                    public void handleReplyResult(CommentReplyBean result, String showMsg) {
                        loadingDialog.dismiss();
                        if (result != null) {
                            if (result.bizCode == 0) {
                                // On success the dialog closes and its text is cleared, so the
                                // next reply starts empty.
                                mWriteDialog.dismiss();
                                if (mWriteDialog.getEditText() != null) {
                                    mWriteDialog.getEditText().setText("");
                                }
                                ReplyBean replyBean = new ReplyBean();
                                replyBean.fromUserName = StringUtil.getString(UserManager.getNickName());
                                // Long.parseLong throws NumberFormatException unless the uid
                                // string is numeric; replyId is set only when the server returned
                                // a commentId.
                                replyBean.fromUserId = Long.parseLong(UserManager.getUid());
                                if (result.commentId != null) {
                                    replyBean.replyId = Long.parseLong(result.commentId);
                                }
                                replyBean.replyContent = StringUtil.getString(text);
                                // The reply is dated with the server-adjusted time, not the raw
                                // device clock.
                                replyBean.replyDate = MTimeUtils.getLastDiffServerTime();
                                replyBean.hasRaise = false;
                                replyBean.myReply = true;
                                List<ReplyBean> secondList = comment.secondReplyList;
                                // The new reply is placed first in an existing list, or becomes
                                // the only entry of a new list when there was none.
                                if (secondList != null) {
                                    secondList.add(0, replyBean);
                                    comment.secondReplyList = secondList;
                                } else {
                                    secondList = new ArrayList<>();
                                    secondList.add(replyBean);
                                    comment.secondReplyList = secondList;
                                }
                                // Compares against the count frozen at bind time. Example:
                                // commentCountSelf 9998 lets commentCount grow 9998, 9999, 10000
                                // across three replies.
                                if (comment.commentCountSelf < 10000) {
                                    comment.commentCount += 1;
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                String msg = result.bizMsg;
                                if (!TextUtils.isEmpty(msg)) {
                                    MToastUtils.showShortToast(msg);
                                } else {
                                    MToastUtils.showShortToast("网络异常");
                                }
                            }
                        } else {
                            // A null result with a success callback shows the network layer's
                            // message.
                            MToastUtils.showShortToast(showMsg);
                        }
                    }

                    @Override
                    public void onFailure(NetworkException e, String showMsg) {
                        // On failure the write dialog stays open with its text, and only the
                        // loading dialog closes.
                        loadingDialog.dismiss();
                        MToastUtils.showShortToast(showMsg);
                    }
                });
            }
        }
    }
}
