/*
 * Renders the article's comment section as one row of a multi-type RecyclerView. From an
 * ArticleCommentBean it shows one of three states: an error view with a retry action, an empty
 * view, or a nested comment list driven by a new CommentListAdapter. Actions on items in that list
 * come back through CommentItemListener, which either opens a delete confirmation, opens the reply
 * dialog, or toggles praise. Deletion and retry are passed to the outer CommentActionListener. A
 * reply is posted through ArticleApi, and on success a locally built ReplyBean is added to the
 * comment so the row updates without a reload.
 */
package com.torlatro.fffccc.information.adapter.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.torlatro.fffccc.common.utils.PsTextUtil;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.common.widget.LoadingDialog;
import com.torlatro.fffccc.film.bean.SuccessBean;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.information.api.ArticleApi;
import com.torlatro.fffccc.information.adapter.CommentListAdapter;
import com.torlatro.fffccc.information.bean.ArticleCommentBean;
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

import me.drakeet.multitype.ItemViewBinder;

/**
 * 资讯 评论binder
 */
public class ArticleCommentBinder extends ItemViewBinder {

    /**
     * Backing list handed to the nested adapter; it is cleared and refilled on each bind instead
     * of being replaced, so it holds the latest bound comments.
     */
    private List<CommentBean> comments = new ArrayList<>();
    /**
     * Outer callbacks for delete and retry; may be null, in which case the retry tap does nothing
     * and the delete button only dismisses the dialog.
     */
    private CommentActionListener listener;
    private ArticleApi commentApi;
    /**
     * Id of the article the comments belong to; passed to the nested adapter and sent as objectId
     * in every reply request.
     */
    private String objectId;
    private BaseActivity activity;
    /**
     * Shared api for praise requests; cancel() is called on it before each new like request.
     */
    private FilmDetailApi praiseManager;
    /**
     * One dialog reused for every reply; each showReplyDialog replaces its send listener, so a
     * send always targets the comment it was last opened for.
     */
    private WriteCommentDialog replyDialog;

    public ArticleCommentBinder(BaseActivity activity, CommentActionListener listener, String objectId, ArticleApi commentApi) {
        this.listener = listener;
        this.commentApi = commentApi;
        this.objectId = objectId;
        this.activity = activity;
        praiseManager = new FilmDetailApi();
        replyDialog = new WriteCommentDialog();
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object content) {
        // The casts require this binder to be registered for ArticleCommentBean items and to
        // receive holders from createViewHolder; anything else throws ClassCastException.
        bindComment((CommonViewHolder) viewHolder, (ArticleCommentBean) content);
    }

