/*
 * Shows a movie's trailer videos in tabs, with one pager page per video type fetched for the movie
 * id from the launch intent, and moves a shared player between the page and a full-screen
 * landscape container. initViews binds views, fits the layout under the status bar, installs a tab
 * factory and starts the type request. initDatas sets the title and hooks up the orientation
 * sensor, player callbacks and video cache listener. The type response builds the pager adapter
 * that the tab factory reads titles from. The VideoPlayerManager singleton follows the lifecycle
 * and reports controller visibility back here. isLandscape, set only on configuration changes,
 * steers back handling, system UI and the reported play state.
 */
package com.torlatro.fffccc.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.video.api.PrevueApi;
import com.torlatro.fffccc.video.api.PrevueVideoCache;
import com.torlatro.fffccc.video.adapter.CategoryVideoPagerAdapter;
import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.torlatro.fffccc.video.bean.PrevueVideoTypeBean;
import com.torlatro.fffccc.video.event.ReceiverEvent;
import com.torlatro.fffccc.video.player.VideoPlayerManager;
import com.torlatro.fffccc.video.player.VideoUrlCache;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.player.OrientationSensor;
import com.dravenix.player.PlayerHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PrevueVideoListActivity extends BaseActivity implements OrientationSensor.OnOrientationListener,
        VideoPlayerManager.PlayerCallback {

    /**
     * Intent extra keys written by start and read back in initViews; a missing id reads as 0.
     */
    private static final String EXTRA_MOVIE_ID = "movie_id";
    private static final String EXTRA_MOVIE_NAME = "movie_name";

    private long movieId;
    private String movieName;

    /**
     * Starts false and changes only in onConfigurationChanged, so until a rotation is reported the
     * screen behaves as portrait.
     */
    private boolean isLandscape;

    @BindView(R.id.act_category_video_list_blank)
    View mBlank;
    @BindView(R.id.act_category_video_list_title_bar)
    View mTitleBar;
    @BindView(R.id.act_category_video_list_back_iv)
    ImageView mBackIcon;
    @BindView(R.id.act_category_video_list_title_tv)
    TextView mTitle;
    @BindView(R.id.act_category_video_list_tablayout)
    SmartTabLayout mTablayout;
    @BindView(R.id.act_category_video_list_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.act_category_video_list_full_screen_player_container)
    FrameLayout mPlayerContainer;

    private Unbinder unbinder;

    /**
     * Null until the type request succeeds; the tab factory and page listener dereference it, but
     * they only run after setupPager assigns it.
     */
    private CategoryVideoPagerAdapter pagerAdapter;

    private OrientationSensor orientationSensor;

    private PrevueApi videoTypeRequest;
    /**
     * Packs the movie id, the name and the refer value (through the base class helper) into the
     * intent before starting this activity.
     */
    public static void start(Context context, long movieId, String movieName, String refer) {
        Intent intent = new Intent(context, PrevueVideoListActivity.class);
        intent.putExtra(EXTRA_MOVIE_ID, movieId);
        intent.putExtra(EXTRA_MOVIE_NAME, movieName);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_video_list;
    }
    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        videoTypeRequest = new PrevueApi();
        setTitleShow(false);

        // Gives the blank view the status bar's height so the title bar sits below the translucent
        // status bar instead of under it.
        int statusBarHeight = PlayerHelper.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = mBlank.getLayoutParams();
        layoutParams.height = statusBarHeight;
        mBlank.setLayoutParams(layoutParams);
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);


        // Keeps the screen on while this window is shown, so a playing trailer is not cut off by
        // the display timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        PlayerHelper.setSystemUIVisible(this, true);
        StatusBarHelper.setStatusBarLightMode(this);

        movieId = getIntent().getLongExtra(EXTRA_MOVIE_ID, 0);
        movieName = getIntent().getStringExtra(EXTRA_MOVIE_NAME);

        // Each tab is inflated from a custom layout; an empty page title leaves the layout's own
        // text in place.
        mTablayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View tabView = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.layout_video_indicator, container, false);
                TextView title = (TextView) tabView.findViewById(R.id.layout_category_video_list_custom_tab_title_tv);

                CharSequence pageTitle = pagerAdapter.getPageTitle(position);
                if (!TextUtils.isEmpty(pageTitle)) {
                    title.setText(pageTitle);
                }

                return tabView;
            }
        });
        loadVideoTypes();

        // Same page name that onResume and onPause report to TCAgent.
        pageId = "moviePrevueVideoList";
    }

    /**
     * Shows the loading state, then asks for the types of this movie id sent as a string. A
     * failure shows the error state, and onNetReload repeats this request from there.
     */
    private void loadVideoTypes() {
        showLoading();
        videoTypeRequest.requestVideoTypes("videoTypes", String.valueOf(movieId), new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                handleVideoTypes((PrevueVideoTypeBean) result, showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showError();
            }

        });
    }

    /**
     * A null response or null type list is treated as an error; an empty list still reaches
     * setupPager.
     */
    private void handleVideoTypes(PrevueVideoTypeBean typeBean, String showMsg) {
        if (typeBean == null || typeBean.videoTypes == null) {
            showError();
            return;
        }

        showSuccess();
        setupPager(typeBean.videoTypes);
    }

    /**
     * Builds the fragment pager for the types, links the tab strip to it, and forwards each page
     * selection to the adapter so it tracks the current page.
     */
    private void setupPager(List<PrevueVideoTypeBean.TypeItem> videoTypes) {
        pagerAdapter = new CategoryVideoPagerAdapter(getSupportFragmentManager(), movieId, videoTypes);
        mViewPager.setAdapter(pagerAdapter);
        mTablayout.setViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagerAdapter.setSelectedPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Posted so it runs after the pager has taken the new adapter. setCurrentItem(0) on a
        // pager already at 0 fires no onPageSelected, so selectFirstTab also tells the adapter
        // directly.
        mViewPager.post(() -> selectFirstTab());
    }

    private void selectFirstTab() {
        mViewPager.setCurrentItem(0);
        pagerAdapter.setSelectedPosition(0);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @OnClick({R.id.act_category_video_list_back_iv})
    public void onViewClick(View v) {
        if (v.getId() == R.id.act_category_video_list_back_iv) {
            finish();
        }
    }

    @Override
    protected void initDatas() {
        // Uses an empty title when the intent carried no name; applyVideoBean may replace it
        // later.
        setTitle(movieName != null ? movieName : "");

        //设置OrientationSensorListener
        orientationSensor = new OrientationSensor(this, this);

        VideoPlayerManager.getInstance().setPlayerCallback(this);
        VideoPlayerManager.getInstance().registerOnGroupValueUpdateListener(playerValueListener);

        PrevueVideoCache.getInstance().setSuccessListener(this::applyVideoBean);
    }



    /**
     * Null beans and blank names are ignored, so a title already shown is never cleared by a
     * poorer response.
     */
    private void applyVideoBean(PrevueVideoBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.movieName)) {
            return;
        }

        this.movieName = bean.movieName;
        setTitle(movieName);
    }

    @Override
    protected void onNetReload(View v) {
        loadVideoTypes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationSensor != null) {
            orientationSensor.destroy();
        }

        // Destroys the shared player and empties both caches so a later launch starts without this
        // movie's state.
        VideoPlayerManager.getInstance().destroy();
        PrevueVideoCache.getInstance().clear();

        VideoUrlCache.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation requests made elsewhere only take effect through this callback, which is the
        // one place isLandscape is updated.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        mPlayerContainer.setBackgroundColor(isLandscape ? Color.BLACK : Color.TRANSPARENT);

        // Entering landscape moves the player into the full-screen container and reconfigures its
        // receivers; nothing here moves it back on return to portrait.
        if (isLandscape) {    //横屏
            VideoPlayerManager.getInstance().attachContainer(mPlayerContainer);
            VideoPlayerManager.getInstance().setupReceiversForMode(this, 4);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back requests portrait (via onRecommendListShow) instead of leaving the
        // screen.
        if (isLandscape) {
            onRecommendListShow();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (orientationSensor != null) {
            // The sensor is enabled in onStart and disabled in onStop, so orientation events
            // arrive only while the screen is visible.
            orientationSensor.enable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (orientationSensor != null) {
            orientationSensor.disable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing toggles playback and ends the analytics page; onResume mirrors this with
        // resumeOrReplay and a page start.
        VideoPlayerManager.getInstance().togglePlayPause();
        TCAgent.onPageEnd(this, "moviePrevueVideoList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoPlayerManager.getInstance().resumeOrReplay();
        TCAgent.onPageStart(this, "moviePrevueVideoList");
    }


    @Override
    public boolean isPlayAllowed() {
        // Playback is allowed only while PlayerHelper reports this activity on top.
        return PlayerHelper.isTopActivity(this);
    }

    @Override
    public void onRecommendListShow() {
        // Requests the orientation opposite to isLandscape; from portrait it asks for landscape,
        // and the switch lands later in onConfigurationChanged.
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onControllerShow() {
        // Goes through onBackPressed, so in landscape it rotates to portrait and in portrait it
        // leaves the screen.
        onBackPressed();
    }

    @Override
    public void onControllerHide() {
        // Broadcasts ReceiverEvent 1 over the default EventBus to whichever receivers subscribe.
        EventBus.getDefault().post(new ReceiverEvent(1, null));
    }

    @Override
    public int getPlayState() {
        return isLandscape ? 2 : 1;
    }

    @Override
    public void onPlaybackCompleted() {
        // Broadcasts ReceiverEvent 2 over the default EventBus when playback finishes.
        EventBus.getDefault().post(new ReceiverEvent(2, null));
    }

    @Override
    public void onLandScape(int orientation) {
        // Landscape readings rotate the screen only while the player is in a playback state;
        // portrait readings below always apply.
        if (VideoPlayerManager.getInstance().isInPlaybackState()) {
            setRequestedOrientation(orientation);
        }
    }

    @Override
    public void onPortrait(int orientation) {
        setRequestedOrientation(orientation);
    }

    /**
     * Registered with the player in initDatas and filtered to the controller-visibility key. In
     * portrait the system UI stays visible with a light status bar whatever the value. In
     * landscape the system UI shows only while the controller does, over a dark status bar.
     */
    private IReceiverGroup.OnGroupValueUpdateListener playerValueListener = new IReceiverGroup.OnGroupValueUpdateListener() {

        @Override
        public String[] filterKeys() {
            return new String[]{"is_controller_show"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if ("is_controller_show".equals(key)) {
                // Unboxes the value, so a null or non-Boolean value for this key throws here.
                boolean isShow = (boolean) value;

                if (!isLandscape) {
                    PlayerHelper.setSystemUIVisible(PrevueVideoListActivity.this, true);
                    StatusBarHelper.setStatusBarLightMode(PrevueVideoListActivity.this);
                } else {
                    PlayerHelper.setSystemUIVisible(PrevueVideoListActivity.this, isShow);
                    StatusBarHelper.setStatusBarDarkMode(PrevueVideoListActivity.this);
                }
            }
        }
    };

}
