/*
 * Shows one movie's detail page as two lists inside an ObservableScrollView. The first is a
 * MultiTypeAdapter over items, with sections for movie info, rating, summary, offers, cast,
 * videos, photos and comments. The second is a news list that can end with a production text row,
 * and scrolling fades in a title bar. The presenter loads data and calls back into showFilmDetail,
 * showComments, showMovieStatus and showNews, each of which changes the shared Items lists and
 * then notifies the matching adapter. itemCount is counted up while showFilmDetail adds sections,
 * and showComments puts the comment section at that index. Binder callbacks either open other
 * screens through JumpHelper, or change row views in place and ask the presenter to save the
 * change.
 */
package com.torlatro.fffccc.film.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseAbsMvpActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.film.bean.PhotoBean;
import com.torlatro.fffccc.film.detail.activity.ReleaseFilmActivity;
import com.torlatro.fffccc.film.detail.activity.ReviewShareActivity;
import com.torlatro.fffccc.film.detail.adapter.review.ActorsBinder;
import com.torlatro.fffccc.film.detail.adapter.review.CommentSectionBinder;
import com.torlatro.fffccc.film.detail.adapter.review.MovieActionBinder;
import com.torlatro.fffccc.film.detail.adapter.review.MovieInfoBinder;
import com.torlatro.fffccc.film.detail.adapter.review.PhotoBinder;
import com.torlatro.fffccc.film.detail.adapter.review.PreferentialBinder;
import com.torlatro.fffccc.film.detail.adapter.review.RatingSectionBinder;
import com.torlatro.fffccc.film.detail.adapter.review.TextBinder;
import com.torlatro.fffccc.film.detail.adapter.review.VideoSectionBinder;
import com.torlatro.fffccc.film.detail.bean.ActorsListBean;
import com.torlatro.fffccc.film.detail.bean.ArticleNewsListBean;
import com.torlatro.fffccc.film.detail.bean.CommentListBean;
import com.torlatro.fffccc.film.detail.bean.FilmDetailBean;
import com.torlatro.fffccc.film.detail.bean.MovieStatusBean;
import com.torlatro.fffccc.film.detail.bean.PhotoListShowBean;
import com.torlatro.fffccc.film.detail.bean.PreferentialListBean;
import com.torlatro.fffccc.film.detail.bean.VideoInfoListBean;
import com.torlatro.fffccc.film.detail.widget.ObservableScrollView;
import com.torlatro.fffccc.film.widget.PhotoDataHolder;
import com.torlatro.app.home.adapter.binder.ArticleBinder;
import com.torlatro.app.home.adapter.binder.HomeSinglePicLargeBinder;
import com.torlatro.app.home.adapter.binder.HomeSinglePicSmallBinder;
import com.torlatro.app.home.adapter.binder.HomeThreePicBinder;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.torlatro.fffccc.information.bean.CommentBean;
import com.torlatro.fffccc.manager.event.entity.LoginEvent;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.share.ShareDialogWithMini;
import com.dravenix.base.mvp.MvpBasePresenter;
import com.dravenix.base.recyclerview.CommonViewHolder;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FilmDetailActivity extends BaseAbsMvpActivity implements FilmDetailView,
        ActorsBinder.Listener, MovieInfoBinder.Listener, TextBinder
                .Listener, MovieActionBinder.Listener, PhotoBinder.Listener, PreferentialBinder.
                Listener, CommentSectionBinder.CommentSectionListener, RatingSectionBinder
                .RatingSectionListener, VideoSectionBinder.VideoSectionListener,
        ArticleBinder.OnArticleActionListener, OnRefreshListener {
    /**
     * Intent extra key: start writes the movie id under it, and initBundleExtra and initDatas read
     * it back.
     */
    public static final String MOVIE_ID_KEY = "movieId";

    @BindView(R.id.act_film_detail_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.act_film_detail_buy_ticket_btn)
    Button mTicketBtn;
    @BindView(R.id.item_film_detail_back)
    ImageView mItemFilmDetailBack;
    @BindView(R.id.item_film_detail_share)
    ImageView mItemFilmDetailShare;
    @BindView(R.id.rl_film_detail_top)
    View mTopView;
    @BindView(R.id.act_film_detail_title_rl)
    RelativeLayout mTitleRl;
    @BindView(R.id.item_film_detail_title_tv)
    TextView mTitle;
    @BindView(R.id.scrollView)
    ObservableScrollView mScrollView;
    @BindView(R.id.activity_filmmaker_details_news_list_rv)
    RecyclerView mRvNews;
    @BindView(R.id.rl_news_title)
    View mRlNewsTitle;
    @BindView(R.id.activity_filmmaker_details_news_title_count_tv)
    TextView mTvCount;
    @BindView(R.id.activity_filmmaker_details_news_title_tv)
    TextView mTvNewsTtile;

    /**
     * A new dialog is made on each share tap, and only the latest is kept so that onDestroy can
     * dismiss it.
     */
    private ShareDialogWithMini shareDialog;

    private String movieId;
    private String movieName;
    private String coverUrl;

    private Unbinder unbinder;
    /**
     * Copied from MovieInfo.isSensitiveMovie. When true, showFilmDetail leaves out the rating
     * section, so index 1 of items may hold a different section.
     */
    private boolean sensitive;
    /**
     * The same object is updated by showMovieStatus, toggleWantSee and onActivityResult, and
     * onShareComment reads its score from it.
     */
    private MovieStatusBean movieStatus;

    /**
     * Current want-see flag. toggleWantSee reads it to choose which way to flip,
     * onMarkStatusChanged passes it to the presenter, and onWriteReviewClick maps it to a mark
     * status.
     */
    public boolean wantSee;
    public boolean hasSeen;
    /**
     * Rating-row views captured in onMarkStatusChanged so that toggleWantSee, which runs later,
     * can update them. While wantLookView is null, toggleWantSee flips nothing.
     */
    private TextView wantLookView;
    private TextView markNumView;
    private TextView praiseView;
    /**
     * Decides whether showComments replaces the section at itemCount or inserts a new one.
     * onRefresh resets it to false.
     */
    private boolean commentsLoaded; // marks for comments loaded

    /**
     * Example: info, rating, summary and actors give 4, so the comment section goes to index 4,
     * right after the actors.
     */
    private int itemCount; // current items count, used to insert comment model at right position
    private MultiTypeAdapter adapter;
    private MultiTypeAdapter newsAdapter;

    /**
     * Stays true until the first pull-to-refresh, so only the first load shows the full loading
     * view.
     */
    private boolean firstLoad = true;

    private Items items = new Items();
    private Items newsItems = new Items();
    private int scrollY = 0;
    /**
     * Scroll distance past 100 px over which the title bar fades in. At y=210 alpha is
     * (210-100)/220 = 0.5, and at y=320 it reaches 1.
     */
    private int titleFadeDistance = 220; // 颜色渐变距离
    /**
     * Set by showFilmDetail. showNews and showNewsError read it to decide whether to add the
     * production text row.
     */
    private boolean hasProductCompany = false; // 是否有制作发行

    @Override
    @NonNull
    protected MvpBasePresenter onCreatePresenter() {
        // Delegates to newPresenter, which is protected and can be overridden.
        return newPresenter();
    }

    /**
     * start detail activity
     *
     * @param context activity context
     * @param movieId movie id
     * @param refer   refer string
     */
    public static void start(final Context context, final String movieId, final String refer) {
        // Explicit intent carrying the movie id; addReferToIntent adds the refer string before
        // launch.
        final Intent intent = new Intent(context, FilmDetailActivity.class);
        intent.putExtra(MOVIE_ID_KEY, movieId);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @NonNull
    protected FilmDetailPresenter newPresenter() {
        // The presenter gets whatever movieId holds at the moment this runs.
        return new FilmDetailPresenter(movieId);
    }

    @Override
    protected void initBundleExtra(final Bundle bundle) {
        movieId = getIntent().getStringExtra(MOVIE_ID_KEY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_film_detail;
    }

    @Override
    protected void initViews() {
        // Binds every @BindView field and @OnClick handler to the inflated layout; this must
        // happen before any of those views are used below.
        unbinder = ButterKnife.bind(this);
        setTitleShow(false);
        // With a translucent status bar, content draws under it, which is why mTopView gets a
        // status-bar-height margin further down.
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarDarkMode(this);
        mTitleRl.setClickable(true); // 消费事件,防止下层视图触发其他页面跳转;
        // recycler view
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        adapter = new MultiTypeAdapter();
        // The linker picks a binder by type. The header set to type 1 in showFilmDetail goes to
        // MovieInfoBinder at index 0, and any other type, such as the type 2 summary item, goes to
        // MovieActionBinder at index 1.
        adapter.register(FilmDetailBean.MovieInfo.class)
                .to(new MovieInfoBinder(this, this), new MovieActionBinder(this))
                .withLinker(new Linker<FilmDetailBean.MovieInfo>() {
                    @Override
                    public int index(final int position, @NonNull final FilmDetailBean.MovieInfo movieInfo) {
                        if (movieInfo.type == 1) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });

        // Each remaining section bean class has exactly one binder, so a section's appearance is
        // decided only by which bean class showFilmDetail adds.
        adapter.register(FilmDetailBean.RatingInfo.class, new RatingSectionBinder(this));
        adapter.register(PreferentialListBean.class, new PreferentialBinder(this));
        adapter.register(ActorsListBean.class, new ActorsBinder(this));
        adapter.register(VideoInfoListBean.class, new VideoSectionBinder(this));
        adapter.register(PhotoListShowBean.class, new PhotoBinder(this));
        adapter.register(CommentListBean.class, new CommentSectionBinder(this));
        // The adapter shares this same Items list, so the show methods and onRefresh change items
        // directly and then call notify.
        adapter.setItems(items);

        mRecyclerView.setAdapter(adapter);
        // Both lists sit inside mScrollView and have nested scrolling turned off, so scroll
        // changes are reported by the scroll view's listener below.
        mRecyclerView.setNestedScrollingEnabled(false);

        // 滑动监听
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Below 100 px, only an upward scroll (y < oldy) touches the bar, snapping it to
                // fully transparent. From 100 px on, alpha grows with distance, and the status bar
                // switches to light mode once alpha reaches 1 and back to dark below that.
                scrollY = y;
                if (scrollY < 100) { // 状态栏卡在100;
                    if (y - oldy < 0) {
                        mTitleRl.setAlpha(0);
                    }
                } else {
                    float alpha = (scrollY - 100) * 1.0f / titleFadeDistance;
                    // 先黑后白
                    if (alpha >= 1) {
                        StatusBarHelper.setStatusBarLightMode(FilmDetailActivity.this);
                    } else {
                        StatusBarHelper.setStatusBarDarkMode(FilmDetailActivity.this);
                    }
                    mTitleRl.setAlpha(alpha);
                }
            }
        });

        // news adapter
        newsAdapter = new MultiTypeAdapter();
        newsAdapter.register(ArticleBean.class)
                .to(new HomeSinglePicSmallBinder(this, this),
                        new HomeSinglePicLargeBinder(this, this),
                        new HomeThreePicBinder(this, this))
                .withLinker(new Linker<ArticleBean>() {
                    @Override
                    public int index(final int position, @NonNull final ArticleBean articleBean) {
                        // styleType 1, 2 and 3 map to indexes 0, 1 and 2 (small picture, large
                        // picture, three pictures). A styleType of 0 or below falls back to index
                        // 0.
                        return articleBean.styleType > 0 ? articleBean.styleType - 1 : 0;
                    }
                });

        // Plain String items are drawn by TextBinder with style 1. This is how the production text
        // row added in showNews appears.
        newsAdapter.register(String.class, new TextBinder(this, 1));
        newsAdapter.setItems(newsItems);
        mRvNews.setAdapter(newsAdapter);
        mRvNews.setNestedScrollingEnabled(false);

        // 设置标题栏顶部间距适配
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout
                .LayoutParams.WRAP_CONTENT);
        // The top bar sits status-bar height plus 10dp below the window top, so its buttons are
        // not covered by the translucent status bar.
        params.setMargins(0, MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(10), 0, 0);
        mTopView.setLayoutParams(params);

        pageId = "movieDetail";
    }

    @Override
    protected void initDatas() {
        // Read again on every call, including the calls from onNetReload and onRefresh.
        movieId = getIntent().getStringExtra(MOVIE_ID_KEY);

        // Refreshes skip the full loading view, because onRefresh sets firstLoad to false before
        // calling here.
        if (firstLoad) {
            showLoading();
        }
        ((FilmDetailPresenter) mPresenter).loadFilmDetail();
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    @Override
    public void showFilmDetail(FilmDetailBean filmDetail) {
        final FilmDetailBean.MovieInfo movieInfo = filmDetail.getMovieInfo();
        if (movieInfo != null) {
            // The ticket button is only ever hidden here, never shown again.
            if (!movieInfo.isTicket) {
                mTicketBtn.setVisibility(View.GONE);
            }
            // Type 1 routes this header to MovieInfoBinder through the linker.
            movieInfo.type = 1;
            // 电影名
            if (!TextUtils.isEmpty(movieInfo.nameCN)) {
                movieName = movieInfo.nameCN;
            } else if (!TextUtils.isEmpty(movieInfo.nameEN)) {
                movieName = movieInfo.nameEN;
            } else {
                movieName = "";
            }
            sensitive = movieInfo.isSensitiveMovie;
            mTitle.setText(movieName);
            coverUrl = movieInfo.coverUrl;

            // The string video count is parsed as an int, and any value above zero marks the
            // header as playable.
            int videoCount = Integer.valueOf(filmDetail.getVideoCount());
            if (videoCount > 0) {
                movieInfo.isPlay = true;
            }

            items.add(movieInfo);
            itemCount++;
        }

        // Rating is added only when present and the film is not sensitive, which is why
        // showMovieStatus checks the type at index 1 before using it.
        if (filmDetail.getRatingInfo() != null && !sensitive) {
            items.add(filmDetail.getRatingInfo());
            itemCount++;
        }
        // 摘要引导
        if (filmDetail.getMovieInfo() != null) {
            // A second MovieInfo with type 2 carries only the plot summary and egg tips, and
            // MovieActionBinder draws it.
            FilmDetailBean.MovieInfo summaryItem = new FilmDetailBean.MovieInfo();
            summaryItem.type = 2;
            summaryItem.plotSummary = filmDetail.getMovieInfo().plotSummary;
            summaryItem.eggTips = filmDetail.getMovieInfo().eggTips;
            items.add(summaryItem);
            itemCount++;
        }

        if (!CollectionUtils.isEmpty(filmDetail.getPreferentialActivity())) {
            final PreferentialListBean preferentialListBean = new PreferentialListBean();

            preferentialListBean.setPreferentialActivity(filmDetail.getPreferentialActivity());
            items.add(preferentialListBean);
            itemCount++;
        }

        // Directors are added only when the actor list is non-empty, because this whole block
        // depends on it.
        if (!CollectionUtils.isEmpty(filmDetail.getActorList())) {
            ActorsListBean actorsListBean = new ActorsListBean();
            actorsListBean.setActorList(new ArrayList<ActorsListBean.ActorsBean>());
            if (!CollectionUtils.isEmpty(filmDetail.getDirector())) {
                // At most 2 directors are labelled as directors and placed ahead of the actors.
                // With 3 directors and 15 actors, the list gets 2 + 10 = 12 entries.
                int count = filmDetail.getDirector().size() <= 2 ? filmDetail.getDirector().size() : 2;
                for (int i = 0; i < count; i++) {
                    ActorsListBean.ActorsBean bean = new ActorsListBean.ActorsBean();
                    bean.setActorId(filmDetail.getDirector().get(i).getDirectorId());
                    bean.setAvatarUrl(filmDetail.getDirector().get(i).getAvatarUrl());
                    bean.setNameCN(filmDetail.getDirector().get(i).getNameCN());
                    bean.setNameEN(filmDetail.getDirector().get(i).getNameEN());
                    bean.setCharacter("导演");
                    actorsListBean.getActorList().add(bean);
                }
            }

            int actorSize = filmDetail.getActorList().size() <= 10 ? filmDetail.getActorList().size() : 10;
            for (int i = 0; i < actorSize; i++) {
                actorsListBean.getActorList().add(filmDetail.getActorList().get(i));
            }
            // The parsed worker count is stored apart from the trimmed list, so it can exceed the
            // number of entries shown.
            actorsListBean.setWorkerCount(Integer.valueOf(filmDetail.getWorkerCount()));
            items.add(actorsListBean);
            itemCount++;
        }

        if (!CollectionUtils.isEmpty(filmDetail.getVideoList())) {
            VideoInfoListBean videoInfoBean = new VideoInfoListBean();
            // Capped at 5 entries. subList(0, 5) is a view backed by the bean's own list, not a
            // copy.
            if (filmDetail.getVideoList().size() > 5) {
                videoInfoBean.setVideoList(filmDetail.getVideoList().subList(0, 5));
            } else {
                videoInfoBean.setVideoList(filmDetail.getVideoList());
            }
            // The parsed total video count is kept alongside the trimmed list, so it can exceed
            // the 5 entries.
            videoInfoBean.setVideoCount(Integer.valueOf(filmDetail.getVideoCount()));
            items.add(videoInfoBean);
            itemCount++;
        }

        if (!CollectionUtils.isEmpty(filmDetail.getPhotoList())) {
            PhotoListShowBean photoBean = new PhotoListShowBean();
            photoBean.setPhotoList(new ArrayList<>());
            // At most 10 photos are copied into a new list, while the full photo count is stored
            // separately.
            int size = filmDetail.getPhotoList().size() <= 10 ? filmDetail.getPhotoList().size() : 10;
            for (int i = 0; i < size; i++) {
                photoBean.getPhotoList().add(filmDetail.getPhotoList().get(i));
            }
            photoBean.setPhotoCount(Integer.valueOf(filmDetail.getPhotoCount()));
            items.add(photoBean);
            itemCount++;
        }

        // Either the production list or the distribution list being non-empty is enough to show
        // the production text row.
        if (CollectionUtils.isEmpty(filmDetail.getProductCompanys()) && CollectionUtils.isEmpty(filmDetail.getDistributeCompanys())) {
            hasProductCompany = false;
        } else {
            hasProductCompany = true;
        }


        // Many sections are appended in one pass, so a single full refresh follows instead of
        // per-item notifications.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showComments(CommentListBean commentListModel) {
        // A null or empty comment list changes nothing, and commentsLoaded keeps its value.
        if (commentListModel != null
                && CollectionUtils.isNotEmpty(commentListModel.commentList)) {
            // Later calls, such as the reload after a LoginEvent, replace the section at itemCount
            // instead of adding a second copy.
            if (commentsLoaded) {
                items.set(itemCount, commentListModel);
                adapter.notifyItemChanged(itemCount);
            } else {
                items.add(itemCount, commentListModel);
                adapter.notifyItemInserted(itemCount);
            }
            commentsLoaded = true;
        }
    }

    @Override
    public void showMovieStatus(MovieStatusBean movieStatus) {
        // The rating section gets the status attached and is rebound in place. In every case the
        // two flags below are updated from it.
        this.movieStatus = movieStatus;
        // 敏感影片没有评分项, 第二项不一定是评分
        if (items.size() > 2 && items.get(1) instanceof FilmDetailBean.RatingInfo) {
            FilmDetailBean.RatingInfo ratingInfo = (FilmDetailBean.RatingInfo) items.get(1);
            ratingInfo.movieStatusBean = movieStatus;
            items.set(1, ratingInfo);
            adapter.notifyItemChanged(1);
        }
        wantSee = movieStatus.wantSee;
        hasSeen = movieStatus.hasSeen;
    }

    @Override
    public void toggleWantSee() {
        // Not yet wanting to see gives the filled icon, the text "已想看" and a count of +1.
        // Otherwise the empty icon, "想看" and -1 apply. For example, "12" becomes "13".
        if (!wantSee && wantLookView != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_film_detail_favorite);//获取资源图片
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            wantLookView.setCompoundDrawables(drawable, null, null, null);
            wantLookView.setText("已想看");

            try {
                // If the count text is not a number, it is left as it is, and the flag still flips
                // below.
                markNumView.setText(Integer.parseInt(markNumView.getText().toString()) + 1 + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            wantSee = !wantSee;
        } else if (wantSee && wantLookView != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_film_detail_unfavorite);//获取资源图片
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            wantLookView.setCompoundDrawables(drawable, null, null, null);
            wantLookView.setText("想看");

            try {
                markNumView.setText(Integer.parseInt(markNumView.getText().toString()) - 1 + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            wantSee = !wantSee;
        }
        // The rating row rebinds from movieStatus, so it must hold the same state.
        if (movieStatus != null) {
            movieStatus.wantSee = wantSee;
        }
    }

    @Override
    public void showNews(ArticleNewsListBean newsList) {
        // A bizCode of 0 with articles shows the header and list. With no articles, or on a failed
        // bizCode, the header is hidden, and the list stays only to show the production text row;
        // otherwise the list is hidden too.
        if (newsList.bizCode == 0) {// 成功
            if (newsList.hasCommonList()) { // 有新闻列表
                mRlNewsTitle.setVisibility(View.VISIBLE);
                mRvNews.setVisibility(View.VISIBLE);
                mTvCount.setText(newsList.allCountShow);
                mTvNewsTtile.setText(newsList.arcticListShow);
                // 刷新列表
                newsItems.clear();
                newsItems.addAll(newsList.commonArticleList);
                if (hasProductCompany) {
                    newsItems.add("制作发行");
                }

                newsAdapter.notifyDataSetChanged();

                // The header click target is attached only when allCountShow has text.
                if (TextUtils.isEmpty(newsList.allCountShow)) { //没有“全部”字段时隐藏
                    mTvCount.setVisibility(View.GONE);
                } else {
                    mTvCount.setVisibility(View.VISIBLE);
                    mRlNewsTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the movie's dynamics screen using the movieId from the
                            // response itself.
                            JumpHelper.startMovieDynamicsActivity(FilmDetailActivity.this, "" + newsList.movieId, "movie",
                                    buildDefaultPageBean().toString());
                        }
                    });
                }
            } else { // 没新闻列表
                mRlNewsTitle.setVisibility(View.GONE);
                if (hasProductCompany) {
                    newsItems.add("制作发行");
                    newsAdapter.notifyDataSetChanged();
                } else {
                    mRvNews.setVisibility(View.GONE);
                }
            }
        } else {
            mRlNewsTitle.setVisibility(View.GONE);
            if (hasProductCompany) {
                newsItems.add("制作发行");
                newsAdapter.notifyDataSetChanged();
            } else {
                mRvNews.setVisibility(View.GONE);
                // The failure message is toasted only when there is no production text row to
                // show.
                MToastUtils.showShortToast(newsList.bizMsg);
            }
        }
    }

    @Override
    public void showNewsError(String errorMsg) {
        // Same handling as the failed-bizCode branch of showNews: hide the header, then show the
        // production text row or hide the list and toast the error.
        mRlNewsTitle.setVisibility(View.GONE);
        if (hasProductCompany) {
            newsItems.add("制作发行");
            newsAdapter.notifyDataSetChanged();
        } else {
            mRvNews.setVisibility(View.GONE);
            MToastUtils.showShortToast(errorMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    // ///////////// binder click ////////////////////
    public void showShareDialog() {
        // Each tap replaces the reference, so only the most recent dialog is dismissed in
        // onDestroy.
        shareDialog = new ShareDialogWithMini();
        shareDialog.setMovieId(movieId);
        shareDialog.show(getSupportFragmentManager());
    }


    @Override
    public void onMarkStatusChanged(final int markStatus, final CommonViewHolder holder) {
        // Logged-out users go to login. A markStatus of 1 captures the want-see and count views
        // and asks the presenter to toggle using the current wantSee. Any other status opens
        // ReleaseFilmActivity with a mark status of 1.
        if (UserManager.isLoggedIn()) {
            if (markStatus == 1) {
                wantLookView = (TextView) holder.getView(R.id.item_film_detail_score_want_look_tv);
                markNumView = (TextView) holder.getView(R.id.item_film_detail_score_mark_num_tv);
                // toggle want see status
                ((FilmDetailPresenter) mPresenter).toggleMarkStatus(wantSee);
            } else {
                JumpHelper.startReleaseFilmActivity(this, movieId, 1, buildDefaultPageBean().toString());
            }
        } else {
            JumpHelper.startLoginActivity(this, buildDefaultPageBean().toString());
        }
    }

    @Override
    public void onReviewClick() {
        // 跳转影评页面
        JumpHelper.startReleaseFilmActivity(this, movieId, 1, buildDefaultPageBean().toString());
    }

    @Override
    public void onShareComment(String contentSummary, long reviewTime) {
        // The review time is passed divided by 1000; for example, 1500000 becomes 1500.
        ReviewShareActivity.start(this, coverUrl, movieName, contentSummary, UserManager.getNickName(), movieStatus.score, reviewTime / 1000,
                buildDefaultPageBean().toString());
    }

    @Override
    public void onPlayClick() {
        // movieId is parsed with Long.valueOf, so it must be numeric text.
        JumpHelper.startPrevueVideoListActivity(FilmDetailActivity.this, Long.valueOf(movieId), movieName, buildDefaultPageBean().toString());
    }

    @Override
    public void onPreferentialClick(String activityId) {
        JumpHelper.startActivitiesInstructions(FilmDetailActivity.this, activityId, buildDefaultPageBean().toString());
    }

    @Override
    public void onActorClick(String movieInfo) {
        JumpHelper.startActorDetailActivity(FilmDetailActivity.this, movieInfo, buildDefaultPageBean().toString());
    }

    @Override
    public void onAllActorsClick() {
        JumpHelper.startActorListActivity(FilmDetailActivity.this, movieId, movieName, 1, buildDefaultPageBean().toString());
    }

    @Override
    public void onInfoClick() {
    }

    @Override
    public void onAllVideosClick() {
        JumpHelper.startPrevueVideoListActivity(FilmDetailActivity.this, Long.valueOf(movieId), movieName, buildDefaultPageBean().toString());
    }

    @Override
    public void onPhotoClick(List<PhotoBean> photoListBean, int position) {
        // The photo list is handed over through the PhotoDataHolder singleton instead of the
        // intent; only the count and tapped position go in the call.
        PhotoDataHolder.getInstance().photos = photoListBean;
        JumpHelper.startPhotoDetailActivity(FilmDetailActivity.this, photoListBean.size(), position, -1);
    }

    @Override
    public void onAllPhotosClick() {
        JumpHelper.startPhotoListActivity(FilmDetailActivity.this, movieId, movieName, 1, buildDefaultPageBean().toString());
    }

    @Override
    public void onPraiseClick(final CommentBean bean, final int isPraise,
                              final BaseViewHolder holder) {
        if (!UserManager.isLoggedIn()) {
            JumpHelper.startLoginActivity(FilmDetailActivity.this, buildDefaultPageBean().toString());
            return;
        }

        // The icon follows isPraise, while the count moves by bean.hasRaise. At 5 with hasRaise
        // false, the count becomes 6 and shows "6"; at 0 with hasRaise true, it becomes -1 and
        // shows empty.
        praiseView = holder.getView(R.id.item_film_detail_review_praise_tv);

        if (isPraise == 1) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_article_detail_praise_press);
            praiseView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_article_detail_praise_normal);
            praiseView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        long commentCount = bean.raiseCount;
        // 点赞加一,取消点赞减一,超过1万不再加减
        if (commentCount <= 10000) {
            commentCount = bean.hasRaise ? commentCount - 1 : commentCount + 1;
            bean.raiseCount = commentCount;
        }
        if (commentCount < 10000) {
            if (commentCount > 0) {
                praiseView.setText(String.valueOf(commentCount));
            } else {
                praiseView.setText("");
            }
        } else {
            praiseView.setText(bean.raiseCountShow);
        }

        ((FilmDetailPresenter) mPresenter).likeComment(String.valueOf(bean.commentId), isPraise);
    }

    @Override
    public void onCommentClick(long commentId) {
        JumpHelper.startFilmReviewDetailActivity(FilmDetailActivity.this, String.valueOf(commentId), buildDefaultPageBean().toString());
    }

    @Override
    public void onWriteReviewClick() {
        // wantSee true maps to mark status 0, and false to 1.
        int markStatus = wantSee ? 0 : 1;
        JumpHelper.startReleaseFilmActivity(this, movieId, markStatus, buildDefaultPageBean().toString());
    }

    @Override
    public void onMoreReviewClick() {
        // 跳转影评列表
        JumpHelper.startReviewListActivity(this, movieId, movieName, coverUrl, buildDefaultPageBean().toString());
    }

    @Override
    public void onMakeClick() {
        // Opens the same list screen as onAllActorsClick, but with 2 instead of 1 as the fourth
        // argument.
        JumpHelper.startActorListActivity(FilmDetailActivity.this, movieId, movieName, 2, buildDefaultPageBean().toString());
    }

    @OnClick({R.id.item_film_detail_share_iv, R.id.item_film_detail_back,
            R.id.act_film_detail_buy_ticket_btn, R.id.item_film_detail_back_iv, R.id.item_film_detail_share})
    public void onViewClicked(View view) {
        // Two view ids lead to sharing and two to finishing, so each pair of buttons behaves the
        // same.
        switch (view.getId()) {
            case R.id.item_film_detail_share:
            case R.id.item_film_detail_share_iv:
                showShareDialog();
                break;
            case R.id.item_film_detail_back:
            case R.id.item_film_detail_back_iv:
                finish();
                break;
            case R.id.act_film_detail_buy_ticket_btn:
                // The ticket button opens the showtime screen with an empty string and -1 for the
                // remaining arguments.
                JumpHelper.startMovieShowtimeActivity(this, movieId, movieName, "", -1, buildDefaultPageBean().toString());
                break;
        }
    }

    // event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent loginEvent) {
        ((FilmDetailPresenter) mPresenter).loadMovieStatus();
        ((FilmDetailPresenter) mPresenter).loadComments(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0 (Activity.RESULT_CANCELED) leaves everything unchanged.
        if (resultCode == 0) {
            return;
        }

        // ReleaseFilmActivity's request returns the user's score, review and marks. They are
        // copied into movieStatus, and showMovieStatus then refreshes the rating row and the
        // wantSee/hasSeen flags.
        if (requestCode == ReleaseFilmActivity.REQUEST_CODE && data != null) {
            // Without extras, or before any status has loaded, there is nothing to merge into.
            if (data.getExtras() == null || movieStatus == null) {
                return;
            }

            // Missing extras fall back to empty text, 0 and false, and those defaults then
            // overwrite the stored fields.
            String score = data.getExtras().getString("mScore", "");
            String reviewContent = data.getExtras().getString("mReviewContent", "");
            long reviewTime = data.getExtras().getLong("mReviewTime", 0);
            boolean hasBeen = data.getExtras().getBoolean("isHasBeen", false);
            boolean wantSeen = data.getExtras().getBoolean("isWantSee", false);


            // Each field is written only when it differs, which leaves movieStatus equal to the
            // returned values afterwards.
            if (!movieStatus.score.equals(score)) {
                movieStatus.score = score;
            }
            if (!movieStatus.comment.equals(reviewContent)) {
                movieStatus.comment = reviewContent;
            }
            if (movieStatus.hasSeen != hasBeen) {
                movieStatus.hasSeen = hasBeen;
            }
            if (movieStatus.wantSee != wantSeen) {
                movieStatus.wantSee = wantSeen;
            }
            if (movieStatus.commentTime != reviewTime) {
                movieStatus.commentTime = reviewTime;
            }

            // Rebinds the rating row when index 1 holds it, and resets wantSee and hasSeen from
            // the merged values.
            showMovieStatus(movieStatus);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Order matters here. firstLoad is set to false to skip the loading view, and
        // commentsLoaded to false so the next showComments inserts. items is cleared and notified
        // before itemCount goes back to 0, so section positions restart, and then initDatas
        // reloads everything.
        firstLoad = false;
        commentsLoaded = false;
        items.clear();
        adapter.notifyDataSetChanged();
        itemCount = 0;
        initDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends in onPause, under the same page name as pageId.
        TCAgent.onPageStart(this, "movieDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "movieDetail");
    }

    @Override
    public void onTextEvent(int style, String value) {

    }

    @Override
    public void onVisibilityChanged(boolean visible, OnVisibilityCallback.Tag tag) {

    }

    @Override
    public void onItemClick(ArticleBean itemData, int itemPosition) {
        // An article tap opens its detail screen by articleId.
        JumpHelper.startArticleDetailActivity(this, itemData.articleId, buildDefaultPageBean().toString());
    }

    @Override
    public void onItemAction(ArticleBean itemData, int action) {

    }

    @Override
    public void onItemExtraAction(ArticleBean itemData, int action) {

    }
}
