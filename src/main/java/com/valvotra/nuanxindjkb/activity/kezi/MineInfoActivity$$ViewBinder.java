/*
 * Binds MineInfoActivity's layout views. The back arrow is stored in a field and also calls
 * onViewClicked on tap. Three action-bar views and the phone text view are only stored. The logout
 * view only gets a click handler for logoutOnClick. unbind undoes the field assignments but leaves
 * the listeners in place.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class MineInfoActivity$$ViewBinder<T extends MineInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Reusing view lets one lookup serve both the field cast and the listener attachment.
        view = finder.findRequiredView(source, R.id.myactionbar_back, "field 'myactionbarBack' and method 'onViewClicked'");
        target.myactionbarBack = finder.castView(view, R.id.myactionbar_back, "field 'myactionbarBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // castView checks the view against the field's type, here TextView, and gets the id and
        // description again so that a type mismatch reports which field failed.
        target.myactionbarTitile = finder.castView(finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myactionbarTitile'"), R.id.myactionbar_titile, "field 'myactionbarTitile'");
        target.myactionbarRighttext = finder.castView(finder.findRequiredView(source, R.id.myactionbar_righttext, "field 'myactionbarRighttext'"), R.id.myactionbar_righttext, "field 'myactionbarRighttext'");
        target.myactionallTopLinalyout = finder.castView(finder.findRequiredView(source, R.id.myactionall_top_linalyout, "field 'myactionallTopLinalyout'"), R.id.myactionall_top_linalyout, "field 'myactionallTopLinalyout'");
        target.mineInfoPhoneTv = finder.castView(finder.findRequiredView(source, R.id.mine_info_phone_tv, "field 'mineInfoPhoneTv'"), R.id.mine_info_phone_tv, "field 'mineInfoPhoneTv'");
        // setup_close is looked up only to attach logoutOnClick; no field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.setup_close, "method 'logoutOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logoutOnClick();
            }
        });
    }

    /**
     * These five nulls match the five fields set in bind, so a field added there must also be
     * cleared here.
     */
    @Override
    public void unbind(T target) {
        target.myactionbarBack = null;
        target.myactionbarTitile = null;
        target.myactionbarRighttext = null;
        target.myactionallTopLinalyout = null;
        target.mineInfoPhoneTv = null;
    }
}
