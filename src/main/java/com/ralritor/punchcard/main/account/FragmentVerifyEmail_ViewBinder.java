/*
 * Hands ButterKnife's bind request for a FragmentVerifyEmail to a new
 * FragmentVerifyEmail_ViewBinding and returns it as the Unbinder.
 */
package com.ralritor.punchcard.main.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentVerifyEmail_ViewBinder implements ViewBinder<FragmentVerifyEmail> {
  @Override
  public Unbinder bind(Finder finder, FragmentVerifyEmail target, Object source) {
    return new FragmentVerifyEmail_ViewBinding<>(target, finder, source);
  }
}
