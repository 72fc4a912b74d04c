/*
 * Issues GET requests for film data: now-showing and coming-soon lists by city, showtimes by
 * cinema and date, banner ads, and movie photos. Each call builds a fresh map of query parameters
 * and hands it, a URL taken from the ApiUrls constants, and the typed listener to BaseApi.get,
 * which delivers the parsed bean to that listener.
 */
package com.torlatro.fffccc.film.api;

import android.text.TextUtils;

import com.torlatro.fffccc.api.ApiUrls;
import com.torlatro.fffccc.film.bean.CommendAdBanner;
import com.torlatro.fffccc.film.bean.HotShowingBean;
import com.torlatro.fffccc.film.bean.IncomingBean;
import com.torlatro.fffccc.film.bean.PhotoListBean;
import com.torlatro.fffccc.film.bean.ShowtimeFilmBean;
import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager.NetworkListener;

import java.util.HashMap;

public class FilmApi extends BaseApi implements ApiUrls {

    public void getHotShowing(String cityId, NetworkListener<HotShowingBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);

        String url = cinemaApiBase + "/movie/hot_show.api";
        get(this, url, params, listener);
    }

    public void getComingShowing(String cityId, NetworkListener<IncomingBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        // Only this request adds json=true on top of the city id.
        params.put("json", "true");

        String url = cinemaApiBase + "/movie/coming.api";
        get(this, url, params, listener);
    }

    public void getShowtimes(String cinemaId, long date, NetworkListener<ShowtimeFilmBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cinemaId", cinemaId);
        // The date is sent as the long's decimal text, so 20 becomes 20, with no date formatting
        // applied.
        params.put("showDate", String.valueOf(date));

        String url = ticketApiBase + "/showtime/by_cinema.api";
        get(this, url, params, listener);
    }

    public void getCommendBanners(String cityId, String pageSymbol, String areaSymbol,
                                  int channelId, NetworkListener<CommendAdBanner> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        params.put("pageSymbol", pageSymbol);
        params.put("areaSymbol", areaSymbol);
        // channelId is sent under the key cinemaId.
        params.put("cinemaId", String.valueOf(channelId));

        String url = miscApiBase + "/commend/adv_banner.api";
        get(this, url, params, listener);
    }

    /**
     * Uses movieImageUrl as the whole URL, with no path appended.
     */
    public void getPhotoList(String movieId, String imageType, NetworkListener<PhotoListBean> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("movieId", movieId);
        // imageType is left out when it is null or empty, so the request then carries only
        // movieId.
        if (!TextUtils.isEmpty(imageType)) {
            params.put("imageType", imageType);
        }

        get(this, movieImageUrl, params, listener);
    }

    @Override
    protected String host() {
        return null;
    }
}
