/*
 * Binds the splash screen's views to a SplashFragment. The constructor assigns five view fields
 * and gives three views a debouncing click listener that calls the fragment's onClick. unbind
 * nulls the fields, removes those listeners and clears target, so it succeeds only once.
 */
package com.ralritor.punchcard.login.splash_fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.facebook.login.widget.LoginButton;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;

public class SplashFragment_ViewBinding<T extends SplashFragment> implements Unbinder {
  protected T target;

  private View view2131296318;

  private View view2131296325;

  private View view2131296460;

  /**
   * Every lookup is required, so a layout missing any of these ids fails at bind time.
   */
  public SplashFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.imgBackground = finder.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.loginButton = finder.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
    view = finder.findRequiredView(source, R.id.btn_log_in, "field 'btnLogIn' and method 'onClick'");
    target.btnLogIn = finder.castView(view, R.id.btn_log_in, "field 'btnLogIn'", CustomButton.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onClick'");
    target.btnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", CustomButton.class);
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    // img_rush is looked up only for its click listener. The fragment has no field for it, so it
    // is neither cast nor assigned.
    view = finder.findRequiredView(source, R.id.img_rush, "method 'onClick'");
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBackground = null;
    target.loginButton = null;
    target.btnLogIn = null;
    target.btnSignUp = null;
    target.imgLogo = null;

    // Each listener captures target, so detaching them drops the views' references back to the
    // fragment.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;

    this.target = null;
  }
}
