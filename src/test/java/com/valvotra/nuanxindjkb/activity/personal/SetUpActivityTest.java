/*
 * Drives SetUpActivity under Robolectric against the test server from AppTest, checking the
 * version label, the praise row, the two contact dialogs, the call-permission flow, and the logout
 * and back paths. Each test starts a fresh activity with start and reads results through view
 * visibility, the latest dialog or alert, the last toast, the broadcast list and nextStarted. What
 * the dialogs and the praise row show follows the server config: restartServerWithConfig rewrites
 * the config object of serverData before restarting, and a stopped server gives no config at all.
 * Login state is seeded through SharedPrefsUtils before start, because the close row is shown only
 * when userid is present at that point.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetUpActivityTest extends AppTest {

    @Test
    public void showsVersionAndPraiseRowAndOpensPraiseAndAbout() {
        // With the default server data the version label is filled and the praise row is visible;
        // the second test shows that an is_haoping other than "1" hides the row.
        SetUpActivity activity = start(SetUpActivity.class);
        assertEquals("v1.0", text(activity.findViewById(R.id.setup_version)));
        assertTrue(shown(activity.findViewById(R.id.setup_geihaop_relayout)));

        click(activity, R.id.setup_geihaop_relayout);
        // nextStarted hands back the next intent the activity started, so each click must be
        // followed by exactly one read to keep later reads in step.
        Intent praise = nextStarted(activity);
        assertEquals(HighPraiseWebActivity.class.getName(), praise.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/page/haoping", praise.getStringExtra("highparsurl"));

        click(activity, R.id.setup_guanyuwm);
        assertEquals(AboutUsMyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void customerDialogClosesAsksForPermissionThenCalls() {
        SetUpActivity activity = start(SetUpActivity.class);
        click(activity, R.id.setup_kefu);
        // The first tap on setup_kefu builds a dialog from the default config, so both the call
        // row and the 取消 button are shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("客服热线", text(dialog.findViewById(R.id.mydialong_name)));
        assertEquals("400-800-1234", text(dialog.findViewById(R.id.mydialong_tel)));
        assertEquals("取消", text(dialog.findViewById(R.id.mydialog2_tx_close2)));
        assertTrue(shown(dialog.findViewById(R.id.mydialong_make_phone_linalyout)));
        // Tapping 取消 only dismisses the dialog; no call or permission request follows.
        dialog.findViewById(R.id.mydialog2_tx_close2).performClick();
        assertFalse(dialog.isShowing());

        click(activity, R.id.setup_kefu);
        // Because CALL_PHONE is not yet granted, the confirm button asks for it with request code
        // 1 instead of calling. Robolectric also records that request as a started intent, which
        // is consumed below so later reads see only call intents.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog2_tx_ok2).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted(activity).getAction());

        // An interrupted request delivers empty arrays.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        // No ACTION_CALL is started when the results are empty, and nothing else is started
        // either.
        assertNull(nextStarted(activity));

        // A denied result shows the "Permission Denied" toast and starts nothing.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", lastToast());
        assertNull(nextStarted(activity));

        // The permission is granted on the application shadow before the granted result is
        // delivered, so the dial that follows passes its permission check and starts ACTION_CALL
        // with the configured number.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertCall(nextStarted(activity), "400-800-1234");

        // Once granted, the call button dials at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.mydialog2_tx_ok2).performClick();
        assertCall(nextStarted(activity), "400-800-1234");
    }

    @Test
    public void businessDialogFollowsConfigState() throws Exception {
        SetUpActivity activity = start(SetUpActivity.class);
        // The business dialog takes its title and number from the same default config, again with
        // the call row and 取消.
        click(activity, R.id.setup_shangwuhezuo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("商务合作", text(dialog.findViewById(R.id.mydialong_name)));
        assertEquals("010-88886666", text(dialog.findViewById(R.id.mydialong_tel)));
        assertEquals("取消", text(dialog.findViewById(R.id.mydialog2_tx_close2)));
        assertTrue(shown(dialog.findViewById(R.id.mydialong_make_phone_linalyout)));

        // Config state "1" hides the call row and turns the close button into 确定; is_haoping
        // other than "1" hides the praise row.
        restartServerWithConfig("1", "0");
        // A fresh activity is started so that it reads the restarted server's config; the earlier
        // activity is not reused.
        activity = start(SetUpActivity.class);
        assertFalse(shown(activity.findViewById(R.id.setup_geihaop_relayout)));
        click(activity, R.id.setup_shangwuhezuo);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定", text(dialog.findViewById(R.id.mydialog2_tx_close2)));
        assertFalse(shown(dialog.findViewById(R.id.mydialong_make_phone_linalyout)));
        dialog.findViewById(R.id.mydialog2_tx_close2).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutConfigContactsToastAndPraiseRowStaysHidden() {
        // With the server stopped no config arrives, so both contact rows fall back to toasts and
        // the praise row stays hidden.
        server.stop();
        SetUpActivity activity = start(SetUpActivity.class);
        assertFalse(shown(activity.findViewById(R.id.setup_geihaop_relayout)));
        click(activity, R.id.setup_kefu);
        assertEquals("暂无客服热线", lastToast());
        click(activity, R.id.setup_shangwuhezuo);
        assertEquals("暂无商务合作", lastToast());
        // Robolectric clears the latest dialog between tests, so null here proves that neither tap
        // built a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutAsksThenClearsUserBroadcastsAndCloses() {
        // Seeding userid before start makes the close row visible; the other two keys are seeded
        // so the logout branch can be shown to clear all three.
        SharedPrefsUtils.saveString("userid", "1001");
        SharedPrefsUtils.saveString("userphones", "13800138000");
        SharedPrefsUtils.saveString("huishouname", "张三");
        SetUpActivity activity = start(SetUpActivity.class);
        assertTrue(shown(activity.findViewById(R.id.setup_close)));

        click(activity, R.id.setup_close);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button is the one that keeps the user logged in: the dialog closes, userid
        // is unchanged and the activity stays open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("1001", SharedPrefsUtils.getString2("userid"));
        assertFalse(activity.isFinishing());

        click(activity, R.id.setup_close);
        // The negative button confirms logout: it empties all three keys to "", sends
        // action.setupnologin.backtwo as the last broadcast and finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("", SharedPrefsUtils.getString2("userid"));
        assertEquals("", SharedPrefsUtils.getString2("userphones"));
        assertEquals("", SharedPrefsUtils.getString2("huishouname"));
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("action.setupnologin.backtwo", sent.get(sent.size() - 1).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backSendsNoLoginBroadcastOnlyWhenLoggedOut() {
        Application app = RuntimeEnvironment.getApplication();
        SetUpActivity activity = start(SetUpActivity.class);
        assertFalse(shown(activity.findViewById(R.id.setup_close)));
        // With no userid, back sends action.setupnologin.back and finishes the activity.
        click(activity, R.id.myactionbar_back);
        assertEquals("action.setupnologin.back", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());

        // Broadcasts are cleared so the empty check below sees only what the second activity's
        // back press sent.
        shadowOf(app).clearBroadcastIntents();
        SharedPrefsUtils.saveString("userid", "1001");
        activity = start(SetUpActivity.class);
        click(activity, R.id.myactionbar_back);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(activity.isFinishing());
    }

    /**
     * Copies the default server data, overrides config.state and config.is_haoping, and restarts
     * the server with it; callers must start a new activity afterwards to see the change.
     */
    private void restartServerWithConfig(String state, String isHaoping) throws Exception {
        JSONObject data = serverData();
        data.getJSONObject("config").put("state", state).put("is_haoping", isHaoping);
        restartServerWith(data);
    }

    /**
     * A call must be ACTION_CALL with a tel: URI that holds the number exactly as given, dashes
     * included.
     */
    private static void assertCall(Intent call, String number) {
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + number, call.getDataString());
    }

    /**
     * Casts to TextView, so a view of another type fails with ClassCastException and a missing
     * view fails with NullPointerException.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }
}
