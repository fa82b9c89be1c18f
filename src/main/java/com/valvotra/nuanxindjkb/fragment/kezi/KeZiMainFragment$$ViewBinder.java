/*
 * Wires the layout's recycler into the fragment's myRv field on bind, failing if that id is
 * missing, and sets the field back to null on unbind.
 */
package com.valvotra.nuanxindjkb.fragment.kezi;

import butterknife.ButterKnife;

import com.valvotra.nuanxindjkb.R;

public class KeZiMainFragment$$ViewBinder<T extends KeZiMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.myRv = finder.castView(finder.findRequiredView(source, R.id.kezi_main_fragment_recycler, "field 'myRv'"), R.id.kezi_main_fragment_recycler, "field 'myRv'");
  }

  @Override
  public void unbind(T target) {
    target.myRv = null;
  }
}
