/*
 * Checks EditPersonalInfoActivity, which prefills the five address fields from preferences and
 * writes them back on save. savedAddress stores an address under the keys the screen reads, so
 * every test starts from it. The empty-field test shows that checks run in field order and stop at
 * the first empty field. The picker test drives the region dialog's three list columns and its
 * title bar by child position.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class EditPersonalInfoActivityTest extends AppTest {

    private static final int[] FIELDS = {R.id.add_per_address_edit1, R.id.add_per_address_edit2,
            R.id.add_per_address_edit3, R.id.add_per_address_edit4, R.id.add_per_address_edit5};

    @Before
    public void savedAddress() {
        // Key spellings are used as they stand. huishouaddress holds region plus detail, the
        // joined form a save must rebuild.
        SharedPrefsUtils.saveString("huishouname", "张三");
        SharedPrefsUtils.saveString("huishouaphone", "13800138000");
        SharedPrefsUtils.saveString("huishouxuanze", "北京市北京市东城区");
        SharedPrefsUtils.saveString("huishouxiangzi", "长安街1号");
        SharedPrefsUtils.saveString("huishouaddress", "北京市北京市东城区长安街1号");
        SharedPrefsUtils.saveString("huishouyoubian", "100010");
    }

    @Test
    public void savedAddressIsPrefilledAndTheEditSaved() {
        AddressManActivity list = start(AddressManActivity.class);
        // Tapping the saved address row starts the edit screen, and that Intent is passed on.
        click(list, R.id.address_man_dizhi_relayout);
        EditPersonalInfoActivity activity = start(EditPersonalInfoActivity.class, nextStarted(list));
        String[] saved = {"张三", "13800138000", "北京市北京市东城区", "长安街1号", "100010"};
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(saved[i], text(activity, FIELDS[i]));
        }
        // Only the detail changes. Save rebuilds huishouaddress as "北京市北京市东城区" + "王府井2号".
        field(activity, R.id.add_per_address_edit4).setText("王府井2号");
        click(activity, R.id.add_per_address_edit6);
        assertEquals("编辑成功", lastToast());
        assertEquals("王府井2号", SharedPrefsUtils.getString2("huishouxiangzi"));
        assertEquals("北京市北京市东城区王府井2号", SharedPrefsUtils.getString2("huishouaddress"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreReportedInOrderAndNothingSaved() {
        EditPersonalInfoActivity activity = start(EditPersonalInfoActivity.class);
        String[] messages = {"请输入联系人", "请输入手机号", "请选择地区", "请输入详细地址", "请输入邮编"};
        for (int id : FIELDS) {
            // Two spaces per field; trimming turns them into empty fields.
            field(activity, id).setText("  ");
        }
        // Each pass taps save, expects the message for the first field still empty, then fills
        // that field. After five passes every field is filled, but save is never tapped again, so
        // nothing is saved and huishouname stays "张三".
        for (int i = 0; i < FIELDS.length; i++) {
            click(activity, R.id.add_per_address_edit6);
            assertEquals(messages[i], lastToast());
            field(activity, FIELDS[i]).setText("李四");
        }
        assertEquals("张三", SharedPrefsUtils.getString2("huishouname"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void regionPickerSetsThePickedNamesAndCancelKeepsThem() {
        EditPersonalInfoActivity activity = start(EditPersonalInfoActivity.class);
        click(activity, R.id.add_per_address_edit3);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Child 1 of the picker root holds three ListViews, read left to right as province, city
        // and district.
        ViewGroup columns = (ViewGroup) root(picker).getChildAt(1);
        // Rows 2, 1 and 2 give 广东省, 深圳市 and 南山区. Each pick settles so a dependent column can
        // update before it is clicked.
        pick(columns, 0, 2);
        pick(columns, 1, 1);
        pick(columns, 2, 2);
        // Child 2 of the bar is confirm. The three names are joined with no separator.
        bar(picker).getChildAt(2).performClick();
        settle();
        assertFalse(picker.isShowing());
        assertEquals("广东省深圳市南山区", text(activity, R.id.add_per_address_edit3));

        click(activity, R.id.add_per_address_edit3);
        picker = ShadowDialog.getLatestDialog();
        // Another province is picked, then cancel (child 0) closes the picker and leaves the field
        // unchanged.
        pick((ViewGroup) root(picker).getChildAt(1), 0, 3);
        bar(picker).getChildAt(0).performClick();
        settle();
        assertFalse(picker.isShowing());
        assertEquals("广东省深圳市南山区", text(activity, R.id.add_per_address_edit3));
    }

    private static ViewGroup root(Dialog picker) {
        return (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The title bar: cancel, title, confirm. */
    private static ViewGroup bar(Dialog picker) {
        return (ViewGroup) root(picker).getChildAt(0);
    }

    private static void pick(ViewGroup columns, int column, int row) {
        ((ListView) columns.getChildAt(column)).performItemClick(null, row, row);
        settle();
    }

    private static TextView field(EditPersonalInfoActivity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    private static String text(EditPersonalInfoActivity activity, int id) {
        return field(activity, id).getText().toString();
    }
}
