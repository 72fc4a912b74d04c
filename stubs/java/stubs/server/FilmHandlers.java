/*
 * Part of the replacement server (stubs.server): films (hot, coming, detail, photos, cast, companies,
 * people, trailers) and film reviews with their replies and likes.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;
import stubs.server.Store.Comment;
import stubs.server.Store.Movie;
import stubs.server.Store.Person;
import stubs.server.Store.User;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

/**
 * Serves the film and film-review endpoints of the replacement server: register binds each path to
 * a lambda that reads request parameters from Req, looks up movies, people, comments and cinemas
 * in the server's shared Store, and answers with Gson objects built by the obj and ok helpers. The
 * read-only routes share the static shaping methods below. Those methods turn Store records into
 * the JSON field names the client reads. Parts that depend on the requested city, such as offers,
 * ticket state and lowest price, come from that city's cinemas and their showtimes. The review
 * routes change the same Store. Scoring creates or rewrites the caller's review of a film and
 * marks the film as seen or wanted. Deleting removes the review and that mark. Liking adds or
 * drops the caller's uid on any film or article comment or reply. Reviews without text count only
 * as ratings and are left out of the review lists. Those lists show the newest reviews first,
 * except the hot list, which shows the three most liked.
 */
final class FilmHandlers {

    static final String[] PHOTO_TYPES = {"", "剧照", "海报", "工作照"};
    static final String[] VIDEO_TYPES = {"全部", "预告片", "花絮", "特辑"};

