/*
 * Response holding separate share content for three platforms, each a PlatformBean with title,
 * description, link and image. It has getters only and no defaults.
 */
package com.torlatro.fffccc.share.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * 影片/文章分享信息：每个平台一份标题、描述、链接和图片
 */
public class ShareMovieBean extends MBaseBean {

    public int bizCode;
    public String bizMsg;

    /**
     * Each platform getter returns its field as is, so it is null when the response omits that
     * platform.
     */
    private PlatformBean weixin;
    private PlatformBean qq;
    private PlatformBean weibo;

    public PlatformBean getWeixin() {
        return weixin;
    }

    public PlatformBean getQq() {
        return qq;
    }

    public PlatformBean getWeibo() {
        return weibo;
    }

    /**
     * Nested for the per-platform values; its four strings are read-only and may be null.
     */
    public static class PlatformBean extends MBaseBean {

        private String title;
        private String desc;
        private String url;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }
    }
}
