/*
 * Assigns the fragment's four view fields from the given source, and unbind clears them again.
 * Each lookup is required, so a missing id or wrong view type fails at bind time, naming the
 * quoted field.
 */
package com.ralritor.punchcard.main.faqs;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentFAQs_ViewBinding<T extends FragmentFAQs> implements Unbinder {
  protected T target;

  public FragmentFAQs_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rvFaqs = finder.findRequiredViewAsType(source, R.id.rv_faqs, "field 'rvFaqs'", RecyclerView.class);
    target.frameLayoutSettingsFaqs = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_faqs, "field 'frameLayoutSettingsFaqs'", FrameLayout.class);
    target.swipeRefreshFaqs = finder.findRequiredViewAsType(source, R.id.swipe_refresh_faqs, "field 'swipeRefreshFaqs'", CustomSwipeToRefresh.class);
    target.tvNoFaqs = finder.findRequiredViewAsType(source, R.id.tv_no_faqs, "field 'tvNoFaqs'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvFaqs = null;
    target.frameLayoutSettingsFaqs = null;
    target.swipeRefreshFaqs = null;
    target.tvNoFaqs = null;

    this.target = null;
  }
}
