/*
 * Creates the LoginActivity_ViewBinding that binds a LoginActivity's views and serves as its
 * Unbinder.
 */
package com.ralritor.punchcard.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder<LoginActivity> {
  @Override public Unbinder bind(Finder finder, LoginActivity target, Object source) {
    return new LoginActivity_ViewBinding<>(target, finder, source);
  }
}
