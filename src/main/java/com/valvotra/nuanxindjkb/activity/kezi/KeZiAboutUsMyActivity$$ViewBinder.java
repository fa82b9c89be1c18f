/*
 * Binds the about screen's text, title and heading views by id, and sends back-button taps to
 * btnAboutOnClick, which takes no view argument. unbind clears the three stored fields.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class KeZiAboutUsMyActivity$$ViewBinder<T extends KeZiAboutUsMyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.myaboutText = finder.castView(finder.findRequiredView(source, R.id.aboutas_fragment_nytext, "field 'myaboutText'"), R.id.aboutas_fragment_nytext, "field 'myaboutText'");
        target.mytitlevaltx = finder.castView(finder.findRequiredView(source, R.id.aboutas_fragment_nytextitle, "field 'mytitlevaltx'"), R.id.aboutas_fragment_nytextitle, "field 'mytitlevaltx'");
        // The action-bar title id fills the field aboutusTitle, whose text initView later sets.
        target.aboutusTitle = finder.castView(finder.findRequiredView(source, R.id.myactionbar_titile, "field 'aboutusTitle'"), R.id.myactionbar_titile, "field 'aboutusTitle'");
        // The back button is looked up only to attach the listener and is not kept in a field,
        // which is why unbind does not mention it.
        view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'btnAboutOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnAboutOnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.myaboutText = null;
        target.mytitlevaltx = null;
        target.aboutusTitle = null;
    }
}
