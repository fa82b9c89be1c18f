/*
 * Connects MyLoginActivity's view fields and click handlers to its inflated layout for
 * ButterKnife. bind looks up each required view by id in source, casts it into the target's field,
 * and attaches debouncing click listeners that call the activity's handlers. unbind clears the
 * four view fields but leaves the listeners on the views.
 */
package com.valvotra.nuanxindjkb.activity.kezi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class MyLoginActivity$$ViewBinder<T extends MyLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The send-code view is both the loginCodeText field and the btncodeOnClick trigger, so one
    // lookup feeds both. findRequiredView fails with the quoted description if the id is absent.
    view = finder.findRequiredView(source, R.id.login_btncode, "field 'loginCodeText' and method 'btncodeOnClick'");
    target.loginCodeText = finder.castView(view, R.id.login_btncode, "field 'loginCodeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btncodeOnClick();
      }
    });
    target.loginTelEdit = finder.castView(finder.findRequiredView(source, R.id.login_tel, "field 'loginTelEdit'"), R.id.login_tel, "field 'loginTelEdit'");
    target.loginCodeEdit = finder.castView(finder.findRequiredView(source, R.id.login_code, "field 'loginCodeEdit'"), R.id.login_code, "field 'loginCodeEdit'");
    target.myactionTitle = finder.castView(finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myactionTitle'"), R.id.myactionbar_titile, "field 'myactionTitle'");
    // The back and login buttons get only click listeners and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'closeMyActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeMyActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'loginBtnokOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginBtnokOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.loginCodeText = null;
    target.loginTelEdit = null;
    target.loginCodeEdit = null;
    target.myactionTitle = null;
  }
}
