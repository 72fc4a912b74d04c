package com.torlatro.fffccc.cinema;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.film.activity.CinemaShowtimeActivity;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.share.ShareDialog;
import com.torlatro.fffccc.ticket.order.OrderConfirmActivity;
import com.torlatro.fffccc.ticket.order.OrderDetailActivity;
import com.torlatro.fffccc.ticket.pay.LockTicketActivity;
import com.torlatro.fffccc.ticket.pay.OrderPayActivity;
import com.torlatro.fffccc.ticket.seat.SelectSeatActivity;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfo;
import com.torlatro.fffccc.ticket.seat.widget.SeatSelectView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.torlatro.fffccc.cinema.CinemaJobsTest.GUOMAO;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.datePage;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.dialogTexts;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.dialogView;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.relativeDay;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.tap;
import static com.torlatro.fffccc.cinema.CinemaJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Seat selection, order confirm, pay and the ticket wait, and the order detail, reached as a user
 * buys a ticket: the cinema tab, a cinema, tomorrow's showtime, the seat map, and on through each screen's own
 * buttons, against the backend replacement (which records the orders; its billing stand-in never pays).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TicketJobsTest {

    @Before
    public void inBeijing() {
        // The same set-up as the cinema jobs, run through an instance of that test.
        new CinemaJobsTest().inBeijing();
    }

    @Test
    public void seatMapTapsAutoSelectsCreatesTheOrderAndHandlesAnUnpaidOne() {
        FragmentActivity seats = seatScreen("13900160201");
        for (String part : new String[]{GUOMAO, "星海漫游", "1号IMAX厅", "1号IMAX厅银幕", "推荐", "4人", "请先选座"}) {
            assertTrue(part, Ui.shows(seats, part));
        }
        SeatSelectView map = Ui.view(seats, R.id.seat_s_view);
        // Tapped seats are listed with the total; tapping a listed seat lets it go, and the auto-select buttons
        // come back.
        List<SeatInfo> free = freeSeats(map, 2);
        tapSeat(map, free.get(0));
        tapSeat(map, free.get(1));
        // Two seats at ¥68.00 each: 136 yuan.
        assertEquals("136元 确认选座", text(seats, R.id.seat_s_confirm_tv));
        for (SeatInfo seat : free) {
            // A listed seat's chip reads row + "排" + column + "座".
            tap(Ui.view(seats, R.id.seat_s_seat_info_fl), seat.rowName + "排" + seat.columnName + "座");
        }
        assertTrue(map.getSelectedSeats().isEmpty());
        tap(Ui.view(seats, R.id.seat_s_seat_info_fl), "2人");
        Ui.await(() -> map.getSelectedSeats().size() == 2);
        List<SeatInfo> chosen = map.getSelectedSeats();
        // Auto-select puts the two seats side by side in one row.
        assertEquals(chosen.get(0).rowName, chosen.get(1).rowName);
        assertEquals("136元 确认选座", text(seats, R.id.seat_s_confirm_tv));

        // Confirm: the order is created, its seats locked, and the confirm screen opens for it.
        Ui.view(seats, R.id.seat_s_confirm_tv).performClick();
        Intent confirm = nextIntent(seats);
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        long orderId = confirm.getLongExtra("orderId", 0);
        assertTrue(confirm.getBooleanExtra("fromSeatSelect", false));

        // Back on the map with that order unpaid, another order is refused: the user cancels the old one.
        Ui.settle(50);
        Ui.view(seats, R.id.seat_s_confirm_tv).performClick();
        Ui.await(() -> dialogTexts(seats).contains("您有一个未支付的订单，请先支付或取消该订单"));
        tap(dialogView(seats), "取消订单");
        Ui.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && Ui.shows(seats, "请先选座"));
        // Cancelling puts the seats back on sale. The map is rebuilt on reload, so the fresh bean
        // is looked up.
        assertEquals(SeatInfo.STATUS_AVAILABLE, seat(map, chosen.get(0)).status);
        tapSeat(map, freeSeats(map, 1).get(0));
        Ui.view(seats, R.id.seat_s_confirm_tv).performClick();
        Intent second = nextIntent(seats);
        // The second confirm makes a new order, not the cancelled one again.
        assertNotEquals(orderId, second.getLongExtra("orderId", 0));
    }

    @Test
    public void orderConfirmCountsDownAppliesAnOfferChecksThePhoneAndGoesToPay() {
        FragmentActivity confirm = confirmScreen("13900160202");
        for (String part : new String[]{"星海漫游", "2张", GUOMAO, "1号IMAX厅", "2个优惠可用", "136.00元", "应付：136.00元",
                "13900160202", "¥68.00 × 2"}) {
            assertTrue(part, Ui.shows(confirm, part));
        }
        String countdown = text(confirm, R.id.order_c_pay_countdown);
        // The pay window is 15 minutes, so the first reading is 14:xx or 15:00. After 120 000 ms
        // (2 minutes) it is 12:xx or 13:xx.
        assertTrue(countdown, countdown.matches("支付剩余 1[45]:[0-5]\\d"));
        Ui.advance(120_000);
        countdown = text(confirm, R.id.order_c_pay_countdown);
        assertTrue(countdown, countdown.matches("支付剩余 1[23]:[0-5]\\d"));

        // The offer picker: the film's own offer takes 10 yuan off each of the two tickets.
        Ui.view(confirm, R.id.order_c_price_promotion_bg).performClick();
        List<String> offers = dialogTexts(confirm);
        assertTrue(offers.toString(), offers.contains("新片首周特惠") && offers.contains("会员日"));
        tap(dialogView(confirm), "新片首周特惠");
        tap(dialogView(confirm), "确定");
        Ui.await(() -> Ui.shows(confirm, "应付：116.00元"));
        // 10 yuan off each of two tickets is 20, and 136 − 20 = 116.
        assertEquals("-¥20.00", text(confirm, R.id.order_c_price_promotion_tv));

        // A wrong phone is refused after the no-refund notice; a right one goes on to pay with the new amount.
        EditText phone = Ui.view(confirm, R.id.order_c_receive_ticket_code_phone_et);
        // Ten digits. The no-refund notice comes before the phone is checked, so the refusal toast
        // follows dismissing it.
        phone.setText("2390016020");
        Ui.view(confirm, R.id.order_c_confirm_pay_tv).performClick();
        assertTrue(dialogTexts(confirm).contains("本场次不支持退票和改签，请确认后再支付"));
        tap(dialogView(confirm), "知道了");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13900160299");
        Ui.view(confirm, R.id.order_c_confirm_pay_tv).performClick();
        Intent pay = nextIntent(confirm);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("116.00", pay.getStringExtra("amount"));

        // Back from the pay screen the user gives up: the order is cancelled and its seats go back on sale.
        confirm.onBackPressed();
        tap(dialogView(confirm), "取消订单");
        Ui.await(confirm::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payScreenOffersMethodsEachAnswersUnpaidAndTheTimeRunsOut() {
        FragmentActivity confirm = confirmScreen("13900160203");
        Ui.view(confirm, R.id.order_c_confirm_pay_tv).performClick();
        tap(dialogView(confirm), "知道了");
        // Robolectric records started intents without launching them, so Ui.start opens the pay
        // screen.
        Activity pay = Ui.start(nextIntent(confirm));
        Ui.await(() -> Ui.shows(pay, "微信支付"));
        for (String part : new String[]{"支付宝", "云闪付", "确认支付 136.00 元"}) {
            assertTrue(part, Ui.shows(pay, part));
        }
        String minutes = text(pay, R.id.order_pay_remain_time_min_ten_tv) + text(pay, R.id.order_pay_remain_time_min_ge_tv);
        // The minutes are shown as two one-digit views, tens then ones.
        assertTrue(minutes, minutes.equals("14") || minutes.equals("15"));
        // The check boxes line up at the right, with or without a method's tag (支付宝 has none).
        RecyclerView methods = Ui.view(pay, R.id.order_pay_method_rv);
        // 支付宝 has no tag, so equal right edges show the tag does not push the check box.
        assertEquals(methods.getChildAt(0).findViewById(R.id.order_pay_check_box).getRight(),
                methods.getChildAt(1).findViewById(R.id.order_pay_check_box).getRight());

        // WeChat (the first method) is not on the phone: the pay fails and the order stays unpaid.
        Ui.view(pay, R.id.order_pay_confirm_pay_tv).performClick();
        Ui.await(() -> "您还没有安装微信，无法使用微信支付".equals(ShadowToast.getTextOfLatestToast()));
        // Nor are the other two: each answers unpaid, and the screen comes back from its loading page.
        for (String method : new String[]{"支付宝", "云闪付"}) {
            // Tapping a method's name selects it before paying.
            tap(pay.getWindow().getDecorView(), method);
            Ui.view(pay, R.id.order_pay_confirm_pay_tv).performClick();
            String notInstalled = "您还没有安装" + method + "，无法使用" + method + "支付";
            Ui.await(() -> notInstalled.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertTrue(Ui.shows(pay, "确认支付 136.00 元"));
        pay.onBackPressed();
        assertTrue(pay.isFinishing());

        // A second try (the server takes it: the order is still unpaid); this time the pay time runs out.
        Ui.view(confirm, R.id.order_c_confirm_pay_tv).performClick();
        Activity again = Ui.start(nextIntent(confirm));
        Ui.await(() -> Ui.shows(again, "微信支付"));
        // 15 × 60 000 ms is the full pay window. Timing out closes the pay screen and the confirm
        // screen behind it.
        Ui.advance(15 * 60_000);
        assertTrue(dialogTexts((FragmentActivity) again).contains("支付超时，请重新下单"));
        tap(dialogView((FragmentActivity) again), "知道了");
        assertTrue(again.isFinishing());
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void freeTicketWaitsForTheTicketAndTheDetailShowsCodesSavesAndShares() {
        // One ticket, so a single free-ticket coupon covers the whole amount.
        FragmentActivity confirm = confirmScreen("13900160204", 1);
        // The user adds a free-ticket coupon from the offer picker and picks it: nothing is left to pay.
        Ui.view(confirm, R.id.order_c_price_promotion_bg).performClick();
        tap(dialogView(confirm), "添加优惠券");
        Activity add = Ui.start(Ui.nextIntent(confirm));
        ((EditText) Ui.view(add, R.id.et_add_coupon_number)).setText("PSFREE0001");
        Ui.view(add, R.id.tv_add_coupon_bind).performClick();
        Ui.await(() -> dialogTexts(confirm).contains("星光影城兑换券"));
        tap(dialogView(confirm), "星光影城兑换券");
        tap(dialogView(confirm), "确定");
        Ui.await(() -> Ui.shows(confirm, "应付：0.00元"));
        Ui.view(confirm, R.id.order_c_confirm_pay_tv).performClick();
        tap(dialogView(confirm), "知道了");

        // Paid off at once: the wait screen polls until the ticket is out, then shows the order.
        Activity wait = Ui.next(confirm);
        assertTrue(wait instanceof LockTicketActivity);
        assertTrue(Ui.shows(wait, "正在出票"));
        FragmentActivity detail = Ui.next(wait);
        assertTrue(detail instanceof OrderDetailActivity);
        Ui.await(() -> Ui.shows(detail, "取票码: "));
        for (String part : new String[]{"出票成功", "星海漫游", GUOMAO, "验证码: "}) {
            assertTrue(part, Ui.shows(detail, part));
        }
        assertTrue(Ui.view(detail, R.id.order_d_ticket_qrcode_iv).isShown());
        assertTrue(((ImageView) Ui.view(detail, R.id.order_d_ticket_qrcode_iv)).getDrawable() != null);

        // Saving asks for storage; the user allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Ui.view(detail, R.id.order_d_ticket_code_save_local).performClick();
        Ui.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Ui.view(detail, R.id.order_d_ticket_code_share).performClick();
        Ui.await(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialog));
        // Reached from the seat map, back goes home.
        detail.onBackPressed();
        assertEquals(MainActivity.class.getName(), Ui.nextIntent(detail).getComponent().getClassName());
    }

    @Test
    public void unpaidOrderDetailCountsDownPaysOnOrCancels() {
        FragmentActivity confirm = confirmScreen("13900160205");
        // The confirm screen reads its order under "orderId"; the detail screen uses "order_id".
        long orderId = confirm.getIntent().getLongExtra("orderId", 0);
        // The user leaves it unpaid and finds it under Mine > 电影票.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        Ui.view(main, R.id.main_tab_mine).performClick();
        Ui.await(() -> Ui.shows(main, "电影票"));
        tap(main.getWindow().getDecorView(), "电影票");
        Activity orders = Ui.next(main);
        RecyclerView list = Ui.view(orders, R.id.act_order_list_recycler);
        Ui.await(() -> list.getChildCount() > 0);
        // The phone is new to this test, so the only order listed is the one just made.
        list.getChildAt(0).performClick();
        FragmentActivity detail = Ui.next(orders);
        Ui.await(() -> Ui.shows(detail, "立即支付"));
        assertEquals(orderId, detail.getIntent().getLongExtra("order_id", 0));
        String tip = text(detail, R.id.order_d_pay_time_tip_tv);
        // The same 15-minute window, seen a little later: 13 or 14 minutes remain.
        assertTrue(tip, tip.matches("请在1[34]分\\d+秒内完成支付"));

        Ui.view(detail, R.id.order_d_pay_now).performClick();
        Intent payOn = Ui.nextIntent(detail);
        assertEquals(OrderConfirmActivity.class.getName(), payOn.getComponent().getClassName());
        assertEquals(orderId, payOn.getLongExtra("orderId", 0));
        // The default is true, so this passes only if the extra is present and false when paying
        // from the detail screen.
        assertFalse(payOn.getBooleanExtra("fromSeatSelect", true));
        Ui.settle(50);

        Ui.view(detail, R.id.order_d_cancel_order_or_contact_service).performClick();
        tap(dialogView(detail), "取消订单");
        Ui.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        controller.pause().stop().destroy();
    }

    // ---------------------------------------------------------------- helpers

    /**
     * Logged in as the phone, the seat map of 国贸's first showtime of 星海漫游 tomorrow, reached through the cinema's
     * link (as the cinema tab's banner opens it; the cinema tab's own row is tried in CinemaJobsTest).
     */
    static FragmentActivity seatScreen(String phone) {
        // Each test logs in with its own number. An unpaid order makes the map refuse that user's
        // next order, so sharing one login would let one test block another.
        Ui.login(phone);
        SchemeRouter.routeUrl(RuntimeEnvironment.getApplication(), "piaoshen://scheme?p=cinemaTimeList&cinemaId=101");
        FragmentActivity showtimes = Ui.next(null);
        assertTrue(showtimes instanceof CinemaShowtimeActivity);
        // The showtimes have loaded once 散场 shows.
        Ui.await(() -> Ui.shows(showtimes, "散场"));
        // relativeDay(1) is tomorrow's tab, which datePage reads as page 1.
        tap(showtimes.getWindow().getDecorView(), relativeDay(1));
        RecyclerView rows = datePage(showtimes, 1).findViewById(R.id.frag_cinema_showtime_date_rv);
        rows.getChildAt(1).findViewById(R.id.item_cinema_showtime_content_ticket_status_tv).performClick();
        FragmentActivity seats = Ui.next(showtimes);
        assertTrue(seats instanceof SelectSeatActivity);
        Ui.await(() -> Ui.shows(seats, "请先选座"));
        return seats;
    }

    private static FragmentActivity confirmScreen(String phone) {
        return confirmScreen(phone, 2);
    }

    /** The confirm screen of a fresh order of auto-selected seats, reached from the seat map. */
    private static FragmentActivity confirmScreen(String phone, int tickets) {
        FragmentActivity seats = seatScreen(phone);
        tap(Ui.view(seats, R.id.seat_s_seat_info_fl), tickets + "人");
        SeatSelectView map = Ui.view(seats, R.id.seat_s_view);
        // The auto-select answer arrives later, so the test waits for seats before confirming.
        Ui.await(() -> !map.getSelectedSeats().isEmpty());
        Ui.view(seats, R.id.seat_s_confirm_tv).performClick();
        FragmentActivity confirm = Ui.start(nextIntent(seats));
        Ui.await(() -> Ui.shows(confirm, "应付："));
        return confirm;
    }

    private static Intent nextIntent(Activity from) {
        Intent[] intent = new Intent[1];
        // Waits until the screen has started something and keeps that intent.
        Ui.await(() -> (intent[0] = Ui.nextIntent(from)) != null);
        return intent[0];
    }

    /** The first free ordinary seats of the map, in its order. */
    private static List<SeatInfo> freeSeats(SeatSelectView map, int count) {
        List<SeatInfo> out = new java.util.ArrayList<>();
        for (SeatInfo seat : map.getSeats()) {
            if (seat.status == SeatInfo.STATUS_AVAILABLE && seat.loverFlag == SeatInfo.LOVER_NONE
                    && !map.getSelectedSeats().contains(seat) && out.size() < count) {
                out.add(seat);
            }
        }
        return out;
    }

    /** The map's current bean for the same seat (the map is rebuilt on each load). */
    private static SeatInfo seat(SeatSelectView map, SeatInfo same) {
        for (SeatInfo seat : map.getSeats()) {
            // isSameSeat finds the bean for the same seat even after the map has been rebuilt.
            if (seat.isSameSeat(same)) {
                return seat;
            }
        }
        throw new AssertionError("no seat " + same.seatId);
    }

    /** A finger's tap on the seat's cell: 12dp padding, a 24dp row-label column, 32dp cells; the map starts top left. */
    static void tapSeat(SeatSelectView map, SeatInfo seat) {
        float d = map.getResources().getDisplayMetrics().density;
        // Width in dp: 12 dp padding on each side (24), a 24 dp label column, then 32 dp per
        // column. For SEATS that is 208 dp, or 416 px at density 2.
        float mapWidth = (24 + 24 + map.getSeats().stream().mapToInt(s -> s.column + 1).max().getAsInt() * 32) * d;
        float mapHeight = (24 + map.getSeats().stream().mapToInt(s -> s.row + 1).max().getAsInt() * 32) * d;
        // A map that fits is centred; a larger one starts at the top left. On a 720 px view, left
        // = (720 − 416) / 2 = 152 px.
        float left = mapWidth <= map.getWidth() ? (map.getWidth() - mapWidth) / 2 : 0;
        float top = mapHeight <= map.getHeight() ? (map.getHeight() - mapHeight) / 2 : 0;
        // The finger lands at the middle of the 32 dp cell. Column 1 on that view: 152 + (12 + 24
        // + 32 + 16) × 2 = 320 px.
        float x = left + (12 + 24 + seat.column * 32 + 16) * d;
        // Rows have no label, so y starts after the 12 dp top padding only.
        float y = top + (12 + seat.row * 32 + 16) * d;
        CinemaJobsTest.touch(map, x, y);
        // The finger rests a moment before the next tap (two quick taps would make a double tap).
        Ui.advance(400);
    }
}
