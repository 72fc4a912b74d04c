package com.torlatro.fffccc.common.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the address a picture is fetched from: the image server scales and clips a picture to
 * the size asked for in the query, so a list does not download full-size posters.
 */
public class ImageProxyUrl {

    /**
     * Shape of the picture asked for.
     */
    public enum SizeType {
        /**
         * The picture as it is stored.
         */
        ORIGINAL_SIZE(0, 0),
        /**
         * Ratio types take the width from the load and derive the height from it.
         */
        RATIO_1_1(1, 1),
        RATIO_2_3(2, 3),
        RATIO_16_9(16, 9),
        /**
         * The width and height given by the caller.
         */
        CUSTOM_SIZE(0, 0);

        /**
         * A ratioWidth of 0 marks the types that derive no height.
         */
        final int ratioWidth;
        final int ratioHeight;

        SizeType(int ratioWidth, int ratioHeight) {
            this.ratioWidth = ratioWidth;
            this.ratioHeight = ratioHeight;
        }
    }

    /**
     * How the picture is fitted into the size.
     */
    public enum ClipType {
        /**
         * Scaled to fit inside the size, nothing cut off.
         */
        FIX_WIDTH_OR_HEIGHT,
        /**
         * Scaled to the width; what is higher than the size is cut off.
         */
        FIX_WIDTH_TRIM_HEIGHT
    }

    /**
     * The address to fetch. ORIGINAL_SIZE, a
     * size of 0 and addresses that are not http(s) stay as they are. For a ratio type the height
     * follows from the width.
     */
    public static String getProxyUrl(String url, SizeType sizeType, ClipType clipType, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // A width of 0, as for a view not yet measured, keeps the full-size picture.
        if (sizeType == null || sizeType == SizeType.ORIGINAL_SIZE || width <= 0) {
            return url;
        }
        // Local files, resources and content addresses cannot go through the image server.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return url;
        }
        if (sizeType.ratioWidth > 0) {
            // This is integer division: RATIO_2_3 at width 300 gives 450, and RATIO_16_9 at width
            // 360 gives 202 (202.5 cut down).
            height = width * sizeType.ratioHeight / sizeType.ratioWidth;
        }
        // CUSTOM_SIZE without a height stays as it is.
        if (height <= 0) {
            return url;
        }
        // Any existing query is kept, so ".../a.jpg" at width 300 with RATIO_2_3 becomes
        // ".../a.jpg?width=300&height=450&clip=fit". A null clip type asks for "fit".
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .appendQueryParameter("clip", clipType == ClipType.FIX_WIDTH_TRIM_HEIGHT ? "trim" : "fit")
                .build().toString();
    }
}
