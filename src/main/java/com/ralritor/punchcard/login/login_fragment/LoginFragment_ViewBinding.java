/*
 * Connects LoginFragment to its layout for Butter Knife. The constructor finds each required view
 * in the source, casts it into the fragment's fields, and gives five clickable views a debouncing
 * listener that forwards to onClick. Those five views are also kept here so unbind can remove
 * their listeners after it nulls the fragment's fields. A binding can be cleared once; a second
 * unbind throws.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * These fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view2131296666;

  private View view2131296318;

  private View view2131296460;

  private View view2131296677;

  private View view2131296444;

  public LoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field if the layout lacks the id or the
    // view has another type.
    target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    // A view that is both a field and a click target is found as a plain View first and then cast,
    // so one instance is stored in both places.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296444 = view;
    // Butter Knife's debouncing listener filters out rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_log_in, "field 'btnLogIn' and method 'onClick'");
    target.btnLogIn = finder.castView(view, R.id.btn_log_in, "field 'btnLogIn'", CustomButton.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_pin, "field 'tvForgotPin' and method 'onClick'");
    target.tvForgotPin = finder.castView(view, R.id.tv_forgot_pin, "field 'tvForgotPin'", CustomTextView.class);
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.etMobileNumber = finder.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", CustomEditTextNew.class);
    target.etMpin = finder.findRequiredViewAsType(source, R.id.et_mpin, "field 'etMpin'", CustomEditTextNew.class);
    // tv_create_account and img_rush have no field in the fragment, so only the listener view is
    // kept.
    view = finder.findRequiredView(source, R.id.tv_create_account, "method 'onClick'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_rush, "method 'onClick'");
    view2131296460 = view;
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
    // A cleared target marks a finished unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.imgBack = null;
    target.btnLogIn = null;
    target.tvForgotPin = null;
    target.imgLogo = null;
    target.etMobileNumber = null;
    target.etMpin = null;

    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;

    this.target = null;
  }
}
