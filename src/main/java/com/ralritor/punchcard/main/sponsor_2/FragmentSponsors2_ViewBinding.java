/*
 * Looks up the sponsor screen's empty-message text, grid, refresh layout and settings frame in
 * source, stores them on the fragment, and clears them again on unbind. A missing id or a view of
 * another type makes findRequiredViewAsType throw, naming the quoted field. After unbind the
 * target is null, so a second call throws IllegalStateException.
 */
package com.ralritor.punchcard.main.sponsor_2;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentSponsors2_ViewBinding<T extends FragmentSponsors2>
  implements Unbinder
{
  protected T target;
  
  public FragmentSponsors2_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    target.tvNoSponsors = finder.findRequiredViewAsType(source, R.id.tv_no_sponsors, "field 'tvNoSponsors'", CustomTextView.class);
    target.rvSponsors = finder.findRequiredViewAsType(source, R.id.rv_sponsors, "field 'rvSponsors'", RecyclerView.class);
    target.swipeRefreshSponsors = finder.findRequiredViewAsType(source, R.id.swipe_refresh_sponsors, "field 'swipeRefreshSponsors'", CustomSwipeToRefresh.class);
    target.frameLayoutSettingsSponsors = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_sponsors, "field 'frameLayoutSettingsSponsors'", FrameLayout.class);
  }
  
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.tvNoSponsors = null;
    target.rvSponsors = null;
    target.swipeRefreshSponsors = null;
    target.frameLayoutSettingsSponsors = null;
    // Nulling target marks this binding as spent.
    this.target = null;
  }
}