    private FilmHandlers() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("/movie/hot_show.api", r -> {
            JsonArray arr = new JsonArray();
            for (Movie m : st.movies) {
                if (st.showing(m)) {
                    arr.add(hotMovie(st, r, m, r.str("cityId")));
                }
            }
            return ok("hotMovie", arr);
        });
        s.route("/movie/coming.api", r -> {
            List<Movie> coming = new ArrayList<>();
            for (Movie m : st.movies) {
                if (!st.showing(m)) {
                    coming.add(m);
                }
            }
            Collections.sort(coming, (a, b) -> a.releaseDays - b.releaseDays);
            List<Movie> concerned = new ArrayList<>(coming);
            Collections.sort(concerned, (a, b) -> st.wantedCount(b) - st.wantedCount(a));
            JsonArray attention = new JsonArray();
            for (Movie m : concerned.subList(0, Math.min(5, concerned.size()))) {
                attention.add(obj("movieId", m.movieId, "nameCN", m.nameCN, "coverUrl", r.url(m.cover),
                        "wantedCount", st.wantedCount(m), "releaseDate", st.millis(st.releaseDay(m).atStartOfDay()),
                        "editionIds", m.editions, "screenFeature", m.screenFeature));
            }
            Map<LocalDate, JsonArray> byDay = new LinkedHashMap<>();
            for (Movie m : coming) {
                LocalDate day = st.releaseDay(m);
                byDay.computeIfAbsent(day, k -> new JsonArray()).add(incomingMovie(st, r, m, concerned.indexOf(m) < 3));
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<LocalDate, JsonArray> e : byDay.entrySet()) {
                LocalDate d = e.getKey();
                groups.add(obj("date", d.toString(),
                        "itemType", 1, "incomingMovie", e.getValue()));
            }
            return ok("attention", attention, "incomingMovie", groups);
        });
        s.route("/movie/detail.api", r -> detail(st, r, st.needMovie(r.need("movieId")), r.str("cityId")));
        s.route("/movie/image_list.api", r -> {
            Movie m = st.needMovie(r.need("movieId"));
            int only = r.integer("imageType", 0);
            JsonArray types = new JsonArray();
            JsonArray images = new JsonArray();
            for (int t = 1; t < PHOTO_TYPES.length; t++) {
                JsonArray list = new JsonArray();
                for (Store.Photo p : m.photos) {
                    if (p.type == t) {
                        list.add(obj("photoId", String.valueOf(p.photoId), "image", r.url(p.image)));
                    }
                }
                if (list.size() > 0) {
                    types.add(obj("type", t, "typeName", PHOTO_TYPES[t]));
                    if (only == 0 || only == t) {
                        images.add(obj("type", t, "imgList", list));
                    }
                }
            }
            return ok("photoAll", obj("imageTypes", types, "images", images));
        });
        s.route("/movie/actors.api", r -> {
            Movie m = st.needMovie(r.need("movieId"));
            JsonArray types = new JsonArray();
            types.add(persons(st, r, "导演", m.directors, null));
            types.add(persons(st, r, "演员", null, m.actors));
            if (!m.staff.isEmpty()) {
                types.add(persons(st, r, "编剧", m.staff, null));
            }
            return ok("types", types);
        });
        s.route("/movie/company.api", r -> {
            Movie m = st.needMovie(r.need("movieId"));
            JsonArray groups = new JsonArray();
            for (Store.CompanyGroup g : m.companies) {
                groups.add(obj("typeName", g.typeName, "nameList", g.names));
            }
            return ok("companyList", groups);
        });
        s.route("/movie/movie_people_detail.api", r -> {
            Person p = st.person(r.need("peopleId"));
            if (p == null) {
                throw new ApiError(404, 1002002, "影人不存在");
            }
            JsonArray current = new JsonArray();
            JsonArray works = new JsonArray();
            for (Movie m : st.movies) {
                String role = role(m, p.personId);
                if (role == null) {
                    continue;
                }
                works.add(obj("showYear", String.valueOf(st.releaseDay(m).getYear()), "movieName", m.nameCN,
                        "movieUrl", r.url(m.cover)));
                current.add(obj("movieId", m.movieId, "nameCN", m.nameCN, "imgUrl", r.url(m.cover), "typeList", m.genres,
                        "piaoShenRating", m.rating, "salesPrice", minPrice(st, m, r.str("cityId")),
                        "wantedCount", String.valueOf(st.wantedCount(m)), "character", role));
            }
            return ok("peopleDetail", obj("headUrl", r.url(p.head), "nameCN", p.nameCN, "nameEN", p.nameEN,
                    "birthday", p.birthday, "area", p.area, "identity", p.identity, "introduction", p.introduction),
                    "personMovieDetail", current, "works", works, "hasMovieDetail", current.size() > 0);
        });
        s.route("/movie/video_type.api", r -> {
            Movie m = st.needMovie(r.need("movieId"));
            JsonArray types = new JsonArray();
            types.add(obj("typeId", 0, "typeName", VIDEO_TYPES[0]));
            for (int t = 1; t < VIDEO_TYPES.length; t++) {
                for (Store.Video v : m.videos) {
                    if (v.type == t) {
                        types.add(obj("typeId", t, "typeName", VIDEO_TYPES[t]));
                        break;
                    }
                }
            }
            return ok("videoTypes", types);
        });
        s.route("/movie/videoList.api", r -> {
            Movie m = st.needMovie(r.need("movieId"));
            int type = r.integer("prevueType", 0);
            List<Store.Video> list = new ArrayList<>();
            for (Store.Video v : m.videos) {
                if (type == 0 || v.type == type) {
                    list.add(v);
                }
            }
            return ok("movieName", m.nameCN, "totalCount", list.size(),
                    "videos", videos(r, Store.page(list, r.integer("pageIndex", 1), 10)));
        });

