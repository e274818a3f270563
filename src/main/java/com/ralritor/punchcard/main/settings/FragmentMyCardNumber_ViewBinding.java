/*
 * Connects FragmentMyCardNumber to its layout. The constructor finds the card field and the update
 * button by id, casts them to the custom view types, and routes button clicks to target.onClick.
 * unbind undoes each step and may run only once.
 */
package com.ralritor.punchcard.main.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;

public class FragmentMyCardNumber_ViewBinding<T extends FragmentMyCardNumber> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener from the same button.
   */
  private View view2131296327;

  public FragmentMyCardNumber_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView fails with an error naming the description string. A
    // layout without these views therefore fails at bind time rather than at first use.
    target.etCardNumber = finder.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", CustomEditTextNew.class);
    view = finder.findRequiredView(source, R.id.btn_update_card_number, "field 'btnUpdateCardNumber' and method 'onClick'");
    target.btnUpdateCardNumber = finder.castView(view, R.id.btn_update_card_number, "field 'btnUpdateCardNumber'", CustomButton.class);
    view2131296327 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap starts one link request.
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
    // A second call fails here because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCardNumber = null;
    target.btnUpdateCardNumber = null;

    view2131296327.setOnClickListener(null);
    view2131296327 = null;

    this.target = null;
  }
}
