/*
 * Drives the "mine" tab. It shows login state, avatar, nickname, four count badges and a message
 * red dot, and sends taps to other screens. initView binds the views, and initDatas, which reads
 * them, draws either the logged-in state or the logged-out state. The logged-in state also fires
 * the count and push-config requests, whose callbacks fill the badges and the red dot. EventBus
 * subscriptions, turned on by isStartEventBus, run initDatas again on login or logout and refresh
 * the avatar or nickname on edit events. onResume fetches the counts again on every resume after
 * the first while logged in.
 */
package com.torlatro.fffccc.mine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseFragment;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.common.widget.ThemeHelper;
import com.torlatro.fffccc.manager.event.entity.EditHeadSuccessEvent;
import com.torlatro.fffccc.manager.event.entity.LoginEvent;
import com.torlatro.fffccc.manager.event.entity.LogoutEvent;
import com.torlatro.fffccc.manager.event.entity.SingleResultEvent;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.bean.UserCountBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.msg.api.request.PushConfigRequest;
import com.torlatro.fffccc.msg.domain.PushConfigBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 tabFragment
 */
public class MineFragment extends BaseFragment {

    @BindView(R.id.frag_my_tab_setting)
    ImageView mSettingIv;
    @BindView(R.id.iv_frag_my_tab_login_modify_icon)
    ImageView mIvModifyIcon;
    @BindView(R.id.frag_my_tab_user_head)
    ImageView mUserHead;
    @BindView(R.id.frag_my_user_name)
    TextView mUserName;
    @BindView(R.id.frag_my_tab_login)
    TextView mLogin;
    @BindView(R.id.frag_my_ticket_num_tv)
    TextView fragMyTicketNumTv;
    @BindView(R.id.frag_my_tab_coupon_red_point)
    TextView mCouponRedPoint;
    @BindView(R.id.frag_my_tab_want_sea_film_count)
    TextView mHasSeenFilmCount;
    @BindView(R.id.frag_my_tab_want_see_film_count)
    TextView mWantSeeFilmCount;
    @BindView(R.id.frag_my_tab_top_rel)
    View mTopView;

    @BindView(R.id.layout_msg)
    RelativeLayout layoutMsg;
    @BindView(R.id.v_red_hot)
    View vRedHot;


    private Unbinder unbinder;

    /**
     * Created lazily on first use and reused for every later count request.
     */
    private UserApi userCountRequest;
    private PushConfigRequest pushConfigRequest;//消息配置的请求
    /**
     * Stops onResume from fetching counts on the first resume; on that pass the counts are only
     * requested from initDatas when the user is logged in.
     */
    private boolean isFirstResume = true;

    public static Fragment newInstance() {
        // Creates the fragment by reflection with no arguments, so the class needs its public
        // no-argument constructor.
        return Fragment.instantiate(App.get(), MineFragment.class.getName(), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_layout;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        showSuccess();
        unbinder = ButterKnife.bind(this, v);
        // The settings icon and the message row both take the current theme's background resource.
        mSettingIv.setBackgroundResource(ThemeHelper.getBackgroundRes());
        layoutMsg.setBackgroundResource(ThemeHelper.getBackgroundRes());
        ViewUtils.applyInsets(mTopView, false);
    }

    @Override
    protected void initDatas() {
        if (UserManager.isLoggedIn()) {
            mIvModifyIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_user_name_modify));
            // A null or empty nickname is shown as an empty string.
            mLogin.setText(TextUtils.isEmpty(UserManager.getNickName()) ? "" : UserManager.getNickName());
            // Loads the avatar cropped to a circle, with the default login head as both
            // placeholder and error image.
            ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT).cropCircle().placeholder(R.drawable.icon_default_login_head).error(R.drawable.icon_default_login_head).view(mUserHead).load(UserManager.getAvatarUrl()).showload();
            loadUserCount();

