/*
 * Connects ProDetailsAcitivy's seven view fields and its click handler to the inflated layout for
 * ButterKnife. Each required view is found by id in source and cast into the matching field. The
 * back button and the pro_details_tv view both send clicks through debouncing listeners to the
 * single onViewClicked method, passing the clicked view, and that method switches on its id.
 * unbind nulls every bound field.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.myview.frayout.FlowTagLayout;

public class ProDetailsAcitivy$$ViewBinder<T extends ProDetailsAcitivy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view that is both a field and a click target is looked up once, and that one result is
    // used for the cast and the listener.
    view = finder.findRequiredView(source, R.id.myactionbar_back, "field 'myactionbarBack' and method 'onViewClicked'");
    target.myactionbarBack = finder.castView(view, R.id.myactionbar_back, "field 'myactionbarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passing p0 lets onViewClicked tell the two click sources apart by id.
        target.onViewClicked(p0);
      }
    });
    target.myactionbarTitile = finder.castView(finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myactionbarTitile'"), R.id.myactionbar_titile, "field 'myactionbarTitile'");
    target.myactionallTopLinalyout = finder.castView(finder.findRequiredView(source, R.id.myactionall_top_linalyout, "field 'myactionallTopLinalyout'"), R.id.myactionall_top_linalyout, "field 'myactionallTopLinalyout'");
    view = finder.findRequiredView(source, R.id.pro_details_tv, "field 'proDetailsTv' and method 'onViewClicked'");
    target.proDetailsTv = finder.castView(view, R.id.pro_details_tv, "field 'proDetailsTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three tag layouts are bound as fields only; the activity sets up their adapters and
    // selection listeners itself.
    target.sizeFlowLayout1 = finder.castView(finder.findRequiredView(source, R.id.size_flow_layout1, "field 'sizeFlowLayout1'"), R.id.size_flow_layout1, "field 'sizeFlowLayout1'");
    target.sizeFlowLayout2 = finder.castView(finder.findRequiredView(source, R.id.size_flow_layout2, "field 'sizeFlowLayout2'"), R.id.size_flow_layout2, "field 'sizeFlowLayout2'");
    target.sizeFlowLayout3 = finder.castView(finder.findRequiredView(source, R.id.size_flow_layout3, "field 'sizeFlowLayout3'"), R.id.size_flow_layout3, "field 'sizeFlowLayout3'");
  }

  @Override public void unbind(T target) {
    // The listeners stay attached to the views; only the activity's references are dropped.
    target.myactionbarBack = null;
    target.myactionbarTitile = null;
    target.myactionallTopLinalyout = null;
    target.proDetailsTv = null;
    target.sizeFlowLayout1 = null;
    target.sizeFlowLayout2 = null;
    target.sizeFlowLayout3 = null;
  }
}
