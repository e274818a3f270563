/*
 * Fills FragmentAbout's two CustomTextView fields from the tv_about_title and tv_about_content
 * views, and clears both on unbind.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentAbout_ViewBinding<T extends FragmentAbout> implements Unbinder {
  protected T target;

  public FragmentAbout_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its view is absent or of another type, so the layout must hold both
    // ids.
    target.tvAboutTitle = finder.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tvAboutTitle'", CustomTextView.class);
    target.tvAboutContent = finder.findRequiredViewAsType(source, R.id.tv_about_content, "field 'tvAboutContent'", CustomTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAboutTitle = null;
    target.tvAboutContent = null;

    this.target = null;
  }
}
