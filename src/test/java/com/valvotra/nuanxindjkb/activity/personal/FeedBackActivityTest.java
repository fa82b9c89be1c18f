/*
 * Covers FeedBackActivity's form. Six radio buttons are split over two RadioGroups that act as one
 * choice, alongside a content field, an optional QQ field and a RadioButton used as the submit
 * control. A valid submit sends one User.subFeedback call with type, content, qq and the stored
 * userid, then shows a dialog whose close button also finishes the screen. A missing type or blank
 * content is reported by toast with no request, and a network failure toasts while keeping the
 * entered text.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FeedBackActivityTest extends AppTest {

    @Test
    public void submitSendsTheFeedbackAndShowsTheSuccessDialog() {
        // The user_id sent with the feedback is the value stored here.
        SharedPrefsUtils.saveString("userid", "1001");
        FeedBackActivity activity = start(FeedBackActivity.class);
        // radiobtn2 and radiobtn5 sit in different groups. The later pick wins and leaves the
        // other group at -1, and the type sent below follows that last pick.
        click(activity, R.id.feedback_radiobtn2);
        click(activity, R.id.feedback_radiobtn5);
        // the two groups act as one choice
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.feedback_radio1)).getCheckedRadioButtonId());
        assertEquals(R.id.feedback_radiobtn5, ((RadioGroup) activity.findViewById(R.id.feedback_radio2)).getCheckedRadioButtonId());
        type(activity, R.id.yjfk_editval, "借款页面打不开");
        // Entering content is enough for the submit control to show checked once a type is chosen;
        // the QQ field is filled only afterwards, so it is not required.
        assertTrue(((RadioButton) activity.findViewById(R.id.yjfk_btngo)).isChecked());
        type(activity, R.id.yjfk__qq_editval, "123456");
        click(activity, R.id.yjfk_btngo);

        // server.recorded returns one parameter map per call to that method, so a size of 1 proves
        // a single submit.
        List<Map<String, String>> calls = server.recorded("User.subFeedback");
        assertEquals(1, calls.size());
        assertEquals("账号问题", calls.get(0).get("type"));
        assertEquals("借款页面打不开", calls.get(0).get("content"));
        assertEquals("123456", calls.get(0).get("qq"));
        assertEquals("1001", calls.get(0).get("user_id"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Closing the success dialog both dismisses it and finishes the activity.
        dialog.findViewById(R.id.mydialog_feedback_tx_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void validationMessagesInOrder() {
        FeedBackActivity activity = start(FeedBackActivity.class);
        RadioButton submit = (RadioButton) activity.findViewById(R.id.yjfk_btngo);
        type(activity, R.id.yjfk_editval, "内容");
        // Content without a type leaves the submit control unchecked, so its checked state needs
        // both a type and non-blank content.
        click(activity, R.id.yjfk_btngo);
        assertEquals("请选择意见类型", lastToast());
        assertFalse(submit.isChecked());

        click(activity, R.id.feedback_radiobtn4);
        click(activity, R.id.feedback_radiobtn1);
        // After the later pick of radiobtn1, the second group reports no selection.
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.feedback_radio2)).getCheckedRadioButtonId());
        // Spaces alone count as blank, so the content check fires now that a type is chosen.
        type(activity, R.id.yjfk_editval, "   ");
        click(activity, R.id.yjfk_btngo);
        assertEquals("请填写您的意见", lastToast());
        assertFalse(submit.isChecked());
        assertTrue(server.recorded("User.subFeedback").isEmpty());
        // No dialog was ever created in this test, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failureToastsAndKeepsTheForm() {
        FeedBackActivity activity = start(FeedBackActivity.class);
        // The server stops after the screen is open, so only the submit request fails.
        server.stop();
        click(activity, R.id.feedback_radiobtn6);
        type(activity, R.id.yjfk_editval, "建议增加夜间模式");
        click(activity, R.id.yjfk_btngo);
        assertEquals("网络不佳，请稍后重试", lastToast());
        // The dialog shown for the request is closed again on failure, the typed text remains, and
        // the screen does not finish.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("建议增加夜间模式", ((EditText) activity.findViewById(R.id.yjfk_editval)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    private static void type(FeedBackActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
