/*
 * Binds FragmentInvite's referral-code text, scroll view, contact-row container and add-more
 * button, and routes clicks on add-more and send-invites to the fragment's onClick. Both clicked
 * views are kept in private fields so that unbind can remove their listeners. unbind nulls the
 * four fields, detaches both listeners and clears target, and it throws if called a second time.
 */
package com.ralritor.punchcard.main.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentInvite_ViewBinding<T extends FragmentInvite> implements Unbinder {
  protected T target;

  private View view2131296310;

  private View view2131296324;

  public FragmentInvite_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvReferralCode = finder.findRequiredViewAsType(source, R.id.tv_referral_code, "field 'tvReferralCode'", CustomTextView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linAddContact = finder.findRequiredViewAsType(source, R.id.lin_add_contact, "field 'linAddContact'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.btn_add_more, "field 'btnAddMore' and method 'onClick'");
    target.btnAddMore = finder.castView(view, R.id.btn_add_more, "field 'btnAddMore'", CustomButton.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Send-invites has no target field, so it is found only to attach the listener and is
    // remembered just for unbind.
    view = finder.findRequiredView(source, R.id.btn_send_invites, "method 'onClick'");
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag: it is null only after unbind has run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReferralCode = null;
    target.scrollView = null;
    target.linAddContact = null;
    target.btnAddMore = null;

    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;

    this.target = null;
  }
}
