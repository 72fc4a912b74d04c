/*
 * Checks the home tab's strip of films now showing. It starts the main activity and waits for the
 * strip to be laid out. It then checks that row 0 is a film with a buy or presale button, and that
 * the last row reads "all N films", with N covering the data rows. Taps on both rows are checked
 * through the intents they send: the last row leads to the main screen's film tab, the first to
 * film detail.
 */
package com.dravenix.base.recyclerview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.home.adapter.HotShowingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * CommonRecyclerAdapter with a row after its data: the home tab's strip of films now showing (HotShowingAdapter),
 * whose last row is "all N films".
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRecyclerAdapterTest {

    @Test
    public void theTrailingRowFollowsTheDataRows() {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        Activity main = Ui.start(intent);
        RecyclerView[] strip = {null};
        // The assignment inside the condition keeps the found list for use after waiting. More
        // than one item means at least one film besides the trailing row.
        Ui.await(() -> (strip[0] = find(main.getWindow().getDecorView())) != null
                && strip[0].getAdapter().getItemCount() > 1 && strip[0].getChildCount() > 0);
        RecyclerView list = strip[0];
        int count = list.getAdapter().getItemCount();

        // The first row is the first film, with its buy button.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        List<String> firstTexts = Ui.texts(first.itemView);
        assertTrue(firstTexts.toString(), firstTexts.contains("购票") || firstTexts.contains("预售"));

        // The row after the data is "all N films", N as the section header counts them.
        list.scrollToPosition(count - 1);
        // Settling lets the RecyclerView lay out the scrolled-to row; without it
        // findViewHolderForAdapterPosition can return null.
        Ui.settle(200);
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(count - 1);
        assertNotNull(last);
        String more = String.join(" ", Ui.texts(last.itemView));
        // The texts are joined with spaces, so the optional space matches both "全部12部" in one view
        // and "全部" and "12部" from two views joined into "全部 12部".
        Matcher total = Pattern.compile("全部 ?(\\d+)部").matcher(more);
        assertTrue(more, total.matches());
        // N counts all films while the strip may show fewer, so N must be at least count minus the
        // trailing row; for example, 8 rows require at least 7 films.
        assertTrue(more, Integer.parseInt(total.group(1)) >= count - 1);
        assertTrue(Ui.shows(main, "全部" + total.group(1) + "部"));

        // Its tap leads to the film tab; a film row's tap to that film.
        last.itemView.performClick();
        Intent next = Ui.nextIntent(main);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the film tab", 1, next.getIntExtra("select_index", -1));
        list.scrollToPosition(0);
        Ui.settle(200);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = Ui.nextIntent(main);
        assertEquals(FilmDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Depth-first search for the first shown RecyclerView backed by HotShowingAdapter. It returns
     * null when there is none, so the await keeps polling.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HotShowingAdapter && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
