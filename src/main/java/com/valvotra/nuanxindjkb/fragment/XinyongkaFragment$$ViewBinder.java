/*
 * Connects the fragment's annotated view fields and its reload click handler to the views of its
 * inflated layout. bind looks up each view by resource id, casts it to the field's type, stores it
 * on the target, and then attaches a debounced listener that calls reloadXykInfo. unbind clears
 * the same seven fields, so the fragment keeps no views after its layout is gone.
 */
package com.valvotra.nuanxindjkb.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class XinyongkaFragment$$ViewBinder<T extends XinyongkaFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids makes binding fail. The quoted
   * text names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xinyongka_fragment_mygridview, "field 'xykGridView'");
    target.xykGridView = finder.castView(view, R.id.xinyongka_fragment_mygridview, "field 'xykGridView'");
    view = finder.findRequiredView(source, R.id.xinyongka_fragment_mylistview, "field 'xykListView'");
    target.xykListView = finder.castView(view, R.id.xinyongka_fragment_mylistview, "field 'xykListView'");
    view = finder.findRequiredView(source, R.id.xinyongka_fragment_titles_tv, "field 'xykTitles'");
    target.xykTitles = finder.castView(view, R.id.xinyongka_fragment_titles_tv, "field 'xykTitles'");
    view = finder.findRequiredView(source, R.id.xyk_fragment_borderscrollview, "field 'xykBorderscrollview'");
    target.xykBorderscrollview = finder.castView(view, R.id.xyk_fragment_borderscrollview, "field 'xykBorderscrollview'");
    view = finder.findRequiredView(source, R.id.xyk_fragment_coung_linoayout, "field 'xykCountLinlayout'");
    target.xykCountLinlayout = finder.castView(view, R.id.xyk_fragment_coung_linoayout, "field 'xykCountLinlayout'");
    view = finder.findRequiredView(source, R.id.xyk_fragment_error_relayout, "field 'errorXykRelayout'");
    target.errorXykRelayout = finder.castView(view, R.id.xyk_fragment_error_relayout, "field 'errorXykRelayout'");
    view = finder.findRequiredView(source, R.id.xyk_fragment_loading_relayout, "field 'loadingXykRelayout'");
    target.loadingXykRelayout = finder.castView(view, R.id.xyk_fragment_loading_relayout, "field 'loadingXykRelayout'");
    view = finder.findRequiredView(source, R.id.error_btn_cxjz, "method 'reloadXykInfo'");
    // The debouncing listener drops extra clicks that arrive right after one it accepted, so quick
    // taps on the error button start one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.reloadXykInfo();
      }
    });
  }

  /**
   * Only the fields are cleared. The listener set on the error button stays on that view.
   */
  @Override public void unbind(T target) {
    target.xykGridView = null;
    target.xykListView = null;
    target.xykTitles = null;
    target.xykBorderscrollview = null;
    target.xykCountLinlayout = null;
    target.errorXykRelayout = null;
    target.loadingXykRelayout = null;
  }
}
