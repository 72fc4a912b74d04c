/*
 * Drives the Mine tab's list screens under Robolectric against the app's own api clients. Each
 * test signs in with its own phone number through MineSteps and seeds server state with
 * MineSteps.call: an unpaid order, a wanted film or a scored comment. It then opens MainActivity
 * on the Mine tab and taps an entry. The started screen is taken with Ui.next or built from
 * Ui.nextIntent, and Ui.await waits until the server's answer is on screen before anything is
 * asserted.
 */
package com.torlatro.fffccc.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.cinema.activity.MovieShowtimeActivity;
import com.torlatro.fffccc.film.api.FilmApi;
import com.torlatro.fffccc.film.bean.ShowtimeFilmBean;
import com.torlatro.fffccc.film.bean.ShowtimeFilmInfBean;
import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.film.detail.activity.ReleaseFilmActivity;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.mine.activity.WantSeeFilmActivity;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.ticket.api.TicketOrderApi;
import com.torlatro.fffccc.ticket.order.OrderConfirmActivity;
import com.torlatro.fffccc.ticket.order.OrderDetailActivity;
import com.torlatro.fffccc.ticket.seat.bean.AutoSeatBean;
import com.torlatro.fffccc.ticket.seat.bean.CreateOrderResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the Mine tab: orders list, coupons (add, rules dialog, use), want-to-see and seen films. */
@RunWith(RobolectricTestRunner.class)
public class ListsJobsTest {

    /** Before and after each test: clicks are taken (see Ui.enableClicks), also by the tests after these. */
    @Before
    @After
    public void enableClicks() {
        Ui.enableClicks();
    }

