/*
 * Fills each @BindView field of FragmentSponsors by looking up its view id in the source and
 * casting it to the field's type. unbind sets the same fields back to null and forgets the target,
 * so these references do not outlive the view. A second unbind call on the same binding throws.
 */
package com.ralritor.punchcard.main.sponsors;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.utils.PagerContainer;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;

public class FragmentSponsors_ViewBinding<T extends FragmentSponsors> implements Unbinder {
  protected T target;

  public FragmentSponsors_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.viewPagerEventsSponsors = finder.findRequiredViewAsType(source, R.id.view_pager_events_sponsors, "field 'viewPagerEventsSponsors'", ViewPager.class);
    target.pagerContainerSponsors = finder.findRequiredViewAsType(source, R.id.pager_container_sponsors, "field 'pagerContainerSponsors'", PagerContainer.class);
    target.frameLayoutSettingsSponsors = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_sponsors, "field 'frameLayoutSettingsSponsors'", FrameLayout.class);
    target.swipeRefreshSponsors = finder.findRequiredViewAsType(source, R.id.swipe_refresh_sponsors, "field 'swipeRefreshSponsors'", CustomSwipeToRefresh.class);
    target.linNoSponsors = finder.findRequiredViewAsType(source, R.id.lin_no_sponsors, "field 'linNoSponsors'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPagerEventsSponsors = null;
    target.pagerContainerSponsors = null;
    target.frameLayoutSettingsSponsors = null;
    target.swipeRefreshSponsors = null;
    target.linNoSponsors = null;

    this.target = null;
  }
}
