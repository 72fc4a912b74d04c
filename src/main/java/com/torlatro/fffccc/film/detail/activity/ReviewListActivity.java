/*
 * Shows a film's reviews as a paged list with pull-to-refresh and load-more, and lets a logged-in
 * user like a review. initDatas is the single loader. onRefresh, onLoadMore, onNetReload and
 * onLoginSuccess each set pageIndex, or leave it as it is, and then call initDatas. Its callback
 * replaces the adapter's data for page 1 and appends for later pages. pageIndex, hasMore and
 * isFirstLoad are shared across these calls; isFirstLoad decides whether showLoading, showEmpty
 * and showError are used, and turns false after the first onSuccess. A like tap first redraws the
 * tapped row's count through praiseTv and then sends the like request.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.JumpHelper;
import com.torlatro.fffccc.common.utils.StringUtil;
import com.torlatro.fffccc.film.bean.SuccessBean;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.film.detail.adapter.ReviewAdapter;
import com.torlatro.fffccc.film.detail.bean.CommentListBean;
import com.torlatro.fffccc.information.bean.CommentBean;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.manager.event.entity.LoginEvent;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the adapter's listener for like and open taps and as the refresh layout's refresh
 * and load-more listener.
 */
public class ReviewListActivity extends BaseActivity implements ReviewAdapter.OnReviewActionListener, OnRefreshLoadMoreListener {

    @BindView(R.id.act_base_title_back_iv)
    ImageView mBackIv;

    @BindView(R.id.act_base_title_middle_tv)
    TextView mTitleTv;

    @BindView(R.id.act_base_title_right_tv)
    TextView mRightTv;

    @BindView(R.id.act_review_list_total_tv)
    TextView mTotalTv;

