/*
 * Wires the sign-up screen's views into a SignUpFragment. The constructor looks up each view by
 * resource id through the Finder and assigns it to the matching field on the target. It also
 * attaches a debouncing click listener that forwards to the target's onClick for five of those
 * views, and reads one integer resource into the target. unbind reverses this by nulling the view
 * fields and detaching each stored listener. It can succeed only once per binding, because
 * afterwards target is null and a second call throws.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daasuu.bl.BubbleLayout;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;
import com.ralritor.punchcard.views.CustomToggleButton;

/**
 * The type parameter lets a subclass of SignUpFragment reuse this binding. target is kept only so
 * that unbind can reach the same fields later.
 */
public class SignUpFragment_ViewBinding<T extends SignUpFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the five View fields holds one clickable view so that unbind can remove its listener.
   * The constructor assigns them in a different order than they are declared here.
   */
  private View view2131296314;

  private View view2131296645;

  private View view2131296444;

  private View view2131296646;

  private View view2131296460;

  /**
   * Every id looked up here must exist in source with the stated type, because the required
   * lookups fail rather than return null. The quoted text names the field or method in that
   * failure message. res is used only for the integer read at the end.
   */
  public SignUpFragment_ViewBinding(final T target, Finder finder, Object source, Resources res) {
    this.target = target;

    View view;
    target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.tvTermsAndConditions = finder.findRequiredViewAsType(source, R.id.tv_terms_and_conditions, "field 'tvTermsAndConditions'", CustomTextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // This keeps the same instance stored for listener removal in unbind.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296444 = view;
    // The debouncing listener suppresses rapid repeat taps. All five clickable views share
    // target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create_account, "field 'btnCreateAccount' and method 'onClick'");
    target.btnCreateAccount = finder.castView(view, R.id.btn_create_account, "field 'btnCreateAccount'", CustomButton.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etFullname = finder.findRequiredViewAsType(source, R.id.et_fullname, "field 'etFullname'", CustomEditTextNew.class);
    target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CustomEditTextNew.class);
    target.etMobileNumber = finder.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", CustomEditTextNew.class);
    target.etMpin = finder.findRequiredViewAsType(source, R.id.et_mpin, "field 'etMpin'", CustomEditTextNew.class);
    target.etReferralCode = finder.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", CustomEditTextNew.class);
    target.etCardNumber = finder.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", CustomEditTextNew.class);
    view = finder.findRequiredView(source, R.id.img_rush, "field 'imgRush' and method 'onClick'");
    target.imgRush = finder.castView(view, R.id.img_rush, "field 'imgRush'", ImageView.class);
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bubbleReferralCode = finder.findRequiredViewAsType(source, R.id.bubble_referral_code, "field 'bubbleReferralCode'", BubbleLayout.class);
    target.bubbleCardNumber = finder.findRequiredViewAsType(source, R.id.bubble_card_number, "field 'bubbleCardNumber'", BubbleLayout.class);
    view = finder.findRequiredView(source, R.id.toggle_show_mpin, "field 'toggleShowMpin' and method 'onClick'");
    target.toggleShowMpin = finder.castView(view, R.id.toggle_show_mpin, "field 'toggleShowMpin'", CustomToggleButton.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etConfirmMpin = finder.findRequiredViewAsType(source, R.id.et_confirm_mpin, "field 'etConfirmMpin'", CustomEditTextNew.class);
    view = finder.findRequiredView(source, R.id.toggle_show_confirm_mpin, "field 'toggleShowConfirmMpin' and method 'onClick'");
    target.toggleShowConfirmMpin = finder.castView(view, R.id.toggle_show_confirm_mpin, "field 'toggleShowConfirmMpin'", CustomToggleButton.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCompanyName = finder.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", CustomEditTextNew.class);
    // termsVisibility is an integer taken from resources, not a view, so unbind leaves it as it
    // is.
    target.termsVisibility = res.getInteger(R.integer.VISIBILITY_TERMS_AND_CONDITION);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check makes unbind one-shot: the last line clears target, so a second call throws
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.tvTermsAndConditions = null;
    target.imgBack = null;
    target.btnCreateAccount = null;
    target.etFullname = null;
    target.etEmail = null;
    target.etMobileNumber = null;
    target.etMpin = null;
    target.etReferralCode = null;
    target.etCardNumber = null;
    target.imgRush = null;
    target.bubbleReferralCode = null;
    target.bubbleCardNumber = null;
    target.toggleShowMpin = null;
    target.etConfirmMpin = null;
    target.toggleShowConfirmMpin = null;
    target.etCompanyName = null;

    // Each anonymous listener captures target. Removing the listeners stops the views from keeping
    // the fragment reachable after unbinding.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;

    this.target = null;
  }
}