            loadPushConfig();

        } else {
            // Logged-out state: the count badges are INVISIBLE, so they keep their layout space,
            // while the red dot is GONE.
            mIvModifyIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_login_left_arrow));
            mLogin.setText(mActivity.getString(R.string.mine_login));
            mUserHead.setImageResource(R.drawable.icon_default_head_big);
            fragMyTicketNumTv.setVisibility(View.INVISIBLE);
            mCouponRedPoint.setVisibility(View.INVISIBLE);
            mHasSeenFilmCount.setVisibility(View.INVISIBLE);
            mWantSeeFilmCount.setVisibility(View.INVISIBLE);
            vRedHot.setVisibility(View.GONE);

        }
    }

    /**
     * 获取数量
     */
    private void loadUserCount() {
        if (userCountRequest == null) {
            userCountRequest = new UserApi();
        }
        // The callback runs these UI updates directly against the bound views.
        userCountRequest.getUserCount(null, new NetworkManager.NetworkListener<UserCountBean>() {
            @Override
            public void onSuccess(UserCountBean result, String msg) {
                updateCounts(result, msg);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                // On failure the badges keep whatever they showed before.
                showSuccess();
            }

            public void updateCounts(UserCountBean result, String msg) {
                showSuccess();
                if (result != null) {
                    // A null or empty count counts as "0". For example, ticketCount "3" gives true
                    // and a visible "3" badge, while "0" or "" give false, an empty badge text and
                    // INVISIBLE.
                    boolean isHaveTickets = Integer.parseInt(TextUtils.isEmpty(result.ticketCount) ? "0" : result.ticketCount) > 0;
                    boolean hasCoupons = Integer.parseInt(TextUtils.isEmpty(result.couponCount) ? "0" : result.couponCount) > 0;
                    boolean hasWantSee = Integer.parseInt(TextUtils.isEmpty(result.wannaCount) ? "0" : result.wannaCount) > 0;
                    boolean hasSeen = Integer.parseInt(TextUtils.isEmpty(result.hasSeenCount) ? "0" : result.hasSeenCount) > 0;
                    // An empty ticket count and a zero ticket count both end with an empty badge
                    // text.
                    if (!TextUtils.isEmpty(result.ticketCount)) {
                        fragMyTicketNumTv.setText(isHaveTickets ? result.ticketCount : "");
                    } else {
                        fragMyTicketNumTv.setText("");
                    }
                    fragMyTicketNumTv.setVisibility(isHaveTickets ? View.VISIBLE : View.INVISIBLE);
                    mCouponRedPoint.setText(hasCoupons ? result.couponCount : "");
                    mCouponRedPoint.setVisibility(hasCoupons ? View.VISIBLE : View.INVISIBLE);
                    mWantSeeFilmCount.setText(hasWantSee ? result.wannaCount : "");
                    mWantSeeFilmCount.setVisibility(hasWantSee ? View.VISIBLE : View.INVISIBLE);
                    mHasSeenFilmCount.setText(hasSeen ? result.hasSeenCount : "");
                    mHasSeenFilmCount.setVisibility(hasSeen ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });
    }


    /**
     * 请求配置
     */
    private void loadPushConfig() {
        // Login is checked again here because this method only returns after starting a request.
        if (!UserManager.isLoggedIn()) return;
        if (pushConfigRequest == null) {
            pushConfigRequest = new PushConfigRequest();
        }
        pushConfigRequest.requestConfig(new NetworkManager.NetworkListener<PushConfigBean>() {
            @Override
            public void onSuccess(PushConfigBean result, String msg) {
                updatePushConfig(result, msg);
            }

            @Override
            public void onFailure(NetworkException e, String msg) {

            }

            public void updatePushConfig(PushConfigBean result, String msg) {
                // The red dot follows the server's notify flag. A failed request leaves it as it
                // was.
                vRedHot.setVisibility(result.isNotify() ? View.VISIBLE : View.INVISIBLE);
            }
        });

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void onNetReload(View v) {
    }

    /**
     * ButterKnife routes every listed id to this method. The layout ids are told apart by the
     * switch below.
     */
    @OnClick({R.id.frag_my_tab_setting, R.id.frag_my_tab_top_root, R.id.frag_my_tab_login, R.id.frag_my_tab_want_sea_film, R.id.frag_my_tab_coupon_root, R.id.frag_my_tab_want_see_film, R.id.frag_my_tab_movie_ticket, R.id.layout_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            // No break here: a tap on the top root falls through to the login case, so both views
            // open person info when logged in and login when logged out.
            case R.id.frag_my_tab_top_root:
                //个人信息
            case R.id.frag_my_tab_login:
                if (UserManager.isLoggedIn()) {
                    JumpHelper.startPersonInfoActivity(mActivity, buildDefaultPageBean().toString());
                } else {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultPageBean().toString());
                }
                break;
            // Each gated entry below sends logged-out users to login. The page-bean string goes
            // along as the last argument either way.
            case R.id.frag_my_tab_movie_ticket:
                //我的序列 先登录
                if (UserManager.isLoggedIn()) {
                    JumpHelper.startOrderListActivity(mActivity, buildDefaultPageBean().toString());
                } else {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultPageBean().toString());
                }
                break;
            case R.id.frag_my_tab_coupon_root:
                //优惠券 先登录
                if (UserManager.isLoggedIn()) {
                    JumpHelper.startCouponListActivity(mActivity, buildDefaultPageBean().toString());
                } else {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultPageBean().toString());
                }
                break;
            case R.id.frag_my_tab_want_sea_film:
                //我的看过 0:想看,1:看过
                if (UserManager.isLoggedIn()) {
                    JumpHelper.startWanSeeActivity(mActivity, 1, buildDefaultPageBean().toString());
                } else {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultPageBean().toString());
                }
                break;
            case R.id.frag_my_tab_want_see_film:
                //我的想看 0:想看,1:看过
                if (UserManager.isLoggedIn()) {
                    JumpHelper.startWanSeeActivity(mActivity, 0, buildDefaultPageBean().toString());
                } else {
                    JumpHelper.startLoginActivity(mActivity, buildDefaultPageBean().toString());
                }
                break;
            // Settings opens whether or not the user is logged in.
            case R.id.frag_my_tab_setting:
                //设置界面
                JumpHelper.startSettingActivity(mActivity, buildDefaultPageBean().toString());
                break;
            case R.id.layout_msg:
                if (UserManager.isLoggedIn()) {
                    JumpHelper.startMsgListActivity(mActivity, buildDefaultPageBean().toString());
                    // Hides the red dot as soon as the message list opens, without waiting for a
                    // new push-config response.
                    vRedHot.setVisibility(View.INVISIBLE);

                } else {

                    JumpHelper.startLoginActivity(mActivity, buildDefaultPageBean().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both handlers run on the main thread, so initDatas can redraw the views from the new login
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        initDatas();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        initDatas();
    }

    /**
     * 修改头像
     *
     * @param event onEditHeadEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditHead(EditHeadSuccessEvent event) {
        // An empty avatar URL leaves the current image in place.
        if (!TextUtils.isEmpty(UserManager.getAvatarUrl())) {
                ImageHelper.with(ImageProxyUrl.SizeType.RATIO_1_1, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT).cropCircle().placeholder(R.drawable.icon_default_login_head).error(R.drawable.icon_default_login_head).view(mUserHead).load(UserManager.getAvatarUrl()).showload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNick(SingleResultEvent event) {
        // The nickname is read from UserManager, not from the event, so any SingleResultEvent
        // triggers this refresh.
        String nickName = UserManager.loadUser().getNickName();
        mLogin.setText(TextUtils.isEmpty(nickName) ? "" : nickName);
    }

    public void setPageName() {
        // Uses the same "myPage" label that onResume and onPause report to TCAgent.
        pageId = "myPage";

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check happens before the flag is cleared, so only the second and later resumes fetch
        // counts here, and only while logged in.
        if (!isFirstResume && UserManager.isLoggedIn()) {
            loadUserCount();
        }
        isFirstResume = false;
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // tracked once.
        TCAgent.onPageStart(com.kk.taurus.playerbase.config.AppContextAttach.getApplicationContext(), "myPage");
        StatusBarHelper.setStatusBarLightMode(this.getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(com.kk.taurus.playerbase.config.AppContextAttach.getApplicationContext(), "myPage");
    }
}
