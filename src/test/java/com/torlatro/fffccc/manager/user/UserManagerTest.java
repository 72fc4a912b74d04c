package com.torlatro.fffccc.manager.user;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * UserManager keeps the signed-in user across a restart of the process (in the preferences), forgets it on logout,
 * and takes a damaged stored user as nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserManagerTest {

    @Test
    public void signedInUserOutlivesTheProcessUntilLogout() throws Exception {
        UserManager.logout();
        login("13900071001");
        String uid = UserManager.getUid();
        assertFalse(uid.isEmpty());
        assertEquals("13900071001", UserManager.getMobile());

        restart();
        assertTrue(UserManager.isLoggedIn());
        assertEquals(uid, UserManager.getUid());
        UserManager.setNickName("新昵称");
        restart();
        assertEquals("新昵称", UserManager.getNickName());

        UserManager.logout();
        restart();
        assertFalse(UserManager.isLoggedIn());
        assertEquals("", UserManager.getUid());
        // Changes while signed out create no user.
        UserManager.setNickName("无人");
        restart();
        assertFalse(UserManager.isLoggedIn());

        SharePreferenceHelper.get().putString("key_user_info", "{not json");
        restart();
        assertFalse(UserManager.isLoggedIn());
    }

    /**
     * Signs in as Ui.login does, but types the code only once the app has its answer ("短信发送成功"): Ui.login
     * types it as soon as the server has sent it, before the app holds the request id the login needs.
     */
    private static void login(String phone) {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoginActivity.start(host, "");
        Activity login = Ui.next(host);
        ((TextView) Ui.view(login, R.id.act_login_layout_phone_num_et)).setText(phone);
        Ui.view(login, R.id.act_login_layout_get_valid_tv).performClick();
        Ui.await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) Ui.view(login, R.id.act_login_layout_verification_code_et)).setText(StubServer.lastCode(phone));
        Ui.view(login, R.id.act_login_layout_login_tv).performClick();
        Ui.await(UserManager::isLoggedIn);
    }

    /** A new process: UserManager's memory is gone, the preferences stay. */
    private static void restart() throws Exception {
        for (String name : new String[]{"sUser", "sLoaded"}) {
            Field field = UserManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("sLoaded") ? (Object) false : null);
        }
    }
}
