package com.torlatro.fffccc.film;

import com.dravenix.base.utils.MTimeUtils;
import com.torlatro.fffccc.cinema.data.CinemaUtils;
import com.torlatro.fffccc.common.utils.PsTimeUtil;

import org.junit.After;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The date rules the film screens show their days and times by, as plain JUnit: the coming-soon list's day headers
 * and the "ago" times of reviews and replies, both on the server's clock.
 */
public class FilmRulesTest {

    private static final long MINUTE = 60_000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Tests here move the server clock. Setting it back to the device's time keeps later tests
     * from counting days and ages on a shifted clock.
     */
    @After
    public void serverClockBack() {
        MTimeUtils.updateServerTime(System.currentTimeMillis());
    }

    @Test
    public void comingSoonHeadersNameTheNearDaysAndGiveTheWeekdayLater() {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat monthDay = new SimpleDateFormat("M月d日", Locale.CHINA);
        SimpleDateFormat withWeekday = new SimpleDateFormat("M月d日 EEE", Locale.CHINA);
        String[] near = {"今天", "明天", "后天"};
        for (int offset = -1; offset <= 4; offset++) {
            Date day = dayFromNow(offset);
            // Offsets 0 to 2 index the near-day names. Yesterday (-1) and 3 or 4 days on take the
            // weekday form.
            String expected = offset >= 0 && offset < 3
                    ? monthDay.format(day) + " " + near[offset] : withWeekday.format(day);
            assertEquals("offset " + offset, expected, CinemaUtils.formatRelativeDate(server.format(day)));
        }
        // A date in another shape than the server's "yyyy-MM-dd" gives no header text.
        assertEquals("", CinemaUtils.formatRelativeDate("12月18日 周五"));

        // The days count on the server's clock: with the server a day ahead, its today is the device's tomorrow.
        MTimeUtils.updateServerTime(System.currentTimeMillis() + DAY);
        Date tomorrow = dayFromNow(1);
        assertEquals(monthDay.format(tomorrow) + " 今天", CinemaUtils.formatRelativeDate(server.format(tomorrow)));
    }

    @Test
    public void reviewTimesReadAsMomentsAgoThenAsDates() {
        long now = System.currentTimeMillis();
        assertEquals("", PsTimeUtil.getShowTimeStatus(0L));
        assertEquals("刚刚", PsTimeUtil.getShowTimeStatus(now - 30_000));
        // Ninety seconds still reads 刚刚. Each check sits a second or more off a boundary, so the
        // clock moving during the test cannot flip it.
        assertEquals("刚刚", PsTimeUtil.getShowTimeStatus(now - MINUTE - 30_000));
        assertEquals("2分钟前", PsTimeUtil.getShowTimeStatus(now - 2 * MINUTE - 1000));
        assertEquals("59分钟前", PsTimeUtil.getShowTimeStatus(now - HOUR + 1000));
        assertEquals("3小时前", PsTimeUtil.getShowTimeStatus(now - 3 * HOUR - 1000));
        assertEquals("1天前", PsTimeUtil.getShowTimeStatus(now - DAY - 1000));
        assertEquals("6天前", PsTimeUtil.getShowTimeStatus(now - 7 * DAY + 1000));

        // From a week on, the date: month and day in this year, the full date before it or in the future.
        long weekAgo = now - 7 * DAY - 1000;
        // A week back from early January falls in the previous year, so the expected pattern
        // follows the year instead of being fixed.
        boolean sameYear = year(weekAgo) == year(now);
        assertEquals(new SimpleDateFormat(sameYear ? "MM月dd日" : "yyyy-MM-dd", Locale.CHINA).format(new Date(weekAgo)),
                PsTimeUtil.getShowTimeStatus(weekAgo));
        long lastYear = now - 400 * DAY;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(lastYear)),
                PsTimeUtil.getShowTimeStatus(lastYear));
        long future = now + 2 * DAY;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(future)),
                PsTimeUtil.getShowTimeStatus(future));

        // Times are the server's: with the device 3 hours behind it, a reply made 5 minutes ago on the server
        // (in the device's future) still reads 5 minutes ago.
        MTimeUtils.updateServerTime(now + 3 * HOUR);
        // With the server 3 hours ahead, this moment is 5 minutes and a second before the server's
        // now, though it lies ahead of the device's clock.
        assertEquals("5分钟前", PsTimeUtil.getShowTimeStatus(now + 3 * HOUR - 5 * MINUTE - 1000));
    }

    /**
     * Keeps the current time of day. Calendar carries the shift across month and year ends.
     */
    private static Date dayFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static int year(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR);
    }
}
