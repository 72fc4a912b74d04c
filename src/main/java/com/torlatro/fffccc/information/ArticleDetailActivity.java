/*
 * Shows one article as a RecyclerView of typed rows (title, image gallery, HTML content string,
 * source line, and one comment block), and can switch to a full-screen ViewPager for browsing
 * images. initViews wires the MultiTypeAdapter, listeners and video view. initDatas places the
 * bottom-bar count labels and calls loadArticle, whose response goes through buildItems. The web
 * row's onPageLoaded callback appends the source row and starts loadComments; buildItems starts it
 * directly when there is no content. Comment pages pile up in commentList, and the comment bean is
 * re-added at the end of items on every load, so it is addressed as position items.size() - 1. A
 * LoginEvent sets a flag that makes onResume reload page one and replace the list.
 */
package com.torlatro.fffccc.information;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.ResourceUtil;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.common.widget.DoubleBtnDialog;
import com.torlatro.fffccc.common.widget.LoadingDialog;
import com.torlatro.fffccc.information.api.ArticleApi;
import com.torlatro.fffccc.information.adapter.ArticlePagerAdapter;
import com.torlatro.fffccc.information.adapter.binder.ArticleCommentBinder;
import com.torlatro.fffccc.information.adapter.binder.ArticleDetailWebViewBinder;
import com.torlatro.fffccc.information.adapter.binder.ArticleImagesBinder;
import com.torlatro.fffccc.information.adapter.binder.ArticleSourceBinder;
import com.torlatro.fffccc.information.adapter.binder.ArticleTitleBinder;
import com.torlatro.fffccc.information.bean.ArticleCommentBean;
import com.torlatro.fffccc.information.bean.ArticleDetailBean;
import com.torlatro.fffccc.information.bean.ArticleDetailPhotoShowBean;
import com.torlatro.fffccc.information.bean.ArticleDetailSourceBean;
import com.torlatro.fffccc.information.bean.CommentBean;
import com.torlatro.fffccc.information.bean.CommentReplyApiBean;
import com.torlatro.fffccc.information.bean.CommentReplyBean;
import com.torlatro.fffccc.information.player.FloatingVideoView;
import com.torlatro.fffccc.information.widget.WriteCommentDialog;
import com.torlatro.fffccc.manager.event.entity.LoginEvent;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.share.ShareDialogArticleWithMini;
import com.jssdk.beans.OpenAppLinkBean;
import com.jssdk.beans.ShowImageBrowser;
import com.jssdk.beans.ShowVideoPlayerBean;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.MNetworkUtils;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.dravenix.base.utils.ViewUtils;
import com.dravenix.player.OrientationSensor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯详情
 */

