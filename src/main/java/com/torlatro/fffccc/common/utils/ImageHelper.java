package com.torlatro.fffccc.common.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dravenix.base.imageload.IImageLoadInterceptor;
import com.dravenix.base.imageload.ImageLoadOptions;

/**
 * Starts a picture load: {@code ImageHelper.with(...).view(iv).load(url).placeholder(..).showload()}.
 * The loads given a size and clip type fetch the picture at the size of its view through the
 * image server (see {@link ImageProxyUrl}).
 */
public class ImageHelper {

    /**
     * A load in the application's context, the picture as stored.
     */
    public static ImageLoadOptions.Builder with() {
        // With no context, the load is stopped by no activity's lifecycle.
        return new ImageLoadOptions.Builder();
    }

    /**
     * A load tied to the context (an activity stops its loads when it is destroyed).
     */
    public static ImageLoadOptions.Builder with(Context context) {
        return new ImageLoadOptions.Builder(context);
    }

    public static ImageLoadOptions.Builder with(ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
        // Each load gets its own interceptor holding the size and clip type.
        return with().interceptor(new ProxyUrlInterceptor(sizeType, clipType));
    }

    public static ImageLoadOptions.Builder with(Context context, ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
        return with(context).interceptor(new ProxyUrlInterceptor(sizeType, clipType));
    }

    /**
     * A load tied to the fragment's activity.
     */
    public static ImageLoadOptions.Builder with(Fragment fragment, ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
        // The activity is preferred, so the load follows its lifecycle.
        Context context = fragment.getActivity() != null ? fragment.getActivity() : fragment.getContext();
        return with(context, sizeType, clipType);
    }

    /**
     * Replaces the picture's address with the image server's address for the size of the load:
     * the override size, else the size of the view.
     */
    private static class ProxyUrlInterceptor implements IImageLoadInterceptor {

        private final ImageProxyUrl.SizeType sizeType;
        private final ImageProxyUrl.ClipType clipType;

        ProxyUrlInterceptor(ImageProxyUrl.SizeType sizeType, ImageProxyUrl.ClipType clipType) {
            this.sizeType = sizeType;
            this.clipType = clipType;
        }

        @Override
        public ImageLoadOptions intercept(ImageLoadOptions options) {
            // Without an address there is nothing to rewrite.
            if (options.getUrl() == null) {
                return options;
            }
            // An override width wins over the view, and its height is kept as given.
            int width = options.getOverrideWidth();
            int height = options.getOverrideHeight();
            View view = options.getView();
            if (width <= 0 && view != null) {
                // This is 0 before the view has been laid out.
                width = view.getWidth();
                height = view.getHeight();
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                if (width <= 0 && lp != null) {
                    // MATCH_PARENT (-1) and WRAP_CONTENT (-2) become 0, and a width of 0 leaves
                    // the address unchanged.
                    width = Math.max(lp.width, 0);
                    height = Math.max(lp.height, 0);
                }
            }
            // For example, RATIO_1_1 with a 200 px wide view asks for 200 x 200.
            String url = ImageProxyUrl.getProxyUrl(options.getUrl(), sizeType, clipType, width, height);
            // When the address is unchanged, the same options go on without building a copy.
            if (url.equals(options.getUrl())) {
                return options;
            }
            return options.newBuilder().load(url).build();
        }
    }
}
