/*
 * Connects a HomepageFragment to its views. bind finds six required views by resource id and casts
 * each into the matching field of the target. It also wires the error-page retry button to the
 * fragment's reloadInfo through a debouncing click listener. unbind clears those same six fields.
 * bind must run before the fragment touches any of them, and after unbind they are null again.
 */
package com.valvotra.nuanxindjkb.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;
import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.myview.MyGridView;
import com.valvotra.nuanxindjkb.myview.MyListView;
import com.valvotra.nuanxindjkb.myview.MyScrollView;

/**
 * The type bound lets this binder serve HomepageFragment or any subclass, because it only assigns
 * fields and calls a method declared on HomepageFragment.
 */
public class HomepageFragment$$ViewBinder<T extends HomepageFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a description naming the field or method, so a missing id
   * can be reported against it. castView then converts the found View to the field's declared
   * type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.homeborderscrollview = finder.castView(finder.findRequiredView(source,
        R.id.homepage_fragment_borderscrollview, "field 'homeborderscrollview'"),
        R.id.homepage_fragment_borderscrollview, "field 'homeborderscrollview'");
    target.loadingRelayout = finder.castView(finder.findRequiredView(source,
        R.id.homepage_fragment_loading_relayout, "field 'loadingRelayout'"),
        R.id.homepage_fragment_loading_relayout, "field 'loadingRelayout'");
    target.errorRelayout = finder.castView(finder.findRequiredView(source,
        R.id.homepage_fragment_error_relayout, "field 'errorRelayout'"), R.id.homepage_fragment_error_relayout,
        "field 'errorRelayout'");
    target.banner = finder.castView(finder.findRequiredView(source, R.id.homepage_main_banner,
        "field 'banner'"), R.id.homepage_main_banner, "field 'banner'");
    target.gridView_homepage = finder.castView(finder.findRequiredView(source,
        R.id.homepage_fragment_mygridview, "field 'gridView_homepage'"), R.id.homepage_fragment_mygridview,
        "field 'gridView_homepage'");
    target.listView_homepage = finder.castView(finder.findRequiredView(source,
        R.id.homepage_fragment_mylistview, "field 'listView_homepage'"), R.id.homepage_fragment_mylistview,
        "field 'listView_homepage'");
    ((View) finder.findRequiredView(source, R.id.error_btn_cxjz, "method 'reloadInfo'"))
        .setOnClickListener(new DebouncingOnClickListener() {
      // The debouncing base class delivers taps here instead of onClick, so taps that arrive close
      // together on the retry button collapse into one reloadInfo call.
      @Override public void doClick(View view) {
        target.reloadInfo();
      }
    });
  }

  /**
   * Only the six bound fields are cleared. The listener set on the retry button stays on that
   * view.
   */
  @Override public void unbind(T target) {
    target.homeborderscrollview = null;
    target.loadingRelayout = null;
    target.errorRelayout = null;
    target.banner = null;
    target.gridView_homepage = null;
    target.listView_homepage = null;
  }
}
