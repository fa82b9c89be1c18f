/*
 * Connects ZiXunClassActivity to its layout. bind looks up each required view by resource id,
 * casts it to the type of the matching field and stores it on the target. It then routes taps on
 * the back view to closeMyActivity. The three view fields stay null until bind has run and again
 * after unbind.
 */
package com.valvotra.nuanxindjkb.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class ZiXunClassActivity$$ViewBinder<T extends ZiXunClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView puts the quoted description into its failure message when the id is absent
    // from source, and castView does the same when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.zixun_class_pulltoresreshview66, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.zixun_class_pulltoresreshview66, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.zixun_class_recyclerview2, "field 'myrecycler'");
    target.myrecycler = finder.castView(view, R.id.zixun_class_recyclerview2, "field 'myrecycler'");
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'mytitles'");
    target.mytitles = finder.castView(view, R.id.myactionbar_titile, "field 'mytitles'");
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'closeMyActivity'");
    // The debouncing listener drops a tap that follows right after another, so closeMyActivity runs
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.closeMyActivity();
      }
    });
  }

  /**
   * Only the three view fields are set back to null, so the activity must not use its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.myrecycler = null;
    target.mytitles = null;
  }
}
