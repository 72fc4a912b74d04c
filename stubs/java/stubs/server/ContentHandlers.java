/*
 * Part of the replacement server (stubs.server): splash ad, banners, home page, articles with their
 * comments, replies and likes, share texts, search, and the log upload.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;
import stubs.server.Store.Article;
import stubs.server.Store.Comment;
import stubs.server.Store.Movie;
import stubs.server.Store.User;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

final class ContentHandlers {

    private ContentHandlers() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        // ---- ads
        s.route("/commend/full_screen_adv.api", r -> {
            JsonArray arr = new JsonArray();
            long now = st.now();
            for (Store.SplashAd ad : st.ads.splash) {
                long start = st.time(ad.start), end = st.time(ad.end);
                if (now < start || now > end || !Store.applies(ad.cityIds, cityId(r))) {
                    continue;
                }
                JsonArray images = new JsonArray();
                for (Store.AdImage img : ad.images) {
                    images.add(obj("imageType", img.imageType, "imgUrl", r.url(img.imgUrl)));
                }
                arr.add(obj("advId", (long) arr.size() + 1, "startTime", start, "endTime", end, "countDown", ad.countDown,
                        "adTag", ad.adTag, "appLink", ad.appLink, "imagePropertiesList", images));
            }
            return ok("adList", arr);
        });
        s.route("/commend/adv_banner.api", r -> ok("advertisementList",
                banners(st, r, r.str("pageSymbol"), r.str("areaSymbol"))));
        s.route("/content/index.api", r -> {
            String cityId = r.str("locationId");
            JsonArray hot = new JsonArray();
            JsonArray coming = new JsonArray();
            int hotCount = 0;
            for (Movie m : st.movies) {
                boolean sale = FilmHandlers.hasShowtimes(st, m, cityId);
                if (st.showing(m)) {
                    hotCount++;
                    if (hot.size() < 8) {
                        hot.add(obj("movieId", (long) m.movieId, "nameCN", m.nameCN, "coverUrl", r.url(m.cover),
                                "rating", m.rating, "ticket", sale ? 1 : 0,
                                "preferentialFlag", FilmHandlers.activity(st, m, cityId) != null,
                                "wantedCount", String.valueOf(st.wantedCount(m)), "isFilter", false,
                                "screenFeature", m.screenFeature, "editionIds", m.editions));
                    }
                } else {
                    java.time.LocalDate d = st.releaseDay(m);
                    coming.add(obj("movieId", (long) m.movieId, "title", m.nameCN, "image", r.url(m.cover), "type", m.genres,
                            "isVideo", !m.videos.isEmpty(), "isTicket", m.presale && sale,
                            "releaseDate", d.getMonthValue() + "月" + d.getDayOfMonth() + "日上映",
                            "wantedCount", String.valueOf(st.wantedCount(m)), "actors", FilmHandlers.staffText(st, m),
                            "isFilter", false, "screenFeature", m.screenFeature, "editionIds", m.editions));
                }
            }
            return ok("galleryList", banners(st, r, "homePage", "homePageGallery"),
                    "hotplaying", obj("movies", hot, "totalHotMovie", hotCount), "moviecomings", coming);
        });

        // ---- articles
        s.route("/article/list.api", r -> {
            int page = r.integer("pageIndex", 1);
            List<Article> common = new ArrayList<>();
            JsonArray top = new JsonArray();
            for (Article a : byDate(st, st.articles)) {
                if (a.top && page <= 1) {
                    top.add(article(st, r, a));
                } else if (!a.top) {
                    common.add(a);
                }
            }
            JsonArray list = new JsonArray();
            for (Article a : Store.page(common, page, 10)) {
                list.add(article(st, r, a));
            }
            return ok("listVersion", "v" + st.articles.size(), "articleTitleInfo", "热门资讯", "topArticleList", top,
                    "commonArticleList", list, "hasMore", Store.hasMore(common, page, 10));
        });
        s.route("/article/detail.api", r -> {
            Article a = article(st, r.need("articleId"));
            a.seenCount++;
            JsonArray images = new JsonArray();
            for (int i = 0; i < a.images.size(); i++) {
                images.add(obj("img", r.url(a.images.get(i)), "desc", i < a.imageDescs.size() ? a.imageDescs.get(i) : ""));
            }
            return ok("title", a.title, "content", a.content, "channel", a.channel,
                    "channelType", a.channelType, "author", a.author, "publishTime", st.time(a.publishTime),
                    "imageList", images, "needRemark", true);
        });
        s.route("/article/comment_list.api", r -> {
            Article a = article(st, r.need("articleId"));
            List<Comment> all = new ArrayList<>();
            int count = 0;
            for (Comment c : st.articleComments.values()) {
                if (c.objectId == a.articleId) {
                    all.add(c);
                    count += 1 + c.replies.size();
                }
            }
            Collections.sort(all, (x, y) -> Long.compare(y.date, x.date));
            int page = r.integer("pageIndex", 1);
            JsonArray list = new JsonArray();
            for (Comment c : Store.page(all, page, 10)) {
                list.add(FilmHandlers.commentBean(st, r, c, true));
            }
            int likes = likes(st, a);
            return ok("commentList", list, "hasMore", Store.hasMore(all, page, 10), "commentCount", (long) count,
                    "commentCountShow", Store.count(count), "commentCountSelf", (long) count,
                    "raiseCount", (long) likes, "raiseCountShow", Store.count(likes),
                    "hasRaise", r.user != null && st.articleLikes.getOrDefault(a.articleId, Collections.<Long>emptySet()).contains(r.user.uid),
                    "hasError", false);
        });
        s.route("/article/like.api", r -> {
            User u = r.login();
            Article a = article(st, r.need("articleId"));
            java.util.Set<Long> likers = st.articleLikes.computeIfAbsent(a.articleId, k -> new java.util.LinkedHashSet<>());
            if (r.integer("flag", 0) == 1) {
                likers.add(u.uid);
            } else {
                likers.remove(u.uid);
            }
            return ok("likeNum", (long) likes(st, a), "likeNumShow", Store.count(likes(st, a)));
        });
        s.route("/article/movie_fixed.api", r -> related(st, r, 3, 1));
        s.route("/article/movie_list.api", r -> related(st, r, 10, r.integer("pageIndex", 1)));

        // ---- comments and replies (articles and film reviews)
        s.route("/article/comment_or_reply.api", r -> {
            User u = r.login();
            String content = r.str("commentContent");
            if (content.isEmpty()) {
                return fail(1002003, "请输入评论内容");
            }
            if (content.length() > 1000) {
                return fail(1002004, "评论内容不能超过1000字");
            }
            boolean film = "1".equals(r.str("objectType"));
            long objectId;
            try {
                objectId = Long.parseLong(r.need("objectId"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, 1000001, "参数错误objectId");
            }
            if (film ? st.movie(String.valueOf(objectId)) == null : st.article(String.valueOf(objectId)) == null) {
                throw new ApiError(404, 1002007, "评论对象不存在");
            }
            Comment c = FilmHandlers.newComment(st, u, objectId);
            c.content = content;
            String parentId = !r.str("firstReplyId").isEmpty() ? r.str("firstReplyId") : r.str("ownerCommentId");
            if (parentId.isEmpty()) {
                (film ? st.filmComments : st.articleComments).put(c.id, c);
            } else {
                Comment parent = FilmHandlers.anyComment(st, parentId);
                Comment to = r.str("replyWho").isEmpty() ? parent : FilmHandlers.anyComment(st, r.str("replyWho"));
                c.parent = parent;
                c.toUid = to.uid;
                c.toUserName = to.userName;
                parent.replies.add(c);
            }
            return ok("commentId", String.valueOf(c.id), "likeNum", 0L, "likeNumShow", "0");
        });
        s.route("/article/delete_comment.api", r -> {
            User u = r.login();
            Comment c = FilmHandlers.anyComment(st, r.need("commentId"));
            if (c.uid != u.uid) {
                return fail(1002005, "只能删除自己的评论");
            }
            if (c.parent != null) {
                c.parent.replies.remove(c);
            } else {
                st.articleComments.remove(c.id);
                st.filmComments.remove(c.id);
            }
            return ok("commentId", String.valueOf(c.id));
        });

        // ---- share texts
        s.route("/share/movie_detail.api", r -> {
            Movie m = st.needMovie(r.need("movieId"));
            String title = "《" + m.nameCN + "》正在" + (st.showing(m) ? "热映" : "预售") + "，一起去看吧";
            return share(r, title, m.shortComment, "/h5/movie/" + m.movieId + ".html", m.cover);
        });
        s.route("/share/article_detail.api", r -> {
            Article a = article(st, r.need("articleId"));
            return share(r, a.title, a.channel + " · " + a.author, "/h5/article/" + a.articleId + ".html",
                    a.images.isEmpty() ? null : a.images.get(0));
        });

        // ---- search
        s.route("/search/mixing.api", r -> {
            String key = r.need("keyWords");
            List<Movie> movies = SearchShapes.movies(st, key);
            List<Store.Cinema> cinemas = SearchShapes.cinemas(st, key, r.str("cityId"));
            List<Store.Person> people = SearchShapes.people(st, key);
            JsonObject movie = SearchShapes.movieSection(st, r, key, movies, 1, 3);
            JsonObject cinema = SearchShapes.cinemaSection(st, r, key, cinemas, 1, 3);
            JsonObject actor = SearchShapes.personSection(st, r, key, people, 1, 3);
            // Sections with more hits come first.
            List<Object[]> order = new ArrayList<>();
            order.add(new Object[]{movie, movies.size()});
            order.add(new Object[]{cinema, cinemas.size()});
            order.add(new Object[]{actor, people.size()});
            Collections.sort(order, (x, y) -> (Integer) y[1] - (Integer) x[1]);
            for (int i = 0; i < order.size(); i++) {
                ((JsonObject) order.get(i)[0]).addProperty("order", i + 1);
            }
            return ok("movie", movie, "cinema", cinema, "actor", actor);
        });
        s.route("/search/movie.api", r -> {
            String key = r.need("keyWords");
            return withOk(SearchShapes.movieSection(st, r, key, SearchShapes.movies(st, key), r.integer("pageIndex", 1), 10));
        });
        s.route("/search/merchant.api", r -> {
            String key = r.need("keyWords");
            return withOk(SearchShapes.cinemaSection(st, r, key, SearchShapes.cinemas(st, key, r.str("cityId")),
                    r.integer("pageIndex", 1), 10));
        });
        s.route("/search/person.api", r -> {
            String key = r.need("keyWords");
            return withOk(SearchShapes.personSection(st, r, key, SearchShapes.people(st, key), r.integer("pageIndex", 1), 10));
        });

        // ---- log upload (statistics)
        s.route("/log/upload.api", r -> {
            StubServer.log("log: " + (r.json == null ? r.params : r.json));
            return ok();
        });
    }

    private static JsonObject withOk(JsonObject section) {
        JsonObject o = ok();
        for (Map.Entry<String, com.google.gson.JsonElement> e : section.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static int cityId(Req r) {
        try {
            return Integer.parseInt(r.str("cityId"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray banners(Store st, Req r, String page, String area) {
        JsonArray arr = new JsonArray();
        for (Store.Banner b : st.ads.banners) {
            if (b.pageSymbol.equals(page) && b.areaSymbol.equals(area) && Store.applies(b.cityIds, cityId(r))) {
                arr.add(obj("advId", b.advId, "title", b.title, "img", r.url(b.img), "applinkData", b.applink));
            }
        }
        return arr;
    }

    private static Article article(Store st, String id) {
        Article a = st.article(id);
        if (a == null) {
            throw new ApiError(404, 1006001, "文章不存在");
        }
        return a;
    }

    private static int likes(Store st, Article a) {
        return a.likes + st.articleLikes.getOrDefault(a.articleId, Collections.<Long>emptySet()).size();
    }

    private static List<Article> byDate(Store st, List<Article> list) {
        List<Article> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (x, y) -> Long.compare(st.time(y.publishTime), st.time(x.publishTime)));
        return sorted;
    }

    /** ArticleBean. */
    static JsonObject article(Store st, Req r, Article a) {
        JsonArray images = new JsonArray();
        for (String img : a.images) {
            images.add(obj("imgUrl", r.url(img), "hasVideo", a.video));
        }
        long time = st.time(a.publishTime);
        return obj("articleId", String.valueOf(a.articleId), "title", a.title, "appRecommendTag", a.tag,
                "styleType", a.styleType, "imagesList", images, "contentType", a.contentType, "author", a.author,
                "publishTime", time, "publishTimeShow", st.format("MM-dd", time), "channelName", a.channel,
                "seenCount", a.seenCount, "seenCountShow", Store.count(a.seenCount) + "阅读", "showTop", a.top,
                "hasRead", false);
    }

    /** Articles about a movie (type "movie") or a person (type "actor"), paged. */
    private static JsonObject related(Store st, Req r, int pageSize, int page) {
        String id = r.need("movieId");
        boolean actor = "actor".equals(r.str("type"));
        String name;
        if (actor) {
            Store.Person p = st.person(id);
            if (p == null) {
                throw new ApiError(404, 1002002, "影人不存在");
            }
            name = p.nameCN;
        } else {
            name = st.needMovie(id).nameCN;
        }
        List<Article> all = new ArrayList<>();
        for (Article a : byDate(st, st.articles)) {
            if ((actor ? a.personIds : a.movieIds).contains(Integer.valueOf(id))) {
                all.add(a);
            }
        }
        // lastArticleId continues after the last one shown, when the page index is not enough.
        String last = r.str("lastArticleId");
        for (int i = 0; i < all.size(); i++) {
            if (String.valueOf(all.get(i).articleId).equals(last)) {
                all = new ArrayList<>(all.subList(i + 1, all.size()));
                page = 1;
                break;
            }
        }
        JsonArray list = new JsonArray();
        for (Article a : Store.page(all, page, pageSize)) {
            list.add(article(st, r, a));
        }
        int total = all.size();
        return ok("movieId", Integer.parseInt(id), "movieName", name, "commonArticleList", list,
                "allCountShow", total == 0 ? "" : "全部" + total + "篇", "arcticListShow", name + "的相关资讯",
                "hasMore", Store.hasMore(all, page, pageSize));
    }

    private static JsonObject share(Req r, String title, String desc, String url, String img) {
        JsonObject p = obj("title", title, "desc", desc, "url", r.url(url), "img", r.url(img));
        return ok("weixin", p, "qq", p, "weibo", obj("title", title, "desc", title + " " + r.url(url), "url", r.url(url),
                "img", r.url(img)));
    }

    /**
     * The app's web pages: the user agreement (data file consumer_agreement.html) and the instructions of an offer
     * (/h5/activity/<activityId>.html); null for other paths.
     */
    static String page(Store st, String path) {
        if (path.equals("/h5/consumer_agreement.html")) {
            try {
                return new String(java.nio.file.Files.readAllBytes(new java.io.File(st.dataDir, "consumer_agreement.html").toPath()),
                        java.nio.charset.StandardCharsets.UTF_8);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        if (path.startsWith("/h5/activity/")) {
            String id = path.substring("/h5/activity/".length()).replace(".html", "");
            for (Store.Activity a : st.promo.activities) {
                if (String.valueOf(a.activityId).equals(id)) {
                    return "<html><head><meta charset=\"utf-8\"><title>" + a.name + "</title></head><body><h3>" + a.name
                            + "</h3><p>" + a.desc + "</p><p>每单最多" + a.maxTickets + "张</p></body></html>";
                }
            }
        }
        return null;
    }
}
