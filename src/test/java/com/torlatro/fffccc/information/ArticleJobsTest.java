package com.torlatro.fffccc.information;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jssdk.JSInterfaceNative;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.home.bean.ArticleBean;
import com.torlatro.fffccc.information.widget.WriteCommentDialog;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;
import com.torlatro.fffccc.share.ShareDialogArticleWithMini;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import me.drakeet.multitype.MultiTypeAdapter;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article opened from the Home tab's feed, its body in the web view with the page's bridge, the image
 * pager, praise, comments and replies, and share, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleJobsTest {

    /**
     * Controllers in the order they were opened; they are closed newest first, so the article goes
     * before the screen that started it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** ButterKnife taps may have been left off by a test that ended right after one. */
    @Before
    public void clicks() {
        Ui.enableClicks();
    }

    /** A frame passes (ButterKnife re-enables taps in a posted runnable), then what the test opened is closed. */
    @After
    public void close() {
        Ui.settle(100);
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void articleFromHomeFeedShowsBodyBridgeImagesAndTakesPraiseCommentsRepliesAndShare() throws Exception {
        Ui.login("13900066001");
        Activity main = open(MainActivity.class,
                new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class)));
        Ui.await(() -> Ui.shows(main, "正在热映"));
        RecyclerView feed = Ui.view(main, R.id.fragment_home_list_rv);
        List<?> items = ((MultiTypeAdapter) feed.getAdapter()).getItems();
        // The articles come last in the feed, so a trailing ArticleBean means the feed has loaded
        // far enough.
        Ui.await(() -> items.get(items.size() - 1) instanceof ArticleBean);
        int row = 0;
        // The stub feed must hold article 3001; without it this loop runs past the end and throws
        // IndexOutOfBoundsException.
        while (!(items.get(row) instanceof ArticleBean && "3001".equals(((ArticleBean) items.get(row)).articleId))) {
            row++;
        }
        // Only rows that are laid out have a view holder, so the row is scrolled in and a frame
        // passes before the tap.
        feed.scrollToPosition(row);
        Ui.settle(100);
        feed.findViewHolderForAdapterPosition(row).itemView.performClick();
        Activity article = next(main);
        Ui.await(() -> Ui.shows(article, "《星海漫游》票房破十亿，导演陈望舒谈创作初心"));

        // The body goes to the web view; then the page finishes, upon which the source line and the comments come.
        WebView web = find(article.getWindow().getDecorView(), WebView.class);
        // The body arrives through loadDataWithBaseURL, not a URL load, so the data itself is
        // checked.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("累计票房突破十亿元"));
        // The comments are asked for only after the page finishes, so this must come before any
        // comment check.
        pageFinished(article);
        Ui.await(() -> Ui.shows(article, "期待续集！"));
        assertTrue(Ui.shows(article, "以上内容由 星光资讯发布，作者：小北"));
        assertTrue(Ui.shows(article, "同期待"));
        // (Other test classes share the server, so counts are taken as found.)
        int praises = number(text(article, R.id.tv_article_detail_praise_count));
        int comments = number(text(article, R.id.tv_item_article_comment_number));

        // The article's own image strip opens the pager at that image, with title and page count.
        ImageView image = find(article.getWindow().getDecorView(), ImageView.class, R.id.iv_article_imgs);
        ((View) image.getParent()).performClick();
        ViewPager pager = Ui.view(article, R.id.act_article_detail_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getAdapter().getCount());
        // The description ends with position/count followed by two spaces.
        assertTrue(text(article, R.id.act_article_detail_img_desc_tv).endsWith("1/1  "));
        click(article, R.id.iv_article_detail_back_image_pager);
        assertEquals(View.GONE, pager.getVisibility());

        // The page's bridge: the network state goes back to the page's callback; an image browse opens the pager.
        JSInterfaceNative bridge = (JSInterfaceNative) shadowOf(web).getJavascriptInterface("mtime");
        bridge.postMessage("{\"handle\":\"getNativeNetStatus\",\"callBackMethod\":\"onNet\"}");
        Ui.settle(100);
        // The reply reaches the page as a javascript: URL that calls the callback named in the
        // message.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:onNet({\"data\":{\"nativeNetStatus\":"));
        // currentImageIndex 1 of two URLs must open the pager on its second page.
        bridge.postMessage("{\"handle\":\"showImageBrowser\",\"data\":{\"photoImageUrls\":[\"a.png\",\"b.png\"],\"currentImageIndex\":1}}");
        Ui.settle(100);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        click(article, R.id.iv_article_detail_back_image_pager);
        // A video of the page plays in the floating player, which the close button ends.
        bridge.postMessage("{\"handle\":\"showVideoPlayer\",\"data\":{\"videoUrl\":\"" + System.getProperty(StubServer.ROOT_PROPERTY)
                + "/video/1001_1.mp4\",\"posterUrl\":\"p.png\"}}");
        // The player needs more time than a tap before it is in its playback state.
        Ui.settle(500);
        BaseVideoView video = Ui.view(article, R.id.articleVideoView);
        assertTrue(video.isShown());
        assertTrue(video.isInPlaybackState());
        click(article, R.id.float_close_iv);
        assertFalse(Ui.view(article, R.id.articleVideoView).isShown());

        // Praise: the count goes up at once and the server keeps it.
        click(article, R.id.iv_article_detail_praise_icon);
        // The count rises before the server answers; the settle then lets the request land before
        // the server is asked.
        assertEquals(String.valueOf(praises + 1), text(article, R.id.tv_article_detail_praise_count));
        Ui.settle(300);
        assertEquals(praises + 1, commentPage(3001).get("raiseCount").getAsInt());

        // Write a comment: it comes first in the list and the server stores it.
        click(article, R.id.iv_article_detail_write_comment_icon);
        send(article, "第一次看就爱上了");
        Ui.await(() -> Ui.shows(article, "第一次看就爱上了"));
        assertEquals(comments + 1, number(text(article, R.id.tv_item_article_comment_number)));
        assertTrue(commentPage(3001).toString().contains("第一次看就爱上了"));

        // Reply to another's comment.
        tap(article, "期待续集！");
        // A reply's hint names the author of the comment being answered.
        assertEquals("回复@星际旅人", ((EditText) writeDialog(article).findViewById(R.id.et_comment_window_content)).getHint().toString());
        send(article, "我也等着");
        Ui.await(() -> Ui.shows(article, "我也等着"));
        assertTrue(commentPage(3001).toString().contains("我也等着"));

        // Like another's comment, here and on the server.
        TextView praise = row(article, "期待续集！").findViewById(R.id.tv_item_article_detail_comment_praise);
        int likes = number(praise.getText().toString());
        praise.performClick();
        assertEquals(String.valueOf(likes + 1), praise.getText().toString());
        Ui.settle(300);
        // Exactly one match proves the like went to that comment and that its text is unique on
        // the shared server.
        int found = 0;
        for (JsonElement comment : comments(3001)) {
            if ("期待续集！".equals(comment.getAsJsonObject().get("commentContent").getAsString())) {
                assertEquals(likes + 1, comment.getAsJsonObject().get("raiseCount").getAsInt());
                found++;
            }
        }
        assertEquals(1, found);

        // Delete one's own comment, after the confirm.
        tap(article, "第一次看就爱上了");
        // The tap on one's own comment opens a confirm dialog instead of a reply.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条评论吗？", ((TextView) confirm.findViewById(R.id.tv_bottom_dialog_content)).getText().toString());
        confirm.findViewById(R.id.dialog_logout_ok_tv).performClick();
        Ui.await(() -> !Ui.shows(article, "第一次看就爱上了"));
        assertFalse(commentPage(3001).toString().contains("第一次看就爱上了"));

        // Share.
        click(article, R.id.iv_article_detail_share_icon);
        Ui.settle(300);
        // The share sheet is a fragment, so it is looked for among the fragments, not the dialogs.
        assertTrue(((FragmentActivity) article).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ShareDialogArticleWithMini));
    }

    @Test
    public void commentsAskForLoginFirstAndTakeNeitherBlankNorOverlongText() throws Exception {
        UserManager.logout();
        // A bare activity serves only as the context the link is routed from.
        Activity host = open(AppCompatActivity.class, new Intent());
        SchemeRouter.routeUrl(host, "piaoshen://scheme?p=articleDetail&articleId=3005");
        Activity article = next(host);
        Ui.await(() -> Ui.shows(article, "白露：演戏是慢慢靠近一个人"));
        pageFinished(article);
        // The comment count shows only once the comments have loaded after the page finished.
        Ui.await(() -> Ui.shown(article.getWindow().getDecorView(), R.id.tv_item_article_comment_number) != null);
        int comments = comments(3005).size();
        String praises = text(article, R.id.tv_article_detail_praise_count);

        // Signed out: praise and send open the login screen and change nothing.
        click(article, R.id.iv_article_detail_praise_icon);
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent(article).getComponent().getClassName());
        // A praise while signed out must not change the count, even for a moment.
        assertEquals(praises, text(article, R.id.tv_article_detail_praise_count));
        click(article, R.id.iv_article_detail_write_comment_icon);
        // The write dialog opens even when signed out; only sending asks for login.
        send(article, "写点什么");
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent(article).getComponent().getClassName());

        // Signed in: blank text is not sent, 1000 characters are refused with a word, 999 go through.
        Ui.login("13900066002");
        send(article, "   ");
        send(article, repeat('好', 1000));
        // 1000 characters are refused, so 999 is the longest accepted.
        assertEquals("字数超过1000字", ShadowToast.getTextOfLatestToast());
        // Neither the blank nor the overlong text reached the server.
        assertEquals(comments, comments(3005).size());
        send(article, repeat('好', 999));
        Ui.await(() -> Ui.shown(article.getWindow().getDecorView(), R.id.rv_item_article_comment_list) != null);
        assertEquals(comments + 1, comments(3005).size());
        // The newest comment is first in the server's list.
        assertEquals(repeat('好', 999), comments(3005).get(0).getAsJsonObject().get("commentContent").getAsString());
    }

    /**
     * No renderer runs under Robolectric, so the test plays its part: it tells the page's client the page finished.
     * (It calls the X5 client the article set, not the SDK's system-side wrapper, whose onPageFinished sends the
     * SDK's own reports to outside hosts.)
     */
    private static void pageFinished(Activity article) {
        com.tencent.smtt.sdk.WebView x5 = find(article.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);
        x5.getWebViewClient().onPageFinished(x5, "file:///android_asset/");
    }

    private static String repeat(char c, int n) {
        char[] chars = new char[n];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }

    /** The article's first comment page as the server has it now (counts, praise, comments with replies). */
    private static JsonObject commentPage(int articleId) throws Exception {
        try (InputStream in = new URL(System.getProperty(StubServer.ROOT_PROPERTY) + "/article/comment_list.api?articleId=" + articleId).openStream()) {
            // The \A delimiter makes the whole body one token; an empty body throws
            // NoSuchElementException.
            return JsonParser.parseString(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static JsonArray comments(int articleId) throws Exception {
        return commentPage(articleId).getAsJsonArray("commentList");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is recorded for
        // closing.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        Ui.settle(300);
        return controller.get();
    }

    /** Opens the activity that {@code from} starts next. */
    @SuppressWarnings("unchecked")
    private Activity next(Activity from) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] intent = new Intent[1];
        Ui.await(() -> (intent[0] = Ui.nextIntent(from)) != null);
        try {
            // A started class that cannot be loaded fails the test instead of erroring.
            return open((Class<Activity>) Class.forName(intent[0].getComponent().getClassName()), intent[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The write dialog that is showing. */
    private static Dialog writeDialog(Activity activity) {
        // If several write dialogs are showing, the last in fragment order is taken; none fails
        // the test.
        Dialog dialog = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof WriteCommentDialog && ((WriteCommentDialog) f).getDialog() != null
                    && ((WriteCommentDialog) f).getDialog().isShowing()) {
                dialog = ((WriteCommentDialog) f).getDialog();
            }
        }
        assertNotNull(dialog);
        return dialog;
    }

    /** Types into the write dialog that is showing and taps send. */
    private static void send(Activity activity, String content) {
        // A frame passes first so a dialog opened by the last tap is showing.
        Ui.settle(200);
        Dialog dialog = writeDialog(activity);
        ((EditText) dialog.findViewById(R.id.et_comment_window_content)).setText(content);
        dialog.findViewById(R.id.tv_comment_window_send).performClick();
        Ui.settle(300);
    }

    /** A tap on a view; ButterKnife takes one tap per frame, so a frame passes after it. */
    private static void click(Activity activity, int id) {
        Ui.view(activity, id).performClick();
        Ui.settle(100);
    }

    /** The number in a label such as "321" or "评论(4)"; 0 when it has none. */
    private static int number(String label) {
        // Every non-digit is dropped: "评论(4)" gives 4, and "1/3" would give 13.
        String digits = label.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) Ui.view(activity, id)).getText().toString();
    }

    private static void tap(Activity activity, String text) {
        View view = Ui.shownText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        Ui.settle(200);
    }

    /** The comment row that shows the text. */
    private static View row(Activity activity, String text) {
        View view = Ui.shownText(activity.getWindow().getDecorView(), text);
        // The text must sit inside a RecyclerView row; the climb stops at the row, a direct child
        // of the list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, View.NO_ID);
    }

    /**
     * Depth-first and in child order, the first match wins. View.NO_ID matches any id, and null
     * means none was found.
     */
    private static <T extends View> T find(View view, Class<T> type, int id) {
        if (type.isInstance(view) && (id == View.NO_ID || view.getId() == id)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
