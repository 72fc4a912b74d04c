/*
 * Shows the photos a previous screen placed in PhotoDataHolder in a pager that cycles endlessly,
 * with a "current/total" title and a download button. initBundleExtra reads the total and the
 * clicked index from the intent and takes the shared list from the holder. initViews then wraps an
 * ImagePagerAdapter in a cyclic adapter and opens a page offset by photoCount*100, so the user can
 * swipe both ways. The page-change listener maps each cyclic page back to a list index, and
 * onClick uses that index to request storage permissions and download the photo.
 */
package com.torlatro.fffccc.film.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.base.BaseActivity;
import com.torlatro.fffccc.common.utils.PsUtils;
import com.torlatro.fffccc.common.widget.BaseTitleView;
import com.torlatro.app.film.adapter.ImagePagerAdapter;
import com.torlatro.app.film.adapter.PhotoDetailCyclicPagerAdapter;
import com.torlatro.fffccc.film.bean.PhotoBean;
import com.torlatro.fffccc.film.widget.UnTouchViewPager;
import com.torlatro.fffccc.film.widget.PhotoDataHolder;
import com.torlatro.fffccc.film.widget.PhotoTitleBar;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.utils.CollectionUtils;
import com.dravenix.base.utils.StatusBarHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 剧照详情
 */
public class PhotoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent keys written by start and read by initBundleExtra, so both must use the same strings.
     */
    private static final String EXTRA_PHOTO_TOTAL_COUNT = "photo_list_totalcount";
    private static final String EXTRA_PHOTO_POSITION_CLICKED = "photo_list_position_clicked";

    @BindView(R.id.act_photo_detail_pager)
    UnTouchViewPager mPager;
    @BindView(R.id.act_photo_detail_title)
    View mTitleRoot;
    @BindView(R.id.act_photo_detail_download_iv)
    ImageView mDownloadIv;
    private RxPermissions permissions;
    /**
     * The list held by PhotoDataHolder itself, not a copy made here. When it is null, photoCount
     * stays 0 and initViews skips the pager setup.
     */
    private List<PhotoBean> photos;
    private int clickedPosition = 0;
    /**
     * totalCount is only shown in the title. photoCount is the list size used to reduce cyclic
     * page positions to list indices.
     */
    private int totalCount, photoCount;
    private PhotoTitleBar titleBar;
    private PagerAdapter pagerAdapter;
    private Unbinder unbinder;
    //循环分页的当前位置，初始设置为图片数的100倍，以便来回循环切换
    private int cyclicPosition;
    /**
     * Index into photos of the page on screen. It is kept in range by the modulo in onPageSelected
     * and read by the download button.
     */
    private int currentIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_photo_detail;
    }

    @Override
    protected void initBundleExtra(Bundle bundle) {
        totalCount = getIntent().getIntExtra(EXTRA_PHOTO_TOTAL_COUNT, 0);
        clickedPosition = getIntent().getIntExtra(EXTRA_PHOTO_POSITION_CLICKED, 0);
        currentIndex = clickedPosition;
        photos = PhotoDataHolder.getInstance().photos;
        if (photos != null) {
            photoCount = photos.size();
        }
        // With 5 photos this gives 500, so clicking index 2 opens page 502, which maps back to
        // index 2 because 502 % 5 = 2.
        cyclicPosition = photoCount * 100;
    }

    /**
     * Only the counts and the index travel in the intent, so the caller must store the list in
     * PhotoDataHolder before calling this.
     */
    public static void start(MBaseActivity activity, int totalCount, int position, int requestCode) {
        Intent intent = new Intent(activity, PhotoDetailActivity.class);
        intent.putExtra(EXTRA_PHOTO_TOTAL_COUNT, totalCount);
        intent.putExtra(EXTRA_PHOTO_POSITION_CLICKED, position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this);
        setTitleShow(false);
        StatusBarHelper.translucent(this, Color.BLACK);
        StatusBarHelper.setStatusBarDarkMode(this);
        permissions = new RxPermissions(this);
        // Title bar actions go to onTitleAction, which does nothing; only the title text of the
        // bar is used.
        titleBar = new PhotoTitleBar(mTitleRoot, PhotoDetailActivity::onTitleAction);
        titleBar.init();
        // The title starts at "1/" whatever photo was clicked. The listener below is attached
        // before setCurrentItem, so the jump to the clicked page can fire onPageSelected and
        // rewrite the title.
        titleBar.setTitle("1/" + totalCount);
        if (CollectionUtils.isNotEmpty(photos)) {
            // ImagePagerAdapter calls closePage when an image is tapped, so tapping a photo
            // finishes this screen.
            pagerAdapter = new PhotoDetailCyclicPagerAdapter(new ImagePagerAdapter(this, photos, this::closePage));
            mPager.setAdapter(pagerAdapter);
            mPager.setOnPageChangeListener(new PhotoPageChangeListener());
            mPager.setCurrentItem(cyclicPosition + clickedPosition);
        }
    }

    private static void onTitleAction(BaseTitleView.ActionType actionType, String targetId) {
    }

    private void closePage() {
        finish();
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
        mDownloadIv.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        permissions = null;
    }

    @Override
    protected void onNetReload(View v) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.act_photo_detail_download_iv) {
            // Stops when no list was stored or the list is shorter than currentIndex, so
            // photos.get cannot go out of range.
            if (photos == null || photos.size() <= currentIndex) {
                return;
            }
            PhotoBean bean = photos.get(currentIndex);
            if (bean == null || TextUtils.isEmpty(bean.getImage())) {
                return;
            }
            // Both storage permissions are requested together. The callback receives one combined
            // granted flag, and the photo is downloaded only when that flag is true.
            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(granted -> downloadWithPermission(bean, granted));
        }
    }

    /**
     * Declared with throws Exception so it fits the consumer passed to subscribe.
     */
    private void downloadWithPermission(PhotoBean bean,Boolean granted) throws Exception {
        if (granted) downloadPhoto(bean);
    }

    private void downloadPhoto(PhotoBean bean) {
        PsUtils.downLoadImgFromNet(this, bean.getImage());
    }

    public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            cyclicPosition = position;
            // With 5 photos, page 503 gives index 3, and the title then reads "4/" followed by the
            // total.
            currentIndex = cyclicPosition % photoCount;
            titleBar.setTitle((currentIndex + 1) + "/" + totalCount);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
