/*
 * Connects LoginActivity's annotated fields to views found by id in source, and routes
 * btn_get_started clicks to target.onClick through a debouncing listener that filters rapid repeat
 * taps. unbind() nulls every bound field, detaches the button listener and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.ralritor.punchcard.login;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

import me.relex.circleindicator.CircleIndicator;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind() can detach the click listener set in the constructor.
   */
  private View btnGetStarted;

  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup is a required one: the finder fails, naming the field in its message, when the
    // id is missing or the view has the wrong type.
    target.tvToolbarText = finder.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tvToolbarText'", CustomTextView.class);
    target.imgToolbarBack = finder.findRequiredViewAsType(source, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.relFragment = finder.findRequiredViewAsType(source, R.id.rel_fragment, "field 'relFragment'", RelativeLayout.class);
    target.viewPagerEvents = finder.findRequiredViewAsType(source, R.id.view_pager_events, "field 'viewPagerEvents'", ViewPager.class);
    target.indicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    target.relEvents = finder.findRequiredViewAsType(source, R.id.rel_events, "field 'relEvents'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btn_get_started, "method 'onClick'");
    btnGetStarted = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind(), which this guard turns into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolbarText = null;
    target.imgToolbarBack = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.relFragment = null;
    target.viewPagerEvents = null;
    target.indicator = null;
    target.relEvents = null;

    btnGetStarted.setOnClickListener(null);
    btnGetStarted = null;

    this.target = null;
  }
}
