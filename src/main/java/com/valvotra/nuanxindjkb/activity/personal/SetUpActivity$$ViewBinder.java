/*
 * Connects SetUpActivity's views to the inflated layout. bind looks up each id as a required view,
 * stores four of them in the activity's fields, and attaches debouncing click listeners that call
 * the activity's five click handlers. The close row and the high-praise row are both field and
 * click target, so one lookup serves both uses. The back, about, customer-service and business
 * rows are click targets only. unbind nulls the four fields and leaves the listeners on the views.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class SetUpActivity$$ViewBinder<T extends SetUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing setup_close view reports
    // both uses in the binding error.
    view = finder.findRequiredView(source, R.id.setup_close, "field 'setupCloseLayout' and method 'closeUserInfo'");
    target.setupCloseLayout = finder.castView(view, R.id.setup_close, "field 'setupCloseLayout'");
    // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a fast double
    // tap does not run closeUserInfo twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.closeUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.setup_version, "field 'setupVersion'");
    target.setupVersion = finder.castView(view, R.id.setup_version, "field 'setupVersion'");
    view = finder.findRequiredView(source, R.id.setup_geihaop_relayout, "field 'hpRelayout' and method 'yijianOnClick'");
    target.hpRelayout = finder.castView(view, R.id.setup_geihaop_relayout, "field 'hpRelayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.yijianOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myactionTitle'");
    target.myactionTitle = finder.castView(view, R.id.myactionbar_titile, "field 'myactionTitle'");
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'personalCloseFrag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.personalCloseFrag();
      }
    });
    view = finder.findRequiredView(source, R.id.setup_guanyuwm, "method 'guanyuOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.guanyuOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setup_kefu, "method 'kefuOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.kefuOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setup_shangwuhezuo, "method 'shangwuOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.shangwuOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.setupCloseLayout = null;
    target.setupVersion = null;
    target.hpRelayout = null;
    target.myactionTitle = null;
  }
}
