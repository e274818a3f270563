/*
 * Returns a FragmentChangePin_ViewBinding for Butter Knife; the binding's constructor looks up the
 * fragment's views and wires its clicks.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentChangePin_ViewBinder implements ViewBinder<FragmentChangePin> {
  @Override public Unbinder bind(Finder finder, FragmentChangePin target, Object source) {
    return new FragmentChangePin_ViewBinding<>(target, finder, source);
  }
}
