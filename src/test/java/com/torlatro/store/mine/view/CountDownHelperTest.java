/*
 * Feeds one tick and then the finish to a CountDownHelper and records each callback in order.
 * 3,725,000 ms is 3,725 s, which splits into 1 h 2 min 5 s.
 */
package com.torlatro.store.mine.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownHelperTest {

    @Test
    public void tickSplitsHoursMinutesAndPaddedSeconds() {
        List<String> seen = new ArrayList<>();
        // The 10,000,000 ms start is not used in any check. Only the value passed to onTick
        // matters here.
        CountDownHelper helper = new CountDownHelper(10_000_000L) {
            @Override public void onCountdownEnd() { seen.add("end"); }
            @Override public void onTimeUpdate(String ms, String m, String s) { seen.add(ms + "|" + m + "|" + s); }
            @Override public void onTimeUpdateWithMillis(String ms, String m, String s, long millis) { seen.add("ms" + millis); }
            @Override public void onTimeUpdateWithFlag(String ms, String m, String s, boolean t) { seen.add("flag"); }
            @Override public void onHourMinuteUpdate(String hm, String h, String m) { seen.add(hm); }
        };
        helper.onTick(3_725_000L);
        // The expected order is hour and minute first (01:02), then minutes within the hour and
        // padded seconds (02:05), then the raw millis. onTimeUpdateWithFlag must not fire.
        assertEquals("[01:02, 02:05|02|05, ms3725000]", seen.toString());
        assertEquals(Long.valueOf(3_725_000L), helper.remainingMillis);
        helper.onFinish();
        // After onFinish, "end" is the fourth entry, following the three tick entries.
        assertEquals("end", seen.get(3));
    }
}
