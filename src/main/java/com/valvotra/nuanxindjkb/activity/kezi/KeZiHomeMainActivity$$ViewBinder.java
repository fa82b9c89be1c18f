/*
 * Connects KeZiHomeMainActivity's layout views to the activity. bind looks up each required view
 * by id, casts it into the activity's field, and wires the two tab buttons' clicks to the
 * activity's tab-switch methods. unbind clears those fields again.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class KeZiHomeMainActivity$$ViewBinder<T extends KeZiHomeMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the click method, so if the id is missing from
        // the layout, the error points to both.
        view = finder.findRequiredView(source, R.id.kezi_main_tabbar_homepage, "field 'keziMainTabbarHomepage' and method 'mainhomeOnClick'");
        target.keziMainTabbarHomepage = finder.castView(view, R.id.kezi_main_tabbar_homepage, "field 'keziMainTabbarHomepage'");
        // A debouncing listener drops taps that follow too closely, so rapid repeat taps on a tab
        // do not each trigger a fragment switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mainhomeOnClick();
            }
        });
        view = finder.findRequiredView(source, R.id.kezi_main_tabbar_personal, "field 'keziMainTabbarPersonal' and method 'mainPersonalOnClick'");
        target.keziMainTabbarPersonal = finder.castView(view, R.id.kezi_main_tabbar_personal, "field 'keziMainTabbarPersonal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mainPersonalOnClick();
            }
        });
        target.keziHomepageMainFragments = finder.castView(finder.findRequiredView(source, R.id.kezi_homepage_main_fragments, "field 'keziHomepageMainFragments'"), R.id.kezi_homepage_main_fragments, "field 'keziHomepageMainFragments'");
    }

    /**
     * Only the fields are nulled; the click listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.keziMainTabbarHomepage = null;
        target.keziMainTabbarPersonal = null;
        target.keziHomepageMainFragments = null;
    }
}
