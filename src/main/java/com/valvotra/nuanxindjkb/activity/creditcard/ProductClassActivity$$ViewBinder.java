/*
 * Connects ProductClassActivity's layout to its fields and click handlers. bind looks up each
 * required view in source by id, casts it to the field's type and stores it on target, then
 * attaches debounced click listeners to the back button and the error screen's reload button.
 * unbind clears the five view fields but leaves those listeners attached.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.myscrollview.RefreshLayout;
import com.valvotra.nuanxindjkb.myview.MyListView;

public class ProductClassActivity$$ViewBinder<T extends ProductClassActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // ButterKnife's findRequiredView fails with an error if the id is absent from the layout,
        // and the quoted text names the field in that error, so a renamed layout id breaks binding
        // at startup.
        target.productClassLoadingRelayout = finder.castView(finder.findRequiredView(source, R.id.prodect_class_loading_relayout, "field 'productClassLoadingRelayout'"), R.id.prodect_class_loading_relayout, "field 'productClassLoadingRelayout'");
        target.productClassErrorRelayout = finder.castView(finder.findRequiredView(source, R.id.prodect_class_nomessage_error_relayout, "field 'productClassErrorRelayout'"), R.id.prodect_class_nomessage_error_relayout, "field 'productClassErrorRelayout'");
        target.productListview = finder.castView(finder.findRequiredView(source, R.id.product_class_mylistview, "field 'productListview'"), R.id.product_class_mylistview, "field 'productListview'");
        target.myRefreshlayout = finder.castView(finder.findRequiredView(source, R.id.product_class_resfreshlayout, "field 'myRefreshlayout'"), R.id.product_class_resfreshlayout, "field 'myRefreshlayout'");
        target.myactitle = finder.castView(finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myactitle'"), R.id.myactionbar_titile, "field 'myactitle'");
        ((View) finder.findRequiredView(source, R.id.myactionbar_back, "method 'closeActivityFinish'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closeActivityFinish();
            }
        });
        ((View) finder.findRequiredView(source, R.id.error_btn_cxjz, "method 'reloadBtnOnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.reloadBtnOnClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled; touching them after unbind gives a
        // NullPointerException.
        target.productClassLoadingRelayout = null;
        target.productClassErrorRelayout = null;
        target.productListview = null;
        target.myRefreshlayout = null;
        target.myactitle = null;
    }
}
