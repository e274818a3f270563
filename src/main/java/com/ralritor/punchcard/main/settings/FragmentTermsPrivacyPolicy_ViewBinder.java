/*
 * Builds the FragmentTermsPrivacyPolicy binding and returns it as the Unbinder that later clears
 * its click listeners.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTermsPrivacyPolicy_ViewBinder
  implements ViewBinder<FragmentTermsPrivacyPolicy>
{
  @Override
  public Unbinder bind(Finder finder, FragmentTermsPrivacyPolicy policy, Object source)
  {
    return new FragmentTermsPrivacyPolicy_ViewBinding<>(policy, finder, source);
  }
}
