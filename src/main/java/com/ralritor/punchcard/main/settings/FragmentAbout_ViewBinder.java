/*
 * Lets ButterKnife bind a FragmentAbout by returning a FragmentAbout_ViewBinding for the given
 * target, finder and source.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentAbout_ViewBinder implements ViewBinder<FragmentAbout> {
  @Override public Unbinder bind(Finder finder, FragmentAbout target, Object source) {
    return new FragmentAbout_ViewBinding<>(target, finder, source);
  }
}
