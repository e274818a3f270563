/*
 * Shows the current punch card promo as a three-column grid of stamp slots, with each reward
 * placed at its stamp count, plus a panel of reached but unclaimed rewards and dialogs to view or
 * claim a reward. Card data comes from MyApplication in onCreateView and onResume, and from
 * EventBus MessageEvent posts between onStart and onStop. On each of these paths initViews
 * rebuilds the slot list and sets what is visible. Claiming a reward or pressing the scan button
 * pushes a FragmentScanQRCode onto the child back stack, and the back stack listener restores the
 * title and may reopen the redeem dialog once that stack is empty. The host must be MainActivity,
 * which supplies the refresh, back button and scan-enable callbacks.
 */
package com.ralritor.punchcard.main.punchcard;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mukesh.MarkdownView;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.PunchCardCallback;
import com.ralritor.punchcard.interfaces.PunchCardClick;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.scanqr.FragmentScanQRCode;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter results arrive through Callback, reward taps through PunchCardClick, and scan and
 * refresh-error calls through ActivityCallback. FragmentLifecycle calls are passed on to the open
 * scan screen.
 */
public class FragmentPunchCard extends Fragment implements Callback, PunchCardClick, ActivityCallback, FragmentLifecycle {
    @BindView(R.id.rv_punch_cards)
    RecyclerView rvPunchCards;
    @BindView(R.id.rel_next_promo)
    RelativeLayout relNextPromo;
    @BindView(R.id.tv_reward_details)
    CustomTextView tvRewardDetails;
    @BindView(R.id.tv_reward_away)
    CustomTextView tvRewardAway;
    @BindView(R.id.img_reward)
    ImageView imgReward;
    @BindView(R.id.tv_no_promo)
    CustomTextView tvNoPromo;
    @BindView(R.id.container_body)
    LinearLayout containerBody;
    @BindView(R.id.tv_promo_name)
    CustomTextView tvPromoName;
    @BindView(R.id.tv_promo_validity)
    CustomTextView tvPromoValidity;
    @BindView(R.id.rv_unclaimed_rewards)
    RecyclerView rvUnclaimedRewards;
    @BindView(R.id.swipe_refresh_punch_card)
    SwipeRefreshLayout swipeRefreshPunchCard;
    @BindView(R.id.tv_activity_stamps)
    CustomTextView tvActivityStamps;
    /**
     * Static, so it is shared by all instances. initViews sets it to the promo name, and the back
     * stack listener sets it to the stored app title while a child screen is open and back to the
     * promo name or punch card label when the stack empties.
     */
    public static String backStackTitle;
    @BindView(R.id.btn_scan_qr)
    CustomButton btnScanQr;

