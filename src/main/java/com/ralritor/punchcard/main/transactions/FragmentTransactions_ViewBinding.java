/*
 * Looks up the fragment's list, refresh layout and empty-message views by id and stores them in
 * its fields; unbind later clears those fields. Each lookup fails if the view is missing or has
 * another type, and the quoted field name appears in the error.
 */
package com.ralritor.punchcard.main.transactions;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentTransactions_ViewBinding<T extends FragmentTransactions> implements Unbinder {
  protected T target;

  public FragmentTransactions_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rvTransactions = finder.findRequiredViewAsType(source, R.id.rv_transactions, "field 'rvTransactions'", RecyclerView.class);
    target.srTransactions = finder.findRequiredViewAsType(source, R.id.sr_transactions, "field 'srTransactions'", SwipeRefreshLayout.class);
    target.tvNoTransactions = finder.findRequiredViewAsType(source, R.id.tv_no_transactions, "field 'tvNoTransactions'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTransactions = null;
    target.srTransactions = null;
    target.tvNoTransactions = null;

    this.target = null;
  }
}
