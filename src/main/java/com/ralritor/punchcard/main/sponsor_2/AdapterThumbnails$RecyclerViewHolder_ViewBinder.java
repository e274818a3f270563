/*
 * Gives ButterKnife a factory for the thumbnail holder: bind creates a binding that looks up the
 * holder's views in source and can later clear them.
 */
package com.ralritor.punchcard.main.sponsor_2;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterThumbnails$RecyclerViewHolder_ViewBinder
  implements ViewBinder<AdapterThumbnails.RecyclerViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, AdapterThumbnails.RecyclerViewHolder holder, Object source)
  {
    return new AdapterThumbnails$RecyclerViewHolder_ViewBinding<>(holder, finder, source);
  }
}
