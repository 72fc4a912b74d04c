/*
 * Part of the replacement server (stubs.server): cities, cinemas of a city (with districts,
 * subways and features for the filter), cinema detail, showtimes per cinema and per film.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;
import stubs.server.Store.Cinema;
import stubs.server.Store.City;
import stubs.server.Store.Movie;
import stubs.server.Store.Showtime;

import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

final class CinemaHandlers {

    private CinemaHandlers() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("/city/list.api", r -> {
            JsonArray arr = new JsonArray();
            for (City c : st.cities) {
                arr.add(obj("id", c.id, "name", c.name, "pinyinShort", c.pinyinShort, "pinyinFull", c.pinyinFull));
            }
            return ok("city", arr);
        });
        s.route("/city/by_point.api", r -> {
            double lon, lat;
            try {
                lon = Double.parseDouble(r.need("lon"));
                lat = Double.parseDouble(r.need("lat"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, 1000001, "参数错误lon/lat");
            }
            City best = null;
            double bestD = Double.MAX_VALUE;
            for (City c : st.cities) {
                double d = (c.lon - lon) * (c.lon - lon) + (c.lat - lat) * (c.lat - lat);
                if (d < bestD) {
                    bestD = d;
                    best = c;
                }
            }
            return ok("cityId", best.id, "cityName", best.name);
        });
        s.route("/cinema/by_locationid.api", r -> {
            JsonArray arr = new JsonArray();
            for (Cinema c : st.cinemasIn(r.need("locationId"))) {
                JsonObject o = cinemaBase(st, r, c, null, null);
                List<String> next = new ArrayList<>();
                for (Showtime t : st.showtimes(c, null)) {
                    if (t.day.equals(st.today()) && st.saleStatus(t) != 3 && next.size() < 3) {
                        next.add(st.format("HH:mm", t.start));
                    }
                }
                o.addProperty("showtimeRealTimes", next.isEmpty() ? "" : "近期场次：" + String.join(" | ", next));
                arr.add(o);
            }
            return ok("cinemaInfoList", arr);
        });
        s.route("/cinema/screening.api", r -> {
            City city = st.city(r.need("locationId"));
            if (city == null) {
                throw new ApiError(404, 1003003, "城市不存在");
            }
            List<Cinema> cinemas = new ArrayList<>();
            for (Cinema c : st.cinemasIn(String.valueOf(city.id))) {
                if (r.str("movieId").isEmpty() || !shows(st, c, r.str("movieId"), r.str("date")).isEmpty()) {
                    cinemas.add(c);
                }
            }
            JsonArray districts = new JsonArray();
            for (Store.District d : city.districts) {
                JsonArray areas = new JsonArray();
                List<Integer> all = new ArrayList<>();
                for (Store.Area a : d.businessAreas) {
                    List<Integer> ids = new ArrayList<>();
                    for (Cinema c : cinemas) {
                        if (c.businessId == a.businessId) {
                            ids.add(c.cinemaId);
                        }
                    }
                    all.addAll(ids);
                    areas.add(obj("businessId", a.businessId, "name", a.name, "cinemaIds", ids, "cinemaCount", ids.size()));
                }
                for (Cinema c : cinemas) {
                    if (c.districtId == d.districtId && !all.contains(c.cinemaId)) {
                        all.add(c.cinemaId);
                    }
                }
                districts.add(obj("districtId", d.districtId, "name", d.name, "cinemaIds", all, "cinemaCount", all.size(),
                        "businessAreas", areas));
            }
            JsonArray subways = new JsonArray();
            for (Store.Subway line : city.subways) {
                JsonArray stations = new JsonArray();
                List<Integer> all = new ArrayList<>();
                for (Store.Station station : line.stations) {
                    List<Integer> ids = new ArrayList<>();
                    for (Cinema c : cinemas) {
                        if (c.stationIds.contains(station.stId)) {
                            ids.add(c.cinemaId);
                            if (!all.contains(c.cinemaId)) {
                                all.add(c.cinemaId);
                            }
                        }
                    }
                    stations.add(obj("stId", station.stId, "stName", station.stName, "cinemaIds", ids, "cinemaCount", ids.size()));
                }
                subways.add(obj("subwayId", line.subwayId, "name", line.name, "cinemaIds", all, "cinemaCount", all.size(),
                        "stations", stations));
            }
            return ok("districts", districts, "subways", subways);
        });
        s.route("/cinema/by_filmid.api", r -> {
            Movie m = st.needMovie(r.need("filmId"));
            Map<LocalDate, JsonArray> byDay = new LinkedHashMap<>();
            Map<LocalDate, List<String>> features = new LinkedHashMap<>();
            for (Cinema c : st.cinemasIn(r.need("locationId"))) {
                Map<LocalDate, List<Showtime>> days = new LinkedHashMap<>();
                for (Showtime t : st.showtimes(c, m.movieId)) {
                    if (st.saleStatus(t) != 3) {
                        days.computeIfAbsent(t.day, k -> new ArrayList<>()).add(t);
                    }
                }
                for (Map.Entry<LocalDate, List<Showtime>> e : days.entrySet()) {
                    byDay.computeIfAbsent(e.getKey(), k -> new JsonArray()).add(cinemaBase(st, r, c, m, e.getValue()));
                    List<String> f = features.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                    for (Showtime t : e.getValue()) {
                        String feature = t.schedule.screenFeature;
                        if (feature != null && !feature.isEmpty() && !f.contains(feature)) {
                            f.add(feature);
                        }
                    }
                }
            }
            JsonArray dates = new JsonArray();
            for (LocalDate day : new java.util.TreeSet<>(byDay.keySet())) {
                dates.add(obj("showDate", Long.parseLong(ymd(day)), "screenFeature", String.join(" ", features.get(day)),
                        "cinemaInfList", byDay.get(day)));
            }
            return ok("movieName", m.nameCN, "dateOnShowTimeList", dates);
        });
        s.route("/cinema/cinema_detail.api", r -> {
            Cinema c = st.cinema(r.need("cinemaId"));
            if (c == null) {
                return StubServer.fail(1, "影院不存在或已下线");
            }
            return ok("cinemaId", c.cinemaId, "cinameName", c.name, "address", c.address, "positions", positions(c),
                    "serviceNumber", c.phones, "licenseUrl", r.url(c.licenseUrl), "trafficInfo", c.trafficInfo,
                    "discountInfo", c.discountInfo, "feature", c.services);
        });
        s.route("/showtime/screenx_list.api", r -> ok("screenxs", st.cinemaData.screenFeatures));
        s.route("/showtime/by_cinema.api", r -> {
            Cinema c = st.cinema(r.need("cinemaId"));
            if (c == null) {
                throw new ApiError(404, 1003002, "影院不存在");
            }
            JsonArray films = new JsonArray();
            for (Movie m : st.movies) {
                List<Showtime> list = st.showtimes(c, m.movieId);
                if (list.isEmpty()) {
                    continue;
                }
                Map<LocalDate, JsonArray> days = new LinkedHashMap<>();
                for (Showtime t : list) {
                    days.computeIfAbsent(t.day, k -> new JsonArray()).add(showtimeInf(st, t));
                }
                JsonArray dateInf = new JsonArray();
                for (Map.Entry<LocalDate, JsonArray> e : days.entrySet()) {
                    JsonArray offers = new JsonArray();
                    for (Store.Activity a : st.promo.activities) {
                        if (Store.applies(a.cinemaIds, c.cinemaId) && Store.applies(a.movieIds, m.movieId)) {
                            offers.add(obj("activityId", (int) a.activityId, "activityName", a.name, "slogan", a.slogan,
                                    "activityDetail", r.url("/h5/activity/" + a.activityId + ".html")));
                        }
                    }
                    dateInf.add(obj("date", Long.parseLong(ymd(e.getKey())), "preferentialFlag", offers.size() > 0,
                            "showtimeList", e.getValue(), "marketingActivityList", offers));
                }
                films.add(obj("filmId", m.movieId, "extFilmId", m.movieId, "filmName", m.nameCN, "rating", m.rating,
                        "coverUrl", r.url(m.cover), "border", false,
                        "filmInfo", m.duration + "分钟 | " + m.genres + " | " + FilmHandlers.names(st, castIdsOf(m)),
                        "preferentialFlag", FilmHandlers.activity(st, m, String.valueOf(c.cityId)) != null,
                        "showtimeFilmDateInf", dateInf));
            }
            boolean collected = r.user != null && r.user.collectedCinemas.contains(c.cinemaId);
            JsonObject recommend = null;
            for (Store.Activity a : st.promo.activities) {
                if (recommend == null && Store.applies(a.cinemaIds, c.cinemaId)) {
                    recommend = obj("title", a.slogan);
                }
            }
            return ok("cinemaInfo", obj("storeId", c.cinemaId, "cinameName", c.name, "address", c.address,
                    "positions", positions(c), "feature", c.features, "haveBeen", collected ? 1 : 0,
                    "licenseUrl", r.url(c.licenseUrl), "cinemaNotice", c.notice, "discountInfo", c.discountInfo,
                    "phoneStr", String.join(",", c.phones)), "recommend", recommend, "showtimeFilmInf", films);
        });
    }

    /** CinemaBaseInfoBean; with a movie and its showtimes of one day when given. */
    static JsonObject cinemaBase(Store st, Req r, Cinema c, Movie m, List<Showtime> showtimes) {
        List<Showtime> priced = showtimes != null ? showtimes : st.showtimes(c, null);
        int min = 0;
        for (Showtime t : priced) {
            if (st.saleStatus(t) != 3) {
                min = min == 0 ? st.price(t) : Math.min(min, st.price(t));
            }
        }
        JsonArray offers = new JsonArray();
        for (Store.Activity a : st.promo.activities) {
            if (Store.applies(a.cinemaIds, c.cinemaId) && (m == null || Store.applies(a.movieIds, m.movieId))) {
                offers.add(obj("slogan", a.slogan));
            }
        }
        JsonObject o = obj("storeId", c.cinemaId, "cinemaName", c.name, "address", c.address,
                "baiduLongitude", c.lon, "baiduLatitude", c.lat, "featureFacNames", c.features,
                "haveBeen", r.user != null && r.user.collectedCinemas.contains(c.cinemaId) ? 1 : 0,
                "marketingActivityList", offers, "minPrice", min, "preferentialFlag", offers.size() > 0);
        if (showtimes != null) {
            JsonArray arr = new JsonArray();
            for (Showtime t : showtimes) {
                arr.add(obj("showtimeId", (long) t.id, "storeId", c.cinemaId, "hallId", t.hall.hallId, "hallName", t.hall.name,
                        "realTime", t.start, "expireTime", t.start - 15 * 60_000L, "salesPrice", st.price(t),
                        "showDate", ymd(t.day), "duration", String.valueOf(t.movie.duration), "language", t.schedule.language,
                        "version", t.schedule.version, "showType", t.schedule.version,
                        "versionLanguage", t.schedule.language + " " + t.schedule.version,
                        "wandaActivityCode", "", "wandaActivityPrice", 0));
            }
            o.add("showTimeList", arr);
        }
        return o;
    }

    private static JsonObject showtimeInf(Store st, Showtime t) {
        Store.Schedule s = t.schedule;
        return obj("showtimeId", t.id, "hallId", t.hall.hallId, "hallName", t.hall.name, "hallType", t.hall.type,
                "hallTypeId", String.valueOf(t.hall.hallId), "showHallType", t.hall.type != null && !t.hall.type.isEmpty(),
                "realtime", String.valueOf(t.start), "endTime", t.end, "expireTime", t.start - 15 * 60_000L,
                "salesPrice", s.price, "specialPrice", s.specialPrice, "preferentialFlag", s.specialPrice > 0,
                "cinemaPrice", Store.yuan(s.price + 1000), "settlePrice", s.price, "channelFee", 0, "hallFee", 0,
                "status", st.saleStatus(t), "seatCountStatus", st.saleStatus(t) == 2 ? 0 : 1, "through", false,
                "screenFeature", s.screenFeature, "screenXId", "", "screenXName", "",
                "languageVersion", s.language + " " + s.version, "wandaActivityCode", "", "wandaActivityPrice", 0);
    }

    private static List<Showtime> shows(Store st, Cinema c, String movieId, String date) {
        List<Showtime> list = new ArrayList<>();
        Movie m = st.movie(movieId);
        if (m == null) {
            return list;
        }
        for (Showtime t : st.showtimes(c, m.movieId)) {
            if (date.isEmpty() || ymd(t.day).equals(date)) {
                list.add(t);
            }
        }
        return list;
    }

    private static JsonArray positions(Cinema c) {
        JsonArray arr = new JsonArray();
        arr.add(obj("lat", c.lat, "lon", c.lon, "type", 1));
        return arr;
    }

    private static List<Integer> castIdsOf(Movie m) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < m.actors.size() && i < 3; i++) {
            ids.add(m.actors.get(i).personId);
        }
        return ids;
    }

    static String ymd(LocalDate d) {
        return String.format("%04d%02d%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }
}
