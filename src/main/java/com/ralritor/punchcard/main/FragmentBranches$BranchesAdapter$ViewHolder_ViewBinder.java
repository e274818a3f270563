/*
 * Returns a new view binding for a branch-row ViewHolder, which looks up the row's three views
 * from the given source as soon as it is constructed.
 */
package com.ralritor.punchcard.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentBranches$BranchesAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<FragmentBranches.BranchesAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, FragmentBranches.BranchesAdapter.ViewHolder target,
      Object source) {
    return new FragmentBranches$BranchesAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
