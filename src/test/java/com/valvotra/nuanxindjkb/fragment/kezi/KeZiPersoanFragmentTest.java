/*
 * Opens the home activity with a phone number already saved, switches to the personal tab and
 * checks that the number shows in the phone text. It then clicks four rows one after another on
 * the same activity. assertRowOpens pairs each click with the next started intent, so a row that
 * starts nothing, or starts the wrong screen, fails at that row.
 */
package com.valvotra.nuanxindjkb.fragment.kezi;

import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.kezi.AddressManActivity;
import com.valvotra.nuanxindjkb.activity.kezi.KeZiAboutUsMyActivity;
import com.valvotra.nuanxindjkb.activity.kezi.KeZiHomeMainActivity;
import com.valvotra.nuanxindjkb.activity.kezi.MineInfoActivity;
import com.valvotra.nuanxindjkb.activity.kezi.MyHuiShouActivity;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class KeZiPersoanFragmentTest extends AppTest {

    @Test
    public void showsThePhoneAndItsRowsOpenTheirScreens() {
        // Saved before the activity starts, so the number is already stored whenever the tab reads
        // it.
        SharedPrefsUtils.saveString("userphones", "13800138000");
        KeZiHomeMainActivity activity = start(KeZiHomeMainActivity.class);
        click(activity, R.id.kezi_main_tabbar_personal);
        assertEquals("13800138000",
                ((TextView) activity.findViewById(R.id.kezi_personal_phone_tv)).getText().toString());

        assertRowOpens(activity, R.id.kezi_personal_address_layout, AddressManActivity.class);
        assertRowOpens(activity, R.id.kezi_personal_gerenziliao, MineInfoActivity.class);
        assertRowOpens(activity, R.id.kezi_personal_huishou_layout, MyHuiShouActivity.class);
        assertRowOpens(activity, R.id.personal_guanyuwmen, KeZiAboutUsMyActivity.class);
    }

    private static void assertRowOpens(KeZiHomeMainActivity activity, int row, Class<?> screen) {
        click(activity, row);
        // Compared by class name, since the intent names its target only through its component.
        assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
