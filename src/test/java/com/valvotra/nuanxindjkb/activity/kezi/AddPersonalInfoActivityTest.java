/*
 * Covers the two ways into AddPersonalInfoActivity. Started plainly, saving the five-field address
 * opens an AddBankDialog; confirming it stores the address in preferences and opens
 * MyHuiShouActivity, where a courier number is then submitted. Started from AddressManActivity
 * with "isinfo" set to "nop", saving toasts and finishes at once with no dialog, and the list
 * shows the new address when it resumes. Every value passes between screens through preferences.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;
import com.valvotra.nuanxindjkb.myview.dialog.AddBankDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AddPersonalInfoActivityTest extends AppTest {

    @Test
    public void fromTheDialogTheAddressIsConfirmedAndTheCourierNumberTaken() {
        // MyHuiShouActivity later shows "phonexh" in huishou_name_edit.
        SharedPrefsUtils.saveString("phonexh", "iPhone 8");
        AddPersonalInfoActivity activity = start(AddPersonalInfoActivity.class);
        // Values go in the order of fill's ids: contact, phone, region, detail, postcode.
        fill(activity, "张三", "13800138000", "北京市北京市东城区", "长安街1号", "100010");
        click(activity, R.id.add_per_address_edit6);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag(AddBankDialog.class.getName()).getView();
        // The dialog's address is the region followed directly by the detail, with no separator.
        assertEquals("收货地址:北京市北京市东城区长安街1号", text(dialog, R.id.add_bank_tv1));
        assertEquals("收件人:张三", text(dialog, R.id.add_bank_tv2));
        assertEquals("电话:13800138000", text(dialog, R.id.add_bank_tv3));
        // can_shu_dialog_wzd_tv confirms the dialog; settle lets the click's work finish before
        // preferences are read.
        dialog.findViewById(R.id.can_shu_dialog_wzd_tv).performClick();
        settle();
        assertEquals("张三", SharedPrefsUtils.getString2("huishouname"));
        assertEquals("北京市北京市东城区长安街1号", SharedPrefsUtils.getString2("huishouaddress"));
        assertEquals("100010", SharedPrefsUtils.getString2("huishouyoubian"));
        // HuiShouStatus "yes" marks a confirmed address, and MineInfoActivity's logout clears it.
        assertEquals("yes", SharedPrefsUtils.getString2("HuiShouStatus"));
        Intent next = nextStarted(activity);
        assertEquals(MyHuiShouActivity.class.getName(), next.getComponent().getClassName());

        MyHuiShouActivity huishou = start(MyHuiShouActivity.class, next);
        // After confirming, my_huishou_nomsg is shown and my_huishou_nomsg2 is hidden.
        assertTrue(shown(huishou.findViewById(R.id.my_huishou_nomsg)));
        assertFalse(shown(huishou.findViewById(R.id.my_huishou_nomsg2)));
        assertEquals("iPhone 8", text(huishou, R.id.huishou_name_edit));
        ((TextView) huishou.findViewById(R.id.huishou_activty_edit)).setText("SF1234567890");
        click(huishou, R.id.huishou_btn_edit);
        assertEquals("提交成功", lastToast());
        assertEquals("SF1234567890", SharedPrefsUtils.getString2("KuaiDiDanHao"));
    }

    @Test
    public void fromTheAddressListTheAddressIsSavedAndListed() {
        // A controller is used so the list can be paused and resumed around the add screen, which
        // is when it picks up the new address.
        ActivityController<AddressManActivity> list = Robolectric.buildActivity(AddressManActivity.class).setup();
        AddressManActivity addressMan = list.get();
        // With no saved address only the add row shows.
        assertTrue(shown(addressMan.findViewById(R.id.address_add_relayout)));
        assertFalse(shown(addressMan.findViewById(R.id.address_man_dizhi_relayout)));
        click(addressMan, R.id.address_add_relayout);
        Intent add = nextStarted(addressMan);
        assertEquals("nop", add.getStringExtra("isinfo"));

        list.pause();
        AddPersonalInfoActivity activity = start(AddPersonalInfoActivity.class, add);
        fill(activity, "李四", "13900139000", "上海市上海市徐汇区", "漕溪路2号", "200030");
        click(activity, R.id.add_per_address_edit6);
        assertEquals("编辑成功", lastToast());
        // This path has no dialog, and the screen finishes right after saving.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AddBankDialog.class.getName()));
        assertTrue(activity.isFinishing());

        // Resuming reloads from preferences, so the address row replaces the add row, with region
        // and detail joined.
        list.resume();
        assertTrue(shown(addressMan.findViewById(R.id.address_man_dizhi_relayout)));
        assertFalse(shown(addressMan.findViewById(R.id.address_add_relayout)));
        assertEquals("李四", text(addressMan, R.id.addres_man_dizhi_name_tv));
        assertEquals("上海市上海市徐汇区漕溪路2号", text(addressMan, R.id.addres_man_dizhi_details_tv));
    }

    private static void fill(Activity activity, String... values) {
        // values must hold at least five entries, one per id in this order; any extra entries are
        // ignored.
        int[] ids = {R.id.add_per_address_edit1, R.id.add_per_address_edit2, R.id.add_per_address_edit3,
                R.id.add_per_address_edit4, R.id.add_per_address_edit5};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) activity.findViewById(ids[i])).setText(values[i]);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
