/*
 * Binds the login screen's views to LoginActivity. bind stores the get-code text, the phone and
 * code inputs, and the title in the activity's fields. It puts debounced click handlers on the
 * get-code text, the back button and the login button. unbind nulls only the four view fields.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class LoginActivity$$ViewBinder<T extends com.valvotra.nuanxindjkb.activity.personal.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The get-code view is both stored in a field and given a click handler, so one lookup serves
    // both and the description names both uses.
    view = finder.findRequiredView(source, R.id.login_btncode, "field 'loginCodeText' and method 'btncodeOnClick'");
    target.loginCodeText = finder.castView(view, R.id.login_btncode, "field 'loginCodeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.btncodeOnClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tel, "field 'loginTelEdit'");
    target.loginTelEdit = finder.castView(view, R.id.login_tel, "field 'loginTelEdit'");
    view = finder.findRequiredView(source, R.id.login_code, "field 'loginCodeEdit'");
    target.loginCodeEdit = finder.castView(view, R.id.login_code, "field 'loginCodeEdit'");
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'myactionTitle'");
    target.myactionTitle = finder.castView(view, R.id.myactionbar_titile, "field 'myactionTitle'");
    // The back button and the login button are only clicked, never stored, so nothing for them is
    // cleared in unbind.
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'closeMyActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.closeMyActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'loginBtnokOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.loginBtnokOnClick();
      }
    });
  }

  /**
   * Clears the four view references once the layout is gone. The listeners set in bind are not
   * removed.
   */
  @Override
  public void unbind(T target) {
    target.loginCodeText = null;
    target.loginTelEdit = null;
    target.loginCodeEdit = null;
    target.myactionTitle = null;
  }
}
