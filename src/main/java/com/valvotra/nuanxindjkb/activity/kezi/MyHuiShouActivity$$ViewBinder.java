/*
 * Binds MyHuiShouActivity's views. The title, two text views, the courier-number input and two
 * alternative layouts are stored in fields. The back and submit buttons only get click handlers,
 * which call myBackClose and dhTijiao. unbind clears exactly the six fields.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class MyHuiShouActivity$$ViewBinder<T extends MyHuiShouActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The title uses the shared action-bar id myactionbar_titile, the same id MineInfoActivity
        // binds as myactionbarTitile.
        target.mytitles = finder.castView(finder.findRequiredView(source, R.id.myactionbar_titile, "field 'mytitles'"), R.id.myactionbar_titile, "field 'mytitles'");
        target.huishouNameEdit = finder.castView(finder.findRequiredView(source, R.id.huishou_name_edit, "field 'huishouNameEdit'"), R.id.huishou_name_edit, "field 'huishouNameEdit'");
        target.huishouStatusEdit = finder.castView(finder.findRequiredView(source, R.id.huishou_status_edit, "field 'huishouStatusEdit'"), R.id.huishou_status_edit, "field 'huishouStatusEdit'");
        // The field name huishouDanHaoEdit does not match its id huishou_activty_edit, so search
        // by the id when changing the layout.
        target.huishouDanHaoEdit = finder.castView(finder.findRequiredView(source, R.id.huishou_activty_edit, "field 'huishouDanHaoEdit'"), R.id.huishou_activty_edit, "field 'huishouDanHaoEdit'");
        target.huishouLayout = finder.castView(finder.findRequiredView(source, R.id.my_huishou_nomsg, "field 'huishouLayout'"), R.id.my_huishou_nomsg, "field 'huishouLayout'");
        target.huishouLayout2 = finder.castView(finder.findRequiredView(source, R.id.my_huishou_nomsg2, "field 'huishouLayout2'"), R.id.my_huishou_nomsg2, "field 'huishouLayout2'");
        view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'myBackClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myBackClose();
            }
        });
        // Debouncing drops taps that follow too closely, so a fast double tap on submit does not
        // normally send two requests.
        view = finder.findRequiredView(source, R.id.huishou_btn_edit, "method 'dhTijiao'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dhTijiao();
            }
        });
    }

    /**
     * The two buttons have no fields, so nothing about them is cleared here.
     */
    @Override
    public void unbind(T target) {
        target.mytitles = null;
        target.huishouNameEdit = null;
        target.huishouStatusEdit = null;
        target.huishouDanHaoEdit = null;
        target.huishouLayout = null;
        target.huishouLayout2 = null;
    }
}
