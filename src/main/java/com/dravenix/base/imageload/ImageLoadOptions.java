/*
 * Collects the parameters of one image request in a Builder, passes them through the Builder's
 * interceptors in order, and then runs them with Glide. showload picks a GIF or bitmap request and
 * chooses the target from the view: an ImageView shows the image, another View gets it as its
 * background, and with no view only the callback hears the result. download fetches the file into
 * Glide's cache and reports the source string with the file. Placeholder, error image and size go
 * through one step shared by both image kinds.
 */
package com.dravenix.base.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.dravenix.base.application.MBaseApplication;
import com.dravenix.mtmovie.network.imageloader.BlurTransformation;
import com.dravenix.mtmovie.network.imageloader.CropCircleTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 一次图片加载的参数，由Builder设置，showload()显示、download()只下载。
 * 执行前依次经过Builder上的拦截器（IImageLoadInterceptor，例如按尺寸改写图片地址），然后用Glide加载：
 * 目标是ImageView时显示在其中，是其他View时作为背景，没有View时只回调结果。
 */
public class ImageLoadOptions {

    private Context context;
    private String url;
    /**
     * 0 means no resource; load(String) and load(int) clear each other, so the last call decides
     * the source.
     */
    private int resId;
    private View view;
    /**
     * 0 means nothing is set on the request; the same holds for error.
     */
    private int placeholder;
    private int error;
    private int overrideWidth;
    private int overrideHeight;
    /**
     * Blur applies only when blurRadius is above 0; blurSampling is passed through unchanged.
     */
    private int blurRadius;
    private int blurSampling;
    private boolean cropCircle;
    /**
     * Rounded corners apply only when roundRadius is above 0; a null cornerType then means all
     * corners.
     */
    private int roundRadius;
    private int roundMargin;
    private RoundedCornersTransformation.CornerType cornerType;
    private boolean asGif;
    private IImageLoadCallback callback;
    /**
     * Read when showload or download runs, so the interceptors added by then are the ones used, in
     * the order they were added.
     */
    private List<IImageLoadInterceptor> interceptors = new ArrayList<>();

    private ImageLoadOptions() {
    }

    public Context getContext() {
        return context;
    }

    /**
     * 图片地址，加载资源图片时为null
     */
    public String getUrl() {
        return url;
    }

    public View getView() {
        return view;
    }

    /**
     * 指定的加载宽度（像素），0为未指定
     */
    public int getOverrideWidth() {
        return overrideWidth;
    }

    public int getOverrideHeight() {
        return overrideHeight;
    }

    /**
     * 以本参数为基础的Builder（拦截器用来改写参数）
     */
    public Builder newBuilder() {
        // The copy is filled field by field, so a field added to the class must also be copied
        // here, or it falls back to its default in interceptor results.
        Builder builder = new Builder();
        ImageLoadOptions copy = builder.options;
        copy.context = context;
        copy.url = url;
        copy.resId = resId;
        copy.view = view;
        copy.placeholder = placeholder;
        copy.error = error;
        copy.overrideWidth = overrideWidth;
        copy.overrideHeight = overrideHeight;
        copy.blurRadius = blurRadius;
        copy.blurSampling = blurSampling;
        copy.cropCircle = cropCircle;
        copy.roundRadius = roundRadius;
        copy.roundMargin = roundMargin;
        copy.cornerType = cornerType;
        copy.asGif = asGif;
        copy.callback = callback;
        // Each options object owns its own list, so interceptors added to the derived builder do
        // not change this one.
        copy.interceptors = new ArrayList<>(interceptors);
        return builder;
    }

    /**
     * Each setter writes straight into one options object and returns the builder for chaining.
     */
    public static class Builder {

        /**
         * build() hands out this same instance, so Builder calls made after build() still change
         * the returned options.
         */
        private final ImageLoadOptions options = new ImageLoadOptions();

        public Builder() {
        }

        public Builder(Context context) {
            options.context = context;
        }

        public Builder load(String url) {
            options.url = url;
            options.resId = 0;
            return this;
        }

        public Builder load(int resId) {
            options.resId = resId;
            options.url = null;
            return this;
        }

        /**
         * 目标View：ImageView显示图片，其他View把图片设为背景
         */
        public Builder view(View view) {
            options.view = view;
            return this;
        }

