/*
 * Binds the praise web screen's views to its activity. bind looks up the title text and the web
 * view by id and stores them in the activity's fields. It then puts debounced click handlers on
 * the back button and on the right-hand close text, which call the activity's two close methods.
 * unbind clears only the two view fields, so the click listeners stay on the views.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class HighPraiseWebActivity$$ViewBinder<T extends com.valvotra.nuanxindjkb.activity.personal.HighPraiseWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted text names the field or method that needed the view
    // if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.product_web_myactionbar_titile, "field 'mytitles'");
    target.mytitles = finder.castView(view, R.id.product_web_myactionbar_titile, "field 'mytitles'");
    view = finder.findRequiredView(source, R.id.product_imm_webview, "field 'submitImmWeb'");
    target.submitImmWeb = finder.castView(view, R.id.product_imm_webview, "field 'submitImmWeb'");
    view = finder.findRequiredView(source, R.id.product_web_myactionbar_back, "method 'getmyactionClose'");
    // DebouncingOnClickListener drops a repeated click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.getmyactionClose();
      }
    });
    view = finder.findRequiredView(source, R.id.product_web_close_righttext, "method 'getmyactionClose2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.getmyactionClose2();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mytitles = null;
    target.submitImmWeb = null;
  }
}
