/*
 * Part of the replacement server (stubs.server): seat maps, auto seat selection, orders that lock
 * their seats until paid or timed out, activities and coupons on an order, confirm (a fully covered
 * order completes without payment), trade numbers and pay parameters (the pay itself stays unpaid:
 * the billing stand-in never pays), order status steps, order detail and the user's order list.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.StubServer.ApiError;
import stubs.server.StubServer.Req;
import stubs.server.Store.Order;
import stubs.server.Store.Seat;
import stubs.server.Store.Showtime;
import stubs.server.Store.User;
import stubs.server.Store.UserCoupon;

import static stubs.server.StubServer.fail;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;

final class TicketHandlers {

    static final int MAX_SEATS = 4;
    static final int SEAT_TAKEN = 10000001;
    static final int UNPAID_ORDER = 10000002;
    static final int AMOUNT_CHANGED = 10000003;
    static final int ORDER_CLOSED = 10000004;
    static final int ORDER_PAID = 10000005;

    private TicketHandlers() {
    }

    static void register(StubServer s) {
        final Store st = s.store;

        s.route("/order_piaoshen/real_time_seat.api", r -> {
            Showtime t = st.needShowtime(r.need("dId"));
            int rows = t.hall.rows.size(), cols = 0;
            for (String row : t.hall.rows) {
                cols = Math.max(cols, row.length());
            }
            JsonArray seats = new JsonArray();
            for (Seat seat : st.seats(t.hall)) {
                seats.add(seat(st, t, seat));
            }
            return ok("cinemaName", t.cinema.name, "hallName", t.hall.name, "filmName", t.movie.nameCN,
                    "realTime", st.format("MM月dd日 HH:mm", t.start), "endTime", st.format("HH:mm", t.end),
                    "language", t.schedule.language, "version", t.schedule.version,
                    "screenTips", t.hall.name + "银幕", "hallNotice", t.hall.notice == null ? "" : t.hall.notice,
                    "salesPrice", st.price(t), "maxSeatCount", MAX_SEATS, "rowCount", rows, "columnCount", cols,
                    "seatList", seats);
        });
        s.route("/order/auto_seat.api", r -> {
            Showtime t = st.needShowtime(r.need("dId"));
            int count = r.integer("count", 0);
            if (count < 1 || count > MAX_SEATS) {
                return fail(1000001, "请选择1-" + MAX_SEATS + "个座位");
            }
            List<Seat> best = autoSeats(st, t, count);
            if (best == null) {
                return fail(10000008, "没有合适的连座，请手动选座");
            }
            JsonArray arr = new JsonArray();
            for (Seat seat : best) {
                arr.add(seat(st, t, seat));
            }
            return ok("seatList", arr);
        });
        s.route("/order/create_order.api", r -> {
            User u = r.login();
            Showtime t = st.needShowtime(r.need("dId"));
            if (st.saleStatus(t) == 3) {
                return fail(10000007, "该场次已停止售票");
            }
            Order unpaid = st.unpaidOrder(u);
            if (unpaid != null) {
                return fail(UNPAID_ORDER, "您有一笔未支付的订单", "waitPayOrderInfo",
                        obj("orderId", unpaid.orderId, "status", 10, "orderMsg", "您有一笔未支付的订单，请先支付或取消"));
            }
            List<Seat> all = st.seats(t.hall);
            List<Seat> chosen = new ArrayList<>();
            for (String pair : r.need("seatId").split("\\|")) {
                String[] ids = pair.split(",");
                Seat found = null;
                for (Seat seat : all) {
                    if (ids.length == 2 && seat.areaId.equals(ids[0].trim()) && String.valueOf(seat.seatId).equals(ids[1].trim())) {
                        found = seat;
                    }
                }
                if (found == null) {
                    throw new ApiError(400, 1000001, "座位不存在");
                }
                if (!chosen.contains(found)) {
                    chosen.add(found);
                }
            }
            if (chosen.size() > MAX_SEATS) {
                return fail(10000009, "每单最多购买" + MAX_SEATS + "张票");
            }
            for (Seat seat : chosen) {
                if (st.seatState(t, seat.seatId) != 0) {
                    return fail(SEAT_TAKEN, "座位已被占用，请重新选座");
                }
                if (seat.type != 0 && !chosen.contains(partner(all, seat))) {
                    return fail(10000006, "情侣座需成对购买");
                }
            }
            Order o = new Order();
            o.orderId = st.id();
            o.uid = u.uid;
            o.showtimeId = t.id;
            o.createdAt = st.now();
            o.payEnd = o.createdAt + st.payMillis;
            o.mobile = u.mobile;
            for (Seat seat : chosen) {
                o.seatIds.add(seat.seatId);
            }
            o.ticketAmount = st.price(t) * chosen.size();
            st.orders.put(o.orderId, o);
            StubServer.log("order " + o.orderId + " locks seats " + o.seatIds + " of showtime " + t.id);
            return ok("orderId", o.orderId);
        });
        s.route("/order/order_status.api", r -> {
            int status = st.detailStatus(st.order(r, r.need("orderId")));
            return ok("orderStatus", status == 10 || status == 20 ? status : 100);
        });
        s.route("/order/cancel.api", r -> {
            Order o = st.order(r, r.need("orderId"));
            if (o.paid) {
                return fail(1004002, "已支付的订单不能取消");
            }
            if (st.closed(o)) {
                return fail(1004003, "订单已关闭");
            }
            o.closed = true;
            o.closedAt = st.now();
            st.releaseCoupon(o);
            StubServer.log("order " + o.orderId + " cancelled, seats released");
            return ok();
        });
        s.route("/order/confirm_order.api", r -> {
            Order o = st.order(r, r.need("orderId"));
            if (st.closed(o)) {
                return fail(ORDER_CLOSED, "订单已超时关闭");
            }
            Showtime t = st.showtime(o.showtimeId);
            int offers = activities(st, o, t).size() + coupons(st, r.user, o, t).size();
            return ok("filmId", (long) t.movie.movieId, "extFilmId", (long) t.movie.movieId, "filmName", t.movie.nameCN,
                    "cinemaName", t.cinema.name, "hallName", t.hall.name, "storeId", String.valueOf(t.cinema.cinemaId),
                    "realTime", st.format("MM月dd日 HH:mm", t.start), "endTime", st.format("HH:mm", t.end),
                    "language", t.schedule.language, "version", t.schedule.version,
                    "seats", String.join(" ", seatNames(st, o, t)), "seatCount", o.seatIds.size(), "payEndtime", o.payEnd,
                    "ticketAmount", Store.yuan(amount(st, o, t, o.activityId, o.couponNumber)), "fee", "0",
                    "activityId", o.activityId, "couponNumber", o.couponNumber,
                    "payDetail", payDetail(st, o, t, o.activityId, o.couponNumber),
                    "promotionsTips", offers == 0 ? "" : offers + "个优惠可用",
                    "ticketingTitle", "购票须知", "refundTips", "该影片暂不支持退票、改签",
                    "ticketingInformation", notes());
        });
        s.route("/mkt/activity_list.api", r -> {
            Order o = st.order(r, r.need("orderId"));
            Showtime t = st.showtime(o.showtimeId);
            JsonArray acts = new JsonArray();
            for (Store.Activity a : activities(st, o, t)) {
                acts.add(obj("activityId", a.activityId, "activityName", a.name, "activityDesc", a.desc,
                        "realValue", Store.yuan(st.activityDeduction(a, o, t)), "checked", a.activityId == o.activityId));
            }
            JsonArray list = new JsonArray();
            for (UserCoupon uc : coupons(st, r.user, o, t)) {
                list.add(obj("couponName", uc.def.name, "couponDesc", uc.def.desc, "couponNumber", uc.def.couponNumber,
                        "realValue", Store.yuan(st.couponDeduction(uc, o, t)), "inDate", "有效期至" + uc.def.validTo,
                        "checked", uc.def.couponNumber.equals(o.couponNumber)));
            }
            return ok("activityList", acts, "couponList", list);
        });
        s.route("/mkt/order_amount.api", r -> {
            Order o = st.order(r, r.need("orderId"));
            if (o.paid || st.closed(o)) {
                return fail(ORDER_CLOSED, "订单已关闭");
            }
            Showtime t = st.showtime(o.showtimeId);
            int type = r.integer("activityType", 1);
            long activityId = 0;
            String coupon = "";
            if (type == 2) {
                activityId = Long.parseLong(r.need("activityId"));
            } else if (type == 3) {
                coupon = r.need("couponNumber");
            } else {
                type = 1;
            }
            int deduction = o.ticketAmount - amount(st, o, t, activityId, coupon);
            if (type != 1 && deduction <= 0) {
                return fail(1005004, "该优惠不适用于当前订单");
            }
            select(st, o, activityId, coupon);
            return ok("activityType", type, "activityId", activityId, "couponNumber", coupon,
                    "realAmount", Store.yuan(o.ticketAmount - deduction),
                    "deductionAmount", type == 1 ? "" : "-¥" + Store.yuan(deduction),
                    "payDetail", payDetail(st, o, t, activityId, coupon));
        });
        s.route("/ticket/pay_method_list.api", r -> {
            JsonArray banners = new JsonArray();
            for (Store.Banner b : st.ads.banners) {
                if ("payPage".equals(b.pageSymbol)) {
                    banners.add(obj("advId", b.advId, "title", b.title, "img", r.url(b.img), "applinkData", b.applink));
                }
            }
            return ok("payMethodList", st.payMethods, "advertisementList", banners);
        });
        s.route("/order/confirm_pay.api", r -> {
            Order o = st.order(r, r.need("orderId"));
            if (o.paid) {
                return fail(ORDER_PAID, "订单已支付");
            }
            if (st.closed(o)) {
                return fail(ORDER_CLOSED, "订单已超时关闭");
            }
            if (!r.str("mobilePhone").matches("1\\d{10}")) {
                return fail(1001001, "请输入正确的11位手机号");
            }
            Showtime t = st.showtime(o.showtimeId);
            long activityId = r.str("activityId").isEmpty() ? 0 : Long.parseLong(r.str("activityId"));
            String coupon = r.str("ticketVoucher");
            int amount = amount(st, o, t, activityId, coupon);
            if (!Store.yuan(amount).equals(normalize(r.str("price")))) {
                return fail(AMOUNT_CHANGED, "订单金额有变化，请重新确认");
            }
            select(st, o, activityId, coupon);
            o.mobile = r.str("mobilePhone");
            o.realAmount = amount;
            if (amount == 0) {
                complete(st, o);
                return ok("payoff", true);
            }
            Store.Trade trade = new Store.Trade();
            trade.tradeNo = "T" + st.format("yyyyMMddHHmmss", st.now()) + o.orderId;
            trade.orderId = o.orderId;
            trade.amount = amount;
            st.trades.put(trade.tradeNo, trade);
            o.tradeNo = trade.tradeNo;
            return ok("payoff", false, "tradeNo", trade.tradeNo);
        });
        s.route("/order/trade_no_status.api", r -> {
            Store.Trade trade = trade(st, r);
            Order o = st.orders.get(trade.orderId);
            if (st.closed(o) || !trade.tradeNo.equals(o.tradeNo)) {
                return fail(1007002, "订单已关闭，请重新下单", "status", 2);
            }
            return ok("status", 1);
        });
        s.route("/order/to_pay.api", r -> {
            Store.Trade trade = trade(st, r);
            Order o = st.orders.get(trade.orderId);
            if (o.paid) {
                return fail(ORDER_PAID, "订单已支付");
            }
            if (st.closed(o)) {
                return fail(ORDER_CLOSED, "订单已超时关闭");
            }
            long type = r.number("paymentType");
            String nonce = st.code(16);
            long ts = st.now() / 1000;
            String form;
            if (type == 1014) {
                JsonObject wx = obj("appid", "wx_stub_app", "partnerid", "1900000109", "prepayid", "wx" + trade.tradeNo,
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(ts));
                // The sign here is only the upper-cased hex of Java's String.hashCode over trade
                // number, nonce and timestamp. WeChat Pay instead expects an MD5 or HMAC-SHA256
                // digest of the sorted fields, keyed with the merchant key.
                wx.addProperty("sign", Integer.toHexString((trade.tradeNo + nonce + ts).hashCode()).toUpperCase());
                form = wx.toString();
            } else if (type == 1012) {
                // This Alipay order string has no sign or sign_type fields. Alipay's app payment
                // expects an order string that the merchant has signed with its RSA key.
                form = "app_id=stub&method=alipay.trade.app.pay&out_trade_no=" + trade.tradeNo
                        + "&total_amount=" + Store.yuan(trade.amount) + "&timestamp=" + ts;
            } else if (type == 1060) {
                form = "tn=" + trade.tradeNo + "&amount=" + trade.amount;
            } else {
                return fail(1007001, "不支持的支付方式");
            }
            trade.payType = type;
            return ok("formXML", form);
        });
        s.route("/order/detail.api", r -> {
            Order o = st.order(r, r.need("orderId"));
            Showtime t = st.showtime(o.showtimeId);
            int status = st.detailStatus(o);
            JsonArray codes = new JsonArray();
            String qr = "";
            if (status >= 40) {
                String code = String.valueOf(o.orderId % 100000000L + 10000000L);
                codes.add(obj("name", "取票码", "value", code));
                codes.add(obj("name", "验证码", "value", String.valueOf(o.orderId % 9000 + 1000)));
                qr = code;
            }
            return ok("orderId", String.valueOf(o.orderId), "orderStatus", status, "mobile", o.mobile,
                    "cinemaName", t.cinema.name, "cinemaAddress", t.cinema.address,
                    "cinemaPhone", t.cinema.phones.isEmpty() ? "" : t.cinema.phones.get(0),
                    "baiduLongitude", t.cinema.lon, "baiduLatitude", t.cinema.lat,
                    "tengxunLongitude", t.cinema.lon - 0.0065, "tengxunLatitude", t.cinema.lat - 0.006,
                    "filmId", (long) t.movie.movieId, "filmName", t.movie.nameCN, "filmImage", r.url(t.movie.cover),
                    "language", t.schedule.language, "version", t.schedule.version, "hallName", t.hall.name,
                    "createTime", st.format("yyyy-MM-dd HH:mm:ss", o.createdAt), "seats", seatNames(st, o, t),
                    "payAmount", Store.yuan(toPay(st, o, t)) + "元",
                    "realTime", st.format("MM月dd日 HH:mm", t.start), "endTime", st.format("HH:mm", t.end),
                    "payEndtime", o.payEnd, "neoElectronicCode", codes, "qrCode", qr,
                    "eggTips", t.movie.eggTips, "storeId", String.valueOf(t.cinema.cinemaId),
                    "watchIngTitle", "观影须知", "watchIngInformation", notes());
        });
        s.route("/order/query_by_userid.api", r -> {
            User u = r.login();
            List<Order> list = new ArrayList<>();
            for (Order o : st.orders.values()) {
                if (o.uid == u.uid && st.detailStatus(o) != 0) {
                    list.add(0, o);
                }
            }
            int page = r.integer("pageIndex", 1);
            JsonArray arr = new JsonArray();
            for (Order o : Store.page(list, page, 10)) {
                Showtime t = st.showtime(o.showtimeId);
                arr.add(obj("orderId", o.orderId, "movieName", t.movie.nameCN, "cinemaName", t.cinema.name,
                        "quantity", String.valueOf(o.seatIds.size()),
                        "unpaidAmount", Store.yuan(toPay(st, o, t)),
                        "moviePoster", r.url(t.movie.cover), "showTime", st.format("MM月dd日 HH:mm", t.start),
                        "orderStatus", st.detailStatus(o), "payEndtime", o.payEnd));
            }
            return ok("orderInf", arr, "hasMore", Store.hasMore(list, page, 10));
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject seat(Store st, Showtime t, Seat seat) {
        return obj("areaId", seat.areaId, "seatId", String.valueOf(seat.seatId), "rowName", seat.rowName,
                "columnName", seat.colName, "row", seat.rowNo - 1, "column", seat.colNo - 1,
                "status", st.seatState(t, seat.seatId) == 0 ? 0 : 1, "loverFlag", seat.type);
    }

    private static Seat partner(List<Seat> all, Seat seat) {
        for (Seat other : all) {
            if (other.rowNo == seat.rowNo && other.colNo == seat.colNo + (seat.type == 1 ? 1 : -1)) {
                return other;
            }
        }
        return null;
    }

    /**
     * Adjacent free ordinary seats in one row: rows from about two thirds back outwards, and in a
     * row the block nearest the middle.
     */
    private static List<Seat> autoSeats(Store st, Showtime t, int count) {
        List<Seat> all = st.seats(t.hall);
        int rows = t.hall.rows.size();
        List<Integer> order = new ArrayList<>();
        for (int i = 1; i <= rows; i++) {
            order.add(i);
        }
        final int best = Math.max(1, Math.round(rows * 0.6f));
        Collections.sort(order, (a, b) -> Math.abs(a - best) - Math.abs(b - best));
        for (int row : order) {
            List<Seat> line = new ArrayList<>();
            for (Seat seat : all) {
                if (seat.rowNo == row) {
                    line.add(seat);
                }
            }
            double middle = (t.hall.rows.get(row - 1).length() + 1) / 2.0;
            List<Seat> found = null;
            double foundDist = Double.MAX_VALUE;
            for (int i = 0; i + count <= line.size(); i++) {
                boolean ok = true;
                for (int k = i; k < i + count && ok; k++) {
                    Seat seat = line.get(k);
                    ok = seat.type == 0 && st.seatState(t, seat.seatId) == 0 && (k == i || seat.colNo == line.get(k - 1).colNo + 1);
                }
                if (ok) {
                    double dist = Math.abs((line.get(i).colNo + line.get(i + count - 1).colNo) / 2.0 - middle);
                    if (dist < foundDist) {
                        foundDist = dist;
                        found = new ArrayList<>(line.subList(i, i + count));
                    }
                }
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> seatNames(Store st, Order o, Showtime t) {
        List<String> names = new ArrayList<>();
        for (Seat seat : st.seats(t.hall)) {
            if (o.seatIds.contains(seat.seatId)) {
                names.add(seat.rowName + "排" + seat.colName + "座");
            }
        }
        return names;
    }

    private static List<Store.Activity> activities(Store st, Order o, Showtime t) {
        List<Store.Activity> list = new ArrayList<>();
        for (Store.Activity a : st.promo.activities) {
            if (st.activityDeduction(a, o, t) > 0) {
                list.add(a);
            }
        }
        return list;
    }

    private static List<UserCoupon> coupons(Store st, User u, Order o, Showtime t) {
        List<UserCoupon> list = new ArrayList<>();
        for (UserCoupon uc : st.coupons(u)) {
            if (st.couponDeduction(uc, o, t) > 0) {
                list.add(uc);
            }
        }
        return list;
    }

    private static UserCoupon coupon(Store st, Order o, String number) {
        UserCoupon uc = st.boundCoupons.get(number);
        return uc != null && uc.uid == o.uid ? uc : null;
    }

    /** What is left to pay in fen with this activity or coupon (one of them) applied. */
    private static int amount(Store st, Order o, Showtime t, long activityId, String couponNumber) {
        int deduction = 0;
        if (activityId > 0) {
            for (Store.Activity a : st.promo.activities) {
                if (a.activityId == activityId) {
                    deduction = st.activityDeduction(a, o, t);
                }
            }
        } else if (couponNumber != null && !couponNumber.isEmpty()) {
            UserCoupon uc = coupon(st, o, couponNumber);
            deduction = uc == null ? 0 : st.couponDeduction(uc, o, t);
        }
        return o.ticketAmount - deduction;
    }

    /** The amount of the order: fixed once paid, else with its chosen activity or coupon. */
    private static int toPay(Store st, Order o, Showtime t) {
        return o.paid ? o.realAmount : amount(st, o, t, o.activityId, o.couponNumber);
    }

    private static JsonObject payDetail(Store st, Order o, Showtime t, long activityId, String couponNumber) {
        int deduction = o.ticketAmount - amount(st, o, t, activityId, couponNumber);
        String original = "¥" + Store.yuan(st.price(t)) + " × " + o.seatIds.size();
        boolean activity = activityId > 0 && deduction > 0;
        boolean coupon = !activity && deduction > 0;
        return obj("isPromotion", activity, "originalPriceDetail", original,
                "promotionDetail", activity ? "活动优惠 -¥" + Store.yuan(deduction) : "",
                "couponDetail", coupon ? "优惠券 -¥" + Store.yuan(deduction) : "");
    }

    /** Keeps the chosen activity or coupon on the order; a chosen coupon is held for it. */
    private static void select(Store st, Order o, long activityId, String couponNumber) {
        st.releaseCoupon(o);
        o.activityId = activityId;
        o.couponNumber = activityId > 0 || couponNumber == null ? "" : couponNumber;
        UserCoupon uc = coupon(st, o, o.couponNumber);
        if (uc != null) {
            uc.usedByOrder = o.orderId;
        }
    }

    /** Payment done (or nothing to pay): seats sold, coupon used, ticketing starts. */
    private static void complete(Store st, Order o) {
        o.paid = true;
        o.paidAt = st.now();
        UserCoupon uc = coupon(st, o, o.couponNumber);
        if (uc != null) {
            uc.used = true;
        }
        StubServer.log("order " + o.orderId + " paid, ticketing");
    }

    private static Store.Trade trade(Store st, Req r) {
        Store.Trade trade = st.trades.get(r.need("tradeNo"));
        if (trade == null || st.orders.get(trade.orderId).uid != r.login().uid) {
            throw new ApiError(404, 1007003, "交易不存在");
        }
        return trade;
    }

    private static String normalize(String price) {
        try {
            return Store.yuan((int) Math.round(Double.parseDouble(price) * 100));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    private static List<String> notes() {
        List<String> list = new ArrayList<>();
        list.add("1. 请在开场前到影院自助取票机凭取票码取票；");
        list.add("2. 订单支付成功后不支持退票、改签；");
        list.add("3. 1.3米以下儿童须由成人陪同观影。");
        return list;
    }
}
