/*
 * Connects FeedBackActivity to its layout: bind finds twelve views by id (the submit button, two
 * radio groups, six type buttons, the QQ and feedback text fields and the action-bar title) and
 * casts each into the matching activity field. The submit view is both a field and a click target,
 * so one lookup feeds the field and also gets a listener calling tiJyjOnClick; the back view only
 * gets a listener calling imgClose. unbind nulls the twelve fields.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so a
    // renamed or removed id surfaces at bind time.
    view = finder.findRequiredView(source, R.id.yjfk_btngo, "field 'radiotijiao' and method 'tiJyjOnClick'");
    target.radiotijiao = finder.castView(view, R.id.yjfk_btngo, "field 'radiotijiao'");
    // Debouncing drops rapid repeat taps, so a double tap runs one submit check instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tiJyjOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_radio1, "field 'rediogroup1'");
    target.rediogroup1 = finder.castView(view, R.id.feedback_radio1, "field 'rediogroup1'");
    view = finder.findRequiredView(source, R.id.feedback_radio2, "field 'rediogroup2'");
    target.rediogroup2 = finder.castView(view, R.id.feedback_radio2, "field 'rediogroup2'");
    view = finder.findRequiredView(source, R.id.feedback_radiobtn1, "field 'radio1'");
    target.radio1 = finder.castView(view, R.id.feedback_radiobtn1, "field 'radio1'");
    view = finder.findRequiredView(source, R.id.feedback_radiobtn2, "field 'radio2'");
    target.radio2 = finder.castView(view, R.id.feedback_radiobtn2, "field 'radio2'");
    view = finder.findRequiredView(source, R.id.feedback_radiobtn3, "field 'radio3'");
    target.radio3 = finder.castView(view, R.id.feedback_radiobtn3, "field 'radio3'");
    view = finder.findRequiredView(source, R.id.feedback_radiobtn4, "field 'radio4'");
    target.radio4 = finder.castView(view, R.id.feedback_radiobtn4, "field 'radio4'");
    view = finder.findRequiredView(source, R.id.feedback_radiobtn5, "field 'radio5'");
    target.radio5 = finder.castView(view, R.id.feedback_radiobtn5, "field 'radio5'");
    view = finder.findRequiredView(source, R.id.feedback_radiobtn6, "field 'radio6'");
    target.radio6 = finder.castView(view, R.id.feedback_radiobtn6, "field 'radio6'");
    view = finder.findRequiredView(source, R.id.yjfk__qq_editval, "field 'yjfkqqEditval'");
    target.yjfkqqEditval = finder.castView(view, R.id.yjfk__qq_editval, "field 'yjfkqqEditval'");
    view = finder.findRequiredView(source, R.id.yjfk_editval, "field 'editVal'");
    target.editVal = finder.castView(view, R.id.yjfk_editval, "field 'editVal'");
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myacitonTitles'");
    target.myacitonTitles = finder.castView(view, R.id.myactionbar_titile, "field 'myacitonTitles'");
    // The back view is looked up only to attach the listener; no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'imgClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.imgClose();
      }
    });
  }

  @Override public void unbind(T target) {
    target.radiotijiao = null;
    target.rediogroup1 = null;
    target.rediogroup2 = null;
    target.radio1 = null;
    target.radio2 = null;
    target.radio3 = null;
    target.radio4 = null;
    target.radio5 = null;
    target.radio6 = null;
    target.yjfkqqEditval = null;
    target.editVal = null;
    target.myacitonTitles = null;
  }
}
