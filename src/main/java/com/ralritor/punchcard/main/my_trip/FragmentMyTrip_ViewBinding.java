/*
 * Assigns the fragment's empty-state text, trip grid, refresh layout and settings frame from the
 * inflated view, and sets them to null again on unbind. Each lookup is by id and by expected type,
 * so a layout missing one of these ids fails at bind time rather than at first use.
 */
package com.ralritor.punchcard.main.my_trip;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentMyTrip_ViewBinding<T extends FragmentMyTrip> implements Unbinder {
  protected T target;

  public FragmentMyTrip_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvNoMyTrip = finder.findRequiredViewAsType(source, R.id.tv_no_my_trip, "field 'tvNoMyTrip'", CustomTextView.class);
    target.rvMyTrip = finder.findRequiredViewAsType(source, R.id.rv_my_trip, "field 'rvMyTrip'", RecyclerView.class);
    target.swipeRefreshMyTrip = finder.findRequiredViewAsType(source, R.id.swipe_refresh_my_trip, "field 'swipeRefreshMyTrip'", CustomSwipeToRefresh.class);
    target.frameLayoutSettingsMyTrip = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_my_trip, "field 'frameLayoutSettingsMyTrip'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoMyTrip = null;
    target.rvMyTrip = null;
    target.swipeRefreshMyTrip = null;
    target.frameLayoutSettingsMyTrip = null;

    this.target = null;
  }
}
