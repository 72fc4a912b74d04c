package com.torlatro.fffccc.splash.bean;

import java.io.Serializable;

/**
 * One image of a splash ad.
 */
public class ImagePropertiesListBean implements Serializable {

    /**
     * Values of imageType; any other value matches neither constant.
     */
    public static final int TYPE_GIF = 1;
    public static final int TYPE_IMAGE = 2;

    /**
     * 1 GIF, 2 still image.
     */
    private int imageType;
    private String imgUrl;

    public int getImageType() {
        return imageType;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
