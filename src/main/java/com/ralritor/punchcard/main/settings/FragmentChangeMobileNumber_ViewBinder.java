/*
 * Hands Butter Knife a FragmentChangeMobileNumber_ViewBinding for the fragment; that binding's
 * constructor does every view lookup and click hookup.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentChangeMobileNumber_ViewBinder implements ViewBinder<FragmentChangeMobileNumber> {
  @Override public Unbinder bind(Finder finder, FragmentChangeMobileNumber target, Object source) {
    return new FragmentChangeMobileNumber_ViewBinding<>(target, finder, source);
  }
}
