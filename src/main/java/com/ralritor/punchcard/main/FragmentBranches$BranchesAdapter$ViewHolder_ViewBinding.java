/*
 * Assigns a branch row's logo, name and address views to the holder's fields at construction,
 * failing through the Finder if a required id is absent, and clears them all again on unbind.
 */
package com.ralritor.punchcard.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

public class FragmentBranches$BranchesAdapter$ViewHolder_ViewBinding<T extends FragmentBranches.BranchesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FragmentBranches$BranchesAdapter$ViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    // Each lookup also checks the view's type, so the row layout must hold an ImageView and two
    // TextViews under these ids.
    target.imgBranchLogo = finder.findRequiredViewAsType(source, R.id.img_branch_logo, "field 'imgBranchLogo'", ImageView.class);
    target.tvBranchName = finder.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
    target.tvBranchAddress = finder.findRequiredViewAsType(source, R.id.tv_branch_address, "field 'tvBranchAddress'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBranchName = null;
    target.tvBranchAddress = null;
    target.imgBranchLogo = null;

    this.target = null;
  }
}
