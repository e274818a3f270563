/*
 * Assigns the fragment's RecyclerView and SwipeRefreshLayout fields at construction, failing
 * through the Finder if either id is missing or has the wrong type, and sets both to null on
 * unbind.
 */
package com.ralritor.punchcard.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

public class FragmentBranches_ViewBinding<T extends FragmentBranches> implements Unbinder {
  protected T target;

  public FragmentBranches_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshBranches = finder.findRequiredViewAsType(source, R.id.swipe_refresh_branches, "field 'swipeRefreshBranches'", SwipeRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call sets target to null after clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefreshBranches = null;

    this.target = null;
  }
}
