/*
 * Creates a SplashFragment_ViewBinding for the given target and source. That object performs every
 * view lookup and is returned as the Unbinder.
 */
package com.ralritor.punchcard.login.splash_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SplashFragment_ViewBinder implements ViewBinder<SplashFragment> {
  @Override
  public Unbinder bind(Finder finder, SplashFragment target, Object source) {
    return new SplashFragment_ViewBinding<>(target, finder, source);
  }
}
