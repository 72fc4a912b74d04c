package com.torlatro.fffccc.film;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.film.detail.activity.ReleaseFilmActivity;
import com.torlatro.fffccc.film.detail.activity.ReviewDetailListActivity;
import com.torlatro.fffccc.film.detail.activity.ReviewListActivity;
import com.torlatro.fffccc.film.detail.activity.ReviewShareActivity;
import com.torlatro.fffccc.information.widget.WriteCommentDialog;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;
import com.torlatro.fffccc.share.ShareDialog;
import com.torlatro.fffccc.share.ShareImageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A film's reviews, reached from its detail screen on the film tab: the list, one review with its replies
 * (reply, like, delete), its share card, and writing, scoring and deleting one's own review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReviewJobsTest {

    @Test
    public void reviewListOpensAReviewThatTakesLikesRepliesAndShares() {
        Ui.login("13900100011");
        Activity detail = openDetail("星海漫游");
        Ui.tap(detail, "查看更多影评");
        Activity list = Ui.next(detail);
        assertTrue(list instanceof ReviewListActivity);
        Ui.await(() -> Ui.shows(list, "画面震撼，IMAX一定要看！"));
        assertTrue(Ui.shows(list, "短评(4)"));
        assertEquals(4, ((RecyclerView) Ui.view(list, R.id.act_review_list_recycler)).getAdapter().getItemCount());

        Ui.tap(list, "国产科幻新高度。");
        Activity review = Ui.next(list);
        assertTrue(review instanceof ReviewDetailListActivity);
        Ui.await(() -> Ui.shows(review, "最新评论(1)"));
        assertTrue(Ui.shows(review, "说得好"));

        // Like: the count goes up at once, and the server keeps it.
        int likes = Integer.parseInt(praiseText(review));
        Ui.view(review, R.id.item_film_detail_review_praise_tv).performClick();
        Ui.settle(100);
        assertEquals(String.valueOf(likes + 1), praiseText(review));

        // Reply: written in the comment window, sent, and shown on top of the replies.
        Ui.tap(review, "写回复…");
        Ui.settle(100);
        // Throws an AssertionError when the comment window is not yet attached as a fragment,
        // hence the settle before it.
        WriteCommentDialog window = fragment((FragmentActivity) review, WriteCommentDialog.class);
        window.getEditText().setText("同意，IMAX值回票价");
        window.getView().findViewById(R.id.tv_comment_window_send).performClick();
        Ui.await(() -> Ui.shows(review, "最新评论(2)"));
        assertTrue(Ui.shows(review, "同意，IMAX值回票价"));

        // The server has both: a fresh open of the review shows the reply and the like.
        Ui.tap(list, "国产科幻新高度。");
        Activity reopened = Ui.next(list);
        Ui.await(() -> Ui.shows(reopened, "同意，IMAX值回票价"));
        assertEquals(String.valueOf(likes + 1), praiseText(reopened));

        // Delete one's own reply: tap it, confirm.
        Ui.tap(reopened, "同意，IMAX值回票价");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条评论吗？", ((TextView) confirm.findViewById(R.id.tv_bottom_dialog_content)).getText().toString());
        confirm.findViewById(R.id.dialog_logout_ok_tv).performClick();
        Ui.await(() -> !Ui.shows(reopened, "同意，IMAX值回票价"));
        assertTrue(Ui.shows(reopened, "最新评论(1)"));

        // Share: the card shows the review, its writer, score and date, and is saved as an image to share.
        Ui.view(reopened, R.id.iv_film_review_detail_share_comment).performClick();
        Activity card = Ui.next(reopened);
        assertTrue(card instanceof ReviewShareActivity);
        Ui.await(() -> Ui.shows(card, "国产科幻新高度。"));
        // The date is the review's own date from the server, not today's, unlike the card of the
        // review written in the next test.
        for (String part : new String[]{"《星海漫游》", "老陈看电影", "我评 10.0", "2024-05-05"}) {
            assertTrue(part, Ui.shows(card, part));
        }
        // The image file is checked only after the clock moves on a second and pending work
        // settles.
        Ui.advance(1000);
        Ui.settle(100);
        assertTrue(new File(ShareImageHelper.IMAGE_DIR + "screenshotBitmap.png").length() > 0);
        Ui.view(card, R.id.act_review_share_bottom_rl).performClick();
        Ui.settle(100);
        assertNotNull(fragment((FragmentActivity) card, ShareDialog.class));
    }

    @Test
    public void ownReviewIsWrittenWithStarsSharedThenDeleted() {
        UserManager.logout();
        FragmentActivity detail = openDetail("山河故人归");
        // 看过 asks for a login first.
        Ui.tap(detail, "看过");
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent(detail).getComponent().getClassName());
        Ui.login("13900100012");

        FragmentActivity mine = openDetail("山河故人归");
        // The tap waits until the screen holds the user's status for the film, which arrives after
        // the page shows.
        Ui.await(() -> field(mine, "movieStatus") != null);
        Ui.tap(mine, "看过");
        Intent editorIntent = Ui.nextIntent(mine);
        // Robolectric only records a started activity, so the editor is built from that recorded
        // intent.
        ReleaseFilmActivity editor = Ui.start(editorIntent);
        Ui.await(() -> Ui.shows(editor, "很差") || Ui.shows(editor, "点击星星评分") || Ui.shows(editor, "看过"));
        TextView send = Ui.view(editor, R.id.act_release_film_sure);

        // Nothing changed yet: 发布 does nothing. Text alone on the seen tab asks for stars.
        send.performClick();
        Ui.settle(100);
        assertFalse(editor.isFinishing());
        ((TextView) Ui.view(editor, R.id.frag_release_film_seen_review_et)).setText("一家人的夏天，很温暖");
        Ui.settle(100);
        send.performClick();
        Ui.settle(100);
        assertEquals("请点击星星评分", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        // Four stars are 8 points.
        Ui.view(editor, R.id.frag_release_film_seen_star_num4_iv).performClick();
        Ui.settle(100);
        assertTrue(Ui.shows(editor, "推荐"));
        send.performClick();
        Ui.await(editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("8.0", result.getStringExtra("mScore"));
        // The editor's result is handed back by hand, since Robolectric does not deliver it to the
        // detail screen.
        shadowOf(mine).receiveResult(editorIntent, shadowOf(editor).getResultCode(), result);
        Ui.settle(100);
        assertTrue(Ui.shows(mine, "一家人的夏天，很温暖"));
        assertTrue(Ui.shows(mine, "8.0"));

        // The server keeps it: the film's reviews count it.
        Activity reloaded = openDetail("山河故人归");
        // One more review than the film had. After the delete below, the count is back to 2.
        assertTrue(Ui.shows(reloaded, "短评(3)"));

        // Sharing one's own review: the card is dated today.
        Ui.view(mine, R.id.item_film_detail_score_share_iv).performClick();
        Activity card = Ui.next(mine);
        Ui.await(() -> Ui.shows(card, "一家人的夏天，很温暖"));
        assertTrue(Ui.shows(card, "我评 8.0"));
        assertTrue(Ui.shows(card, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));

        // Opened again the editor shows the review with its 4 stars; deleting it (confirmed) clears the mark.
        Ui.view(mine, R.id.item_film_detail_score_review_ll).performClick();
        Intent againIntent = Ui.nextIntent(mine);
        ReleaseFilmActivity again = Ui.start(againIntent);
        Ui.await(() -> Ui.shows(again, "推荐"));
        assertEquals("一家人的夏天，很温暖",
                ((TextView) Ui.view(again, R.id.frag_release_film_seen_review_et)).getText().toString());
        // Looked up under the pager among shown views only, since a hidden page holds a view with
        // the same id.
        tapIn(Ui.view(again, R.id.act_release_film_viewpager), R.id.frag_release_film_delete_tv);
        Ui.settle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // This confirm dialog uses a different button id from the reply-delete dialog in the first
        // test.
        confirm.findViewById(R.id.common_dialog_confirm_tv).performClick();
        Ui.await(again::isFinishing);
        shadowOf(mine).receiveResult(againIntent, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        Ui.settle(100);
        assertFalse(Ui.shows(mine, "一家人的夏天，很温暖"));

        FragmentActivity fresh = openDetail("山河故人归");
        Ui.await(() -> field(fresh, "movieStatus") != null);
        Ui.settle(200);
        // 看过 shows again as a plain button once the seen mark is gone.
        assertTrue(Ui.shows(fresh, "看过"));
        assertTrue(Ui.shows(fresh, "短评(2)"));
    }

    @Test
    public void reviewFromTheWantTabCarriesNoScoreAndARefusedOneKeepsTheEditorOpen() {
        Ui.login("13900100013");
        FragmentActivity detail = openDetail("疾速追踪");
        Ui.await(() -> field(detail, "movieStatus") != null);
        Ui.tap(detail, "看过");
        Intent editorIntent = Ui.nextIntent(detail);
        ReleaseFilmActivity editor = Ui.start(editorIntent);
        Ui.await(() -> Ui.shows(editor, "想看"));
        Ui.tap(editor, "想看");
        Ui.settle(200);
        // The 想看 tab has its own text box, apart from the seen tab's review box.
        TextView text = Ui.shownView(editor, R.id.frag_release_film_review_et);

        // Too long for the server: its message is shown and the editor stays.
        StringBuilder tooLong = new StringBuilder();
        // 1001 characters, one over the 1000 the server's message names.
        for (int i = 0; i < 1001; i++) {
            tooLong.append('好');
        }
        text.setText(tooLong);
        Ui.view(editor, R.id.act_release_film_sure).performClick();
        Ui.await(() -> "评论内容不能超过1000字".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        // From the 想看 tab no stars are needed: the review marks the film wanted, not seen.
        text.setText("期待续集");
        Ui.settle(100);
        Ui.view(editor, R.id.act_release_film_sure).performClick();
        Ui.await(editor::isFinishing);
        Intent result = shadowOf(editor).getResultIntent();
        // A 想看 review sets isWantSee only. isHasBeen stays false, and it also reads false when
        // absent.
        assertTrue(result.getBooleanExtra("isWantSee", false));
        assertFalse(result.getBooleanExtra("isHasBeen", false));
        shadowOf(detail).receiveResult(editorIntent, shadowOf(editor).getResultCode(), result);
        Ui.settle(100);
        assertTrue(Ui.shows(detail, "已想看"));
        FragmentActivity fresh = openDetail("疾速追踪");
        Ui.await(() -> Ui.shows(fresh, "期待续集") && Ui.shows(fresh, "已想看"));
        assertTrue(Ui.shows(fresh, "看过"));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the film tab's hot list through the program's link, taps the film and returns its loaded detail. */
    private static FragmentActivity openDetail(String film) {
        // A blank activity hosts the link. The main screen is what it starts.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SchemeRouter.routeUrl(host, "piaoshen://scheme?p=onShowList");
        Activity main = Ui.next(host);
        Ui.await(() -> Ui.shows(main, film));
        Ui.tap(main, film);
        FragmentActivity detail = Ui.next(main);
        assertTrue(detail instanceof FilmDetailActivity);
        // Both the reviews section and the news header must show before the page counts as loaded.
        Ui.await(() -> Ui.shows(detail, "短评") && Ui.shows(detail, "的相关资讯"));
        return detail;
    }

    /** The like count of the review at the top of a review screen. */
    private static String praiseText(Activity review) {
        return ((TextView) Ui.view(review, R.id.item_film_detail_review_praise_tv)).getText().toString();
    }

    /** Taps the shown view with the id under the root (pages of a pager share ids). */
    private static void tapIn(View root, int id) {
        View view = Ui.shown(root, id);
        assertNotNull("shown: " + id, view);
        view.performClick();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // No fragment of the type is attached, so fail here instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A private field of the screen, for a state the user cannot see (a status still on its way). */
    private static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