        public Builder placeholder(int placeholder) {
            options.placeholder = placeholder;
            return this;
        }

        public Builder error(int error) {
            options.error = error;
            return this;
        }

        public Builder override(int width, int height) {
            options.overrideWidth = width;
            options.overrideHeight = height;
            return this;
        }

        /**
         * 高斯模糊
         *
         * @param radius   模糊半径
         * @param sampling 先缩小的倍数
         */
        public Builder blur(int radius, int sampling) {
            options.blurRadius = radius;
            options.blurSampling = sampling;
            return this;
        }

        public Builder cropCircle() {
            options.cropCircle = true;
            return this;
        }

        public Builder roundedCorners(int radius, int margin, RoundedCornersTransformation.CornerType cornerType) {
            options.roundRadius = radius;
            options.roundMargin = margin;
            options.cornerType = cornerType;
            return this;
        }

        /**
         * 按GIF动图加载
         */
        public Builder asGif() {
            options.asGif = true;
            return this;
        }

        public Builder callback(IImageLoadCallback callback) {
            options.callback = callback;
            return this;
        }

        /**
         * 添加拦截器，执行时按添加顺序处理参数
         */
        public Builder interceptor(IImageLoadInterceptor interceptor) {
            options.interceptors.add(interceptor);
            return this;
        }

        public ImageLoadOptions build() {
            return options;
        }

        /**
         * 加载并显示
         */
        public void showload() {
            intercept(options).show();
        }

        /**
         * 只下载到图片缓存，结果回调onDownloadCompleted/onDownLoadFailed
         */
        public void download() {
            intercept(options).fetch();
        }

        /**
         * Each interceptor gets the previous one's result and may return it changed or a new
         * options, e.g. one from newBuilder with a rewritten url. The list is copied first, so an
         * interceptor that adds to the original list does not change this pass, and the
         * interceptors of a returned object are not run again. With no interceptors, the original
         * options run.
         */
        private static ImageLoadOptions intercept(ImageLoadOptions options) {
            ImageLoadOptions result = options;
            for (IImageLoadInterceptor interceptor : new ArrayList<>(options.interceptors)) {
                result = interceptor.intercept(result);
            }
            return result;
        }
    }

    // ------------------------------------------------------------------------------------------
    // Loading with Glide
    // ------------------------------------------------------------------------------------------

    private Context loadContext() {
        // Prefers the Builder's context, then the target view's, then the global Application from
        // MBaseApplication.get().
        if (context != null) {
            return context;
        }
        if (view != null) {
            return view.getContext();
        }
        return MBaseApplication.get();
    }

    private DrawableTypeRequest<?> request() {
        RequestManager manager = Glide.with(loadContext());
        // A non-null url wins; otherwise the resource id is loaded.
        return url != null ? manager.load(url) : manager.load(resId);
    }

    private void show() {
        if (asGif) {
            showGif();
        } else {
            showBitmap();
        }
    }

