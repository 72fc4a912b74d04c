/*
 * A Glide module that points the disk cache at image_cache under the app cache directory and caps
 * it at 100 MiB. It records that path in ImageGetConfig.CACHE_DISK_PATH and keeps the created
 * cache in a static field.
 */
package com.dravenix.mtmovie.network.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

/**
 * Glide配置：磁盘缓存放在应用缓存目录的image_cache下，并把缓存对象公开给ImageGet按tag查找或删除缓存文件
 */
public class DefaultGlideModule implements GlideModule {

    private static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * Glide创建磁盘缓存后才有值
     */
    public static DiskCache cache;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        final File directory = new File(context.getCacheDir(), "image_cache");
        // The path is published as soon as options are applied, while cache is set only later,
        // when Glide calls build.
        ImageGetConfig.CACHE_DISK_PATH = directory.getAbsolutePath();
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                cache = DiskLruCacheWrapper.get(directory, DISK_CACHE_SIZE);
                return cache;
            }
        });
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
