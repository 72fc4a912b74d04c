/*
 * Shows a list of photos as full-screen zoomable pages in a view pager. Each page is inflated on
 * demand and its image is loaded at screen size while a progress bar is shown. Taps on any photo
 * are forwarded to one shared listener. The adapter works through the older View-based pager
 * callbacks: the ViewGroup variant of instantiateItem hands off to the View variant through the
 * base class. Pages are added to and removed from the pager directly, and no state is saved.
 */
package com.torlatro.app.film.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.ImageProxyUrl;
import com.torlatro.fffccc.film.bean.PhotoBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.imageload.IImageLoadCallback;
import com.dravenix.base.utils.MScreenUtils;
import com.dravenix.widgets.photoview.CustomClickListener;
import com.dravenix.widgets.photoview.PhotoView;

import java.io.File;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    private MBaseActivity activity;
    private List<PhotoBean> photos;

    /**
     * May be null. Taps are then ignored.
     */
    private CustomClickListener clickListener;

    public ImagePagerAdapter(MBaseActivity activity, List<PhotoBean> photos, CustomClickListener clickListener) {
        this.activity = activity;
        this.photos = photos;
        this.clickListener = clickListener;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The PagerAdapter base implementation forwards to instantiateItem(View, int), so the page
        // is actually built by the override below.
        return super.instantiateItem(container, position);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A fresh page view is inflated on every call, with no reuse of removed pages.
        View view_main = activity.getLayoutInflater().inflate(
                R.layout.layout_photo_detail_viewpager_item, null);

        PhotoView image = (PhotoView) view_main.findViewById(R.id.image);
        final ProgressBar loadingBar = (ProgressBar)view_main.findViewById(R.id.loading);
        // The spinner is shown before the load starts and hidden by the callback below on either
        // success or failure, so it is never left spinning after a finished load.
        loadingBar.setVisibility(View.VISIBLE);

        // The requested size is the full screen width and height, cut to fit one of the two sides,
        // which suits a full-screen viewer.
        ImageHelper.with(ImageProxyUrl.SizeType.CUSTOM_SIZE, ImageProxyUrl.ClipType.FIX_WIDTH_OR_HEIGHT)
                .override(MScreenUtils.getScreenWidth(), MScreenUtils.getScreenHeight())
                .load(photos.get(position).getImage())
                .view(image)
                .error(R.drawable.img_default_error)
                .callback(new IImageLoadCallback() {
                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        // Guards against the layout lacking the loading view, in which case
                        // findViewById returns null.
                        if(loadingBar!=null){
                            loadingBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        if(loadingBar!=null){
                            loadingBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLoadCompleted(Drawable drawable) {

                    }

                    @Override
                    public void onDownLoadFailed(String msg) {

                    }

                    @Override
                    public void onDownloadCompleted(String path, File resultFile) {

                    }
                })
                .showload();

        // Each page gets its own wrapper that calls onImageClicked, so the shared listener is read
        // at tap time rather than captured per page.
        image.setCustomClickListener(new CustomClickListener() {
            @Override
            public void onEvent() {
                onImageClicked();
            }
        });

        ((ViewPager) container).addView(view_main, 0);
        return view_main;
    }

    private void onImageClicked() {
        if (clickListener != null) {
            clickListener.onEvent();
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches a pager child view to its page key. The key is the inflated view itself, so
        // plain equality is enough.
        return arg0.equals(arg1);
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, so pages are rebuilt from the photo list after restoration.
        return null;
    }
}
