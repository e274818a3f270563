/*
 * Binds MainActivity's views through ButterKnife's Finder. The constructor looks up each view by
 * id, assigns it to the matching activity field and attaches click handlers to five toolbar image
 * buttons. Each of those clicks is forwarded to target.onClick, so the activity's single onClick
 * must tell the buttons apart by the view it receives. unbind reverses this: it nulls the activity
 * fields, detaches the listeners and drops the references held here. It can succeed only once per
 * binding.
 */
package com.ralritor.punchcard.main.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.utils.PagerContainer;
import com.ralritor.punchcard.views.CustomTextView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Back button view, kept so unbind can remove its click listener after the activity field has
   * been nulled.
   */
  private View view2131296463;

  /**
   * Invite button view, kept for detaching its listener in unbind.
   */
  private View view2131296465;

  /**
   * QR button view, kept for detaching its listener in unbind.
   */
  private View view2131296466;

  /**
   * Events button view, kept for detaching its listener in unbind.
   */
  private View view2131296464;

  /**
   * Settings button view, kept for detaching its listener in unbind.
   */
  private View view2131296467;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarText = finder.findRequiredViewAsType(source, R.id.tv_toolbar_text, "field 'tvToolbarText'", CustomTextView.class);
    target.imgToolbarAppIcon = finder.findRequiredViewAsType(source, R.id.img_toolbar_app_icon, "field 'imgToolbarAppIcon'", ImageView.class);
    // The untyped lookup is used here so the same view can be both cast into the activity field
    // and kept in view2131296463 for unbind.
    view = finder.findRequiredView(source, R.id.img_toolbar_back, "field 'imgToolbarBack' and method 'onClick'");
    target.imgToolbarBack = finder.castView(view, R.id.img_toolbar_back, "field 'imgToolbarBack'", ImageView.class);
    view2131296463 = view;
    // DebouncingOnClickListener hands clicks to doClick. All five buttons call the same
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_toolbar_invite, "field 'imgToolbarInvite' and method 'onClick'");
    target.imgToolbarInvite = finder.castView(view, R.id.img_toolbar_invite, "field 'imgToolbarInvite'", ImageView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_toolbar_qr, "field 'imgToolbarQr' and method 'onClick'");
    target.imgToolbarQr = finder.castView(view, R.id.img_toolbar_qr, "field 'imgToolbarQr'", ImageView.class);
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_toolbar_events, "field 'imgToolbarEvents' and method 'onClick'");
    target.imgToolbarEvents = finder.castView(view, R.id.img_toolbar_events, "field 'imgToolbarEvents'", ImageView.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.linNavFooter = finder.findRequiredViewAsType(source, R.id.lin_nav_footer, "field 'linNavFooter'", LinearLayout.class);
    target.viewPagerEventsMain = finder.findRequiredViewAsType(source, R.id.view_pager_events_main, "field 'viewPagerEventsMain'", ViewPager.class);
    target.pagerContainerMain = finder.findRequiredViewAsType(source, R.id.pager_container_main, "field 'pagerContainerMain'", PagerContainer.class);
    target.relEventsMain = finder.findRequiredViewAsType(source, R.id.rel_events_main, "field 'relEventsMain'", RelativeLayout.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", CoordinatorLayout.class);
    view = finder.findRequiredView(source, R.id.img_toolbar_settings, "field 'imgToolbarSettings' and method 'onClick'");
    target.imgToolbarSettings = finder.castView(view, R.id.img_toolbar_settings, "field 'imgToolbarSettings'", ImageView.class);
    view2131296467 = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.tvToolbarText = null;
    target.imgToolbarAppIcon = null;
    target.imgToolbarBack = null;
    target.imgToolbarInvite = null;
    target.imgToolbarQr = null;
    target.imgToolbarEvents = null;
    target.linNavFooter = null;
    target.viewPagerEventsMain = null;
    target.pagerContainerMain = null;
    target.relEventsMain = null;
    target.container = null;
    target.imgToolbarSettings = null;

    // Listeners are detached so the views stop holding the anonymous listeners, which reference
    // the activity.
    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;

    // Clearing target marks the binding as released for the check at the top of unbind.
    this.target = null;
  }
}
