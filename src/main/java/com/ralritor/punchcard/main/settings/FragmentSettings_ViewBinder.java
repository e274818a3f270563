/*
 * Builds the FragmentSettings binding; the returned Unbinder later clears those views and
 * listeners.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentSettings_ViewBinder
  implements ViewBinder<FragmentSettings>
{
  @Override
  public Unbinder bind(Finder finder, FragmentSettings settings, Object source)
  {
    return new FragmentSettings_ViewBinding<>(settings, finder, source);
  }
}
