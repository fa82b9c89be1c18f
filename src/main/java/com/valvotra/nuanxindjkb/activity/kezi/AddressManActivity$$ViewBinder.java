/*
 * Binds AddressManActivity's ten view fields to the views found by id in the given source. It also
 * sends taps on the back button, the saved-address card and the add-address row to the activity's
 * single onViewClicked(View) handler. bind finds each view with findRequiredView, which fails with
 * the given description string when the id is absent, and castView converts it to the field's
 * declared type. unbind sets the same ten fields to null so the activity stops holding views after
 * teardown; the click listeners stay on the views themselves.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class AddressManActivity$$ViewBinder<T extends AddressManActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the three clickable views, because each one needs both a field assignment and
        // a listener on the same view that was looked up.
        View view;
        view = finder.findRequiredView(source, R.id.myactionbar_back, "field 'myactionbarBack' and method 'onViewClicked'");
        target.myactionbarBack = finder.castView(view, R.id.myactionbar_back, "field 'myactionbarBack'");
        // DebouncingOnClickListener drops a repeat tap that lands before it re-enables itself, so
        // a quick double tap opens at most one screen. The clicked view is passed on so
        // onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.myactionbarTitile = finder.castView(finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myactionbarTitile'"), R.id.myactionbar_titile, "field 'myactionbarTitile'");
        target.myactionbarRighttext = finder.castView(finder.findRequiredView(source, R.id.myactionbar_righttext, "field 'myactionbarRighttext'"), R.id.myactionbar_righttext, "field 'myactionbarRighttext'");
        target.myactionallTopLinalyout = finder.castView(finder.findRequiredView(source, R.id.myactionall_top_linalyout, "field 'myactionallTopLinalyout'"), R.id.myactionall_top_linalyout, "field 'myactionallTopLinalyout'");
        target.addresManDizhiNameTv = finder.castView(finder.findRequiredView(source, R.id.addres_man_dizhi_name_tv, "field 'addresManDizhiNameTv'"), R.id.addres_man_dizhi_name_tv, "field 'addresManDizhiNameTv'");
        target.addresManDizhiDetailsTv = finder.castView(finder.findRequiredView(source, R.id.addres_man_dizhi_details_tv, "field 'addresManDizhiDetailsTv'"), R.id.addres_man_dizhi_details_tv, "field 'addresManDizhiDetailsTv'");
        // Same pattern as the back button: the saved-address card both fills a field and forwards
        // taps to onViewClicked.
        view = finder.findRequiredView(source, R.id.address_man_dizhi_relayout, "field 'addressManDizhiRelayout' and method 'onViewClicked'");
        target.addressManDizhiRelayout = finder.castView(view, R.id.address_man_dizhi_relayout, "field 'addressManDizhiRelayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mymessageInfoRightImg = finder.castView(finder.findRequiredView(source, R.id.mymessage_info_right_img, "field 'mymessageInfoRightImg'"), R.id.mymessage_info_right_img, "field 'mymessageInfoRightImg'");
        // The field is declared as a TextView in the activity, so castView casts to that type.
        target.personalFragmentHongdianImg = finder.castView(finder.findRequiredView(source, R.id.personal_fragment_hongdian_img, "field 'personalFragmentHongdianImg'"), R.id.personal_fragment_hongdian_img, "field 'personalFragmentHongdianImg'");
        view = finder.findRequiredView(source, R.id.address_add_relayout, "field 'addressAddRelayout' and method 'onViewClicked'");
        target.addressAddRelayout = finder.castView(view, R.id.address_add_relayout, "field 'addressAddRelayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set; the listeners were not stored in fields and
        // need no clearing here.
        target.myactionbarBack = null;
        target.myactionbarTitile = null;
        target.myactionbarRighttext = null;
        target.myactionallTopLinalyout = null;
        target.addresManDizhiNameTv = null;
        target.addresManDizhiDetailsTv = null;
        target.addressManDizhiRelayout = null;
        target.mymessageInfoRightImg = null;
        target.personalFragmentHongdianImg = null;
        target.addressAddRelayout = null;
    }
}
