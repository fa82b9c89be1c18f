/*
 * Checks logout from MineInfoActivity. loggedIn seeds the user and address preferences,
 * setup_close asks in an AlertDialog, and the negative button confirms. Confirming clears those
 * keys, starts MyLoginActivity and finishes both this screen and the home screen under it. The
 * positive button only closes the dialog, and with no userid the tap toasts instead of asking.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MineInfoActivityTest extends AppTest {

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        loggedIn();
        KeZiHomeMainActivity home = start(KeZiHomeMainActivity.class);
        MineInfoActivity activity = start(MineInfoActivity.class);
        assertEquals("13800138000",
                ((TextView) activity.findViewById(R.id.mine_info_phone_tv)).getText().toString());

        click(activity, R.id.setup_close);
        // BUTTON_NEGATIVE is the logout choice here; settle lets its work complete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // getString2 reads each cleared key back as "".
        assertEquals("", SharedPrefsUtils.getString2("userid"));
        assertEquals("", SharedPrefsUtils.getString2("userphones"));
        assertEquals("", SharedPrefsUtils.getString2("huishouname"));
        assertEquals("", SharedPrefsUtils.getString2("HuiShouStatus"));
        assertEquals(MyLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // home was started first so the test can see logout finish it too.
        assertTrue(home.isFinishing());
    }

    @Test
    public void cancelKeepsTheUserAndNoUserIsAskedToLogIn() {
        loggedIn();
        MineInfoActivity activity = start(MineInfoActivity.class);
        click(activity, R.id.setup_close);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("1001", SharedPrefsUtils.getString2("userid"));
        assertFalse(activity.isFinishing());

        // An empty userid counts as logged out.
        SharedPrefsUtils.saveString("userid", "");
        click(activity, R.id.setup_close);
        assertEquals("您还没有登录，请登录", lastToast());
        // The latest dialog is still the earlier one, so no new dialog was built.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(nextStarted(activity));
    }

    private static void loggedIn() {
        SharedPrefsUtils.saveString("userid", "1001");
        SharedPrefsUtils.saveString("userphones", "13800138000");
        SharedPrefsUtils.saveString("huishouname", "张三");
        SharedPrefsUtils.saveString("HuiShouStatus", "yes");
    }
}
