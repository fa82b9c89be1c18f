/*
 * Checks the phone grid of KeZiHomeMainActivity: it lists six models, and tapping one saves that
 * model's name under phonexh in SharedPrefsUtils and opens ProDetailsAcitivy. The RecyclerView is
 * measured and laid out by hand at 720 by 2000 so that view holders exist for all six positions
 * before model and the click read them.
 */
package com.valvotra.nuanxindjkb.fragment.kezi;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.activity.kezi.KeZiHomeMainActivity;
import com.valvotra.nuanxindjkb.activity.kezi.ProDetailsAcitivy;
import com.valvotra.nuanxindjkb.appcache.SharedPrefsUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class KeZiMainFragmentTest extends AppTest {

    @Test
    public void gridShowsThePhonesAndATapOpensTheParameters() {
        KeZiHomeMainActivity activity = start(KeZiHomeMainActivity.class);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.kezi_main_fragment_recycler);
        // An exact size gives the grid room for all six items; without this layout,
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 2000);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals("iPhone X", model(grid, 0));
        assertEquals("iPhone 7", model(grid, 5));

        // Position 2 is the "iPhone 6plus" item, and settle lets the tap save that name and start
        // the next activity before the checks.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        assertEquals("iPhone 6plus", SharedPrefsUtils.getString2("phonexh"));
        Intent next = nextStarted(activity);
        assertEquals(ProDetailsAcitivy.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Reads iphone_huishou_tv from the laid-out view holder at the position; the grid must be laid
     * out first or the holder is null.
     */
    private static String model(RecyclerView grid, int position) {
        View row = grid.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.iphone_huishou_tv)).getText().toString();
    }
}
