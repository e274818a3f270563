/*
 * Creates a FragmentFAQs_ViewBinding for the fragment; its Unbinder later clears the bound fields.
 */
package com.ralritor.punchcard.main.faqs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentFAQs_ViewBinder implements ViewBinder<FragmentFAQs> {
  @Override
  public Unbinder bind(Finder finder, FragmentFAQs target, Object source) {
    return new FragmentFAQs_ViewBinding<>(target, finder, source);
  }
}
