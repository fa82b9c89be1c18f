/*
 * Wires ProductWebViewActivity's views once its layout is inflated. bind finds each required view
 * by id and casts it into the matching activity field. It then attaches debouncing click listeners
 * that send both the back and close ids to the same onViewClicked, which tells them apart by view
 * id. unbind clears only the two view fields.
 */
package com.valvotra.nuanxindjkb.activity.creditcard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class ProductWebViewActivity$$ViewBinder<T extends ProductWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the member in the error that findRequiredView raises when the id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.mywebview_linlayout, "field 'myLineralayout'");
    target.myLineralayout = finder.castView(view, R.id.mywebview_linlayout, "field 'myLineralayout'");
    view = finder.findRequiredView(source, R.id.product_web_myactionbar_titile, "field 'mytitles'");
    target.mytitles = finder.castView(view, R.id.product_web_myactionbar_titile, "field 'mytitles'");
    view = finder.findRequiredView(source, R.id.product_web_myactionbar_back66, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.product_web_close_righttext66, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * The click listeners set in bind stay on their views; only the field references are released.
   */
  @Override public void unbind(T target) {
    target.myLineralayout = null;
    target.mytitles = null;
  }
}
