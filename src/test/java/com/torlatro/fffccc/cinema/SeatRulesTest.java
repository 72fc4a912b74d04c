package com.torlatro.fffccc.cinema;

import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlatro.fffccc.ticket.seat.bean.SeatInfo;
import com.torlatro.fffccc.ticket.seat.widget.SeatSelectView;
import com.torlatro.fffccc.ticket.seat.widget.SeatThumView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The seat map's rules (SeatSelectView), tapped as a finger does: the most seats one order may take, couple seats
 * taken and let go in pairs, sold seats, and the auto-select answer replacing the choice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SeatRulesTest {

    /** Row 1: three ordinary seats, the third sold. Row 2: a couple seat, an aisle, another couple seat. */
    private static final String SEATS = "["
            + "{areaId:'1',seatId:'101',rowName:'1',columnName:'1',row:0,column:0,status:0,loverFlag:0},"
            + "{areaId:'1',seatId:'102',rowName:'1',columnName:'2',row:0,column:1,status:0,loverFlag:0},"
            + "{areaId:'1',seatId:'103',rowName:'1',columnName:'3',row:0,column:2,status:1,loverFlag:0},"
            + "{areaId:'1',seatId:'201',rowName:'2',columnName:'1',row:1,column:0,status:0,loverFlag:1},"
            + "{areaId:'1',seatId:'202',rowName:'2',columnName:'2',row:1,column:1,status:0,loverFlag:2},"
            + "{areaId:'1',seatId:'203',rowName:'2',columnName:'3',row:1,column:3,status:0,loverFlag:1},"
            + "{areaId:'1',seatId:'204',rowName:'2',columnName:'4',row:1,column:4,status:0,loverFlag:2}]";

    /**
     * Every listener call is recorded in order; last() reads the newest.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void tapsKeepToTheLimitTakeCoupleSeatsInPairsAndSkipSoldSeats() {
        // The limit is 3, so after two ordinary seats only one place is left.
        SeatSelectView map = map(720, 1000, 3);
        List<SeatInfo> seats = map.getSeats();
        tap(map, seats.get(0));
        tap(map, seats.get(1));
        assertEquals(Arrays.asList("101", "102"), ids(map.getSelectedSeats()));
        // A couple seat needs two places: with one left it is refused.
        tap(map, seats.get(3));
        assertEquals(Arrays.asList("101", "102"), ids(map.getSelectedSeats()));
        // onOverLimit is given the limit, 3, not the number of seats the tap would have made.
        assertEquals("over 3", last());
        // Let one go (tap again), then the couple seat comes with its partner.
        tap(map, seats.get(1));
        tap(map, seats.get(4));
        // Tapping 202 adds it first and then its partner 201, so the selection lists seats in the
        // order they were taken.
        assertEquals(Arrays.asList("101", "202", "201"), ids(map.getSelectedSeats()));
        assertEquals("tap 101,202,201", last());
        // The sold seat does nothing; the left half lets both halves go.
        tap(map, seats.get(2));
        tap(map, seats.get(3));
        assertEquals(Arrays.asList("101"), ids(map.getSelectedSeats()));
        // unselectSeat (the listed seat's chip) lets a couple go together too.
        tap(map, seats.get(5));
        // Index 2 is 204, the partner added after 203. Letting it go alone drops 203 as well.
        map.unselectSeat(map.getSelectedSeats().get(2));
        assertEquals(Arrays.asList("101"), ids(map.getSelectedSeats()));
        // hasLoverSeat stays true with no couple seat chosen, so it reports the map's seats, not
        // the selection.
        assertTrue(map.hasLoverSeat());
    }

    @Test
    public void autoSelectReplacesTheChoiceWithTheFreeSeatsOfTheMap() {
        SeatSelectView map = map(720, 1000, 4);
        tap(map, map.getSeats().get(0));
        // Answer seats carry only areaId and seatId, and a seat matches only on both: 101 in area
        // 9 is not the map's 101. The tapped 101 is dropped, since the answer replaces the choice
        // rather than adding to it.
        List<SeatInfo> answer = new Gson().fromJson("[{areaId:'1',seatId:'102'},{areaId:'1',seatId:'103'},"
                + "{areaId:'9',seatId:'101'},{areaId:'1',seatId:'203'}]", new TypeToken<List<SeatInfo>>() { }.getType());
        map.selectSeats(answer);
        // 103 is sold, area 9 is not in this hall: only the free seats of the map are taken.
        assertEquals(Arrays.asList("102", "203"), ids(map.getSelectedSeats()));
        // A choice set by selectSeats reports fromTap false.
        assertEquals("auto 102,203", last());
        // A new map (a reload) starts with nothing chosen.
        map.setSeats(map.getSeats(), 2, 5);
        assertTrue(map.getSelectedSeats().isEmpty());
    }

    @Test
    public void theOverviewShowsOnlyWhenTheMapIsLargerThanItsView() {
        // At xhdpi (density 2) the map is (24 + 24 + 5 × 32) dp = 208 dp = 416 px wide and (24 + 2
        // × 32) dp = 88 dp = 176 px high. It fits 720 × 1000 but not 200 × 1000.
        SeatSelectView small = map(720, 1000, 4);
        // One thumb view is reused: each setThumView sets its visibility afresh, from GONE to
        // VISIBLE.
        SeatThumView thumb = new SeatThumView(RuntimeEnvironment.getApplication());
        small.setThumView(thumb);
        assertEquals(View.GONE, thumb.getVisibility());
        SeatSelectView large = map(200, 1000, 4);
        large.setThumView(thumb);
        assertEquals(View.VISIBLE, thumb.getVisibility());
    }

    // ---------------------------------------------------------------- helpers

    /** The map laid out at the given size in pixels, with the seats above and the order's limit. */
    private SeatSelectView map(int width, int height, int max) {
        SeatSelectView map = new SeatSelectView(RuntimeEnvironment.getApplication());
        map.setOnSeatChangeListener(new SeatSelectView.OnSeatChangeListener() {
            @Override
            public void onSeatsChanged(List<SeatInfo> selectedSeats, boolean fromTap) {
                events.add((fromTap ? "tap " : "auto ") + String.join(",", ids(selectedSeats)));
            }

            @Override
            public void onOverLimit(int maxCount) {
                events.add("over " + maxCount);
            }
        });
        map.setMaxSelectCount(max);
        // Fresh beans for each map, so status and selection never carry over from another map.
        List<SeatInfo> seats = new Gson().fromJson(SEATS, new TypeToken<List<SeatInfo>>() { }.getType());
        map.setSeats(seats, 2, 5);
        // Measuring and laying out at exact sizes makes getWidth and getHeight the given pixels.
        // tapSeat works out cell positions from them, and an unlaid-out map would have a width of
        // 0.
        map.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, width, height);
        return map;
    }

    private void tap(SeatSelectView map, SeatInfo seat) {
        TicketJobsTest.tapSeat(map, seat);
    }

    private String last() {
        return events.get(events.size() - 1);
    }

    private static List<String> ids(List<SeatInfo> seats) {
        List<String> ids = new ArrayList<>();
        for (SeatInfo seat : seats) {
            ids.add(seat.seatId);
        }
        return ids;
    }
}
