/*
 * Drives the Mine tab in Robolectric through two flows. Each flow signs in with its own number,
 * clicks views, follows each started screen through Ui.next or Ui.nextIntent, and checks the
 * texts, dialogs, toasts and stored preferences that result. The first flow covers messages and
 * the unread dot. The second covers settings, logout, and the about screen's debug panel, door and
 * environment switch.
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
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.film.detail.FilmDetailActivity;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.activity.AboutUsActivity;
import com.torlatro.fffccc.mine.activity.DebugRandomDoorActivity;
import com.torlatro.fffccc.mine.activity.DeclaractionActivity;
import com.torlatro.fffccc.mine.debug.activity.DebugItemDetailActivity;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * From the Mine tab: messages (list, link, unread dot), settings with the disclaimer, about with its debug
 * panel (password dialog, environments, and the door that lists the scheme links and opens them), and log out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /** Before and after each test: clicks are taken (see Ui.enableClicks), also by the tests after these. */
    @Before
    @After
    public void enableClicks() {
        Ui.enableClicks();
    }

    @Test
    public void messagesListOpensLinksAndClearsTheDot() {
        MineSteps.signIn("13725000021");
        ActivityController<MainActivity> controller = MineSteps.openMineTab();
        MainActivity main = controller.get();
        // The test waits until the unread dot is shown before opening messages, so the later check
        // proves that reading cleared the dot and that it was not missing from the start.
        Ui.await(() -> main.findViewById(R.id.v_red_hot).isShown());
        main.findViewById(R.id.layout_msg).performClick();
        Activity messages = Ui.next(main);
        Ui.await(() -> Ui.shows(messages, "《星海漫游》IMAX场次加映，快来选座"));
        assertTrue(Ui.shows(messages, "您有一张20元代金券待领取"));
        RecyclerView list = Ui.view(messages, R.id.rv_msg_list);
        // Only rows laid out as children are scanned, so the message must be on screen. Every row
        // whose texts contain the title is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains("《星海漫游》IMAX场次加映，快来选座")) {
                list.getChildAt(i).performClick();
            }
        }
        // The link is checked through the started intent's component, so no film page is built
        // here.
        Intent link = Ui.nextIntent(messages);
        assertEquals(FilmDetailActivity.class.getName(), link.getComponent().getClassName());

        // The dot is expected to be gone only after the host has gone through pause and resume and
        // had a second to settle.
        controller.pause().resume();
        Ui.settle(1000);
        assertFalse(main.findViewById(R.id.v_red_hot).isShown());
    }

    @Test
    public void settingsShowDisclaimerAboutDebugDoorAndLogOut() {
        // This number differs from the first test's, so each test signs in as its own user.
        MineSteps.signIn("13725000022");
        MainActivity main = MineSteps.openMineTab().get();
        main.findViewById(R.id.frag_my_tab_setting).performClick();
        Activity settings = Ui.next(main);

        Ui.view(settings, R.id.ll_setting_declare).performClick();
        Activity declare = Ui.next(settings);
        assertEquals(DeclaractionActivity.class, declare.getClass());
        assertTrue(Ui.shows(declare, "本应用所展示的影片、影院"));

        // log out: confirm in the bottom dialog
        Ui.view(settings, R.id.tv_setting_logout).performClick();
        // This is read right after the logout click, so the latest dialog is the confirmation.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Ui.shows(settings, "退出登录"));
        confirm.findViewById(R.id.dialog_logout_ok_tv).performClick();
        // The test waits for settings to finish before checking the signed-out state and the Mine
        // tab's login prompt, because those follow the confirmation.
        Ui.await(settings::isFinishing);
        assertFalse(UserManager.isLoggedIn());
        Ui.await(() -> Ui.shows(main, "登录/注册"));

        // about: version; five taps on the logo ask for the debug password, which opens the environments
        main.findViewById(R.id.frag_my_tab_setting).performClick();
        Activity settings2 = Ui.next(main);
        // While signed out, the reopened settings hide the logout row.
        assertFalse(Ui.view(settings2, R.id.tv_setting_logout).isShown());
        RuntimeEnvironment.setQualifiers("+h640dp"); // a phone's height, where the debug panel outgrows the screen
        Ui.view(settings2, R.id.ll_setting_about).performClick();
        Activity about = Ui.next(settings2);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertTrue(Ui.shows(about, "版本 1.5.0"));
        for (int i = 0; i < 5; i++) {
            Ui.view(about, R.id.iv_about_us_logo).performClick();
        }
        // The password dialog is looked up only after this pause, once the fifth logo tap has had
        // time to raise it.
        Ui.settle(100);
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.et_debug_mode_select_input_password)).setText("debug123");
        password.findViewById(R.id.tv_debug_mode_select_confirm).performClick();
        Ui.settle(200);
        // This reference is kept for the environment switch at the end. It still points into the
        // about screen after the door and item screens have been opened on top.
        RecyclerView envs = Ui.view(about, R.id.rv_about_us_env);
        assertTrue(envs.isShown());
        assertTrue(Ui.shows(about, "线上环境 (当前选择的环境)"));
        assertTrue(Ui.shows(about, "查看UserId"));
        // the panel's door lists the scheme links and opens them: a link typed in, or a row with its parameter
        Ui.tap(about, "任意门");
        Activity door = Ui.next(about);
        assertEquals(DebugRandomDoorActivity.class, door.getClass());
        assertTrue(Ui.shows(door, "piaoshen://scheme?p=homePage"));
        ((TextView) Ui.view(door, R.id.et_debug_random_door_app_link)).setText("piaoshen://scheme?p=loginPage");
        Ui.view(door, R.id.tv_debug_random_door_jump).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.nextIntent(door).getComponent().getClassName());
        ((RecyclerView) Ui.view(door, R.id.rv_debug)).scrollToPosition(8);
        // After scrolling to position 8, this pause lets the row be laid out so the tap by its
        // text can find it.
        Ui.settle(100);
        Ui.tap(door, "8、 影片详情页");
        Activity item = Ui.next(door);
        assertEquals(DebugItemDetailActivity.class, item.getClass());
        ((TextView) Ui.view(item, R.id.et_param_content)).setText("1002");
        // The parameter 1002 set above decides which film opens, shown by the title awaited next.
        Ui.view(item, R.id.rl_content).performClick();
        Activity film = Ui.next(item);
        Ui.await(() -> Ui.shows(film, "山河故人归"));
        // Every laid-out row holding the test environment's text is tapped. The toast, the stored
        // mode and the finishing screen confirm the switch.
        for (int i = 0; i < envs.getChildCount(); i++) {
            if (Ui.texts(envs.getChildAt(i)).contains("测试环境")) {
                envs.getChildAt(i).performClick();
            }
        }
        assertEquals("切换成功,即将结束应用", ShadowToast.getTextOfLatestToast());
        // Mode is read with a default of 0, so a value of 1 can only come from the switch having
        // stored it.
        assertEquals(1, SharePreferenceHelper.get().getIntValue("DEBUG_MODE", 0));
        // The app is expected to end shortly after the toast, so the test waits 1200 ms before
        // checking that the about screen is finishing.
        Ui.settle(1200);
        assertTrue(about.isFinishing());
    }
}
