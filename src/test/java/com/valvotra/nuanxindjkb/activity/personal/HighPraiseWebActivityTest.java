package com.valvotra.nuanxindjkb.activity.personal;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HighPraiseWebActivityTest extends AppTest {

    @Test
    public void loadsThePraisePage() {
        HighPraiseWebActivity activity = start(HighPraiseWebActivity.class,
                new Intent().putExtra("highparsurl", "http://127.0.0.1:18080/page/haoping"));
        assertEquals("给个好评", ((TextView) activity.findViewById(R.id.product_web_myactionbar_titile)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.product_imm_webview);
        assertEquals("http://127.0.0.1:18080/page/haoping", shadowOf(web).getLastLoadedUrl());
        click(activity, R.id.product_web_myactionbar_back);
        assertTrue(activity.isFinishing());
    }
}
