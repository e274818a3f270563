/*
 * Fills VerifyFragment's bound fields from the inflated view and routes clicks on the back image,
 * confirm button and resend button to the fragment's onClick. The constructor looks up each view
 * by id as a required view, and keeps each clickable one in a private field so unbind can remove
 * its listener later. unbind nulls every bound field on the target, then clears target itself.
 */
package com.ralritor.punchcard.login.verify_account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

public class VerifyFragment_ViewBinding<T extends VerifyFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks the bindings as already cleared.
   */
  protected T target;

  private View view2131296444;

  private View view2131296315;

  private View view2131296322;

  public VerifyFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etMobileNumber = finder.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", CustomTextView.class);
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296444 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etCode1 = finder.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", EditText.class);
    target.etCode2 = finder.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", EditText.class);
    target.etCode3 = finder.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCode3'", EditText.class);
    target.etCode4 = finder.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCode4'", EditText.class);
    view = finder.findRequiredView(source, R.id.btn_create_my_account, "field 'btnCreateMyAccount' and method 'onClick'");
    target.btnCreateMyAccount = finder.castView(view, R.id.btn_create_my_account, "field 'btnCreateMyAccount'", CustomButton.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The resend button has no field on the fragment, so only its click listener is set.
    view = finder.findRequiredView(source, R.id.btn_resend_pin, "method 'onClick'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMobileNumber = null;
    target.imgBack = null;
    target.etCode1 = null;
    target.etCode2 = null;
    target.etCode3 = null;
    target.etCode4 = null;
    target.btnCreateMyAccount = null;

    // Listeners are cleared so these views stop holding the target through the anonymous listener
    // classes.
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;

    this.target = null;
  }
}
