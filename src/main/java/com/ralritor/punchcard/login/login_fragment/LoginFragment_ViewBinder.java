/*
 * Butter Knife entry point for LoginFragment: bind only creates a LoginFragment_ViewBinding, whose
 * constructor does the view lookups and click wiring.
 */
package com.ralritor.punchcard.login.login_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginFragment_ViewBinder implements ViewBinder<LoginFragment> {
  @Override
  public Unbinder bind(final Finder finder, final LoginFragment target, Object source) {
    return new LoginFragment_ViewBinding<>(target, finder, source);
  }
}
