/*
 * Drives ProductDetailsActivity under Robolectric, opening it with a "myproductid" extra and
 * checking what it shows and what it sends. The ids pick different server answers: "1" and "2"
 * fill the page, and "99" is refused with a message. Login exists only as the "userid" and
 * "userphones" preferences that logIn writes before the screen or its apply button reads them.
 * Apply is checked two ways: through the Prod.createSubKey calls the server records, and through
 * the Intent the activity starts next. A stopped server exercises the error panel and its retry
 * button.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.personal.LoginActivity;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailsActivityTest extends AppTest {

    @Test
    public void detailsFillFromProdInfo() {
        // Product "1" fills every field. Once the answer arrives the loading panel must be hidden
        // and the whole UI shown, so a screen still loading fails the first two asserts.
        Activity activity = open("1");
        assertTrue(shown(activity.findViewById(R.id.rl_whole_ui)));
        assertFalse(shown(activity.findViewById(R.id.prodect_detials_loading_relayout)));
        assertEquals("闪电借", text(activity, R.id.tv_title));
        assertEquals("12580", text(activity, R.id.tv_apply_num));
        assertEquals("还款方式:  到期还本付息", text(activity, R.id.tv_repayment));
        assertEquals("可贷500-5000元", text(activity, R.id.tv_price_range));
        assertEquals("参考利率0.05%", text(activity, R.id.tv_rate));
        assertEquals("期限范围7-30天", text(activity, R.id.tv_time_range));
        assertEquals("放款时间10分钟", text(activity, R.id.tv_loan_time));
        assertEquals("2000", text(activity, R.id.et_default_money));
        assertEquals("7天", text(activity, R.id.tv_deadline));
        // Both lists end each item with "\r\n", the last one included, so the expected text ends
        // in a line break.
        assertEquals("身份证\r\n手机号实名认证\r\n银行卡\r\n", text(activity, R.id.tv_apply_info));
        assertEquals("18-55周岁\r\n中国大陆居民\r\n", text(activity, R.id.tv_requirement));
    }

    @Test
    public void deadlinePopupListsDeadlinesPicksOneAndCancels() {
        // Product "2" has three deadlines, and index 1 is "6个月".
        Activity activity = open("2");
        click(activity, R.id.rl_deadline);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(R.id.qixianlayout_listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("6个月", list.getAdapter().getItem(1));
        // Position 1 picks the second row. The popup closes and that row's label is copied into
        // tv_deadline.
        list.performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());
        assertEquals("6个月", text(activity, R.id.tv_deadline));

        // The same PopupWindow object shows again, so one popup is reused across taps. Cancel
        // closes it and leaves the picked deadline in place.
        click(activity, R.id.rl_deadline);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.qixian_layout_canceltext).performClick();
        assertFalse(popup.isShowing());
        assertEquals("6个月", text(activity, R.id.tv_deadline));
    }

    @Test
    public void applyCreatesSubKeyAndOpensTheLoanPage() {
        // Login is saved before open because the request takes user_id and phone from preferences.
        logIn("1001", "13800138000");
        Activity activity = open("2");
        click(activity, R.id.rl_deadline);
        ListView list = (ListView) latestPopup().getContentView().findViewById(R.id.qixianlayout_listview);
        // Row 2 is the third deadline. The recorded request splits its label into deadline "12"
        // and deadline_type "月".
        list.performItemClick(null, 2, 2);
        ((EditText) activity.findViewById(R.id.et_default_money)).setText("20000");
        // The typed amount "20000" replaces the prefilled default and is sent as money.
        click(activity, R.id.tv_commit);

        List<Map<String, String>> calls = server.recorded("Prod.createSubKey");
        // Exactly one recorded call shows that one tap sends one request.
        assertEquals(1, calls.size());
        Map<String, String> p = calls.get(0);
        assertEquals("2", p.get("prod_id"));
        assertEquals("1001", p.get("user_id"));
        assertEquals("20000", p.get("money"));
        assertEquals("12", p.get("deadline"));
        assertEquals("月", p.get("deadline_type"));
        assertEquals("安心信用贷", p.get("loan_name"));
        assertEquals("13800138000", p.get("phone"));
        Intent next = nextStarted(activity);
        assertEquals(ProductWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The next page's URL comes from the createSubKey answer and the name from the product
        // details; both are passed as the extras ProductWebViewActivity reads.
        assertEquals("http://127.0.0.1:18080/page/apply2", next.getStringExtra("detailsurl"));
        assertEquals("安心信用贷", next.getStringExtra("detailsname"));
    }

    @Test
    public void applyNeedsLoginThenAnAmount() {
        Activity activity = open("1");
        // No userid is saved yet, so the tap opens LoginActivity instead of sending anything.
        click(activity, R.id.tv_commit);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        logIn("1001", "13800138000");
        ((EditText) activity.findViewById(R.id.et_default_money)).setText("  ");
        // The amount is trimmed before the empty check, so "  " counts as empty. The tap gives the
        // toast, starts no screen and sends no request.
        click(activity, R.id.tv_commit);
        assertEquals("请输入借款金额", lastToast());
        assertNull(nextStarted(activity));
        assertTrue(server.recorded("Prod.createSubKey").isEmpty());
    }

    @Test
    public void refusalsShowTheServersMsg() {
        Activity activity = open("99");
        // For id 99 the server's msg is toasted. The main UI still shows, not the error panel, and
        // the title stays empty.
        assertEquals("未找到相关内容 (id=99)", lastToast());
        assertTrue(shown(activity.findViewById(R.id.rl_whole_ui)));
        assertFalse(shown(activity.findViewById(R.id.prodect_detials_nomessage_error_relayout)));
        assertEquals("", text(activity, R.id.tv_title));

        // User "5555" is refused by the server on createSubKey. Its msg is toasted and no page
        // opens.
        logIn("5555", "13900000000");
        activity = open("1");
        click(activity, R.id.tv_commit);
        assertEquals("用户不存在，请先登录", lastToast());
        assertNull(nextStarted(activity));
    }

    @Test
    public void failureShowsTheErrorPanelAndRetryLoads() throws Exception {
        // With the server stopped the details request fails, and only the error panel may be
        // visible.
        server.stop();
        Activity activity = open("1");
        assertTrue(shown(activity.findViewById(R.id.prodect_detials_nomessage_error_relayout)));
        assertFalse(shown(activity.findViewById(R.id.rl_whole_ui)));
        assertFalse(shown(activity.findViewById(R.id.prodect_detials_loading_relayout)));

        restartServer();
        // Retry requests the details again. On success the error panel hides, the UI shows and the
        // title fills.
        click(activity, R.id.error_btn_cxjz);
        assertFalse(shown(activity.findViewById(R.id.prodect_detials_nomessage_error_relayout)));
        assertTrue(shown(activity.findViewById(R.id.rl_whole_ui)));
        assertEquals("闪电借", text(activity, R.id.tv_title));
    }

    /** Opens the details the way HomepageFragment does for a hot-list row. */
    private static Activity open(String id) {
        return start(ProductDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailsActivity.class).putExtra("myproductid", id));
    }

    private static void logIn(String userId, String phone) {
        // These two keys are what the screen treats as the logged-in user's id and phone.
        SharedPrefsUtils.saveString("userid", userId);
        SharedPrefsUtils.saveString("userphones", phone);
    }

    private static PopupWindow latestPopup() {
        // Robolectric records the most recently shown PopupWindow in the app, and the deadline
        // popup is assumed to be that one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        // The cast to TextView also covers EditText fields such as et_default_money.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
