/*
 * Wires the punch-card fragment's views to its fields. The constructor looks up each view by id,
 * stores it on the fragment and attaches a debounced click handler to the scan button that calls
 * the fragment's onClick. unbind reverses this by nulling every field and removing the listener,
 * and it may run only once per binding.
 */
package com.ralritor.punchcard.main.punchcard;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentPunchCard_ViewBinding<T extends FragmentPunchCard> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment field so unbind can still remove the listener after btnScanQr has
   * been nulled.
   */
  private View btnScanQrView;

  public FragmentPunchCard_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvPromoName = finder.findRequiredViewAsType(source, R.id.tv_promo_name, "field 'tvPromoName'", CustomTextView.class);
    target.tvPromoValidity = finder.findRequiredViewAsType(source, R.id.tv_promo_validity, "field 'tvPromoValidity'", CustomTextView.class);
    target.rvPunchCards = finder.findRequiredViewAsType(source, R.id.rv_punch_cards, "field 'rvPunchCards'", RecyclerView.class);
    target.swipeRefreshPunchCard = finder.findRequiredViewAsType(source, R.id.swipe_refresh_punch_card, "field 'swipeRefreshPunchCard'", SwipeRefreshLayout.class);
    target.tvRewardAway = finder.findRequiredViewAsType(source, R.id.tv_reward_away, "field 'tvRewardAway'", CustomTextView.class);
    target.tvRewardDetails = finder.findRequiredViewAsType(source, R.id.tv_reward_details, "field 'tvRewardDetails'", CustomTextView.class);
    target.imgReward = finder.findRequiredViewAsType(source, R.id.img_reward, "field 'imgReward'", ImageView.class);
    target.relNextPromo = finder.findRequiredViewAsType(source, R.id.rel_next_promo, "field 'relNextPromo'", RelativeLayout.class);
    target.rvUnclaimedRewards = finder.findRequiredViewAsType(source, R.id.rv_unclaimed_rewards, "field 'rvUnclaimedRewards'", RecyclerView.class);
    target.tvNoPromo = finder.findRequiredViewAsType(source, R.id.tv_no_promo, "field 'tvNoPromo'", CustomTextView.class);
    target.containerBody = finder.findRequiredViewAsType(source, R.id.container_body, "field 'containerBody'", LinearLayout.class);
    // The scan button is first found as a plain View so one reference serves both the typed field
    // and the click listener; the message names both uses in case the lookup fails.
    View view = finder.findRequiredView(source, R.id.btn_scan_qr, "field 'btnScanQr' and method 'onClick'");
    target.btnScanQr = finder.castView(view, R.id.btn_scan_qr, "field 'btnScanQr'", CustomButton.class);
    btnScanQrView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.tvActivityStamps = finder.findRequiredViewAsType(source, R.id.tv_activity_stamps, "field 'tvActivityStamps'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPromoName = null;
    target.tvPromoValidity = null;
    target.rvPunchCards = null;
    target.swipeRefreshPunchCard = null;
    target.tvRewardAway = null;
    target.tvRewardDetails = null;
    target.imgReward = null;
    target.relNextPromo = null;
    target.rvUnclaimedRewards = null;
    target.tvNoPromo = null;
    target.containerBody = null;
    target.btnScanQr = null;
    target.tvActivityStamps = null;

    // Removing the listener drops the reference the anonymous listener holds to the fragment.
    btnScanQrView.setOnClickListener(null);
    btnScanQrView = null;

    this.target = null;
  }
}
