/*
 * Connects a ProductDetailsActivity's layout views to its fields and click handlers through
 * ButterKnife's Finder. bind looks up each required view by id in source, casts it to the field's
 * type and stores it on target. It then attaches debounced click listeners that call the
 * activity's handler methods. unbind clears the stored view fields, while the click listeners stay
 * on the views themselves. The activity's code that reads these fields depends on bind having run
 * first.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

/**
 * The type parameter lets the same binder fill the fields of ProductDetailsActivity or any
 * subclass of it.
 */
public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when no view with that id exists in source, and the quoted
        // description names the member in the error message; castView then checks the found view
        // against the type the field expects.
        view = finder.castView(finder.findRequiredView(source,
                R.id.prodect_detials_nomessage_error_relayout, "field 'myErrorRelativelayout'"),
                R.id.prodect_detials_nomessage_error_relayout, "field 'myErrorRelativelayout'");
        target.myErrorRelativelayout = (RelativeLayout) view;
        view = finder.castView(finder.findRequiredView(source,
                R.id.prodect_detials_loading_relayout, "field 'myLoadingRelativelayout'"),
                R.id.prodect_detials_loading_relayout, "field 'myLoadingRelativelayout'");
        target.myLoadingRelativelayout = (RelativeLayout) view;

        // From here the lookup and the cast are split into two statements; castView infers the
        // target type from the field being assigned, so no explicit cast is written.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
        target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");

        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");

        view = finder.findRequiredView(source, R.id.tv_repayment, "field 'tv_repayment'");
        target.tv_repayment = finder.castView(view, R.id.tv_repayment, "field 'tv_repayment'");

        view = finder.findRequiredView(source, R.id.tv_apply_num, "field 'tv_apply_num'");
        target.tv_apply_num = finder.castView(view, R.id.tv_apply_num, "field 'tv_apply_num'");

        view = finder.findRequiredView(source, R.id.tv_price_range, "field 'tv_price_range'");
        target.tv_price_range = finder.castView(view, R.id.tv_price_range, "field 'tv_price_range'");

        view = finder.findRequiredView(source, R.id.tv_time_range, "field 'tv_time_range'");
        target.tv_time_range = finder.castView(view, R.id.tv_time_range, "field 'tv_time_range'");

        view = finder.findRequiredView(source, R.id.tv_rate, "field 'tv_rate'");
        target.tv_rate = finder.castView(view, R.id.tv_rate, "field 'tv_rate'");

        view = finder.findRequiredView(source, R.id.tv_loan_time, "field 'tv_loan_time'");
        target.tv_loan_time = finder.castView(view, R.id.tv_loan_time, "field 'tv_loan_time'");

        view = finder.findRequiredView(source, R.id.et_default_money, "field 'et_default_money'");
        target.et_default_money = finder.castView(view, R.id.et_default_money, "field 'et_default_money'");

        view = finder.findRequiredView(source, R.id.tv_deadline, "field 'tv_deadline'");
        target.tv_deadline = finder.castView(view, R.id.tv_deadline, "field 'tv_deadline'");

        view = finder.findRequiredView(source, R.id.tv_apply_info, "field 'tv_apply_info'");
        target.tv_apply_info = finder.castView(view, R.id.tv_apply_info, "field 'tv_apply_info'");

        view = finder.findRequiredView(source, R.id.tv_requirement, "field 'tv_requirement'");
        target.tv_requirement = finder.castView(view, R.id.tv_requirement, "field 'tv_requirement'");

        // The id refers to a countrelayout, but the field is a LinearLayout, so the view with this
        // id must actually be a LinearLayout or castView fails.
        view = finder.findRequiredView(source,
                R.id.product_details_countrelayout, "field 'mylinlayout'");
        target.mylinlayout = finder.castView(view,
                R.id.product_details_countrelayout, "field 'mylinlayout'");

        view = finder.findRequiredView(source,
                R.id.tv_head_title, "field 'tv_head_title'");
        target.tv_head_title = finder.castView(view,
                R.id.tv_head_title, "field 'tv_head_title'");

        view = finder.findRequiredView(source,
                R.id.rl_whole_ui, "field 'rl_whole_ui'");
        target.rl_whole_ui = finder.castView(view,
                R.id.rl_whole_ui, "field 'rl_whole_ui'");

        // The back button, reload button, deadline row and commit button are bound only for
        // clicks, so no field holds them and unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'closeMyActivity'");
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap on the
        // back button does not call closeMyActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeMyActivity();
            }
        });

        // The reload button sits inside the error layout, so it can only be tapped while that
        // layout is visible.
        view = finder.findRequiredView(source, R.id.error_btn_cxjz, "method 'reloadBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.reloadBtn();
            }
        });

        view = finder.findRequiredView(source, R.id.rl_deadline, "method 'showQxpopuwindows'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showQxpopuwindows();
            }
        });

        // The commit button runs the apply flow, which may start a network request, so debouncing
        // also keeps a double tap from sending it twice.
        view = finder.findRequiredView(source, R.id.tv_commit, "method 'applyImmediatelyBtnOnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.applyImmediatelyBtnOnClick();
            }
        });
    }

    /**
     * Nulls every field that bind assigned, in the same order; a field added to bind must also be
     * cleared here, or the activity keeps a reference to that view after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.myErrorRelativelayout = null;
        target.myLoadingRelativelayout = null;
        target.iv_logo = null;
        target.tv_title = null;
        target.tv_repayment = null;
        target.tv_apply_num = null;
        target.tv_price_range = null;
        target.tv_time_range = null;
        target.tv_rate = null;
        target.tv_loan_time = null;
        target.et_default_money = null;
        target.tv_deadline = null;
        target.tv_apply_info = null;
        target.tv_requirement = null;
        target.mylinlayout = null;
        target.tv_head_title = null;
        target.rl_whole_ui = null;
    }
}
