/*
 * Wraps Glide behind static helpers that turn an ImageGetConfig into an image request. The
 * loadImage, loadFile, loadResId, loadUri, loadGif and loadTarget entry points all funnel into
 * load. load picks a GIF, bitmap or cross-fading drawable request from the config, adds scaling,
 * at most one transformation, caching, priority, a cache signature, animation, a thumbnail, error
 * and placeholder images, a size and a listener, then hands the request to a target. loadBitmap
 * and loadImageWithHighPriority build fixed requests of their own. The remaining methods pause or
 * resume requests, clear caches, and read or delete single disk-cache entries through
 * DefaultGlideModule.cache, wrapping the tag in a StringSignature as load does for its signature.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.dravenix.mtmovie.network.utils.CheckUtil;

import java.io.File;

public class ImageGet {

    /**
     * Used by load when no config is given: a bitmap request with fitCenter scaling, because the
     * scale type is not 0. It also uses the result-only disk cache and normal priority.
     */
    public static ImageGetConfig defConfig = new ImageGetConfig.Builder().setScaleType(1)
            .setAsBitmap(true)
            .setDiskCacheStrategy(ImageGetConfig.DiskCache.RESULT)
            .setPrioriy(ImageGetConfig.LoadPriority.NORMAL).build();

    /**
     * 加载网络图片
     *
     * @param imageView 图片展示View
     * @param url       图片url/Tag
     * @param config    加载配置信息,为null时将采用默认配置
     * @param listener  加载过程事件回调 为null时无回调
     */
    public static void loadImage(ImageView imageView, String url, ImageGetConfig config, LoaderListener listener) {
        load(imageView.getContext(), imageView, url, config, listener);
    }

    /**
     * 加载本地文件图片
     *
     * @param imageView 图片展示View
     * @param file      需加载的本地图片
     * @param config    加载配置信息,为null时将采用默认配置
     * @param listener  加载过程事件回调 为null时无回调
     */
    public static void loadFile(ImageView imageView, File file, ImageGetConfig config, LoaderListener listener) {
        load(imageView.getContext(), imageView, file, config, listener);
    }

    /**
     * 加载资源文件中的图片
     *
     * @param imageView 图片展示View
     * @param resID     资源文件id
     * @param config    加载配置信息,为null时将采用默认配置
     * @param listener  加载过程事件回调 为null时无回调
     */
    public static void loadResId(ImageView imageView, Integer resID, ImageGetConfig config, LoaderListener listener) {
        load(imageView.getContext(), imageView, resID, config, listener);
    }

    /**
     * 加载uri地址图片
     *
     * @param imageView 图片展示View
     * @param uri       图片uri地址
     * @param config    加载配置信息,为null时将采用默认配置
     * @param listener  加载过程事件回调 为null时无回调
     */
    public static void loadUri(ImageView imageView, Uri uri, ImageGetConfig config, LoaderListener listener) {
        load(imageView.getContext(), imageView, uri, config, listener);
    }

    /**
     * 加载gif图片
     *
     * @param imageView 图片展示View
     * @param url       图片gif网络地址
     * @param config    加载配置信息,为null时将采用默认配置
     * @param listener  加载过程事件回调 为null时无回调
     */
    public static void loadGif(ImageView imageView, String url, ImageGetConfig config, LoaderListener listener) {
        // The GIF flag is tested first in load, so forcing it here makes the request a GIF even
        // when the passed config also asks for a bitmap.
        load(imageView.getContext(), imageView, url, ImageGetConfig.parseBuilder(config).setAsGif(true).build(), listener);
    }

    /**
     * 加载图片至特定目标类 如SimpleTarget
     *
     * @param context  上下文
     * @param obj      图片地址
     * @param config   加载配置信息,为null时将采用默认配置
     * @param listener 加载过程事件回调 为null时无回调
     */
    public static void loadTarget(Context context, Object obj, ImageGetConfig config, LoaderListener listener) {
        // No ImageView is passed, so the image has to go to one of the targets held in config,
        // which setTargetView checks before it falls back to the view.
        load(context, null, obj, config, listener);
    }

    private static void load(Context context, ImageView view, Object obj, ImageGetConfig config, LoaderListener listener) {
        // A null model is rejected by throwing, and no listener callback is made; loadBitmap
        // reports the same case through onError instead.
        if (obj == null) {
            throw new IllegalArgumentException("objUrl is null");
        }
        if (config == null) {
            config = defConfig;
        }

        GenericRequestBuilder requestBuilder = null;

        try {
            // The three request kinds are tested in this order, so a config with both the GIF and
            // bitmap flags set loads as a GIF. Scale type 0 means centerCrop; any other value,
            // such as the default 1, means fitCenter.
            if (config.isAsGif()) {
                requestBuilder = Glide.with(context).load(obj).asGif();
                if (config.getScaleType() == 0) {
                    ((GifRequestBuilder) requestBuilder).centerCrop();
                } else {
                    ((GifRequestBuilder) requestBuilder).fitCenter();
                }
            } else if (config.isAsBitmap()) {
                requestBuilder = Glide.with(context).load(obj).asBitmap();
                if (config.getScaleType() == 0) {
                    ((BitmapRequestBuilder) requestBuilder).centerCrop();
                } else {
                    ((BitmapRequestBuilder) requestBuilder).fitCenter();
                }
                // The chain is else-if, so at most one transformation is applied, in this
                // priority: rounded corners, circle crop, grayscale, blur, rotate, crop. For
                // example, a config with both blur and rotate set only blurs. Blur uses a sampling
                // of 8 when the config's sampling is 0, and crop reads its width and height from
                // getSize, which must then be non-null.
                if (config.isRoundedCorners()) {
                    ((BitmapRequestBuilder) requestBuilder).transform(new RoundedCornersTransformation(context, config.getRadius(), config.getMargin()));
                } else if (config.isCropCircle()) {
                    ((BitmapRequestBuilder) requestBuilder).transform(new CropCircleTransformation(context, config.isBorder(), config.getBorderWidth(), config.getBorderColor()));
                } else if (config.isGrayscale()) {
                    ((BitmapRequestBuilder) requestBuilder).transform(new GrayscaleTransformation(context));
                } else if (config.isBlur()) {
                    ((BitmapRequestBuilder) requestBuilder).transform(new BlurTransformation(context, config.getRadius(), config.getSampling() == 0 ? 8 : config.getSampling()));
                } else if (config.isRotate()) {
                    ((BitmapRequestBuilder) requestBuilder).transform(new RotateTransformation(context, config.getRotateDegree()));
                } else if (config.isCrop()) {
                    ((BitmapRequestBuilder) requestBuilder).transform(new CropTransformation(context, config.getSize().getWidth(), config.getSize().getHeight(), config.getCropType()));
                }
            } else if (config.isCrossFade()) {
                requestBuilder = Glide.with(context).load(obj).crossFade();
                if (config.getScaleType() == 0) {
                    ((DrawableRequestBuilder) requestBuilder).centerCrop();
                } else {
                    ((DrawableRequestBuilder) requestBuilder).fitCenter();
                }
            }
            // The cache, memory-cache and priority settings go through the shared
            // GenericRequestBuilder API, so they apply to whichever request kind was built above.
            requestBuilder.diskCacheStrategy(config.getDiskCacheStrategy().getStrategy())
                    .skipMemoryCache(config.isSkipMemoryCache())
                    .priority(config.getPrioriy().getPriority());

            // Set before the animate calls below, which replace it when the config supplies an
            // animator or an animation resource.
            requestBuilder.dontAnimate();

            // The signature becomes part of Glide's cache key. It is the config tag if one is
            // given, otherwise the model's string form, such as the URL itself. Two loads of the
            // same model with different tags are therefore cached separately.
            if (config.getTag() != null) {
                requestBuilder.signature(new StringSignature(config.getTag()));
            } else {
                requestBuilder.signature(new StringSignature(obj.toString()));
            }

            if (config.getAnimator() != null) {
                requestBuilder.animate(config.getAnimator());
            } else if (config.getAnimResId() != null) {
                requestBuilder.animate(config.getAnimResId().intValue());
            }

            // A positive multiplier first loads a scaled-down copy as a preview; for example, 0.1f
            // gives a tenth-size image. A value of 0 or less skips the preview.
            if (config.getThumbnail() > 0.0f) {
                requestBuilder.thumbnail(config.getThumbnail());
            }

            if (config.getErrorResId() != null) {
                requestBuilder.error(config.getErrorResId());
            }

            if (config.getPlaceHolderResId() != null) {
                requestBuilder.placeholder(config.getPlaceHolderResId());
            }

            // A configured size replaces the target's measured size, so the image is requested at
            // exactly this width and height.
            if (config.getSize() != null) {
                requestBuilder.override(config.getSize().getWidth(), config.getSize().getHeight());
            }

            // The listener must be attached before into, because into starts the request.
            if (listener != null) {
                setListener(requestBuilder, listener);
            }
            // With a thumbnail URL, a bitmap request for that URL is loaded alongside as a preview
            // and the result goes straight into view, so the targets in config are not consulted.
            if (config.getThumbnailUrl() != null) {
                requestBuilder.thumbnail(Glide.with(context).load(config.getThumbnailUrl()).asBitmap()).into(view);
            } else {
                setTargetView(requestBuilder, config, view);
            }
        } catch (Exception e) {
            if (view != null && config.getErrorResId() != null) {
                view.setImageResource(config.getErrorResId());
            }
        }
    }

    /**
     * Both callbacks return false, so the target still receives the image or the error
     * placeholder. A drawable resource is passed on as its bitmap, or as the first frame of a GIF.
     */
    private static void setListener(GenericRequestBuilder requestBuilder, final LoaderListener listener) {
        requestBuilder.listener(new RequestListener() {
            @Override
            public boolean onException(Exception e, Object o, Target target, boolean b) {
                if (listener != null) {
                    listener.onError();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object o, Target target, boolean b, boolean b1) {
                if (listener != null) {
                    // Glide passes isFromMemoryCache and then isFirstResource, the same order
                    // LoaderListener.onSuccess expects.
                    listener.onSuccess(toBitmap(resource), b, b1);
                }
                return false;
            }
        });
    }

    /**
     * Any resource that is neither of the two drawable kinds nor a Bitmap yields null, so
     * onSuccess can receive a null bitmap.
     */
    private static Bitmap toBitmap(Object resource) {
        if (resource instanceof GlideBitmapDrawable) {
            return ((GlideBitmapDrawable) resource).getBitmap();
        }
        if (resource instanceof GifDrawable) {
            return ((GifDrawable) resource).getFirstFrame();
        }
        return resource instanceof Bitmap ? (Bitmap) resource : null;
    }

    private static void setTargetView(GenericRequestBuilder builder, ImageGetConfig config, ImageView view) {
        // Targets are tried in this fixed order, and only the first non-null one receives the
        // image. The ImageView is used only when the config carries no target.
        if (config.getSimpleTarget() != null) {
            builder.into(config.getSimpleTarget());
        } else if (config.getViewTarget() != null) {
            builder.into(config.getViewTarget());
        } else if (config.getNotificationTarget() != null) {
            builder.into(config.getNotificationTarget());
        } else if (config.getAppWidgetTarget() != null) {
            builder.into(config.getAppWidgetTarget());
        } else {
            builder.into(view);
        }
    }

    /**
     * 加载网络图片回调bitmap
     */
    public static void loadBitmap(Context context, Object obj, final BitmapLoadingListener listener) {
        // A null model goes to onError instead of throwing. Only success is forwarded, and the
        // bitmap arrives at the size SimpleTarget's default constructor asks for, which is the
        // original size.
        if (obj == null) {
            if (listener != null) {
                listener.onError();
            }
        } else {
            Glide.with(context).load(obj)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .dontAnimate()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            if (listener != null) {
                                listener.onSuccess(resource);
                            }
                        }
                    });
        }
    }

    /**
     * 以高优先级加载图片
     */
    public static void loadImageWithHighPriority(Object obj, ImageView view, final LoaderListener listener) {
        if (obj == null) {
            if (listener != null) {
                listener.onError();
            }
        } else {
            // This request uses no config, so scaling, caching and placeholders stay at Glide's
            // defaults; only the bitmap type, high priority and no animation are fixed.
            Glide.with(view.getContext()).load(obj)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .listener(new RequestListener<Object, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onError();
                            }
                            // Returning false lets Glide still deliver the error to the view after
                            // the callback.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onSuccess(resource, isFromMemoryCache, isFirstResource);
                            }
                            // Returning false lets Glide still set the bitmap on the view after
                            // the callback.
                            return false;
                        }
                    })
                    .into(view);
        }
    }

    /**
     * 暂停所有网络请求
     */
    public static void cancelAllTasks(Context context) {
        // Requests tied to this context are held, not dropped, until resumeAllTasks calls
        // resumeRequests.
        Glide.with(context).pauseRequests();
    }

    /**
     * 开始所有的网络请求
     */
    public static void resumeAllTasks(Context context) {
        Glide.with(context).resumeRequests();
    }

    /**
     * 清除磁盘中图片缓存
     */
    public static void clearDiskCache(Context context) {
        // Glide requires disk-cache clearing off the main thread, so it runs on a new thread, and
        // this method returns before the deletion finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }

    /**
     * 清除所有图片缓存
     */
    public static void cleanAll(Context context) {
        clearDiskCache(context);
        // Glide requires memory clearing on the main thread, so cleanAll must be called from
        // there, while its disk part runs in the background.
        Glide.get(context).clearMemory();
    }

    /**
     * 获取缓存文件容量
     */
    public static synchronized long getDiskCacheSize() {
        long size = 0;
        // When CheckUtil.checkNULL flags the configured path, the result is 0 and the file system
        // is not touched.
        if (CheckUtil.checkNULL(ImageGetConfig.CACHE_DISK_PATH)) {
            return 0L;
        }
        File file = new File(ImageGetConfig.CACHE_DISK_PATH);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Only regular files directly in the cache directory are summed, and
                // subdirectories are not walked. For example, two files of 1000 and 2500 bytes
                // give 3500.
                for (File f : files) {
                    if (f.isFile()) {
                        size += f.length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 清除指定图片缓存
     */
    public static void clearTarget(Context context, String tag) {
        // Nothing happens while DefaultGlideModule.cache is unset or when no tag is given.
        if (DefaultGlideModule.cache == null || tag == null) {
            return;
        }
        // The disk entry is deleted by the tag wrapped in a StringSignature. Memory entries are
        // not removed one by one here, so the whole memory cache is cleared.
        DefaultGlideModule.cache.delete(new StringSignature(tag));
        Glide.get(context).clearMemory();
    }

    /**
     * 清空指定请求Target
     */
    public static void clearTarget(View view) {
        // Cancels any request bound to this view and releases the resources it held.
        Glide.clear(view);
    }

    /**
     * 获取指定图片缓存文件
     */
    public static File getTarget(Context context, String tag) {
        // Yields null when the cache is unset, when the tag is null, or when the cache holds no
        // file for that key.
        return DefaultGlideModule.cache == null || tag == null ? null : DefaultGlideModule.cache.get(new StringSignature(tag));
    }

}
