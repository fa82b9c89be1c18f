/*
 * Drives MyLoginActivity through its SMS-code login against the harness's test server. Requesting
 * a code disables the code button and starts a countdown label. The code the server recorded for
 * the phone is then typed back. A successful login stores the user id and phone in
 * SharedPrefsUtils, starts KeZiHomeMainActivity and finishes the screen. Server refusals surface
 * as the server's own message in a toast, while blank fields are checked on the client, phone
 * first, before any request goes out.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyLoginActivityTest extends AppTest {

    /**
     * server.lastCode looks up the code sent to this exact string, so typing and lookup must use
     * the same value.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void smsCodeLogsInAndOpensTheShop() {
        MyLoginActivity activity = start(MyLoginActivity.class);
        type(activity, R.id.login_tel, PHONE);
        click(activity, R.id.login_btncode);
        assertEquals("验证码已发送", lastToast());
        TextView codeButton = (TextView) activity.findViewById(R.id.login_btncode);
        assertFalse(codeButton.isEnabled());
        assertTrue(codeButton.getText().toString().endsWith("秒后重发"));

        type(activity, R.id.login_code, server.lastCode(PHONE));
        click(activity, R.id.btn_login);
        assertEquals("登录成功", lastToast());
        // The stored id is the one the test server answers with for this phone, and the phone is
        // stored as typed.
        assertEquals("1001", SharedPrefsUtils.getString2("userid"));
        assertEquals(PHONE, SharedPrefsUtils.getString2("userphones"));
        assertEquals(KeZiHomeMainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalsShowTheServersMsg() {
        MyLoginActivity activity = start(MyLoginActivity.class);
        // A five-digit number passes the client's blank check and is refused by the server, so the
        // button must stay enabled with its original label and no countdown starts.
        type(activity, R.id.login_tel, "12345");
        click(activity, R.id.login_btncode);
        assertEquals("手机号格式不正确", lastToast());
        TextView codeButton = (TextView) activity.findViewById(R.id.login_btncode);
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());

        type(activity, R.id.login_tel, PHONE);
        click(activity, R.id.login_btncode);
        // Prefixing a 0 gives a code that differs from the sent one, which triggers the server's
        // wrong-code refusal.
        type(activity, R.id.login_code, "0" + server.lastCode(PHONE));
        click(activity, R.id.btn_login);
        assertEquals("验证码错误", lastToast());
        // After a refusal nothing is stored, no screen is started and the activity stays open.
        assertEquals("", SharedPrefsUtils.getString2("userid"));
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blankFieldsAreReportedInOrderWithoutRequests() {
        MyLoginActivity activity = start(MyLoginActivity.class);
        // Spaces count as blank, and the phone is checked before the code, so both buttons report
        // the missing phone until it is filled in.
        type(activity, R.id.login_tel, "   ");
        click(activity, R.id.login_btncode);
        assertEquals("请输入手机号", lastToast());
        click(activity, R.id.btn_login);
        assertEquals("请输入手机号", lastToast());
        type(activity, R.id.login_tel, PHONE);
        click(activity, R.id.btn_login);
        assertEquals("请输入验证码", lastToast());
        // A null lastCode proves no code request reached the server during these validation
        // failures.
        assertNull(server.lastCode(PHONE));
        assertNull(nextStarted(activity));
    }

    private static void type(MyLoginActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
