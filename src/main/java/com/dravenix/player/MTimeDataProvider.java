/*
 * For MTimeVideoData, looks up the cached definition URLs under a key built from the video id and
 * source. If any exist, it sends them, wrapped in a PlayUrlInfoBean, as extra data under event
 * 101. After that, any source of any type whose data string is null or empty fails with error -1
 * and a message. Every other source is passed on as media data.
 */
package com.dravenix.player;

import android.os.Bundle;
import android.text.TextUtils;

import com.torlatro.fffccc.video.bean.PrevueVideoBean;
import com.torlatro.fffccc.video.player.VideoUrlCache;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.provider.BaseDataProvider;
import com.dravenix.player.bean.MTimeVideoData;
import com.dravenix.player.bean.PlayUrlInfoBean;

import java.util.List;

/**
 * 播放数据提供者：把 {@link MTimeVideoData} 交给播放器前，先发出该视频已缓存的各清晰度地址（事件 101），
 * 没有播放地址时报错
 */
public class MTimeDataProvider extends BaseDataProvider {

    @Override
    public void handleSourceData(DataSource sourceData) {
        onProviderDataStart();
        if (sourceData instanceof MTimeVideoData) {
            MTimeVideoData data = (MTimeVideoData) sourceData;
            // The numeric source is turned into a string before it is combined with the video id
            // into the cache key.
            List<PrevueVideoBean.UrlItem> urlList = VideoUrlCache.getUrlList(
                    VideoUrlCache.concatKey(data.getVideoId(), String.valueOf(data.getSource())));
            if (urlList != null && !urlList.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(PlayerKeys.KEY_PROVIDER_PLAY_URL_INFO, new PlayUrlInfoBean(urlList));
                onProviderExtraDataSuccess(PlayerKeys.Event.EVENT_CODE_PROVIDER_PLAY_URL_INFO, bundle);
            }
        }
        // The check comes after the URL event, so a source with empty data can still emit its
        // definition list before the error. The return keeps onProviderMediaDataSuccess from
        // running.
        if (sourceData == null || TextUtils.isEmpty(sourceData.getData())) {
            Bundle bundle = new Bundle();
            bundle.putString(EventKey.STRING_DATA, "视频地址异常");
            onProviderError(-1, bundle);
            return;
        }
        onProviderMediaDataSuccess(sourceData);
    }
}
