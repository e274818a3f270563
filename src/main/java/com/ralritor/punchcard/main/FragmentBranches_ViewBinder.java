/*
 * Returns a new FragmentBranches view binding, which fills the fragment's recycler and
 * refresh-layout fields from the source when constructed.
 */
package com.ralritor.punchcard.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentBranches_ViewBinder implements butterknife.internal.ViewBinder<FragmentBranches> {
  @Override public Unbinder bind(Finder finder, FragmentBranches target, Object source) {
    return new FragmentBranches_ViewBinding<>(target, finder, source);
  }
}
