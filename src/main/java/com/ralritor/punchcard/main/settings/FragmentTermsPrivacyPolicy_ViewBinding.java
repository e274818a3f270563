/*
 * Attaches debouncing click listeners that forward to FragmentTermsPrivacyPolicy.onClick on three
 * required rows. No views are assigned to the fragment, so the binding keeps its own references
 * only for unbind.
 */
package com.ralritor.punchcard.main.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

public class FragmentTermsPrivacyPolicy_ViewBinding<T extends FragmentTermsPrivacyPolicy>
  implements Unbinder
{
  private View privacyPolicyView;
  protected T target;
  private View termsAndConditionsView;
  private View termsOfUseView;
  
  public FragmentTermsPrivacyPolicy_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    View view = finder.findRequiredView(source, R.id.tv_terms_and_conditions, "method 'onClick'");
    this.termsAndConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terms_of_use, "method 'onClick'");
    this.termsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    this.privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  @Override
  public void unbind()
  {
    // A second call throws. Each listener is removed before its reference is dropped, so the rows
    // stop forwarding clicks to the page.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.termsAndConditionsView.setOnClickListener(null);
    this.termsAndConditionsView = null;
    this.termsOfUseView.setOnClickListener(null);
    this.termsOfUseView = null;
    this.privacyPolicyView.setOnClickListener(null);
    this.privacyPolicyView = null;
    this.target = null;
  }
}
