/*
 * Read-only model of one article's detail: title, HTML body, channel and channel type, author,
 * publish time, attached images and whether remarks are allowed. Only getters are declared, so no
 * shown code sets these fields.
 */
package com.torlatro.fffccc.information.bean;

import com.helen.obfuscator.ObfuscationMarker;

import java.util.List;

/**
 * 资讯详情
 */
public class ArticleDetailBean implements ObfuscationMarker {

    private String title;
    /**
     * 正文 HTML
     */
    private String content;
    private String channel;
    private String channelType;
    private String author;
    /**
     * 发布时间（毫秒）
     */
    private long publishTime;
    /**
     * Uses the image entry type nested in ArticleDetailPhotoShowBean, so an article's images and a
     * photo set share one shape.
     */
    private List<ArticleDetailPhotoShowBean.ImagesBean> imageList;
    /**
     * 是否可以评论
     */
    private boolean needRemark;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * A long field defaults to 0, so a missing publish time reads as 0 milliseconds.
     */
    public long getPublishTime() {
        return publishTime;
    }

    public List<ArticleDetailPhotoShowBean.ImagesBean> getImageList() {
        return imageList;
    }

    public boolean isNeedRemark() {
        return needRemark;
    }
}
