/*
 * Gives ButterKnife a binding for FragmentFAQs by creating a FragmentFAQs_ViewBinding over the
 * given source.
 */
package com.ralritor.punchcard.main.invite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentFAQs_ViewBinder implements ViewBinder<FragmentFAQs> {
  @Override
  public Unbinder bind(Finder finder, FragmentFAQs target, Object source) {
    return new FragmentFAQs_ViewBinding<>(target, finder, source);
  }
}
