/*
 * Wires MessageNoticActivity's views: bind finds the title and message TextViews by id, casts them
 * into the activity's fields, and hooks the back button to closeMyActivity; unbind clears the two
 * fields again.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class MessageNoticActivity$$ViewBinder<T extends MessageNoticActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'MyTitles'");
    target.MyTitles = finder.castView(view, R.id.myactionbar_titile, "field 'MyTitles'");
    view = finder.findRequiredView(source, R.id.message_notic_textview, "field 'msgNoticTv'");
    target.msgNoticTv = finder.castView(view, R.id.message_notic_textview, "field 'msgNoticTv'");
    // findRequiredView fails the binding if the layout lacks this id, and the debouncing listener
    // ignores further taps until the next frame.
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'closeMyActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.closeMyActivity();
      }
    });
  }

  /**
   * Only the field references are cleared; the back button keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.MyTitles = null;
    target.msgNoticTv = null;
  }
}
