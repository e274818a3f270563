/*
 * Connects FragmentSettings to its layout. It looks up each required view in the source, assigns
 * six view fields on the fragment and attaches a debouncing click listener that forwards to
 * onClick on ten views. unbind undoes this, and it can run only once per binding.
 */
package com.ralritor.punchcard.main.settings;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentSettings_ViewBinding<T extends FragmentSettings>
  implements Unbinder
{
  /**
   * These view references exist only so that unbind can remove the listeners; rows bound only for
   * clicks are not stored on the fragment.
   */
  private View changeEmailView;
  private View changeMobileNumberView;
  private View changePinView;
  private View editProfileView;
  private View imgRushView;
  private View likeUsOnFbView;
  private View logOutView;
  private View membershipCardView;
  private View reportProblemView;
  /**
   * Becomes null after unbind, which marks the binding as cleared.
   */
  protected T target;
  private View termsAndPrivacyView;
  
  /**
   * findRequiredView throws if an id is missing from the layout. The description string names the
   * field or method that needed it, so the error points at the right member.
   */
  public FragmentSettings_ViewBinding(final T target, Finder finder, Object source)
  {
    this.target = target;
    View view = finder.findRequiredView(source, R.id.tv_edit_profile, "field 'tvEditProfile' and method 'onClick'");
    target.tvEditProfile = finder.castView(view, R.id.tv_edit_profile, "field 'tvEditProfile'", CustomTextView.class);
    this.editProfileView = view;
    // DebouncingOnClickListener ignores further clicks after one is accepted until it re-enables
    // itself on the main thread, so a quick double tap does not push the same page twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_pin, "field 'tvChangePin' and method 'onClick'");
    target.tvChangePin = finder.castView(view, R.id.tv_change_pin, "field 'tvChangePin'", CustomTextView.class);
    this.changePinView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The scroll view is only assigned to its field and has no click handler; the back stack
    // listener uses it to hide the menu.
    target.scrollViewSettings = finder.findRequiredViewAsType(source, R.id.scroll_view_settings, "field 'scrollViewSettings'", ScrollView.class);
    view = finder.findRequiredView(source, R.id.tv_change_email, "field 'tvChangeEmail' and method 'onClick'");
    target.tvChangeEmail = finder.castView(view, R.id.tv_change_email, "field 'tvChangeEmail'", CustomTextView.class);
    this.changeEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_membership_card, "field 'tvMembershipCard' and method 'onClick'");
    target.tvMembershipCard = finder.castView(view, R.id.tv_membership_card, "field 'tvMembershipCard'", CustomTextView.class);
    this.membershipCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_like_us_on_fb, "field 'txtLikeUsOnFb' and method 'onClick'");
    target.txtLikeUsOnFb = finder.castView(view, R.id.tv_like_us_on_fb, "field 'txtLikeUsOnFb'", CustomTextView.class);
    this.likeUsOnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // Rows bound only for onClick, like this image, are not assigned to any field on the fragment.
    view = finder.findRequiredView(source, R.id.img_rush, "method 'onClick'");
    this.imgRushView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_log_out, "method 'onClick'");
    this.logOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_mobile_number, "method 'onClick'");
    this.changeMobileNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_report_problem, "method 'onClick'");
    this.reportProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_terms_and_privacy, "method 'onClick'");
    this.termsAndPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }
  
  /**
   * A second call throws because target is already null. The fragment's view fields are cleared
   * first so it stops holding views, and then each listener is removed so the views no longer keep
   * the fragment reachable.
   */
  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.tvEditProfile = null;
    target.tvChangePin = null;
    target.scrollViewSettings = null;
    target.tvChangeEmail = null;
    target.tvMembershipCard = null;
    target.txtLikeUsOnFb = null;
    this.editProfileView.setOnClickListener(null);
    this.editProfileView = null;
    this.changePinView.setOnClickListener(null);
    this.changePinView = null;
    this.changeEmailView.setOnClickListener(null);
    this.changeEmailView = null;
    this.membershipCardView.setOnClickListener(null);
    this.membershipCardView = null;
    this.likeUsOnFbView.setOnClickListener(null);
    this.likeUsOnFbView = null;
    this.imgRushView.setOnClickListener(null);
    this.imgRushView = null;
    this.logOutView.setOnClickListener(null);
    this.logOutView = null;
    this.changeMobileNumberView.setOnClickListener(null);
    this.changeMobileNumberView = null;
    this.reportProblemView.setOnClickListener(null);
    this.reportProblemView = null;
    this.termsAndPrivacyView.setOnClickListener(null);
    this.termsAndPrivacyView = null;
    this.target = null;
  }
}
