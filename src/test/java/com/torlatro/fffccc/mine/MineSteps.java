package com.torlatro.fffccc.mine;

import android.app.Activity;
import android.content.Intent;

import com.dravenix.base.network.NetworkException;
import com.dravenix.base.network.NetworkManager;
import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Consumer;


import static org.junit.Assert.assertNotNull;

/** Steps the Mine tests share: signing in, opening the Mine tab, tapping by text, one api call. */
final class MineSteps {

    private MineSteps() {
    }

    /** Signs in afresh through LoginActivity (Ui.login), with the code the server sent. */
    static void signIn(String phone) {
        // Logs out first so the login screen runs even if someone is signed in.
        UserManager.logout();
        Ui.login(phone);
    }

    /** MainActivity started from its intent, with the Mine tab tapped. */
    static ActivityController<MainActivity> openMineTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.get().findViewById(R.id.main_tab_mine).performClick();
        // Lets the tab switch and its loads run before the caller looks at it.
        Ui.settle(300);
        return controller;
    }

    /** Taps the view and returns the class name of the activity it starts. */
    static String opened(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Ui.settle(40);
        Intent intent = Ui.nextIntent(activity);
        // The message names the tapped view by its resource entry name.
        assertNotNull("nothing started by " + activity.getResources().getResourceEntryName(id), intent);
        return intent.getComponent().getClassName();
    }

    /** Makes one call of the app's own api, waits for its success and returns the answer. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T> T call(Consumer<NetworkManager.NetworkListener> api) {
        // One-element arrays let the anonymous listener store results this method then reads.
        boolean[] done = new boolean[1];
        Object[] answer = new Object[1];
        api.accept(new NetworkManager.NetworkListener() {
            @Override
            public void onSuccess(Object result, String showMsg) {
                answer[0] = result;
                done[0] = true;
            }

            @Override
            public void onFailure(NetworkException e, String showMsg) {
                // Any failure answer fails the test with the shown message instead of waiting on.
                throw new AssertionError(showMsg);
            }
        });
        Ui.await(() -> done[0]);
        // Unchecked: T comes from the caller, so a wrong type shows up there as a
        // ClassCastException.
        return (T) answer[0];
    }
}
