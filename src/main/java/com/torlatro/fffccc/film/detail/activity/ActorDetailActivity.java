/*
 * Shows a film-person detail page: a blurred header with poster and profile fields, a collapsible
 * introduction, an optional hot-show list, a works list and a news list. startActorDetail puts the
 * id into the intent and initBundleExtra reads it back. initViews binds the views and sets up
 * scroll fading and the news adapter, then initDatas issues two requests. The detail request
 * reports to this activity's own onSuccess/onFailure, which route to showActorDetail and its fill
 * methods. The news request uses its own listener, which refills the shared newsItems list behind
 * newsAdapter; onNetReload reruns initDatas and onDestroy cancels pending requests.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.Util;
import com.torlatro.fffccc.film.detail.api.ActorDetailApi;
import com.torlatro.fffccc.film.detail.adapter.ActorDetailAdapter;
import com.torlatro.fffccc.film.detail.adapter.ActorWorksAdapter;
import com.torlatro.fffccc.film.detail.bean.ActorDetailBean;
import com.torlatro.fffccc.film.detail.bean.ArticleNewsListBean;
import com.torlatro.fffccc.film.detail.widget.ObservableScrollView;
import com.torlatro.app.home.adapter.binder.ArticleBinder;
import com.torlatro.app.home.adapter.binder.HomeSinglePicLargeBinder;
import com.torlatro.app.home.adapter.binder.HomeSinglePicSmallBinder;
import com.torlatro.app.home.adapter.binder.HomeThreePicBinder;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.widget.layout.OnVisibilityCallback;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Implements NetworkListener to receive the actor detail response, and the article listener so the
 * news binders can report item taps back here.
 */
public class ActorDetailActivity extends BaseActivity implements NetworkManager.NetworkListener, ArticleBinder.OnArticleActionListener
{
    /**
     * Intent extra key shared by startActorDetail, which writes the id, and initBundleExtra, which
     * reads it.
     */
    private static final String actorIdKey = "actorId";

    @BindView(R.id.activity_filmmaker_details_top_poster_bg_iv)
    ImageView mTopPosterBgIv;
    @BindView(R.id.activity_filmmaker_details_top_poster_bg_mask_iv)
    ImageView mTopPosterBgMaskIv;
    @BindView(R.id.activity_filmmaker_details_top_poster_iv)
    ImageView mTopPosterIv;
    @BindView(R.id.activity_filmmaker_details_top_name_tv)
    TextView  mTopNameTv;
    @BindView(R.id.activity_filmmaker_details_top_en_name_tv)
    TextView  mTopEnNameTv;
    @BindView(R.id.activity_filmmaker_details_top_birthday_tv)
    TextView  mTopBirthdayTv;
    @BindView(R.id.activity_filmmaker_details_top_region_tv)
    TextView  mTopRegionTv;
    @BindView(R.id.activity_filmmaker_details_top_identity_tv)
    TextView  mTopIdentityTv;

    @BindView(R.id.ll_filmmaker_details_intro)
    LinearLayout mLLInstro;
    @BindView(R.id.activity_filmmaker_details_intro_title_tv)
    TextView     mIntroTitleTv;
    @BindView(R.id.activity_filmmaker_details_intro_content_tv)
    TextView     mIntroContentTv;
    @BindView(R.id.activity_filmmaker_details_intro_extend_tv)
    TextView     mIntroExtendTv;

    @BindView(R.id.activity_filmmaker_details_hot_show_layout)
    ViewGroup mHotShowLayout;
    @BindView(R.id.activity_filmmaker_details_hot_show_bottom_divider)
    View      mHotShowBottomDivider;
    @BindView(R.id.activity_filmmaker_details_works_title_tv)
    TextView  mWorksTitleTv;
    @BindView(R.id.actor_detail_title_tv)
    TextView mTvTitle;
    @BindView(R.id.activity_filmmaker_details_works_list_rv)
    RecyclerView mWorksList;
    @BindView(R.id.rv_filmmaker_details_hot_show)
    RecyclerView mRvHotShow;
    @BindView(R.id.act_actor_detail_title_rl)
    RelativeLayout mRlWorkLayout;
    @BindView(R.id.sv_filmaker_all)
    ObservableScrollView mScrollView;
    @BindView(R.id.item_film_detail_back_iv)
    ImageView mIvBack;
    @BindView(R.id.rl_actor_detail_top)
    View mTopView;
    @BindView(R.id.activity_filmmaker_details_news_title_tv)
    TextView mTvNewsTtile;
    @BindView(R.id.activity_filmmaker_details_news_list_rv)
    RecyclerView mRvNews;
    @BindView(R.id.activity_filmmaker_details_news_title_count_tv)
    TextView mTvCount;
    @BindView(R.id.rl_news_title)
    View mRlNewsTitle;




