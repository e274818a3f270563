/*
 * Butter Knife binder for the thumbnail row holder. Its bind method only builds the binding, and
 * the binding looks up the row's views.
 */
package com.ralritor.punchcard.main.my_trip;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterThumbnails$RecyclerViewHolder_ViewBinder implements ViewBinder<AdapterThumbnails.RecyclerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterThumbnails.RecyclerViewHolder target, Object source) {
    return new AdapterThumbnails$RecyclerViewHolder_ViewBinding<>(target, finder, source);
  }
}
