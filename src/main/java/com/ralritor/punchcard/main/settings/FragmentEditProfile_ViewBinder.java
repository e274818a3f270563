/*
 * Creates the FragmentEditProfile_ViewBinding that finds the fragment's views and wires its
 * clicks, and returns it as the Unbinder that later releases them.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentEditProfile_ViewBinder implements ViewBinder<FragmentEditProfile> {
  @Override
  public Unbinder bind(Finder finder, FragmentEditProfile target, Object source) {
    return new FragmentEditProfile_ViewBinding<>(target, finder, source);
  }
}
