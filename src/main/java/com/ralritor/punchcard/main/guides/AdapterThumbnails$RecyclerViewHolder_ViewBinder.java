/*
 * Gives ButterKnife the binding for an AdapterThumbnails row holder. It builds one on each bind
 * and returns it as the Unbinder.
 */
package com.ralritor.punchcard.main.guides;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterThumbnails$RecyclerViewHolder_ViewBinder
    implements ViewBinder<AdapterThumbnails.RecyclerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterThumbnails.RecyclerViewHolder target, Object source) {
    return new AdapterThumbnails$RecyclerViewHolder_ViewBinding<>(target, finder, source);
  }
}
