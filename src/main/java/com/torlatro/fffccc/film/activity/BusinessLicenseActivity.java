/*
 * Shows a business-license image, from a URL passed in the start intent, as a small picture, and
 * opens it in a zoomable full-screen overlay when that picture is tapped. Tapping the overlay
 * image, pressing back, or the title-bar left button fades the background out, and the end of the
 * fade-out hides the overlay container. The container's visibility decides whether back closes the
 * overlay or leaves the screen.
 */
package com.torlatro.fffccc.film.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.dravenix.base.utils.StatusBarHelper;

public class BusinessLicenseActivity extends BaseActivity {

    @BindView(R.id.act_business_license_title_tv)
    TextView mTitleTv;
    @BindView(R.id.act_business_license_icon_iv)
    PhotoView mIcon;
    @BindView(R.id.act_business_license_tip_iv)
    ImageView mTipIv;
    @BindView(R.id.act_business_license_top)
    RelativeLayout mLicenseTop;
    @BindView(R.id.act_business_license_bg_iv)
    ImageView mBg;
    @BindView(R.id.act_business_license_img_iv)
    PhotoView mPhotoView;
    @BindView(R.id.act_business_license_container_iv)
    FrameLayout mParent;
    private Info photoInfo;
    private static final String EXTRA_LICENSE_URL = "LICENSE_URL";
    private String licenseUrl;

    /**
     * Both fades are built once and reused; initViews sets each to 300 ms.
     */
    AlphaAnimation fadeInAnim = new AlphaAnimation(0.0F, 1.0F);
    AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0F, 0.0F);

    public static void start(Context context, String licenseUrl) {
        Intent intent = new Intent(context, BusinessLicenseActivity.class);
        intent.putExtra(EXTRA_LICENSE_URL, licenseUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        StatusBarHelper.translucent(this, Color.TRANSPARENT);
        StatusBarHelper.setStatusBarLightMode(this);

        fadeInAnim.setDuration(300);
        fadeOutAnim.setDuration(300);
        // Hiding the container only when the fade-out ends lets the animation play before the
        // overlay disappears.
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mParent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The same URL is kept in a field so the full-size view can be loaded from it later, on
        // tap.
        licenseUrl = getIntent().getStringExtra(EXTRA_LICENSE_URL);
        ImageHelper.with(ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .view(mIcon).placeholder(R.drawable.img_default).error(R.drawable.img_default_error)
                .load(licenseUrl)
                .showload();
        // Zoom gestures are turned off on the small picture and on for the overlay view, so only
        // the overlay can be zoomed.
        mIcon.disenable();
        mPhotoView.enable();
    }

    @OnClick({R.id.act_business_license_icon_iv, R.id.act_business_license_img_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_business_license_icon_iv: {
                photoInfo = mIcon.getInfo();
                // The full-size view is loaded from the URL on every tap rather than once up
                // front.
                ImageHelper.with(ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                        .view(mPhotoView).placeholder(R.drawable.img_default).error(R.drawable.img_default_error)
                        .load(licenseUrl)
                        .showload();
                mBg.startAnimation(fadeInAnim);
                fadeInAnim.reset();
                // Background and container are shown together; the container's visibility is what
                // onBackPressed checks.
                mBg.setVisibility(View.VISIBLE);
                mParent.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.act_business_license_img_iv: {
                // Only starts the fade; the fade-out listener hides the container when the
                // animation ends.
                mBg.startAnimation(fadeOutAnim);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, back closes it with a fade instead of leaving the screen.
        if (mParent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(fadeOutAnim);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initDatas() {
        setTitle("营业执照");
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Sends the left button through the same back handling, so it closes an open overlay
        // first.
        onBackPressed();
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_business_license;
    }
}
