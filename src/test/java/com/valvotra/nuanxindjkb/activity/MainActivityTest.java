/*
 * Checks MainActivity's bottom tabs. Clicking a tab shows its fragment and hides the others, the
 * chosen tab takes the selected text colour, and after recreation only the tab that was checked is
 * shown. Fragments are looked up through the support fragment manager, so a fragment that was
 * never added counts as not visible.
 */
package com.valvotra.nuanxindjkb.activity;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.fragment.HomePageTwoFragment;
import com.valvotra.nuanxindjkb.fragment.HomepageFragment;
import com.valvotra.nuanxindjkb.fragment.XinyongkaFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void tabsSwitchBetweenTheThreeFragments() {
        MainActivity activity = start(MainActivity.class);
        assertTrue(visible(activity, HomepageFragment.class));

        click(activity, R.id.main_tabbar_news);
        assertTrue(visible(activity, HomePageTwoFragment.class));
        assertFalse(visible(activity, HomepageFragment.class));
        // getCurrentTextColor gives the colour for the view's current state, so this checks the
        // colour the tab actually shows against the resource value.
        int selected = activity.getResources().getColor(R.color.mycount_color_blue);
        assertEquals(selected, color(activity, R.id.main_tabbar_news));
        assertEquals(activity.getResources().getColor(R.color.text_minor), color(activity, R.id.main_tabbar_homepage));

        click(activity, R.id.main_tabbar_xinyongka);
        assertTrue(visible(activity, XinyongkaFragment.class));
        assertFalse(visible(activity, HomePageTwoFragment.class));

        click(activity, R.id.main_tabbar_homepage);
        assertTrue(visible(activity, HomepageFragment.class));
    }

    @Test
    public void recreatedScreenShowsOnlyItsCheckedTab() {
        // The controller is kept so that recreate() can run the save-and-restore path on this same
        // activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(controller.get(), R.id.main_tabbar_news);
        // recreate() destroys the activity and builds it again from its saved state, so fragments
        // restored by the manager are present before settle.
        MainActivity activity = controller.recreate().get();
        settle();
        int shownCount = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            shownCount += f.isVisible() ? 1 : 0;
        }
        // Exactly one visible fragment is expected; two would mean a restored fragment and a newly
        // added one are both shown.
        assertEquals(1, shownCount);
        assertTrue(visible(activity, HomePageTwoFragment.class));
    }

    private static int color(MainActivity activity, int tab) {
        return ((TextView) activity.findViewById(tab)).getCurrentTextColor();
    }

    private static boolean visible(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the first fragment of the type counts, so a hidden duplicate is not seen here;
            // the count above catches that case.
            if (type.isInstance(f)) {
                return f.isVisible();
            }
        }
        return false;
    }
}
