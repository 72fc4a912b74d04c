package com.torlatro.fffccc.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.ClipboardManager;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.film.detail.api.FilmDetailApi;
import com.torlatro.fffccc.manager.scheme.SchemeRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing through the share stand-in, from a film the user has seen (Mine tab, 看过): the film's share dialog
 * (ShareDialogWithMini) and the share card of the user's review (ShareDialog, image), and from an article. With no
 * client installed the user sees the error toast; with WeChat installed and armed the share succeeds.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    /** No share or sign-in client is installed unless the test arms one. */
    @Before
    public void setUp() throws Exception {
        Ui.enableClicks();
        // Disarming clears platforms armed by an earlier test, so every test starts with no
        // client.
        ShareSDK.disarmAll();
    }

    @After
    public void tearDown() throws Exception {
        Ui.enableClicks();
        ShareSDK.disarmAll();
    }

    @Test
    public void shareFilmAndReviewCard() {
        MineSteps.signIn("13725000041");
        // A review of film 1003 puts the film in the seen list and gives its page the review text
        // and the score share button.
        MineSteps.call(l -> new FilmDetailApi().postComment("1003", 8f, "节奏紧凑", null, l));
        MainActivity main = MineSteps.openMineTab().get();
        main.findViewById(R.id.frag_my_tab_want_sea_film).performClick();
        Activity seen = Ui.next(main);
        Ui.await(() -> Ui.shows(seen, "疾速追踪"));
        Ui.tap(seen, "疾速追踪");
        Activity film = Ui.next(seen);
        Ui.await(() -> Ui.shows(film, "节奏紧凑"));

        Ui.view(film, R.id.item_film_detail_share_iv).performClick();
        Ui.settle(200);
        Dialog filmShare = ShadowDialog.getLatestDialog();
        // WeChat is not installed yet, so the app shows its own message.
        assertEquals("您还没有安装微信", shareOn(filmShare, "微信好友"));
        // This error comes from the share library and contains "not installed".
        assertTrue(shareOn(filmShare, "QQ空间").contains("not installed"));
        // The same dialog stays open, and the next WeChat tap on it succeeds.
        installAndArmWechat();
        assertEquals("分享成功", shareOn(filmShare, "微信好友"));
        filmShare.findViewById(R.id.share_cancel_tv).performClick();

        Ui.view(film, R.id.item_film_detail_score_share_iv).performClick();
        Activity card = Ui.next(film);
        Ui.settle(1000);
        Ui.view(card, R.id.act_review_share_bottom_rl).performClick();
        Ui.settle(200);
        Dialog cardShare = ShadowDialog.getLatestDialog();
        assertEquals("您还没有安装QQ", shareOn(cardShare, "QQ"));
        // Moments succeeds because WeChat was installed and both of its platforms armed earlier in
        // this test.
        assertEquals("分享成功", shareOn(cardShare, "朋友圈"));
    }

    /** An article opened by its link (as a message or push opens it) is shared (ShareDialogArticleWithMini). */
    @Test
    public void shareArticle() {
        // The article screen needs no sign-in.
        MainActivity main = MineSteps.openMineTab().get();
        SchemeRouter.routeUrl(main, "piaoshen://scheme?p=articleDetail&articleId=3001");
        Activity article = Ui.next(main);
        Ui.settle(500);
        Ui.view(article, R.id.iv_article_detail_share_icon).performClick();
        Ui.settle(200);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("您还没有安装微博", shareOn(share, "新浪微博"));
        assertEquals("复制成功", shareOn(share, "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries the article id.
        assertTrue(clipboard.getText().toString().contains("3001"));
        installAndArmWechat();
        assertEquals("分享成功", shareOn(share, "微信好友"));
    }

    /** The device has WeChat, and the stand-in lets it share. */
    private static void installAndArmWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package is installed through Robolectric's package manager, so the app's installed
        // check finds WeChat.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ShareSDK.armPlatform(Wechat.NAME, null);
        ShareSDK.armPlatform(WechatMoments.NAME, null);
    }

    /** Taps a platform of the share dialog (a second apart: quicker taps are ignored) and returns the toast shown. */
    private static String shareOn(Dialog dialog, String platform) {
        // 1050 ms is just over the one second within which a second tap is ignored.
        Ui.settle(1050);
        // The count is taken before the tap, so an earlier toast with the same text is not
        // mistaken for this one.
        int toasts = ShadowToast.shownToastCount();
        Ui.tap(dialog.getWindow().getDecorView(), platform);
        Ui.await(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }
}