    /** An unpaid order (made through the app's own ticket api) is listed with its pay countdown. */
    @Test
    public void ordersListShowsTheOrderAndOpensDetailAndPay() {
        // A phone no other test here uses keeps this account's ticket count at the single order
        // made below.
        MineSteps.signIn("13725000031");
        // The answer is a nested tree: films, then dates, then showtimes.
        ShowtimeFilmBean shows = MineSteps.call(l -> new FilmApi().getShowtimes("101", 0, l));
        String showtimeId = null;
        // Keeps the first on-sale showtime found; the null check stops later matches from
        // overwriting it, and if none is on sale showtimeId stays null for the calls below.
        for (ShowtimeFilmInfBean film : shows.getShowtimeFilmInf()) {
            for (ShowtimeFilmInfBean.ShowtimeFilmDateInfBean day : film.getShowtimeFilmDateInf()) {
                for (ShowtimeFilmInfBean.ShowtimeFilmDateInfBean.ShowtimesInfBean show : day.getShowtimeList()) {
                    if (showtimeId == null && show.getStatus() == ShowtimeFilmBean.TICKET_ON_SALE) {
                        showtimeId = String.valueOf(show.getShowtimeId());
                    }
                }
            }
        }
        // Copied to a local that is never reassigned, because the lambdas below cannot capture
        // showtimeId, which the loop reassigns.
        String id = showtimeId;
        // Asks the server to pick one seat; its seatList goes straight into createOrder.
        AutoSeatBean seats = MineSteps.call(l -> new TicketOrderApi().autoSeat(id, 1, l));
        CreateOrderResultBean order = MineSteps.call(l -> new TicketOrderApi().createOrder(id, seats.seatList, l));
        // bizCode 0 is the test's sign that the order was created before the screens are checked.
        assertEquals(0, order.bizCode);

        MainActivity main = MineSteps.openMineTab().get();
        TextView tickets = Ui.view(main, R.id.frag_my_ticket_num_tv);
        // The badge is filled in after the server answers, so the test waits until it reads 1 and
        // is visible.
        Ui.await(() -> "1".equals(tickets.getText().toString()) && tickets.isShown());
        main.findViewById(R.id.frag_my_tab_movie_ticket).performClick();
        Activity list = Ui.next(main);
        // The order row is ready once the cinema name of the ordered showtime shows.
        Ui.await(() -> Ui.shows(list, "星光国际影城(国贸店)"));
        // The pay area marks the order as still unpaid.
        assertTrue(Ui.view(list, R.id.frag_my_tickets_pay_lla).isShown());
        // Text ending in "×1" matches the one seat asked of autoSeat.
        assertTrue(Ui.texts(list.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("×1")));

        Ui.view(list, R.id.frag_my_tickets_pay_tv).performClick();
        Intent pay = Ui.nextIntent(list);
        // Only the started intent is checked; OrderConfirmActivity itself is never created.
        assertEquals(OrderConfirmActivity.class.getName(), pay.getComponent().getClassName());
        ((RecyclerView) Ui.view(list, R.id.act_order_list_recycler)).getChildAt(0).performClick();
        // Tapping the first row of the recycler, not its pay button, opens the order detail.
        Intent detail = Ui.nextIntent(list);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    /** A wrong (expired) code is refused; a good one is added, listed, and its rules dialog leads to buying. */
    @Test
    public void couponsAddListShowRulesAndUse() {
        MineSteps.signIn("13725000032");
        MainActivity main = MineSteps.openMineTab().get();
        main.findViewById(R.id.frag_my_tab_coupon_root).performClick();
        Activity coupons = Ui.next(main);
        // A fresh account has no coupons, so the empty-list text shows first.
        Ui.await(() -> Ui.shows(coupons, "暂无优惠券"));

        Ui.view(coupons, R.id.tv_add_coupon).performClick();
        Activity add = Ui.next(coupons);
        TextView number = Ui.view(add, R.id.et_add_coupon_number);
        number.setText("PSOLD00001");
        Ui.view(add, R.id.tv_add_coupon_bind).performClick();
        // A late answer to an earlier screen may toast in between, so the toasts shown are looked for.
        Ui.await(() -> ShadowToast.showedToast("该券已过期"));
        // The second code is the good one; after it the add screen finishes itself, and the
        // success toast must have shown by then.
        number.setText("PSFREE0002");
        Ui.view(add, R.id.tv_add_coupon_bind).performClick();
        Ui.await(add::isFinishing);
        assertTrue(ShadowToast.showedToast("添加成功"));

        // Back on the list, waits until the coupon just bound is shown.
        Ui.await(() -> Ui.shows(coupons, "星海漫游兑换券"));
        Ui.tap(coupons, "星海漫游兑换券");
        // Gives the tap time to bring up the rules dialog before the latest dialog is read.
        Ui.settle(200);
        Dialog rules = ShadowDialog.getLatestDialog();
        // The rules text limits the coupon to one film.
        assertTrue(Ui.texts(rules.getWindow().getDecorView()).contains("仅限影片《星海漫游》"));
        rules.findViewById(R.id.tv_dialog_coupon_use_immediately).performClick();
        Intent buy = Ui.nextIntent(coupons);
        // The dialog's use-now button leads to the showtime screen for buying.
        assertEquals(MovieShowtimeActivity.class.getName(), buy.getComponent().getClassName());
    }

    /** Films marked want-to-see and seen (a scored review) are listed under each entry and open their pages. */
    @Test
    public void wantAndSeenFilmsListed() {
        MineSteps.signIn("13725000033");
        // Here 1 puts film 1002 on the wanted list; 2, further down, takes it off again.
        MineSteps.call(l -> new UserApi().setWannaWatch(1002, 1, l));
        // A comment with a score of 8 on film 1003 is what puts that film on the seen list.
        MineSteps.call(l -> new FilmDetailApi().postComment("1003", 8f, "节奏紧凑", null, l));
        MainActivity main = MineSteps.openMineTab().get();

        main.findViewById(R.id.frag_my_tab_want_see_film).performClick();
        // Built by a controller from the started intent rather than taken with Ui.next, so the
        // screen can be paused and resumed to load its list again.
        ActivityController<WantSeeFilmActivity> wantScreen =
                Robolectric.buildActivity(WantSeeFilmActivity.class, Ui.nextIntent(main)).setup();
        Activity want = wantScreen.get();
        Ui.await(() -> Ui.shows(want, "山河故人归"));
        assertTrue(Ui.shows(want, "共1部想看的影片"));
        // The pattern accepts counts with a decimal point and an optional 万, for example 1.2万.
        assertTrue(Ui.texts(want.getWindow().getDecorView()).stream().anyMatch(t -> t.matches("[0-9.]+万?人想看")));
        Ui.tap(want, "山河故人归");
        assertEquals(FilmDetailActivity.class.getName(), Ui.nextIntent(want).getComponent().getClassName());
        Ui.view(want, R.id.tv_want_had_see_action).performClick();
        assertEquals(ReleaseFilmActivity.class.getName(), Ui.nextIntent(want).getComponent().getClassName());
        // The film is no longer wanted: back on the list, it and the count are gone.
        MineSteps.call(l -> new UserApi().setWannaWatch(1002, 2, l));
        // Pause then resume makes the screen reload; both the film and the count line must go.
        wantScreen.pause().resume();
        Ui.await(() -> !Ui.shows(want, "山河故人归") && !Ui.shows(want, "共1部想看的影片"));
        // Wanted again: the list shows it again.
        MineSteps.call(l -> new UserApi().setWannaWatch(1002, 1, l));
        wantScreen.pause().resume();
        Ui.await(() -> Ui.shows(want, "山河故人归"));

        Ui.settle(40);
        // This entry opens the seen list, type 1 in MineJobsTest.
        main.findViewById(R.id.frag_my_tab_want_sea_film).performClick();
        Activity seen = Ui.next(main);
        Ui.await(() -> Ui.shows(seen, "疾速追踪"));
        assertTrue(Ui.shows(seen, "共1部看过的影片"));
    }
}
