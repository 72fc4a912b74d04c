package com.torlatro.fffccc.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torlatro.fffccc.R;
import com.torlatro.fffccc.Ui;
import com.torlatro.fffccc.manager.user.UserManager;
import com.torlatro.fffccc.mine.activity.PersonInfoActivity;
import com.torlatro.fffccc.mine.login.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The rules the Mine jobs rest on: login code checks, the code button's countdown, nickname rules. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    /** Before and after each test: clicks are taken (see Ui.enableClicks), also by the tests after these. */
    @Before
    @After
    public void enableClicks() {
        Ui.enableClicks();
    }

    /** A wrong code shows the server's error and keeps the user out; it doesn't spend the code, the right one works. */
    @Test
    public void loginWithWrongCodeFails() {
        String phone = "13725000051";
        Activity login = openLogin();
        ((TextView) Ui.view(login, R.id.act_login_layout_phone_num_et)).setText(phone);
        Ui.view(login, R.id.act_login_layout_get_valid_tv).performClick();
        // The literal's equals copes with a null latest toast.
        Ui.await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = StubServer.lastCode(phone);
        TextView codeInput = Ui.view(login, R.id.act_login_layout_verification_code_et);
        // A code that surely differs from the one sent.
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        Ui.view(login, R.id.act_login_layout_login_tv).performClick();
        Ui.await(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isLoggedIn());
        assertFalse(login.isFinishing());

        // The code sent earlier still works after a wrong attempt.
        codeInput.setText(code);
        Ui.view(login, R.id.act_login_layout_login_tv).performClick();
        Ui.await(UserManager::isLoggedIn);
        assertTrue(login.isFinishing());
    }

    /**
     * The get-code button: off until 11 digits; after a code is sent it counts down from 60 s, stays off while the
     * phone is edited, and at the end offers to send again, which sends a new code and counts again.
     */
    @Test
    public void codeButtonCountsDown() {
        String phone = "13725000052";
        Activity login = openLogin();
        TextView phoneInput = Ui.view(login, R.id.act_login_layout_phone_num_et);
        TextView button = Ui.view(login, R.id.act_login_layout_get_valid_tv);
        // Ten digits, one short of a phone number.
        phoneInput.setText("1372500005");
        assertFalse(button.isEnabled());
        phoneInput.setText(phone);
        assertTrue(button.isEnabled());
        button.performClick();
        Ui.await(() -> "60秒后重新获取".equals(button.getText().toString()));
        String first = StubServer.lastCode(phone);
        assertFalse(button.isEnabled());

        // From 60 s: after 1 s it shows 59, after 31 s 29, and after 61 s the count is over and
        // the button offers to send again.
        Ui.advance(1000);
        assertEquals("59秒后重新获取", button.getText().toString());
        // Editing the phone mid-count leaves the button off.
        phoneInput.setText(phone);
        assertFalse(button.isEnabled());
        Ui.advance(30000);
        assertEquals("29秒后重新获取", button.getText().toString());
        Ui.advance(30000);
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isEnabled());

        button.performClick();
        Ui.await(() -> "60秒后重新获取".equals(button.getText().toString()));
        assertNotEquals(first, StubServer.lastCode(phone));
    }

    /** ModifyNickActivity: empty and non CJK/letter/digit nicks are refused before any request; 16 characters at most. */
    @Test
    public void nicknameRules() {
        MineSteps.signIn("13725000053");
        Activity info = Ui.start(new Intent(RuntimeEnvironment.getApplication(), PersonInfoActivity.class));
        info.findViewById(R.id.ll_person_info_nick).performClick();
        Activity nick = Ui.next(info);
        TextView input = Ui.view(nick, R.id.act_edit_nick_name);
        assertEquals("票友0053", input.getText().toString());
        String[][] cases = {
                {"  ", "请输入昵称"},
                {"影迷 小王", "昵称只能包含中文、字母和数字"},
                {"fan_01", "昵称只能包含中文、字母和数字"},
                {"影迷😀", "昵称只能包含中文、字母和数字"},
        };
        for (String[] c : cases) {
            input.setText(c[0]);
            // The count is taken before the tap, since cases in a row give the same text and only
            // a new toast proves a refusal.
            int toasts = ShadowToast.shownToastCount();
            Ui.tap(nick, "保存");
            Ui.await(() -> ShadowToast.shownToastCount() > toasts);
            // c[0] as the message names the failing case.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
            assertFalse(nick.isFinishing());
        }
        // No refused case reached the server, so the nickname is unchanged.
        assertEquals("票友0053", UserManager.getNickName());
        // 17 characters are typed and the input keeps the first 16.
        input.setText("影迷小王影迷小王影迷小王影迷小王A");
        assertEquals("影迷小王影迷小王影迷小王影迷小王", input.getText().toString());

        // Outer spaces are trimmed before the check; an inner space is refused, as above.
        input.setText(" Abc张三9 ");
        Ui.tap(nick, "保存");
        Ui.await(nick::isFinishing);
        assertEquals("Abc张三9", UserManager.getNickName());
    }

    private static Activity openLogin() {
        UserManager.logout();
        // A plain host activity, so login is opened from outside MainActivity.
        Activity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        LoginActivity.start(host, "");
        return Ui.next(host);
    }
}
