/*
 * Supplies ButterKnife with a factory for the punch-card row holder: bind creates the binding
 * object that fills the holder's view fields and later clears them.
 */
package com.ralritor.punchcard.main.punchcard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterPunchCard$RecyclerViewHolder_ViewBinder implements ViewBinder<AdapterPunchCard.RecyclerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterPunchCard.RecyclerViewHolder target, Object source) {
    return new AdapterPunchCard$RecyclerViewHolder_ViewBinding<>(target, finder, source);
  }
}
