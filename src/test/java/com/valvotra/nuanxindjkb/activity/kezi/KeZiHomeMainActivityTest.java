/*
 * Checks the two tabs of KeZiHomeMainActivity: home shows KeZiMainFragment and personal shows
 * KeZiPersoanFragment, one visible at a time. The recreate test checks that a rebuilt screen holds
 * one fragment rather than adding a second home fragment on top of the restored one, and that tabs
 * still switch afterwards.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.support.v4.app.Fragment;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.fragment.kezi.KeZiMainFragment;
import com.valvotra.nuanxindjkb.fragment.kezi.KeZiPersoanFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class KeZiHomeMainActivityTest extends AppTest {

    @Test
    public void tabsSwitchBetweenTheGridAndThePersonalPage() {
        KeZiHomeMainActivity activity = start(KeZiHomeMainActivity.class);
        assertTrue(visible(activity, KeZiMainFragment.class));

        click(activity, R.id.kezi_main_tabbar_personal);
        assertTrue(visible(activity, KeZiPersoanFragment.class));
        assertFalse(visible(activity, KeZiMainFragment.class));

        click(activity, R.id.kezi_main_tabbar_homepage);
        assertTrue(visible(activity, KeZiMainFragment.class));
        assertFalse(visible(activity, KeZiPersoanFragment.class));
    }

    @Test
    public void recreatedScreenHoldsOneHomeAndSwitchesTabs() {
        // setup then recreate rebuilds the activity as a configuration change would, and get
        // returns the new instance.
        KeZiHomeMainActivity activity = Robolectric.buildActivity(KeZiHomeMainActivity.class).setup().recreate().get();
        settle();
        // One fragment: the personal tab was never opened and the home fragment was not added
        // twice.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        click(activity, R.id.kezi_main_tabbar_personal);
        assertTrue(visible(activity, KeZiPersoanFragment.class));
        assertFalse(visible(activity, KeZiMainFragment.class));
    }

    /**
     * Returns the visibility of the first fragment of that type, or false when none was added, so
     * the personal page counts as hidden before its tab is first tapped.
     */
    private static boolean visible(KeZiHomeMainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isVisible();
            }
        }
        return false;
    }
}
