/*
 * Connects AboutUsMyActivity to its layout: bind looks up four views by resource id, casts each
 * into the matching activity field, and hooks the action-bar back view to btnAboutOnClick, while
 * unbind clears those four fields again. Each lookup goes through findRequiredView, so a layout
 * missing any of these ids fails at bind time instead of leaving a null field.
 */
package com.valvotra.nuanxindjkb.activity.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvotra.nuanxindjkb.R;

public class AboutUsMyActivity$$ViewBinder<T extends AboutUsMyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aboutas_fragment_nytext, "field 'myaboutText'");
    target.myaboutText = finder.castView(view, R.id.aboutas_fragment_nytext, "field 'myaboutText'");
    view = finder.findRequiredView(source, R.id.aboutas_fragment_nytextitle, "field 'mytitlevaltx'");
    target.mytitlevaltx = finder.castView(view, R.id.aboutas_fragment_nytextitle, "field 'mytitlevaltx'");
    view = finder.findRequiredView(source, R.id.about_us_phoneimg, "field 'aboutusImg'");
    target.aboutusImg = finder.castView(view, R.id.about_us_phoneimg, "field 'aboutusImg'");
    view = finder.findRequiredView(source, R.id.myactionbar_titile, "field 'aboutusTitle'");
    target.aboutusTitle = finder.castView(view, R.id.myactionbar_titile, "field 'aboutusTitle'");
    view = finder.findRequiredView(source, R.id.myactionbar_back, "method 'btnAboutOnClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls btnAboutOnClick once; unbind does not remove this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.btnAboutOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.myaboutText = null;
    target.mytitlevaltx = null;
    target.aboutusImg = null;
    target.aboutusTitle = null;
  }
}
