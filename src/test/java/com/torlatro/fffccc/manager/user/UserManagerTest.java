package com.torlatro.fffccc.manager.user;

import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.common.utils.SharePreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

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
        // Starts from nobody signed in, whatever an earlier test left behind.
        UserManager.logout();
        Ui.login("13900071001");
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

        // Stored text that is not JSON; after the restart it must read as signed out rather than
        // as a user.
        SharePreferenceHelper.get().putString("key_user_info", "{not json");
        restart();
        assertFalse(UserManager.isLoggedIn());
    }

    /** A new process: UserManager's memory is gone, the preferences stay. */
    private static void restart() throws Exception {
        // Both fields are reset. sUser to null drops the user held in memory, and sLoaded to false
        // makes the next access read the preferences again.
        for (String name : new String[]{"sUser", "sLoaded"}) {
            Field field = UserManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("sLoaded") ? (Object) false : null);
        }
    }
}
