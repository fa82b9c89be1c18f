/*
 * Checks that AboutUsMyActivity fills its title and description from the configuration the test
 * server returns. When the server is down, the two text views must keep the strings they get from
 * the layout.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.app.Activity;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AboutUsMyActivityTest extends AppTest {

    @Test
    public void titleAndDescriptionComeFromTheConfig() {
        Activity activity = start(AboutUsMyActivity.class);
        assertEquals("关于我们", text(activity, R.id.myactionbar_titile));
        assertEquals("暖心借款", text(activity, R.id.aboutas_fragment_nytextitle));
        assertEquals("我们为用户提供小额贷款、信用卡申请与理财资讯服务，审核快、放款快，信息安全有保障。",
                text(activity, R.id.aboutas_fragment_nytext));
    }

    @Test
    public void failureKeepsTheLayoutDefaults() {
        // Stopping the server before start makes the config request made while the screen opens
        // fail, so only the layout's own texts can appear.
        server.stop();
        Activity activity = start(AboutUsMyActivity.class);
        assertEquals("暖心贷", text(activity, R.id.aboutas_fragment_nytextitle));
        assertEquals("暖心贷为您提供借款产品和信用卡的信息查询与申请服务。", text(activity, R.id.aboutas_fragment_nytext));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
