/*
 * Gives ButterKnife a factory for this fragment: bind creates the binding that looks up the
 * fragment's views in source.
 */
package com.ralritor.punchcard.main.sponsor_2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentSponsors2_ViewBinder
  implements ViewBinder<FragmentSponsors2>
{
  @Override
  public Unbinder bind(Finder finder, FragmentSponsors2 fragment, Object source)
  {
    return new FragmentSponsors2_ViewBinding<>(fragment, finder, source);
  }
}
