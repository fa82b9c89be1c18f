/*
 * Connects six views of the personal-page layout to the fragment's fields and routes clicks on
 * four of them to its single onViewClicked handler. bind looks up each view as required and casts
 * it to its field type. It gives each clickable view a debouncing listener. unbind nulls the same
 * six fields, so the fragment stops referring to those views.
 */
package com.valvotra.nuanxindjkb.fragment.kezi;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valvotra.nuanxindjkb.R;

public class KeZiPersoanFragment$$ViewBinder<T extends KeZiPersoanFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The image and the phone text view are bound only as fields; they get no click listener.
    target.keziPersonalImg = finder.castView(finder.findRequiredView(source, R.id.kezi_personal_img, "field 'keziPersonalImg'"), R.id.kezi_personal_img, "field 'keziPersonalImg'");
    target.keziPersonalPhoneTv = finder.castView(finder.findRequiredView(source, R.id.kezi_personal_phone_tv, "field 'keziPersonalPhoneTv'"), R.id.kezi_personal_phone_tv, "field 'keziPersonalPhoneTv'");
    // One local variable is reused for each clickable view: the view is looked up, cast and
    // stored, and then given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.kezi_personal_huishou_layout, "field 'keziPersonalHuishouLayout' and method 'onViewClicked'");
    target.keziPersonalHuishouLayout = finder.castView(view, R.id.kezi_personal_huishou_layout, "field 'keziPersonalHuishouLayout'");
    // ButterKnife's debouncing listener ignores further clicks until a reset posted to the main
    // thread has run, so a fast double tap starts only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All four listeners call the same handler, which chooses its action from the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kezi_personal_address_layout, "field 'keziPersonalAddressLayout' and method 'onViewClicked'");
    target.keziPersonalAddressLayout = finder.castView(view, R.id.kezi_personal_address_layout, "field 'keziPersonalAddressLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kezi_personal_gerenziliao, "field 'keziPersonalGerenziliao' and method 'onViewClicked'");
    target.keziPersonalGerenziliao = finder.castView(view, R.id.kezi_personal_gerenziliao, "field 'keziPersonalGerenziliao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.personal_guanyuwmen, "field 'personalGuanyuwmen' and method 'onViewClicked'");
    target.personalGuanyuwmen = finder.castView(view, R.id.personal_guanyuwmen, "field 'personalGuanyuwmen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.keziPersonalImg = null;
    target.keziPersonalPhoneTv = null;
    target.keziPersonalHuishouLayout = null;
    target.keziPersonalAddressLayout = null;
    target.keziPersonalGerenziliao = null;
    target.personalGuanyuwmen = null;
  }
}
