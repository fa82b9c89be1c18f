/*
 * Connects QuestionMsgActivity's three view fields and its back button to the inflated layout.
 * bind looks up each id as a required view and casts it into the target field. It wraps the back
 * button's click in a debouncing listener that calls imgClose. unbind nulls the three fields so
 * the activity stops holding them, but the click listener stays on the view.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class QuestionMsgActivity$$ViewBinder<T extends QuestionMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_mylistview, "field 'qestmylistview'");
    target.qestmylistview = finder.castView(view, R.id.question_mylistview, "field 'qestmylistview'");
    view = finder.findRequiredView(source, R.id.question_msg_resfreshlayout, "field 'myPullInfoRefeshview'");
    target.myPullInfoRefeshview = finder.castView(view, R.id.question_msg_resfreshlayout, "field 'myPullInfoRefeshview'");
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'chwtMyactionTitle'");
    target.chwtMyactionTitle = finder.castView(view, R.id.myactionbar_titile, "field 'chwtMyactionTitle'");
    // The back button is only a click target, so no field is assigned for it.
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'imgClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.imgClose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.qestmylistview = null;
    target.myPullInfoRefeshview = null;
    target.chwtMyactionTitle = null;
  }
}
