/*
 * Binds EditPersonalInfoActivity's ten view fields to the views found by id in the given source,
 * and sends taps on the back button, the region field and the save button to onViewClicked(View).
 * Each lookup goes through findRequiredView, which fails with the description string when the id
 * is missing. castView then casts to the field's type: EditText for typed input, TextView for the
 * region and save controls. unbind sets the same ten fields back to null.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class EditPersonalInfoActivity$$ViewBinder<T extends EditPersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds whichever clickable view was just looked up, so the listener goes on the same
        // instance that is stored in the field.
        View view;
        view = finder.findRequiredView(source, R.id.myactionbar_back, "field 'myactionbarBack' and method 'onViewClicked'");
        target.myactionbarBack = finder.castView(view, R.id.myactionbar_back, "field 'myactionbarBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.myactionbarTitile = finder.castView(finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myactionbarTitile'"), R.id.myactionbar_titile, "field 'myactionbarTitile'");
        target.myactionbarRighttext = finder.castView(finder.findRequiredView(source, R.id.myactionbar_righttext, "field 'myactionbarRighttext'"), R.id.myactionbar_righttext, "field 'myactionbarRighttext'");
        target.myactionallTopLinalyout = finder.castView(finder.findRequiredView(source, R.id.myactionall_top_linalyout, "field 'myactionallTopLinalyout'"), R.id.myactionall_top_linalyout, "field 'myactionallTopLinalyout'");
        target.addPerAddressEdit1 = finder.castView(finder.findRequiredView(source, R.id.add_per_address_edit1, "field 'addPerAddressEdit1'"), R.id.add_per_address_edit1, "field 'addPerAddressEdit1'");
        target.addPerAddressEdit2 = finder.castView(finder.findRequiredView(source, R.id.add_per_address_edit2, "field 'addPerAddressEdit2'"), R.id.add_per_address_edit2, "field 'addPerAddressEdit2'");
        // The region field (edit3) is clickable rather than only typed into, because its value
        // comes from the city picker that onViewClicked opens.
        view = finder.findRequiredView(source, R.id.add_per_address_edit3, "field 'addPerAddressEdit3' and method 'onViewClicked'");
        target.addPerAddressEdit3 = finder.castView(view, R.id.add_per_address_edit3, "field 'addPerAddressEdit3'");
        // Debounced like the other listeners, so rapid repeated taps reach onViewClicked only once
        // within the debounce window.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.addPerAddressEdit4 = finder.castView(finder.findRequiredView(source, R.id.add_per_address_edit4, "field 'addPerAddressEdit4'"), R.id.add_per_address_edit4, "field 'addPerAddressEdit4'");
        target.addPerAddressEdit5 = finder.castView(finder.findRequiredView(source, R.id.add_per_address_edit5, "field 'addPerAddressEdit5'"), R.id.add_per_address_edit5, "field 'addPerAddressEdit5'");
        // edit6 is the save button; its tap triggers validation and storage in the activity.
        view = finder.findRequiredView(source, R.id.add_per_address_edit6, "field 'addPerAddressEdit6' and method 'onViewClicked'");
        target.addPerAddressEdit6 = finder.castView(view, R.id.add_per_address_edit6, "field 'addPerAddressEdit6'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field; the listeners remain attached to the views.
        target.myactionbarBack = null;
        target.myactionbarTitile = null;
        target.myactionbarRighttext = null;
        target.myactionallTopLinalyout = null;
        target.addPerAddressEdit1 = null;
        target.addPerAddressEdit2 = null;
        target.addPerAddressEdit3 = null;
        target.addPerAddressEdit4 = null;
        target.addPerAddressEdit5 = null;
        target.addPerAddressEdit6 = null;
    }
}
