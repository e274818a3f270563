/*
 * Hands ButterKnife's bind request for a FragmentInvite to a new FragmentInvite_ViewBinding,
 * returned as its Unbinder.
 */
package com.ralritor.punchcard.main.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentInvite_ViewBinder implements ViewBinder<FragmentInvite> {
  @Override
  public Unbinder bind(Finder finder, FragmentInvite target, Object source) {
    return new FragmentInvite_ViewBinding<>(target, finder, source);
  }
}