        // ---- reviews
        s.route("/film_comment/hot_list.api", r -> {
            Movie m = st.needMovie(r.need("movieId"));
            List<Comment> all = reviews(st, m);
            Collections.sort(all, (a, b) -> b.likeCount() - a.likeCount());
            return reviewList(st, r, m, all.subList(0, Math.min(3, all.size())), all.size() > 3, all.size());
        });
        s.route("/film_comment/list.api", r -> {
            Movie m = st.needMovie(r.need("movieId"));
            List<Comment> all = reviews(st, m);
            int page = r.integer("pageIndex", 1);
            return reviewList(st, r, m, Store.page(all, page, 10), Store.hasMore(all, page, 10), all.size());
        });
        s.route("/film_comment/reply_list.api", r -> {
            Comment c = review(st, r.need("commentId"));
            Movie m = st.movie(String.valueOf(c.objectId));
            int page = r.integer("pageIndex", 1);
            JsonArray replies = new JsonArray();
            for (Comment reply : Store.page(c.replies, page, 10)) {
                replies.add(commentBean(st, r, reply, true));
            }
            JsonObject head = commentBean(st, r, c, false);
            return ok("filmId", m.movieId, "filmName", m.nameCN, "commentCount", (long) c.replies.size(),
                    "commentCountSelf", (long) c.replies.size(), "commentCountShow", Store.count(c.replies.size()),
                    "hasMore", Store.hasMore(c.replies, page, 10), "headComment", head, "firstReplytList", replies);
        });
        s.route("/film_comment/share_preview.api", r -> {
            Comment c = review(st, r.need("commentId"));
            Movie m = st.movie(String.valueOf(c.objectId));
            return ok("commentUserName", c.userName, "commentDate", c.date, "commentScore", score(c.score),
                    "commentContent", c.content, "nameCN", m.nameCN, "nameEN", m.nameEN, "coverUrl", r.url(m.cover));
        });
        s.route("/film_comment/score_comment.api", r -> {
            User u = r.login();
            Movie m = st.needMovie(r.need("movieId"));
            String content = r.str("comment");
            double score = 0;
            try {
                score = r.str("score").isEmpty() ? 0 : Double.parseDouble(r.str("score"));
            } catch (NumberFormatException ignored) {
            }
            if (content.isEmpty() && score <= 0) {
                return fail(1002003, "请输入评论内容");
            }
            if (content.length() > 1000) {
                return fail(1002004, "评论内容不能超过1000字");
            }
            Comment mine = null;
            for (Comment c : st.filmComments.values()) {
                if (c.objectId == m.movieId && c.uid == u.uid) {
                    mine = c;
                }
            }
            if (mine == null) {
                mine = newComment(st, u, m.movieId);
                st.filmComments.put(mine.id, mine);
            }
            mine.content = content;
            mine.score = score;
            mine.date = st.now();
            if (score > 0) {
                u.seen.add(m.movieId);
            } else {
                u.wantSee.add(m.movieId);
            }
            return ok("likeNum", String.valueOf(mine.likeCount()));
        });
        s.route("/film_comment/delete.api", r -> {
            User u = r.login();
            Comment c = review(st, r.need("commentId"));
            if (c.uid != u.uid) {
                return fail(1002005, "只能删除自己的评论");
            }
            st.filmComments.remove(c.id);
            // The mark the review was written with goes with it (a score marks seen, none marks want-to-see).
            (c.score > 0 ? u.seen : u.wantSee).remove((int) c.objectId);
            return ok();
        });
        s.route("/film_comment/like.api", r -> {
            User u = r.login();
            Comment c = anyComment(st, r.need("commentId"));
            if (r.integer("flag", 0) == 1) {
                c.likers.add(u.uid);
            } else {
                c.likers.remove(u.uid);
            }
            return ok("likeNum", String.valueOf(c.likeCount()));
        });
    }

    // ---------------------------------------------------------------- shapes

    static JsonObject hotMovie(Store st, Req r, Movie m, String cityId) {
        Store.Activity offer = activity(st, m, cityId);
        return obj("movieId", m.movieId, "nameCN", m.nameCN, "coverUrl", r.url(m.cover),
                "horizontalCoverUrl", r.url(m.horizontalCover), "rating", m.rating,
                "releaseDate", st.millis(st.releaseDay(m).atStartOfDay()), "video", !m.videos.isEmpty(),
                "preferentialFlag", offer != null, "activityDesc", offer == null ? "" : offer.slogan,
                "ticket", hasShowtimes(st, m, cityId) ? (st.showing(m) ? 1 : 2) : 0,
                "screenFeature", m.screenFeature, "shortComment", m.shortComment,
                "wantedCount", String.valueOf(st.wantedCount(m)), "actors", names(st, castIds(m)),
                "directorShow", "导演：" + names(st, m.directors), "actorShow", "主演：" + names(st, castIds(m)),
                "editionNames", m.editions);
    }

    static JsonObject incomingMovie(Store st, Req r, Movie m, boolean concerned) {
        LocalDate day = st.releaseDay(m);
        boolean wanted = r.user != null && r.user.wantSee.contains(m.movieId);
        return obj("movieId", m.movieId, "nameCN", m.nameCN, "coverUrl", r.url(m.cover), "ticket", m.presale,
                "video", !m.videos.isEmpty(), "mostConcerned", concerned, "wantSeeStatus", wanted ? 2 : 1,
                "wantedCount", st.wantedCount(m), "productionCountry", m.country, "wantSeeMovieId", m.movieId,
                "releaseDate", st.millis(day.atStartOfDay()), "shortComment", m.shortComment,
                "showType", String.join("/", m.editions), "year", day.getYear(), "month", day.getMonthValue(),
                "genreIds", m.genres, "director", names(st, m.directors), "actors", names(st, castIds(m)),
                "directorShow", names(st, m.directors), "actorShow", names(st, castIds(m)),
                "editionIds", m.editions, "screenFeature", m.screenFeature);
    }

    private static JsonObject detail(Store st, Req r, Movie m, String cityId) {
        JsonArray actors = new JsonArray();
        for (Store.Cast c : m.actors) {
            Person p = st.person(String.valueOf(c.personId));
            actors.add(obj("actorId", p.personId, "avatarUrl", r.url(p.head), "nameCN", p.nameCN, "nameEN", p.nameEN,
                    "character", c.character));
        }
        JsonArray directors = new JsonArray();
        for (int id : m.directors) {
            Person p = st.person(String.valueOf(id));
            directors.add(obj("directorId", p.personId, "avatarUrl", r.url(p.head), "nameCN", p.nameCN, "nameEN", p.nameEN));
        }
        JsonArray photos = new JsonArray();
        for (Store.Photo p : m.photos) {
            photos.add(obj("photoId", String.valueOf(p.photoId), "image", r.url(p.image)));
        }
        JsonArray offers = new JsonArray();
        for (Store.Activity a : st.promo.activities) {
            if (Store.applies(a.movieIds, m.movieId)) {
                offers.add(obj("activityTitle", a.name, "ativityDesc", r.url("/h5/activity/" + a.activityId + ".html")));
            }
        }
        List<String> produce = new ArrayList<>();
        List<String> distribute = new ArrayList<>();
        for (Store.CompanyGroup g : m.companies) {
            for (Store.Company c : g.names) {
                (g.typeName.contains("发行") ? distribute : produce).add(c.companyName);
            }
        }
        LocalDate day = st.releaseDay(m);
        return ok("movieInfo", obj("movieId", String.valueOf(m.movieId), "nameCN", m.nameCN, "nameEN", m.nameEN,
                        "location", m.country, "productionCountry", m.country, "duration", String.valueOf(m.duration),
                        "categaries", m.genres, "plotSummary", m.summary, "eggTips", m.eggTips,
                        "editions", m.editions, "isTicket", hasShowtimes(st, m, cityId) || m.presale,
                        "isSensitiveMovie", false, "isPlay", !m.videos.isEmpty(),
                        "releaseDate", day.getYear() + "-" + two(day.getMonthValue()) + "-" + two(day.getDayOfMonth()),
                        "shortComment", m.shortComment, "coverUrl", r.url(m.cover), "type", st.showing(m) ? 1 : 2),
                "ratingInfo", obj("piaoShenRating", m.rating, "piaoShenRatingShow", m.rating, "mtimeRating", m.rating,
                        "doubanRating", "", "wantedCount", String.valueOf(st.wantedCount(m))),
                "actorList", actors, "directorList", directors, "photoList", photos,
                "photoCount", String.valueOf(m.photos.size()), "videoList", videos(r, m.videos),
                "videoCount", String.valueOf(m.videos.size()),
                "workerCount", String.valueOf(m.directors.size() + m.actors.size() + m.staff.size()),
                "preferentialActivity", offers, "productCompanys", produce, "distributeCompanys", distribute,
                "type", st.showing(m) ? 1 : 2);
    }

    private static JsonArray videos(Req r, List<Store.Video> list) {
        JsonArray arr = new JsonArray();
        for (Store.Video v : list) {
            JsonArray urls = new JsonArray();
            urls.add(obj("name", "标清", "videoUrl", r.url(v.url)));
            arr.add(obj("videoId", v.videoId, "title", v.title, "imageUrl", r.url(v.image), "videoLength", (long) v.length,
                    "prevueType", v.type, "videoUrlList", urls));
        }
        return arr;
    }

    private static JsonObject persons(Store st, Req r, String typeName, List<Integer> ids, List<Store.Cast> cast) {
        JsonArray arr = new JsonArray();
        List<Store.Cast> list = cast;
        if (list == null) {
            list = new ArrayList<>();
            for (int id : ids) {
                Store.Cast c = new Store.Cast();
                c.personId = id;
                c.character = "";
                list.add(c);
            }
        }
        for (Store.Cast c : list) {
            Person p = st.person(String.valueOf(c.personId));
            arr.add(obj("personId", p.personId, "name", p.nameCN, "nameEn", p.nameEN, "image", r.url(p.head),
                    "personate", c.character == null ? "" : c.character));
        }
        return obj("typeName", typeName, "persons", arr);
    }

    private static JsonObject reviewList(Store st, Req r, Movie m, List<Comment> list, boolean hasMore, int total) {
        JsonArray arr = new JsonArray();
        for (Comment c : list) {
            arr.add(commentBean(st, r, c, false));
        }
        return ok("filmName", m.nameCN, "filmCommentTitle", "短评(" + total + ")",
                "filmReviewTips", total == 0 ? "还没有人评论，快来抢沙发" : "", "hasMore", hasMore, "commentList", arr);
    }

    /** A comment as CommentBean: its replies go into secondReplyList as ReplyBean. */
    static JsonObject commentBean(Store st, Req r, Comment c, boolean withReplies) {
        long me = r.user == null ? 0 : r.user.uid;
        JsonArray replies = new JsonArray();
        if (withReplies) {
            for (Comment reply : c.replies) {
                replies.add(replyBean(r, reply));
            }
        }
        return obj("commentId", c.id, "commentHeadImg", r.url(c.head), "commentUserId", String.valueOf(c.uid),
                "commentUserName", c.userName, "commentScore", c.score > 0 ? score(c.score) : "",
                "commentContent", c.content, "commentDate", c.date, "secondReplyList", replies,
                "raiseCount", (long) c.likeCount(), "raiseCountShow", Store.count(c.likeCount()),
                "commentCount", (long) c.replies.size(), "commentCountShow", Store.count(c.replies.size()),
                "commentCountSelf", (long) c.replies.size(), "hasRaise", c.likers.contains(me), "myCommnet", c.uid == me);
    }

    static JsonObject replyBean(Req r, Comment c) {
        long me = r.user == null ? 0 : r.user.uid;
        return obj("replyId", c.id, "fromUserId", c.uid, "fromUserName", c.userName, "toUserId", c.toUid,
                "toUserName", c.toUserName, "replyContent", c.content, "replyDate", c.date,
                "raiseCount", (long) c.likeCount(), "raiseCountShow", Store.count(c.likeCount()),
                "hasRaise", c.likers.contains(me), "myReply", c.uid == me);
    }

    static Comment newComment(Store st, User u, long objectId) {
        Comment c = new Comment();
        c.id = st.id();
        c.uid = u.uid;
        c.objectId = objectId;
        c.userName = u.nickName;
        c.head = u.avatarUrl;
        c.date = st.now();
        return c;
    }

    private static List<Comment> reviews(Store st, Movie m) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : st.filmComments.values()) {
            if (c.objectId == m.movieId && !c.content.isEmpty()) {
                list.add(c);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.date, a.date));
        return list;
    }

    private static Comment review(Store st, String id) {
        Comment c = null;
        try {
            c = st.filmComments.get(Long.parseLong(id));
        } catch (NumberFormatException ignored) {
        }
        if (c == null) {
            throw new ApiError(404, 1002006, "评论不存在");
        }
        return c;
    }

    /** Any comment or reply, of a film or an article. */
    static Comment anyComment(Store st, String id) {
        long cid;
        try {
            cid = Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new ApiError(400, 1000001, "参数错误commentId");
        }
        for (Map<Long, Comment> map : java.util.Arrays.asList(st.filmComments, st.articleComments)) {
            for (Comment c : map.values()) {
                Comment found = find(c, cid);
                if (found != null) {
                    return found;
                }
            }
        }
        throw new ApiError(404, 1002006, "评论不存在");
    }

    private static Comment find(Comment c, long id) {
        if (c.id == id) {
            return c;
        }
        for (Comment reply : c.replies) {
            Comment found = find(reply, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static Store.Activity activity(Store st, Movie m, String cityId) {
        for (Store.Activity a : st.promo.activities) {
            if (Store.applies(a.movieIds, m.movieId)) {
                for (Store.Cinema c : st.cinemasIn(cityId)) {
                    if (Store.applies(a.cinemaIds, c.cinemaId)) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    static boolean hasShowtimes(Store st, Movie m, String cityId) {
        for (Store.Cinema c : st.cinemasIn(cityId)) {
            if (!st.showtimes(c, m.movieId).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static String minPrice(Store st, Movie m, String cityId) {
        int min = 0;
        for (Store.Cinema c : st.cinemasIn(cityId.isEmpty() ? "290" : cityId)) {
            for (Store.Showtime s : st.showtimes(c, m.movieId)) {
                min = min == 0 ? st.price(s) : Math.min(min, st.price(s));
            }
        }
        return min == 0 ? "" : Store.yuan(min);
    }

    private static String role(Movie m, int personId) {
        if (m.directors.contains(personId)) {
            return "导演";
        }
        for (Store.Cast c : m.actors) {
            if (c.personId == personId) {
                return c.character;
            }
        }
        return m.staff.contains(personId) ? "编剧" : null;
    }

    private static List<Integer> castIds(Movie m) {
        List<Integer> ids = new ArrayList<>();
        for (Store.Cast c : m.actors) {
            ids.add(c.personId);
        }
        return ids;
    }

    static String names(Store st, List<Integer> ids) {
        List<String> names = new ArrayList<>();
        for (int id : ids) {
            Person p = st.person(String.valueOf(id));
            if (p != null) {
                names.add(p.nameCN);
            }
        }
        return String.join(" / ", names);
    }

    static String score(double score) {
        return String.format(Locale.US, "%.1f", score);
    }

    static int ratingCount(Store st, Movie m) {
        int n = 0;
        for (Comment c : st.filmComments.values()) {
            if (c.objectId == m.movieId && c.score > 0) {
                n++;
            }
        }
        return n;
    }

    static String releaseText(Store st, Movie m) {
        LocalDate d = st.releaseDay(m);
        return d.getYear() + "-" + two(d.getMonthValue()) + "-" + two(d.getDayOfMonth()) + (st.showing(m) ? "上映" : "即将上映");
    }

    static String staffText(Store st, Movie m) {
        return "导演：" + names(st, m.directors) + "  主演：" + names(st, castIds(m));
    }

    private static String two(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }
}
