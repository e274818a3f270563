/*
 * Hands ButterKnife.bind a FragmentReportProblem_ViewBinding, which does the lookups in its
 * constructor and is returned as the Unbinder.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentReportProblem_ViewBinder implements ViewBinder<FragmentReportProblem> {
  @Override public Unbinder bind(Finder finder, FragmentReportProblem target, Object source) {
    return new FragmentReportProblem_ViewBinding<>(target, finder, source);
  }
}