    private void showBitmap() {
        Context ctx = loadContext();
        BitmapRequestBuilder<?, Bitmap> builder = request().asBitmap();
        List<Transformation<Bitmap>> transformations = new ArrayList<>();
        // Example: a CENTER_CROP ImageView with blur(25, 4) and cropCircle gets CenterCrop, then
        // blur, then the circle crop, applied in list order; with none of the three settings, the
        // list stays empty.
        if (view instanceof ImageView && ((ImageView) view).getScaleType() == ImageView.ScaleType.CENTER_CROP
                && (blurRadius > 0 || cropCircle || roundRadius > 0)) {
            // Explicit transformations replace the one the ImageView's scale type would get.
            transformations.add(new CenterCrop(ctx));
        }
        if (blurRadius > 0) {
            transformations.add(new BlurTransformation(ctx, blurRadius, blurSampling));
        }
        if (cropCircle) {
            transformations.add(new CropCircleTransformation(ctx, false, 0, 0));
        }
        if (roundRadius > 0) {
            transformations.add(new RoundedCornersTransformation(ctx, roundRadius, roundMargin,
                    cornerType != null ? cornerType : RoundedCornersTransformation.CornerType.ALL));
        }
        if (!transformations.isEmpty()) {
            // The list becomes an array because transform takes varargs; the unchecked cast comes
            // from creating the generic array.
            @SuppressWarnings("unchecked")
            Transformation<Bitmap>[] array = transformations.toArray(new Transformation[transformations.size()]);
            builder.transform(array);
        }
        applySizeAndStates(builder);
        // Copied to a final local so the anonymous listeners and targets below can use it.
        final IImageLoadCallback cb = callback;
        if (view instanceof ImageView) {
            if (cb != null) {
                // Both methods return false, so Glide still puts the bitmap or the error drawable
                // into the ImageView; the callback only observes.
                builder.listener(new RequestListener<Object, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        cb.onLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        cb.onLoadCompleted(resource);
                        return false;
                    }
                });
            }
            builder.into((ImageView) view);
        } else if (view != null) {
            // ViewTarget ties the request to the view, so a new load into the same view clears the
            // earlier one; the bitmap is wrapped with the view's resources so it takes their
            // density.
            builder.into(new ViewTarget<View, Bitmap>(view) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // A null drawable, when no placeholder was set, leaves the current background
                    // in place; the error handler below does the same.
                    if (placeholder != null) {
                        getView().setBackgroundDrawable(placeholder);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    getView().setBackgroundDrawable(new BitmapDrawable(getView().getResources(), resource));
                    if (cb != null) {
                        cb.onLoadCompleted(resource);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (errorDrawable != null) {
                        getView().setBackgroundDrawable(errorDrawable);
                    }
                    if (cb != null) {
                        cb.onLoadFailed();
                    }
                }
            });
        } else {
            // With no view, the bitmap goes only to the callback; the target size comes from
            // override, else SIZE_ORIGINAL, e.g. override(300, 0) asks for width 300 and the
            // original height.
            builder.into(new SimpleTarget<Bitmap>(targetWidth(), targetHeight()) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (cb != null) {
                        cb.onLoadCompleted(resource);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (cb != null) {
                        cb.onLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * The placeholder, error image and size that still images and GIFs share.
     */
    private void applySizeAndStates(GenericRequestBuilder<?, ?, ?, ?> builder) {
        if (placeholder != 0) {
            builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder.error(error);
        }
        // Both sides must be positive, e.g. override(300, 0) leaves the request size to the
        // target.
        if (overrideWidth > 0 && overrideHeight > 0) {
            builder.override(overrideWidth, overrideHeight);
        }
    }

    private void showGif() {
        // GIFs get no bitmap transformations; the blur, circle and corner settings are not applied
        // here.
        GifRequestBuilder<?> builder = request().asGif();
        applySizeAndStates(builder);
        final IImageLoadCallback cb = callback;
        if (view instanceof ImageView) {
            if (cb != null) {
                builder.listener(new RequestListener<Object, GifDrawable>() {
                    @Override
                    public boolean onException(Exception e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        cb.onLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        cb.onLoadCompleted(resource);
                        return false;
                    }
                });
            }
            builder.into((ImageView) view);
        } else {
            // A non-ImageView view is not bound as a ViewTarget, so no placeholder is shown on it;
            // on success the GifDrawable becomes its background and is started by hand, since a
            // background drawable does not begin animating by itself.
            builder.into(new SimpleTarget<GifDrawable>(targetWidth(), targetHeight()) {
                @Override
                public void onResourceReady(GifDrawable resource, GlideAnimation<? super GifDrawable> glideAnimation) {
                    if (view != null) {
                        view.setBackgroundDrawable(resource);
                        resource.start();
                    }
                    if (cb != null) {
                        cb.onLoadCompleted(resource);
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (cb != null) {
                        cb.onLoadFailed();
                    }
                }
            });
        }
    }

    private void fetch() {
        final IImageLoadCallback cb = callback;
        // The source string identifies the load in both callbacks; for a resource it is the id in
        // decimal.
        final String source = url != null ? url : String.valueOf(resId);
        // downloadOnly fetches the data into the disk cache and hands back the cached File; view,
        // size, placeholder and transformations are not used.
        request().downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                if (cb != null) {
                    cb.onDownloadCompleted(source, resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (cb != null) {
                    cb.onDownLoadFailed(source);
                }
            }
        });
    }

    private int targetWidth() {
        // SIZE_ORIGINAL asks Glide for the image's own size when no width was given.
        return overrideWidth > 0 ? overrideWidth : Target.SIZE_ORIGINAL;
    }

    private int targetHeight() {
        return overrideHeight > 0 ? overrideHeight : Target.SIZE_ORIGINAL;
    }
}