    @BindView(R.id.act_review_list_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.act_release_list_smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private FilmDetailApi commentModel;

    private Unbinder unbinder;

    private String movieName;
    private String movieId;
    private String movieCover;
    /**
     * Copied from the last successful response; onLoadMore asks for another page only while this
     * is true.
     */
    private boolean hasMore;
    /**
     * 1-based; callers set it before calling initDatas, which requests exactly this page.
     */
    private int pageIndex = 1;
    private boolean isFirstLoad = true;
    /**
     * Points at the most recently received page's list, not at the whole list shown.
     */
    private List<CommentBean> comments = new ArrayList<>();

    /**
     * The extra keys written here must match the ones initBundleExtra reads back; refer is
     * attached through addReferToIntent.
     */
    public static void start(Context context, String id, String name, String cover, String refer) {
        Intent intent = new Intent(context, ReviewListActivity.class);
        intent.putExtra("movieId", id);
        intent.putExtra("movieName", name);
        intent.putExtra("movieCover", cover);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        movieId = getIntent().getStringExtra("movieId");
        movieName = getIntent().getStringExtra("movieName");
        movieCover = getIntent().getStringExtra("movieCover");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_review_list;
    }

    @Override
    protected void initViews() {
        // Binding has to happen first, because the lines below use mRefreshLayout.
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(false);
        commentModel = new FilmDetailApi();
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        // Uses the same page name that onResume and onPause report to TCAgent.
        pageId = "commentList";
    }

    @Override
    protected void initDatas() {
        if (isFirstLoad) {
            showLoading();
        }
        // The page number is read when the request is built, so a pageIndex change made after this
        // call does not affect it.
        commentModel.getCommentsPage(movieId, pageIndex, new NetworkManager.NetworkListener<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean commentListBean, String message) {
                handleCommentList(commentListBean, message);
            }

            public void handleCommentList(CommentListBean result, String msg) {
                // Both indicators are finished, so one callback serves refresh, load-more and
                // plain reloads.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (result != null) {
                    showSuccess();
                    hasMore = result.hasMore;
                    comments = result.commentList;

                    if (!TextUtils.isEmpty(result.filmName)) {
                        mTitleTv.setText(result.filmName);
                    } else mTitleTv.setText(StringUtil.getString(movieName));
                    if (!TextUtils.isEmpty(result.filmCommentTitle)) {
                        mTotalTv.setText(result.filmCommentTitle);
                    }

                    // The first response creates the adapter with this page's list and this
                    // activity as its listener; later responses reuse that adapter.
                    if (mRecyclerView.getAdapter() == null) {
                        mRecyclerView.setAdapter(new ReviewAdapter(ReviewListActivity.this, comments, ReviewListActivity.this));
                    } else {
                        ReviewAdapter adapter = (ReviewAdapter) mRecyclerView.getAdapter();
                        // Page 1 (refresh or login reload) replaces the rows, and later pages
                        // append; for example, two pages of 10 give 20 rows, and a refresh brings
                        // it back to 10.
                        if (pageIndex == 1) {
                            adapter.setNewData(comments);
                        } else {
                            adapter.addData(result.commentList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // After the first load, a null result keeps the rows already shown.
                    if (isFirstLoad) {
                        showEmpty();
                    }
                }
                isFirstLoad = false;
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                MToastUtils.showShortToast(msg);
                // Undoes the increment from onLoadMore, so the next load-more asks for the same
                // page again; for example, 2 is raised to 3, the request fails, it falls back to
                // 2, and the next attempt asks for 3 again.
                if (pageIndex > 1) {
                    pageIndex -= 1;
                }
                // isFirstLoad is not cleared on failure, so a failed reload through onNetReload
                // shows the error page again.
                if (isFirstLoad) {
                    showError();
                }
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        initDatas();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When the last response said there are no more pages, the footer is marked finished and
        // no request is sent.
        if (hasMore) {
            pageIndex += 1;
            initDatas();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 1;
        // Clears the no-more-data state set by finishLoadMoreWithNoMoreData, so load-more works
        // again after a refresh.
        mRefreshLayout.setNoMoreData(false);
        initDatas();
    }

    /**
     * Sends the like for the comment id after updatePraiseState has already changed the row. The
     * failure callback does nothing, so the display keeps the changed state.
     */
    public void praise(CommentBean bean, final int position) {

        commentModel.likeComment(String.valueOf(bean.commentId), position, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result, String msg) {
                handleLikeResult(result, msg);
            }

            public void handleLikeResult(SuccessBean result, String msg) {
                if ("0".equals(result.bizCode)) {
                    TextUtils.isEmpty(result.likeNum);
                }
            }

            @Override
            public void onFailure(NetworkException e, String msg) {
            }
        });
    }

    /**
     * The like TextView of the row tapped last. It stays null until onPraiseClick sets it, and
     * updatePraiseState writes to it.
     */
    private TextView praiseTv;

    /**
     * Position 1 gets the pressed icon and any other position gets the normal one; nothing changes
     * when the user is logged out.
     */
    public void updatePraiseState(final int position, final CommentBean bean) {
        if (!UserManager.isLoggedIn()) return;
        if (position == 1) {
            Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.icon_article_detail_praise_press);
            praiseTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        } else {
            Drawable drawableLeft = ContextCompat.getDrawable(this, R.drawable.icon_article_detail_praise_normal);
            praiseTv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }

        // Up to 10000, the count moves one step in the direction given by hasRaise on entry. For
        // example, 5 with hasRaise false becomes 6, and 5 with hasRaise true becomes 4. Above
        // 10000 the count is left unchanged.
        long plike = bean.raiseCount;
        if (bean.raiseCount <= 10000) {
            bean.raiseCount = bean.hasRaise ? plike -= 1 : (plike += 1);
        }

        // from 10000 on the formatted count text is shown instead of the number
        if (bean.raiseCount < 10000) {
            // A count of zero or below shows empty text; for example, 0 with hasRaise true becomes
            // -1 and shows "". A count of 10000 with hasRaise false becomes 10001 and shows
            // raiseCountShow.
            if (bean.raiseCount > 0) {
                praiseTv.setText(String.valueOf(bean.raiseCount));
            } else {
                praiseTv.setText("");
            }
        } else {
            praiseTv.setText(bean.raiseCountShow);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginEvent loginEvent) {
        //用户登录成功时，需要更改列表点赞信息
        pageIndex = 1;
        // Runs on the main thread as declared, because the callback updates views. With pageIndex
        // at 1, the response replaces the rows instead of appending.
        initDatas();
    }

    @Override
    public void onPraiseClick(CommentBean bean, int position, BaseViewHolder baseViewHolder) {
        // A logged-out user is sent to login and the row is left untouched.
        if (!UserManager.isLoggedIn()) {
            JumpHelper.startLoginActivity(this, buildDefaultPageBean().toString());
            return;
        }
        // praiseTv has to be set before updatePraiseState, which writes to it.
        praiseTv = baseViewHolder.getView(R.id.item_film_detail_review_praise_tv);
        updatePraiseState(position, bean);
        praise(bean, position);
    }

    @Override
    public void onCommentClick(long commentId) {
        // Opens the detail screen of the tapped review, passing its id as a string.
        JumpHelper.startFilmReviewDetailActivity(this, String.valueOf(commentId), buildDefaultPageBean().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name.
        TCAgent.onPageEnd(this, "commentList");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "commentList");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // commentModel stays null only if the activity is destroyed before initViews runs.
        if (commentModel != null) {
            commentModel.cancel();
        }
    }

    @OnClick({R.id.act_base_title_back_iv, R.id.act_base_title_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_base_title_back_iv:
                finish();
                break;
            case R.id.act_base_title_right_tv:
                // The right title button opens the release screen for this movieId.
                JumpHelper.startReleaseFilmActivity(this, movieId, 1, buildDefaultPageBean().toString());
                break;
        }
    }
}