    /**
     * Created in initViews and used by initDatas; onDestroy cancels its requests, and the null
     * check there covers the case where it was never created.
     */
    private ActorDetailApi presenter;

    private String actorId;
    /**
     * Number of lines the introduction takes at the content view's width, measured in
     * fillPeopleDetail; the extend click uses it to lift the three-line cap.
     */
    private int    introLineCount;
    private MultiTypeAdapter newsAdapter;
    /**
     * Latest vertical offset reported by the scroll listener.
     */
    private int scrollY = 0;
    /**
     * Pixels over which the title bar goes from transparent to opaque once the scroll passes the
     * 100px threshold.
     */
    private int scrollFadeDistance = 220;
    /**
     * Backing list handed once to newsAdapter; news responses clear and refill it in place and
     * then notify, so the adapter keeps the same list object.
     */
    private Items newsItems = new Items();
    private Unbinder unbinder;
    private ActorDetailBean.MovieDetail movieDetail;



    /**
     * Builds the intent carrying the id under actorIdKey, lets addReferToIntent attach the refer
     * value, and starts the page from the given context.
     */
    public static void startActorDetail(Context context, String actorId, String refer ){
        Intent intent = new Intent(context, ActorDetailActivity.class);
        intent.putExtra(actorIdKey, actorId);
        addReferToIntent(context,refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        actorId = getIntent().getStringExtra(actorIdKey);
        this.pageId = "actorDetail";
    }


    @Override
    protected void initViews() {
        // Binding has to come first, because every later line in this method touches a bound
        // field.
        unbinder = ButterKnife.bind(this);

        this.setTitleShow(false);
        // Makes the status bar translucent so the header image can run under it.
        StatusBarHelper.translucent(this, 0);
        StatusBarHelper.setStatusBarDarkMode(this);
        getTitleBar().setLeftIconWithLeft(R.drawable.icon_common_white_back);
        presenter = new ActorDetailApi();
        mScrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                scrollY = y;
                // the title bar fades in once scrolled past 100px
                if (scrollY < 100)
                {
                    // Below the threshold the bar is cleared only while scrolling up (y smaller
                    // than oldY); scrolling down there leaves its alpha unchanged.
                    if (y - oldY < 0)
                        mRlWorkLayout.setAlpha(0);
                }else
                {
                    // With scrollFadeDistance 220, y = 210 gives (210 - 100) / 220 = 0.5 alpha; y
                    // = 320 or more gives 1.0 or above, which is clamped below.
                    float height = (scrollY - 100) * 1f / scrollFadeDistance;
                    if (height > 1) {
                        height = 1.0f;
                    }

                    // Only at full opacity does the status bar switch to light mode; any partial
                    // fade keeps dark mode.
                    if (height == 1){
                        StatusBarHelper.setStatusBarLightMode(ActorDetailActivity.this);
                    }else{
                        StatusBarHelper.setStatusBarDarkMode(ActorDetailActivity.this);
                    }
                    mRlWorkLayout.setAlpha(height);
                }
            }
        });

        //覆盖状态栏
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pushes the top content down by the status bar height plus 10dp so it sits below the
        // translucent status bar.
        layoutParams.setMargins(0, MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(10), 0, 0);
        mTopView.setLayoutParams(layoutParams);

        // The background image and its mask share one params object, so both are the status bar
        // height plus 220dp tall.
        ConstraintLayout.LayoutParams posterParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        posterParams.height = MScreenUtils.getStatusBarHeight() + MScreenUtils.dp2px(220);
        mTopPosterBgIv.setLayoutParams(posterParams);
        mTopPosterBgMaskIv.setLayoutParams(posterParams);

        newsAdapter = new MultiTypeAdapter();
        // One ArticleBean type is registered to three binders; the linker chooses among them by
        // index, in the order they are listed here.
        newsAdapter
                .register(ArticleBean.class)
                .to(
                        new HomeSinglePicSmallBinder(this, this),
                        new HomeSinglePicLargeBinder(this, this),
                        new HomeThreePicBinder(this, this)
                )
                .withLinker(new Linker<ArticleBean>() {
                    @Override
                    public int index(int position, @NonNull ArticleBean articleBean) {
                        // styleType 1, 2 and 3 map to indexes 0, 1 and 2 (small picture, large
                        // picture, three pictures); a styleType of 0 or below falls back to the
                        // small-picture binder.
                        return articleBean.styleType > 0 ? articleBean.styleType - 1 : 0;
                    }
                });
        newsAdapter.setItems(newsItems);
        mRvNews.setAdapter(newsAdapter);
        // With nested scrolling off, the outer scroll view does all the scrolling and the news
        // list just lays out its items.
        mRvNews.setNestedScrollingEnabled(false);

    }

    @OnClick({R.id.activity_filmmaker_details_intro_extend_tv
            , R.id.item_film_detail_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_filmmaker_details_intro_extend_tv:
                // Raising the cap past the measured line count lets the whole introduction show,
                // after which the extend link is hidden.
                mIntroContentTv.setMaxLines(introLineCount + 1);
                mIntroExtendTv.setVisibility(View.GONE);
                break;
            case R.id.item_film_detail_back:
                this.finish();
                break;


        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void initDatas() {
        showLoading();
        // Passes this activity as the listener, so the detail result comes back through
        // onSuccess/onFailure further down.
        presenter.getActorDetail(actorId, this);
        // Requests news for the same id with the "actor" type; its listener only touches the news
        // section, so a news failure does not affect the detail content.
        presenter.getMovieNews(actorId, "actor", new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String url) {
                showNewsList((ArticleNewsListBean)result,url);
            }

            @Override
            public void onFailure(NetworkException e, String url) {
                mRlNewsTitle.setVisibility(View.GONE);
                mRvNews.setVisibility(View.GONE);
                MToastUtils.showShortToast(url);
            }

            public void showNewsList(final ArticleNewsListBean articleListResultBean, String url)
            {

                // bizCode 0 means the response succeeded; any other code hides the news section
                // and toasts bizMsg.
                if (articleListResultBean.bizCode == 0){
                    if (articleListResultBean.hasCommonList()) {
                        mRlNewsTitle.setVisibility(View.VISIBLE);
                        mRvNews.setVisibility(View.VISIBLE);
                        mTvCount.setText(articleListResultBean.allCountShow);
                        mTvNewsTtile.setText(articleListResultBean.arcticListShow);
                        // Clearing before adding keeps a reload from duplicating entries.
                        newsItems.clear();
                        newsItems.addAll(articleListResultBean.commonArticleList);
                        newsAdapter.notifyDataSetChanged();
                        // The count text also decides the header link: only when it is non-empty
                        // does tapping the header open the movie dynamics page for movieId.
                        if (TextUtils.isEmpty(articleListResultBean.allCountShow)){
                            mTvCount.setVisibility(View.GONE);
                        }else{
                            mTvCount.setVisibility(View.VISIBLE);
                            mRlNewsTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    JumpHelper.startMovieDynamicsActivity(ActorDetailActivity.this, "" + articleListResultBean.movieId
                                            , "actor", buildDefaultPageBean().toString());
                                }
                            });
                        }
                    } else {
                        mRlNewsTitle.setVisibility(View.GONE);
                        mRvNews.setVisibility(View.GONE);
                    }
                }
                else{
                    mRlNewsTitle.setVisibility(View.GONE);
                    mRvNews.setVisibility(View.GONE);
                    MToastUtils.showShortToast(articleListResultBean.bizMsg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end go to TCAgent in onResume/onPause under the same name, so each
        // visible stretch of the page is counted.
        TCAgent.onPageStart(getApplicationContext(), "actorDetail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getApplicationContext(), "actorDetail");
    }

    /**
     * A null bean shows the empty state; otherwise the page leaves loading and fills the header,
     * hot shows and works in that order. The second parameter receives the url that onSuccess
     * passes in.
     */
    public void showActorDetail(ActorDetailBean actorDetailBean, String errorMsg) {
        if (actorDetailBean != null) {
            showSuccess();
            fillPeopleDetail(actorDetailBean.peopleDetail);
            fillHotShows(actorDetailBean.hasMovieDetail(), actorDetailBean.personMovieDetail);
            fillWorks(actorDetailBean.works);
        } else {
            showEmpty();
        }

    }

    /**
     * 填充影人详情
     */
    private void fillPeopleDetail(ActorDetailBean.PeopleDetail peopleDetail) {
        // Hiding the extend link up front keeps it hidden when peopleDetail is null and the method
        // returns early.
        mIntroExtendTv.setVisibility(View.GONE);
        if (peopleDetail == null){
            return;
        }
        mTvTitle.setText(peopleDetail.nameCN);
        mTopNameTv.setText(peopleDetail.nameCN);
        mTopEnNameTv.setText(peopleDetail.nameEN);
        mTopBirthdayTv.setText(peopleDetail.birthday);
        mTopIdentityTv.setText(peopleDetail.identity);
        mTopRegionTv.setText(peopleDetail.area);
        mIntroContentTv.setText(peopleDetail.introduction);
        // An empty introduction hides both its title and its whole block.
        if(TextUtils.isEmpty(peopleDetail.introduction)){
                mIntroTitleTv.setVisibility(View.GONE);
                mLLInstro.setVisibility(View.GONE);
        }

        // Falls back to the application context when Util.isValidContextForGlide rejects this
        // activity.
        Context contextToUse = Util.isValidContextForGlide(this) ? this : getApplicationContext();
        // Loads the head image into the poster view at 100 by 150dp, with placeholder and error
        // drawables.
        ImageHelper.with(contextToUse, ImageProxyUrl.SizeType.RATIO_2_3, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                   .override(MScreenUtils.dp2px(100), MScreenUtils.dp2px(150))
                   .view(mTopPosterIv)
                   .load(peopleDetail.headUrl)
                   .placeholder(R.drawable.img_default)
                   .error(R.drawable.img_default_error)
                   .showload();

        // Loads the same headUrl again at screen width by 240dp, blurred, and sets it on the
        // background view through the callback; the null check skips the set once that field has
        // been cleared.
        ImageHelper.with(contextToUse)
                   .override(MScreenUtils.getScreenWidth(), MScreenUtils.dp2px(240))
                   .load(peopleDetail.headUrl)
                   .error(R.drawable.img_default_error)
                   .blur(20, 8)
                   .callback(new ImageShowLoadCallback() {
                       @Override
                       public void onLoadCompleted(Bitmap bitmap) {
                           if (mTopPosterBgIv != null){
                               mTopPosterBgIv.setImageBitmap(bitmap);
                           }
                       }

                       @Override
                       public void onLoadFailed() {

                       }
                   })
                   .showload();
        if (!TextUtils.isEmpty(peopleDetail.introduction)) {
            // Measures with the content view's own paint, width and spacing multiplier so the line
            // count matches what the view shows; the view needs its laid-out width for this.
            StaticLayout layout = new StaticLayout(peopleDetail.introduction, mIntroContentTv.getPaint()
                    , mIntroContentTv.getWidth(), Layout.Alignment.ALIGN_NORMAL
                    , mIntroContentTv.getLineSpacingMultiplier(), 0.0f, false);
            introLineCount = layout.getLineCount();
        }
        // For example, 2 lines shows both with no extend link, while 5 lines caps the view at 3
        // and shows the link, whose click then lifts the cap to 6.
        if (introLineCount < 3) {
            mIntroContentTv.setMaxLines(introLineCount);
            mIntroExtendTv.setVisibility(View.GONE);
        } else {
            mIntroContentTv.setMaxLines(3);
            mIntroExtendTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充热门上映
     * 根据数据填充热门上映
     */
    private void fillHotShows(boolean hasHotShow, List<ActorDetailBean.MovieDetail> detailModel) {
        // The section and its bottom divider appear or disappear together with hasHotShow.
        mHotShowLayout.setVisibility(hasHotShow ? View.VISIBLE : View.GONE);
        mHotShowBottomDivider.setVisibility(hasHotShow ? View.VISIBLE : View.GONE);
        if (hasHotShow) {
            // Adds a vertical divider, a fresh linear layout manager, then an adapter over
            // detailModel.
            mRvHotShow.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRvHotShow.setLayoutManager(linearLayoutManager);
            mRvHotShow.setAdapter(new ActorDetailAdapter(this, detailModel));
        }
    }

    /**
     * 填充作品列表
     * 根据数据处理作品列表
     */
    private void fillWorks(List<ActorDetailBean.Work> works) {
        // A null or empty list hides both the works list and its title.
        if (null == works || works.isEmpty()) {
            mWorksList.setVisibility(View.GONE);
            mWorksTitleTv.setVisibility(View.GONE);
        } else {
            mWorksList.setVisibility(View.VISIBLE);
            mWorksTitleTv.setVisibility(View.VISIBLE);
            // The title string is formatted with the number of works, so 12 works fills in 12.
            mWorksTitleTv.setText(getString(R.string.filmmaker_details_works_title, works.size()));
            mWorksList.setAdapter(new ActorWorksAdapter(this, works));
        }
    }

    @Override
    public void onSuccess(Object result, String url) {
        // Casts the detail response to ActorDetailBean and passes the url as the second argument.
        showActorDetail((ActorDetailBean)result,url);
    }

    @Override
    public void onFailure(NetworkException e, String url) {
        showError();
    }

    @Override
    protected void onNetReload(View v) {
        // Reload repeats both requests and shows the loading state again.
        this.initDatas();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, OnVisibilityCallback.Tag tag) {

    }

    @Override
    public void onItemClick(ArticleBean article, int position) {
        // Opens the article detail for the tapped item, tagged with the default page bean.
        JumpHelper.startArticleDetailActivity(this, article.articleId, buildDefaultPageBean().toString());
    }

    @Override
    public void onItemAction(ArticleBean article, int position) {

    }

    @Override
    public void onItemExtraAction(ArticleBean article, int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_filmmaker_details;
    }


}
