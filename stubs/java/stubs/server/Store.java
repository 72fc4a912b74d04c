/*
 * Part of the replacement server (stubs.server): the data read from stubs/server/data/*.json and
 * the state kept in memory (users, sessions, codes, marks, collections, comments, likes, orders,
 * seats, coupons, trades). Handlers turn both into the shapes the app's beans parse.
 */
package stubs.server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {

    // ---------------------------------------------------------------- data (JSON files)

    static class City {
        int id;
        String name, pinyinShort, pinyinFull;
        double lon, lat;
        List<District> districts = new ArrayList<>();
        List<Subway> subways = new ArrayList<>();
    }

    static class District {
        int districtId;
        String name;
        List<Area> businessAreas = new ArrayList<>();
    }

    static class Area {
        int businessId;
        String name;
    }

    static class Subway {
        int subwayId;
        String name;
        List<Station> stations = new ArrayList<>();
    }

    static class Station {
        int stId;
        String stName;
    }

    static class Cinema {
        int cinemaId, cityId, districtId, businessId;
        String name, address, licenseUrl, trafficInfo, discountInfo, notice;
        double lon, lat;
        List<Integer> stationIds = new ArrayList<>();
        List<String> features = new ArrayList<>();
        /** Services shown on the detail page, e.g. "3D眼镜：免费提供". */
        List<String> services = new ArrayList<>();
        List<String> phones = new ArrayList<>();
        List<Hall> halls = new ArrayList<>();
        List<Schedule> schedule = new ArrayList<>();
    }

    static class Hall {
        int hallId;
        String name, type, notice;
        /** One string per row: O seat, _ aisle, L/R the two halves of a couple seat. */
        List<String> rows = new ArrayList<>();
    }

    static class Schedule {
        int movieId, hallId, price, specialPrice;
        String language, version, screenFeature;
        List<String> times = new ArrayList<>();
        /** Day offsets from today the entry runs on. */
        List<Integer> days = new ArrayList<>();
    }

    static class Movie {
        int movieId, duration, wantedCount;
        /** Days from today to the release date (negative: already out). */
        int releaseDays;
        String nameCN, nameEN, genres, country, rating, summary, shortComment, eggTips, cover, horizontalCover;
        String screenFeature;
        boolean presale;
        List<String> editions = new ArrayList<>();
        List<Integer> directors = new ArrayList<>();
        List<Cast> actors = new ArrayList<>();
        List<Integer> staff = new ArrayList<>();
        List<CompanyGroup> companies = new ArrayList<>();
        List<Photo> photos = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<Review> reviews = new ArrayList<>();
    }

    static class Cast {
        int personId;
        String character;
    }

    static class CompanyGroup {
        String typeName;
        List<Company> names = new ArrayList<>();
    }

    static class Company {
        String companyName, address;
    }

    static class Photo {
        int photoId, type;
        String image;
    }

    static class Video {
        long videoId;
        int type, length;
        String title, image, url;
    }

    static class Review {
        String user, content, date;
        double score;
        int likes;
        List<Review> replies = new ArrayList<>();
    }

    static class Person {
        int personId;
        String nameCN, nameEN, head, birthday, area, identity, introduction;
    }

    static class Article {
        long articleId;
        int styleType, contentType, listType;
        String title, author, channel, channelType, tag, publishTime, content;
        long seenCount;
        int likes;
        boolean top, video;
        List<String> images = new ArrayList<>();
        List<String> imageDescs = new ArrayList<>();
        List<Integer> movieIds = new ArrayList<>();
        List<Integer> personIds = new ArrayList<>();
        List<Review> comments = new ArrayList<>();
    }

    static class Ads {
        List<SplashAd> splash = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
    }

    static class SplashAd {
        String adTag, appLink, start, end;
        int countDown;
        List<Integer> cityIds = new ArrayList<>();
        List<AdImage> images = new ArrayList<>();
    }

    static class AdImage {
        int imageType;
        String imgUrl;
    }

    static class Banner {
        long advId;
        String pageSymbol, areaSymbol, title, img, applink;
        List<Integer> cityIds = new ArrayList<>();
    }

    static class CouponDef {
        String couponNumber, name, desc, validFrom, validTo;
        /** 1 代金券 (amount off), 2 兑换券 (one ticket free). */
        int useType;
        int amount;
        List<Integer> cinemaIds = new ArrayList<>();
        List<Integer> movieIds = new ArrayList<>();
        List<Rule> rules = new ArrayList<>();
        List<Rule> reminds = new ArrayList<>();
    }

    static class Rule {
        String ruleName, ruleContent;
    }

    static class Activity {
        long activityId;
        String name, desc, slogan;
        int discount, maxTickets;
        List<Integer> cinemaIds = new ArrayList<>();
        List<Integer> movieIds = new ArrayList<>();
    }

    static class Promo {
        List<CouponDef> coupons = new ArrayList<>();
        List<Activity> activities = new ArrayList<>();
    }

    static class PayMethod {
        long payTypeId;
        String name, tag;
    }

    static class Message {
        long msgId;
        String title, content, time, applink;
    }

    static class CinemaData {
        List<String> screenFeatures = new ArrayList<>();
        List<Cinema> cinemas = new ArrayList<>();
    }

    // ---------------------------------------------------------------- state

    static class User {
        long uid;
        String mobile, nickName, birthday = "", avatarUrl;
        int sex = 3;
        final Set<Integer> wantSee = new LinkedHashSet<>();
        final Set<Integer> seen = new LinkedHashSet<>();
        final Set<Integer> collectedCinemas = new LinkedHashSet<>();
        final Set<Long> readMessages = new LinkedHashSet<>();
        final Map<String, String> thirdIds = new HashMap<>();
    }

    static class SmsCode {
        String phone, code, purpose;
        long sentAt;
        boolean used;
    }

    static class Comment {
        long id, uid, objectId, ownerId;
        String userName, head, content;
        double score;
        long date;
        int baseLikes;
        final Set<Long> likers = new LinkedHashSet<>();
        final List<Comment> replies = new ArrayList<>();
        Comment parent;
        String toUserName;
        long toUid;

        int likeCount() {
            return baseLikes + likers.size();
        }
    }

    static class Showtime {
        int id;
        Cinema cinema;
        Hall hall;
        Movie movie;
        Schedule schedule;
        LocalDate day;
        long start, end;
    }

    static class Seat {
        long seatId;
        String areaId, rowName, colName;
        int rowNo, colNo, type;
    }

    static class Order {
        long orderId, uid, createdAt, payEnd, paidAt, closedAt, activityId;
        int showtimeId;
        List<Long> seatIds = new ArrayList<>();
        int ticketAmount, realAmount;
        String couponNumber = "", mobile = "", tradeNo;
        boolean paid, closed;
    }

    static class Trade {
        String tradeNo;
        long orderId, payType;
        int amount;
        boolean paid;
    }

    static class UserCoupon {
        CouponDef def;
        long uid, boundAt;
        long usedByOrder;
        boolean used;
    }

    final File dataDir;
    final long payMillis;
    final ZoneId zone = ZoneId.systemDefault();

    final List<City> cities;
    final CinemaData cinemaData;
    final List<Movie> movies;
    final List<Person> people;
    final List<Article> articles;
    final Ads ads;
    final Promo promo;
    final List<PayMethod> payMethods;
    final List<Message> messages;
    /** (cinema, schedule, time) entries; a showtime id is epochDay * 1000 + index here. */
    private final List<Object[]> templates = new ArrayList<>();

    final Map<String, Long> sessions = new HashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, SmsCode> smsByRequest = new HashMap<>();
    final Map<String, List<Long>> smsTimes = new HashMap<>();
    final Map<String, String[]> captchas = new HashMap<>();
    final Set<String> captchaPassed = new LinkedHashSet<>();
    final Map<String, String[]> changeTokens = new HashMap<>();
    final Map<Long, Comment> filmComments = new LinkedHashMap<>();
    final Map<Long, Comment> articleComments = new LinkedHashMap<>();
    final Map<Long, Set<Long>> articleLikes = new HashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final Map<String, Trade> trades = new HashMap<>();
    final Map<String, UserCoupon> boundCoupons = new LinkedHashMap<>();
    /** Uploaded avatars (JPEG bytes) by key of their /avatar/<key>.jpg URL. */
    final Map<String, byte[]> avatars = new HashMap<>();
    private final Random random = new Random();
    private long nextId = 100000;

    Store(File dataDir, long payMillis) throws IOException {
        this.dataDir = dataDir;
        this.payMillis = payMillis;
        cities = read("cities.json", new TypeToken<List<City>>() { }.getType());
        cinemaData = read("cinemas.json", CinemaData.class);
        movies = read("movies.json", new TypeToken<List<Movie>>() { }.getType());
        people = read("people.json", new TypeToken<List<Person>>() { }.getType());
        articles = read("articles.json", new TypeToken<List<Article>>() { }.getType());
        ads = read("ads.json", Ads.class);
        promo = read("promo.json", Promo.class);
        payMethods = read("pay_methods.json", new TypeToken<List<PayMethod>>() { }.getType());
        messages = read("messages.json", new TypeToken<List<Message>>() { }.getType());
        for (Cinema c : cinemaData.cinemas) {
            for (Schedule s : c.schedule) {
                for (String t : s.times) {
                    templates.add(new Object[]{c, s, t});
                }
            }
        }
        if (templates.size() >= 1000) {
            throw new IllegalStateException("too many schedule entries");
        }
        for (Movie m : movies) {
            for (Review r : m.reviews) {
                Comment c = seedComment(r, m.movieId, filmComments);
                c.score = r.score;
            }
        }
        for (Article a : articles) {
            for (Review r : a.comments) {
                seedComment(r, a.articleId, articleComments);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T read(String name, java.lang.reflect.Type type) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(new File(dataDir, name).toPath()), StandardCharsets.UTF_8)) {
            return (T) StubServer.GSON.fromJson(in, type);
        }
    }

    private Comment seedComment(Review r, long objectId, Map<Long, Comment> into) {
        Comment c = new Comment();
        c.id = id();
        c.objectId = objectId;
        c.uid = -Math.abs((long) r.user.hashCode());
        c.userName = r.user;
        c.head = "/img/head_" + Math.abs(r.user.hashCode() % 20) + ".png";
        c.content = r.content;
        c.date = time(r.date);
        c.baseLikes = r.likes;
        into.put(c.id, c);
        Comment last = null;
        for (Review rr : r.replies) {
            Comment reply = new Comment();
            reply.id = id();
            reply.objectId = objectId;
            reply.parent = c;
            reply.uid = -Math.abs((long) rr.user.hashCode());
            reply.userName = rr.user;
            reply.head = "/img/head_" + Math.abs(rr.user.hashCode() % 20) + ".png";
            reply.toUserName = last == null ? c.userName : last.userName;
            reply.toUid = last == null ? c.uid : last.uid;
            reply.content = rr.content;
            reply.date = time(rr.date);
            reply.baseLikes = rr.likes;
            c.replies.add(reply);
            last = reply;
        }
        return c;
    }

    // ---------------------------------------------------------------- helpers

    synchronized long id() {
        return ++nextId;
    }

    String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    long now() {
        return System.currentTimeMillis();
    }

    LocalDate today() {
        return LocalDate.now(zone);
    }

    long millis(LocalDateTime t) {
        return t.atZone(zone).toInstant().toEpochMilli();
    }

    /** "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" to epoch millis. */
    long time(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        if (text.length() <= 10) {
            return millis(LocalDate.parse(text).atStartOfDay());
        }
        return millis(LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
    }

    String format(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
        f.setTimeZone(java.util.TimeZone.getTimeZone(zone));
        return f.format(new java.util.Date(millis));
    }

    static String yuan(int fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, fen % 100);
    }

    static String count(long n) {
        return n >= 10000 ? String.format(Locale.US, "%.1f万", n / 10000.0) : String.valueOf(n);
    }

    static <T> List<T> page(List<T> all, int pageIndex, int pageSize) {
        int from = Math.max(0, (Math.max(1, pageIndex) - 1) * pageSize);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    static boolean hasMore(List<?> all, int pageIndex, int pageSize) {
        return Math.max(1, pageIndex) * pageSize < all.size();
    }

    static boolean matches(String keyword, String... texts) {
        String k = keyword.toLowerCase(Locale.ROOT);
        for (String t : texts) {
            if (t != null && t.toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    City city(String id) {
        for (City c : cities) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        return null;
    }

    Cinema cinema(String id) {
        for (Cinema c : cinemaData.cinemas) {
            if (String.valueOf(c.cinemaId).equals(id)) {
                return c;
            }
        }
        return null;
    }

    List<Cinema> cinemasIn(String cityId) {
        List<Cinema> list = new ArrayList<>();
        for (Cinema c : cinemaData.cinemas) {
            if (String.valueOf(c.cityId).equals(cityId)) {
                list.add(c);
            }
        }
        return list;
    }

    Movie movie(String id) {
        for (Movie m : movies) {
            if (String.valueOf(m.movieId).equals(id)) {
                return m;
            }
        }
        return null;
    }

    Movie needMovie(String id) {
        Movie m = movie(id);
        if (m == null) {
            throw new StubServer.ApiError(404, 1002001, "影片不存在");
        }
        return m;
    }

    Person person(String id) {
        for (Person p : people) {
            if (String.valueOf(p.personId).equals(id)) {
                return p;
            }
        }
        return null;
    }

    Article article(String id) {
        for (Article a : articles) {
            if (String.valueOf(a.articleId).equals(id)) {
                return a;
            }
        }
        return null;
    }

    LocalDate releaseDay(Movie m) {
        return today().plusDays(m.releaseDays);
    }

    boolean showing(Movie m) {
        return m.releaseDays <= 0;
    }

    int wantedCount(Movie m) {
        int n = m.wantedCount;
        for (User u : users.values()) {
            if (u.wantSee.contains(m.movieId)) {
                n++;
            }
        }
        return n;
    }

    User userBySession(String token) {
        Long uid = token == null ? null : sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.uid = id();
        u.mobile = phone;
        u.nickName = phone == null || phone.length() < 4 ? "票友" + u.uid : "票友" + phone.substring(phone.length() - 4);
        u.avatarUrl = "/img/head_" + (u.uid % 20) + ".png";
        users.put(u.uid, u);
        return u;
    }

    /** Records a code "sent" by SMS: printed to the log and readable through StubServer.lastCode. */
    SmsCode sendSms(String phone, String purpose) {
        SmsCode sms = new SmsCode();
        sms.phone = phone;
        sms.code = code(6);
        sms.purpose = purpose;
        sms.sentAt = now();
        String requestId = "R" + id();
        smsByRequest.put(requestId, sms);
        StubServer.SENT_CODES.put(phone, sms.code);
        StubServer.log("SMS to " + phone + " (" + purpose + "): 验证码 " + sms.code + ", requestId " + requestId);
        return sms;
    }

    String requestIdOf(SmsCode sms) {
        for (Map.Entry<String, SmsCode> e : smsByRequest.entrySet()) {
            if (e.getValue() == sms) {
                return e.getKey();
            }
        }
        return null;
    }

    /** Checks a code once; codes live 10 minutes. */
    boolean checkSms(String requestId, String phone, String code, String purpose) {
        SmsCode sms = smsByRequest.get(requestId);
        if (sms == null || sms.used || !sms.phone.equals(phone) || !sms.purpose.equals(purpose)
                || now() - sms.sentAt > 10 * 60_000L || !sms.code.equals(code)) {
            return false;
        }
        sms.used = true;
        return true;
    }

    // ---------------------------------------------------------------- showtimes and seats

    Showtime showtime(int id) {
        int idx = id % 1000;
        LocalDate day = LocalDate.ofEpochDay(id / 1000);
        if (id <= 0 || idx >= templates.size()) {
            return null;
        }
        Object[] t = templates.get(idx);
        Schedule s = (Schedule) t[1];
        if (!s.days.contains((int) (day.toEpochDay() - today().toEpochDay()))) {
            return null;
        }
        return build(idx, day);
    }

    Showtime needShowtime(String id) {
        Showtime st = null;
        try {
            st = showtime(Integer.parseInt(id));
        } catch (NumberFormatException ignored) {
        }
        if (st == null) {
            throw new StubServer.ApiError(404, 1003001, "场次不存在");
        }
        return st;
    }

    private Showtime build(int idx, LocalDate day) {
        Object[] t = templates.get(idx);
        Showtime st = new Showtime();
        st.cinema = (Cinema) t[0];
        st.schedule = (Schedule) t[1];
        st.id = (int) (day.toEpochDay() * 1000 + idx);
        st.day = day;
        st.movie = movie(String.valueOf(st.schedule.movieId));
        for (Hall h : st.cinema.halls) {
            if (h.hallId == st.schedule.hallId) {
                st.hall = h;
            }
        }
        LocalTime time = LocalTime.parse((String) t[2]);
        // Times before 06:00 belong to the night after the schedule day.
        LocalDate real = time.getHour() < 6 ? day.plusDays(1) : day;
        st.start = millis(LocalDateTime.of(real, time));
        st.end = st.start + (st.movie == null ? 120 : st.movie.duration) * 60_000L;
        return st;
    }

    /** Showtimes of a cinema (and movie, if given) from today on, in start order. */
    List<Showtime> showtimes(Cinema cinema, Integer movieId) {
        List<Showtime> list = new ArrayList<>();
        long today = today().toEpochDay();
        for (int i = 0; i < templates.size(); i++) {
            Object[] t = templates.get(i);
            Schedule s = (Schedule) t[1];
            if (t[0] != cinema || (movieId != null && s.movieId != movieId)) {
                continue;
            }
            for (int d : s.days) {
                if (d >= 0) {
                    list.add(build(i, LocalDate.ofEpochDay(today + d)));
                }
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.start, b.start));
        return list;
    }

    /** 1 在售, 2 售罄, 3 停售 (sales stop 15 minutes before the start). */
    int saleStatus(Showtime st) {
        if (now() > st.start - 15 * 60_000L) {
            return 3;
        }
        for (Seat seat : seats(st.hall)) {
            if (seatState(st, seat.seatId) == 0) {
                return 1;
            }
        }
        return 2;
    }

    List<Seat> seats(Hall hall) {
        List<Seat> list = new ArrayList<>();
        for (int r = 0; r < hall.rows.size(); r++) {
            String row = hall.rows.get(r);
            int number = 0;
            for (int c = 0; c < row.length(); c++) {
                char ch = row.charAt(c);
                if (ch == '_') {
                    continue;
                }
                number++;
                Seat s = new Seat();
                s.seatId = (r + 1) * 100L + number;
                s.areaId = String.valueOf(hall.hallId);
                s.rowName = String.valueOf(r + 1);
                s.colName = String.valueOf(number);
                s.rowNo = r + 1;
                s.colNo = c + 1;
                s.type = ch == 'L' ? 1 : ch == 'R' ? 2 : 0;
                list.add(s);
            }
        }
        return list;
    }

    /**
     * 0 free, 1 sold, 2 locked by an unpaid order. Some seats are sold to other buyers from the
     * start (a fixed share per showtime, drawn from its id).
     */
    int seatState(Showtime st, long seatId) {
        for (Order o : orders.values()) {
            if (o.showtimeId == st.id && !closed(o) && o.seatIds.contains(seatId)) {
                return o.paid ? 1 : 2;
            }
        }
        return new Random(st.id * 1009L + seatId).nextInt(100) < 18 ? 1 : 0;
    }

    // ---------------------------------------------------------------- orders

    /** Closes an unpaid order whose pay time is over; its seats go free. */
    boolean closed(Order o) {
        if (!o.closed && !o.paid && now() > o.payEnd) {
            o.closed = true;
            o.closedAt = o.payEnd;
            releaseCoupon(o);
            StubServer.log("order " + o.orderId + " timed out, seats released");
        }
        return o.closed;
    }

    void releaseCoupon(Order o) {
        for (UserCoupon uc : boundCoupons.values()) {
            if (uc.usedByOrder == o.orderId && !o.paid) {
                uc.usedByOrder = 0;
            }
        }
    }

    /**
     * Status of an order as the detail page reads it: 10 待支付, 20 出票中 (first 3 s after
     * payment), 40 出票成功, 50 已放映; 0 for a cancelled or timed-out order.
     */
    int detailStatus(Order o) {
        if (closed(o)) {
            return 0;
        }
        if (!o.paid) {
            return 10;
        }
        if (now() - o.paidAt < 3000) {
            return 20;
        }
        Showtime st = showtime(o.showtimeId);
        return st != null && now() > st.end ? 50 : 40;
    }

    Order order(StubServer.Req req, String id) {
        Order o;
        try {
            o = orders.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            o = null;
        }
        if (o == null || o.uid != req.login().uid) {
            throw new StubServer.ApiError(404, 1004001, "订单不存在");
        }
        return o;
    }

    /** Another unpaid, open order of this user, if any. */
    Order unpaidOrder(User u) {
        for (Order o : orders.values()) {
            if (o.uid == u.uid && !o.paid && !closed(o)) {
                return o;
            }
        }
        return null;
    }

    int price(Showtime st) {
        return st.schedule.specialPrice > 0 ? st.schedule.specialPrice : st.schedule.price;
    }

    /** Deduction in fen for an activity on an order, 0 if it doesn't apply. */
    int activityDeduction(Activity a, Order o, Showtime st) {
        if (!applies(a.cinemaIds, st.cinema.cinemaId) || !applies(a.movieIds, st.movie.movieId)) {
            return 0;
        }
        int tickets = Math.min(o.seatIds.size(), a.maxTickets <= 0 ? o.seatIds.size() : a.maxTickets);
        return Math.min(o.ticketAmount, a.discount * tickets);
    }

    /** Deduction in fen for a coupon on an order, 0 if it doesn't apply. */
    int couponDeduction(UserCoupon uc, Order o, Showtime st) {
        int status = couponStatus(uc);
        boolean heldForThis = status == 5 && uc.usedByOrder == o.orderId;
        if ((status != 1 && !heldForThis)
                || !applies(uc.def.cinemaIds, st.cinema.cinemaId) || !applies(uc.def.movieIds, st.movie.movieId)) {
            return 0;
        }
        int one = price(st);
        return Math.min(o.ticketAmount, uc.def.useType == 2 ? one : uc.def.amount);
    }

    static boolean applies(List<Integer> ids, int id) {
        return ids == null || ids.isEmpty() || ids.contains(id);
    }

    /** 1 可用, 3 已过期, 4 已使用, 5 已锁定 (held by an unpaid order). */
    int couponStatus(UserCoupon uc) {
        if (uc.used) {
            return 4;
        }
        if (now() > time(uc.def.validTo) + 86_400_000L) {
            return 3;
        }
        if (uc.usedByOrder != 0) {
            Order o = orders.get(uc.usedByOrder);
            if (o != null && !closed(o)) {
                return 5;
            }
            uc.usedByOrder = 0;
        }
        return 1;
    }

    List<UserCoupon> coupons(User u) {
        List<UserCoupon> list = new ArrayList<>();
        for (UserCoupon uc : boundCoupons.values()) {
            if (uc.uid == u.uid) {
                list.add(uc);
            }
        }
        return list;
    }
}
