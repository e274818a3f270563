/*
 * Binds a SignUpFragment by taking resources from the context the finder gives for the source,
 * then passing them with the target to SignUpFragment_ViewBinding.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignUpFragment_ViewBinder implements ViewBinder<SignUpFragment> {
  @Override
  public Unbinder bind(Finder finder, SignUpFragment target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new SignUpFragment_ViewBinding<>(target, finder, source, res);
  }
}
