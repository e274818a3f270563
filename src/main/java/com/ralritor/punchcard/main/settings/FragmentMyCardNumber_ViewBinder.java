/*
 * Hands ButterKnife.bind a FragmentMyCardNumber_ViewBinding for the target. That binding's
 * constructor does all the view lookups, and it is returned as the Unbinder.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyCardNumber_ViewBinder implements ViewBinder<FragmentMyCardNumber> {
  @Override public Unbinder bind(Finder finder, FragmentMyCardNumber target, Object source) {
    return new FragmentMyCardNumber_ViewBinding<>(target, finder, source);
  }
}
