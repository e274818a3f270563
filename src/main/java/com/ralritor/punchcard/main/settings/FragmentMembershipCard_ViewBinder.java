/*
 * Creates the FragmentMembershipCard_ViewBinding that fills the fragment's pager and tabs fields,
 * and returns it as the Unbinder that clears them.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMembershipCard_ViewBinder implements ViewBinder<FragmentMembershipCard> {
  @Override
  public Unbinder bind(Finder finder, FragmentMembershipCard target, Object source) {
    return new FragmentMembershipCard_ViewBinding<>(target, finder, source);
  }
}
