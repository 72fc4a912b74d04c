/*
 * Shows one cinema's films as a cover-flow carousel, with a row of date tabs and pages of
 * showtimes for the film in the centre, under a header with the cinema's details and a star for
 * collecting the cinema. initViews reads the launch extras and starts loadShowtimes. renderFilm
 * fills the header and the shared films list, padding the list with placeholder covers. Each
 * carousel change goes to onCoverFlowChanged, which picks the film, loads its blurred backdrop and
 * rebuilds the date pager; onPageSelected then recolours the tabs and points the scrollable layout
 * at the visible page. Collect state is compared with its loaded value in finish, and
 * pull-to-refresh reloads and re-centres the carousel.
 */
package com.torlatro.fffccc.film.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlatro.fffccc.App;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.cinema.activity.CinemaDetailActivity;
import com.torlatro.fffccc.cinema.api.CinemaApi;
import com.torlatro.fffccc.cinema.bean.CinemaCollectBean;
import com.torlatro.fffccc.cinema.bean.CinemaStatusEventBean;
import com.torlatro.fffccc.cinema.data.CinemaUtils;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.film.RefreshListener;
import com.torlatro.app.film.adapter.CinemaShowtimeDateAdapter;
import com.torlatro.app.film.adapter.ShowtimeCoverAdapter;
import com.torlatro.fffccc.film.api.FilmApi;
import com.torlatro.fffccc.film.bean.CinemaInfoBean;
import com.torlatro.fffccc.film.bean.RecommendBean;
import com.torlatro.fffccc.film.bean.ShowtimeFilmBean;
import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean;
import com.torlatro.fffccc.film.dialog.BottomMapDialog;
import com.torlatro.fffccc.film.widget.CoverFlowItemTouchListener;
import com.torlatro.fffccc.film.widget.CoverFlowRecyclerView;
import com.torlatro.fffccc.manager.event.entity.LoginEvent;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.ticket.widget.TipsDialog;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scrollablelayout.ScrollableLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CinemaShowtimeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, SmartTabLayout.TabProvider, RefreshListener, CoverFlowRecyclerView.OnCoverFlowChangeListener, OnRefreshListener {
    public static boolean showEmptyFilmTips = true;
    /**
     * Result code that finish sets when the collect state differs from its loaded value; it is
     * also accepted from the detail screen in onActivityResult.
     */
    public static final int RESULT_UNCOLLECTED = 99;
    /**
     * Request code used by launchForResult, so the calling fragment can tell this screen's result
     * apart.
     */
    public static int REQUEST_CODE = 1;
    @BindView(R.id.act_cinema_showtime_vp)
    ViewPager mVp;
    @BindView(R.id.act_cinema_showtime_cover_flow_rv)
    CoverFlowRecyclerView mCoverFlowRv;
    @BindView(R.id.act_cinema_showtime_cinema_back_iv)
    ImageView mBackIv;
    @BindView(R.id.act_cinema_showtime_title)
    TextView mTvTitle;
    @BindView(R.id.act_cinema_showtime_star_iv)
    ImageView mStarIv;
    @BindView(R.id.rl_cinema_tips)
    ConstraintLayout mRlCinemaTips;
    @BindView(R.id.rl_cinema_detail_top)
    RelativeLayout mRlCinemaDetailTop;
    @BindView(R.id.rl_cinema_detail)
    RelativeLayout mRlCinemaDetail;
    @BindView(R.id.act_cinema_showtime_cinema_tv)
    TextView mCinemaTv;
    @BindView(R.id.act_cinema_showtime_address_tv)
    TextView mAddressTv;
    @BindView(R.id.act_cinema_showtime_map_iv)
    ImageView mMapIv;
    @BindView(R.id.act_cinema_showtime_lic_iv)
    ImageView mLic;
    @BindView(R.id.adapter_cinema_list_item_feature_ll)
    LinearLayout mLLCinemaTag;
    @BindView(R.id.act_cinema_showtime_cinema_root_rl)
    RelativeLayout mRootRl;
    @BindView(R.id.act_cinema_showtime_film_name_tv)
    TextView mFilmNameTv;
    @BindView(R.id.act_cinema_showtime_film_info_tv)
    TextView mFilmInfoTv;
    @BindView(R.id.act_cinema_showtime_tabs)
    SmartTabLayout mTabs;
    @BindView(R.id.act_cinema_showtime_cover_flow_blur_iv)
    ImageView mBlurIv;
    @BindView(R.id.act_cinema_showtime_hui_tv)
    TextView mHuiTv;
    @BindView(R.id.act_cinema_showtime_ll)
    LinearLayout mInfoLl;
    @BindView(R.id.tv_cinema_tips)
    TextView mTvCinemaTips;
    @BindView(R.id.sl_root)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.act_cinema_showtime_preference_ll)
    LinearLayout mPreferenceLl;
    @BindView(R.id.act_cinema_showtime_content_tv)
    TextView mContentTv;
    @BindView(R.id.act_cinema_showtime_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.act_cinema_showtime_empty_cinema)
    LinearLayout mEmptyCinemaLl;
    private FilmApi mApi;
    private CinemaApi cinemaApi;
    private ShowtimeFilmBean mFilmBean;
    private ShowtimeCoverAdapter mCoverAdapter;
    private CinemaShowtimeDateAdapter mDateAdapter;
    private TextView mTabTitleTv;
    private ShowtimeFilmInfBean mSelectedFilm;
    private String mCinemaId;
    private int mCurrentIndex;
    private String mMovieId;
    private long mShowDate;
    private int mBlurHeight;
    private int mHeaderMinHeight;
    private int mTitleBarHeight;
    private CinemaInfoBean mCinemaInfo;
    private TipsDialog mTipsDialog;
    private BottomMapDialog mMapDialog;
    /**
     * Current collect state. bindCinemaInfo sets it from the server, and onActivityResult and a
     * confirmed submitCollect change it.
     */
    private int mCollectStatus = CinemaInfoBean.UN_COLLECT_CINEMA;
    /**
     * Collect state as loaded from the server; finish compares the current state against it.
     */
    private int mInitialCollectStatus = 0;
    /**
     * Carousel position restored on later loads and on pull-to-refresh. It is set once after the
     * first load when a film was requested, and 0 is treated as unset.
     */
    int centerPosition;
    int lastPosition;
    private SparseIntArray positionMap = new SparseIntArray();
    private List<ShowtimeFilmInfBean> films = new ArrayList<>();
    /**
     * headerMaxHeight, scrollRange and titleHeight are measured lazily by updateTitleOffset, and 0
     * means not measured yet.
     */
    private float headerMaxHeight;
    private float scrollRange;
    private float titleHeight;
    private List<String> features = new ArrayList<>();
    /**
     * Widest the feature-tag row may get before renderFeatures drops a tag, set to screen width
     * minus 5dp.
     */
    private int featureMaxWidth;
    /**
     * Stays true until the first non-empty film list is rendered. It decides between jumping to
     * the requested film and restoring centerPosition; an empty first response leaves it true.
     */
    private boolean firstLoad = true;
    private UserApi userApi;
    private String cityId;
    /**
     * Set when the star is tapped while logged out, so that onLogin can finish the collect after
     * login.
     */
    private boolean pendingCollect;
    private int pendingIndex;
    private int lastSelectedIndex;

    /**
     * Starts the screen with the four extras that initViews reads back, so the key strings here
     * must match those in initViews.
     */
    public static void launch(Context context, String cinemaId, String movieId, long showDate, String cityId, int groupPosition) {
        Intent intent = new Intent(context, CinemaShowtimeActivity.class);
        intent.putExtra("key_cinema_id", cinemaId);
        intent.putExtra("key_movie_id", movieId);
        intent.putExtra("key_show_date", showDate);
        intent.putExtra("key_city_id", cityId);
        context.startActivity(intent);
    }

    /**
     * Same extras as launch, but started from the fragment with REQUEST_CODE, so the fragment
     * receives the RESULT_UNCOLLECTED that finish may set; context is used only to build the
     * intent.
     */
    public static void launchForResult(Context context, Fragment fragment, String cinemaId, String movieId, long showDate, String cityId, int groupPosition) {
        Intent intent = new Intent(context, CinemaShowtimeActivity.class);
        intent.putExtra("key_cinema_id", cinemaId);
        intent.putExtra("key_movie_id", movieId);
        intent.putExtra("key_show_date", showDate);
        intent.putExtra("key_city_id", cityId);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cinema_showtime;
    }

    @Override
    protected void initViews() {
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        setTitleShow(false);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setEnableLoadMore(false);
        // Pull-to-refresh starts only when the scrollable layout reports it can be pulled, so a
        // drag inside the header or list scrolls instead of refreshing.
        mRefresh.setScrollBoundaryDecider(new com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter() {
            @Override
            public boolean canRefresh(View view) {
                return mScrollableLayout.isCanPullToRefresh();
            }
        });

        mApi = new FilmApi();
        cinemaApi = new CinemaApi();
        userApi = new UserApi();

        mCoverAdapter = new ShowtimeCoverAdapter(films);
        mCoverFlowRv.setAdapter(mCoverAdapter);
        mCoverFlowRv.setCoverFlowListener(this);
        // A tap on the cover at mCurrentIndex (the one last reported by onCoverFlowChanged) opens
        // that film's details; a tap on any other cover only scrolls it to the centre.
        mCoverFlowRv.addOnItemTouchListener(new CoverFlowItemTouchListener(this, new CoverFlowItemTouchListener.OnCoverFlowItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mCurrentIndex == position) {
                    JumpHelper.startFilmDetailActivity(CinemaShowtimeActivity.this, String.valueOf(films.get(position).getFilmId()), buildDefaultPageBean().toString());
                } else {
                    mCoverFlowRv.scrollToCenter(position);
                }
            }
        }));

        // Parks the collapsed title far off-screen until the first scroll callback places it
        // through updateTitleOffset.
        mTvTitle.setTranslationY(-1000);
        mScrollableLayout.setOnScrollListener((y, oldY) -> updateTitleOffset(y, oldY));
        Intent data = getIntent();
        mCinemaId = data.getStringExtra("key_cinema_id");
        mMovieId = data.getStringExtra("key_movie_id");
        // Defaults to 0 when the extra is absent; onCoverFlowChanged matches this value against
        // each date to choose the starting tab.
        mShowDate = data.getLongExtra("key_show_date", 0);
        cityId = data.getStringExtra("key_city_id");
        mBlurHeight = MScreenUtils.dp2px(140);
        mHeaderMinHeight = MScreenUtils.dp2px(80);
        mTitleBarHeight = MScreenUtils.dp2px(44);
        // Used as the height of the empty-cinema block when there are no films.
        screenHeight = MScreenUtils.getScreenHeight();
        // The loading page stays until renderFilm or the failure callback replaces it with
        // content, empty or error.
        showLoading();
        loadShowtimes();

        // Same page name as the one passed to TCAgent in onResume and onPause.
        pageId = "cinemaTimeList";
    }

    private int screenHeight;


    /**
     * The scroll y is negated, so translation = max(0, scrollRange - scrolled). With
     * headerMaxHeight 300 and titleHeight 50, scrollRange is 350; scrolled 100 gives 250, and
     * scrolled 350 or more pins the title at 0. Each measurement is retried while it reads 0,
     * which is before layout, and scrollRange is recomputed whenever either one is taken.
     */
    private void updateTitleOffset(int y, int oldY) {
        y = -y;
        if (titleHeight == 0) {
            titleHeight = ((View) mTvTitle.getParent()).getBottom() - mTvTitle.getTop();
            scrollRange = headerMaxHeight + titleHeight;
        }
        if (headerMaxHeight == 0) {
            headerMaxHeight = mCinemaTv.getTop();
            Log.d("CinemaShowtimeActivity", "hearderMaxHeight=" + headerMaxHeight);
            scrollRange = headerMaxHeight + titleHeight;
        }

        mTvTitle.setTranslationY(Math.max(0, y + scrollRange));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initDatas() {
    }


    /**
     * Fetches films and showtimes for the cinema and date. Any exception thrown while rendering
     * becomes the error page instead of crashing. On failure it stops the refresh spinner, shows
     * the error page and toasts the server message.
     */
    private void loadShowtimes() {
        mApi.getShowtimes(mCinemaId, mShowDate, new NetworkManager.NetworkListener<ShowtimeFilmBean>() {
            @Override
            public void onSuccess(ShowtimeFilmBean result, String showMsg) {
                try {
                    renderFilm(result);
                } catch (Exception e) {
                    showError();
                }
            }

            @Override
            public void onFailure(NetworkException<ShowtimeFilmBean> e, String showMsg) {
                mRefresh.finishRefresh();
                showError();
                MToastUtils.showShortToast(showMsg);
            }
        });
    }

    /**
     * A null bean shows the empty page. Otherwise the header, recommend strip and carousel are
     * rebuilt from the bean, and the carousel position is chosen by firstLoad.
     */
    private void renderFilm(ShowtimeFilmBean filmBean) {
        mRefresh.finishRefresh();
        if (filmBean == null) {
            showEmpty();
            return;
        }

        if (mFilmBean != null) {
            mFilmBean = null;
        }
        mFilmBean = filmBean;
        // Cleared first so that a reload replaces the covers instead of appending to them.
        if (!CollectionUtils.isEmpty(films)) {
            films.clear();
        }
        List<ShowtimeFilmInfBean> filmInfBeans = mFilmBean.getShowtimeFilmInf();
        showSuccess();
        mCinemaInfo = filmBean.getCinemaInfo();
        RecommendBean recommend = filmBean.getRecommend();
        if (mCinemaInfo != null) {
            bindCinemaInfo();
        }

        if (recommend == null || TextUtils.isEmpty(recommend.getTitle())) {
            mPreferenceLl.setVisibility(View.GONE);
        } else {
            mPreferenceLl.setVisibility(View.VISIBLE);
            mContentTv.setText(recommend.getTitle());
        }
        // Index 2 is the first real film after the two leading placeholders, and it is the default
        // when no requested film matches.
        int position = 2;
        if (!CollectionUtils.isEmpty(filmInfBeans)) {
            // Pad both ends with two border placeholders so the real covers can be centered
            for (int i = 0; i < 2; i++) {
                // Inserting at 0 and appending twice gives [B, B, f1 … fn, B, B], so the real
                // films occupy indexes 2 to n+1.
                filmInfBeans.add(0, new ShowtimeFilmInfBean(true));
                filmInfBeans.add(new ShowtimeFilmInfBean(true));
            }
            for (int i = 0; i < filmInfBeans.size(); i++) {
                // Matches the requested movie id against each real film; a non-numeric mMovieId
                // throws here, which the catch in loadShowtimes turns into the error page.
                if (!filmInfBeans.get(i).isBorder() && !TextUtils.isEmpty(mMovieId) && filmInfBeans.get(i).getFilmId() == Integer.valueOf(mMovieId)) {
                    position = i;
                    break;
                }
            }
            mEmptyCinemaLl.setVisibility(View.GONE);
            films.addAll(filmInfBeans);
            mCoverAdapter.notifyDataSetChanged();
            // Only on first load and only when the requested film is not already first. It scrolls
            // to two slots before the match, so a film at index 5 scrolls to 3.
            if (position != 2 && firstLoad) {
                mCoverFlowRv.getLayoutManager().scrollToPosition(position - 2);
                // Deferred with a post so the carousel's current position is read after the scroll
                // above has been laid out; that value becomes centerPosition for later reloads.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        centerPosition = mCoverFlowRv.getCurrentPosition();
                    }
                });
            }
            // Reloads put the carousel back where it was. An unset centerPosition of 0 falls back
            // to 2, the first real film.
            if (!firstLoad) {
                if (centerPosition == 0) {
                    centerPosition = 2;
                }
                mCoverFlowRv.getLayoutManager().scrollToPosition(centerPosition);
                mCoverFlowRv.scrollToCenter(centerPosition);
            }
            firstLoad = false;
        } else {
            mEmptyCinemaLl.setVisibility(View.VISIBLE);
            // The empty block is given the full screen height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight);
            mEmptyCinemaLl.setLayoutParams(layoutParams);
        }
    }

    /**
     * Created with the activity, so runnables posted through it run on the main thread.
     */
    Handler handler = new Handler();

    private void bindCinemaInfo() {
        // The notice is trimmed, so a notice of only whitespace hides the tips bar.
        if (!TextUtils.isEmpty(mCinemaInfo.getCinemaNotice().trim())) {
            mRlCinemaTips.setVisibility(View.VISIBLE);
            mTvCinemaTips.setText(mCinemaInfo.getCinemaNotice().trim());
        } else {
            mRlCinemaTips.setVisibility(View.GONE);
        }

        mMapIv.setVisibility(View.VISIBLE);
        // 是否已经收藏
        mCollectStatus = mCinemaInfo.getHaveBeen();
        // Snapshot of the loaded state; finish reports a change only when the state ends up
        // different from this.
        mInitialCollectStatus = mCollectStatus;
        // A status that is neither constant leaves the star icon unchanged.
        if (mCollectStatus == CinemaInfoBean.UN_COLLECT_CINEMA) {
            mStarIv.setImageResource(R.drawable.icon_to_collect);
        } else if (mCollectStatus == CinemaInfoBean.ALREADY_COLLECT_CINEMA) {
            mStarIv.setImageResource(R.drawable.icon_already_collect);
        }
        mCinemaTv.setText(mCinemaInfo.getCinameName());
        mTvTitle.setText(mCinemaInfo.getCinameName());
        mAddressTv.setText(mCinemaInfo.getAddress());
        List<String> feature = mCinemaInfo.getFeature();
        // The field list is reused: it is cleared and refilled from the cinema info, then rendered
        // into the tag row.
        if (!CollectionUtils.isEmpty(features)) {
            features.clear();
        }
        features.addAll(feature);
        featureMaxWidth = MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(5f);
        renderFeatures(mLLCinemaTag, features);
    }

    /**
     * Only results for CinemaDetailActivity's request code are handled. Its RESULT_COLLECTED marks
     * the cinema collected, RESULT_UNCOLLECTED marks it uncollected, and any other result leaves the state alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CinemaDetailActivity.REQUEST_CODE_CINEMA_DETAIL) {
            if (resultCode == CinemaDetailActivity.RESULT_COLLECTED) {
                mStarIv.setImageResource(R.drawable.icon_already_collect);
                mCollectStatus = CinemaInfoBean.ALREADY_COLLECT_CINEMA;
            } else if (resultCode == RESULT_UNCOLLECTED) {
                mStarIv.setImageResource(R.drawable.icon_to_collect);
                mCollectStatus = CinemaInfoBean.UN_COLLECT_CINEMA;
            }
        }
    }

    /**
     * Any change in collect state, in either direction, sets RESULT_UNCOLLECTED and posts a
     * CinemaStatusEventBean before closing. Collecting and then uncollecting again reports
     * nothing.
     */
    @Override
    public void finish() {
        if (mInitialCollectStatus != mCollectStatus) {
            setResult(RESULT_UNCOLLECTED);
            EventBus.getDefault().post(new CinemaStatusEventBean());
        }
        super.finish();
    }

    /**
     * The retry button on the error page repeats the initial load.
     */
    @Override
    protected void onNetReload(View v) {
        showLoading();
        loadShowtimes();
    }

    /**
     * showEmptyFilmTips is set back to true whenever this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        showEmptyFilmTips = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Ignores positions past the adapter. Otherwise it makes that page's fragment the
     * ScrollableLayout's scroll container (every fragment must implement ScrollableContainer for
     * the cast), then colours the selected tab dark and the rest light.
     */
    @Override
    public void onPageSelected(int position) {
        if (position >= mDateAdapter.getCount()) {
            return;
        }
        mScrollableLayout.getHelper().setCurrentScrollableContainer((com.scrollablelayout.ScrollableHelper.ScrollableContainer) mDateAdapter.getFragments().get(position));
        for (int i = 0; i < mDateAdapter.getCount(); i++) {
            TextView view = mTabs.getTabAt(i).findViewById(R.id.layout_cinema_showtime_date_tv);
            if (i == position) {
                view.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                view.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds each date tab from mSelectedFilm's dates, so mSelectedFilm must be set before
     * setViewPager runs. With four or more dates each tab is screen width / 3.5 wide, so a 1080px
     * screen gives about 308px tabs and 3.5 visible; with fewer, the layout's width is kept. The
     * preferential label shows only when that date's flag is set.
     */
    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_cinema_showtime_date_tabs, container, false);
        List<ShowtimeFilmInfBean.ShowtimeFilmDateInfBean> dateInfBeans = mSelectedFilm.getShowtimeFilmDateInf();
        RelativeLayout root = view.findViewById(R.id.layout_cinema_showtime_root);
        TextView dateTv = view.findViewById(R.id.layout_cinema_showtime_date_tv);
        TextView huiTv = view.findViewById(R.id.layout_cinema_showtime_date_hui_tv);
        ShowtimeFilmInfBean.ShowtimeFilmDateInfBean dateInfBean = dateInfBeans.get(position);
        if (dateInfBeans.size() >= 4) {
            float width = MScreenUtils.getScreenWidth() / 3.5f;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.setLayoutParams(layoutParams);
        }
        dateTv.setText(CinemaUtils.formatRelativeDateTime(String.valueOf(dateInfBean.getDate())));
        huiTv.setVisibility(dateInfBean.isPreferentialFlag() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * Records the index before the bounds check, so cover taps compare against the latest index
     * even when it lies past the end of the bean's film list, in which case nothing else changes.
     */
    @Override
    public void onCoverFlowChanged(int index) {
        mCurrentIndex = index;
        if (index >= mFilmBean.getShowtimeFilmInf().size()) {
            return;
        }

        mSelectedFilm = mFilmBean.getShowtimeFilmInf().get(index);
        // Backdrop is the selected cover blurred and scaled to screen width by the 140dp blur
        // height, with the same shape used while loading and on error.
        ImageHelper.with()
                .view(mBlurIv)
                .blur(10, 10)
                .placeholder(R.drawable.shape_blur_cover)
                .error(R.drawable.shape_blur_cover)
                .load(mSelectedFilm.getCoverUrl())
                .override(MScreenUtils.getScreenWidth(), mBlurHeight)
                .showload();

        mFilmNameTv.setText(mSelectedFilm.getFilmName());
        mFilmInfoTv.setText(mSelectedFilm.getFilmInfo());
        List<ShowtimeFilmInfBean.ShowtimeFilmDateInfBean> fragments = mSelectedFilm.getShowtimeFilmDateInf();
        // A film without dates keeps the previous date pager, since no adapter is built.
        if (mSelectedFilm == null || CollectionUtils.isEmpty(fragments)) {
            return;
        }
        // A new adapter is built for every film change, holding that film's date pages.
        mDateAdapter = new CinemaShowtimeDateAdapter(mMovieId, mShowDate, getSupportFragmentManager(), mSelectedFilm);

        // The custom tab provider and page listener are attached before setViewPager, which
        // creates the tabs through createTabView.
        mTabs.setCustomTabView(this);
        mTabs.setOnPageChangeListener(this);
        mVp.setAdapter(mDateAdapter);
        mTabs.setViewPager(mVp);
        // Styles the tabs and sets the scroll container for page 0 before any jump to the
        // requested date.
        onPageSelected(0);
        // Selects the page whose date equals mShowDate. If several match, the last one wins; if
        // none match, page 0 stays selected.
        for (int i = 0; i < fragments.size(); i++) {
            if (mShowDate == fragments.get(i).getDate()) {
                mVp.setCurrentItem(i);
            }
        }
        // Points the scroll container at whichever page is current after the date jump.
        mScrollableLayout.getHelper().setCurrentScrollableContainer((com.scrollablelayout.ScrollableHelper.ScrollableContainer) mDateAdapter.getFragments().get(mVp.getCurrentItem()));
    }


    @OnClick({2131296305, 2131296322, 2131296320, 2131296318, 2131296315, 2131296313, 2131296312, 2131297385})
    public void onViewClicked(View view) {
        // Routes taps by view id. Back goes through finish, so the collect-state result is still
        // reported.
        switch (view.getId()) {
            case R.id.act_cinema_showtime_cinema_back_iv:
                finish();
                break;
            case R.id.rl_cinema_detail:
                CinemaDetailActivity.launch(this, mCinemaId, cityId, buildDefaultPageBean().toString());
                break;
            case R.id.act_cinema_showtime_star_iv:
                // Taps are ignored until the cinema info has loaded. Action 1 collects and action
                // 2 uncollects, following the current state.
                if (mCinemaId != null && mCinemaInfo != null) {
                    if (UserManager.isLoggedIn()) {
                        if (mCollectStatus == CinemaInfoBean.UN_COLLECT_CINEMA) {
                            submitCollect(1);
                        } else if (mCollectStatus == CinemaInfoBean.ALREADY_COLLECT_CINEMA) {
                            submitCollect(2);
                        }
                    } else {
                        // A logged-out user is sent to login, and pendingCollect lets onLogin
                        // finish the collect after login.
                        JumpHelper.startLoginActivity(CinemaShowtimeActivity.this, buildDefaultPageBean().toString());
                        pendingCollect = true;
                    }
                }
                break;
            case R.id.act_cinema_showtime_film_name_tv:
            case R.id.act_cinema_showtime_film_info_tv:
                if (mSelectedFilm == null) {
                    return;
                }
                JumpHelper.startFilmDetailActivity(this, String.valueOf(mSelectedFilm.getFilmId()), buildDefaultPageBean().toString());
                break;
            case R.id.act_cinema_showtime_lic_iv:
                JumpHelper.startBusinessLicense(this, mCinemaInfo.getLicenseUrl());
                break;
            case R.id.act_cinema_showtime_map_iv:
                // Taps are ignored while the loaded bean has no cinema info.
                CinemaInfoBean cinema = mFilmBean.getCinemaInfo();
                if (cinema == null) {
                    return;
                }
                JumpHelper.startMapViewActivity(this, cinema, buildDefaultPageBean().toString());
                break;
            default:
                break;
        }
    }

    /**
     * The cinema id is parsed to an int for the request. State changes only after the server
     * confirms: a null or false result leaves icon and state as they were. The server message is
     * toasted first in both callbacks, followed by a local success or failure string for the
     * action.
     */
    private void submitCollect(final int action) {
        userApi.collectCinema(Integer.parseInt(mCinemaId), action, cityId, new NetworkManager.NetworkListener<CinemaCollectBean>() {
            @Override
            public void onSuccess(CinemaCollectBean result, String showMsg) {
                MToastUtils.showShortToast(showMsg);
                if (result == null || !result.result) {
                    return;
                }
                if (action == 1) {
                    mStarIv.setImageResource(R.drawable.icon_already_collect);
                    mCollectStatus = CinemaInfoBean.ALREADY_COLLECT_CINEMA;
                    MToastUtils.showShortToast(getString(R.string.collect_success));
                } else if (action == 2) {
                    mStarIv.setImageResource(R.drawable.icon_to_collect);
                    mCollectStatus = CinemaInfoBean.UN_COLLECT_CINEMA;
                    MToastUtils.showShortToast(getString(R.string.collect_cancel_success));
                }
            }

            @Override
            public void onFailure(NetworkException<CinemaCollectBean> e, String showMsg) {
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
     * Adds tags one at a time and measures the row unconstrained after each one, removing any tag
     * that pushes it past featureMaxWidth. Later, shorter tags can still fit: with a limit of 1000
     * and tag widths 400, 450, 300 and 100, the totals run 400, 850, 1150 (removed), then 950.
     * Empty strings are skipped, and an empty list hides the row.
     */
    private void renderFeatures(LinearLayout parent, List<String> features) {
        parent.removeAllViews();
        if (CollectionUtils.isEmpty(features)) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);

            for (int i = 0, size = features.size(); i < size; i++) {
                String feature = features.get(i);
                if (TextUtils.isEmpty(feature)) {
                    continue;
                }
                // Inflated from the app's current activity with no parent, and only the inner
                // TextView is added to the row.
                View view = LayoutInflater.from(App.getInstance().getCurrentActivity())
                        .inflate(R.layout.layout_cinema_list_feature_item, null);
                TextView featureTv = view.findViewById(R.id.layout_cinema_list_feature_item_tv);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        MScreenUtils.dp2px(14));
                params.setMargins(0, 0, MScreenUtils.dp2px(5), 0);
                featureTv.setLayoutParams(params);
                featureTv.setText(feature);
                parent.addView(featureTv);
                parent.measure(0, 0);
                if (parent.getMeasuredWidth() > featureMaxWidth) {
                    parent.removeView(featureTv);
                }
            }
        }
    }

    /**
     * Delivered on the main thread. It acts only when login was started from the star and the
     * cinema is still uncollected, and clearing the flag keeps later logins from submitting again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        if (pendingCollect && mCollectStatus == CinemaInfoBean.UN_COLLECT_CINEMA) {
            submitCollect(1);
            pendingCollect = false;
        }
    }

    /**
     * Switches the date pager to its second page and reruns the selection logic for it.
     */
    @Override
    public void onRefresh() {
        mVp.setCurrentItem(1);
        onPageSelected(1);
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    /**
     * Re-centres the carousel at centerPosition at once, before the reload returns; renderFilm
     * restores the same position again once the data arrives, because firstLoad is false by then.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadShowtimes();
        mCoverFlowRv.getLayoutManager().scrollToPosition(centerPosition);
        mCoverFlowRv.scrollToCenter(centerPosition);
    }

    private void setDragCallback(AppBarLayout.Behavior.DragCallback dragCallback) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page-time record, which is paired with the onPageEnd call in onPause under
        // the same name.
        TCAgent.onPageStart(this, "cinemaTimeList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "cinemaTimeList");
    }
}
