/*
 * Butter Knife entry point that creates a VerifyFragment_ViewBinding, which does the field lookups
 * and click wiring for the fragment.
 */
package com.ralritor.punchcard.login.verify_account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VerifyFragment_ViewBinder implements ViewBinder<VerifyFragment> {
  @Override public Unbinder bind(Finder finder, VerifyFragment target, Object source) {
    return new VerifyFragment_ViewBinding<>(target, finder, source);
  }
}
