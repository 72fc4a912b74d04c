/*
 * Lets the user write or change a movie review on one of two pager tabs, "想看" (want to see,
 * position 0) and "看过" (seen, position 1), then posts it. start() launches the screen for a result
 * with a movie id and starting tab. initBundleExtra reads those extras, initViews binds views and
 * creates the API object and pager adapter, and initDatas loads the movie's review status into the
 * shared public fields before attaching the pager. Switching tabs copies the comment text between
 * the two tabs' edit fields. The confirm button checks the score on the seen tab, posts the
 * comment, and on success returns the review data to the caller and finishes.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.film.bean.SuccessBean;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.film.detail.adapter.ReleaseFilmSubPagerAdapter;
import com.torlatro.fffccc.film.detail.bean.MovieStatusBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.MToastUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tendcloud.tenddata.TCAgent;

public class ReleaseFilmActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, SmartTabLayout.TabProvider {

    /**
     * Intent extra key for the starting tab; when the extra is absent, the seen tab (1) is used.
     */
    private static final String TAB_INDEX_KEY = "tabIndex";
    private static final String SCORE_KEY = "score";
    private static final String COMMENT_KEY = "comment";
    /**
     * Used both as the request code in start() and as the result code passed to setResult, so the
     * caller must match this same value in both places.
     */
    public static final int REQUEST_CODE = 1;

    @BindView(R.id.act_release_film_cancel)
    TextView mCancel;

    /**
     * Its alpha is the gate for the confirm click: onViewClicked submits only when the alpha is
     * exactly 1f, which onPageSelected sets after the first tab change.
     */
    @BindView(R.id.act_release_film_sure)
    public TextView mSure;

    @BindView(R.id.act_release_film_title_bar)
    LinearLayout mTitleBar;

    @BindView(R.id.act_release_film_tablayout)
    SmartTabLayout mTabLayout;

    @BindView(R.id.act_release_film_viewpager)
    ViewPager mViewpager;

    private String movieId;

    private String commentId;

    /**
     * Tab chosen by the caller; 0 is the want-see page and 1 the seen page, matching the titles
     * set in createTabView.
     */
    private int tabIndex;

    private Unbinder unbinder;

    /**
     * These four are filled from the server status in initDatas; score is sent only when the seen
     * tab is submitted, and values at or below 0 block that submit.
     */
    public float score;
    public String comment;
    public boolean wantSee;
    public boolean hasSeen;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * Tab whose edit field submitReview reads; it starts as tabIndex and changes only on tab
     * switches after the first selection.
     */
    private int currentTab;

    /**
     * Stays null until the first onPageSelected call, which lets that call recognise the initial
     * selection and skip copying text.
     */
    private View selectedTab;
    private TextView selectedTitle;

    private FilmDetailApi reviewManager;

    private FragmentManager fragmentManager;

    /**
     * Sends movieId and tabIndex as extras, adds the refer value through addReferToIntent, and
     * starts for a result with REQUEST_CODE.
     */
    public static void start(MBaseActivity act, String movieId, int tabIndex, String refer) {
        Intent intent = new Intent(act, ReleaseFilmActivity.class);
        intent.putExtra("movieId", movieId);
        intent.putExtra(TAB_INDEX_KEY, tabIndex);
        addReferToIntent(act, refer, intent);
        act.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_release_film;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        movieId = getIntent().getStringExtra("movieId");
        tabIndex = getIntent().getIntExtra(TAB_INDEX_KEY, 1);
        // Needed because the first onPageSelected call does not update currentTab.
        currentTab = tabIndex;
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarLightMode(this);
        setTitleShow(false);
        reviewManager = new FilmDetailApi();
        // Registered before the pager is attached in initDatas, so the tabs built then come from
        // createTabView.
        mTabLayout.setCustomTabView(this);
        mTabLayout.setOnPageChangeListener(this);
        pagerAdapter = new ReleaseFilmSubPagerAdapter(getSupportFragmentManager());
        pageId = "commentEdit";

    }

    @Override
    protected void initDatas() {
        // The loading state ends in showError on failure, or showSuccess (followed by showEmpty if
        // the result is null).
        showLoading();
        reviewManager.getMovieStatus(movieId, new NetworkManager.NetworkListener<MovieStatusBean>() {
            @Override
            public void onSuccess(MovieStatusBean result, String showMsg) {
                handleStatusLoaded(result, showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showError();
            }

            // A null result leaves the pager without an adapter, so no tabs or fragments are
            // created.
            public void handleStatusLoaded(MovieStatusBean result, String showMsg) {
                showSuccess();
                if (result == null) {
                    showEmpty();
                    return;
                }
                comment = result.comment;
                commentId = result.commentId;
                wantSee = result.wantSee;
                hasSeen = result.hasSeen;
                // An empty score string keeps the previous value, which is 0 on the first load.
                if (!TextUtils.isEmpty(result.score)) {
                    score = Float.valueOf(result.score);
                }
                // The adapter is attached only after the shared fields are set, and the pager then
                // jumps to the caller's tab.
                mViewpager.setAdapter(pagerAdapter);
                mTabLayout.setViewPager(mViewpager);
                mViewpager.setCurrentItem(tabIndex);
            }
        });
    }

    @Override
    protected void onNetReload(View v) {
        // Retrying after an error repeats the whole status request.
        initDatas();
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_act_release_film_tab, container, false);
        TextView title = (TextView) view.findViewById(R.id.act_release_film_tab_title_tv);
        if (position == 0) {
            title.setText("想看");
            if (tabIndex == 1) {
                title.setTextColor(getResources().getColor(R.color.gray_999999));
            }
        }
        if (position == 1) {
            title.setText("看过");
            if (tabIndex == 0) {
                title.setTextColor(getResources().getColor(R.color.gray_999999));
            }
        }
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    /**
     * 同步TabLayout与ViewPager与对应二级tab的fragmennt页
     */
    @Override
    public void onPageSelected(int position) {
        if (mTabLayout != null) {
            View newSelectedTab = mTabLayout.getTabAt(position);
            if (newSelectedTab != null) {
                TextView newSelectedTitle = (TextView) newSelectedTab.findViewById(R.id.act_release_film_tab_title_tv);
                if (selectedTab != null) {
                    mSure.setAlpha(1f);
                    selectedTitle.setTextColor(getResources().getColor(R.color.gray_999999));
                }
                newSelectedTitle.setTextColor(getResources().getColor(R.color.color_333333));
                if (selectedTab != null) {
                    currentTab = position;
                    EditText wantEt = (EditText) pagerAdapter.getItem(0).getView().findViewById(R.id.frag_release_film_review_et);
                    EditText hadEt = (EditText) pagerAdapter.getItem(1).getView().findViewById(R.id.frag_release_film_seen_review_et);
                    // If either fragment's field is missing, the method returns before remembering
                    // the new tab as selected.
                    if (wantEt == null || hadEt == null) return;
                    if (position == 1) {
                        comment = wantEt.getText().toString();
                        hadEt.setText(comment);
                    } else if (position == 0) {
                        comment = hadEt.getText().toString();
                        wantEt.setText(comment);
                    }
                }
                selectedTab = newSelectedTab;
                selectedTitle = newSelectedTitle;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads the comment from the current tab's field. The want-see tab always posts score 0 and
     * the seen tab posts the stored score. Passing commentId, when the status load gave one, lets
     * the server tie the post to that comment.
     */
    private void submitReview() {
        showLoading();
        float reviewScore;
        if (currentTab == 0) {
            EditText et = (EditText) pagerAdapter.getItem(0).getView()
                    .findViewById(R.id.frag_release_film_review_et);
            comment = et.getText().toString();
            reviewScore = 0f;
        } else {
            EditText et = (EditText) pagerAdapter.getItem(1).getView()
                    .findViewById(R.id.frag_release_film_seen_review_et);
            comment = et.getText().toString();
            reviewScore = score;
        }
        reviewManager.postComment(movieId, reviewScore, comment, commentId, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result, String showMsg) {
                handleSubmitResult(result, showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast(showMsg);
            }

            // A null result shows the failure string and finishes without setting a result.
            // bizCode "0" returns a flag named for the current tab, the score as a string, the
            // comment and a server-adjusted time, then finishes. Any other code only shows the
            // server message and keeps the screen open.
            public void handleSubmitResult(SuccessBean result, String showMsg) {
                showSuccess();
                if (result == null) {
                    MToastUtils.showShortToast(R.string.film_release_review_failed);
                    finish();
                    return;
                }
                if ("0".equals(result.bizCode)) {
                    MToastUtils.showShortToast(result.bizMsg);
                    Intent i = new Intent();
                    i.putExtra(currentTab == 1 ? "isHasBeen" : "isWantSee", true);
                    i.putExtra("mScore", String.valueOf(score));
                    i.putExtra("mReviewContent", comment);
                    i.putExtra("mReviewTime", MTimeUtils.getLastDiffServerTime());
                    setResult(REQUEST_CODE, i);
                    finish();
                } else {
                    MToastUtils.showShortToast(result.bizMsg);
                }
            }
        });
    }

    /**
     * Same response handling as submit, but the returned flag is false and no review data is
     * attached.
     */
    public void deleteReview() {
        showLoading();
        reviewManager.deleteComment(movieId, commentId, new NetworkManager.NetworkListener<SuccessBean>() {
            @Override
            public void onSuccess(SuccessBean result, String showMsg) {
                handleDeleteResult(result, showMsg);
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                showSuccess();
                MToastUtils.showShortToast(showMsg);
            }

            public void handleDeleteResult(SuccessBean result, String showMsg) {
                showSuccess();
                if (result == null) {
                    MToastUtils.showShortToast(R.string.film_delete_review_failed);
                    finish();
                    return;
                }
                if ("0".equals(result.bizCode)) {
                    MToastUtils.showShortToast(result.bizMsg);
                    Intent i = new Intent();
                    i.putExtra(currentTab == 1 ? "isHasSeen" : "isWantSee", false);
                    setResult(REQUEST_CODE, i);
                    finish();
                } else {
                    MToastUtils.showShortToast(result.bizMsg);
                }
            }
        });
    }

    /**
     * Pairs with onPageStart in onResume so the analytics page "commentEdit" is timed only while
     * the screen is visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "commentEdit");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "commentEdit");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reviewManager is created in initViews, hence the null check before cancelling.
        if (reviewManager != null) {
            reviewManager.cancel();
        }
    }

    /**
     * Cancel finishes without a result. Confirm acts only at full alpha, and on the seen page a
     * score of 0 or less shows "请点击星星评分" (tap the stars to rate) instead of submitting.
     */
    @OnClick({R.id.act_release_film_cancel, R.id.act_release_film_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_release_film_cancel:
                finish();
                break;
            case R.id.act_release_film_sure:
                if (mSure.getAlpha() == 1f) {
                    // This check uses the pager's live position, not currentTab.
                    if (mViewpager.getCurrentItem() == 1 && score <= 0f) {
                        MToastUtils.showShortToast("请点击星星评分");
                        return;
                    }
                    submitReview();
                }
                break;
        }
    }


}
