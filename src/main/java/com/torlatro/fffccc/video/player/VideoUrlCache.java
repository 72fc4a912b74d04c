/*
 * Turns a VideoItem into a playable MTimeVideoData and keeps each item's full URL list in a static
 * map. The map key is the video id followed by the prevue type, and getUrlList later returns every
 * definition stored under that key. clear empties the map.
 */
package com.torlatro.fffccc.video.player;

import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.dravenix.player.bean.MTimeVideoData;

import java.util.HashMap;
import java.util.List;

public class VideoUrlCache {
    private static HashMap<String, List<PrevueVideoBean.UrlItem>> urlMap = new HashMap<>();


    public static MTimeVideoData buildDataSource(PrevueVideoBean.VideoItem videoItem) {
        // The URL list is stored before the null check, so it stays cached even when no data
        // source is returned.
        urlMap.put(buildCacheKey(videoItem), videoItem.videoUrlList);
        MTimeVideoData timeVideoData = new MTimeVideoData(String.valueOf(videoItem.videoId),
                videoItem.prevueType, videoItem.title);

        // Returns null, and so no data source, when the item has no URL entries.
        PrevueVideoBean.UrlItem urlItem = pickDefaultUrl(videoItem);
        if (urlItem == null) {
            return null;
        }

        timeVideoData.setData(urlItem.videoUrl);
        timeVideoData.setTag(urlItem.name);

        return timeVideoData;
    }

    public static List<PrevueVideoBean.UrlItem> getUrlList(String cacheKey){
        return urlMap.get(cacheKey);
    }

    public static String buildCacheKey(PrevueVideoBean.VideoItem videoItem) {
        return concatKey(String.valueOf(videoItem.videoId),
                String.valueOf(videoItem.prevueType));
    }

    public static String concatKey(String videoId, String source) {
        // Plain string concatenation with no separator: id 123 and type 6 give "1236".
        return videoId + source;
    }

    /**
     * 优先选择默认清晰度的地址，没有则取第一个
     */
    private static PrevueVideoBean.UrlItem pickDefaultUrl(PrevueVideoBean.VideoItem videoItem) {
        // Scans in list order and keeps the first entry named with the default definition, falling
        // back to entry 0 when none matches.
        if (videoItem != null && videoItem.videoUrlList != null && videoItem.videoUrlList.size() > 0) {
            List<PrevueVideoBean.UrlItem> videoUrlList = videoItem.videoUrlList;
            PrevueVideoBean.UrlItem defaultUrl = videoUrlList.get(0);
            for (PrevueVideoBean.UrlItem urlItem : videoUrlList) {
                if (PrevueVideoBean.UrlItem.DEFAULT_DEFINITION_NAME.equals(urlItem.name)) {
                    defaultUrl = urlItem;
                    break;
                }
            }

            return defaultUrl;
        }

        return null;
    }

    public static void clear() {
        urlMap.clear();
    }
}
