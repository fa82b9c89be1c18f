/*
 * Checks that MessageNoticActivity shows its action bar title and puts the msgdescribe extra from
 * its starting intent, unchanged, into message_notic_textview.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.content.Intent;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class MessageNoticActivityTest extends AppTest {

    @Test
    public void showsTheMessageText() {
        // msgdescribe is the same key MyMessageActivity puts on the intent for notice messages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageNoticActivity.class)
                .putExtra("msgdescribe", "您有一笔借款即将到期，请按时还款。");
        MessageNoticActivity activity = start(MessageNoticActivity.class, intent);
        assertEquals("通知消息", ((TextView) activity.findViewById(R.id.myactionbar_titile)).getText().toString());
        assertEquals("您有一笔借款即将到期，请按时还款。",
                ((TextView) activity.findViewById(R.id.message_notic_textview)).getText().toString());
    }
}
