package com.valvotra.nuanxindjkb.activity;

import android.support.v4.app.Fragment;

import com.valvotra.nuanxindjkb.AppTest;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.fragment.HomePageTwoFragment;
import com.valvotra.nuanxindjkb.fragment.HomepageFragment;
import com.valvotra.nuanxindjkb.fragment.XinyongkaFragment;

import org.junit.Test;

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

        click(activity, R.id.main_tabbar_xinyongka);
        assertTrue(visible(activity, XinyongkaFragment.class));
        assertFalse(visible(activity, HomePageTwoFragment.class));

        click(activity, R.id.main_tabbar_homepage);
        assertTrue(visible(activity, HomepageFragment.class));
    }

    private static boolean visible(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.isVisible();
            }
        }
        return false;
    }
}
