/*
 * Connects FragmentChangeMobileNumber to its layout. The constructor finds the mobile-number field
 * in source and sends submit-button clicks to the fragment's onClick. unbind clears the field and
 * the listener so the fragment no longer refers to them.
 */
package com.ralritor.punchcard.main.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomEditTextNew;

public class FragmentChangeMobileNumber_ViewBinding<T extends FragmentChangeMobileNumber> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can detach the submit button's click listener.
   */
  private View view2131296326;

  public FragmentChangeMobileNumber_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etMobileNumber = finder.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", CustomEditTextNew.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etMobileNumber = null;

    view2131296326.setOnClickListener(null);
    view2131296326 = null;

    this.target = null;
  }
}
