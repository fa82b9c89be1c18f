/*
 * Wires MyMessageActivity's views: the title TextView, the message list, the refresh layout and
 * the empty-state panel are each found by id and cast into the matching field, and the back button
 * is hooked to closeMyActivity. The activity's loading and adapter code touch these fields, so
 * they must be bound first; unbind nulls all four.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;
import com.valvotra.nuanxindjkb.myscrollview.RefreshLayout;
import com.valvotra.nuanxindjkb.myview.MyListView;

public class MyMessageActivity$$ViewBinder<T extends MyMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myTiltes'");
    target.myTiltes = finder.castView(view, R.id.myactionbar_titile, "field 'myTiltes'");
    view = finder.findRequiredView(source, R.id.mymessage_mylistview, "field 'msgListview'");
    target.msgListview = finder.castView(view, R.id.mymessage_mylistview, "field 'msgListview'");
    view = finder.findRequiredView(source, R.id.mymessage_refreshlayout, "field 'msgRefreshlayout'");
    target.msgRefreshlayout = finder.castView(view, R.id.mymessage_refreshlayout, "field 'msgRefreshlayout'");
    view = finder.findRequiredView(source, R.id.mymessage_info_nomessage_linelayout, "field 'nomsgLinelayout'");
    target.nomsgLinelayout = finder.castView(view, R.id.mymessage_info_nomessage_linelayout, "field 'nomsgLinelayout'");
    // The debouncing listener lets taps in quick succession, before the next frame, call
    // closeMyActivity only once.
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'closeMyActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.closeMyActivity();
      }
    });
  }

  /**
   * Clearing these references leaves the back button's click listener on its view.
   */
  @Override public void unbind(T target) {
    target.myTiltes = null;
    target.msgListview = null;
    target.msgRefreshlayout = null;
    target.nomsgLinelayout = null;
  }
}
