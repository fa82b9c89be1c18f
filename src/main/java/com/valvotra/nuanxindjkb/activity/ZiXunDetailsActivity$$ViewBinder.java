/*
 * Connects ZiXunDetailsActivity to its layout. bind finds each of the six required views by
 * resource id, casts it to its field's type (TextView, WebView or ScrollView) and stores it on the
 * target. It then makes taps on the back view call myclick. The fields are null before bind and
 * after unbind.
 */
package com.valvotra.nuanxindjkb.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class ZiXunDetailsActivity$$ViewBinder<T extends ZiXunDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted description when the id is not present in source, and
    // castView does the same when the view does not match the field's type.
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'mytitle'");
    target.mytitle = finder.castView(view, R.id.myactionbar_titile, "field 'mytitle'");
    view = finder.findRequiredView(source, R.id.zixun_details_titles, "field 'titles'");
    target.titles = finder.castView(view, R.id.zixun_details_titles, "field 'titles'");
    view = finder.findRequiredView(source, R.id.zixun_details_times, "field 'times'");
    target.times = finder.castView(view, R.id.zixun_details_times, "field 'times'");
    view = finder.findRequiredView(source, R.id.zixun_details_times2, "field 'times2'");
    target.times2 = finder.castView(view, R.id.zixun_details_times2, "field 'times2'");
    view = finder.findRequiredView(source, R.id.zixun_details_content, "field 'contenttv'");
    target.contenttv = finder.castView(view, R.id.zixun_details_content, "field 'contenttv'");
    view = finder.findRequiredView(source, R.id.myzixun_details_scl, "field 'myscl'");
    target.myscl = finder.castView(view, R.id.myzixun_details_scl, "field 'myscl'");
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'myclick'");
    // DebouncingOnClickListener ignores a tap that comes right after another, so a double tap
    // calls myclick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.myclick();
      }
    });
  }

  /**
   * Sets all six view fields back to null; the back view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.mytitle = null;
    target.titles = null;
    target.times = null;
    target.times2 = null;
    target.contenttv = null;
    target.myscl = null;
  }
}
