/*
 * Holds the photos shown in a film's photo strip and the total count as two independent fields,
 * each with a plain getter and setter.
 */
package com.torlatro.fffccc.film.detail.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.torlatro.fffccc.film.bean.PhotoBean;

import java.util.List;

/**
 * 影片详情的剧照行: the photos shown in the strip and the total photo count.
 */
public class PhotoListShowBean implements ObfuscationMarker {
    private List<PhotoBean> photoList;
    /**
     * Set separately, so it need not match photoList's size.
     */
    private int photoCount;

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
