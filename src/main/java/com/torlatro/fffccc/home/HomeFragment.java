/*
 * Drives the home screen: a RecyclerView inside a pull-to-refresh layout, under a floating title
 * bar whose colors and alpha follow the scroll. The presenter's results come back through the
 * HomeView callbacks, which all change one shared Items list. showCommendAd clears it and puts a
 * banner row at index 0, showHomeTop appends hot-show and incoming rows, and showArticles appends
 * pages of articles tracked by pageNumber and listVersion. Refresh, city-change and refresh-home
 * events reset pageNumber to 1 before reloading. Binder callbacks turn clicks into screen jumps,
 * and the first article page is cached to a file so it can be shown if loading fails.
 */
package com.torlatro.fffccc.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torlatro.fffccc.common.base.BaseAbsMvpFragment;
import com.torlatro.ads.common.bean.AdInfo;
import com.torlatro.fffccc.common.utils.BuglyHelper;
import com.torlatro.fffccc.common.utils.DateUtil;
import com.torlatro.fffccc.common.utils.FileUtils;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.common.widget.MultiTypeLoadMoreHelper;
import com.torlatro.fffccc.film.bean.CommendAdBanner;
import com.torlatro.app.home.adapter.binder.ArticleBinder;
import com.torlatro.app.home.adapter.binder.BannerBinder;
import com.torlatro.app.home.adapter.binder.HomeMoveIncomingBinder;
import com.torlatro.app.home.adapter.binder.HotShowBinder;
import com.torlatro.app.home.adapter.binder.SinglePicLargeBinder;
import com.torlatro.app.home.adapter.binder.SinglePicSmallBinder;
import com.torlatro.app.home.adapter.binder.ThreePicBinder;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.torlatro.fffccc.home.bean.ArticleListBean;
import com.torlatro.fffccc.home.bean.BannerList;
import com.torlatro.fffccc.home.bean.HomeTopBean;
import com.torlatro.fffccc.home.bean.HotShowItem;
import com.torlatro.fffccc.home.bean.HotShowList;
import com.torlatro.fffccc.home.bean.IncomingItem;
import com.torlatro.fffccc.home.bean.IncomingList;
import com.torlatro.fffccc.home.search.HomeSearchActivity;
import com.torlatro.fffccc.location.CityLocationHelper;
import com.torlatro.fffccc.manager.event.entity.CityChangedEvent;
import com.torlatro.fffccc.manager.event.entity.MainCityChangedEvent;
import com.torlatro.fffccc.manager.event.entity.RefreshHomeEvent;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.api2.StatEvents;
import com.dravenix.base.mvp.MvpBasePresenter;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseAbsMvpFragment implements MultiTypeLoadMoreHelper.LoadMoreCallback, HomeView,
        HomeMoveIncomingBinder.OnMovieActionListener, BannerBinder.OnBannerClickListener,
        ArticleBinder.OnArticleActionListener, HotShowBinder.HotShowActionListener,
        OnRefreshLoadMoreListener {

    private Unbinder unbinder;// 解绑 Butter Knife

    private MultiTypeAdapter adapter;

    private String locationCity;
    /**
     * True until the first onResume, so the status bar is made translucent only once.
     */
    private boolean translucentPending = true;

    /**
     * Last alpha given to setTitleAlpha, used to skip repeat calls with the same value; it starts
     * at 0.
     */
    private float titleAlpha;
    /**
     * Set by onChangedCityEvent and consumed in onResume, so a city change made while the page is
     * hidden is applied once it returns; pendingCityEvent holds that event.
     */
    private boolean cityChangePending;
    private CityChangedEvent pendingCityEvent;
    @NonNull
    @Override
    protected MvpBasePresenter onCreatePresenter() {
        // 关联 Presenter
        return newPresenter();
    }

    /**
     * Creates a new HomeFragment instance.
     */
    public static Fragment newInstance() {
        return Fragment.instantiate(App.get(),HomeFragment.class.getName(),null);
    }

    @BindView(R.id.fragment_home_list_rv)
    RecyclerView mRecyclerView;

    @BindView(R.id.fragment_home_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * 浮在上方的 view
     */
    @BindView(R.id.rl_title)
    View mTitleView;

    /**
     * 浮动区域 view
     */
    @BindView(R.id.rl_top_home)
    View mTopView;


    @BindView(R.id.act_tab_home_location)
    TextView mLocationText;

    @BindView(R.id.act_tab_home_month)
    TextView mActTabHomeMonth;

    @BindView(R.id.act_tab_home_date)
    TextView mActTabHomeDate;

    @BindView(R.id.iv_home_search_icon)
    ImageView mIvSearchIcon;



    /**
     * Backing list shared with the adapter by reference; each show callback changes it in place
     * and then notifies the adapter.
     */
    private Items items = new Items();

    /**
     * Value from the last article response, sent back with each next-page request.
     */
    private String listVersion;
    /**
     * Next article page to request; reset to 1 by refresh and city events, and incremented after
     * each page arrives or the cache is loaded.
     */
    private int pageNumber = 1;
    /**
     * Set from each article response and cleared by a load error; while false, load-more sends no
     * request.
     */
    private boolean hasMore = true;

    /**
     * Holds only the latest batch, cleared before each one, so on page 1 it is exactly what gets
     * cached.
     */
    private List<ArticleBean> articles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean isStartEventBus() {
        return true;
    }

    @Override
    protected void initView(View inflatedView, Bundle savedInstanceState) {
        // 注册 Butter Knife
        unbinder = ButterKnife.bind(HomeFragment.this, inflatedView);

        // 减去状态栏的高度
        ViewUtils.applyInsets(mTopView, false);
        // The title covers the transparent status bar, so its height is the status bar height plus
        // 44dp, e.g. 72px + 132px = 204px at 3x density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleView.getLayoutParams();
        layoutParams.height = MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(44f);
        mTitleView.setLayoutParams(layoutParams);

        // RefreshLayout 设置
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);


        // Binders and items are attached to this adapter in initListener.
        adapter = new MultiTypeAdapter();

        setTitleShow(false);

        if (App.getInstance().isDebugBuild()) {
            // 检测版本升级
            BuglyHelper.getInstance().doUpdateNow(getActivity());
        }
    }

    public void setHomePageName() {
        pageId = "homePage";
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void initListener() {
        // Each row type has its own binder, and the fragment is the click listener for all of
        // them.
        adapter.register(BannerList.class, new BannerBinder(this));
        adapter.register(HotShowList.class, new HotShowBinder(this));
        adapter.register(IncomingList.class, new HomeMoveIncomingBinder(this));

        // Articles have three layouts, picked per item by the linker below.
        adapter.register(ArticleBean.class)
                .to(new SinglePicSmallBinder(this, this),
                        new SinglePicLargeBinder(this, this),
                        new ThreePicBinder(this, this))
                .withLinker(new Linker<ArticleBean>() {
                    // styleType 1, 2 and 3 pick the small, large and three-picture binders
                    // (indices 0, 1, 2); zero or negative falls back to the small one.
                    @Override
                    public int index(int adapterPosition, @NonNull ArticleBean item) {
                        // 需要设置 item 显示的 binder
                        return item.styleType > 0 ? item.styleType - 1 : 0;
                    }
                });

        // Because the list is shared, later changes need only a notify call.
        adapter.setItems(items);

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * @param alpha 标题栏透明度，0 为完全透明，1 为完全显示
     */
    public void setTitleAlpha(float alpha) {
        // 防止重复处理
        if (alpha == titleAlpha) {
            return;
        }
        titleAlpha = alpha;
        // Only exactly 1 gets dark text and a light status bar; 0 and every value in between get
        // the same white look, so during the fade only the view alpha changes.
        if (alpha == 1.0f) {
            // 完全显示
            mLocationText.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows, 0);
            mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            mActTabHomeDate.setBackground(ResourceUtil.getDrawable(R.drawable.icon_home_top_right_date_black));
            mActTabHomeMonth.setTextColor(ResourceUtil.getColor(R.color.color_333333));
            mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_fragment_cinema_search));
            StatusBarHelper.setStatusBarLightMode(getActivity());

        } else if (alpha == 0.0f) {
            // 完全隐藏
            mLocationText.setTextColor(ResourceUtil.getColor(R.color.white));
            mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows_white, 0);
            mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.white));
            mActTabHomeDate.setBackground(ResourceUtil.getDrawable(R.drawable.icon_home_top_right_date_white));
            mActTabHomeMonth.setTextColor(ResourceUtil.getColor(R.color.white));
            mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_white));
            StatusBarHelper.setStatusBarDarkMode(getActivity());

        } else {
            // 部分隐藏
            mLocationText.setTextColor(ResourceUtil.getColor(R.color.white));
            mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows_white, 0);
            mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.white));
            mActTabHomeDate.setBackground(ResourceUtil.getDrawable(R.drawable.icon_home_top_right_date_white));
            mActTabHomeMonth.setTextColor(ResourceUtil.getColor(R.color.white));
            mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_white));
            StatusBarHelper.setStatusBarDarkMode(getActivity());
        }
        // The alpha itself is applied on every call that gets past the repeat check.
        mTitleView.setAlpha(alpha);
    }

    @Override
    protected void initDatas() {
        // Shows the loading state and asks the presenter for the whole home page; the results
        // return through the HomeView callbacks.
        this.showLoading();
        ((HomePresenter) mPresenter).loadHomeData();
    }

    @Override
    protected void onNetReload(View v) {
        // A network retry reloads exactly like the first load.
        initDatas();
    }

    @NonNull
    protected HomePresenter newPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for homePage starts here and ends in onPause.
        TCAgent.onPageStart(getContext(), "homePage");

        // The status bar mode follows the header: white location text means the header sits over
        // the banner, so dark mode is used, otherwise light mode.
        if (mLocationText.getVisibility() == View.VISIBLE
                && mLocationText.getCurrentTextColor() == ResourceUtil.getColor(R.color.white)) {
            StatusBarHelper.setStatusBarDarkMode(getActivity());
        } else {
            StatusBarHelper.setStatusBarLightMode(getActivity());
        }

        if (translucentPending) {
            // 沉浸式状态栏
            translucentPending = false;
            StatusBarHelper.translucent(getActivity(), 0);
        }

        // pendingCityEvent is read before the flag is cleared, so a change that arrived while
        // paused is applied once.
        if (cityChangePending) {
            applyCityChange(pendingCityEvent);
            cityChangePending = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getContext(), "homePage");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解除 Butter knife 绑定
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showHomeTop(HomeTopBean homeTopBean) {
        // A null top bean adds no rows, but the article step and the scroll to top still run.
        if (homeTopBean != null) {
            if (homeTopBean.hasHotShowData()) {
                // The hot-show row is added only when it has data, while the incoming row is
                // always added, even if its list is empty.
                items.add(homeTopBean.hotplaying);
            }
            IncomingList incomingList = new IncomingList();
            incomingList.list = homeTopBean.moviecomings;
            items.add(incomingList);
        }
        articles.clear();
        articles.addAll(articles);
        //列表
        items.addAll(articles);
        // Several rows may have been added, so the whole set is redrawn.
        adapter.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void showCommendAd(CommendAdBanner commendAdBanner) {
        // Starts a new list: every earlier row is removed and both refresh indicators stop before
        // the banner row goes back at index 0.
        items.clear();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        BannerList bannerList = new BannerList();
        if (commendAdBanner.hasBannerData()) {
            // 有数据
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.setMargins(0, 0, 0, 0);
            mRefreshLayout.setLayoutParams(layoutParams);
            bannerList.list = commendAdBanner.getAdvertisementList();
            items.add(0, bannerList);
            mLocationText.setText(CityLocationHelper.getCityNameOrDefault());
            mLocationText.setTextColor(ResourceUtil.getColor(R.color.white));
            mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows_white, 0);
            // The title starts fully transparent, and the scroll listener below fades it in.
            mTitleView.setAlpha(0); //完全隐藏
            mTitleView.setVisibility(View.VISIBLE);
            mLocationText.setVisibility(View.VISIBLE);
            // Day and month come from the server-adjusted time.
            mActTabHomeDate.setText(MTimeUtils.format("dd", MTimeUtils.getLastDiffServerTime()));
            mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.white));

            String month = MTimeUtils.format("MM", MTimeUtils.getLastDiffServerTime());

            mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_search_white));
            // The two-digit month is parsed to a number, e.g. "03" gives 3, which goes to
            // getMonthEnglishName with a period added.
            mActTabHomeMonth.setText(DateUtil.getMonthEnglishName(Integer.parseInt(month)) + ".");
            mActTabHomeMonth.setTextColor(ResourceUtil.getColor(R.color.white));
            setTitleShow(false);
            StatusBarHelper.setStatusBarDarkMode(getActivity());
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = manager.findFirstVisibleItemPosition();
                    // Once the first row has scrolled out of view, the title is fully shown.
                    if (position > 0) {
                        // 大于第一项的情况，显示黑色的背景栏
                        setTitleAlpha(1);
                    } else {
                        View itemView = manager.findViewByPosition(position);
                        int top = itemView.getTop();
                        // 标题的高度，这里由于状态栏透明，所以高度是 titleBar + status
                        final int titleHeight = mTitleView.getHeight();
                        final int firstHeight = itemView.getHeight();
                        // 最后实现滑动一定距离之后，状态栏变化
                        float alpha = Math.min(1f, -1f * top / (firstHeight - titleHeight));
                        setTitleAlpha(alpha);
                    }
                }
            });

        } else {
            // Without a banner, an empty BannerList still takes row 0, and the list is pushed 68dp
            // down below the opaque header.
            items.add(0, bannerList);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.setMargins(0, MScreenUtils.dp2px(68f), 0, 0);
            mRefreshLayout.setLayoutParams(layoutParams);
            applyDefaultHeader();

        }
    }


    /**
     * Sets the dark-on-light header, with the same colors as setTitleAlpha(1), and also sets the
     * date, the city name and visibility.
     */
    private void applyDefaultHeader() {
        mActTabHomeDate.setText(MTimeUtils.format("dd", MTimeUtils.getLastDiffServerTime()));
        mActTabHomeDate.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        mActTabHomeDate.setBackground(ResourceUtil.getDrawable(R.drawable.icon_home_top_right_date_black));
        mIvSearchIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_fragment_cinema_search));
        mTitleView.setVisibility(View.VISIBLE);
        mLocationText.setVisibility(View.VISIBLE);
        mLocationText.setText(CityLocationHelper.getCityNameOrDefault());
        mLocationText.setTextColor(ResourceUtil.getColor(R.color.color_333333));
        mLocationText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_common_city_bottom_arrows, 0);
        StatusBarHelper.setStatusBarLightMode(getActivity());
    }

    @Override
    public void hideLoading() {
        // Besides stopping the indicators, this puts an empty banner row at index 0 and uses the
        // default header with a 68dp top margin, the same layout showCommendAd uses when there is
        // no banner.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(0, MScreenUtils.dp2px(68f), 0, 0);
        mRefreshLayout.setLayoutParams(layoutParams);
        BannerList bannerList = new BannerList();
        items.add(0, bannerList);
        applyDefaultHeader();
    }


    @Override
    public void showArticles(ArticleListBean articleListBean, List<ArticleBean> articleBeanList) {
        this.mRefreshLayout.finishRefresh();
        // A null list bean only stops the indicators; pageNumber and hasMore keep their values.
        boolean hasData = articleListBean != null;
        mRefreshLayout.finishLoadMore();
        if (hasData) {
            listVersion = articleListBean.listVersion;
            hasMore = articleListBean.hasMore;
            if (CollectionUtils.isNotEmpty(articleBeanList)) {
                // New rows go after the current end, so only that range is notified.
                int startIndex = items.size();
                articles.clear();
                articles.addAll(articleBeanList);
                //列表
                items.addAll(articles);
                adapter.notifyItemRangeInserted(startIndex, articles.size()); //只插入新增的部分
            }
            // Only the first page is cached, together with the article title info, so
            // showArticleListError can fall back on it.
            if (pageNumber == 1) {
                FileUtils.writeParcelableList(App.getInstance(), "article", articles);
                SharePreferenceHelper.get().putString("ARATICLE_TITLE", articleListBean.articleTitleInfo);
            }

            // The page number advances even when the batch is empty.
            ++pageNumber;
            if (!articleListBean.hasMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

    }

    @Override
    public void showArticleListError() {
        // Any failure turns off load-more; hasMore stays false until a later showArticles sets it
        // again.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        hasMore = false;
        // On the first page the cached articles are shown instead; if the cache is empty, no rows
        // are added.
        if (pageNumber == 1) {
            List<ArticleBean> articleBeanList = FileUtils.readParcelableList(App.getInstance(), "article", ArticleBean.class);
            if (CollectionUtils.isNotEmpty(articleBeanList)) {
                int startIndex = items.size();
                articles.clear();
                articles.addAll(articleBeanList);
                //列表
                items.addAll(articles);
                adapter.notifyItemRangeInserted(startIndex, articles.size()); //只插入新增的部分
                // The page still advances, so the next request asks for page 2.
                ++pageNumber;
            } else {
                articles.clear();
                //列表
                items.addAll(articles);
                adapter.notifyItemRangeInserted(items.size(), articles.size()); //只插入新增的部分
            }

        }
    }

    @Override
    public void onLeftClick(View v) {
        // Opens city selection with request code 0, the same as tapping the location text.
        JumpHelper.startCityChangeActivityForResult(mActivity, 0);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, OnVisibilityCallback.Tag tag) {

    }


    @Override
    public void onBannerClick(AdInfo ad) {
        // The banner's applink is routed and also logged with the same value.
        SchemeRouter.routeUrl(mActivity, ad.getApplinkData());
        StatEvents.trackEvent(mActivity, "首页_banner点击_Android", "applinkData", ad.getApplinkData());
    }

    @Override
    public void onMovieClicked(HotShowItem hotShowItem) {
        JumpHelper.startMovieShowtimeActivity(mActivity, "" + hotShowItem.movieId, hotShowItem.nameCN, "", 0, buildDefaultPageBean().toString());
    }

    @Override
    public void onMoreClicked() {
        JumpHelper.startMainActivity(mActivity, 1);

    }

    @Override
    public void onTagSelected(String tag, int position) {
        JumpHelper.startFilmDetailActivity(mActivity, tag, buildDefaultPageBean().toString());

    }

    @Override
    public void onAllMoviesClick() {
        JumpHelper.startMainActivity(mActivity, 2);

    }

    @Override
    public void onItemClick(IncomingItem item, int position) {
        JumpHelper.startFilmDetailActivity(mActivity, "" + item.movieId, buildDefaultPageBean().toString());
    }

    @Override
    public void onItemAction(ArticleBean item, int position) {

    }

    @Override
    public void onItemExtraAction(ArticleBean item, int position) {

    }

    @Override
    public void onItemClick(ArticleBean articleBean, int pos) {

        articleBean.setHasRead(true);

        // The view count is raised locally so the row updates before the detail page opens; the
        // label switches to the "1万+浏览" text once the count passes 9999, e.g. 9999 becomes 10000
        // and gets the label, while 9998 becomes 9999 and keeps its own.
        if (articleBean.getSeenCount() <= 9999) {
            articleBean.setSeenCount(articleBean.getSeenCount() + 1);
            if (articleBean.getSeenCount() > 9999) {
                articleBean.setSeenCountShow("1万+浏览");
            }
        } else {
            articleBean.setSeenCount(articleBean.getSeenCount() + 1);
            articleBean.setSeenCountShow("1万+浏览");
        }

        adapter.notifyItemChanged(pos + 2);
        JumpHelper.startArticleDetailActivity(mActivity, articleBean.articleId, buildDefaultPageBean().toString());

    }


    @OnClick({R.id.act_tab_home_location, R.id.iv_home_search_icon})
    public void onClick(View view) {
        // Both ids are wired to this method by the view binding through debounced listeners.
        switch (view.getId()) {
            case R.id.act_tab_home_location:
                JumpHelper.startCityChangeActivityForResult(mActivity, 0);
                break;
            case R.id.iv_home_search_icon:
                // 去搜索
                HomeSearchActivity.start(getActivity(), buildDefaultPageBean().toString());
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page only while hasMore is true; otherwise nothing is sent.
        if (hasMore) {
            ((HomePresenter) mPresenter).loadArticles(1, listVersion, pageNumber, 0L);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends the same request as onLoadMore, for the load-more helper's callback.
        if (hasMore) {
            ((HomePresenter) mPresenter).loadArticles(1, listVersion, pageNumber, 0L);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging so the reload starts from page 1; hasMore is left for the next response to
        // set.
        pageNumber = 1;
        ((HomePresenter) mPresenter).loadHomeData();
    }

    /**
     * 监听切换城市事件，在 onResume 时再刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangedCityEvent(CityChangedEvent cityEvent) {
        // Only records the change; the refresh happens in onResume.
        cityChangePending = true;
        pageNumber = 1;
        pendingCityEvent = cityEvent;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainChangedCityEvent(MainCityChangedEvent event) {
        // Applied at once, unlike CityChangedEvent; autoRefresh goes through the same path as a
        // pull, ending in onRefresh.
        getTitleBar().setLeftTitle(event.newCityName);
        mLocationText.setText(event.newCityName);
        pageNumber = 1;
        mRefreshLayout.autoRefresh();
    }
    /**
     * 监听刷新首页事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent cityEvent) {
        // Reloads with the loading state shown, like the first load.
        this.showLoading();
        pageNumber = 1;
        ((HomePresenter) mPresenter).loadHomeData();
    }

    private void applyCityChange(CityChangedEvent event) {
        getTitleBar().setLeftTitle(event.newCityName);
        mLocationText.setText(event.newCityName);
        // Scrolls to the top before the auto refresh, so the reloaded list starts at its head.
        mRecyclerView.scrollToPosition(0);
        pageNumber = 1;
        mRefreshLayout.autoRefresh();
    }
}
