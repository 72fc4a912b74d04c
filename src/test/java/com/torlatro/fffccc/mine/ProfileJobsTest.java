/*
 * Edits the signed-in user's profile through PersonInfoActivity and its child screens, then checks
 * each change twice. The first check is on screen after a pause and resume; the second is in the
 * user UserManager loads after signing in again, which comes from the server. PersonInfoActivity
 * is built by a controller from the intent the Mine tab started, so it can be paused and resumed.
 * Each child screen is taken with Ui.next and awaited until it finishes. The avatar step answers
 * the picker request with a PNG file written to the app's cache directory.
 */
package com.torlatro.fffccc.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.torlatro.fffccc.MainActivity;
import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.activity.PersonInfoActivity;
import com.torlatro.fffccc.mine.login.bean.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile (avatar, nickname, sex, birthday, phone) and the phone change (UpdatePhoneActivity),
 * reached from the Mine tab, checked on screen and by signing in again (what the server kept).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /** Before and after each test: clicks are taken (see Ui.enableClicks), also by the tests after these. */
    @Before
    @After
    public void enableClicks() {
        Ui.enableClicks();
    }

    /**
     * Changes nickname, sex, birthday and avatar in turn, waiting for each to complete before
     * starting the next.
     */
    @Test
    public void profileEditsAvatarNickSexAndBirthday() throws Exception {
        String phone = "13725000011";
        MineSteps.signIn(phone);
        MainActivity main = MineSteps.openMineTab().get();
        main.findViewById(R.id.frag_my_tab_top_root).performClick();
        ActivityController<PersonInfoActivity> info = Robolectric.buildActivity(PersonInfoActivity.class, Ui.nextIntent(main)).setup();
        PersonInfoActivity person = info.get();
        assertTrue(Ui.shows(person, "票友0011"));
        // The phone is masked to its first three and last four digits: 13725000011 shows as
        // 137****0011.
        assertTrue(Ui.shows(person, "137****0011"));
        // A fresh account shows 未设置 for a field it has no value for.
        assertTrue(Ui.shows(person, "未设置"));

        // nickname
        person.findViewById(R.id.ll_person_info_nick).performClick();
        Activity nick = Ui.next(person);
        ((TextView) Ui.view(nick, R.id.act_edit_nick_name)).setText("影迷小王");
        Ui.tap(nick, "保存");
        Ui.await(nick::isFinishing);
        // The new nickname also reaches the Mine tab behind the profile screen.
        Ui.await(() -> Ui.shows(main, "影迷小王"));

        // sex
        person.findViewById(R.id.ll_person_info_sex).performClick();
        Activity sex = Ui.next(person);
        Ui.view(sex, R.id.act_sex_woman_rel).performClick();
        Ui.tap(sex, "保存");
        // Choosing the woman option saves sex 2, checked after signing in again.
        Ui.await(sex::isFinishing);

        // birthday
        person.findViewById(R.id.ll_person_info_birthday).performClick();
        // The birthday row opens a DatePickerDialog, taken here as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May and the screen shows 1995-05-20.
        picker.updateDate(1995, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.await(() -> Ui.shows(person, "1995-05-20"));

        // avatar: the picker answers with an image file
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        // A 64×64 RGB image gives the upload a real PNG file.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", image);
        person.findViewById(R.id.ll_person_info_avatar).performClick();
        // The avatar row starts a GET_CONTENT request for a result; the test answers it with
        // RESULT_OK and the file's Uri.
        ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The upload is done once the stored avatar URL has an /avatar/ path.
        Ui.await(() -> UserManager.getAvatarUrl().contains("/avatar/"));

        info.pause().resume();
        assertTrue(Ui.shows(person, "影迷小王"));
        assertTrue(Ui.shows(person, "女"));

        // signed in again, the server gives back what it kept
        MineSteps.signIn(phone);
        // Loads the user saved by this fresh sign-in, so these values are the server's.
        UserBean user = UserManager.loadUser();
        assertEquals("影迷小王", user.getNickName());
        assertEquals(2, user.getSex());
        assertEquals("1995-05-20", user.getBirthDay());
        assertTrue(user.getAvatarUrl().contains("/avatar/"));
    }

    /** Changing the bound phone from the profile: old phone code, then new phone code. */
    @Test
    public void updatePhoneFromProfile() {
        String oldPhone = "13725000012";
        String newPhone = "13725000013";
        MineSteps.signIn(oldPhone);
        MainActivity main = MineSteps.openMineTab().get();
        main.findViewById(R.id.frag_my_tab_top_root).performClick();
        ActivityController<PersonInfoActivity> info = Robolectric.buildActivity(PersonInfoActivity.class, Ui.nextIntent(main)).setup();
        info.get().findViewById(R.id.ll_person_info_phone).performClick();
        Activity update = Ui.next(info.get());
        // The update screen shows the old phone masked.
        assertTrue(Ui.shows(update, "137****0012"));

        Ui.view(update, R.id.tv_get_verificate).performClick();
        Ui.await(() -> "短信发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ((TextView) Ui.view(update, R.id.et_verificate)).setText(StubServer.lastCode(oldPhone));
        Ui.settle(40);
        Ui.view(update, R.id.tv_verificate_submit).performClick();
        // A correct old-phone code reveals step two.
        Ui.await(() -> Ui.view(update, R.id.rel_update_bind_phone_step2).isShown());

        ((TextView) Ui.view(update, R.id.et_new_phone)).setText(newPhone);
        Ui.view(update, R.id.tv_get_verificate_step2).performClick();
        // Step two shows no toast to wait on; its button switching to the countdown marks the new
        // code as sent.
        Ui.await(() -> ((TextView) Ui.view(update, R.id.tv_get_verificate_step2)).getText().toString().endsWith("秒后重新获取"));
        ((TextView) Ui.view(update, R.id.et_verificate_step2)).setText(StubServer.lastCode(newPhone));
        Ui.settle(40);
        Ui.view(update, R.id.tv_phone_bind).performClick();
        Ui.await(update::isFinishing);
        // Finishing the update also changes the mobile UserManager holds.
        assertEquals(newPhone, UserManager.getMobile());
        info.pause().resume();
        assertTrue(Ui.shows(info.get(), "137****0013"));

        MineSteps.signIn(newPhone);
        // Signing in with the new phone reaches the same account, which keeps the nickname made
        // from the old phone.
        assertEquals("票友0012", UserManager.getNickName());
    }
}
