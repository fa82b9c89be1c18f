/*
 * Checks MyHuiShouActivity's two states under the shared AppTest harness. With no saved
 * HuiShouStatus the screen opens on the my_huishou_nomsg2 panel. With HuiShouStatus set to "yes"
 * the number form checks its input before any request. A number whose submit fails is still stored
 * locally.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyHuiShouActivityTest extends AppTest {

    @Test
    public void withoutARecyclingTheEmptyPanelShows() {
        MyHuiShouActivity activity = start(MyHuiShouActivity.class);
        assertTrue(shown(activity.findViewById(R.id.my_huishou_nomsg2)));
        assertFalse(shown(activity.findViewById(R.id.my_huishou_nomsg)));
    }

    @Test
    public void emptyNumberIsRefusedAndAFailedSubmitKeepsTheNumberWithoutSuccess() {
        // The status must be stored before start, since the first test shows that without it the
        // screen opens on the empty panel instead of the form.
        SharedPrefsUtils.saveString("HuiShouStatus", "yes");
        MyHuiShouActivity activity = start(MyHuiShouActivity.class);
        number(activity).setText("   ");
        click(activity, R.id.huishou_btn_edit);
        assertEquals("请输入快递单号", lastToast());
        // Whitespace-only input counts as empty: the toast appears and nothing is written under
        // KuaiDiDanHao, which therefore still reads back as an empty string.
        assertEquals("", SharedPrefsUtils.getString2("KuaiDiDanHao"));

        // Stopping the server makes the next submit fail at the network level. Even so, the number
        // must be saved locally and the progress dialog closed.
        server.stop();
        number(activity).setText("SF1234567890");
        click(activity, R.id.huishou_btn_edit);
        assertEquals("网络不佳，请稍后重试", lastToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("SF1234567890", SharedPrefsUtils.getString2("KuaiDiDanHao"));
    }

    private static TextView number(MyHuiShouActivity activity) {
        return (TextView) activity.findViewById(R.id.huishou_activty_edit);
    }
}