    @NonNull
    protected CommonViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return CommonViewHolder.get(parent.getContext(), parent, R.layout.recycler_item_article_comment);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createViewHolder(layoutInflater, parent);
    }

    /**
     * 绑定评论区的数据
     *
     * @param holder  holder
     * @param comment 评论数据
     */
    protected void bindComment(@NonNull CommonViewHolder holder, @NonNull ArticleCommentBean comment) {

        // May be null or empty; CollectionUtils.isNotEmpty below sends both cases to the empty
        // state.
        final List<CommentBean> commentLists = comment.commentList;

        TextView mCommentTitle = (TextView) holder.getView(R.id.tv_item_article_comment_number);
        LinearLayout mEmptyLView = (LinearLayout) holder.getView(R.id.ll_item_article_comment_empty);
        RecyclerView mCommentListView = (RecyclerView) holder.getView(R.id.rv_item_article_comment_list);
        final LinearLayout mErrorLView = (LinearLayout) holder.getView(R.id.ll_item_article_comment_error);
        final TextView mErrorLTxt = (TextView) holder.getView(R.id.tv_article_detail_comment_error_refresh);
        // Reset on every bind because a retry tap changes this text to the loading message, and a
        // recycled holder would otherwise keep it.
        mErrorLTxt.setText("立即刷新");
        if (!comment.hasError) {
            if (CollectionUtils.isNotEmpty(commentLists)) {
                // Below 10000 the count is shown only when positive, e.g. commentCount 0 gives
                // "评论" and 5 gives "评论(5)"; at 10000 or more it is always shown.
                if (comment.commentCountSelf < 10000) {
                    if (comment.commentCount > 0) {
                        mCommentTitle.setText(String.format("评论(%s)", comment.commentCount));
                    } else {
                        mCommentTitle.setText("评论");
                    }
                } else {
                    mCommentTitle.setText(String.format("评论(%s)", comment.commentCount));
                }
                // Snapshots each comment's commentCount into commentCountSelf; submitReply checks
                // this snapshot, so a count that started at 10000 or more is never bumped locally.
                for (int i = 0; i < commentLists.size(); i++) {
                    CommentBean bean = commentLists.get(i);
                    bean.commentCountSelf = bean.commentCount;
                }
                mEmptyLView.setVisibility(View.GONE);
                mErrorLView.setVisibility(View.GONE);
                mCommentListView.setVisibility(View.VISIBLE);
                comments.clear();
                comments.addAll(commentLists);

                // A new adapter is built on every bind, and the item listener keeps a reference to
                // it so reply results refresh the right adapter.
                CommentListAdapter commentListAdapter = new CommentListAdapter(activity, comments, objectId, commentApi, 0,
                    "");
                commentListAdapter.setHasStableIds(true);
                mCommentListView.setAdapter(commentListAdapter);
                commentListAdapter.setCommentListener(new CommentItemListener(commentListAdapter));
            } else {
                mCommentTitle.setText("评论");
                mEmptyLView.setVisibility(View.VISIBLE);
                mErrorLView.setVisibility(View.GONE);
                mCommentListView.setVisibility(View.GONE);
            }
        } else {
            mCommentTitle.setText("评论");
            mEmptyLView.setVisibility(View.GONE);
            mErrorLView.setVisibility(View.VISIBLE);
            mCommentListView.setVisibility(View.GONE);
            // The retry listener is attached only in the error state. The tap asks the outer
            // listener to reload and shows the loading text. The error view stays until a new bean
            // is bound.
            mErrorLView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry();
                        mErrorLTxt.setText("正在加载中...");
                    }
                }
            });
        }
    }

    /**
     * Receives per-item actions from the nested adapter and holds that adapter so replies can
     * notify it.
     */
    private class CommentItemListener implements CommentListAdapter.CommentActionListener {

        private CommentListAdapter adapter;

        public CommentItemListener(CommentListAdapter commentListAdapter) {
            adapter = commentListAdapter;
        }

        @Override
        public void onCommentAction(final CommentBean comment, final int adapterPosition, int type) {
            if (activity == null) {
                return;
            }

            // 删除(Delete) or 回复(Reply)
            if (comment.myCommnet && type == 0) {
                showDeleteDialog(adapterPosition);
            } else {
                showReplyDialog(comment, adapter, adapterPosition);
            }
        }

        @Override
        public void onPraiseClick(final CommentBean comment, final int adapterPosition, final BaseViewHolder helper) {
            if (activity == null) {
                return;
            }

            if (UserManager.isLoggedIn()) { // 执行点赞

                final TextView tvPraise = (TextView) helper.getView(R.id.tv_item_article_detail_comment_praise);
                long praiseCount;
                praiseCount = comment.raiseCount;

                // The count only moves while it is at most 10000, e.g. 10000 unliked becomes
                // 10001, but 10001 stays 10001 whichever way the praise is toggled.
                if (praiseCount <= 10000) {
                    comment.raiseCount = comment.hasRaise ? praiseCount - 1 : praiseCount + 1;
                }
                comment.hasRaise = !comment.hasRaise;
                if (comment.hasRaise) {
                    PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_press, 0, 0, 0);
                } else {
                    PsTextUtil.setTextCompoundDrawables(tvPraise, R.drawable.icon_article_detail_praise_normal, 0, 0, 0);
                }

                // Above 10000 the server's formatted raiseCountShow is preferred, with the raw
                // number as a fallback; from 1 to 10000 the raw number is shown; 0 or less shows
                // blank.
                if (comment.raiseCount > 10000) {
                    if (!TextUtils.isEmpty(comment.raiseCountShow)) {
                        tvPraise.setText(comment.raiseCountShow);
                    } else {
                        tvPraise.setText(String.valueOf(comment.raiseCount));
                    }
                } else if (comment.raiseCount > 0) {
                    tvPraise.setText(String.valueOf(comment.raiseCount));
                } else {
                    tvPraise.setText("");
                }

                praiseManager.cancel();
                // Sends 1 to like or 0 to unlike, based on hasRaise, which has already been
                // flipped above.
                praiseManager.likeComment(String.valueOf(comment.commentId), comment.hasRaise ? 1 : 0, new NetworkManager.NetworkListener<SuccessBean>() {

                    @Override
                    public void onSuccess(SuccessBean result, String showMsg) {
                        handlePraiseResult(result, showMsg);
                    }

                    @Override
                    public void onFailure(NetworkException<SuccessBean> e, String msg) {

                    }

                    public void handlePraiseResult(SuccessBean result, String showMsg) {
                    }
                });
            } else { //执行登录
                // Logged-out users go to login and no praise state changes.
                JumpHelper.startLoginActivity(activity, activity.buildDefaultPageBean().toString());
            }

        }
    }

    /**
     * Shows a bottom confirmation sheet. Only the outer listener's onDelete removes anything,
     * using the tapped adapter position. Both buttons dismiss the sheet.
     */
    private void showDeleteDialog(final int adapterPosition) {
        if (activity == null) {
            return;
        }
        // 确认取消按钮布局
        View logoutView = activity.getLayoutInflater().inflate(R.layout.dialog_logout_layout, null);
        TextView mContentView = (TextView) logoutView.findViewById(R.id.tv_bottom_dialog_content);
        mContentView.setText("确定删除这条评论吗？");
        TextView mOKText = (TextView) logoutView.findViewById(R.id.dialog_logout_ok_tv);
        mOKText.setText("删除");
        TextView mCancelText = (TextView) logoutView.findViewById(R.id.dialog_logout_cancel_tv);
        mCancelText.setText("取消");
        BottomDialogManager.getInstance().showDialog(activity, logoutView, Gravity.BOTTOM);
        // 确认删除
        mOKText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onDelete(adapterPosition);
                }

                BottomDialogManager.getInstance().dismiss();
            }
        });
        // 取消
        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomDialogManager.getInstance().dismiss();
            }
        });
    }

    /**
     * Opens the shared dialog addressed to the comment's author and binds its send action to this
     * comment, adapter and position.
     */
    private void showReplyDialog(final CommentBean comment, final CommentListAdapter adapter, final int adapterPosition) {
        if (activity == null) {
            return;
        }
        replyDialog.show(comment.commentUserName, 2, activity.getSupportFragmentManager());
        replyDialog.setOnSendListener(new WriteCommentDialog.OnSendListener() {
            @Override
            public void onSend(String content) {
                submitReply(content, comment, adapter, replyDialog, adapterPosition);
            }
        });
    }

    /**
     * 提交回复评论
     *
     * @param content         评论内容
     * @param comment         评论数据
     * @param adapter         adapter
     * @param adapterPosition 点击的位置
     */
    private void submitReply(final String content, final CommentBean comment, final CommentListAdapter adapter, final WriteCommentDialog dialog,
                             final int adapterPosition) {
        final CommentReplyApiBean request = new CommentReplyApiBean();
        request.objectId = objectId;
        request.commentContent = content;
        request.objectType = "2";
        // replyWho and ownerCommentId are both the tapped comment's id, because the reply goes
        // directly to a top-level comment; firstReplyId is left empty.
        request.replyWho = String.valueOf(comment.commentId);
        request.ownerCommentId = String.valueOf(comment.commentId);

        request.commentOrReply = "2";
        request.firstReplyId = "";

        // The loading dialog is dismissed first on both the success and failure paths.
        final LoadingDialog loading = LoadingDialog.getInstance();
        loading.show(activity, commentApi);
        commentApi.postCommentReply(request, new NetworkManager.NetworkListener<CommentReplyBean>() {
            @Override
            public void onSuccess(CommentReplyBean result, String showMsg) {

                handleReply(result, showMsg);
            }

            @Override
            public void onFailure(NetworkException<CommentReplyBean> e, String msg) {

                loading.dismiss();
                MToastUtils.showShortToast(msg);
            }

            public void handleReply(CommentReplyBean result, String showMsg) {
                loading.dismiss();
                if (result != null) { // 有返回数据
                    // bizCode 0 means accepted; any other code shows bizMsg, or a generic network
                    // message when bizMsg is empty.
                    if (result.bizCode == 0) {
                        // The input is closed and cleared only on success, so the text remains
                        // after a rejected reply.
                        dialog.dismiss();   // 隐藏输入框
                        if (dialog.getEditText() != null) {
                            dialog.getEditText().setText(""); // 清空输入框
                        }

                        /**********************构建刚才书写的评论***************************/

                        ReplyBean replyBean = new ReplyBean();
                        replyBean.fromUserName = StringUtil.getString(UserManager.getNickName());
                        // Long.parseLong needs a numeric uid string; replyId is parsed the same
                        // way when the server returns one, and otherwise keeps its default.
                        replyBean.fromUserId = Long.parseLong(UserManager.getUid());
                        if (result.commentId != null) {
                            replyBean.replyId = Long.parseLong(result.commentId);
                        }
                        replyBean.replyContent = StringUtil.getString(content);
                        replyBean.replyDate = MTimeUtils.getLastDiffServerTime();
                        replyBean.hasRaise = false;
                        replyBean.myReply = true;

                        /****************************回复评论******************************/

                        List<ReplyBean> replyLists = comment.secondReplyList;

                        // The new reply is put at index 0 so it appears first; a new list is
                        // created when the comment has none.
                        if (replyLists != null) {
                            replyLists.add(0, replyBean);
                            comment.secondReplyList = replyLists;
                        } else {
                            List<ReplyBean> replys = new ArrayList<>();
                            replys.add(replyBean);
                            comment.secondReplyList = replys;
                        }

                        // Uses the snapshot taken at bind time, e.g. commentCountSelf 9999 raises
                        // commentCount by 1, while 10000 leaves it unchanged.
                        if (comment.commentCountSelf < 10000) {
                            comment.commentCount += 1;
                        }

                        // Rebinds only the replied-to row in the nested list.
                        adapter.notifyItemChanged(adapterPosition);

                    } else {
                        String bizMsg = result.bizMsg;
                        if (!TextUtils.isEmpty(bizMsg)) {
                            MToastUtils.showShortToast(bizMsg);
                        } else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                } else {
                    MToastUtils.showShortToast(showMsg);
                }
            }
        });

    }

    /**
     * Callbacks to the screen that owns this section for actions the binder does not carry out
     * itself.
     */
    public interface CommentActionListener {

        // 删除评论
        void onDelete(int adapterPosition);

        // 点击重试
        void onRetry();
    }

}
