/*
 * Binds HomepageActivity's view fields and click handlers to the views of the given source by
 * resource id. bind looks up each view with findRequiredView, which fails with an exception naming
 * the quoted field or method if the id is absent, then casts it to the field's type and assigns
 * it. Two views get only click listeners that call methods on the target. unbind clears the seven
 * field references.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class HomepageActivity$$ViewBinder<T extends com.valvotra.nuanxindjkb.activity.creditcard.HomepageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is assigned to its field or given a listener
    // before the next lookup overwrites it.
    View view;
    // The quoted string only labels the failure message, so it must match the field it describes.
    view = finder.findRequiredView(source, R.id.homepage_fragment_borderscrollview, "field 'homeborderscrollview'");
    target.homeborderscrollview = finder.castView(view, R.id.homepage_fragment_borderscrollview, "field 'homeborderscrollview'");
    view = finder.findRequiredView(source, R.id.homepage_fragment_loading_relayout, "field 'loadingRelayout'");
    target.loadingRelayout = finder.castView(view, R.id.homepage_fragment_loading_relayout, "field 'loadingRelayout'");
    view = finder.findRequiredView(source, R.id.homepage_fragment_error_relayout, "field 'errorRelayout'");
    target.errorRelayout = finder.castView(view, R.id.homepage_fragment_error_relayout, "field 'errorRelayout'");
    view = finder.findRequiredView(source, R.id.homepage_main_banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.homepage_main_banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.homepage_fragment_mygridview, "field 'gridView_homepage'");
    target.gridView_homepage = finder.castView(view, R.id.homepage_fragment_mygridview, "field 'gridView_homepage'");
    view = finder.findRequiredView(source, R.id.homepage_fragment_mylistview, "field 'listView_homepage'");
    target.listView_homepage = finder.castView(view, R.id.homepage_fragment_mylistview, "field 'listView_homepage'");
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myactionbar_titile'");
    target.myactionbar_titile = finder.castView(view, R.id.myactionbar_titile, "field 'myactionbar_titile'");
    // The back button is looked up just to attach a listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'closeMyActivity'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so one burst of taps
    // closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeMyActivity();
      }
    });
    // This button lives inside the error layout and restarts loading through reloadInfo.
    view = finder.findRequiredView(source, R.id.error_btn_cxjz, "method 'reloadInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reloadInfo();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the click listeners set in bind stay on their views.
    target.homeborderscrollview = null;
    target.loadingRelayout = null;
    target.errorRelayout = null;
    target.banner = null;
    target.gridView_homepage = null;
    target.listView_homepage = null;
    target.myactionbar_titile = null;
  }
}
