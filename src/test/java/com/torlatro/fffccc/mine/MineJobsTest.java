/*
 * Checks the Mine tab and both login paths under Robolectric. ShareSDK platforms are disarmed
 * before and after every test, so none starts with a sign-in client armed. Each test logs out,
 * opens MainActivity on the Mine tab through MineSteps, taps entries and reads the next started
 * activity or intent. The SMS codes and captchas typed into the screens are read back per phone
 * from StubServer. Success is judged by UserManager's login state and mobile, by the login screens
 * finishing and by the user's name showing on the tab.
 */
package com.torlatro.fffccc.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.activity.BindPhoneActivity;
import com.torlatro.fffccc.mine.activity.CouponListActivity;
import com.torlatro.fffccc.mine.activity.OrderListActivity;
import com.torlatro.fffccc.mine.activity.PersonInfoActivity;
import com.torlatro.fffccc.mine.activity.SettingActivity;
import com.torlatro.fffccc.mine.activity.WantSeeFilmActivity;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;
import com.torlatro.fffccc.mine.login.api.UserApi;
import com.torlatro.fffccc.msg.view.activity.MsgListActivity;
import com.torlatro.store.mine.view.ImageVerifyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab and login (phone and code with the image captcha, WeChat with phone binding), as a user
 * does them from the Mine tab of MainActivity, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** No share or sign-in client is installed unless the test arms one. */
    @Before
    public void setUp() throws Exception {
        Ui.enableClicks();
        ShareSDK.disarmAll();
    }

    /**
     * Reset again afterwards, so an armed WeChat platform or disabled clicks do not carry into
     * later tests.
     */
    @After
    public void tearDown() throws Exception {
        Ui.enableClicks();
        ShareSDK.disarmAll();
    }

    /** The tab shows the user and the counts, and each entry opens its screen (login first when needed). */
    @Test
    public void mineTabShowsUserAndCountsAndOpensEachEntry() {
        String phone = "13725000001";
        UserManager.logout();
        ActivityController<MainActivity> controller = MineSteps.openMineTab();
        MainActivity main = controller.get();
        // Logged out, the tab shows the sign-in prompt instead of a user.
        assertTrue(Ui.shows(main, "登录/注册"));
        // Orders need a login, so the ticket entry opens LoginActivity, while settings open
        // without one.
        assertEquals(LoginActivity.class.getName(), MineSteps.opened(main, R.id.frag_my_tab_movie_ticket));
        assertEquals(SettingActivity.class.getName(), MineSteps.opened(main, R.id.frag_my_tab_setting));

        MineSteps.signIn(phone);
        // Seeds one wanted film so the want count below has a known value of 1.
        MineSteps.call(listener -> new UserApi().setWannaWatch(1001, 1, listener));
        // Pause and resume makes the tab load the user and its counts again.
        controller.pause().resume();
        TextView wantCount = Ui.view(main, R.id.frag_my_tab_want_see_film_count);
        Ui.await(() -> "1".equals(wantCount.getText().toString()));
        // The default nickname is 票友 plus the phone's last four digits: 13725000001 gives 票友0001.
        assertTrue(Ui.shows(main, "票友0001"));
        // No orders yet, so the ticket badge stays hidden.
        assertFalse(Ui.view(main, R.id.frag_my_ticket_num_tv).isShown());

        assertEquals(PersonInfoActivity.class.getName(), MineSteps.opened(main, R.id.frag_my_tab_top_root));
        assertEquals(OrderListActivity.class.getName(), MineSteps.opened(main, R.id.frag_my_tab_movie_ticket));
        assertEquals(CouponListActivity.class.getName(), MineSteps.opened(main, R.id.frag_my_tab_coupon_root));
        assertEquals(MsgListActivity.class.getName(), MineSteps.opened(main, R.id.layout_msg));
        main.findViewById(R.id.frag_my_tab_want_see_film).performClick();
        // Lets the click start its screen before the next intent is read.
        Ui.settle(40);
        Intent want = Ui.nextIntent(main);
        assertEquals(WantSeeFilmActivity.class.getName(), want.getComponent().getClassName());
        // The want-to-see entry passes type 0; the -1 default would show if the extra were
        // missing.
        assertEquals(0, want.getIntExtra(WantSeeFilmActivity.FILM_TYPE_EXTRA, -1));
        main.findViewById(R.id.frag_my_tab_want_sea_film).performClick();
        // The seen entry passes type 1 to the same activity.
        assertEquals(1, Ui.nextIntent(main).getIntExtra(WantSeeFilmActivity.FILM_TYPE_EXTRA, -1));
    }

    /** Phone + code login from the Mine tab; the server asks for the image captcha before a fourth code. */
    @Test
    public void loginWithPhoneCodeAndImageCaptcha() {
        String phone = "13725000002";
        UserManager.logout();
        // Three codes are requested straight from the api, so the fourth, asked for from the
        // screen, makes the server require the image captcha.
        for (int i = 0; i < 3; i++) {
            MineSteps.call(listener -> new UserApi().sendLoginVerifyCode(phone, listener));
        }
        MainActivity main = MineSteps.openMineTab().get();
        main.findViewById(R.id.frag_my_tab_login).performClick();
        Activity login = Ui.next(main);
        ((TextView) Ui.view(login, R.id.act_login_layout_phone_num_et)).setText(phone);
        Ui.view(login, R.id.act_login_layout_get_valid_tv).performClick();
        // Waits for both the captcha dialog and the captcha the server issued for this phone,
        // since the dialog can show first.
        Ui.await(() -> ShadowDialog.getLatestDialog() instanceof ImageVerifyDialog && StubServer.lastCaptcha(phone) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        // Recorded so the check below can tell that a new SMS code was sent after the captcha.
        String smsBefore = StubServer.lastCode(phone);
        ((TextView) captcha.findViewById(R.id.dialog_login_valid_et)).setText(StubServer.lastCaptcha(phone));
        // The captcha typed is the one StubServer holds for this phone.
        captcha.findViewById(R.id.dialog_login_valid_ok).performClick();
        // String.valueOf turns a missing toast (null) into text, so the compare works before any
        // toast appears.
        Ui.await(() -> "短信发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(StubServer.lastCode(phone).equals(smsBefore));

        ((TextView) Ui.view(login, R.id.act_login_layout_verification_code_et)).setText(StubServer.lastCode(phone));
        Ui.view(login, R.id.act_login_layout_login_tv).performClick();
        Ui.await(UserManager::isLoggedIn);
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
        assertEquals(phone, UserManager.getMobile());
        // The tab shows the default nickname, 票友0002, once it picks up the login.
        Ui.await(() -> Ui.shows(main, "票友0002"));
    }

    /**
     * WeChat login through the sign-in stand-in: no client gives the error toast; with the client armed an
     * unknown account binds a phone (BindPhoneActivity), and the next WeChat login signs in at once.
     */
    @Test
    public void loginWithWechatBindsPhoneThenSignsInDirectly() {
        String phone = "13725000003";
        UserManager.logout();
        MainActivity main = MineSteps.openMineTab().get();
        main.findViewById(R.id.frag_my_tab_login).performClick();
        Activity login = Ui.next(main);
        Ui.view(login, R.id.include_third_login_wx).performClick();
        Ui.settle(200);
        // With no WeChat package installed, the button only shows the not-installed toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers the WeChat package name with the shadow package manager so the app finds the
        // client.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Map<String, String> identity = new HashMap<>();
        identity.put("userID", "wx-13725000003");
        identity.put("token", "wx-token-13725000003");
        identity.put("nickname", "微信用户");
        // The armed Wechat platform answers the sign-in with this identity.
        ShareSDK.armPlatform(Wechat.NAME, identity);
        Ui.view(login, R.id.include_third_login_wx).performClick();
        Activity bind = Ui.next(login);
        // An identity the server does not know yet leads to binding a phone, and the login screen
        // finishes.
        assertEquals(BindPhoneActivity.class, bind.getClass());
        assertTrue(login.isFinishing());
        ((TextView) Ui.view(bind, R.id.third_bind_mobile_et)).setText(phone);
        Ui.view(bind, R.id.third_bind_mobile_get_verify_tv).performClick();
        // The bind screen's code request goes to the new phone; the code is read back from
        // StubServer.
        Ui.await(() -> "短信发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((TextView) Ui.view(bind, R.id.third_bind_mobile_input_verify_et)).setText(StubServer.lastCode(phone));
        Ui.view(bind, R.id.third_bind_phone_tv).performClick();
        Ui.await(UserManager::isLoggedIn);
        assertTrue(bind.isFinishing());
        assertEquals(phone, UserManager.getMobile());

        // The platform stays armed, so the second WeChat login uses the same identity, which the
        // server now ties to the bound phone.
        UserManager.logout();
        main.findViewById(R.id.frag_my_tab_login).performClick();
        Activity again = Ui.next(main);
        Ui.view(again, R.id.include_third_login_wx).performClick();
        // Signs in without the bind screen, as the mobile bound above.
        Ui.await(UserManager::isLoggedIn);
        assertEquals(phone, UserManager.getMobile());
        assertTrue(again.isFinishing());
    }
}
