/*
 * Holds a prevue video list response: status fields, a movie name and a list of VideoItems, each
 * with a prevueType and URL entries keyed by definition name. The TYPE_ constants give the
 * prevueType values 1 to 6, and hasListData is true only when videos is non-null and non-empty.
 */
package com.torlatro.fffccc.video.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class PrevueVideoBean extends MBaseBean {
    public static final int TYPE_WONDERFUL_SNIPPETS = 1;
    public static final int TYPE_TIDBITS_VIDEO = 2;
    public static final int TYPE_FILMER_INTERVIEW = 3;
    public static final int TYPE_FILM_PREMIERE = 4;
    public static final int TYPE_MV = 5;
    public static final int TYPE_PREVUE = 6;

    public long bizCode;
    public String bizMsg;
    public int totalCount;
    public String movieName;
    public List<VideoItem> videos;

    public static class VideoItem extends MBaseBean {
        public long videoId;
        public String title;
        public String imageUrl;
        public long videoLength;
        public int prevueType;
        public List<UrlItem> videoUrlList;
    }

    public static class UrlItem extends MBaseBean {
        /**
         * VideoUrlCache picks the URL item whose name equals this value as the default, and falls
         * back to the first item when none matches.
         */
        public static final String DEFAULT_DEFINITION_NAME = "高清";
        public String name;
        public String videoUrl;
    }

    public boolean hasListData() {
        return videos != null && videos.size() > 0;
    }
}
