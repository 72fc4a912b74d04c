/*
 * Shows the member's coupons in a pull-to-refresh list backed by the shared coupons list and
 * CouponListAdapter. loadCoupons fetches from UserApi and is run again by initDatas,
 * pull-to-refresh, an AddCouponEvent from EventBus and onNetReload. A non-empty response replaces
 * the list, while an empty or failed one leaves the rows already shown. LoadSir, registered on the
 * refresh layout, switches to an empty-state view only when nothing is loaded. Buy buttons in each
 * row jump to movie, cinema or home screens, and tapping a row opens a use-rule dialog whose
 * choice comes back through onPositionSelected.
 */
package com.torlatro.fffccc.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.manager.event.entity.AddCouponEvent;
import com.torlatro.fffccc.mine.adapter.CouponListAdapter;
import com.torlatro.fffccc.mine.bean.CouponMemberListBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.store.mine.view.CouponListUseDialog;
import com.torlatro.store.mine.view.ModifyTxtColorEmptyCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CouponListActivity extends BaseActivity implements CouponListUseDialog.OnUseListener, OnRefreshListener {

    @BindView(R.id.act_coupon_list_recycler)
    RecyclerView mRecycler;

    @BindView(R.id.act_coupon_list_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    private Unbinder unbinder;
    private UserApi couponApi;


    private LoadService loadService;//当前加载界面


    private CouponListAdapter couponAdapter;

    private CouponListUseDialog useRuleDialog;

    /**
     * The adapter is built on this same list, so changing it and calling notifyDataSetChanged is
     * what updates the rows.
     */
    private List<CouponMemberListBean.CouponListBean> coupons = new ArrayList<>();
    private boolean isLoaded;


    public static void start(Context context, String refer) {
        Intent intent = new Intent(context, CouponListActivity.class);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    /**
     * TCAgent page tracking uses the same "movieCouponList" id that initViews assigns to pageId.
     */
    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "movieCouponList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "movieCouponList");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_coupon_layout;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Pull-down refresh is on and load-more is off; getCouponMemberList takes no page
        // argument, so each load brings the whole list.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
        couponAdapter = new CouponListAdapter(coupons);
        useRuleDialog = new CouponListUseDialog();
        useRuleDialog.setUseListener(this);
        //优惠券事件
        couponAdapter.setListener(new CouponListAdapter.OnCouponActionListener() {
            @Override
            public void onMovieBuyClick(String movieId) {  //跳转影片购买
                JumpHelper.startMovieShowtimeActivity(CouponListActivity.this, movieId, "", "", 0,buildDefaultPageBean().toString());
            }

            @Override
            public void onMovieCinemaBuyClick(String movieId, String cinemaId) {//跳转影院，参数影片id,购买影片-影院场次
                JumpHelper.startCinemaShowtimeActivity(CouponListActivity.this, cinemaId, movieId, 0L, "", 0);
            }

            @Override
            public void onCinemaBuyClick(String cinemaId) {//跳转到影院页面需要带入影院id
                JumpHelper.startCinemaShowtimeActivity(CouponListActivity.this, cinemaId, "", 0L, "", 0);
            }

            @Override
            public void onBuyAnyClick() { //购买任意电影
                MainActivity.start(CouponListActivity.this, 1);
            }

            @Override
            public void onItemClick(int position, int pos) {   //展示优惠券使用信息
                // Only coupons with a useRule open the dialog; position indexes coupons, and pos
                // is passed to the dialog unchanged.
                if (coupons.get(position).useRule != null) {
                    useRuleDialog.show(coupons.get(position).useRule, position, pos, getSupportFragmentManager());
                }
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(couponAdapter);
        // Needs mRefreshLayout bound, so it runs after ButterKnife.bind; handleCouponList relies
        // on the loadService this creates.
        initLoadSir();
        pageId = "movieCouponList";
    }

    @Override
    protected void initDatas() {
        setTitleShow(true);
        setTitle(getString(R.string.mine_new_my_coupon));
        loadCoupons();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @OnClick({R.id.tv_add_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_coupon: //添加优惠券
                JumpHelper.startAddCouponActivity(this,buildDefaultPageBean().toString());
                break;
        }

    }

    /**
     * Both outcomes end the refresh and loading indicators through finishLoading. On failure the
     * error view appears only if no coupons are shown, so a failed refresh keeps the old list on
     * screen with a toast.
     */
    private void loadCoupons() {
        showLoading();
        if (couponApi == null) {
            couponApi = new UserApi();
        }

        couponApi.getCouponMemberList(new NetworkManager.NetworkListener<CouponMemberListBean>() {
            @Override
            public void onSuccess(CouponMemberListBean result, String showErrorMsg) {
                handleCouponList(result, showErrorMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showErrorMsg) {
                finishLoading();
                if (coupons.size() == 0) {
                    showError();
                }
                MToastUtils.showShortToast(showErrorMsg);
            }

            public void handleCouponList(CouponMemberListBean result, String showErrorMsg) {
                finishLoading();
                loadService.showSuccess();
                // Example: with 3 coupons shown, a refresh that returns an empty couponInfoList or
                // a non-zero bizCode keeps those 3; the empty-state callback appears only when the
                // list was already empty.
                if (result != null && result.bizCode == 0 && result.couponInfoList != null && result.couponInfoList.size() > 0) {
                    coupons.clear();
                    coupons.addAll(result.couponInfoList);
                    couponAdapter.notifyDataSetChanged();
                } else {
                    if (coupons.size() == 0) {
                        loadService.showCallback(ModifyTxtColorEmptyCallback.class);
                    }
                }
            }
        });
    }

    /**
     * Called from both the success and failure paths; it ends the pull-to-refresh animation when
     * the layout is bound and clears the base loading state.
     */
    private void finishLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        showSuccess();
    }

    /**
     * Registers one empty-state callback, built from the coupon icon, the empty text and a grey
     * colour, with success as the default, so content shows until handleCouponList picks the empty
     * state.
     */
    private void initLoadSir() {
        loadService = new LoadSir.Builder()
                .addCallback(new ModifyTxtColorEmptyCallback(R.drawable.icon_empty_coupon_list, getString(R.string.mine_empty_coupon), getResources().getColor(R.color.color_999999)))
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(mRefreshLayout, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                    }
                });
    }

    @Override
    protected void onNetReload(View v) {
        showLoading();
        loadCoupons();
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (couponApi != null) {
            couponApi.cancel();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadCoupons();
    }

    /**
     * Delivered on the main thread, so the reload and the adapter update it triggers run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddCouponEvent(AddCouponEvent event) {
        loadCoupons();
    }

    /**
     * A cinema id takes priority, and the movie is added only when couponMoiveId parses above
     * zero. Without a cinema, a positive movie id opens that movie's showtimes; otherwise
     * MainActivity opens with 1. Example: cinema id "" with couponMoiveId "0" falls through to
     * MainActivity. couponMoiveId must be numeric when present, since Integer.parseInt throws
     * NumberFormatException otherwise.
     */
    @Override
    public void onPositionSelected(int position) {//点击列表的某个项
        CouponMemberListBean.CouponListBean coupon = coupons.get(position);
        if (!TextUtils.isEmpty(coupon.couponCinemaId)) {  //有影院id
            if (!TextUtils.isEmpty(coupon.couponMoiveId) && Integer.parseInt(coupon.couponMoiveId) > 0) {  //跳转到该影院指定影片的场次
                JumpHelper.startCinemaShowtimeActivity(this, coupon.couponCinemaId, coupon.couponMoiveId, 0L, "", 0);
            } else {  //不指定影片按照影院信息跳转
                JumpHelper.startCinemaShowtimeActivity(this, coupon.couponCinemaId, "", 0L, "", 0);
            }
        } else if (!TextUtils.isEmpty(coupon.couponMoiveId) && Integer.parseInt(coupon.couponMoiveId) > 0) {//跳转到影片场次
            JumpHelper.startMovieShowtimeActivity(this, coupon.couponMoiveId, "", "", 0, buildDefaultPageBean().toString());
        } else {
            MainActivity.start(this, 1);
        }
    }

}
