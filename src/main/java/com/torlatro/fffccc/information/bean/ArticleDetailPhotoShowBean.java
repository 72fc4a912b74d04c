/*
 * Photo set of an article: a public list of entries, each with an img string and a desc string.
 */
package com.torlatro.fffccc.information.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 资讯详情的图集
 */
public class ArticleDetailPhotoShowBean implements ObfuscationMarker {

    /**
     * Public and given no initial value, so it is null until filled.
     */
    public List<ImagesBean> images;

    public static class ImagesBean implements ObfuscationMarker {
        private String img;
        private String desc;

        public String getImg() {
            return img;
        }

        public String getDesc() {
            return desc;
        }
    }
}
