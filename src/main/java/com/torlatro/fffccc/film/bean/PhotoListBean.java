/*
 * Wraps one photo answer: photoAll holds a list of photo types and a list of photo groups, which
 * are joined by the int type value each side carries. None of these classes has a setter, so any
 * of the getters may return null.
 */
package com.torlatro.fffccc.film.bean;

import com.helen.obfuscator.ObfuscationMarker;
import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 影片剧照列表: the photo types and the photos grouped by type.
 */
public class PhotoListBean extends MBaseBean implements ObfuscationMarker {
    private PhotoAllBean photoAll;

    public PhotoAllBean getPhotoAll() {
        return photoAll;
    }

    /**
     * Keeps types and groups apart; naming a group means finding the PhotoType whose type equals
     * the group's type.
     */
    public static class PhotoAllBean extends MBaseBean implements ObfuscationMarker {
        private List<PhotoType> imageTypes;
        private List<ImagesBean> images;

        public List<PhotoType> getImageTypes() {
            return imageTypes;
        }

        public List<ImagesBean> getImages() {
            return images;
        }

        /**
         * One group of photos; type matches a PhotoType's type.
         */
        public static class ImagesBean extends MBaseBean implements ObfuscationMarker {
            private int type;
            private List<PhotoBean> imgList;

            public int getType() {
                return type;
            }

            public List<PhotoBean> getImgList() {
                return imgList;
            }
        }
    }
}
