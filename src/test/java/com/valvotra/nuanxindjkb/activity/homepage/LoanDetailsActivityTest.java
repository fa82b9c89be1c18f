/*
 * Starts LoanDetailsActivity and checks that it stays open with "借款详情" as its title. The title is
 * found by position, as the first child of the content view's first child, so reordering that
 * layout breaks this test.
 */
package com.valvotra.nuanxindjkb.activity.homepage;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class LoanDetailsActivityTest extends AppTest {

    @Test
    public void opensWithItsTitle() {
        LoanDetailsActivity activity = start(LoanDetailsActivity.class);
        assertFalse(activity.isFinishing());
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("借款详情", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
