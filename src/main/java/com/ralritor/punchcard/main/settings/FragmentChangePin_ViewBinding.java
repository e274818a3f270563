/*
 * Connects FragmentChangePin to its layout. The constructor finds the three PIN inputs, the submit
 * button and the main layout in source and stores them in the fragment's fields. It also sends
 * button clicks to the fragment's no-argument onClick, and unbind undoes all of this once.
 */
package com.ralritor.punchcard.main.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomEditTextNew;

public class FragmentChangePin_ViewBinding<T extends FragmentChangePin> implements Unbinder {
  /**
   * Kept so unbind can detach the click listener from the submit button.
   */
  private View view2131296326;

  protected T target;

  public FragmentChangePin_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.etOldPin = finder.findRequiredViewAsType(source, R.id.et_old_pin, "field 'etOldPin'", CustomEditTextNew.class);
    target.etNewPin = finder.findRequiredViewAsType(source, R.id.et_new_pin, "field 'etNewPin'", CustomEditTextNew.class);
    target.etConfirmNewPin = finder.findRequiredViewAsType(source, R.id.et_confirm_new_pin, "field 'etConfirmNewPin'", CustomEditTextNew.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296326 = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mainLayout = finder.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etOldPin = null;
    target.etNewPin = null;
    target.etConfirmNewPin = null;
    target.btnSubmit = null;
    target.mainLayout = null;

    view2131296326.setOnClickListener(null);
    view2131296326 = null;

    this.target = null;
  }
}
