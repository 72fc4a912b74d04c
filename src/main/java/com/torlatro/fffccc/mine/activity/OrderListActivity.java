/*
 * Shows a paged list of orders fetched through UserApi.queryOrders, with pull-to-refresh and
 * load-more from a SmartRefreshLayout and an empty-state view managed by LoadSir. Every fetch goes
 * through loadOrders, which reads the shared page counter and tags each request with a sequence
 * number so that only the newest response is applied. A new intent, a refresh, a finished pay
 * countdown and each resume after the first set page back to 1 and reload, while load-more
 * requests the page already advanced by the last success. Adapter callbacks open the confirm or
 * detail screen for an order id.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.mine.adapter.OrderTicketAdapter;
import com.torlatro.fffccc.mine.bean.OrderListBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.store.mine.view.ModifyTxtColorEmptyCallback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity implements OrderTicketAdapter.OrderActionListener, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.act_order_list_recycler)
    RecyclerView mList;
    @BindView(R.id.act_order_list_smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    Unbinder unbinder;

    private OrderTicketAdapter adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 for full reloads, and advances only
     * after a non-empty response that reports more data.
     */
    private int page = 1;
    /**
     * Incremented on every loadOrders call, so a callback whose captured value no longer matches
     * belongs to a superseded request.
     */
    private int requestSeq;
    /**
     * Taken from the last non-empty response and used by onLoadMore to decide whether another
     * request is made.
     */
    private boolean hasMore;
    private UserApi request;
    private com.kingja.loadsir.core.LoadService loadService;

    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place and
     * followed by notifyDataSetChanged.
     */
    private List<OrderListBean.OrderInfBean> orders = new ArrayList<>();

    /**
     * Lets the first onResume skip the reload, because initDatas already starts the first fetch.
     */
    private boolean firstResume = true;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_tickets_layout;
    }

    public static void start(Context context, String refer) {
        Intent in = new Intent(context, OrderListActivity.class);
        BaseActivity.addReferToIntent(context, refer, in);
        context.startActivity(in);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        initList();
        pageId = "movieOrderList";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        page = 1;
        loadOrders();
    }

    private void setupTitleBar() {
        this.setTitleShow(true);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitle(getString(R.string.mine_movie_tickets));
        getTitleBar().setShowLine(true);
        getTitleBar().setLineColor(getResources().getColor(R.color.color_f1f1f1));
    }

    private void initList() {
        mList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        adapter = new OrderTicketAdapter(orders);
        adapter.setListener(this);
        mList.setAdapter(adapter);
        initLoadSir();
    }

    private void initLoadSir() {
        // Registers on mRefreshLayout, so binding must have run first. SuccessCallback is the
        // default, so the list stays visible until an empty result switches to the empty callback.
        // The reload listener is empty, so tapping the empty view does not refetch.
        loadService = new LoadSir.Builder()
                .addCallback(new ModifyTxtColorEmptyCallback(
                        R.drawable.icon_my_want_see_empty,
                        getString(R.string.mine_order_list_empty),
                        getResources().getColor(R.color.color_999999)))
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(mRefreshLayout, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                    }
                });
    }


    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void initDatas() {
        setupTitleBar();
        showLoading();
        loadOrders();
    }

    private void loadOrders() {
        if (request == null) {
            request = new UserApi();
        }
        // Captures this call's number for the staleness checks in both callbacks.
        final int seq = ++requestSeq;
        request.queryOrders(page, new NetworkManager.NetworkListener<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean result, String showMsg) {
                // Drops responses that are no longer current. For example, if a refresh (seq 4)
                // starts while a load-more (seq 3) is in flight, the seq 3 result is ignored.
                if (seq != requestSeq) {
                    return;
                }
                // Runs before any branching, so the loading view and both refresh indicators stop
                // whatever the result.
                OrderListActivity.this.finishLoading();
                if (result != null && result.orderInf != null && result.orderInf.size() > 0) {
                    // Page 1 replaces the list contents, and later pages are appended.
                    if (page == 1) {
                        orders.clear();
                    }
                    orders.addAll(result.orderInf);
                    adapter.notifyDataSetChanged();
                    hasMore = result.hasMore;
                    if (hasMore) {
                        page++;
                    } else {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // An empty first page shows the empty callback. On a later page, the empty
                    // view appears only if nothing has been loaded yet.
                    if (page == 1) {
                        if (loadService != null) {
                            loadService.showCallback(ModifyTxtColorEmptyCallback.class);
                        }
                    } else {
                        if (orders.size() == 0) {
                            if (loadService != null) {
                                loadService.showCallback(ModifyTxtColorEmptyCallback.class);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String errorMsg) {
                if (seq != requestSeq) {
                    return;
                }
                OrderListActivity.this.finishLoading();
                // When orders are already shown, a failure keeps them and only shows the toast.
                // The error view appears only for an empty list.
                if (orders.size() == 0) {
                    OrderListActivity.this.showError();
                }
                MToastUtils.showShortToast(errorMsg);
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        // Repeats the whole initial sequence (title bar, loading state, fetch) using whatever page
        // value is current.
        initDatas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // request is null if no load ever ran. Otherwise, cancelling stops a pending callback from
        // touching this destroyed screen.
        if (request != null) {
            request.cancel();
        }
    }

    /**
     * Clears every loading indicator used here: the base-class state, the LoadSir callback, and
     * both SmartRefreshLayout footer and header.
     */
    private void finishLoading() {
        showSuccess();
        if (loadService != null) {
            loadService.showSuccess();
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        loadOrders();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Without more data, no request is sent and the footer is simply stopped.
        if (hasMore) {
            loadOrders();
        } else {
            finishLoading();
        }
    }

    @Override
    public void onPayClick(long orderId) {
        JumpHelper.startOrderConfirmActivity(this, orderId, false);
    }

    @Override
    public void onOrderClick(long orderId) {
        // Ids of 0 or below are ignored and open nothing.
        if (orderId > 0) {
            JumpHelper.startOrderDetailActivity(this, orderId, false, false);
        }
    }

    @Override
    public void onPayCountdownFinish() {
        // Reloads from page 1 so that changed order states replace the stale list.
        page = 1;
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each later resume, for example on returning from a confirm or detail screen, reloads
        // from page 1.
        if (!this.firstResume) {
            onPayCountdownFinish();
        }
        this.firstResume = false;
        // Page tracking is paired with onPageEnd in onPause under the same page name.
        TCAgent.onPageStart(this, "movieOrderList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "movieOrderList");
    }

}
