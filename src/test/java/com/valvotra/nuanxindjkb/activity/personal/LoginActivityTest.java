/*
 * Tests LoginActivity's code request and login against the harness server. Getting a code toasts,
 * disables the button and counts down about sixty seconds on the main looper, which the tests
 * advance with idleFor. Logging in with the recorded code saves userid, userphones and userimg and
 * finishes with result code 7889. Server refusals, including a wrongly signed request, show the
 * server's msg and store nothing, while blank fields are checked on the client, phone first.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.utils.MyApplication;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {
    /**
     * Used both to type and to look up the sent code with server.lastCode.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void getCodeStartsTheCountdown() {
        LoginActivity activity = start(LoginActivity.class);
        TextView button = (TextView) activity.findViewById(R.id.login_btncode);
        type(activity, R.id.login_tel, PHONE);
        click(activity, R.id.login_btncode);
        assertNotNull(server.lastCode(PHONE));
        assertEquals("验证码已发送", lastToast());
        assertFalse(button.isEnabled());
        int first = secondsLeft(button);
        // The range 58 to 60 keeps the check independent of whether the countdown's first ticks
        // have already run when the label is read.
        assertTrue(first >= 58 && first <= 60);

        // idleFor advances the paused main looper's clock by ten seconds and runs the ticks that
        // fall due, so the label drops by exactly 10, for example from 60 to 50.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(first - 10, secondsLeft(button));
        assertFalse(button.isEnabled());
        // Another 51 seconds makes 61 in total, past the end of a count that started at 60 or
        // below, so the label resets and the button is enabled again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void loginWithTheSentCodeStoresTheUserAndFinishes() {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.login_tel, PHONE);
        click(activity, R.id.login_btncode);
        type(activity, R.id.login_code, server.lastCode(PHONE));
        click(activity, R.id.btn_login);
        assertEquals("登录成功", lastToast());
        assertEquals("1001", SharedPrefsUtils.getString2("userid"));
        assertEquals(PHONE, SharedPrefsUtils.getString2("userphones"));
        // The avatar URL is stored under userimg exactly as the server returned it.
        assertEquals("http://127.0.0.1:18080/img/avatar_1001.png", SharedPrefsUtils.getString2("userimg"));
        assertEquals(7889, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMsgAndStoresNothing() {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.login_tel, PHONE);
        click(activity, R.id.login_btncode);
        String code = server.lastCode(PHONE);
        // the field takes 6 digits at most: change the last one
        type(activity, R.id.login_code, code.substring(0, code.length() - 1) + (code.charAt(code.length() - 1) == '1' ? "2" : "1"));
        // For example, a sent code 123451 is typed as 123452 and 123456 as 123451: the length
        // stays the same and the result never equals the sent code.
        click(activity, R.id.btn_login);
        assertEquals("验证码错误", lastToast());
        assertEquals("", SharedPrefsUtils.getString2("userid"));
        assertEquals("", SharedPrefsUtils.getString2("userphones"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void validationMessagesInOrder() {
        LoginActivity activity = start(LoginActivity.class);
        TextView button = (TextView) activity.findViewById(R.id.login_btncode);
        // No phone has been entered yet, so both buttons report the missing phone and nothing is
        // sent.
        click(activity, R.id.login_btncode);
        assertEquals("请输入手机号", lastToast());
        click(activity, R.id.btn_login);
        assertEquals("请输入手机号", lastToast());

        // the format is left to the server
        type(activity, R.id.login_tel, "12345");
        click(activity, R.id.login_btncode);
        assertEquals("手机号格式不正确", lastToast());
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());

        type(activity, R.id.login_tel, PHONE);
        click(activity, R.id.btn_login);
        assertEquals("请输入验证码", lastToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWronglySignedRequestIsRefusedWithTheServersMsg() {
        LoginActivity activity = start(LoginActivity.class);
        // Appending a character to the shared signSecret makes the request's signature differ from
        // what the server expects, so the code request is refused with the server's msg.
        MyApplication.signSecret = MyApplication.signSecret + "x";
        type(activity, R.id.login_tel, PHONE);
        click(activity, R.id.login_btncode);
        assertEquals("签名错误", lastToast());
        // The refusal leaves no recorded code, and the button is not switched into its countdown.
        assertNull(server.lastCode(PHONE));
        assertTrue(activity.findViewById(R.id.login_btncode).isEnabled());
    }

    /**
     * Parses labels of the form N秒后重发, so "45秒后重发" gives 45. If the button shows anything else,
     * the regex check fails with the label itself as the message.
     */
    private static int secondsLeft(TextView button) {
        String text = button.getText().toString();
        assertTrue(text, text.matches("\\d+秒后重发"));
        return Integer.parseInt(text.substring(0, text.indexOf('秒')));
    }

    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
