/*
 * ButterKnife binder that builds a FragmentAccount_ViewBinding to attach the annotated views to
 * the given FragmentAccount.
 */
package com.ralritor.punchcard.main.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentAccount_ViewBinder implements ViewBinder<FragmentAccount> {
  @Override
  public Unbinder bind(Finder finder, final FragmentAccount target, Object source) {
    return new FragmentAccount_ViewBinding<>(target, finder, source);
  }
}
