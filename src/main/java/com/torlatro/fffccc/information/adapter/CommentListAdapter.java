/*
 * Binds each comment in an article's comment list to a row showing the author, time, content,
 * avatar, reply count, like count and a nested list of second-level replies. convert builds a
 * fresh ReplyListAdapter per row from the comment's secondReplyList and wires it to a
 * ReplyActionHandler. That handler likes replies, toggles expand and collapse, and sends or
 * deletes replies through ArticleApi. After a successful send or delete it changes the shared
 * reply list and the comment's counts, then calls notifyItemChanged so convert rebuilds the row.
 * Clicks on the comment itself are forwarded to an optional CommentActionListener.
 */
package com.torlatro.fffccc.information.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.PsTextUtil;
import com.torlatro.fffccc.common.utils.PsTimeUtil;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.common.widget.LoadingDialog;
import com.torlatro.fffccc.film.bean.SuccessBean;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.information.api.ArticleApi;
import com.torlatro.fffccc.information.bean.CommentBean;
import com.torlatro.fffccc.information.bean.CommentReplyApiBean;
import com.torlatro.fffccc.information.bean.CommentReplyBean;
import com.torlatro.fffccc.information.bean.ReplyBean;
import com.torlatro.fffccc.information.widget.WriteCommentDialog;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.store.mine.view.BottomDialogManager;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    private BaseActivity activity;
    /**
     * Posts new replies and deletes replies; it is also passed to LoadingDialog.show for the
     * duration of each request.
     */
    private ArticleApi commentPresenter;
    private String objectId;

    /**
     * Selects which request payload sendReply builds: 0 takes the first branch, and any other
     * value takes the branch that sets firstReplyId.
     */
    private int commentType;

    /**
     * When non-empty, replaces the comment's own id as ownerCommentId in the non-zero commentType
     * payload.
     */
    private String ownerCommentId;

    /**
     * One instance serves every row, so a new reply like cancels whatever like request is still
     * pending from any row.
     */
    private FilmDetailApi praiseHelper;

    /**
     * A single dialog reused for every reply; sendReply replaces its send listener each time it
     * opens it.
     */
    private WriteCommentDialog writeCommentDialog;

    /**
     * Both helpers are created once here and shared by all rows and handlers for the adapter's
     * lifetime.
     */
    public CommentListAdapter(BaseActivity activity, @Nullable List<CommentBean> data, String objectId, ArticleApi presenter, int commentType, String ownerCommentId) {
        super(R.layout.adapter_article_detail_comment_item, data);
        this.activity = activity;
        this.commentPresenter = presenter;
        this.objectId = objectId;
        this.commentType = commentType;
        this.ownerCommentId = ownerCommentId;
        praiseHelper = new FilmDetailApi();
        writeCommentDialog = new WriteCommentDialog();
    }

    /**
     * Runs on every bind and rebind of a row; sendReply and the delete handler rely on this by
     * calling notifyItemChanged to rebuild the nested reply list from the updated data.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {

        helper.setText(R.id.tv_item_article_detail_comment_name, StringUtil.getString(item.commentUserName));

        helper.setText(R.id.tv_item_article_detail_comment_time, PsTimeUtil.getShowTimeStatus(item.commentDate));

        helper.setText(R.id.tv_item_article_detail_comment_content, StringUtil.getTrimString(item.commentContent));

        ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(helper.getView(R.id.iv_article_detail_comment_photo)).load(item.commentHeadImg)
                .cropCircle()
                .placeholder(R.drawable.icon_default_login_head)
                .error(R.drawable.icon_default_login_head)
                .showload();

        // The raw commentCount is shown, or left blank when it is zero or less, while
        // commentCountSelf is under 10000. From 10000 up, the server-formatted commentCountShow is
        // preferred, with the raw count as the fallback.
        TextView tvComment = helper.getView(R.id.tv_item_article_detail_comment_reply);
        if (item.commentCountSelf < 1000 * 10) {
            if (item.commentCount > 0) {
                tvComment.setText(String.valueOf(item.commentCount));

            } else {
                tvComment.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(item.commentCountShow)) {
                tvComment.setText(StringUtil.getString(item.commentCountShow));
            } else {
                tvComment.setText(String.valueOf(item.commentCount));
            }
        }
        // With no reply list, the nested RecyclerView keeps no new adapter or listener from this
        // bind.
        List<ReplyBean> replyList = item.secondReplyList;
        if (replyList != null) {
            RecyclerView mRvCommentReplyList = helper.getView(R.id.rv_item_article_detail_comment_reply_list);

            // The displayed list must be a separate object from replyList, because the handlers
            // clear it and refill it from replyList; if they were the same list, clearing would
            // erase the source.
            List<ReplyBean> list = new ArrayList<>();
            list.addAll(getVisibleReplies(replyList, item.isExpend));

            ReplyListAdapter replyAdapter;
            // Only more than two replies get the trailing expand row, and its hidden count is the
            // number beyond the first two. For example, 5 replies give a hidden count of 3 and,
            // when collapsed, 2 visible rows plus the toggle row.
            if (replyList.size() > 2) {
                replyAdapter = new ReplyListAdapter(activity, list, true, item.isExpend,
                        replyList.size() - 2, helper.getAdapterPosition());
            } else {
                replyAdapter = new ReplyListAdapter(activity, list, false, false, replyList.size() - 2,
                        helper.getAdapterPosition());
            }
            // Both adapters return the row position as the item id.
            replyAdapter.setHasStableIds(true);
            mRvCommentReplyList.setAdapter(replyAdapter);
            // The handler receives the full list, the displayed copy and the comment, so its later
            // edits change the same objects that convert reads on the next rebind.
            replyAdapter.setListener(new ReplyActionHandler(activity, replyList, replyAdapter, list, item));
        }

        // At 10000 or less the raw raiseCount is shown, blank when it is zero or less. Above 10000
        // raiseCountShow is preferred, with the raw count as the fallback.
        final TextView tvPraise = helper.getView(R.id.tv_item_article_detail_comment_praise);
        if (item.raiseCount > 1000 * 10) {
            if (!TextUtils.isEmpty(item.raiseCountShow)) {
                tvPraise.setText(item.raiseCountShow);
            } else {
                tvPraise.setText(String.valueOf(item.raiseCount));
            }
        } else {
            if (item.raiseCount > 0) {
                tvPraise.setText(String.valueOf(item.raiseCount));
            } else {
                tvPraise.setText("");
            }
        }
        if (item.hasRaise) {
            PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_press
                    , 0, 0, 0);
        } else {
            PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_normal
                    , 0, 0, 0);
        }
        // This listener reads the adapter position when the click happens, unlike the
        // CommentClickHandler instances below, which capture it at bind time.
        tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    commentListener.onPraiseClick(item, helper.getAdapterPosition(), helper);
                }
            }
        });

        // Type 0 is sent for clicks on the name, time and content; type 1 is sent for clicks on
        // the reply count.
        helper.getView(R.id.tv_item_article_detail_comment_name).setOnClickListener(new CommentClickHandler(item, helper.getAdapterPosition(), 0));
        helper.getView(R.id.tv_item_article_detail_comment_time).setOnClickListener(new CommentClickHandler(item, helper.getAdapterPosition(), 0));
        helper.getView(R.id.tv_item_article_detail_comment_content).setOnClickListener(new CommentClickHandler(item, helper.getAdapterPosition(), 0));
        helper.getView(R.id.tv_item_article_detail_comment_reply).setOnClickListener(new CommentClickHandler(item, helper.getAdapterPosition(), 1));
    }

    /**
     * Forwards a click to commentListener with the comment, position and type fixed when the row
     * was bound.
     */
    private class CommentClickHandler implements View.OnClickListener {
        private CommentBean comment;
        private int position;
        private int type;

        public CommentClickHandler(CommentBean comment, int position, int type) {
            this.comment = comment;
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (commentListener != null) {
                commentListener.onCommentAction(comment, position, type);
            }
        }
    }

    /**
     * One handler exists per bound comment row. It holds the full reply list and the displayed
     * subset so that each action can rebuild the subset after changing the full list.
     */
    private class ReplyActionHandler implements ReplyListAdapter.ReplyActionListener {
        private BaseActivity activity;
        private ReplyListAdapter replyAdapter;
        private List<ReplyBean> replies;
        private List<ReplyBean> displayedReplies;
        private CommentBean comment;

        public ReplyActionHandler(BaseActivity activity, List<ReplyBean> replies, ReplyListAdapter replyAdapter, List<ReplyBean> displayedReplies, CommentBean comment) {
            this.activity = activity;
            this.replyAdapter = replyAdapter;
            this.replies = replies;
            this.displayedReplies = displayedReplies;
            this.comment = comment;
        }

        /**
         * The position is the reply's index in the displayed list, and commentPosition is the
         * comment row to rebind. Own replies (myReply) open the delete confirmation; any other
         * reply opens the reply composer addressed to its author.
         */
        @Override
        public void onReplyClick(ReplyBean reply, int position, int commentPosition) {
            if (activity != null) {
                if (reply.myReply) {
                    showDeleteReplyDialog(replyAdapter, reply, replies, displayedReplies, position, comment, commentPosition);
                } else {
                    sendReply(replyAdapter, replies, displayedReplies, reply, comment, commentPosition);
                }
            }
        }

        /**
         * The like state is updated on screen before the server request is made. Logged-out users
         * are sent to the login screen instead, and no state changes.
         */
        @Override
        public void onReplyPraise(ReplyBean reply, int position) {
            if (activity != null) {
                if (UserManager.isLoggedIn()) {
                    // 更新本地状态
                    long praiseCount = reply.raiseCount;
                    // Above 10000 the count is left unchanged, because the row then shows
                    // raiseCountShow; at or below it, the count moves by one in the direction of
                    // the toggle.
                    if (praiseCount <= 1000 * 10) {
                        reply.raiseCount = reply.hasRaise ? praiseCount - 1 : praiseCount + 1;
                    }
                    reply.hasRaise = !reply.hasRaise;
                    replyAdapter.notifyDataSetChanged();
                    // 提交点赞状态
                    praiseHelper.cancel();
                    // Sends 1 when the reply is now liked and 0 when it is now unliked, keyed by
                    // the reply's id.
                    praiseHelper.likeComment(String.valueOf(reply.replyId),
                            reply.hasRaise ? 1 : 0,
                            new NetworkManager.NetworkListener<SuccessBean>() {
                                // Neither callback acts on the response, so the toggled state
                                // stays on screen whatever the server returns.
                                @Override
                                public void onSuccess(SuccessBean result, String msg) {
                                    handleResult(result, msg);
                                }

                                private void handleResult(SuccessBean result, String msg) {
                                    // Do nothing
                                }

                                @Override
                                public void onFailure(NetworkException e, String msg) {
                                    // Do nothing
                                }
                            });
                } else {
                    JumpHelper.startLoginActivity(activity, activity.buildDefaultPageBean().toString());
                }
            }
        }

        /**
         * The argument is the reply adapter's current state, so the new state is its inverse. The
         * displayed list is rebuilt from the full list, and the adapter is then told both the new
         * flag and that its data changed.
         */
        @Override
        public void onExpandToggle(boolean expanded) {
            comment.isExpend = !expanded;
            displayedReplies.clear();
            displayedReplies.addAll(getVisibleReplies(replies,
                    comment.isExpend));
            replyAdapter.setExpanded(comment.isExpend);
            replyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The position here is the comment row's position and is used for notifyItemChanged. The
     * listener is set after show on the shared dialog, so it replaces any listener left from an
     * earlier reply.
     */
    private void sendReply(ReplyListAdapter replyAdapter, List<ReplyBean> replies, List<ReplyBean> displayedReplies, ReplyBean reply, CommentBean comment, int position) {
        if (activity != null) {
            writeCommentDialog.show(reply.fromUserName, 2, activity.getSupportFragmentManager());
            writeCommentDialog.setOnSendListener(new WriteCommentDialog.OnSendListener() {

                @Override
                public void onSend(String commentContent) {
                    CommentReplyApiBean postBean = new CommentReplyApiBean();
                    postBean.objectId = objectId;
                    postBean.commentContent = commentContent;
                    // The two branches differ in ownerCommentId, objectType, commentOrReply and
                    // firstReplyId; in both, replyWho is the id of the reply being answered.
                    if (commentType == 0) {
                        postBean.ownerCommentId = String.valueOf(comment.commentId);
                        postBean.objectType = "2";
                        postBean.replyWho = String.valueOf(reply.replyId);
                        postBean.commentOrReply = "2";
                        postBean.firstReplyId = "";
                    } else {
                        if (!TextUtils.isEmpty(ownerCommentId)) {
                            postBean.ownerCommentId = String.valueOf(ownerCommentId);
                        } else {
                            postBean.ownerCommentId = String.valueOf(comment.commentId);
                        }
                        postBean.objectType = "1";
                        postBean.commentOrReply = "3";
                        postBean.replyWho = String.valueOf(reply.replyId);
                        postBean.firstReplyId = String.valueOf(comment.commentId);
                    }
                    // The loading dialog is dismissed in both the success and the failure
                    // callback.
                    final LoadingDialog loading = LoadingDialog.getInstance();
                    loading.show(activity, commentPresenter);

                    commentPresenter.postCommentReply(postBean, new NetworkManager.NetworkListener<CommentReplyBean>() {
                        @Override
                        public void onSuccess(final CommentReplyBean commentBean, final String msg) {
                            handleReply(commentBean, msg);
                        }

                        private void handleReply(final CommentReplyBean commentBean, final String msg) {
                            // On success the composer closes whatever the business code is; on a
                            // network failure only the loading dialog closes, so the typed text
                            // stays in the open composer.
                            loading.dismiss();
                            writeCommentDialog.dismiss();

                            if (commentBean != null) {
                                if (commentBean.bizCode == 0) {
                                    if (writeCommentDialog.getEditText() != null) {
                                        writeCommentDialog.getEditText().setText("");
                                    }
                                    // A local copy of the new reply is built from the current user
                                    // and the typed text, so it appears without reloading. Its id
                                    // is set only when the response carries one.
                                    ReplyBean replyBean = new ReplyBean();
                                    replyBean.fromUserName = StringUtil.getString(UserManager.getNickName());
                                    replyBean.fromUserId = Long.parseLong(UserManager.getUid());
                                    if (reply.fromUserName != null) {
                                        replyBean.toUserName = reply.fromUserName;
                                    }
                                    replyBean.toUserId = reply.fromUserId;
                                    replyBean.replyContent = StringUtil.getString(commentContent);
                                    replyBean.replyDate = MTimeUtils.getLastDiffServerTime();
                                    replyBean.hasRaise = false;
                                    replyBean.myReply = true;
                                    if (!TextUtils.isEmpty(commentBean.commentId)) {
                                        replyBean.replyId = Long.parseLong(commentBean.commentId);
                                    }
                                    // New replies go to the front, so a collapsed row, which shows
                                    // the first two, still includes them.
                                    replies.add(0, replyBean);
                                    displayedReplies.clear();
                                    displayedReplies.addAll(getVisibleReplies(replies,
                                            comment.isExpend));
                                    // This uses the same 10000 threshold as the count display in
                                    // convert.
                                    if (comment.commentCountSelf < 1000 * 10) {
                                        comment.commentCount += 1;
                                    }
                                    // Rebinding the comment row rebuilds its reply adapter from
                                    // secondReplyList, which is the same list that just received
                                    // the new reply, so the expand row and hidden count update as
                                    // well.
                                    notifyItemChanged(position);
                                } else {
                                    // A non-zero business code shows the server's bizMsg, or a
                                    // generic network message when bizMsg is empty. A null
                                    // response body shows the callback's msg instead.
                                    final String bizMsg = commentBean.bizMsg;
                                    if (!TextUtils.isEmpty(bizMsg)) {
                                        MToastUtils.showShortToast(bizMsg);
                                    } else {
                                        MToastUtils.showShortToast("网络异常");
                                    }
                                }
                            } else {
                                MToastUtils.showShortToast(msg);
                            }
                        }

                        @Override
                        public void onFailure(NetworkException e, String msg) {
                            loading.dismiss();
                            MToastUtils.showShortToast(msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * The position is the reply's index in the displayed list. That list is always either the
     * whole reply list or its first two items, so the same index is valid in the full list.
     */
    private void showDeleteReplyDialog(final ReplyListAdapter replyAdapter, ReplyBean reply, final List<ReplyBean> replies, final List<ReplyBean> displayedReplies, final int position, final CommentBean comment, final int commentPosition) {
        if (activity != null) {
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_logout_layout, null, false);
            TextView tvContent = view.findViewById(R.id.tv_bottom_dialog_content);
            tvContent.setText("确定删除这条回复吗？");
            TextView tvDelete = view.findViewById(R.id.dialog_logout_ok_tv);
            tvDelete.setText("删除");
            TextView tvClose = view.findViewById(R.id.dialog_logout_cancel_tv);
            tvClose.setText("取消");
            // The bottom dialog is shown before the listeners are attached; both buttons dismiss
            // it through the same BottomDialogManager instance.
            BottomDialogManager.getInstance().showDialog(activity, view, Gravity.BOTTOM);

            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final LoadingDialog loading = LoadingDialog.getInstance();
                    loading.show(activity, commentPresenter);
                    // Any request still in flight on commentPresenter is cancelled before the
                    // delete request is sent.
                    commentPresenter.cancel();
                    commentPresenter.getCommentReply(String.valueOf(reply.replyId), objectId, new NetworkManager.NetworkListener<CommentReplyBean>() {
                        @Override
                        public void onSuccess(final CommentReplyBean commentBean, final String msg) {
                            handleDelete(commentBean, msg);
                        }

                        private void handleDelete(CommentReplyBean commentBean, String msg) {
                            loading.dismiss();
                            if (commentBean != null) {
                                if (commentBean.bizCode == 0) {
                                    // The bounds check skips the removal if the list has shrunk
                                    // since the row was bound.
                                    if (position < replies.size()) {
                                        replies.remove(position);
                                        displayedReplies.clear();
                                        displayedReplies.addAll(getVisibleReplies(replies,
                                                comment.isExpend));
                                        // The count is reduced only under the 10000 threshold and
                                        // never below zero.
                                        if (comment.commentCountSelf < 1000 * 10 && comment.commentCount > 0) {
                                            comment.commentCount -= 1;
                                        }
                                        replyAdapter.setExpanded(comment.isExpend);
                                        replyAdapter.notifyDataSetChanged();
                                        // Stores the edited list on the comment so the rebind
                                        // below reads it.
                                        comment.secondReplyList = replies;
                                        notifyItemChanged(commentPosition);
                                    }
                                } else {
                                    final String bizMsg = commentBean.bizMsg;
                                    if (!TextUtils.isEmpty(bizMsg)) {
                                        MToastUtils.showShortToast(bizMsg);
                                    } else {
                                        MToastUtils.showShortToast("网络异常");
                                    }
                                }
                            } else {
                                MToastUtils.showShortToast(msg);
                            }
                        }

                        @Override
                        public void onFailure(NetworkException e, String msg) {
                            loading.dismiss();
                            MToastUtils.showShortToast(msg);
                        }
                    });
                    // The confirmation sheet closes as soon as the request is sent, without
                    // waiting for the result.
                    BottomDialogManager.getInstance().dismiss();
                }
            });

            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomDialogManager.getInstance().dismiss();
                }
            });
        }
    }

    /**
     * Returns the same list object when it has two or fewer items or when expanded, and otherwise
     * returns a new list holding the first two. A null or empty input gives a new empty list. For
     * example, 5 replies collapsed give [r0, r1], and 5 replies expanded give the original list.
     */
    public List<ReplyBean> getVisibleReplies(List<ReplyBean> replies, boolean isExpanded) {
        List<ReplyBean> tempReplies = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(replies)) {
            if (replies.size() <= 2) {
                return replies;
            } else if (isExpanded) {
                return replies;
            } else {
                tempReplies.add(replies.get(0));
                tempReplies.add(replies.get(1));
            }
        }
        return tempReplies;
    }

    /**
     * Optional; each click path checks it for null and does nothing when it is unset.
     */
    CommentActionListener commentListener;

    public void setCommentListener(CommentActionListener listener) {
        this.commentListener = listener;
    }

    /**
     * Ids equal positions, so an id does not follow a comment when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Implemented by the screen that hosts the list to handle clicks on the comment itself and on
     * its like button.
     */
    public interface CommentActionListener {
        /**
         * 处理对评论内容和 "回复数" 的点击事件
         *
         * @param bean     当前被点击的评论数据
         * @param position 被点击项在 Adapter 中的位置
         * @param type     点击类型（0：用户点击，1:回复）
         */
        void onCommentAction(CommentBean bean, int position, int type);

        /**
         * 处理对评论 "点赞" 的点击事件
         *
         * @param commentBean 当前被点击项
         * @param position    当前项在 Adapter 中的位置
         * @param helper      当前项的 ViewHolder
         */
        void onPraiseClick(CommentBean commentBean, int position, BaseViewHolder helper);
    }
}
