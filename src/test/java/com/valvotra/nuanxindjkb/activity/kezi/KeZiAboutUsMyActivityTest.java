/*
 * Opens KeZiAboutUsMyActivity and checks its action-bar title and that the about text starts with
 * the expected opening. Checking only the start means edits further into the text don't break the
 * test.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class KeZiAboutUsMyActivityTest extends AppTest {

    @Test
    public void showsTheAboutText() {
        KeZiAboutUsMyActivity activity = start(KeZiAboutUsMyActivity.class);
        assertEquals("关于我们", text(activity, R.id.myactionbar_titile));
        assertTrue(text(activity, R.id.aboutas_fragment_nytext).startsWith("提供二手手机回收服务"));
    }

    private static String text(KeZiAboutUsMyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
