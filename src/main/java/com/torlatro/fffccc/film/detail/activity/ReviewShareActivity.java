/*
 * Builds a shareable card for one review and saves a screenshot of it to a file that the share
 * dialog then sends. All content arrives as Intent extras through start and initBundleExtra.
 * initViews loads the same image twice: once blurred into the background view, and once with
 * rounded top corners into the picture view. The picture load's success or failure callback fills
 * in the texts and posts saveScreenshot. saveScreenshot also runs 1000 ms after each onResume, and
 * the share button reads the saved file by name, so the dialog shares whatever was captured last.
 * The status bar is set to dark mode on open and back to light mode on cancel and back.
 */
package com.torlatro.fffccc.film.detail.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.PsUtils;
import com.torlatro.fffccc.share.ShareDialog;
import com.torlatro.fffccc.share.bean.ShareBean;
import com.torlatro.fffccc.share.ShareImageHelper;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.base.utils.MTimeUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tendcloud.tenddata.TCAgent;

import java.util.Date;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ReviewShareActivity extends BaseActivity {

    /**
     * Extra keys shared by start and initBundleExtra.
     */
    public static final String EXTRA_IMAGE_URL = "imageUrl";
    public static final String EXTRA_MOVIE_NAME = "movieName";
    public static final String EXTRA_REVIEW_CONTENT = "reviewContent";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_SCORE = "score";
    public static final String EXTRA_REVIEW_TIME = "reviewTime";

    @BindView(R.id.act_review_share_content_root)
    ScrollView mShareContent;

    @BindView(R.id.act_review_share_bottom_rl)
    FrameLayout mShareBottomRoot;

    @BindView(R.id.act_review_share_photo_fl)
    FrameLayout mSharePhotoRoot;

    @BindView(R.id.act_review_share_bg)
    ImageView mBlurView;

    @BindView(R.id.act_review_share_cancel)
    ImageView mCancel;

    @BindView(R.id.act_review_share_title_tv)
    TextView mTitleTv;

    @BindView(R.id.act_review_share_content_line)
    View mDivider;

    @BindView(R.id.act_review_share_content_picture_iv)
    ImageView mPictureIv;

    @BindView(R.id.act_review_share_content_ll)
    LinearLayout mContentLl;

    @BindView(R.id.act_review_share_content_tv)
    TextView mContentTv;

    @BindView(R.id.act_review_share_time_tv)
    TextView mTimeTv;

    @BindView(R.id.act_review_share_user_tv)
    TextView mUserTv;

    @BindView(R.id.tv_act_score)
    TextView mTvActScore;

    private Unbinder unbinder;

    private String imageUrl;
    private String movieName;
    private String reviewContent;
    private String userName;
    private String score;

    private int shareStatus = 0;

    private long reviewTime;

    private ShareDialog shareDialog;


    /**
     * On failure the background view is left as it was.
     */
    private ImageShowLoadCallback blurCallback = new ImageShowLoadCallback() {
        @Override
        public void onLoadCompleted(Bitmap bitmap) {
            mBlurView.setImageBitmap(bitmap);
        }

        @Override
        public void onLoadFailed() {

        }
    };


    public static void start(Context context, String imageUrl, String movieName, String reviewContent,
                             String userName, String score, long reviewTime, String refer) {

        Intent intent = new Intent(context, ReviewShareActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_MOVIE_NAME, movieName);
        intent.putExtra(EXTRA_REVIEW_CONTENT, reviewContent);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_REVIEW_TIME, reviewTime);
        intent.putExtra(EXTRA_SCORE, score);
        addReferToIntent(context, refer, intent);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        movieName = getIntent().getStringExtra(EXTRA_MOVIE_NAME);
        reviewContent = getIntent().getStringExtra(EXTRA_REVIEW_CONTENT);
        userName = getIntent().getStringExtra(EXTRA_USER_NAME);
        // Defaults to -1 when the extra is missing, which the callbacks treat like any value of 0
        // or below and format as the current date.
        reviewTime = getIntent().getLongExtra(EXTRA_REVIEW_TIME, -1);
        score = getIntent().getStringExtra(EXTRA_SCORE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_review_share;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        StatusBarHelper.setStatusBarDarkMode(this);
        StatusBarHelper.translucent(this, Color.TRANSPARENT);
        StatusBarHelper.setStatusBarDarkMode(this);
        // Caps the title at the screen width minus 200 dp, both converted to pixels.
        mTitleTv.setMaxWidth(MScreenUtils.getScreenWidth() - MScreenUtils.dp2px(200));

        setTitleShow(false);

        ImageHelper.with(this).load(imageUrl).blur(20, 4)
                .callback(blurCallback)
                .showload();

        // The texts are filled only inside these callbacks, so they appear once the picture load
        // has either succeeded or failed.
        ImageHelper.with(this).load(imageUrl).view(mPictureIv)
                .placeholder(R.drawable.img_default)
                .roundedCorners(MScreenUtils.dp2px(6), 0, RoundedCornersTransformation.CornerType.TOP)
                .callback(new ImageShowLoadCallback() {
                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        mTitleTv.setText(getResources().getString(R.string.film_name, movieName));
                        mContentTv.setText(reviewContent);
                        mUserTv.setText(userName);
                        if (reviewTime <= 0) {
                            mTimeTv.setText(MTimeUtils.TimeFormatter.Y4_M2_D2.format(new Date()));
                        } else {
                            // reviewTime is in seconds and is multiplied in long arithmetic; for
                            // example, 1500 becomes 1,500,000 ms.
                            mTimeTv.setText(MTimeUtils.TimeFormatter.Y4_M2_D2.format(new Date(reviewTime * 1000)));
                        }

                        // An empty or missing score hides the score view.
                        if (TextUtils.isEmpty(score)) {
                            mTvActScore.setVisibility(View.GONE);
                        } else {
                            mTvActScore.setVisibility(View.VISIBLE);
                        }
                        mTvActScore.setText("我评 " + score);
                        // Posting to the content view delays the capture until after the new texts
                        // are laid out.
                        mShareContent.post(ReviewShareActivity.this::saveScreenshot);
                    }

                    @Override
                    public void onLoadFailed() {
                        // Without a picture, the divider is shown, the blurred background and
                        // photo frame are hidden, and the content block gets a drawable background
                        // with all corners rounded.
                        mDivider.setVisibility(View.VISIBLE);
                        mTitleTv.setText(getResources().getString(R.string.film_name, movieName));
                        mContentTv.setText(reviewContent);
                        mUserTv.setText(userName);
                        if (reviewTime <= 0) {
                            mTimeTv.setText(MTimeUtils.TimeFormatter.Y4_M2_D2.format(new Date()));
                        } else {
                            mTimeTv.setText(MTimeUtils.TimeFormatter.Y4_M2_D2.format(new Date(reviewTime * 1000)));
                        }

                        mBlurView.setVisibility(View.GONE);
                        mSharePhotoRoot.setVisibility(View.GONE);

                        if (TextUtils.isEmpty(score)) {
                            mTvActScore.setVisibility(View.GONE);
                        } else {
                            mTvActScore.setVisibility(View.VISIBLE);
                        }
                        mTvActScore.setText("我评 " + score);
                        ImageHelper.with(ReviewShareActivity.this).load(R.drawable.bg_review_share_content)
                                .view(mContentLl).roundedCorners(MScreenUtils.dp2px(6), 0,
                                RoundedCornersTransformation.CornerType.ALL)
                                .showload();
                        // Captures after layout, the same way as the success path.
                        mShareContent.post(ReviewShareActivity.this::saveScreenshot);
                    }
                })
                .showload();

    }

    @Override
    protected void initDatas() {
        // There is nothing to fetch, so the content state is shown directly.
        showSuccess();
    }

    @Override
    protected void onNetReload(View v) {

    }

    @OnClick({R.id.act_review_share_cancel, R.id.act_review_share_bottom_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_review_share_bottom_rl:
                // Returns without opening a dialog when PsUtils.isDoubleClick(1000) reports true.
                if (PsUtils.isDoubleClick(1000)) return;

                shareDialog = new ShareDialog();
                ShareBean bean = new ShareBean();
                // The file name has to match the one saveScreenshot writes in
                // ShareImageHelper.IMAGE_DIR.
                bean.image = ShareImageHelper.IMAGE_DIR + "screenshotBitmap.png";

                shareDialog.setMode(1);
                shareDialog.setShareFlags(31);
                shareDialog.setShareBean(bean);
                shareDialog.show(getSupportFragmentManager());
                break;
            case R.id.act_review_share_cancel:
                // Restores the light status bar before leaving, undoing the dark mode set in
                // initViews.
                StatusBarHelper.setStatusBarLightMode(ReviewShareActivity.this);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Restores the light status bar after the back press is handled, as the cancel button
        // does.
        StatusBarHelper.setStatusBarLightMode(ReviewShareActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "commentPreview");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "commentPreview");
        // The screenshot is taken 1000 ms after every resume, and again once the picture load
        // finishes. Its file is what the share dialog uses.
        new Handler().postDelayed(this::saveScreenshot, 1000);
    }

    /**
     * The cancel icon is hidden during capture, so it is left out of the shared image, and shown
     * again afterwards. The whole ScrollView is captured and overwrites the same file each time.
     */
    private void saveScreenshot() {
        mCancel.setVisibility(View.GONE);
        Bitmap bitmap = ShareImageHelper.getViewBitmap(mShareContent, null);
        ShareImageHelper.saveBitmap(bitmap, "screenshotBitmap.png");
        mCancel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the dialog opened last is kept, so only that one is dismissed here.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }
}
