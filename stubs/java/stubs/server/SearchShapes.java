/*
 * Part of the replacement server (stubs.server): search over films, cinemas of a city and people by
 * keyword, with the matched words as highlight lists, paged.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubs.server.StubServer.Req;
import stubs.server.Store.Cinema;
import stubs.server.Store.Movie;
import stubs.server.Store.Person;

import static stubs.server.StubServer.obj;

final class SearchShapes {

    private SearchShapes() {
    }

    static List<Movie> movies(Store st, String key) {
        List<Movie> list = new ArrayList<>();
        for (Movie m : st.movies) {
            if (Store.matches(key, m.nameCN, m.nameEN, actors(st, m))) {
                list.add(m);
            }
        }
        return list;
    }

    static List<Cinema> cinemas(Store st, String key, String cityId) {
        List<Cinema> list = new ArrayList<>();
        for (Cinema c : cityId.isEmpty() ? st.cinemaData.cinemas : st.cinemasIn(cityId)) {
            if (Store.matches(key, c.name, c.address)) {
                list.add(c);
            }
        }
        return list;
    }

    static List<Person> people(Store st, String key) {
        List<Person> list = new ArrayList<>();
        for (Person p : st.people) {
            if (Store.matches(key, p.nameCN, p.nameEN, works(st, p))) {
                list.add(p);
            }
        }
        return list;
    }

    static JsonObject movieSection(Store st, Req r, String key, List<Movie> all, int page, int size) {
        JsonArray arr = new JsonArray();
        for (Movie m : Store.page(all, page, size)) {
            java.time.LocalDate d = st.releaseDay(m);
            String release = d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth() + (st.showing(m) ? "上映" : "即将上映");
            boolean sale = FilmHandlers.hasShowtimes(st, m, r.str("cityId"));
            arr.add(obj("movieId", m.movieId, "movieName", m.nameCN, "movieNameEn", m.nameEN, "coverUrl", r.url(m.cover),
                    "hasVideo", m.videos.isEmpty() ? 0 : 1, "releaseDesc", release, "actors", actors(st, m),
                    "rating", st.showing(m) ? m.rating : "", "wantSeeCount", String.valueOf(st.wantedCount(m)),
                    "ticketType", sale ? (st.showing(m) ? 1 : 2) : 0,
                    "highlightField", obj("movieName", hits(key, m.nameCN), "movieNameEn", hits(key, m.nameEN),
                            "actors", hits(key, actors(st, m)), "releaseDesc", hits(key, release))));
        }
        return section("影片", all.size(), page, size, arr, "movieList");
    }

    static JsonObject cinemaSection(Store st, Req r, String key, List<Cinema> all, int page, int size) {
        JsonArray arr = new JsonArray();
        for (Cinema c : Store.page(all, page, size)) {
            int min = 0;
            for (Store.Showtime t : st.showtimes(c, null)) {
                min = min == 0 ? st.price(t) : Math.min(min, st.price(t));
            }
            arr.add(obj("cinemaId", c.cinemaId, "cinameName", c.name, "address", c.address,
                    "baiduLatitude", c.lat, "baiduLongitude", c.lon, "featureFacNames", c.features,
                    "hasFavourite", r.user != null && r.user.collectedCinemas.contains(c.cinemaId) ? 1 : 0,
                    "limitPrice", min == 0 ? "" : Store.yuan(min).replaceAll("\\.?0+$", ""),
                    "highlightField", obj("cinameName", hits(key, c.name), "address", hits(key, c.address))));
        }
        JsonObject o = section("影院", all.size(), page, size, arr, "merchantStoreList");
        o.addProperty("maxDisTotalCount", all.size());
        return o;
    }

    static JsonObject personSection(Store st, Req r, String key, List<Person> all, int page, int size) {
        JsonArray arr = new JsonArray();
        for (Person p : Store.page(all, page, size)) {
            String works = works(st, p);
            arr.add(obj("actorId", p.personId, "name", p.nameCN, "nameEn", p.nameEN, "headUrl", r.url(p.head),
                    "representativeWork", works.isEmpty() ? "" : "代表作：" + works,
                    "highlightField", obj("name", hits(key, p.nameCN), "nameEn", hits(key, p.nameEN),
                            "representativeWork", hits(key, works))));
        }
        return section("影人", all.size(), page, size, arr, "moviePersonList");
    }

    private static JsonObject section(String title, int total, int page, int size, JsonArray list, String listName) {
        return obj("title", title, "totalShow", total > size ? "查看全部" + total + "个" + title : "",
                "hasMore", Store.hasMore(Collections.nCopies(total, 0), page, size), "order", 0, listName, list);
    }

    /** The parts of text that match the keyword, as the list views highlight them. */
    private static List<String> hits(String key, String text) {
        List<String> list = new ArrayList<>();
        if (text == null || key.isEmpty()) {
            return list;
        }
        int i = text.toLowerCase(Locale.ROOT).indexOf(key.toLowerCase(Locale.ROOT));
        if (i >= 0) {
            list.add(text.substring(i, i + key.length()));
        }
        return list;
    }

    private static String actors(Store st, Movie m) {
        List<Integer> ids = new ArrayList<>();
        for (Store.Cast c : m.actors) {
            ids.add(c.personId);
        }
        return FilmHandlers.names(st, ids);
    }

    private static String works(Store st, Person p) {
        List<String> names = new ArrayList<>();
        for (Movie m : st.movies) {
            boolean in = m.directors.contains(p.personId) || m.staff.contains(p.personId);
            for (Store.Cast c : m.actors) {
                in |= c.personId == p.personId;
            }
            if (in) {
                names.add("《" + m.nameCN + "》");
            }
        }
        return String.join(" ", names);
    }
}
