/*
 * Connects a FragmentVerifyEmail to the views under a source root. The constructor fills the
 * target's email text view and its four code fields, and sends clicks on both buttons to
 * target.onClick. unbind undoes all of this and may run only once.
 */
package com.ralritor.punchcard.main.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentVerifyEmail_ViewBinding<T extends FragmentVerifyEmail> implements Unbinder {
  protected T target;

  /**
   * Holds the resend-code button so unbind can detach its listener later.
   */
  private View view2131296321;

  /**
   * Holds the continue button for the same reason.
   */
  private View view2131296313;

  public FragmentVerifyEmail_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view is not a CustomTextView, and
    // the quoted string names the field in that failure.
    target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CustomTextView.class);
    target.etCode1 = finder.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", CustomEditTextNew.class);
    target.etCode2 = finder.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", CustomEditTextNew.class);
    target.etCode3 = finder.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCode3'", CustomEditTextNew.class);
    target.etCode4 = finder.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCode4'", CustomEditTextNew.class);
    view = finder.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    view2131296313 = view;
    // Both buttons forward to the same target.onClick, so that method has to tell them apart by
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_resend_code, "method 'onClick'");
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails this check, because the last step of unbind clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etEmail = null;
    target.etCode1 = null;
    target.etCode2 = null;
    target.etCode3 = null;
    target.etCode4 = null;

    // Removing the listeners drops the anonymous listeners' references to the target.
    view2131296313.setOnClickListener(null);
    view2131296313 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;

    this.target = null;
  }
}
