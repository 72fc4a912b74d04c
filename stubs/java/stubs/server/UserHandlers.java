/*
 * Part of the replacement server (stubs.server): login by SMS code (with the image captcha after
 * too many codes), third-party login and phone binding, phone change, profile, counts, want-to-see
 * and seen films, cinema collections, coupons, messages.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;
import stubs.server.Store.User;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

final class UserHandlers {

    static final int NEED_CAPTCHA = 1001005;
    static final int WRONG_CODE = 1001002;

    private UserHandlers() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        // ---- login
        s.route("/user/login_verify_code.api", r -> sendCode(st, r, phone(r.need("phone")), "login", true));
        s.route("/user/apply_verify_img_code.api", r -> {
            String requestId = "C" + st.id();
            String code = st.code(4);
            st.captchas.put(requestId, new String[]{r.str("phone"), code});
            StubServer.log("captcha " + requestId + " for " + r.str("phone") + ": " + code);
            return ok("imgUrl", r.url("/captcha/" + requestId + ".png"), "requestID", requestId);
        });
        s.route("/user/verify_img_code.api", r -> {
            String[] c = st.captchas.remove(r.need("requestId"));
            if (c == null || !c[1].equals(r.str("vcode"))) {
                return fail(WRONG_CODE, "图形验证码错误");
            }
            st.captchaPassed.add(c[0].isEmpty() ? r.str("phone") : c[0]);
            return ok();
        });
        s.route("/user/login.api", r -> {
            String phone = phone(r.need("phone"));
            if (!st.checkSms(r.need("requestId"), phone, r.str("vcode"), "login")) {
                return fail(WRONG_CODE, "验证码错误或已失效");
            }
            User u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser(phone);
            }
            StubServer.newSession(r, st, u);
            return user(r, u, ok());
        });
        s.route("/user/signout.api", r -> {
            st.sessions.values().removeIf(uid -> r.user != null && uid == r.user.uid);
            r.setCookie = StubServer.SESSION_COOKIE + "=; Path=/; Max-Age=0";
            return ok("result", r.user != null);
        });

        // ---- third-party login (open ids from the sign-in stand-in)
        s.route("/user/third_login.api", r -> {
            String type = r.need("thirdType");
            String openId = openId(r);
            for (User u : st.users.values()) {
                if (openId.equals(u.thirdIds.get(type))) {
                    StubServer.newSession(r, st, u);
                    return user(r, u, ok("openId", openId, "isBind", true));
                }
            }
            return ok("openId", openId, "isBind", false, "nickName", "", "uid", "");
        });
        s.route("/user/third_mobile_code.api", r -> {
            r.need("openId");
            return sendCode(st, r, phone(r.need("mobile")), "bind", false);
        });
        s.route("/user/third_bind_mobile.api", r -> {
            String phone = phone(r.need("mobile"));
            if (!st.checkSms(r.need("requestId"), phone, r.str("checkCode"), "bind")) {
                return fail(WRONG_CODE, "验证码错误或已失效");
            }
            User u = st.userByPhone(phone);
            if (u == null) {
                u = st.newUser(phone);
            }
            u.thirdIds.put(r.need("thirdType"), r.need("openId"));
            StubServer.newSession(r, st, u);
            return user(r, u, ok("result", true));
        });

        // ---- phone change: old phone code -> change token -> new phone code -> change
        s.route("/user/chk_current_phone_req.api", r -> {
            User u = r.login();
            if (!u.mobile.equals(r.str("phone"))) {
                return fail(1001006, "手机号与当前绑定的手机号不一致", "result", false);
            }
            return sendCode(st, r, u.mobile, "old", false);
        });
        s.route("/user/chk_current_phone.api", r -> {
            User u = r.login();
            if (!st.checkSms(r.need("requestId"), u.mobile, r.str("chkcode"), "old")) {
                return fail(WRONG_CODE, "验证码错误或已失效", "result", false);
            }
            String token = "T" + st.id();
            st.changeTokens.put(token, new String[]{String.valueOf(u.uid), u.mobile});
            return ok("result", true, "changeToken", token);
        });
        s.route("/user/change_phone_req.api", r -> {
            User u = r.login();
            String[] t = st.changeTokens.get(r.need("changeToken"));
            if (t == null || !t[0].equals(String.valueOf(u.uid))) {
                return fail(1001007, "请先验证原手机号", "result", false);
            }
            String phone = phone(r.need("newMobile"));
            if (phone.equals(u.mobile)) {
                return fail(1001008, "新手机号与原手机号相同", "result", false);
            }
            if (st.userByPhone(phone) != null) {
                return fail(1001009, "该手机号已被绑定", "result", false);
            }
            return sendCode(st, r, phone, "new", false);
        });
        s.route("/user/change_phone.api", r -> {
            User u = r.login();
            String phone = phone(r.need("newMobile"));
            if (!st.checkSms(r.need("requestId"), phone, r.str("chkcode"), "new")) {
                return fail(WRONG_CODE, "验证码错误或已失效", "result", false, "changeResult", false);
            }
            u.mobile = phone;
            st.changeTokens.values().removeIf(t -> t[0].equals(String.valueOf(u.uid)));
            return ok("result", true, "changeResult", true);
        });

        // ---- profile and counts
        s.route("/user/nickname_edit.api", r -> {
            String nick = r.need("nickname");
            if (nick.length() > 16) {
                return fail(1001010, "昵称不能超过16个字");
            }
            r.login().nickName = nick;
            return ok();
        });
        s.route("/user/update_sex.api", r -> {
            int sex = r.integer("sex", -1);
            if (sex < 1 || sex > 3) {
                return fail(1001011, "性别参数错误");
            }
            r.login().sex = sex;
            return ok();
        });
        s.route("/user/modify_birthday.api", r -> {
            r.login().birthday = r.need("birthday");
            return ok("modifyBirthday", true);
        });
        s.route("/user/edit_avatar.api", r -> {
            User u = r.login();
            byte[] image;
            try {
                image = java.util.Base64.getMimeDecoder().decode(r.need("headPic"));
            } catch (IllegalArgumentException e) {
                return fail(1001012, "图片格式错误", "result", false);
            }
            if (image.length < 4 || (image[0] & 0xFF) != 0xFF || (image[1] & 0xFF) != 0xD8) {
                return fail(1001012, "图片格式错误", "result", false);
            }
            String key = u.uid + "_" + st.id();
            st.avatars.put(key, image);
            u.avatarUrl = "/avatar/" + key + ".jpg";
            return ok("result", true, "headPic", r.url(u.avatarUrl), "headThumbUrl", r.url(u.avatarUrl));
        });
        s.route("/user/info_count.api", r -> {
            User u = r.login();
            int tickets = 0;
            for (Store.Order o : st.orders.values()) {
                if (o.uid == u.uid && !st.closed(o)) {
                    tickets++;
                }
            }
            int coupons = 0;
            for (Store.UserCoupon uc : st.coupons(u)) {
                if (st.couponStatus(uc) == 1) {
                    coupons++;
                }
            }
            return ok("wannaCount", String.valueOf(u.wantSee.size()), "hasSeenCount", String.valueOf(u.seen.size()),
                    "ticketCount", String.valueOf(tickets), "couponCount", String.valueOf(coupons));
        });

        // ---- films marked
        s.route("/user/want_see.api", r -> films(st, r, r.login().wantSee, "想看"));
        s.route("/user/have_seen.api", r -> films(st, r, r.login().seen, "看过"));
        s.route("/movie/status.api", r -> {
            User u = r.login();
            Store.Movie m = st.needMovie(r.need("movieId"));
            Store.Comment mine = null;
            for (Store.Comment c : st.filmComments.values()) {
                if (c.objectId == m.movieId && c.uid == u.uid) {
                    mine = c;
                }
            }
            return ok("wantSee", u.wantSee.contains(m.movieId), "hasSeen", u.seen.contains(m.movieId),
                    "hasScore", mine != null && mine.score > 0,
                    "score", mine == null || mine.score <= 0 ? "" : FilmHandlers.score(mine.score),
                    "commentId", mine == null ? "" : String.valueOf(mine.id),
                    "comment", mine == null ? "" : mine.content, "commentTime", mine == null ? 0 : mine.date);
        });
        s.route("/movie/wanna.api", r -> {
            User u = r.login();
            Store.Movie m = st.needMovie(r.need("movieId"));
            int flag = r.integer("flag", 0);
            if (flag == 1) {
                u.wantSee.add(m.movieId);
            } else if (flag == 2) {
                u.wantSee.remove(m.movieId);
            } else {
                return fail(1000001, "参数错误flag", "result", false);
            }
            return ok("result", true);
        });

        // ---- cinemas collected
        s.route("/user/collection.api", r -> {
            User u = r.login();
            Store.Cinema c = st.cinema(r.need("storeId"));
            if (c == null) {
                throw new ApiError(404, 1003002, "影院不存在");
            }
            int oper = r.integer("operType", 0);
            if (oper == 1) {
                u.collectedCinemas.add(c.cinemaId);
            } else if (oper == 2) {
                u.collectedCinemas.remove(c.cinemaId);
            } else {
                return fail(1000001, "参数错误operType", "result", false);
            }
            return ok("result", true);
        });
        s.route("/user/cinema_status.api", r -> {
            Store.Cinema c = st.cinema(r.need("cinemaId"));
            return ok("hasCollect", c != null && r.login().collectedCinemas.contains(c.cinemaId));
        });
        s.route("/user/collect_by_user.api", r -> {
            User u = r.login();
            List<Store.Cinema> list = new ArrayList<>();
            for (int id : u.collectedCinemas) {
                Store.Cinema c = st.cinema(String.valueOf(id));
                if (r.str("cityId").isEmpty() || String.valueOf(c.cityId).equals(r.str("cityId"))) {
                    list.add(c);
                }
            }
            int size = Math.max(1, r.integer("pageSize", 10));
            JsonArray arr = new JsonArray();
            for (Store.Cinema c : Store.page(list, r.integer("pageIndex", 1), size)) {
                arr.add(CinemaHandlers.cinemaBase(st, r, c, null, null));
            }
            return ok("cinemaInfoList", arr);
        });

        // ---- coupons
        s.route("/coupon/member/list.api", r -> ok("couponInfoList", coupons(st, r.login())));
        s.route("/coupon/bind.api", r -> {
            User u = r.login();
            String number = r.need("couponNumber").toUpperCase();
            Store.CouponDef def = null;
            for (Store.CouponDef d : st.promo.coupons) {
                if (d.couponNumber.equalsIgnoreCase(number)) {
                    def = d;
                }
            }
            if (def == null) {
                return fail(1005001, "券码不存在，请核对后重新输入", "couponInfoList", coupons(st, u));
            }
            if (st.boundCoupons.containsKey(def.couponNumber)) {
                return fail(1005002, "该券已被绑定", "couponInfoList", coupons(st, u));
            }
            if (st.now() > st.time(def.validTo) + 86_400_000L) {
                return fail(1005003, "该券已过期", "couponInfoList", coupons(st, u));
            }
            Store.UserCoupon uc = new Store.UserCoupon();
            uc.def = def;
            uc.uid = u.uid;
            uc.boundAt = st.now();
            st.boundCoupons.put(def.couponNumber, uc);
            return ok("couponInfoList", coupons(st, u));
        });

        // ---- messages
        s.route("/msg/push_config.api", r -> {
            User u = r.user;
            boolean unread = false;
            for (Store.Message m : st.messages) {
                unread |= u == null || !u.readMessages.contains(m.msgId);
            }
            return ok("notify", unread);
        });
        s.route("/user/msg_list.api", r -> {
            User u = r.login();
            JsonArray arr = new JsonArray();
            for (Store.Message m : st.messages) {
                arr.add(obj("msgId", String.valueOf(m.msgId), "title", m.title, "content", m.content,
                        "sendTime", st.time(m.time), "appLink", m.applink));
                u.readMessages.add(m.msgId);
            }
            return ok("msgList", arr);
        });
    }

    static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(400, 1001001, "请输入正确的11位手机号");
        }
        return phone;
    }

    private static String openId(Req r) {
        if (!r.str("openId").isEmpty()) {
            return r.str("openId");
        }
        String token = r.str("accessToken").isEmpty() ? r.str("code") : r.str("accessToken");
        if (token.isEmpty()) {
            throw new ApiError(400, 1000001, "缺少参数accessToken");
        }
        // The open id is derived only from the hash of the token or code given. WeChat and similar
        // sign-ins return a fixed open id per user and app by exchanging the code with their
        // servers. Here, a new token for the same person gives a different id, so an earlier bind
        // is not found.
        return "oid" + Integer.toHexString(token.hashCode());
    }

    /**
     * Sends an SMS code; after three codes to one phone within ten minutes the next one needs an
     * image captcha first (bizCode 1001005).
     */
    private static JsonObject sendCode(Store st, Req r, String phone, String purpose, boolean upperId) {
        List<Long> times = st.smsTimes.computeIfAbsent(phone + "/" + purpose, k -> new ArrayList<>());
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
            if (st.now() - it.next() > 10 * 60_000L) {
                it.remove();
            }
        }
        if (times.size() >= 3 && !st.captchaPassed.remove(phone)) {
            return fail(NEED_CAPTCHA, "请输入图形验证码", "result", false);
        }
        times.add(st.now());
        String requestId = st.requestIdOf(st.sendSms(phone, purpose));
        return upperId ? ok("requestID", requestId) : ok("result", true, "requestId", requestId);
    }

    private static JsonObject user(Req r, User u, JsonObject into) {
        into.addProperty("uid", String.valueOf(u.uid));
        into.addProperty("nickName", u.nickName);
        into.addProperty("avatarUrl", r.url(u.avatarUrl));
        into.addProperty("avaThuUrl", r.url(u.avatarUrl));
        into.addProperty("birthDay", u.birthday);
        into.addProperty("isBind", true);
        into.addProperty("mobile", u.mobile);
        into.addProperty("sex", u.sex);
        return into;
    }

    private static JsonObject films(Store st, Req r, java.util.Set<Integer> ids, String what) {
        List<Store.Movie> list = new ArrayList<>();
        for (int id : ids) {
            list.add(0, st.movie(String.valueOf(id)));
        }
        int page = r.integer("pageIndex", 1);
        int size = Math.max(1, r.integer("pageSize", 10));
        JsonArray arr = new JsonArray();
        for (Store.Movie m : Store.page(list, page, size)) {
            arr.add(obj("movieId", m.movieId, "movieName", m.nameCN, "coverUrl", r.url(m.cover),
                    "wantSeeCount", Store.count(st.wantedCount(m)), "score", m.rating,
                    "scoreNum", FilmHandlers.ratingCount(st, m), "rating", m.rating,
                    "releaseInfo", FilmHandlers.releaseText(st, m), "staff", FilmHandlers.staffText(st, m)));
        }
        return ok("countDesc", "共" + list.size() + "部" + what + "的影片", "movie", arr);
    }

    static JsonArray coupons(Store st, User u) {
        JsonArray arr = new JsonArray();
        for (Store.UserCoupon uc : st.coupons(u)) {
            Store.CouponDef d = uc.def;
            int status = st.couponStatus(uc);
            long end = st.time(d.validTo) + 86_400_000L - 1;
            List<String> titles = new ArrayList<>();
            if (d.useType == 1) {
                titles.add(String.valueOf(d.amount / 100));
                titles.add("元");
            } else {
                titles.add("兑换券");
            }
            String validity = "有效期：" + d.validFrom + " 至 " + d.validTo;
            boolean soon = status == 1 && end - st.now() < 3 * 86_400_000L;
            arr.add(obj("couponName", d.name, "couponNo", d.couponNumber, "couponTime", validity,
                    "couponDesc", d.desc, "couponStatus", status, "useType", d.useType, "titleList", titles,
                    "couponCinemaId", d.cinemaIds.isEmpty() ? "" : String.valueOf(d.cinemaIds.get(0)),
                    "couponMoiveId", d.movieIds.isEmpty() ? "" : String.valueOf(d.movieIds.get(0)),
                    "expiredReminder", soon ? "即将过期，" + d.validTo + "到期" : "",
                    "payCompensationReminder", "", "endTime", (int) Math.min(Integer.MAX_VALUE, end / 1000),
                    "useRule", obj("couponName", d.name, "validDate", validity, "ruleList", d.rules, "remindList", d.reminds)));
        }
        return arr;
    }
}
