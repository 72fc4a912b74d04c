/*
 * Renders the second-level replies under one comment, with an optional extra "expand/collapse" row
 * after them when the comment has more than two replies. Each reply row shows an HTML-styled "from
 * replies to: content" line with user text escaped, a time, and a like count and icon. Like, reply
 * and toggle clicks go to a ReplyActionListener. The listener changes the data and the expanded
 * flag, and must then notify the adapter, because setExpanded only stores the flag.
 */
package com.torlatro.fffccc.information.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.PsTextUtil;
import com.torlatro.fffccc.common.utils.PsTimeUtil;
import com.torlatro.fffccc.information.bean.ReplyBean;
import com.dravenix.base.recyclerview.CommonRecyclerAdapter;
import com.dravenix.base.recyclerview.CommonViewHolder;

import java.util.List;

public class ReplyListAdapter extends CommonRecyclerAdapter{
    /**
     * When true, the item count is one more than the data size and the last position is the toggle
     * row.
     */
    private boolean showExpand;
    private boolean expanded;
    ReplyActionListener listener;
    /**
     * Fixed at construction; a changed reply total only shows after the parent rebuilds this
     * adapter.
     */
    private int hiddenCount;
    /**
     * The parent comment's row position, passed back unchanged on reply clicks.
     */
    private int commentPosition;

    /**
     * Every position, including the toggle row, comes through here; bindReply decides which kind
     * of row to draw.
     */
    @Override
    public void onBindItemHolder(CommonViewHolder helper, Object item, int position) {
        bindReply(helper, (ReplyBean) item, position);
    }

    public ReplyListAdapter(Context context, List<ReplyBean> dataList, boolean showExpand, boolean expanded, int hiddenCount, int position) {
        super(context, dataList);
        this.showExpand = showExpand;
        this.expanded = expanded;
        this.hiddenCount = hiddenCount;
        this.commentPosition = position;
    }

    /**
     * Changes only the flag; the toggle label updates only after the caller notifies the adapter.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * For example, two visible replies with showExpand true give 3 items: positions 0 and 1 are
     * replies and position 2 is the toggle.
     */
    @Override
    public int getItemCount() {
        return showExpand ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * View type 1, the toggle layout, applies only to the last position when showExpand is set;
     * every other position uses type 0, the reply layout.
     */
    @Override
    public int getItemViewType(int position) {
        return showExpand ? (position == getItemCount() - 1 ? 1 : 0) : 0;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return viewType == 0 ? R.layout.adapter_article_detail_comment_reply_item
                : R.layout.adapter_article_detail_comment_reply_expand;
    }

    /**
     * Uses the same last-position rule as getItemViewType, so each position is bound with the
     * layout it was inflated with.
     */
    public void bindReply(CommonViewHolder helper, ReplyBean item, int position) {
        if (showExpand) {
            if (position == getItemCount() - 1) {
                bindExpandItem(helper, item, position);
            } else {
                bindReplyItem(helper, item, position);
            }
        } else {
            bindReplyItem(helper, item, position);
        }
    }

    // 转义用户输入，避免其中的标签被当作 HTML 解析
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * The position and item are captured at bind time and passed back on clicks; the parent uses
     * the position as an index into its full reply list.
     */
    private void bindReplyItem(final CommonViewHolder helper, final ReplyBean item, final int position) {

        // With a target user, the line shows "from, reply word, to: content" in alternating
        // colours. With no target, it shows "from: content". Names and content are escaped before
        // they are joined into markup.
        if (!TextUtils.isEmpty(item.toUserName)) {
            if (!TextUtils.isEmpty(item.fromUserName)) {
                helper.setText(R.id.tv_article_detail_comment_reply_name, Html
                        .fromHtml("<font color=\"#009DFE\">" + escapeHtml(item.fromUserName)
                                + "</font>" + "<font color=\"#333333\">" + " 回复 " + "</font>"
                                + "<font color=\"#009DFE\">" + escapeHtml(item.toUserName)
                                + "：</font>" + "<font color=\"#333333\">" + escapeHtml(item.replyContent)
                                + "</font>"));
            }
        } else {
            helper.setText(R.id.tv_article_detail_comment_reply_name, Html
                    .fromHtml("<font color=\"#009DFE\">" + escapeHtml(item.fromUserName)
                            + "：</font>" + "<font color=\"#333333\">" + escapeHtml(item.replyContent)
                            + "</font>"));
        }

        helper.setText(R.id.tv_article_detail_comment_reply_time, PsTimeUtil
                .getShowTimeStatus(item.replyDate));

        final TextView tvPraise = (TextView) helper.getView(R.id.tv_article_detail_comment_reply_praise);

        // This uses the same thresholds as the comment row: above 10000 the server-formatted text
        // is preferred, and zero or less shows blank.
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

        tvPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReplyPraise(item, position);
                }
            }
        });

        // The time and name views both send the same reply-click event.
        helper.getView(R.id.tv_article_detail_comment_reply_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReplyClick(item, position, commentPosition);
                }
            }
        });
        helper.getView(R.id.tv_article_detail_comment_reply_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReplyClick(item, position, commentPosition);
                }
            }
        });
    }

    /**
     * The item and position are not used. Collapsed, it shows the hidden count with a down arrow;
     * expanded, it shows the collapse text with an up arrow.
     */
    private void bindExpandItem(CommonViewHolder helper, ReplyBean item, int position) {
        TextView tvExpand = (TextView) helper.getView(R.id.tv_article_detail_comment_reply_expend);
        if (!expanded) {
            tvExpand.setText(String.format("展开%s条回复", hiddenCount));
            PsTextUtil.setTextCompoundDrawables(tvExpand, 0, 0, R.drawable.icon_reply_down_arrow, 0);
        } else {
            tvExpand.setText("收起全部回复");
            PsTextUtil.setTextCompoundDrawables(tvExpand, 0, 0, R.drawable.icon_reply_up_arrow, 0);
        }
        // Passes the current state, and the listener inverts it.
        tvExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExpandToggle(expanded);
                }
            }
        });
    }

    public void setListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by CommentListAdapter's per-row handler. The position arguments are indexes in
     * this adapter's displayed list.
     */
    public interface ReplyActionListener {
        void onReplyPraise(ReplyBean replyBean, int position);
        void onReplyClick(ReplyBean replyBean, int position, int commentPosition);
        void onExpandToggle(boolean expanded);
    }
}
