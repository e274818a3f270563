/*
 * Hands ButterKnife's bind call for FragmentTransactions to a binding that fills the fragment's
 * three view fields from the given source.
 */
package com.ralritor.punchcard.main.transactions;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentTransactions_ViewBinder implements ViewBinder<FragmentTransactions> {
  @Override public Unbinder bind(Finder finder, FragmentTransactions target, Object source) {
    return new FragmentTransactions_ViewBinding<>(target, finder, source);
  }
}
