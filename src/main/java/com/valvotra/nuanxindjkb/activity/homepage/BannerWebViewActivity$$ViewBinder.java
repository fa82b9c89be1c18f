/*
 * Wires BannerWebViewActivity's title text and WebView into its fields and attaches debouncing
 * click listeners. The back id calls getmyactionClose, which may step back in history, while the
 * close id calls getmyactionClose2, which always finishes. Each view must exist in the layout, or
 * findRequiredView fails with the quoted member name.
 */
package com.valvotra.nuanxindjkb.activity.homepage;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class BannerWebViewActivity$$ViewBinder<T extends BannerWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_myactionbar_titile, "field 'mytitles'");
    target.mytitles = finder.castView(view, R.id.banner_myactionbar_titile, "field 'mytitles'");
    view = finder.findRequiredView(source, R.id.banner_imm_webview, "field 'submitImmWeb'");
    target.submitImmWeb = finder.castView(view, R.id.banner_imm_webview, "field 'submitImmWeb'");
    view = finder.findRequiredView(source, R.id.banner_myactionbar_back, "method 'getmyactionClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getmyactionClose();
      }
    });
    view = finder.findRequiredView(source, R.id.banner_close_righttext, "method 'getmyactionClose2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getmyactionClose2();
      }
    });
  }

  /**
   * The listeners set in bind stay on their views; only the two field references are released.
   */
  @Override public void unbind(T target) {
    target.mytitles = null;
    target.submitImmWeb = null;
  }
}