    private Utils utils;
    /**
     * Rebuilt by each createDummyItems call. That method returns this list, and its contents are
     * then copied into dummy_rewards.
     */
    private List<Card.Reward> rewards;
    private AdapterPunchCard adapter;
    /**
     * Belongs to this instance, whose redeem dialog it reopens. The claim button sets it before
     * opening the scan screen, and it is cleared when the redeem dialog is rebuilt or reshown.
     */
    public Boolean showRedeemDialog = false;
    private Dialog redeemDialog, redeemedDialog;
    /**
     * The list the grid adapter holds. It is cleared and refilled in place so the adapter keeps
     * seeing the same list object.
     */
    private List<Card.Reward> dummy_rewards;
    private Card card;
    /**
     * Set by onSuccess after a redemption. The next valid Card event shows a success dialog for it
     * and then clears it.
     */
    private Card.Reward redeemedReward = null;
    /**
     * The card's stamp count, with a null count read as 0. createDummyItems and the reward search
     * in initViews compare slot numbers against it.
     */
    private int stamps;
    private DialogProgress pDialog;
    private Presenter presenter;
    /**
     * Only ever assigned false in the shown code. The grid adapter therefore gets a null click
     * listener, and the branches that would show relNextPromo because of this flag do not run.
     */
    private boolean redeemAsRewards;
    /**
     * Set in onMessageEvent when the promo has zero rewards. initViews then keeps the next promo
     * panel hidden.
     */
    private Boolean noRewards = false;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private PunchCardCallback punchCardCallback;
    private FragmentCallbacks fragmentCallbacks;
    private MyApplication application;
    private Boolean isEventPunchCard = false;
    /**
     * Handed to the grid adapter together with branches, so both lists are refilled in place
     * rather than replaced.
     */
    private ArrayList<Card.Activities> activities;
    private List<Branches> branches;
    /**
     * Points to the open scan fragment so that onPauseFragment can reach it. The back stack
     * listener clears it when the stack empties.
     */
    private FragmentLifecycle fragmentLifecycle;
    /**
     * The scan button opens the scanner in EARN mode with no reward id.
     */
    @OnClick(R.id.btn_scan_qr)
    public void onClick() {
        onQRMenuClick(ActivityCallback.EARN, "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_punch_card, container, false);
        ButterKnife.bind(this, view);

        // Must be set before the adapter is built, because the adapter's click listener depends on
        // it.
        redeemAsRewards = false;

        application = (MyApplication) getActivity().getApplication();
        isEventPunchCard = application.getIsEventPunchCard();

        // The pull distance is given in pixels.
        swipeRefreshPunchCard.setDistanceToTriggerSync(200);
        // A pull asks the activity to reload the card. The spinner is stopped again by
        // onMessageEvent, initViews or onPause.
        swipeRefreshPunchCard.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshPunchCard.setRefreshing(true);
                punchCardCallback.onPunchCardRefresh();
            }
        });
        swipeRefreshPunchCard.setColorSchemeColors(
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light)
        );
        // Must run before the adapter is built, because it creates the lists the adapter receives.
        // Its own initViews call runs while card is still null, so the no-promo message is shown
        // until a card is loaded.
        init();

        adapter = new AdapterPunchCard(getActivity(), dummy_rewards, redeemAsRewards ? this : null, branches, activities);

        // Three slots per row, so a 10-stamp promo takes four rows.
        rvPunchCards.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvPunchCards.setAdapter(adapter);

        // Seeds the screen from the card cached in the application. Activities and branches are
        // appended into the lists the adapter already holds.
        if (application.getCard() != null) {
            card = application.getCard();
            stamps = card.getStamps() == null ? 0 : card.getStamps();
            if(card != null) {
                if (card.getActivities() != null && card.getActivities().size() > 0)
                    activities.addAll(card.getActivities());
            }

            if (application.getBranchList() != null && application.getBranchList().size() > 0)
                // update branch list
                branches.addAll(application.getBranchList());

            initViews();
        }

        // Fires when the scan fragment is pushed or popped. A count of zero means the punch card
        // screen is visible again.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    fragmentLifecycle = null;
                    swipeRefreshPunchCard.setEnabled(true);
                    fragmentCallbacks.hideBackButton();
                    String promoTitleBackstack = getResources().getString(R.string.label_punch_card);
                    // A card with an error gets the generic punch card label, a valid card gets
                    // its promo name in upper case, and no card also falls back to the label.
                    if (card != null && !TextUtils.isEmpty(card.getErrorMessage())) {
                        backStackTitle = promoTitleBackstack;
                    } else if (card != null){
                        backStackTitle = card.getPromo().getName().toUpperCase();
                    }

                    backStackTitle = card != null ? backStackTitle : promoTitleBackstack;

                    // The redeem dialog is reopened only while the punch card tab (index 2) is
                    // selected. The flag is then cleared so the dialog opens once.
                    if (MainActivity.selectedPageIndex != 2) return;

                    if (showRedeemDialog) {
                        redeemDialog.show();
                        showRedeemDialog = false;
                    }
                } else {
                    // While a child screen is on the stack, pull-to-refresh is turned off and the
                    // title comes from the stored app title.
                    swipeRefreshPunchCard.setEnabled(false);
                    backStackTitle = sharedPreferencesUtil.getAppTitle();
                }
            }
        });

        tvPromoValidity.setVisibility(View.VISIBLE);
        tvActivityStamps.setVisibility(View.GONE);

        return view;
    }

    /**
     * Shows a reward the card has already redeemed, in read-only form with its redemption date.
     * The date is the date of the card's reward record whose id matches this reward. The date
     * stays empty when no record matches.
     */
    public void redeemedDialog(Card.Reward reward) {
        redeemedDialog = new Dialog(getActivity());
        redeemedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemedDialog.setContentView(R.layout.dialog_redeemed_promo);
        redeemedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String date = "";
        for (Card.Reward r : card.getPromo().getRewards()) {
            for (Card.Rewards rr : card.getRewards()) {
                if (r.getId().equalsIgnoreCase(reward.getId()) && r.getId().equalsIgnoreCase(rr.getRewardId())) {
                    date = rr.getDate();
                    break;
                }
            }
        }



        // This second call replaces the layout set above, so every view below is looked up in the
        // enlarged redeem layout.
        redeemedDialog.setContentView(R.layout.dialog_redeem_promo_enlarge);
        MarkdownView details = redeemedDialog.findViewById(R.id.tv_details);
        TextView title = redeemedDialog.findViewById(R.id.tv_title);
        TextView success = redeemedDialog.findViewById(R.id.tv_success);
        ImageView promoImg = redeemedDialog.findViewById(R.id.img_promo);
        Button btnClaim = redeemedDialog.findViewById(R.id.btn_claim_reward);
        ImageView dialogClose = redeemedDialog.findViewById(R.id.img_dialog_close);
        TextView redeemMessage = redeemedDialog.findViewById(R.id.tv_redeem_message);

        details.setMarkDownText(utils.fixMarkDownFormat(reward.getDetails()));
        utils.getImageFromURL(promoImg, reward.getImageUrl());
        title.setText(reward.getName());

        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redeemedDialog.dismiss();
            }
        });
        // The claim button is hidden and the success and message texts are shown instead, coloured
        // with the application's default colour.
        btnClaim.setVisibility(View.GONE);
        success.setVisibility(View.VISIBLE);
        redeemMessage.setVisibility(View.VISIBLE);
        redeemMessage.setTextColor(application.getDefaultColor());
        success.setText("Redemption Date: "+utils.formatStringDate(date));

        redeemedDialog.show();
    }

    /**
     * Builds a new claim dialog on every call and stores it in redeemDialog, which the back stack
     * listener and onMessageEvent use later. Clearing the flag first means a stale reopen request
     * cannot reopen this new dialog.
     */
    public void redeemDialog(Card.Reward reward) {
        showRedeemDialog = false;
        redeemDialog = new Dialog(getActivity());
        redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        redeemDialog.setContentView(R.layout.dialog_redeem_promo_enlarge);
        MarkdownView details = redeemDialog.findViewById(R.id.tv_details);
        TextView title = redeemDialog.findViewById(R.id.tv_title);
        ImageView promoImg = redeemDialog.findViewById(R.id.img_promo);
        Button btnClaim = redeemDialog.findViewById(R.id.btn_claim_reward);
        ImageView dialogClose = redeemDialog.findViewById(R.id.img_dialog_close);

        details.setMarkDownText(utils.fixMarkDownFormat(reward.getDetails()));
        utils.getImageFromURL(promoImg, reward.getImageUrl());
        title.setText(reward.getName());
        btnClaim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redeemDialog.dismiss();
                showRedeemDialog = true;
                // REDEEM opens the scanner for this reward's id; the scan button uses EARN with
                // an empty id.
                onQRMenuClick(ActivityCallback.REDEEM, reward.getId());
            }
        });
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redeemDialog.dismiss();
            }
        });

        // Claiming needs at least the reward's stamp count. For example, with 4 stamps and a
        // 5-stamp reward the button is disabled and its existing shape background is recoloured
        // grey, both fill and 2-pixel stroke.
        if (card.getStamps() < reward.getStamps()) {
            btnClaim.setEnabled(false);
            GradientDrawable drawable = (GradientDrawable) btnClaim.getBackground();
            drawable.setStroke(2, Color.parseColor("#cccccc"));
            drawable.setColor(Color.parseColor("#cccccc"));
        }
        String[] splits = reward.getBranches();
        for (String branchId : splits) {
        }

        redeemDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (application.getCard() != null) {
            card = application.getCard();
            stamps = card.getStamps() == null ? 0 : card.getStamps();
            if(card != null) {
                if (card.getActivities() != null && card.getActivities().size() > 0) {
                    activities.clear();
                    adapter.notifyDataSetChanged();
                    activities.addAll(card.getActivities());
                }
            }

            if (application.getBranchList() != null && application.getBranchList().size() > 0) {
                // update branch list
                branches.clear();
                adapter.notifyDataSetChanged();
                branches.addAll(application.getBranchList());
            }

            initViews();
        }

    }

    /**
     * Creates the helpers, the presenter and the empty lists that the adapter and the later card
     * loads rely on.
     */
    private void init() {
        rewards = new ArrayList<>();
        utils = new Utils(getContext());
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        branches = new ArrayList<>();
        dummy_rewards  = new ArrayList<>();
        activities = new ArrayList<>();

        initViews();

        // The default colour is stored in shared preferences as a colour string and parsed here.
        tvActivityStamps.setTextColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered between onStart and
     * onStop. Every event first closes an open claim dialog, so the dialog never stays over data
     * that is now out of date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (redeemDialog != null && redeemDialog.isShowing())
            redeemDialog.dismiss();

        if (event.message instanceof Card) {
            rvPunchCards.setVisibility(View.VISIBLE);
            containerBody.setVisibility(View.VISIBLE);
            tvNoPromo.setVisibility(View.VISIBLE);
            card = (Card) event.message;
            // Writes the static stamp count that AdapterPunchCard reads when it draws slots.
            AdapterPunchCard.stamps = card.getStamps() == null ? 0 : card.getStamps();
            // Activities are cleared in every case and refilled only when the card has some.
            if(card.getActivities() != null){
                if (card.getActivities().size() > 0) {
                    activities.clear();
                    activities.addAll(card.getActivities());
                    adapter.notifyDataSetChanged();
                } else {
                    activities.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                activities.clear();
                adapter.notifyDataSetChanged();
            }

            // A card without an error message counts as a valid promo. A card with one hides the
            // body and shows the message instead.
            if (TextUtils.isEmpty(card.getErrorMessage())) {
                tvNoPromo.setVisibility(View.GONE);
                stamps = card.getStamps() == null ? 0 : card.getStamps();
                noRewards = false;
                // A promo with an empty reward list marks noRewards, which keeps the next promo
                // panel hidden in initViews.
                if (card.getPromo().getRewards().size() == 0) noRewards = true;
                dummy_rewards.clear();
                dummy_rewards.addAll(createDummyItems());
                initViews();

                // For a reward named "Free Coffee" that costs 5 stamps, the dialog reads "Free
                // Coffee\nYou just redeemed 5 stamp(s) an awesome reward!", with characters 0 to
                // 11 (the name) in bold. The dialog cannot be cancelled, and the field is cleared
                // so it shows only once.
                if (redeemedReward != null) {
                    String msg = redeemedReward.getName() + "\nYou just redeemed " + redeemedReward.getStamps() + " stamp(s) an awesome reward!";
                    SpannableStringBuilder spanRedeemedReward = new SpannableStringBuilder(msg);
                    spanRedeemedReward.setSpan(new StyleSpan(Typeface.BOLD), 0, redeemedReward.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    DialogOneButton exchangedSuccessDialog = new DialogOneButton(getContext(), spanRedeemedReward);
                    exchangedSuccessDialog.setCancelable(false);
                    exchangedSuccessDialog.show();
                    redeemedReward = null;
                }
            } else {
                relNextPromo.setVisibility(View.GONE);
                containerBody.setVisibility(View.GONE);
                tvNoPromo.setVisibility(View.VISIBLE);
                setButtonScanQR(false);
                tvNoPromo.setText(card.getErrorMessage());
            }
        } else if (event.message instanceof List) {
            // A reward list event only redraws from the current card.
            initViews();
        } else if (event == null) {
            initViews();
        }

        // The spinner is stopped and branches refreshed after every event, whatever its type.
        swipeRefreshPunchCard.setRefreshing(false);

        if (application.getBranchList() != null && application.getBranchList().size() > 0) {
            // update branch list
            branches.clear();
            branches.addAll(application.getBranchList());
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * First resets to a baseline: unclaimed list, next promo panel, grid, promo name and activity
     * stamps hidden, and the scan button enabled. It then handles three cases: a valid card, a
     * card with an error message, or no card.
     */
    private void initViews() {
        rvUnclaimedRewards.setVisibility(View.GONE);
        swipeRefreshPunchCard.setRefreshing(false);

        relNextPromo.setVisibility(View.GONE);
        rvPunchCards.setVisibility(View.GONE);
        tvPromoName.setVisibility(View.GONE);
        tvActivityStamps.setVisibility(View.GONE);
        setButtonScanQR(true);

        if (card != null) {
            if (TextUtils.isEmpty(card.getErrorMessage())) {
                rvPunchCards.setVisibility(View.VISIBLE);
                tvPromoName.setText(card.getPromo().getName());
                String label_promo_validity =  getString(R.string.label_valid_until);
                tvPromoValidity.setText(label_promo_validity+" "+utils.formatStringDate(card.getPromo().getDuration().getEnd()));
                backStackTitle = card.getPromo().getName();

                tvPromoValidity.setVisibility(View.VISIBLE);
                tvActivityStamps.setVisibility(View.GONE);

                if (MainActivity.selectedPageIndex == 2) // punchcard tab
                    sharedPreferencesUtil.setAppTitle(card.getPromo().getName().toUpperCase());
                if (redeemAsRewards)
                    relNextPromo.setVisibility(View.VISIBLE);
                if (noRewards)
                    relNextPromo.setVisibility(View.GONE);


                // Rebuilds the stamp slots in the adapter's own list so the grid matches the
                // current stamp count.
                dummy_rewards.clear();
                adapter.notifyDataSetChanged();
                dummy_rewards.addAll(createDummyItems());
                adapter.notifyDataSetChanged();
                // Sorts the card's own reward list in place, ascending by stamp count. The loop
                // below depends on this order.
                Collections.sort(card.getPromo().getRewards(), new Comparator<Card.Reward>() {
                    @Override
                    public int compare(Card.Reward reward, Card.Reward t1) {
                        return reward.getStamps().compareTo(t1.getStamps());
                    }
                });
                Card.Reward closestReward = null;
                Boolean lastStampWithoutReward = false;
                // Only the highest reward at or below the stamp count sets lastStampWithoutReward,
                // because each reached reward overwrites the value. Example: rewards at 3, 5 and 8
                // stamps, a count of 6, and a record only for the 3-stamp reward give true,
                // because the 5-stamp reward is unclaimed. The 8-stamp reward becomes
                // closestReward, and the loop stops there.
                for (int i = 0; i < card.getPromo().getRewards().size(); i++) {
                    if (card.getPromo().getRewards().get(i).getStamps() <= stamps) {
                        lastStampWithoutReward = true;
                        for (Card.Rewards rr : card.getRewards()) {
                            if (rr.getRewardId().equals(card.getPromo().getRewards().get(i).getId()))
                                lastStampWithoutReward = false;
                        }
                    }
                    if (card.getPromo().getRewards().get(i).getStamps() > stamps) {
                        int stamp = card.getPromo().getRewards().get(i).getStamps();
                        int cardStamps = stamps;
                        closestReward = card.getPromo().getRewards().get(i);
                        break;
                    }
                }

                if ("eventPunchcard".equals("wanderland")) {
                    int closestStamp = closestReward != null ? closestReward.getStamps() : 0;
                    if(card.getPromo() != null && card.getPromo().getRewards() != null && card.getPromo().getRewards().size() == 6) {
                        card.getPromo()
                                .getRewards()
                                .remove(5);
                    }
                }

                // A full card forces the reward panel on and disables scanning, since no more
                // stamps can be earned.
                if (stamps == card.getPromo().getStamps()) {
                    lastStampWithoutReward = true;
                    setButtonScanQR(false);
                }

                if (lastStampWithoutReward) {
                    if (redeemAsRewards)
                        relNextPromo.setVisibility(View.VISIBLE);
                    imgReward.setVisibility(View.GONE);
                    tvRewardDetails.setVisibility(View.GONE);
                    // When every promo reward has a redemption record, a centred completion
                    // message replaces the unclaimed list and the panel is hidden.
                    if (card.getRewards().size() == card.getPromo().getRewards().size()) {
                        tvRewardAway.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                        tvRewardAway.setGravity(Gravity.CENTER);
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvRewardAway.getLayoutParams();
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT,
                                RelativeLayout.TRUE);
                        tvRewardAway.setLayoutParams(lp);
                        tvRewardAway.setText(getResources().getString(R.string.label_completing_all_stamps));
                        relNextPromo.setVisibility(View.GONE);
                    } else {
                        tvRewardAway.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
                        tvRewardAway.setText("Congratulations! Please redeem the following reward(s)");

                        List<Card.Reward> unClaimedRewards = new ArrayList<>();
                        Boolean isRewardEmpty = false;
                        List<Card.Reward> temp = card.getPromo().getRewards();
                        Collections.sort(temp, new Comparator<Card.Reward>() {
                            @Override
                            public int compare(Card.Reward reward, Card.Reward t1) {
                                return reward.getStamps().compareTo(t1.getStamps());
                            }
                        });
                        // A reward is listed as unclaimed when no record matches its id and its
                        // stamp count is within the card's count. For example, with rewards at 3
                        // and 5, 6 stamps and a record for 3, only the 5-stamp reward is listed.
                        for (Card.Reward r : temp) {
                            isRewardEmpty = true;
                            if ("eventPunchcard".equals("wanderland")) {
                                if(r.getStamps() == 6) {
                                    isRewardEmpty = false;
                                    continue;
                                }
                            }

                            for (Card.Rewards rr : card.getRewards()) {
                                if (r.getId().equals(rr.getRewardId())) {
                                    isRewardEmpty = false;
                                    break;
                                }
                            }

                            if( isRewardEmpty && (r.getStamps() <= card.getStamps())) {
                                unClaimedRewards.add(r);
                            }
                        }

                        rvUnclaimedRewards.setVisibility(View.VISIBLE);
                        rvUnclaimedRewards.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        // Taps in this horizontal list come back to onItemClick.
                        rvUnclaimedRewards.setAdapter(new UnClaimedRewardsAdapter(getContext(), unClaimedRewards, this));
                    }
                } else {
                    relNextPromo.setVisibility(View.GONE);
                }
            } else {
                // A card with an error message shows that message in place of the body and
                // disables scanning.
                relNextPromo.setVisibility(View.GONE);
                containerBody.setVisibility(View.GONE);
                tvNoPromo.setVisibility(View.VISIBLE);
                setButtonScanQR(false);

                tvNoPromo.setText(card.getErrorMessage());
            }
        } else {
            // Without a card, the fragment shows the no ongoing promo message and disables
            // scanning.
            relNextPromo.setVisibility(View.GONE);
            containerBody.setVisibility(View.GONE);
            tvNoPromo.setVisibility(View.VISIBLE);
            setButtonScanQR(false);

            tvNoPromo.setText(getResources().getString(R.string.message_no_on_going_promo));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events are received only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Builds one slot for each stamp from 1 to the promo total. A slot is an empty placeholder
     * Reward unless a promo reward has exactly that stamp count. The reached flag is set to stamps
     * < i, so it is true for slots above the current count. Example: a 5-stamp promo with a reward
     * at 3 and a count of 2 gives slots 1 and 2 false, and the reward at slot 3 plus slots 4 and 5
     * true. A card with an error message gives an empty list.
     */
    public List<Card.Reward> createDummyItems() {
        rewards = new ArrayList<>();
        if (TextUtils.isEmpty(card.getErrorMessage())) {
            List<Card.Reward> temp = card.getPromo().getRewards();

            for (int i = 1; i <= card.getPromo().getStamps(); i++) {
                Card.Reward reward =  (new Card()).new Reward();
                // Reads the field stamps, the card's count (0 when the card has none), assigned
                // wherever card is.
                reward.setReached(stamps < i);
                rewards.add(reward);
                for (Card.Reward r: temp) {
                    if (r.getStamps() == i) {
                        // replace the placeholder slot with the actual reward
                        rewards.remove(i-1);
                        r.setRedeemed(false);
                        r.setReached(stamps < i);
                        rewards.add(r);
                        // The same reward objects from the promo are changed here. Redeemed is
                        // reset to false and then set to true when a card record has the reward's
                        // id.
                        for (Card.Rewards rr : card.getRewards()) {
                            if (rr.getRewardId().equals(rewards.get(rewards.indexOf(r)).getId())) {
                                rewards.get(rewards.indexOf(r)).setRedeemed(true);
                                break;
                            }
                        }
                    }
                }
            }
        }

        return rewards;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity. Any other context makes this cast throw a
        // ClassCastException.
        MainActivity activity = (MainActivity) context;
        punchCardCallback = activity;
        fragmentCallbacks = activity;
    }

    @Override
    public void onItemClick(Object object) {
        Card.Reward reward = (Card.Reward) object;
        Boolean isRedeemed = false;
        for (Card.Rewards rr : card.getRewards()) {
            if (rr.getRewardId().equals(reward.getId())) {
                isRedeemed  = true;
                break;
            }
        }

        if (!isRedeemed) {
            if (redeemDialog != null) {
                if (!redeemDialog.isShowing())
                    redeemDialog(reward);
            } else {
                redeemDialog(reward);
            }
        } else {
            if (redeemedDialog != null) {
                if (!redeemedDialog.isShowing())
                    redeemedDialog(reward);
            } else {
                redeemedDialog(reward);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        swipeRefreshPunchCard.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        // Creates a new progress dialog on every call and replaces the stored reference.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof Card.Reward) {
            redeemedReward = (Card.Reward) object;
            punchCardCallback.onPunchCardRefresh();
        } else if (object instanceof Object[]) {
            Object[] objects = (Object[]) object;
            if (objects[1] != null) {
                // An empty list is stored in the application as null. The list is also posted as
                // an event, which this fragment receives too, and which triggers initViews.
                List<CardRewards> rewards = (List<CardRewards>) objects[1];

                if (rewards.size() == 0)
                    application.setCardRewards(null);
                else
                    application.setCardRewards(rewards);

                EventBus.getDefault().post(new MessageEvent(rewards));
            }

            // A reward without a list only closes the claim dialog and reloads. A reward with a
            // list is also kept for the success dialog.
            if (objects[0] != null && objects[1] == null) {
                if (redeemDialog != null && redeemDialog.isShowing())
                    redeemDialog.dismiss();
                punchCardCallback.onPunchCardRefresh();
            } else if(objects[0] != null) {
                redeemedReward = (Card.Reward) objects[0];
                punchCardCallback.onPunchCardRefresh();
            }
        }
    }

    @Override
    public void showDialog(String message) {
        DialogOneButton noConnectionDialog = new DialogOneButton(getContext(), message);
        noConnectionDialog.show();
    }

    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onQRMenuClick(int mode, String id) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        FragmentScanQRCode fragmentScanQRCode = FragmentScanQRCode.newInstance(mode, id);

        fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.rel_fragment_container, fragmentScanQRCode);
        fragmentTransaction.addToBackStack(fragmentScanQRCode.getClass().getSimpleName());
        fragmentTransaction.commit();

        fragmentCallbacks.showBackButton();

        fragmentLifecycle = fragmentScanQRCode;
    }

    @Override
    public void onRefreshedError() {
        relNextPromo.setVisibility(View.GONE);
        rvPunchCards.setVisibility(View.GONE);
        tvPromoValidity.setVisibility(View.GONE);
        tvActivityStamps.setVisibility(View.GONE);
        application.setCard(null);
        card = null;

    }

    @Override
    public void onSettingsClick() {

    }

    @Override
    public void onPauseFragment() {
        if(fragmentLifecycle != null)
            fragmentLifecycle.onPauseFragment();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onResumeFragment() {

    }

    private void setButtonScanQR(Boolean isActive){
        // Sets the scan button's colours and enabled state, and passes the same state to the
        // activity so its own scan entry stays in step.
        if(isActive){
            btnScanQr.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.button_background));
            btnScanQr.setTextColor(ContextCompat.getColor(getContext(),android.R.color.white));
        }else{
            btnScanQr.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.button_disable_background));
            btnScanQr.setTextColor(ContextCompat.getColor(getContext(),R.color.gray_200));
        }
        btnScanQr.setEnabled(isActive);
        fragmentCallbacks.setEnableScanQR(isActive);
    }

}
