/*
 * Holds the options for one image load as plain fields with getters. Instances come from a
 * Builder, either fresh with the field defaults below or from parseBuilder, which starts from a
 * copy of another config or of ImageGet.defConfig. The enums and OverrideSize wrap Glide's disk
 * cache strategies, its priorities and an explicit size, so callers can pass them through the
 * config.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * 图片加载配置，由Builder创建；未设置的项为默认值（不做变换、无占位图、无目标）
 */
public class ImageGetConfig {

    /**
     * 磁盘缓存目录，由DefaultGlideModule设置
     */
    public static String CACHE_DISK_PATH;

    /**
     * 磁盘缓存策略
     */
    public enum DiskCache {
        /**
         * Each constant carries the matching Glide DiskCacheStrategy, which getStrategy returns.
         */
        NONE(DiskCacheStrategy.NONE),
        SOURCE(DiskCacheStrategy.SOURCE),
        RESULT(DiskCacheStrategy.RESULT),
        ALL(DiskCacheStrategy.ALL);

        private final DiskCacheStrategy strategy;

        DiskCache(DiskCacheStrategy strategy) {
            this.strategy = strategy;
        }

        public DiskCacheStrategy getStrategy() {
            return strategy;
        }
    }

    /**
     * 加载优先级
     */
    public enum LoadPriority {
        /**
         * Each constant carries the Glide Priority of the same name.
         */
        LOW(Priority.LOW),
        NORMAL(Priority.NORMAL),
        HIGH(Priority.HIGH),
        IMMEDIATE(Priority.IMMEDIATE);

        private final Priority priority;

        LoadPriority(Priority priority) {
            this.priority = priority;
        }

        public Priority getPriority() {
            return priority;
        }
    }

    /**
     * 指定的加载尺寸（像素）
     */
    public static class OverrideSize {
        /**
         * Both values are in pixels and cannot change after construction.
         */
        private final int width;
        private final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private int scaleType;
    private boolean asBitmap;
    private boolean asGif;
    private boolean crossFade;
    /**
     * RESULT caches the transformed image on disk. This field, prioriy and cropType are the only
     * fields with explicit defaults; the rest start as false, 0 or null.
     */
    private DiskCache diskCacheStrategy = DiskCache.RESULT;
    private LoadPriority prioriy = LoadPriority.NORMAL;
    private boolean skipMemoryCache;
    private String tag;
    private ViewPropertyAnimation.Animator animator;
    /**
     * Resource ids are boxed Integers, so null can mark an id as unset, apart from every int
     * value.
     */
    private Integer animResId;
    private float thumbnail;
    private String thumbnailUrl;
    private Integer errorResId;
    private Integer placeHolderResId;
    private OverrideSize size;
    private boolean roundedCorners;
    private int radius;
    private int margin;
    private boolean cropCircle;
    private boolean border;
    private int borderWidth;
    private int borderColor;
    private boolean grayscale;
    private boolean blur;
    private int sampling;
    private boolean rotate;
    private float rotateDegree;
    private boolean crop;
    private CropTransformation.CropType cropType = CropTransformation.CropType.CENTER;
    /**
     * Targets are held by reference, so a config built by parseBuilder shares the same target
     * objects as its source.
     */
    private SimpleTarget<Bitmap> simpleTarget;
    private ViewTarget<?, ?> viewTarget;
    private NotificationTarget notificationTarget;
    private AppWidgetTarget appWidgetTarget;

    /**
     * The constructor is private, so configs are created only inside this class and its Builder.
     */
    private ImageGetConfig() {
    }

    /**
     * 以已有配置为基础创建Builder；config为null时以ImageGet.defConfig为基础
     */
    public static Builder parseBuilder(ImageGetConfig config) {
        // Fields are copied one by one into the new Builder's config. A field added to this class
        // has to be copied here too, or parseBuilder resets it to its default. Objects such as
        // size, animator and the targets are shared, not cloned.
        ImageGetConfig source = config != null ? config : ImageGet.defConfig;
        Builder builder = new Builder();
        ImageGetConfig copy = builder.config;
        copy.scaleType = source.scaleType;
        copy.asBitmap = source.asBitmap;
        copy.asGif = source.asGif;
        copy.crossFade = source.crossFade;
        copy.diskCacheStrategy = source.diskCacheStrategy;
        copy.prioriy = source.prioriy;
        copy.skipMemoryCache = source.skipMemoryCache;
        copy.tag = source.tag;
        copy.animator = source.animator;
        copy.animResId = source.animResId;
        copy.thumbnail = source.thumbnail;
        copy.thumbnailUrl = source.thumbnailUrl;
        copy.errorResId = source.errorResId;
        copy.placeHolderResId = source.placeHolderResId;
        copy.size = source.size;
        copy.roundedCorners = source.roundedCorners;
        copy.radius = source.radius;
        copy.margin = source.margin;
        copy.cropCircle = source.cropCircle;
        copy.border = source.border;
        copy.borderWidth = source.borderWidth;
        copy.borderColor = source.borderColor;
        copy.grayscale = source.grayscale;
        copy.blur = source.blur;
        copy.sampling = source.sampling;
        copy.rotate = source.rotate;
        copy.rotateDegree = source.rotateDegree;
        copy.crop = source.crop;
        copy.cropType = source.cropType;
        copy.simpleTarget = source.simpleTarget;
        copy.viewTarget = source.viewTarget;
        copy.notificationTarget = source.notificationTarget;
        copy.appWidgetTarget = source.appWidgetTarget;
        return builder;
    }

    public static class Builder {
        /**
         * Each Builder owns a single config that its setters change in place.
         */
        private final ImageGetConfig config = new ImageGetConfig();

        /**
         * 0为centerCrop，其他为fitCenter
         */
        public Builder setScaleType(int scaleType) {
            config.scaleType = scaleType;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            config.asBitmap = asBitmap;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            config.asGif = asGif;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCache diskCacheStrategy) {
            config.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder setPrioriy(LoadPriority prioriy) {
            config.prioriy = prioriy;
            return this;
        }

        public ImageGetConfig build() {
            // Returns that same instance rather than a copy, so further setter calls on this
            // Builder also change the config that was already built.
            return config;
        }
    }

    public int getScaleType() {
        return scaleType;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public DiskCache getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public LoadPriority getPrioriy() {
        return prioriy;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public String getTag() {
        return tag;
    }

    public ViewPropertyAnimation.Animator getAnimator() {
        return animator;
    }

    public Integer getAnimResId() {
        return animResId;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public Integer getErrorResId() {
        return errorResId;
    }

    public Integer getPlaceHolderResId() {
        return placeHolderResId;
    }

    public OverrideSize getSize() {
        return size;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public int getRadius() {
        return radius;
    }

    public int getMargin() {
        return margin;
    }

    public boolean isCropCircle() {
        return cropCircle;
    }

    public boolean isBorder() {
        return border;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isBlur() {
        return blur;
    }

    public int getSampling() {
        return sampling;
    }

    public boolean isRotate() {
        return rotate;
    }

    public float getRotateDegree() {
        return rotateDegree;
    }

    public boolean isCrop() {
        return crop;
    }

    public CropTransformation.CropType getCropType() {
        return cropType;
    }

    public SimpleTarget<Bitmap> getSimpleTarget() {
        return simpleTarget;
    }

    public ViewTarget<?, ?> getViewTarget() {
        return viewTarget;
    }

    public NotificationTarget getNotificationTarget() {
        return notificationTarget;
    }

    public AppWidgetTarget getAppWidgetTarget() {
        return appWidgetTarget;
    }
}
