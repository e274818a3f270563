/*
 * Butter Knife binder for FragmentMyTrip. bind only constructs the binding that looks up the
 * fragment's four views.
 */
package com.ralritor.punchcard.main.my_trip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyTrip_ViewBinder implements ViewBinder<FragmentMyTrip> {
  @Override
  public Unbinder bind(Finder finder, FragmentMyTrip target, Object source) {
    return new FragmentMyTrip_ViewBinding<>(target, finder, source);
  }
}
