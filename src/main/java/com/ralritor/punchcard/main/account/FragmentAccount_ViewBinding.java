/*
 * Wires the account screen's views into the fields of a FragmentAccount and routes clicks on the
 * camera image, the purchase-and-earn button and the verify-email button to the fragment's single
 * onClick. The constructor looks up each view in source through the Finder and writes it into
 * target. The three clicked views are also kept in private fields so that unbind can detach their
 * listeners. unbind must run after the constructor: it nulls every bound field, removes the three
 * listeners and clears target, and a second call throws IllegalStateException.
 */
package com.ralritor.punchcard.main.account;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.utils.PagerContainer;
import com.ralritor.punchcard.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentAccount_ViewBinding<T extends FragmentAccount> implements Unbinder {
  protected T target;

  private View view2131296319;

  private View view2131296447;

  private View view2131296329;

  public FragmentAccount_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time when the id is absent from source's hierarchy or
    // the view has another type, so a field is never left null. The description string names the
    // field in that error.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imgProfilePicture = finder.findRequiredViewAsType(source, R.id.img_profile_picture, "field 'imgProfilePicture'", CircleImageView.class);
    target.tvUserFullName = finder.findRequiredViewAsType(source, R.id.tv_user_full_name, "field 'tvUserFullName'", CustomTextView.class);
    target.tvUserMobileNo = finder.findRequiredViewAsType(source, R.id.tv_user_mobile_no, "field 'tvUserMobileNo'", CustomTextView.class);
    target.tvUserId = finder.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", CustomTextView.class);
    // A view that carries both a field and a click method is first found untyped. The same
    // reference can then be cast for the field, remembered for unbind and given a listener.
    view = finder.findRequiredView(source, R.id.img_camera, "field 'imgCamera' and method 'onClick'");
    target.imgCamera = finder.castView(view, R.id.img_camera, "field 'imgCamera'", CircleImageView.class);
    view2131296447 = view;
    // All three listeners call the same target.onClick, so the fragment must tell the views apart
    // by the clicked view's id. The debouncing base class drops repeat taps that arrive before the
    // first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvPoints = finder.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", CustomTextView.class);
    target.tvDateMember = finder.findRequiredViewAsType(source, R.id.tv_date_member, "field 'tvDateMember'", CustomTextView.class);
    target.linVerifyEmail = finder.findRequiredViewAsType(source, R.id.lin_verify_email, "field 'linVerifyEmail'", LinearLayout.class);
    target.swipeRefreshAccount = finder.findRequiredViewAsType(source, R.id.swipe_refresh_account, "field 'swipeRefreshAccount'", SwipeRefreshLayout.class);
    target.linNoRedeemedRewards = finder.findRequiredViewAsType(source, R.id.lin_no_redeemed_rewards, "field 'linNoRedeemedRewards'", LinearLayout.class);
    target.relFragmentContainer = finder.findRequiredViewAsType(source, R.id.rel_fragment_container, "field 'relFragmentContainer'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btn_purchase_and_earn, "field 'btnPurchaseAndEarn' and method 'onClick'");
    target.btnPurchaseAndEarn = finder.castView(view, R.id.btn_purchase_and_earn, "field 'btnPurchaseAndEarn'", LinearLayout.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewPagerEvents = finder.findRequiredViewAsType(source, R.id.view_pager_events, "field 'viewPagerEvents'", ViewPager.class);
    target.pagerContainer = finder.findRequiredViewAsType(source, R.id.pager_container, "field 'pagerContainer'", PagerContainer.class);
    target.relEvents = finder.findRequiredViewAsType(source, R.id.rel_events, "field 'relEvents'", RelativeLayout.class);
    target.frameLayoutSettingsAccount = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_account, "field 'frameLayoutSettingsAccount'", FrameLayout.class);
    target.tvNoRedeemedRewards = finder.findRequiredViewAsType(source, R.id.tv_no_redeemed_rewards, "field 'tvNoRedeemedRewards'", CustomTextView.class);
    // The verify-email button has no field on the target, so it is found without a cast. It is
    // remembered only so that unbind can remove its listener.
    view = finder.findRequiredView(source, R.id.btn_verify_email, "method 'onClick'");
    view2131296329 = view;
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
    // A null target means unbind has already run. Throwing here keeps a second call from
    // dereferencing the listener fields after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.imgProfilePicture = null;
    target.tvUserFullName = null;
    target.tvUserMobileNo = null;
    target.tvUserId = null;
    target.imgCamera = null;
    target.tvPoints = null;
    target.tvDateMember = null;
    target.linVerifyEmail = null;
    target.swipeRefreshAccount = null;
    target.linNoRedeemedRewards = null;
    target.relFragmentContainer = null;
    target.btnPurchaseAndEarn = null;
    target.viewPagerEvents = null;
    target.pagerContainer = null;
    target.relEvents = null;
    target.frameLayoutSettingsAccount = null;
    target.tvNoRedeemedRewards = null;

    // Removing the listeners drops the anonymous classes that capture target, so views that
    // outlive the fragment no longer keep it reachable.
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;

    // Clearing target last marks this binding as spent for the check at the top.
    this.target = null;
  }
}
