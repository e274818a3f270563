/*
 * Gives ButterKnife the binding for FragmentGuides. It builds one on each bind and returns it as
 * the Unbinder.
 */
package com.ralritor.punchcard.main.guides;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentGuides_ViewBinder implements ViewBinder<FragmentGuides> {
  @Override
  public Unbinder bind(Finder finder, FragmentGuides target, Object source) {
    return new FragmentGuides_ViewBinding<>(target, finder, source);
  }
}
