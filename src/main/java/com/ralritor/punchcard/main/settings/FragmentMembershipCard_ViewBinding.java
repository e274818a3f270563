/*
 * Fills FragmentMembershipCard's pager and tabs fields from source, throwing at bind time if
 * either id is missing or has the wrong type; unbind nulls both fields and throws if called a
 * second time.
 */
package com.ralritor.punchcard.main.settings;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

public class FragmentMembershipCard_ViewBinding<T extends FragmentMembershipCard> implements Unbinder {
  protected T target;

  public FragmentMembershipCard_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pager = null;
    target.tabs = null;

    this.target = null;
  }
}
