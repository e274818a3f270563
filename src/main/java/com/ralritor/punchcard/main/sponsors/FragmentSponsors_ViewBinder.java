/*
 * Lets ButterKnife bind FragmentSponsors by creating the binding that looks up each annotated view
 * in the given source.
 */
package com.ralritor.punchcard.main.sponsors;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentSponsors_ViewBinder implements ViewBinder<FragmentSponsors> {
  @Override public Unbinder bind(Finder finder, FragmentSponsors target, Object source) {
    return new FragmentSponsors_ViewBinding<>(target, finder, source);
  }
}
