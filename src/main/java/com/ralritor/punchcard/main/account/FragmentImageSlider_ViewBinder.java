/*
 * Hands ButterKnife's bind request for a FragmentImageSlider to a new
 * FragmentImageSlider_ViewBinding and returns it as the Unbinder.
 */
package com.ralritor.punchcard.main.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentImageSlider_ViewBinder implements ViewBinder<FragmentImageSlider> {
  @Override
  public Unbinder bind(Finder finder, FragmentImageSlider target, Object source) {
    return new FragmentImageSlider_ViewBinding<>(target, finder, source);
  }
}
