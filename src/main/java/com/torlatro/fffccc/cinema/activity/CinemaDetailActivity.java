/*
 * Shows one cinema's details and lets the user collect (favourite) it or call it. initViews binds
 * views and registers three row binders on a shared Items list; initDatas then requests the
 * detail, which fills a top info row, a service row and a bottom info row, and the collect status.
 * The star state lives in collectStatus, compared at finish with initialCollectStatus to pick the
 * activity result. A star tap while logged out opens login; on return onResume sees the new login,
 * marks the tap pending and reloads the status, which then submits the collect. Phone taps go
 * through a chooser or confirmation dialog, a runtime permission request and a direct call intent.
 */
package com.torlatro.fffccc.cinema.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.CinemaConstants;
import com.torlatro.fffccc.cinema.adapter.binder.CinemaBottomInfoAdapter;
import com.torlatro.fffccc.cinema.adapter.binder.CinemaServiceAdapter;
import com.torlatro.fffccc.cinema.adapter.binder.CinemaTopInfoAdapter;
import com.torlatro.fffccc.cinema.api.CinemaDetailApi;
import com.torlatro.fffccc.cinema.bean.CinemaCollectBean;
import com.torlatro.fffccc.cinema.bean.CinemaDetailBean;
import com.torlatro.fffccc.cinema.bean.CinemaDetailBottomInfo;
import com.torlatro.fffccc.cinema.bean.CinemaStatusBean;
import com.torlatro.fffccc.cinema.widget.BottomPhoneDialog;
import com.torlatro.fffccc.cinema.widget.ObserableRecylerView;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.widget.DoubleBtnDialog;
import com.torlatro.fffccc.film.bean.CinemaInfoBean;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CinemaDetailActivity extends BaseActivity implements CinemaTopInfoAdapter.OnPhoneClickListener {


    /**
     * Used by launch when started from an Activity; that caller gets RESULT_COLLECTED or
     * RESULT_UNCOLLECTED only if finish sees the star state changed.
     */
    public static final int REQUEST_CODE_CINEMA_DETAIL = 0x0001;
    public static final int RESULT_COLLECTED = 0x0062;
    public static final int RESULT_UNCOLLECTED = 0x0063;
    private Unbinder unbinder;
    @BindView(R.id.act_cinema_showtime_cinema_back_iv)
    ImageView mIvBack;
    @BindView(R.id.rv_cinema_detail)
    ObserableRecylerView mRvDetail;
    @BindView(R.id.act_cinema_showtime_star_iv)
    ImageView mStarIv;
    @BindView(R.id.act_cinema_showtime_title)
    TextView mTvTitle;
    /**
     * Running sum of vertical scroll deltas; above 0 means the list has moved off its top, which
     * shows the title bar text.
     */
    private int scrollOffset;
    private CinemaDetailApi cinemaDetailApi;
    private UserApi collectApi;
    private String cinemaId;
    private String cityId;
    private Items items = new Items();
    private MultiTypeAdapter multiTypeAdapter;
    private CinemaDetailBean cinemaDetail;
    private CinemaInfoBean cinemaInfo;
    private static final int STATE_UNCOLLECTED = 0;
    private static final int STATE_COLLECTED = 1;
    /**
     * Current star state, updated by status loads and successful collect requests.
     */
    private int collectStatus = STATE_UNCOLLECTED;
    /**
     * Baseline from the server, compared with collectStatus in finish to decide the result code.
     */
    private int initialCollectStatus = STATE_UNCOLLECTED;
    private BottomPhoneDialog phoneDialog;
    /**
     * Login state as last seen here; onResume treats a change from false to true as a login done
     * on the login page.
     */
    private boolean loggedIn;
    /**
     * Set when a login just happened so the next status response can complete the star tap that
     * sent the user to log in.
     */
    private boolean collectPending;

    @Override
    protected int getLayoutId() {
        return R.layout.act_cinema_detail_layout;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);
        // Must run before any view field is used; mRvDetail and mTvTitle stay null until binding.
        unbinder = ButterKnife.bind(this);

        mRvDetail.setLayoutManager(new LinearLayoutManager(this));
        multiTypeAdapter = new MultiTypeAdapter();


        setTitleShow(false);
        mRvDetail.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: scrolling down 120 then up 120 brings scrollOffset back to 0 and hides
                // the title again.
                scrollOffset += dy;

                if (scrollOffset > 0) {
                    mTvTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Each bean class maps to one row binder; the order in which loadCinemaDetail adds items
        // sets the row order.
        multiTypeAdapter.register(CinemaInfoBean.class, new CinemaTopInfoAdapter(this, this));
        multiTypeAdapter.register(CinemaDetailBean.class, new CinemaServiceAdapter(this));
        multiTypeAdapter.register(CinemaDetailBottomInfo.class, new CinemaBottomInfoAdapter(this));
        mRvDetail.setAdapter(multiTypeAdapter);
        // The adapter uses this same list, so later items.add calls plus notifyDataSetChanged
        // refresh the rows without another setItems.
        multiTypeAdapter.setItems(items);
        // submitCollect parses this id with Integer.valueOf, so it has to be a decimal integer
        // string for collecting to work.
        cinemaId = getIntent().getStringExtra(CinemaConstants.KEY_CINEMA_ID);
        cityId = getIntent().getStringExtra(CinemaConstants.KEY_CITY_ID);
        cinemaDetailApi = new CinemaDetailApi();
        collectApi = new UserApi();
        // Snapshot taken at start; onResume compares it with the live UserManager state.
        loggedIn = UserManager.isLoggedIn();

        pageId = "cinemaDetail";

    }

    @Override
    protected void initDatas() {
        // Created before the request so the success callback only needs to fill its fields.
        cinemaInfo = new CinemaInfoBean();
        loadCinemaDetail();
        loadCollectStatus();

    }


    /**
     * Null body or failure shows the error view; bizCode 0 builds the rows, bizCode 1 toasts the
     * message and closes the screen, any other code toasts and shows the error view.
     */
    private void loadCinemaDetail() {
        showLoading();
        cinemaDetailApi.fetchCinemaDetail(cinemaId, new NetworkManager.NetworkListener() {

            @Override
            public void onSuccess(Object result, String showMsg) {
                CinemaDetailBean response = (CinemaDetailBean) result;
                if (null == response) {
                    showError();
                } else {
                    // Stored before the bizCode check, so onPhoneClick always reads the latest
                    // response.
                    cinemaDetail = response;

                    if (response.getBizCode() == 0) {
                        showSuccess();

                        //影院标题
                        mTvTitle.setText(response.getCinameName());

                        //影院详情页上半部分信息
                        if (!CollectionUtils.isEmpty(response.getPositions())) {
                            // Positions are copied only when non-empty, so an empty list leaves
                            // cinemaInfo's positions unset.
                            cinemaInfo.setPositions(response.getPositions());
                        }
                        cinemaInfo.setAddress(response.getAddress());
                        cinemaInfo.setCinameName(response.getCinameName());
                        cinemaInfo.setStoreId(response.getCinemaId());
                        cinemaInfo.setPhoneStr(joinPhoneNumbers(response.getServiceNumber()));
                        cinemaInfo.setLicenseUrl(response.getLicenseUrl());

                        //影院详情页面下半部
                        CinemaDetailBottomInfo bottomInfo = new CinemaDetailBottomInfo();
                        bottomInfo.setTrafficInfo(response.getTrafficInfo());
                        bottomInfo.setDiscountInfo(response.getDiscountInfo());


                        // Row order on screen is top info, then the detail bean as the service
                        // row, then bottom info.
                        items.add(cinemaInfo);
                        items.add(response);
                        items.add(bottomInfo);

                        multiTypeAdapter.notifyDataSetChanged();
                    } else if (response.getBizCode() == 1) {
                        MToastUtils.showShortToast(response.getBizMsg());
                        // finish still runs its collect-status comparison, so a changed star state
                        // is reported even on this path.
                        finish();
                    } else {
                        MToastUtils.showShortToast(response.getBizMsg());
                        showError();
                    }

                }

            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showError();
            }
        });

    }

    /**
     * Joins with ';' and no trailing separator: ["123","456"] gives "123;456", one number is
     * returned as is, and null or empty gives "".
     */
    public String joinPhoneNumbers(List<String> phoneNumbers) {
        StringBuffer phones = new StringBuffer();
        if (CollectionUtils.isNotEmpty(phoneNumbers)) {
            for (int i = 0; i < phoneNumbers.size(); i++) {
                String temp = phoneNumbers.get(i);
                phones.append(temp);
                if (i == phoneNumbers.size() - 1) {
                    continue;
                } else {
                    phones.append(";");
                }
            }
        }
        return phones.toString();
    }

    /**
     * 收藏状态
     */
    private void loadCollectStatus() {
        Log.d("CinemaDetailActivity", "uesrId=" + UserManager.getUid());
        // Only logged-in users have a status; when logged out nothing is requested and both states
        // stay STATE_UNCOLLECTED.
        if (loggedIn){
            collectApi.getCinemaStatus(cinemaId, new NetworkManager.NetworkListener() {

                @Override
                public void onSuccess(Object result, String showMsg) {
                    CinemaStatusBean response = (CinemaStatusBean) result;
                    if (null == response) {
                        return;
                    }

                    // Already collected on the server: star and both states agree, so finish
                    // reports nothing unless the user changes it.
                    if (response.hasCollect) {
                        collectStatus = STATE_COLLECTED;
                        mStarIv.setImageResource(R.drawable.icon_already_collect);
                        initialCollectStatus = STATE_COLLECTED;

                        // The pending tap counts as the user's collect, so the baseline is set to
                        // uncollected and finish will return RESULT_COLLECTED.
                        if (collectPending) {
                            collectPending = false;
                            initialCollectStatus = STATE_UNCOLLECTED;
                            collectStatus = STATE_COLLECTED;
                        }

                    } else {
                        // The star icon is left as it is here; only the two state fields are set.
                        collectStatus = STATE_UNCOLLECTED;
                        initialCollectStatus = STATE_UNCOLLECTED;

                        // Completes the tap that led to login by submitting action 1; this toast
                        // appears before the request returns, and submitCollect toasts again on
                        // success.
                        if (collectPending) {
                            collectPending = false;
                            MToastUtils.showShortToast(getString(R.string.collect_success));
                            submitCollect(1);
                        }
                    }

                }

                @Override
                public void onFailure(NetworkException e, String showMsg) {
                    // Only a pending tap gets feedback on failure; an ordinary status load fails
                    // without any message.
                    if (collectPending) {
                        MToastUtils.showShortToast(getString(R.string.collect_fail));
                        collectPending = false;
                    }
                }
            });
        }

    }

    /**
     * 收藏、取消收藏影院
     */
    private void submitCollect(int action) {
        // Integer.valueOf throws NumberFormatException if cinemaId is not a decimal integer.
        collectApi.collectCinema(Integer.valueOf(cinemaId), action, cityId, new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                CinemaCollectBean response = (CinemaCollectBean) result;
                // The server message is toasted before any check, so a success shows it followed
                // by the collect toast.
                MToastUtils.showShortToast(showMsg);
                if (null == response) {
                    return;
                }

                // A false result leaves the icon and collectStatus unchanged.
                if (response.result) {
                    if (action == 1) {
                        mStarIv.setImageResource(R.drawable.icon_already_collect);
                        collectStatus = STATE_COLLECTED;
                        MToastUtils.showShortToast(getString(R.string.collect_success));
                    } else if (action == 2) {
                        mStarIv.setImageResource(R.drawable.icon_to_collect);
                        collectStatus = STATE_UNCOLLECTED;
                        MToastUtils.showShortToast(getString(R.string.collect_cancel_success));

                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                MToastUtils.showShortToast(showMsg);
                if (action == 1) {
                    MToastUtils.showShortToast(getString(R.string.collect_fail));
                } else if (action == 2) {
                    MToastUtils.showShortToast(getString(R.string.collect_cancel_fail));
                }
            }
        });

    }


    /**
     * Only an Activity can receive the collect result through startActivityForResult; from any
     * other Context the screen starts plainly and no result comes back.
     */
    public static void launch(Context context, String cinemaId, String cityId, String referPageBeen) {
        Intent intent = new Intent(context, CinemaDetailActivity.class);
        intent.putExtra(CinemaConstants.KEY_CINEMA_ID, cinemaId);
        intent.putExtra(CinemaConstants.KEY_CITY_ID, cityId);
        addReferToIntent(context, referPageBeen, intent);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_CINEMA_DETAIL);
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "cinemaDetail");
        // loggedIn is false either from the start or because onViewClicked cleared it before
        // opening login, so this branch runs once per login that happens while the screen is
        // paused.
        if (!loggedIn && UserManager.isLoggedIn()) {
            loggedIn = true;
            collectPending = true;
            loadCollectStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "cinemaDetail");
    }

    @Override
    protected void onNetReload(View view) {
        // Retry from the error view re-requests only the detail, not the collect status.
        showLoading();
        loadCinemaDetail();
    }

    @Override
    public void finish() {
        // Example: baseline uncollected and now collected gives RESULT_COLLECTED; if the two
        // match, no result is set and the caller gets Android's default RESULT_CANCELED.
        if (initialCollectStatus != collectStatus) {
            if (collectStatus == STATE_COLLECTED) {
                setResult(RESULT_COLLECTED);
            } else if (collectStatus == STATE_UNCOLLECTED) {
                setResult(RESULT_UNCOLLECTED);
            }
        }
        super.finish();
    }

    @OnClick({R.id.act_cinema_showtime_cinema_back_iv, R.id.act_cinema_showtime_star_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_cinema_showtime_cinema_back_iv:
                finish();
                break;
            case R.id.act_cinema_showtime_star_iv:
                // Without an id there is nothing to collect, so the tap is ignored.
                if (cinemaId == null) {
                    return;
                }
                // Checks the live login state rather than the loggedIn field, which may be stale.
                if (UserManager.isLoggedIn()) {
                    if (collectStatus == STATE_UNCOLLECTED) {
                        submitCollect(1);
                    } else if (collectStatus == STATE_COLLECTED) {
                        submitCollect(2);
                    }
                } else {
                    // Forces onResume to see the coming login as a change, even if this field was
                    // true.
                    loggedIn = false;
                    //跳转到登陆页面
                    JumpHelper.startLoginActivity(this, buildDefaultPageBean().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPhoneClick() {
        // Relies on loadCinemaDetail having stored a response; the top info row, which hosts the
        // phone tap, only exists after a bizCode 0 response.
        ArrayList<String> serviceNumberBeans = cinemaDetail.getServiceNumber();
        if (CollectionUtils.isNotEmpty(serviceNumberBeans)) {
            // Several numbers open the chooser; a single number goes straight to the confirmation
            // dialog.
            if (serviceNumberBeans.size() > 1) {
                //多个电话
                showPhoneChooser(serviceNumberBeans);

            } else {
                //一个电话
                try {
                    confirmCall(serviceNumberBeans.get(0));
                } catch (Exception e) {
                    MToastUtils.showShortToast("拨打电话授权失败");
                }
            }
        }
    }

    /**
     * The dialog is built once and reused, and phones are set only when it is built, so later
     * calls show the list from the first call.
     */
    public void showPhoneChooser(ArrayList<String> phoneNums) {
        if(phoneDialog == null){
            phoneDialog = new BottomPhoneDialog();
            phoneDialog.setPhones(phoneNums);
            phoneDialog.setListener(new BottomPhoneDialog.PhoneClickListener() {
                @Override
                public void onPhoneSelected(String phone) {
                    try {
                        confirmCall(phone);
                    } catch (Exception e) {
                        MToastUtils.showShortToast("拨打电话授权失败");
                    }
                }
            });
        }
        phoneDialog.show(getSupportFragmentManager());
    }

    /**
     * A null or empty number does nothing; otherwise only the confirm button moves on to the
     * permission request.
     */
    private void confirmCall(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        new DoubleBtnDialog()
                .setMessage(phone)
                .setCancelButtonRes(R.string.order_detail_cancel_text, null)
                .setConfirmButtonRes(R.string.order_detail_ok_text, () -> requestCallPermission(phone))
                .showAllowingStateLoss(getSupportFragmentManager());

    }

    /**
     * RxPermissions emits true only if both permissions are granted; dialPhone is called with that
     * flag either way.
     */
    private void requestCallPermission(String phone) {
        new com.tbruyelle.rxpermissions2.RxPermissions(this)
                .request("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE")
                .subscribe(granted -> dialPhone(phone, granted));
    }

    /**
     * ACTION_CALL dials at once without the dialer's own confirmation, which is why confirmCall
     * asks first; any exception from startActivity, such as a missing CALL_PHONE grant, becomes
     * the toast.
     */
    private void dialPhone(String phone, Boolean granted) throws Exception {
        try {
            Uri uri = Uri.parse("tel:" + phone);
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setAction(Intent.ACTION_CALL);
            startActivity(intent);
        } catch (Exception e) {
            MToastUtils.showShortToast("拨打电话授权失败");
        }
    }


}
