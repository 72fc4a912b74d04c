package com.torlatro.fffccc.api;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.film.api.FilmApi;
import com.torlatro.fffccc.film.bean.ShowtimeFilmBean;
import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.film.detail.bean.FilmDetailBean;
import com.torlatro.fffccc.film.bean.WannaBean;
import com.torlatro.fffccc.mine.bean.UserCountBean;
import com.torlatro.fffccc.mine.bean.WantHadSeeFilmBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.mine.login.bean.LoginMsgVerifyCodeBean;
import com.torlatro.fffccc.mine.login.bean.SignoutBean;
import com.torlatro.fffccc.mine.login.bean.UserBean;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.torlatro.fffccc.ticket.order.bean.ConfirmOrderBean;
import com.torlatro.fffccc.ticket.seat.bean.AutoSeatBean;
import com.torlatro.fffccc.ticket.seat.bean.CancelOrderResultBean;
import com.torlatro.fffccc.ticket.seat.bean.CreateOrderResultBean;
import com.torlatro.fffccc.ticket.seat.bean.OrderStatusBean;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfo;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfoJsonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The backend replacement through the first commit's Api classes, called as the app's screens call them: sign-in
 * with a code, a paged list, an order that locks seats and frees them when cancelled, error answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendApiTest {

    @Test
    public void loginWithACodeKeepsTheSession() {
        UserApi api = new UserApi();
        // The settings screen's sign-out: afterwards the server knows nobody.
        call(l -> api.signout(l), SignoutBean.class);
        Got<UserCountBean> before = call(l -> api.getUserCount(new HashMap<>(), l), UserCountBean.class);
        assertNull(before.result);
        assertEquals(401, before.error.getCode());
        assertEquals("请先登录", before.msg);
        assertEquals(1001000, before.error.getData().bizCode);

        String phone = "13977000101";
        LoginMsgVerifyCodeBean sent = call(l -> api.sendLoginVerifyCode(phone, l), LoginMsgVerifyCodeBean.class).result;
        assertEquals(0, sent.getBizCode());
        String code = StubServer.lastCode(phone);
        assertNotNull(code);

        // A wrong code is an answer of the server, not a failure: the bean carries its bizCode.
        HashMap<String, String> wrong = loginParams(phone, sent.getRequestID(), code.equals("0000") ? "1111" : "0000");
        UserBean refused = call(l -> api.login(wrong, l), UserBean.class).result;
        assertTrue(refused.getBizCode() != 0);
        assertNull(refused.getUid());

        UserBean user = call(l -> api.login(loginParams(phone, sent.getRequestID(), code), l), UserBean.class).result;
        assertEquals(0, user.getBizCode());
        assertEquals(phone, user.getMobile());
        assertTrue(NetworkManager.getCookies(ApiUrls.ROOT + "/").contains("fffccc_session="));

        // The session cookie goes with the next call.
        UserCountBean counts = call(l -> api.getUserCount(new HashMap<>(), l), UserCountBean.class).result;
        assertEquals(0, counts.bizCode);
        assertEquals("0", counts.wannaCount);
    }

    @Test
    public void wantToSeeListLoadsByPage() {
        login("13977000102");
        UserApi api = new UserApi();
        long[] marked = {1006, 1001, 1003};
        for (long movieId : marked) {
            WannaBean wanna = call(l -> api.setWannaWatch(movieId, 1, l), WannaBean.class).result;
            assertTrue(wanna.result);
        }
        List<Long> ids = new ArrayList<>();
        int[] sizes = new int[3];
        for (int page = 1; page <= 3; page++) {
            int index = page;
            WantHadSeeFilmBean list = call(l -> api.getWantToSeeFilms(index, 2, l), WantHadSeeFilmBean.class).result;
            assertEquals(0, list.bizCode);
            assertEquals("共3部想看的影片", list.countDesc);
            sizes[page - 1] = list.movie.size();
            for (WantHadSeeFilmBean.MovieBean movie : list.movie) {
                ids.add(movie.movieId);
                assertFalse(movie.movieName.isEmpty());
            }
        }
        assertEquals("2,1,0", sizes[0] + "," + sizes[1] + "," + sizes[2]);
        // Latest marked first.
        assertEquals("[1003, 1001, 1006]", ids.toString());
    }

    @Test
    public void anOrderLocksItsSeatsAndCancellingFreesThem() throws Exception {
        login("13977000103");
        ShowtimeFilmBean cinema = call(l -> new FilmApi().getShowtimes("101", 0, l), ShowtimeFilmBean.class).result;
        String showtimeId = null;
        for (ShowtimeFilmInfBean film : cinema.getShowtimeFilmInf()) {
            for (ShowtimeFilmInfBean.ShowtimeFilmDateInfBean day : film.getShowtimeFilmDateInf()) {
                for (ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean show : day.getShowtimeList()) {
                    if (showtimeId == null && show.getStatus() == ShowtimeFilmBean.TICKET_ON_SALE) {
                        showtimeId = String.valueOf(show.getShowtimeId());
                    }
                }
            }
        }
        assertNotNull("a showtime on sale at cinema 101", showtimeId);
        String dId = showtimeId;
        TicketOrderApi api = new TicketOrderApi();

        AutoSeatBean auto = call(l -> api.autoSeat(dId, 2, l), AutoSeatBean.class).result;
        assertEquals(auto.bizMsg, 0, auto.bizCode);
        List<SeatInfo> seats = auto.seatList;
        assertEquals(2, seats.size());
        assertEquals(SeatInfo.STATUS_AVAILABLE, status(api, dId, seats.get(0)));

        CreateOrderResultBean created = call(l -> api.createOrder(dId, seats, l), CreateOrderResultBean.class).result;
        assertEquals(created.bizMsg, 0, created.bizCode);
        long orderId = created.orderId;
        assertTrue(orderId > 0);
        assertEquals(10, call(l -> api.pollOrderStatus(orderId, l), OrderStatusBean.class).result.orderStatus);
        for (SeatInfo seat : seats) {
            assertEquals(SeatInfo.STATUS_SOLD, status(api, dId, seat));
        }
        // The confirm screen loads the order off the main thread.
        ConfirmOrderBean confirm = Executors.newSingleThreadExecutor().submit(() -> api.getConfirmOrder(orderId))
                .get(10, TimeUnit.SECONDS);
        assertEquals(2, confirm.seats.split(" ").length);
        assertTrue(confirm.seats, confirm.seats.contains(seats.get(0).rowName + "排" + seats.get(0).columnName + "座"));

        CancelOrderResultBean cancelled = call(l -> api.cancelOrder(orderId, l), CancelOrderResultBean.class).result;
        assertEquals(cancelled.bizMsg, 0, cancelled.bizCode);
        for (SeatInfo seat : seats) {
            assertEquals(SeatInfo.STATUS_AVAILABLE, status(api, dId, seat));
        }
        CancelOrderResultBean again = call(l -> api.cancelOrder(orderId, l), CancelOrderResultBean.class).result;
        assertTrue(again.bizCode != 0);
    }

    @Test
    public void anUnknownFilmReachesOnFailure() {
        Got<FilmDetailBean> got = call(l -> new FilmDetailApi().getFilmDetail("999999", "290", l), FilmDetailBean.class);
        assertNull(got.result);
        assertEquals(404, got.error.getCode());
        assertEquals("影片不存在", got.msg);
    }

    // ------------------------------------------------------------------------------------------

    private interface Request<T> {
        void send(NetworkManager.NetworkListener<T> listener);
    }

    /** What one request answered. */
    private static final class Got<T> implements NetworkManager.NetworkListener<T> {
        volatile int calls;
        T result;
        NetworkException<T> error;
        String msg;

        @Override
        public void onSuccess(T result, String showMsg) {
            this.result = result;
            msg = showMsg;
            calls++;
        }

        @Override
        public void onFailure(NetworkException<T> e, String showMsg) {
            error = e;
            msg = showMsg;
            calls++;
        }
    }

    /** Sends one request of an Api class and waits for its answer on the main thread. */
    private static <T> Got<T> call(Request<T> request, Class<T> bean) {
        Got<T> got = new Got<>();
        request.send(got);
        Ui.await(() -> got.calls > 0);
        if (got.result != null) {
            assertTrue(got.result.getClass().getName(), bean.isInstance(got.result));
        }
        return got;
    }

    private static HashMap<String, String> loginParams(String phone, String requestId, String code) {
        // The fields the login view sends.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("requestId", requestId);
        params.put("vcode", code);
        return params;
    }

    private static void login(String phone) {
        UserApi api = new UserApi();
        LoginMsgVerifyCodeBean sent = call(l -> api.sendLoginVerifyCode(phone, l), LoginMsgVerifyCodeBean.class).result;
        UserBean user = call(l -> api.login(loginParams(phone, sent.getRequestID(), StubServer.lastCode(phone)), l),
                UserBean.class).result;
        assertEquals(phone, user.getMobile());
    }

    private static int status(TicketOrderApi api, String showtimeId, SeatInfo seat) {
        SeatInfoJsonBean map = call(l -> api.getRealTimeSeat(showtimeId, l), SeatInfoJsonBean.class).result;
        for (SeatInfo s : map.seatList) {
            if (s.isSameSeat(seat)) {
                return s.status;
            }
        }
        throw new AssertionError("seat " + seat.seatId + " not in the map");
    }
}
