/*
 * Supplies ButterKnife with a factory that creates the binding object wiring the punch-card
 * fragment's views and scan-button click.
 */
package com.ralritor.punchcard.main.punchcard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPunchCard_ViewBinder implements ViewBinder<FragmentPunchCard> {
  @Override
  public Unbinder bind(Finder finder, FragmentPunchCard target, Object source) {
    return new FragmentPunchCard_ViewBinding<>(target, finder, source);
  }
}
