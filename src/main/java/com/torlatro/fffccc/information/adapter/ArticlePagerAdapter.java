/*
 * Supplies the pages of an image gallery ViewPager. Image URLs come either from a list of image
 * beans or from a plain string list, depending on which constructor was used. Each page inflates a
 * zoomable image view and starts an ImageHelper load, with a spinner shown until the load reports
 * success or failure. The inflated view is returned as the page key. A tap asks the hosting
 * activity to change view mode, and a long press offers a save sheet that requests storage
 * permission before downloading that page's URL.
 */
package com.torlatro.fffccc.information.adapter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.common.utils.ImageHelper;
import com.torlatro.fffccc.common.utils.PsUtils;
import com.torlatro.fffccc.common.widget.ActionSheetDialog;
import com.torlatro.fffccc.information.ArticleDetailActivity;
import com.torlatro.fffccc.information.bean.ArticleDetailPhotoShowBean;
import com.dravenix.base.activity.MBaseActivity;
import com.dravenix.base.imageload.ImageShowLoadCallback;
import com.dravenix.base.utils.MToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ArticlePagerAdapter extends PagerAdapter {
    /**
     * Must be an ArticleDetailActivity at run time, because onPhotoClick casts it to that type.
     */
    private final MBaseActivity activity;
    private List<ArticleDetailPhotoShowBean.ImagesBean> imageBeans;
    private List<String> imagePaths;
    /**
     * A value of 1 selects imagePaths, and any other value selects imageBeans. The first
     * constructor leaves this at -1, so it uses the beans list. Only the list chosen by the
     * constructor is set.
     */
    private int sourceType = -1;

    public ArticlePagerAdapter(MBaseActivity activity,
                               List<ArticleDetailPhotoShowBean.ImagesBean> imageBeans) {
        super();
        this.activity = activity;
        this.imageBeans = imageBeans;
    }

    public ArticlePagerAdapter(MBaseActivity activity,
                               List<String> imagePaths,
                               int sourceType) {
        super();
        this.activity = activity;
        this.imagePaths = imagePaths;
        this.sourceType = sourceType;
    }

    @Override
    public int getCount() {
        // For example, with the first constructor and three beans, sourceType stays -1 and this
        // returns 3.
        return sourceType != 1 ? imageBeans.size() : imagePaths.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default keeps existing pages in place when notifyDataSetChanged is
        // called, rather than recreating them.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, which is why the cast holds.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull View container, final int position) {
        // Inflated without a parent. The view is attached to the pager by addView at the end of
        // this method.
        View view = activity.getLayoutInflater().inflate(R.layout.item_article_gallery_photo, null);
        final ImageViewHolder holder = new ImageViewHolder();
        holder.photoView = view.findViewById(R.id.gallary_photoview);
        holder.photoView.setOnClickListener(v -> onPhotoClick(v));
        String imgPath = null;
        if (sourceType != 1) {
            // Each page gets its own listener that captures that page's URL, so a long press saves
            // the image actually shown.
            holder.photoView.setOnLongClickListener(new ImageLongClickListener(imageBeans.get(position).getImg()));
            imgPath = imageBeans.get(position).getImg();
        } else {
            holder.photoView.setOnLongClickListener(new ImageLongClickListener(imagePaths.get(position)));
            imgPath = imagePaths.get(position);
        }
        final String finalImgPath = imgPath;
        ProgressBar progressBar = view.findViewById(R.id.loading);
        // Shown for every new page and hidden by whichever callback fires, success or failure.
        progressBar.setVisibility(View.VISIBLE);
        ImageHelper.with()
                .load(finalImgPath)
                .error(R.drawable.img_default)
                .callback(new ImageShowLoadCallback() {
                    @Override
                    public void onLoadCompleted(Bitmap bitmap) {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        // A null bitmap leaves the image view blank, though the spinner is still
                        // hidden.
                        if (bitmap != null) {
                            holder.photoView.setImage(ImageSource.bitmap(bitmap));
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }).showload();
        ((ViewPager) container).addView(view, 0);
        // The page view is its own key: isViewFromObject compares it by identity, and destroyItem
        // removes it.
        return view;
    }

    /**
     * The 1 is passed as is to the activity, which decides what that mode means.
     */
    private void onPhotoClick(View view){

        ((ArticleDetailActivity)activity).setViewMode(1);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison, matching instantiateItem returning the view itself as the key.
        return view == o;
    }

    class ImageViewHolder {
        SubsamplingScaleImageView photoView;
    }

    class ImageLongClickListener implements View.OnLongClickListener {
        private String imageUrl;

        public ImageLongClickListener(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        public boolean onLongClick(View v) {
            new ActionSheetDialog(activity)
                    .builder()
                    .addSheetItems(new String[]{"保存图片"}, new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The sheet has a single item, the save-image entry, at index 0.
                            if (position == 0) {
                                // RxPermissions emits a Boolean that is true only if the
                                // permission was granted. It may prompt the user before emitting.
                                new RxPermissions(activity).request("android.permission.READ_EXTERNAL_STORAGE")
                                        .subscribe(new Consumer() {
                                            @Override
                                            public void accept(Object o) throws Exception {
                                                // The raw Consumer delivers an Object, which is cast
                                                // to Boolean here.
                                                onPermissionResult((Boolean) o);
                                            }

                                            public void onPermissionResult(Boolean granted) throws Exception {
                                                if (granted) {
                                                    PsUtils.downLoadImgFromNet(activity, imageUrl);
                                                } else {
                                                    // On denial a short toast is shown and nothing is
                                                    // downloaded.
                                                    MToastUtils.showShortToast("读取SD卡权限拒绝");
                                                }
                                            }
                                        });
                            }
                        }
                    }).show();
            return false;
        }
    }
}
