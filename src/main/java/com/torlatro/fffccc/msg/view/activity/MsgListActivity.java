/*
 * Shows the user's messages in a vertical RecyclerView, and tapping a row opens the row's link.
 * Both initDatas and onNetReload call loadMessages, which fetches the list and replaces the
 * contents of the shared messages list. The adapter reads that list by position and then picks the
 * loading, error, empty or content state. The request object is reused across reloads so that
 * onDestroy can cancel it. Analytics page start and end are paired in onResume and onPause.
 */
package com.torlatro.fffccc.msg.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息中心：当前用户的消息列表（标题、时间），点击打开消息携带的链接
 */
public class MsgListActivity extends BaseActivity {

    private RecyclerView mMsgRv;
    /**
     * Owned by the activity and read by the adapter by position; only a successful response with
     * bizCode 0 replaces its contents.
     */
    private final List<MsgListBean.MsgBean> messages = new ArrayList<>();
    private MsgAdapter adapter;
    private MsgListApi msgApi;

    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, MsgListActivity.class);
        // Adds the caller's refer value to the intent before starting, so the new screen receives
        // it as an extra.
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_msg_list_layout;
    }

    @Override
    protected void initViews() {
        setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
        mMsgRv = findViewById(R.id.rv_msg_list);
        mMsgRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MsgAdapter();
        mMsgRv.setAdapter(adapter);
        // Set after the views are built; the same page name is used for the analytics calls in
        // onResume and onPause.
        pageId = "messageList";
    }

    @Override
    protected void initDatas() {
        setTitle(getString(R.string.mine_msg_list));
        loadMessages();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onNetReload(View v) {
        loadMessages();
    }

    private void loadMessages() {
        showLoading();
        // Created on first load and reused afterwards, so the single cancel in onDestroy covers
        // reload requests too.
        if (msgApi == null) {
            msgApi = new MsgListApi();
        }
        msgApi.getMsgList(new NetworkManager.NetworkListener<MsgListBean>() {
            @Override
            public void onSuccess(MsgListBean result, String showMsg) {
                // A null result or a nonzero bizCode shows the error state and leaves the previous
                // list untouched. The toast uses the network layer's showMsg when there is no
                // result, and otherwise uses bizMsg.
                if (result == null || result.bizCode != 0) {
                    showError();
                    MToastUtils.showShortToast(result == null ? showMsg : result.bizMsg);
                    return;
                }
                // Clears first so the response replaces the list rather than appending to it. A
                // null msgList gives an empty list and the empty state.
                messages.clear();
                if (result.msgList != null) {
                    messages.addAll(result.msgList);
                }
                // Notifies the adapter before the state is chosen, so rows always match the list
                // even when the empty view is shown.
                adapter.notifyDataSetChanged();
                if (messages.isEmpty()) {
                    showEmpty();
                } else {
                    showSuccess();
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showError();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "messageList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "messageList");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // msgApi stays null if loadMessages never ran, for example when the activity is destroyed
        // before initDatas.
        if (msgApi != null) {
            msgApi.cancel();
        }
    }

    private class MsgAdapter extends RecyclerView.Adapter<MsgHolder> {

        /**
         * One formatter per adapter, used only in onBindViewHolder. For example, 1700000000000 ms
         * is formatted as "yyyy-MM-dd HH:mm" in the China locale.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        @NonNull
        @Override
        public MsgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MsgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MsgHolder holder, int position) {
            final MsgListBean.MsgBean msg = messages.get(position);
            // A null or empty title is shown as blank text, so a recycled row never keeps a
            // previous message's title.
            holder.title.setText(TextUtils.isEmpty(msg.title) ? "" : msg.title);
            // A sendTime of 0 or below shows no time instead of the 1970 epoch.
            holder.time.setText(msg.sendTime > 0 ? timeFormat.format(new Date(msg.sendTime)) : "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Messages without an appLink are not clickable in effect; the tap does
                    // nothing.
                    if (!TextUtils.isEmpty(msg.appLink)) {
                        SchemeRouter.routeUrl(MsgListActivity.this, msg.appLink);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static class MsgHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView time;

        MsgHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_msg_title);
            time = itemView.findViewById(R.id.tv_msg_time);
        }
    }

    /**
     * 消息列表接口
     */
    static class MsgListApi extends BaseApi {

        void getMsgList(NetworkManager.NetworkListener<MsgListBean> listener) {
            // A POST with null parameters; the list belongs to the signed-in user, and this
            // request itself sends no ids.
            post(this, ApiUrls.userApiBase + "/user/msg_list.api", null, listener);
        }

        @Override
        protected String host() {
            // Returns null; getMsgList passes a full URL built from ApiUrls.userApiBase.
            return null;
        }
    }

    /**
     * 消息列表响应：sendTime 为毫秒时间戳，appLink 为消息打开的 piaoshen://scheme 链接
     */
    public static class MsgListBean {

        /**
         * 0 means success in loadMessages; any other value is treated as an error and bizMsg is
         * toasted.
         */
        public int bizCode;
        public String bizMsg;
        public List<MsgBean> msgList;

        public static class MsgBean {
            public String msgId;
            public String title;
            public long sendTime;
            public String appLink;
        }
    }
}
