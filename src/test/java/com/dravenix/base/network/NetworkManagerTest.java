package com.dravenix.base.network;

import com.dravenix.base.utils.MTimeUtils;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.film.detail.bean.FilmDetailBean;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.mine.login.bean.LoginMsgVerifyCodeBean;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.torlatro.fffccc.ticket.pay.bean.PayMethodListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * NetworkManager and BaseApi as the app's Api classes use them, against the backend replacement; the test's own
 * one-answer server only for what that server never sends (a garbled or empty body, a non-JSON error page, a Date
 * header off the local clock).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @Test
    public void parsesTheBodyIntoTheListenersBean() {
        // A listener that names its bean, as the film detail screen passes it.
        FilmDetailBean[] detail = {null};
        String[] detailMsg = {null};
        new FilmDetailApi().getFilmDetail("1001", "290", new NetworkManager.NetworkListener<FilmDetailBean>() {
            @Override
            public void onSuccess(FilmDetailBean result, String showMsg) {
                detail[0] = result;
                detailMsg[0] = showMsg;
            }

            @Override
            public void onFailure(NetworkException<FilmDetailBean> e, String showMsg) {
                detailMsg[0] = "failure " + e;
            }
        });
        // A raw listener, as the login view passes it: the bean comes from the type the Api method declares.
        Object[] code = {null};
        new UserApi().sendLoginVerifyCode("13977000001", new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                code[0] = result;
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                code[0] = "failure " + e;
            }
        });
        // Both requests are in flight together. Each listener sets its value on failure as well,
        // so this wait ends whichever way each call goes.
        Ui.await(() -> detailMsg[0] != null && code[0] != null);

        // When detail is null, detailMsg holds the failure text, so the assertion shows why.
        assertNotNull(detailMsg[0], detail[0]);
        assertEquals("星海漫游", detail[0].getMovieInfo().nameCN);
        assertFalse(detail[0].getActorList().isEmpty());
        assertEquals("the body's bizMsg", "成功", detailMsg[0]);
        // The listener is raw, so this checks that the bean still has the type UserApi declares.
        assertTrue(String.valueOf(code[0]), code[0] instanceof LoginMsgVerifyCodeBean);
        LoginMsgVerifyCodeBean sent = (LoginMsgVerifyCodeBean) code[0];
        assertEquals(0, sent.getBizCode());
        assertFalse(sent.getRequestID().isEmpty());
    }

    @Test
    public void failuresReachOnFailureWithTheirMessage() throws Exception {
        // The first two bodies are not JSON, so a 200 fails as a parse error. A non-2xx status
        // keeps its HTTP code as the error code. Its message is the body's bizMsg when the body
        // parses, and MSG_SERVER_ERROR when it does not.
        String[][] cases = {
                // status line, body, expected code, expected message
                {"200 OK", "<html>维护中", String.valueOf(NetworkException.CODE_PARSE_ERROR), NetworkManager.MSG_PARSE_ERROR},
                {"200 OK", "", String.valueOf(NetworkException.CODE_PARSE_ERROR), NetworkManager.MSG_PARSE_ERROR},
                {"502 Bad Gateway", "<html>502 Bad Gateway</html>", "502", NetworkManager.MSG_SERVER_ERROR},
                {"503 Service Unavailable", "{\"bizCode\":9,\"bizMsg\":\"系统维护中\"}", "503", "系统维护中"},
        };
        for (String[] c : cases) {
            // Every case says text/html, the JSON one too, so parsing cannot depend on the
            // Content-Type header.
            try (ServerSocket server = answer("HTTP/1.1 " + c[0] + "\r\nContent-Type: text/html; charset=utf-8\r\n", c[1])) {
                Got<LoginMsgVerifyCodeBean> got = new Got<>();
                new OwnApi(server).load(got);
                Ui.await(() -> got.calls > 0);
                // The extra settle gives a second callback time to arrive, so calls == 1 means
                // exactly one call.
                Ui.settle(100);
                assertEquals(c[0] + " " + c[1], 1, got.calls);
                assertNull(got.result);
                assertEquals(c[1], Integer.parseInt(c[2]), got.error.getCode());
                assertEquals(c[3], got.msg);
                assertEquals(c[3], got.error.getMessage());
                if (c[1].startsWith("{")) {
                    // A failure whose body parses still carries it as the listener's bean type.
                    assertEquals("the error body as the bean", 9, got.error.getData().getBizCode());
                }
            }
        }
        // Nothing listens on the port any more: no response at all.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        Got<LoginMsgVerifyCodeBean> got = new Got<>();
        new OwnApi(closed).load(got);
        Ui.await(() -> got.calls > 0);
        assertEquals(NetworkException.CODE_NO_RESPONSE, got.error.getCode());
        assertEquals(NetworkManager.MSG_NET_ERROR, got.msg);
    }

    @Test
    public void aCancelledTagNeverCallsBack() throws Exception {
        List<String> calls = new ArrayList<>();
        // Cancelled at once, as a screen closing right after it asked.
        FilmDetailApi early = new FilmDetailApi();
        early.getFilmDetail("1001", "290", record(calls, "early"));
        // Cancelled straight after the call: no callback may fire, even if the request already
        // went out.
        early.cancel();
        // Cancelled after its answer came in but before the main thread delivered it.
        FilmDetailApi late = new FilmDetailApi();
        late.getFilmDetail("1002", "290", record(calls, "late"));
        // The order poll has its own tag: cancelling it leaves the other requests of the Api alone.
        TicketOrderApi ticket = new TicketOrderApi();
        ticket.pollOrderStatus(1L, record(calls, "poll"));
        ticket.getPayMethods(record(calls, "payMethods"));
        ticket.cancelPollOrderStatus();
        // The sleep runs on the test's main thread. Answers can come back during it, but none is
        // delivered before late.cancel().
        Thread.sleep(1000);
        late.cancel();
        Ui.await(() -> !calls.isEmpty());
        // The settle leaves time for any stray callback from the cancelled requests to show up.
        Ui.settle(500);
        // Only payMethods remains. early and late were cancelled, and cancelPollOrderStatus
        // dropped the poll but not the Api's other request.
        assertEquals("[payMethods success]", calls.toString());

        // The tag itself stays usable: a new request on it answers.
        late.getFilmDetail("1002", "290", record(calls, "again"));
        Ui.await(() -> calls.size() == 2);
        assertEquals("again success", calls.get(1));
    }

    @Test
    public void serverTimeComesFromTheDateHeader() throws Exception {
        long ahead = 3600_000L;
        // HTTP dates use English day and month names in GMT, hence Locale.US and the GMT zone.
        SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        http.setTimeZone(TimeZone.getTimeZone("GMT"));
        // This is truncated to whole seconds because a Date header has one-second resolution. For
        // example, 1_234_567 ms becomes 1_234_000 ms. ahead moves the server an hour, 3_600_000
        // ms, past this machine.
        long serverNow = (System.currentTimeMillis() + ahead) / 1000 * 1000;
        String head = "HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nDate: " + http.format(new Date(serverNow)) + "\r\n";
        try (ServerSocket server = answer(head, "{\"bizCode\":0,\"bizMsg\":\"成功\"}")) {
            Got<LoginMsgVerifyCodeBean> got = new Got<>();
            new OwnApi(server).load(got);
            Ui.await(() -> got.calls > 0);
            assertNotNull(got.msg, got.result);
        }
        // The server time must equal the header exactly. The offset gets 5 s of slack because the
        // local clock moves during the request.
        assertEquals(serverNow, MTimeUtils.getLastServerTime());
        long offset = MTimeUtils.getLastDiffServerTime() - System.currentTimeMillis();
        assertTrue("offset " + offset, Math.abs(offset - ahead) < 5000);

        // The next answer (the backend replacement's clock is this machine's) sets the offset again.
        Got<PayMethodListBean> payMethods = new Got<>();
        // Any later answer resets the offset, so it cannot stay an hour off after one skewed
        // reply.
        new TicketOrderApi().getPayMethods(payMethods);
        Ui.await(() -> payMethods.calls > 0);
        offset = MTimeUtils.getLastDiffServerTime() - System.currentTimeMillis();
        assertTrue("offset " + offset, Math.abs(offset) < 5000);
    }

    // ------------------------------------------------------------------------------------------

    /** An Api of the app's kind whose host is the test's own server. */
    private static final class OwnApi extends BaseApi {
        private final String root;

        OwnApi(ServerSocket server) {
            // The root has no trailing slash because load appends "/any.api".
            root = "http://127.0.0.1:" + server.getLocalPort();
        }

        @Override
        protected String host() {
            return root;
        }

        void load(NetworkManager.NetworkListener<LoginMsgVerifyCodeBean> listener) {
            get(this, "/any.api", null, listener);
        }
    }

    /** What one request answered. */
    private static final class Got<T> implements NetworkManager.NetworkListener<T> {
        /**
         * calls is volatile and each callback writes it last. A reader that sees it change
         * therefore also sees result, error and msg.
         */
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

    private static <T> NetworkManager.NetworkListener<T> record(List<String> calls, String name) {
        return new NetworkManager.NetworkListener<T>() {
            @Override
            public void onSuccess(T result, String showMsg) {
                calls.add(name + " success");
            }

            @Override
            public void onFailure(NetworkException<T> e, String showMsg) {
                calls.add(name + " failure");
            }
        };
    }

    /**
     * The test's own server on loopback: answers every connection with the given head (status line and headers,
     * each ending in CRLF) and body, then closes it.
     */
    private static ServerSocket answer(String head, String body) throws Exception {
        // Port 0 picks a free port, and a backlog of 5 lets a few connections queue.
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        byte[] response = (head + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n" + body)
                .getBytes(StandardCharsets.UTF_8);
        Thread thread = new Thread(() -> {
            // Closing the server makes accept throw. The catch swallows that, and this check then
            // ends the thread.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    // Only the request head is read, up to its blank line. A request body is never
                    // read.
                    int matched = 0;
                    while (matched < 4) {
                        int b = in.read();
                        // End of stream before the blank line still gets the response written.
                        if (b < 0) {
                            break;
                        }
                        // matched counts how much of CRLF CRLF has been seen. A stray '\r'
                        // restarts the count at 1, so "\r\r\n\r\n" still ends on its last byte.
                        matched = (b == "\r\n\r\n".charAt(matched)) ? matched + 1 : (b == '\r' ? 1 : 0);
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write(response);
                    out.flush();
                } catch (Exception e) {
                    // closed
                }
            }
        }, "own-server");
        // Daemon, so a server that was never closed cannot keep the JVM running after the tests.
        thread.setDaemon(true);
        thread.start();
        return server;
    }
}