public class ArticleDetailActivity extends BaseActivity
        implements OrientationSensor.OnOrientationListener,
        ArticleDetailWebViewBinder.WebViewListener,
        ArticleCommentBinder.CommentActionListener,
        ArticleImagesBinder.OnImageClickListener, FloatingVideoView.FloatingVideoListener, WriteCommentDialog.OnSendListener, OnLoadMoreListener {

    /**
     * Intent extra key: start() writes it and initViews reads it back into articleId, which is
     * then passed to the comment binder and the statistics params.
     */
    public static final String EXTRA_ARTICLE_ID = "articleId";

    @BindView(R.id.act_base_title_middle_tv)
    TextView mTitleTv;
    @BindView(R.id.act_base_title_back_iv)
    ImageView mBackIv;
    @BindView(R.id.act_title_bar)
    View mTitleBar;
    /**
     * Main list holding every article row; its LinearLayoutManager drives the comment-icon jump
     * and the scroll-offset bookkeeping.
     */
    @BindView(R.id.act_article_detail_recycler)
    RecyclerView mRecyclerView;
    /**
     * Full-screen image pager, visible only in image mode (viewMode 2); its adapter is replaced on
     * each image click or web image-browser request.
     */
    @BindView(R.id.act_article_detail_pager)
    ViewPager mPager;
    @BindView(R.id.iv_article_detail_back_image_pager)
    ImageView mIvImagePagerBack;
    /**
     * Caption under the pager; updatePageDescription fills it with title, page counter and image
     * description.
     */
    @BindView(R.id.act_article_detail_img_desc_tv)
    TextView mDescTv;
    @BindView(R.id.rl_player_container)
    RelativeLayout mPlayerContainer;
    /**
     * Wraps the list only for its load-more footer; refresh is disabled in initViews and load-more
     * is enabled once the first comment response arrives.
     */
    @BindView(R.id.sl_article_detail_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_article_bottom_navigation)
    ConstraintLayout mLlBottomNavigation;
    @BindView(R.id.iv_article_detail_back_icon)
    ImageView mIvBackIcon;
    @BindView(R.id.iv_article_detail_write_comment_icon)
    ImageView mIvWriteCommentIcon;
    @BindView(R.id.iv_article_details_comment_icon)
    ImageView mIvCommentIcon;
    @BindView(R.id.iv_article_detail_share_icon)
    ImageView mIvShareIcon;
    @BindView(R.id.iv_article_detail_praise_icon)
    ImageView mIvPraiseIcon;
    /**
     * Comment count label; initDatas sets its left margin, and updateCounts, addLocalComment and
     * deleteComment rewrite its text.
     */
    @BindView(R.id.tv_article_detail_comment_count)
    TextView mTvCommentCount;
    /**
     * Praise count label, written by updateCounts and togglePraise.
     */
    @BindView(R.id.tv_article_detail_praise_count)
    TextView mTvPraiseCount;
    @BindView(R.id.rl_article_details_content)
    RelativeLayout mRlContent;
    /**
     * Saved in onPause before the write-comment dialog is dismissed, so onResume can show it
     * again.
     */
    private boolean commentDialogWasVisible;

    private Unbinder unbinder;
    /**
     * Single ArticleApi used for every request on this screen; it is also handed to the comment
     * binder and to LoadingDialog, and cancelled in onDestroy.
     */
    private ArticleApi repository;

    /**
     *  当前的显示模式。1：资讯详情。2：图片模式
     */
    private int viewMode = 1;
    /**
     * Release hook stored through setWebViewHolder; onDestroy invokes it when it has been set.
     */
    private ArticleDetailWebViewBinder.OnDestroyListener webViewHolder;
    /**
     * Created in initViews with this activity as its listener, so playback start, close and
     * full-screen changes come back through the FloatingVideoListener callbacks below.
     */
    private FloatingVideoView videoPlayer;
    /**
     * Exists only while a video is playing: onPlayStarted creates it and onClosed destroys it and
     * sets it to null; onStart and onStop touch it only when non-null.
     */
    private OrientationSensor orientationSensor;
    /**
     * Set on a successful article load; buildItems, buildSourceText, updatePageDescription and the
     * write-comment click all read it.
     */
    private ArticleDetailBean articleDetail;
    /**
     * Images of the article. The gallery row holds this same list, onImageClick builds the pager
     * from it, and updatePageDescription uses its size as the page total.
     */
    private List<ArticleDetailPhotoShowBean.ImagesBean> imageList;
    /**
     * Updated on each configuration change; onExitFullScreen requests the opposite orientation of
     * this value.
     */
    private boolean landscape;

    /**
     * Backing list of the adapter, built in the order title, gallery, content string, source,
     * comment bean.
     */
    public Items items;
    /**
     * Multi-type adapter where each row class maps to one binder registered in initViews.
     */
    public MultiTypeAdapter adapter;
    /**
     * Id of the displayed article, sent with every detail, comment, praise, post and delete
     * request.
     */
    private String articleId;
    /**
     * Created once in initViews, so onPause and onResume can call it without null checks.
     */
    private WriteCommentDialog commentDialog;
    /**
     * When true, the next tap on the comment icon jumps to the comment row; when false it jumps
     * back to savedScrollOffset. The scroll listener sets it to false when only the last row fills
     * the screen.
     */
    private boolean scrolledToComments = true;//为true时点击评论图标滑动到评论区
    /**
     * Pixel distance from the list top, recorded when scrolling stops outside the comment area,
     * and used to scroll back to the reading position.
     */
    private int savedScrollOffset = 0;//被滑动距离
    /**
     * The one comment row in items. It also carries the comment count, praise count and praise
     * state shown in the bottom bar, so those stay blank until comments load.
     */
    private ArticleCommentBean commentBean;
    /**
     * Accumulates comments from every page loaded so far. handleComments points
     * commentBean.commentList at this same list, so the row shows all pages. It is cleared by
     * onRetry and by a login refresh.
     */
    private List<CommentBean> commentList = new ArrayList<CommentBean>();
    /**
     * Copied from each successful response. onLoadMore only requests another page while it is
     * true, and the error paths use it with commentPage to tell a first-page failure from a paging
     * failure.
     */
    private boolean hasMore;//是否有更多数据
    /**
     * Next page to request: it starts at 1, goes up by one after each successful page, and is
     * reset to 1 by onRetry and by the login refresh in onResume.
     */
    private int commentPage = 1;//加载评论的页数,初始化的时候加载的是第一页
    /**
     * Created during activity construction on the main thread, so posted runnables run on the main
     * looper. The web-view callbacks use it before touching the pager or video view.
     */
    private Handler handler = new Handler();
    /**
     * Kept so onDestroy can release the last share dialog and so the offline timer can dismiss it.
     */
    private ShareDialogArticleWithMini shareDialog;
    /**
     * Set by onLoadMore. While true, handleComments keeps the existing commentBean and only
     * appends to commentList. onRetry and onLogin clear it.
     */
    private boolean loadingMore;
    /**
     * Set by onPageLoaded. The comment-icon toggle does nothing until then, so with no web content
     * (and no onPageLoaded) the icon never scrolls.
     */
    private boolean sourceReady = false;//网页是否加载完毕
    /**
     * One reused instance, so onPageLoaded can remove it by identity before adding it again and
     * the list never holds two source rows.
     */
    private ArticleDetailSourceBean sourceBean = new ArticleDetailSourceBean();

    //用于保存所有Item的高度
    SparseIntArray itemHeights = new SparseIntArray();
    /**
     * True when the pager shows images sent by the web page, false for gallery images. The page
     * listener only rewrites the caption in the gallery case, because the caption is built from
     * imageList indexes.
     */
    private boolean imageBrowsing;
    /**
     * Fallback used by restoreStatusBar when cacheStatusBarColor cannot read the window color
     * below Lollipop.
     */
    private int originalStatusBarColor = 0xFF000000; // 默认黑色
    /**
     * 标识是否等待登录刷新评论。用于响应登录事件。
     */
    private boolean pendingLoginRefresh = false;

    /**
     * 跳转
     *
     * @param articleId 资讯ID
     * @param refer     引用
     */
    public static void start(Context context, String articleId, String refer) {
        // Builds the launch intent carrying the article id, attaches the refer value through the
        // base-class helper, and starts this activity from the caller's context.
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    /**
     * Runs before initDatas. It binds views, registers one binder per row class, disables refresh
     * and load-more, and attaches scroll, page and video listeners. It also sets the statistics
     * page id and params.
     */
    @Override
    protected void initViews() {
        // Created first because the comment binder registered below takes this same instance.
        repository = new ArticleApi();
        // 缓存原始状态栏颜色 (在 StatusBarHelper 修改颜色之前)
        cacheStatusBarColor();
        // Must run before any @BindView field is used; every view access below relies on it.
        unbinder = ButterKnife.bind(this);
        mTitleTv.setText("资讯");
        setTitleShow(false);
        // Light mode gives dark status-bar icons for the white title bar of article mode.
        StatusBarHelper.setStatusBarLightMode(this);//设置为状态栏黑色图标
        // Read before the comment binder is registered, since that binder is built with this id.
        articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        adapter.register(ArticleDetailBean.class, new ArticleTitleBinder());
        adapter.register(ArticleDetailPhotoShowBean.class, new ArticleImagesBinder(this));
        // Any String placed in items renders as the web content row; buildItems adds the article
        // content string for it.
        adapter.register(String.class, new ArticleDetailWebViewBinder(this, mRecyclerView));
        adapter.register(ArticleDetailSourceBean.class, new ArticleSourceBinder());
        // The activity is passed both as context and as the CommentActionListener, so retry and
        // delete actions in the row call onRetry and onDelete here.
        adapter.register(ArticleCommentBean.class, new ArticleCommentBinder(this, this, articleId, repository));
        items = new Items();
        // The adapter keeps this list object, so later items.add/remove calls change what it shows
        // once a notify is issued.
        adapter.setItems(items);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(this);
        // Load-more stays off until the first comment response; handleComments enables it, and the
        // empty-first-page or error paths turn it off again.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        // 适配系统窗口边距
        ViewUtils.applyInsets(mRlContent, true);
        //写评论对话框
        commentDialog = new WriteCommentDialog();
        // Sending text from the dialog calls onSend, which posts the comment.
        commentDialog.setOnSendListener(this);

        //监听recycler的滑动状态,触摸中和释放后
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling settles, the comment icon is enabled again and the toggle state
                // is recomputed. While moving it stays disabled, so a jump cannot start mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止
                    mIvCommentIcon.setEnabled(true);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // First and last visible both equal to the last position means the comment
                        // row alone fills the screen, so the next tap should go back. Any other
                        // view records the offset to return to.
                        if (firstVisibleItemPosition == items.size() - 1 && lastVisibleItemPosition == items.size() - 1) {
                            scrolledToComments = false;
                        } else {
                            scrolledToComments = true;
                            // Recorded only here, so the return jump goes to the last place the
                            // list rested outside the comment-only view.
                            savedScrollOffset = getScrollDistance();
                        }
                    }
                } else {
                    // 滑动进行中
                    mIvCommentIcon.setEnabled(false);
                }
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Gallery pages only; the web image set has no matching entry in imageList for the
                // caption builder.
                if (!imageBrowsing) {
                    updatePageDescription(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Video view placed inside mPlayerContainer; showVideo, pause, resume and destroy are
        // driven from this activity's lifecycle and callbacks.
        videoPlayer = new FloatingVideoView(this, mPlayerContainer);
        videoPlayer.setListener(this);
        //页面统计埋点
        pageId = "articleDetail";
        // Statistics params for the base class, keyed by articleID with the current article id.
        Map<String, String> params = new HashMap<>();
        params.put("articleID", articleId);
        statParams = params;
    }

    /**
     * 获取列表已滑动的距离
     *
     * @return 第一项距列表顶部的总距离
     */
    private int getScrollDistance() {
        // Estimates how far the list has scrolled: the hidden part of the first visible view plus
        // the recorded heights of all earlier positions. Example: first visible position 2 with
        // top -120, recorded heights 600 and 300 for positions 0 and 1, gives 120 + 600 + 300 =
        // 1020. Heights are stored in itemHeights only when a row is first visible, so a position
        // never seen there adds 0.
        int scrollDistance;
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Adapter position paired with child 0, the topmost view currently laid out.
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            //第一项的view
            View itemView = mRecyclerView.getLayoutManager().getChildAt(0);
            // No laid-out child (for example an empty list) yields 0.
            if (itemView != null) {
                //第一项未在屏幕内的距离
                scrollDistance = -itemView.getTop();

                //保存第一项高度
                itemHeights.put(firstVisibleItemPosition, itemView.getHeight());
                //累加获取总距顶部高度
                for (int i = 0; i < firstVisibleItemPosition; i++) {
                    // SparseIntArray.get returns 0 for missing keys, so unrecorded rows simply add
                    // nothing.
                    scrollDistance += itemHeights.get(i);
                }
                return scrollDistance;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 更新图片描述
     *
     * @param i 当前图片位置
     */
    private void updatePageDescription(int i) {

        //加载标题、当前页码、总页码、描述
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Builds the caption in four sized parts: title at 18sp, a newline plus page number at
        // 18sp, "/total" plus two spaces at 13sp, then the description at 15sp. Example with title
        // "ABC", i = 0 and 5 images: spans cover 0–3, 3–5 ("\n1"), and 5–9 ("/5  "). titleIndex
        // tracks where each part starts.
        int titleIndex = 0;
        // Needs articleDetail and imageList to be set, which holds once an article has loaded and
        // the gallery or pager is in use.
        if (!TextUtils.isEmpty(articleDetail.getTitle())) {
            builder.append(articleDetail.getTitle());
            titleIndex = builder.length();
            builder.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(18)), 0, titleIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //当前页码
        builder.append("\n").append(String.valueOf((i + 1)));
        // Starts at titleIndex, which is 0 when the title is empty, so the counter span still
        // begins at the text start.
        builder.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(18)), titleIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleIndex = builder.length();
        //总页码
        builder.append("/").append(String.valueOf(imageList.size()));
        builder.append("  ");
        builder.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(13)), titleIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleIndex = builder.length();
        //描述
        if (!TextUtils.isEmpty(imageList.get(i).getDesc())) {
            builder.append(imageList.get(i).getDesc());
            builder.setSpan(new AbsoluteSizeSpan(MScreenUtils.sp2px(15)), titleIndex, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //加载描述
        mDescTv.setVisibility(View.VISIBLE);
        mDescTv.setText(builder);
        // Makes long captions scrollable inside the TextView; scrollTo resets to the top so a new
        // page does not inherit the last scroll.
        mDescTv.setMovementMethod(new ScrollingMovementMethod());
        mDescTv.scrollTo(0, 0);
    }

    @Override
    protected void initDatas() {
        // The bottom bar is split into five equal slots, and each count label's left margin is
        // half a slot plus half its icon's minimum width. Example: screen width 1080 gives slots
        // of 216; a 58 px icon gives 108 + 29 = 137 px. If the drawable cannot be loaded, a 29dp
        // width is assumed.
        int wholeCount = MScreenUtils.getScreenWidth() / 5;
        //评论数实际位移
        Drawable commentDrawable = ResourceUtil.getDrawable(R.drawable.icon_article_detail_comment);
        int halfCommentWidth;
        int margin;
        if (commentDrawable != null) {
            halfCommentWidth = commentDrawable.getMinimumWidth() / 2;
            margin = wholeCount / 2 + halfCommentWidth;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvCommentCount.getLayoutParams();
            layoutParams.leftMargin = margin;
            mTvCommentCount.setLayoutParams(layoutParams);
        } else {
            halfCommentWidth = MScreenUtils.dp2px(29) / 2;
            margin = wholeCount / 2 + halfCommentWidth;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvCommentCount.getLayoutParams();
            layoutParams.leftMargin = margin;
            mTvCommentCount.setLayoutParams(layoutParams);
        }

        //点赞数实际位移
        Drawable praiseDrawable = ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_normal);
        int halfPraiseWidth;
        if (praiseDrawable != null) {
            halfPraiseWidth = praiseDrawable.getMinimumWidth() / 2;
            margin = wholeCount / 2 + halfPraiseWidth;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvPraiseCount.getLayoutParams();
            layoutParams.leftMargin = margin;
            mTvPraiseCount.setLayoutParams(layoutParams);
        } else {
            halfPraiseWidth = MScreenUtils.dp2px(29) / 2;
            margin = wholeCount / 2 + halfPraiseWidth;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mTvCommentCount.getLayoutParams();
            layoutParams.leftMargin = margin;
            mTvCommentCount.setLayoutParams(layoutParams);
        }
        // Loaded after the layout tweaks; onNetReload reruns this whole method, margins included.
        loadArticle();
    }

    /**
     * Shows the base loading state, then fetches the detail. A null body counts as failure, and
     * both failure paths open the retry dialog. Success stores the detail and image list and
     * builds the rows.
     */
    public void loadArticle() {

        showLoading();

        repository.getArticleDetail(articleId, new NetworkManager.NetworkListener<ArticleDetailBean>() {
            @Override
            public void onSuccess(ArticleDetailBean articleDetailBean, String responseMessage) {
                if (articleDetailBean == null) {
                    showTimeoutDialog();
                } else {
                    showSuccess();
                    articleDetail = articleDetailBean;
                    //组装资讯详情
                    imageList = articleDetailBean.getImageList();
                    buildItems();
                }
            }

            @Override
            public void onFailure(NetworkException e, String responseMessage) {
                showTimeoutDialog();
            }
        });
    }

    /**
     * 显示网络错误弹框
     */
    private void showTimeoutDialog() {
        // Non-cancellable dialog whose confirm button calls loadArticle again and whose cancel
        // button closes the screen. showAllowingStateLoss lets it appear even if the response
        // arrives after the state was saved.
        new DoubleBtnDialog().setMessage("网络请求超时，请检查网络连接后重试").setCancelOnBackPressed(false).setCancelOnTouchOutside(false).setConfirmButton("重新加载", new DoubleBtnDialog.ButtonClickListener() {
            @Override
            public void onBtnClick() {
                loadArticle();
            }
        }).setCancelButton("取消", new DoubleBtnDialog.ButtonClickListener() {
            @Override
            public void onBtnClick() {
                finish();
            }
        }).showAllowingStateLoss(getSupportFragmentManager());
    }

    /**
     * Requests page commentPage; the response goes through handleComments, which merges it into
     * commentList and rebuilds the comment row at the end of items.
     */
    public void loadComments() {
        repository.getArticleComments(articleId, commentPage, new NetworkManager.NetworkListener<ArticleCommentBean>() {
            @Override
            public void onSuccess(ArticleCommentBean articleCommentBean, String responseMessage) {
                handleComments(articleCommentBean, responseMessage);
            }

            public void handleComments(ArticleCommentBean articleCommentBean, String responseMessage) {
                // Any non-failure response enables load-more and ends the footer animation before
                // its content is checked.
                mRefreshLayout.setEnableLoadMore(true);
                mRefreshLayout.finishLoadMore();
                if (articleCommentBean != null) {
                    if (articleCommentBean.bizCode == 0) {
                        //加载正常
                        if (!articleCommentBean.hasMore && commentPage == 1 && CollectionUtils.isEmpty(articleCommentBean.commentList)) {
                            //没有更多数据，且是第一页
                            //加载更多不可用
                            mRefreshLayout.setEnableLoadMore(false);
                        }
                        //移除以前的评论Bean
                        items.remove(commentBean);
                        //非加载更多请求,加载更多的评论与缓存Bean的评论一致,内容是相同一份。
                        if (!loadingMore) {
                            commentBean = articleCommentBean;
                        }
                        // 登录后刷新评论时，清空之前的评论
                        if (pendingLoginRefresh && commentPage == 1) {
                            commentList.clear();
                            pendingLoginRefresh = false;
                        }
                        // 追加评论列表
                        commentList.addAll(articleCommentBean.commentList);
                        commentBean.hasError = false;
                        // 替换为完整的评论列表（包含之前所有页）
                        commentBean.commentList = commentList;
                        //添加到Items里面
                        items.add(commentBean);
                        // Only the last position is notified, which assumes the comment row is the
                        // final item.
                        adapter.notifyItemChanged(items.size() - 1);
                        //更新评论数和点赞数
                        updateCounts();
                        // hasMore and the page counter advance only on bizCode 0, so a failed page
                        // is requested again on the next load-more.
                        hasMore = articleCommentBean.hasMore;
                        commentPage++;
                    } else {
                        // With nothing loaded yet (page 1, no more), the row switches to its error
                        // state. Once a page has loaded, a failure only shows a toast and keeps
                        // the existing comments.
                        if (!hasMore && commentPage == 1) {
                            showCommentError();
                        } else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                } else {
                    if (!hasMore && commentPage == 1) {
                        showCommentError();
                    } else {
                        MToastUtils.showShortToast("网络异常");
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String responseMessage) {
                // A transport failure replaces the comment row with the error row even during
                // paging, dropping the shown comments until onRetry reloads.
                mRefreshLayout.finishLoadMore();
                showCommentError();
            }
        });
    }

    /**
     * Puts a fresh bean flagged hasError in the last position for the binder to render, stops
     * paging and disables load-more. onRetry is the way back.
     */
    private void showCommentError() {
        //当前加载评论失败
        hasMore = false;
        mRefreshLayout.finishLoadMoreWithNoMoreData();
        //移除以前的评论Bean
        items.remove(commentBean);
        commentBean = new ArticleCommentBean();
        commentBean.hasError = true;
        //添加到Items里面
        items.add(commentBean);
        adapter.notifyItemChanged(items.size() - 1);
        //加载更多不可用
        mRefreshLayout.setEnableLoadMore(false);
    }

    /**
     * The dialog is shown even without a network. In that case a toast appears and the dialog is
     * dismissed after one second.
     */
    private void showShareDialog() {
        shareDialog = new ShareDialogArticleWithMini();
        shareDialog.setArticleId(articleId);
        shareDialog.show(getSupportFragmentManager());
        // 无网络情况处理
        if (!MNetworkUtils.isNetConnected(this)) {
            MToastUtils.showShortToast("请检查网络设置!");
            mIvShareIcon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    shareDialog.dismiss();
                }
            }, 1000);
        }
    }

    /**
     * Writes the bottom-bar counters from commentBean. Comment counts below 10000 show as raw
     * numbers (blank for 0); larger ones use the server's commentCountShow string when present.
     * The praise icon follows hasRaise. Up to 10000 praises show raiseCountShow when positive;
     * above that, raiseCountShow or the raw number.
     */
    private void updateCounts() {
        if (commentBean != null) {
            // Snapshot of the loaded count. addLocalComment and deleteComment compare the 10000
            // threshold against this, not the locally adjusted count. Example: loaded 9999, one
            // local post makes commentCount 10000 while commentCountSelf stays 9999, so the raw
            // number keeps showing.
            commentBean.commentCountSelf = commentBean.commentCount;

            // ================= 1. 更新评论数 ==============================
            if (commentBean.commentCountSelf < 10000) {
                if (commentBean.commentCount > 0) {
                    mTvCommentCount.setText(String.valueOf(commentBean.commentCount));
                } else {
                    mTvCommentCount.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(commentBean.commentCountShow)) {
                    mTvCommentCount.setText(StringUtil.getString(commentBean.commentCountShow));
                } else {
                    mTvCommentCount.setText(String.valueOf(commentBean.commentCount));
                }
            }

            // ================= 2. 更新点赞 ==============================
            if (commentBean.hasRaise) {
                mIvPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_press));
            } else {
                mIvPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_normal));
            }
            if (commentBean.raiseCount <= 10000) {
                if (commentBean.raiseCount > 0) {
                    // 使用点赞数字符串
                    mTvPraiseCount.setText(commentBean.raiseCountShow);
                } else {
                    mTvPraiseCount.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(commentBean.raiseCountShow)) {
                    mTvPraiseCount.setText(commentBean.raiseCountShow);
                } else {
                    mTvPraiseCount.setText(String.valueOf(commentBean.raiseCount));
                }
            }
        }
    }

    /**
     * 点赞或取消点赞
     */
    private void togglePraise() {
        // Optimistic toggle: the icon, state and label change at once, then the flag is sent.
        // Counts up to 10000 move by one locally; above that the count is left as is and the
        // server string is shown. Example: raiseCount 5 and not praised becomes 6 and praised,
        // label "6".
        if (commentBean != null) {

            long raiseCount = commentBean.raiseCount;
            boolean hasRaise = commentBean.hasRaise;
            String raiseCountShow = commentBean.raiseCountShow;
            // True only when the count exceeds 10000, not when the user has praised; in that
            // branch the label is set but the count is not changed.
            boolean wasRaised = raiseCount > 10000;
            if (wasRaised) {
                if (!TextUtils.isEmpty(raiseCountShow)) {
                    mTvPraiseCount.setText(raiseCountShow);
                } else {
                    mTvPraiseCount.setText(String.valueOf(raiseCount));
                }
            } else {
                if (hasRaise) {
                    raiseCount--;
                } else {
                    raiseCount++;
                }
                commentBean.raiseCount = raiseCount;
            }
            commentBean.hasRaise = !hasRaise;
            if (commentBean.hasRaise) {
                mIvPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_press));
            } else {
                mIvPraiseIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_article_detail_article_praise_normal));
            }
            if (commentBean.raiseCount > 10000) {
                if (!TextUtils.isEmpty(raiseCountShow)) {
                    mTvPraiseCount.setText(raiseCountShow);
                } else {
                    mTvPraiseCount.setText(String.valueOf(raiseCount));
                }
            } else if (commentBean.raiseCount > 0) {
                //直接使用本地计算的点赞的数
                mTvPraiseCount.setText(String.valueOf(raiseCount));
            } else {
                mTvPraiseCount.setText("");
            }

            // Sends 1 after praising and 0 after unpraising. Neither callback touches the UI, so
            // the local state stays whatever the response.
            repository.getArticleByFlag(articleId, commentBean.hasRaise ? 1 : 0, new NetworkManager.NetworkListener<CommentReplyBean>() {
                @Override
                public void onSuccess(CommentReplyBean commentReplyBean, String responseMessage) {
                    handlePraise(commentReplyBean, responseMessage);
                }

                public void handlePraise(CommentReplyBean commentReplyBean, String responseMessage) {
                    //回复回调完全不处理。
                }

                @Override
                public void onFailure(NetworkException e, String responseMessage) {

                }
            });
        }
    }

    /**
     * Appends rows to items without clearing it: title, gallery bean when images exist, and the
     * content string when non-empty. Without content no web row exists, so comments are requested
     * here instead of from onPageLoaded.
     */
    private void buildItems() {
        if (articleDetail != null) {
            //组装标题
            items.add(articleDetail);
            //组装图片
            if (!CollectionUtils.isEmpty(imageList)) {
                ArticleDetailPhotoShowBean bean = new ArticleDetailPhotoShowBean();
                bean.images = imageList;
                items.add(bean);
            }
            //组装内容
            if (!TextUtils.isEmpty(articleDetail.getContent())) {
                //不为空。
                items.add(articleDetail.getContent());
            }
            //如果没有内容则加载评论
            if (TextUtils.isEmpty(articleDetail.getContent())) {
                loadComments();
            }

            // Sets the same list again and refreshes everything, since several rows were added at
            // once.
            adapter.setItems(items);//重新设置数据

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the source line, preferring channel, then channelType, with the author appended after
     * either; with neither, the author alone. Example: channel "X", author "Y" gives "以上内容由
     * X发布，作者：Y". An empty result means onPageLoaded adds no source row.
     */
    private String buildSourceText(ArticleDetailBean articleDetail) {
        StringBuffer buffer = new StringBuffer();
        if (articleDetail != null) {
            if (!TextUtils.isEmpty(articleDetail.getChannel())) {
                buffer.append("以上内容由 ");
                buffer.append(articleDetail.getChannel());
                buffer.append("发布");
                if (!TextUtils.isEmpty(articleDetail.getAuthor())) {
                    buffer.append("，作者：");
                    buffer.append(articleDetail.getAuthor());
                }
            } else if (!TextUtils.isEmpty(articleDetail.getChannelType())) {
                buffer.append("以上内容由 ");
                buffer.append(articleDetail.getChannelType());
                buffer.append("发布");
                if (!TextUtils.isEmpty(articleDetail.getAuthor())) {
                    buffer.append("，作者：");
                    buffer.append(articleDetail.getAuthor());
                }
            } else if (!TextUtils.isEmpty(articleDetail.getAuthor())) {
                buffer.append("作者：");
                buffer.append(articleDetail.getAuthor());
            }
        }
        return buffer.toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_article_detail;
    }

    /**
     * Reruns initDatas, which repositions the count labels and loads the article again.
     */
    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    /**
     * 图片点击事件
     *
     * @param positionGroup 点击的图片位置
     * @param positionChild
     */
    @Override
    public void onImageClick(int positionGroup, int positionChild) {
        // Gallery path. imageBrowsing is false, so later page swipes refresh the caption. The
        // caption is built first for the clicked index because selecting page 0 on a fresh adapter
        // does not fire onPageSelected.
        imageBrowsing = false;
        //加载描述
        updatePageDescription(positionGroup);
        viewMode = 2;
        //设置模式
        setViewMode(viewMode);
        ArticlePagerAdapter adapter = new ArticlePagerAdapter(this, imageList);
        mPager.setAdapter(adapter);
        if (positionGroup < 0) {
            positionGroup = 0;
        } else if (positionGroup > articleDetail.getImageList().size() - 1) {
            positionGroup = imageList.size() - 1;
        }
        mPager.setCurrentItem(positionGroup);
    }

    /**
     * 设置显示模式
     *
     * @param mode 1：资讯详情。2：图片模式
     */
    public void setViewMode(int mode) {
        // Mode 1 shows the list, refresh layout and bottom bar, with a white title bar, light
        // status bar and insets on the content. Any other value shows the pager and caption, with
        // a black title bar, black translucent status bar, dark mode and insets on the pager. The
        // null check skips view changes before binding.
        viewMode = mode;
        if (mRecyclerView != null) {
            if (mode == 1) {
                //资讯模式
                mRecyclerView.setVisibility(View.VISIBLE);
                mRefreshLayout.setVisibility(View.VISIBLE);
                mLlBottomNavigation.setVisibility(View.VISIBLE);
                mPager.setVisibility(View.GONE);
                mDescTv.setVisibility(View.GONE);
                mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
                mTitleTv.setVisibility(View.VISIBLE);
                StatusBarHelper.translucent(this, 0);
                StatusBarHelper.setStatusBarLightMode(this);
                ViewUtils.applyInsets(mRlContent, true);
            } else {
                //图片模式
                mRecyclerView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                mLlBottomNavigation.setVisibility(View.GONE);
                mPager.setVisibility(View.VISIBLE);
                mDescTv.setVisibility(View.VISIBLE);
                mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_black));
                mTitleTv.setVisibility(View.GONE);
                StatusBarHelper.translucent(this, 0xFF000000);
                StatusBarHelper.setStatusBarDarkMode(this);
                ViewUtils.applyInsets(mPager, false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the web content, video view and orientation sensor, cancels outstanding
        // requests through the repository, and lets the share dialog clean up. Each step is
        // guarded, since any of them may never have been created.
        super.onDestroy();
        //WebView销毁
        if (webViewHolder != null) {
            webViewHolder.onDestroy();
        }
        //悬浮视频销毁
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
        //重力传感器销毁
        if (orientationSensor != null) {
            orientationSensor.destroy();
        }
        if (repository != null) {
            repository.cancel();
        }
        if (shareDialog != null) {
            shareDialog.onDestroy();
        }

    }

    /**
     * Handles the bottom bar and both back icons. Back leaves image mode when it is active and
     * otherwise closes the screen. Praise needs a login. Writing a comment needs the article to
     * allow remarks. The comment icon toggles between reading position and comment row.
     */
    @OnClick({R.id.act_base_title_back_iv, R.id.iv_article_detail_praise_icon, R.id.iv_article_detail_share_icon, R.id.iv_article_detail_write_comment_icon, R.id.iv_article_detail_back_icon, R.id.iv_article_details_comment_icon, R.id.iv_article_detail_back_image_pager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_base_title_back_iv:
                // Only 1 and 2 are ever assigned, so the final else acts as a fallback that closes
                // the screen.
                if (viewMode == 1) {
                    finish();
                } else if (viewMode == 2) {
                    viewMode = 1;
                    setViewMode(viewMode);
                } else {
                    finish();
                }
                break;
            case R.id.iv_article_detail_back_icon:
                if (viewMode == 1) {
                    finish();
                } else if (viewMode == 2) {
                    viewMode = 1;
                    setViewMode(viewMode);
                } else {
                    finish();
                }
                break;
            case R.id.iv_article_detail_praise_icon:
                //未登录的时候跳去登录
                if (!UserManager.isLoggedIn()) {
                    // Opens login with this page's bean string; the LoginEvent that follows sets
                    // up the comment refresh in onResume.
                    JumpHelper.startLoginActivity(this, buildDefaultPageBean().toString());
                } else {
                    // Praise needs commentBean, which only exists after comments have loaded.
                    if (commentBean != null) {
                        //点赞　取消点赞
                        togglePraise();
                    }
                }
                break;
            case R.id.iv_article_detail_back_image_pager:
                //返回资讯模式
                setViewMode(1);
                break;
            case R.id.iv_article_detail_write_comment_icon:
                //写评论
                if (articleDetail != null && articleDetail.isNeedRemark()) {
                    if (commentDialog != null) {
                        commentDialog.show("写评论...", 1, getSupportFragmentManager());
                    }
                }
                break;
            case R.id.iv_article_detail_share_icon:
                //分享
                showShareDialog();
                break;
            case R.id.iv_article_details_comment_icon:
                //在正文与评论区之间切换
                if (sourceReady) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        if (scrolledToComments) {
                            //当前不在评论区，则滑动到评论区。
                            layoutManager.scrollToPositionWithOffset(items.size() - 1, 0);
                            scrolledToComments = false;
                        } else {
                            //返回之前的位置
                            layoutManager.scrollToPositionWithOffset(0, -savedScrollOffset);
                            scrolledToComments = true;
                        }
                    }
                }
                break;
        }
    }

    /**
     * Stores the release hook that onDestroy calls for the web content row.
     */
    public void setWebViewHolder(ArticleDetailWebViewBinder.OnDestroyListener webViewHolder) {
        this.webViewHolder = webViewHolder;
    }

    /**
     * 显示图片浏览
     *
     * @param browser 图片数据
     */
    @Override
    public void onShowImageBrowser(final ShowImageBrowser browser) {
        // Web-page image browser. The adapter is built from the sent URLs at once, and pager and
        // mode changes are posted to the main thread. imageBrowsing stops swipes from rewriting
        // the caption from imageList.
        final ArticlePagerAdapter pagerAdapter;
        //加载图片
        pagerAdapter = new ArticlePagerAdapter(this, browser.getData().getPhotoImageUrls(), 1);
        imageBrowsing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mPager.setAdapter(pagerAdapter);
                mPager.setCurrentItem(browser.getData().getCurrentImageIndex());
                viewMode = 2;
                setViewMode(viewMode);
            }
        });
    }

    /**
     * 打开Native页面
     *
     * @param bean 跳转数据
     */
    @Override
    public void onOpenAppLink(OpenAppLinkBean bean) {
        // Ignores empty messages; otherwise the app-link data goes to SchemeRouter.
        if (bean == null || bean.getData() == null) {
            return;
        }
        SchemeRouter.route(this, bean.getData().getApplinkData());
    }


    /**
     * 显示视频播放器
     *
     * @param bean 视频数据
     */
    @Override
    public void onShowVideoPlayer(final ShowVideoPlayerBean bean) {

        // Posted so the video view is only touched from the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //加载视频
                playVideo(bean);
            }
        });
    }

    /**
     * 加载页面完毕
     */
    @Override
    public void onPageLoaded() {
        // Marks the page ready, which enables the comment-icon toggle. The source row is removed
        // and added back so one copy sits after the content. Then comments load, placing the
        // comment row after it.
        sourceReady = true;
        //组装来源
        String sourceText = buildSourceText(articleDetail);
        if (!TextUtils.isEmpty(sourceText)) {
            sourceBean.source = sourceText;
            items.remove(sourceBean);//如果已经有了就移除了
            items.add(sourceBean);
        }
        loadComments();
    }

    public void playVideo(ShowVideoPlayerBean bean) {
        if (videoPlayer != null) {
            videoPlayer.showVideo(bean);
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Order matters: a full-screen video exits first, then image mode returns to the article,
        // and only then does the normal back behaviour run.
        if (videoPlayer != null) {
            if (videoPlayer.exitFullScreen()) {
                return;
            }
        }
        if (viewMode == 2) {
            //图片模式下返回
            setViewMode(1);
            viewMode = 1;
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Kept so onExitFullScreen knows which orientation to request.
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Only non-null while a video plays, so outside playback nothing is enabled.
        if (orientationSensor != null) {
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

        // commentDialog is created in initViews, so it is non-null here; its visibility is
        // remembered before dismissing so onResume can bring it back.
        commentDialogWasVisible = commentDialog.isVisible();
        if (commentDialogWasVisible) {
            commentDialog.dismiss();
        }
        // Pairs with onPageStart in onResume under the same page name.
        TCAgent.onPageEnd(this, "articleDetail");

        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        TCAgent.onPageStart(this, "articleDetail");

        if (videoPlayer != null) {
            videoPlayer.resume();
        }
        // Login refresh: page 1 is requested again, and because the flag is still set,
        // handleComments clears the accumulated list before adding the result.
        if (pendingLoginRefresh) {
            commentPage = 1;
            loadComments();
        }
        if (commentDialogWasVisible) {
            // Reopens the dialog that onPause dismissed.
            commentDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Used when the video goes landscape; onEnterPortrait reverses it through restoreStatusBar.
     */
    public void setStatusBarDark() {
        StatusBarHelper.setStatusBarDarkMode(this);
    }

    /**
     * 恢复状态栏为原始状态
     */
    public void restoreStatusBar() {
        // 1. 恢复 systemUiVisibility
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        // 2. 清除透明flag (如果已设置)
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 3. 恢复状态栏颜色 (API 21+, 恢复到缓存的原始颜色)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Restores the color cacheStatusBarColor captured at the start of initViews, before
            // StatusBarHelper changed it.
            getWindow().setStatusBarColor(originalStatusBarColor);
        }

        // 4. 恢复黑色图标
        StatusBarHelper.setStatusBarLightMode(this);
    }

    /**
     * Stops the screen dimming while video plays; allowScreenOff removes the flag when playback
     * closes.
     */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void allowScreenOff() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 缓存当前状态栏颜色，供恢复时使用
     */
    private void cacheStatusBarColor() {
        // Reads the window color only on Lollipop and later, where getStatusBarColor exists; below
        // that the black default field value is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            originalStatusBarColor = getWindow().getStatusBarColor();
        }
    }

    //------播放视频时处理屏幕切换,传感器感应-----start---------------
    @Override
    public void onPlayStarted() {
        // Each playback start keeps the screen on and creates and enables a fresh sensor whose
        // callbacks land in onLandScape and onPortrait.
        keepScreenOn();
        orientationSensor = new OrientationSensor(this, this);
        orientationSensor.enable();
    }

    @Override
    public void onClosed() {
        // Undoes onPlayStarted and nulls the sensor so onStart, onStop and onDestroy skip it.
        allowScreenOff();
        if (orientationSensor != null) {
            orientationSensor.destroy();
            orientationSensor = null;
        }
    }

    @Override
    public void onExitFullScreen() {
        // Requests the opposite of the last reported orientation: portrait when landscape is true,
        // otherwise landscape.
        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Entering landscape playback switches the status bar to dark mode.
     */
    @Override
    public void onEnterLandscape() {
        //设置为横屏时
        setStatusBarDark();
    }

    /**
     * Back in portrait, the status bar returns to its cached color and light mode.
     */
    @Override
    public void onEnterPortrait() {
        //设置为竖屏时
        restoreStatusBar();
    }

    @Override
    public void onLandScape(int requestedOrientation) {
        // Forwards the orientation the sensor computed.
        setRequestedOrientation(requestedOrientation);
    }

    @Override
    public void onPortrait(int requestedOrientation) {
        // Forwards the orientation the sensor computed.
        setRequestedOrientation(requestedOrientation);
    }

    //------播放视频时处理屏幕切换,传感器感应-----end---------------

    /**
     * 评论Dialog的发送监听
     *
     * @param content 评论内容
     */
    @Override
    public void onSend(final String content) {
        // Builds a top-level comment request on this article with fixed type and mode values and
        // empty reply targets. A loading dialog is shown until either callback dismisses it.
        CommentReplyApiBean commentReplyApiBean = new CommentReplyApiBean();
        commentReplyApiBean.objectId = articleId;
        commentReplyApiBean.commentContent = content;
        commentReplyApiBean.objectType = "2";
        commentReplyApiBean.replyWho = "";
        commentReplyApiBean.ownerCommentId = "";
        commentReplyApiBean.commentOrReply = "1";
        commentReplyApiBean.firstReplyId = "";
        final LoadingDialog dialog = LoadingDialog.getInstance();
        dialog.show(this, repository);
        repository.postCommentReply(commentReplyApiBean, new NetworkManager.NetworkListener<CommentReplyBean>() {
            @Override
            public void onSuccess(CommentReplyBean commentReplyBean, String responseMessage) {
                handleCommentPosted(commentReplyBean, responseMessage);
            }

            // On bizCode 0 the dialog closes, its text is cleared and the comment is inserted
            // locally without reloading. A business error shows the server message or a generic
            // toast; a null body shows the response message.
            public void handleCommentPosted(CommentReplyBean commentReplyBean, String responseMessage) {
                dialog.dismiss();
                String bizMsg = "";
                if (commentReplyBean != null) {
                    if (commentReplyBean.bizCode == 0) {
                        commentDialog.dismiss();
                        if (commentDialog.getEditText() != null) {
                            commentDialog.getEditText().setText("");
                        }
                        addLocalComment(commentReplyBean, content);
                    } else {
                        if (!TextUtils.isEmpty(commentReplyBean.bizMsg)) {
                            bizMsg = commentReplyBean.bizMsg;
                            MToastUtils.showShortToast(bizMsg);
                        } else {
                            MToastUtils.showShortToast("网络异常");
                        }
                    }
                } else {
                    MToastUtils.showShortToast(responseMessage);
                }
            }

            @Override
            public void onFailure(NetworkException e, String responseMessage) {
                dialog.dismiss();
                MToastUtils.showShortToast(responseMessage);
            }
        });
    }

    /**
     * 本地添加评论数据
     *
     * @param commentReplyBean 发表评论的返回数据
     * @param content          评论内容
     */
    private void addLocalComment(CommentReplyBean commentReplyBean, String content) {
        // Inserts the new comment locally, built from UserManager profile data and the
        // server-adjusted time, at the head of the row's list. When the row has no list yet, a new
        // one-item list is made. The count goes up only under the 10000 snapshot threshold, then
        // the list scrolls to the comment row. With no commentBean yet, only the scroll happens.
        if (commentBean != null) {
            List<CommentBean> commentBeanList = commentBean.commentList;
            if (commentBeanList != null) {
                //当评论列表之前有数据,直接在之前的列表添加评论
                CommentBean bean = new CommentBean();
                bean.commentUserName = UserManager.getNickName();
                bean.commentUserId = UserManager.getUid();
                bean.commentHeadImg = UserManager.getAvatarUrl();
                bean.commentDate = MTimeUtils.getLastDiffServerTime();
                // The server returns the id as a string; it is parsed to long only when present.
                if (commentReplyBean.commentId != null) {
                    bean.commentId = Long.parseLong(commentReplyBean.commentId);
                }
                bean.myCommnet = true;
                bean.hasRaise = false;
                bean.commentContent = content;
                bean.raiseCount = 0;
                bean.commentCount = 0;
                // Index 0 puts the new comment first. This list is usually the shared commentList,
                // so later pages append after it.
                commentBeanList.add(0, bean);
                commentBean.commentList = commentBeanList;
            } else {
                //暂无评论
                //添加到列表后重新赋值
                List<CommentBean> commentList = new ArrayList<>();
                CommentBean bean = new CommentBean();
                bean.commentUserName = UserManager.getNickName();
                bean.commentUserId = UserManager.getUid();
                bean.commentHeadImg = UserManager.getAvatarUrl();
                bean.commentDate = MTimeUtils.getLastDiffServerTime();
                bean.myCommnet = true;
                bean.hasRaise = false;
                bean.commentContent = content;
                bean.raiseCount = 0;
                bean.commentCount = 0;
                commentList.add(bean);
                commentBean.commentList = commentList;
            }

            // Above the snapshot threshold the server display string is shown unchanged.
            if (commentBean.commentCountSelf < 10000) {
                commentBean.commentCount++;
                mTvCommentCount.setText(String.valueOf(commentBean.commentCount));
            } else {
                mTvCommentCount.setText(commentBean.commentCountShow);
            }
            // Refreshes only the last row, where the comment bean sits.
            adapter.notifyItemChanged(items.size() - 1);
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(items.size() - 1, 0);
        }
    }

    @Override
    public void onRetry() {
        // Resets paging and the accumulated list and clears the no-more-data footer, so the reload
        // starts from a clean first page.
        commentPage = 1;
        loadingMore = false;
        mRefreshLayout.setNoMoreData(false);
        commentList.clear();
        loadComments();
    }

    /**
     * 删除评论
     *
     * @param position 评论位置
     */
    @Override
    public void onDelete(final int position) {
        // Looks up the comment at the given index in the row's list and, if non-null, sends the
        // delete.
        if (commentBean != null) {
            //获取评论列表
            List<CommentBean> commentBeanList = commentBean.commentList;
            if (commentBeanList != null) {
                //获取具体评论bean,为空直接跳过不处理
                CommentBean bean = commentBean.commentList.get(position);
                if (bean != null) {
                    //删除请求
                    deleteComment(commentBeanList, bean, position);
                }
            }
        }
    }

    /**
     * 删除评论
     *
     * @param commentBeanList 评论列表
     * @param bean            要删除的评论
     * @param position        当前位置
     */
    private void deleteComment(final List<CommentBean> commentBeanList, CommentBean bean, final int position) {
        // Sends the delete through getCommentReply with the comment and article ids. On bizCode 0
        // the entry is removed at the same index. The count drops only under the 10000 snapshot
        // threshold and shows blank at 0. On other codes a toast shows the server message or a
        // generic one.
        final LoadingDialog dialog = LoadingDialog.getInstance();
        dialog.show(this, repository);
        repository.getCommentReply(String.valueOf(bean.commentId), articleId, new NetworkManager.NetworkListener<CommentReplyBean>() {
            @Override
            public void onSuccess(CommentReplyBean commentReplyBean, String responseMessage) {
                handleCommentDeleted(commentReplyBean, responseMessage);
            }

            public void handleCommentDeleted(CommentReplyBean commentReplyBean, String responseMessage) {
                dialog.dismiss();
                String bizMsg = "";
                if (commentReplyBean.bizCode == 0) {
                    //删除成功.直接移除删除的评论
                    if (CollectionUtils.isNotEmpty(commentBeanList)) {
                        // The index is rechecked, since the list may have changed while the
                        // request was in flight.
                        if (commentBeanList.size() > position) {
                            commentBeanList.remove(position);
                            if (commentBean.commentCountSelf < 10000) {
                                commentBean.commentCount--;
                                if (commentBean.commentCount > 0) {
                                    mTvCommentCount.setText(String.valueOf(commentBean.commentCount));
                                } else {
                                    mTvCommentCount.setText("");
                                }
                            } else {
                                mTvCommentCount.setText(commentBean.commentCountShow);
                            }
                        }
                        // Refreshes the comment row whenever the list is non-empty, even if the
                        // index was out of range.
                        adapter.notifyItemChanged(items.size() - 1);
                    }
                } else {
                    if (!TextUtils.isEmpty(commentReplyBean.bizMsg)) {
                        bizMsg = commentReplyBean.bizMsg;
                        MToastUtils.showShortToast(bizMsg);
                    } else {
                        MToastUtils.showShortToast("网络异常");
                    }
                }
            }

            @Override
            public void onFailure(NetworkException e, String responseMessage) {
                dialog.dismiss();
                MToastUtils.showShortToast(responseMessage);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The flag is set before the check, so the next response is treated as paging. With no
        // more data only the footer state changes.
        loadingMore = true;
        if (hasMore) {
            loadComments();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Delivered on the main thread. The reload is left to onResume because login happens in
     * another screen; clearing loadingMore makes that first-page response replace commentBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // 登录后在onResume中刷新评论
        pendingLoginRefresh = true;
        loadingMore = false;
    }
}
