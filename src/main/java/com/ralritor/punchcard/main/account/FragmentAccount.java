/*
 * Shows the signed-in user's account page: profile picture, name, ID or membership card label,
 * formatted mobile number, points, redeemed rewards and an experience pager. init() fills the
 * views from the profile in SharedPreferencesUtil and from lists cached on MyApplication, and it
 * runs both when the view is created and on every resume. While the fragment is started, fresh
 * data arrives as EventBus messages, and some of those lists are written back to the application
 * cache. Network actions go through the Presenter, and their results come back through onSuccess.
 * There they either commit a new photo path or push an invite or email-verification child
 * fragment, and a back-stack listener restores the account view and toolbar when that child is
 * popped.
 */
package com.ralritor.punchcard.main.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.api.objects.Experience;
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.GlideApp;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.dialogs.DialogTwoButtons;
import com.ralritor.punchcard.interfaces.AccountCallback;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ClickListener;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.InviteCallback;
import com.ralritor.punchcard.interfaces.ProfilePictureCallback;
import com.ralritor.punchcard.interfaces.SetProfilePictureCallback;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.activity.SliderPagerAdapter;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.PagerContainer;
import com.ralritor.punchcard.utils.RecyclerTouchListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the Presenter's view (progress, dialogs, onSuccess), as the target for the picked
 * profile picture, as the swipe-to-refresh listener and as the experience pager's click listener,
 * and it receives settings and invite actions from the activity.
 */
public class FragmentAccount extends Fragment implements InviteCallback, SetProfilePictureCallback, Callback,
        SwipeRefreshLayout.OnRefreshListener, FragmentLifecycle, SliderPagerAdapter.EventClickListener,
        ActivityCallback {
    /**
     * Set in onAttach to the hosting MainActivity; onRefresh asks it to reload account data.
     */
    private AccountCallback accountCallback;

    @BindView(R.id.img_profile_picture)
    CircleImageView imgProfilePicture;

    @BindView(R.id.img_camera)
    CircleImageView imgCamera;

    @BindView(R.id.tv_user_full_name)
    CustomTextView tvUserFullName;

    @BindView(R.id.tv_user_id)
    CustomTextView tvUserId;

    @BindView(R.id.tv_user_mobile_no)
    CustomTextView tvUserMobileNo;

    @BindView(R.id.tv_date_member)
    CustomTextView tvDateMember;

    @BindView(R.id.lin_verify_email)
    LinearLayout linVerifyEmail;

    @BindView(R.id.tv_points)
    CustomTextView tvPoints;

    @BindView(R.id.btn_purchase_and_earn)
    LinearLayout btnPurchaseAndEarn;

    @BindView(R.id.tv_no_redeemed_rewards)
    CustomTextView tvNoRedeemedRewards;

    @BindView(R.id.lin_no_redeemed_rewards)
    LinearLayout linNoRedeemedRewards;

    @BindView(R.id.rel_fragment_container)
    RelativeLayout relFragmentContainer;

    @BindView(R.id.frame_layout_settings_account)
    FrameLayout frameLayoutSettingsAccount;

    private Utils utils = null;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private MyApplication application;
    private User user;
    private Presenter presenter;
    private DialogProgress pDialog;
    private Context context;

    @BindView(R.id.view_pager_events)
    ViewPager viewPagerEvents;

    @BindView(R.id.rel_events)
    RelativeLayout relEvents;

    @BindView(R.id.pager_container)
    PagerContainer pagerContainer;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<CardRewards> cardRewards;
    private ArrayList<Fragment> imageSliderFragments;
    private com.ralritor.punchcard.main.activity.EventsPagerAdapter imageSliderAdapter;
    private Card card;
    private List<Experience> experiences;
    /**
     * Read from the isTablet resource in init; it chooses a 4-column grid or a horizontal list for
     * the rewards RecyclerView.
     */
    private Boolean isTablet = false;

    @BindView(R.id.swipe_refresh_account)
    SwipeRefreshLayout swipeRefreshAccount;

    private DialogTwoButtons changeProfilePictureDialog;
    /**
     * The image currently shown as the profile picture: the saved URL, or a large picture URL
     * built from the Facebook ID when the user has one.
     */
    private String profilePicturePath = null;
    /**
     * Path of the picture being uploaded; it becomes profilePicturePath only after the upload
     * reports success with a User.
     */
    private String picturePathFromCallback = null;
    private FragmentCallbacks fragmentCallbacks;
    private FragmentSettings fragmentSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An integer resource value of 0 selects the watermark layout, and any other value selects
        // the plain layout; both layouts must contain every view bound below.
        View view = inflater.inflate(this.getResources().getInteger(R.integer.VISIBILITY_WATERMARK_ON_ACCOUNT) == 0 ? R.layout.fragment_account_watermark : R.layout.fragment_account, container, false);
        ButterKnife.bind(this, view);
        // The settings fragment is declared inside the inflated layout, so it is looked up through
        // the child fragment manager after inflation.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_account);
        init();
        // Runs each time an invite or verify-email child is pushed or popped, and keeps the
        // refresh gesture, the settings button and the toolbar title in step with what is on
        // screen.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // With an empty back stack the account page is visible again, so the profile is
                // re-read in case the child changed the email-verified flag.
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {

                    swipeRefreshAccount.setEnabled(true);
                    user = sharedPreferencesUtil.getUserProfile();
                    swipeRefreshAccount.setVisibility(View.VISIBLE);
                    fragmentCallbacks.hideBackButton();
                    fragmentCallbacks.showSettings();
                    String rewards = getResources().getString(R.string.label_my_rewards).toUpperCase();
                    // The two fixed literals compare as unequal, so this branch always sets the
                    // title to "EXPERIENCE".
                    backStackTitle = (!"eventPunchcard".equalsIgnoreCase("wanderland") ? "EXPERIENCE" : rewards);
                    fragmentCallbacks.changeToolbarText(backStackTitle);
                    if (!user.getEmailVerified())
                        linVerifyEmail.setVisibility(View.VISIBLE);
                    else
                        linVerifyEmail.setVisibility(View.GONE);
                } else {
                    // With a child on the stack, the fragment in the container decides the title:
                    // FragmentInvite gives "INVITE FRIENDS" and anything else gives "VERIFY
                    // EMAIL".
                    backStackTitle = getChildFragmentManager().findFragmentById(R.id.rel_fragment_container) instanceof FragmentInvite ? "INVITE FRIENDS" : "VERIFY EMAIL";
                    swipeRefreshAccount.setEnabled(false);
                    fragmentCallbacks.hideSettings();
                    fragmentCallbacks.changeToolbarText(backStackTitle);
                    swipeRefreshAccount.setVisibility(View.GONE);
                }
            }
        });

        swipeRefreshAccount.setOnRefreshListener(this);
        swipeRefreshAccount.setColorSchemeColors(
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light)
        );

        // A tap on any reward item opens the activity's events view at that position; long presses
        // do nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                fragmentCallbacks.showEvents(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        Log.i("--onCreateView Fragment", "executed");

        // backStackTitle is static, so the title from an earlier instance or an earlier back-stack
        // change is reapplied when the account page is the selected page.
        if (MainActivity.selectedPageIndex == 1)
            fragmentCallbacks.changeToolbarText(backStackTitle);

        return view;
    }


    /**
     * Shows one redeemed reward in a borderless dialog with its image, name and formatted
     * redemption date, and the check mark is tinted with the app's default color.
     */
    public void redeemedDialog(CardRewards cardRewards) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_redeemed_promo);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvClose = (TextView) dialog.findViewById(R.id.tv_close);
        TextView tvRedemptionDate = (TextView) dialog.findViewById(R.id.tv_redemption_date);
        TextView tvPromoDetails = (TextView) dialog.findViewById(R.id.tv_promo_details);
        ImageView imgPromo = (ImageView) dialog.findViewById(R.id.img_promo);
        ImageView imgCheck = (ImageView) dialog.findViewById(R.id.img_check_redeemed);

        utils.getImageFromURL(imgPromo, cardRewards.getImageURL());

        tvPromoDetails.setText(cardRewards.getCardRewardName());
        tvRedemptionDate.setText("Redemption Date: " + utils.formatStringDate(cardRewards.getDate()));

        // The check image's background must be a shape drawable, or this cast throws.
        GradientDrawable drawable = (GradientDrawable) imgCheck.getBackground();
        drawable.setColor(application.getDefaultColor());

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds every view from cached data and resets cardRewards and experiences to fresh lists.
     * It is called from onCreateView and again from onResume, so one showing runs it twice.
     */
    private void init() {
        isTablet = getResources().getBoolean(R.bool.isTablet);
        // Utils is built on the application context, not the activity.
        context = getActivity().getApplicationContext();
        utils = new Utils(context);
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        application = (MyApplication) getActivity().getApplication();
        user = sharedPreferencesUtil.getUserProfile();
        cardRewards = new ArrayList<>();

        linNoRedeemedRewards.setVisibility(View.GONE);
        tvNoRedeemedRewards.setText(String.format(getString(R.string.message_no_redeemed_rewards), getString(R.string.app_name)));

        // Facebook users get their Facebook picture and lose the camera button, so only other
        // users can change their photo here.
        if (TextUtils.isEmpty(user.getFacebookID())) {
            profilePicturePath = sharedPreferencesUtil.getProfilePictureUrl();
        } else {
            profilePicturePath = "https://graph.facebook.com/" + user.getFacebookID() + "/picture?type=large";
            imgCamera.setVisibility(View.INVISIBLE);
        }
        Log.i("--profilePicture", profilePicturePath);
        setUpProfilePicture(imgProfilePicture);

        if (isTablet) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        } else
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        experiences = new ArrayList<>();

        // This first call shows the pager with the still-empty experiences list; the call further
        // down refills it when the application holds cached experiences.
        initImageSliderAdapter();

        String myMobileNumber = "";
        // Drops the leading digit, adds "+63 " and groups the rest. For example, "09171234567"
        // becomes "+63 9171234567" and then "+63 917 123 4567". The substring calls need a number
        // of at least 7 characters, or they throw.
        if (!TextUtils.isEmpty(user.getMobileNumber())) {
            myMobileNumber = "+63 " + user.getMobileNumber().substring(1, user.getMobileNumber().length());
            myMobileNumber = myMobileNumber.substring(0, 7) + " " + myMobileNumber.substring(7, 10) + " " + myMobileNumber.substring(10, myMobileNumber.length());
        }

        tvUserFullName.setText(user.getFullName());
        tvUserId.setText("ID: " + user.getProfileID());

        // A cached membership card with a non-empty id replaces the plain profile ID with its card
        // number and membership label.
        if (application.getMembershipCard() != null && !TextUtils.isEmpty(application.getMembershipCard().getId())) {
            tvUserId.setText("Card ID: " + application.getMembershipCard().getCardNumber() + " / " + application.getMembershipCard().getMembership());
        }

        tvUserMobileNo.setText(myMobileNumber);
        tvDateMember.setText("Since: " + utils.formatStringDatewithTime(user.getRegistrationDate()));

        if (!user.getEmailVerified()) {
            linVerifyEmail.setVisibility(View.VISIBLE);
        } else
            linVerifyEmail.setVisibility(View.GONE);

        tvPoints.setTextColor(application.getDefaultColor());

        // card is set only by an EventBus message, so points stay blank until one arrives. A card
        // that carries an error message shows 0 points.
        if (card != null) {
            if (TextUtils.isEmpty(card.getErrorMessage())) {
                tvPoints.setText(String.valueOf(card.getStamps()));
            } else {
                tvPoints.setText("0");
            }
        }

        // The rewards list from the last CardRewards event is kept on the application, so a
        // recreated fragment can show it without waiting for a new event.
        if (application.getCardRewards() != null) {
            cardRewards = application.getCardRewards();
        }

        if (cardRewards.size() > 0) {
            populateRecyclerView();
            recyclerView.setVisibility(View.VISIBLE);
            linNoRedeemedRewards.setVisibility(View.GONE);
        } else {
            linNoRedeemedRewards.setVisibility(View.VISIBLE);
        }

        // The button's background must be a shape drawable to be tinted. setBackground needs API
        // 16, and on older versions the tint is applied only to the drawable that is already set.
        GradientDrawable drawable = (GradientDrawable) btnPurchaseAndEarn.getBackground();
        drawable.setColor(application.getDefaultColor());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            btnPurchaseAndEarn.setBackground(drawable);

        if (application.getExperiences() != null) {
            experiences.clear();
            experiences.addAll(application.getExperiences());
            initImageSliderAdapter();
        }
    }

    /**
     * Stops the refresh spinner, so a refresh whose event arrives after the fragment leaves the
     * screen does not leave it spinning.
     */
    @Override
    public void onPause() {
        super.onPause();
        swipeRefreshAccount.setRefreshing(false);
    }

    /**
     * Replaces the pager adapter with one built over the current experiences list. The no-rewards
     * placeholder follows the size of the application's experiences list, not the local copy.
     */
    public void initImageSliderAdapter() {
        linNoRedeemedRewards.setVisibility(View.GONE);
        if (application.getExperiences().size() == 0) {
            linNoRedeemedRewards.setVisibility(View.VISIBLE);
        }
        SliderPagerAdapter pagerAdapter = new SliderPagerAdapter(getContext(), experiences, this, SliderPagerAdapter.PagerType.IMAGE_SLIDER);
        ViewPager viewPager = pagerContainer.getViewPager();
        viewPager.setAdapter(pagerAdapter);
        // The off-screen limit equals the number of experiences, so the pager keeps every page in
        // memory instead of recreating them while the user swipes.
        viewPager.setOffscreenPageLimit(experiences.size());
        viewPager.setClipChildren(false);
        relEvents.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the purchase-and-earn dialog from a fresh copy of the stored profile. It loads the
     * app logo and a QR code image whose URL is built from RestClient.baseUrl and the user ID.
     */
    private void showQRCode() {
        final Dialog dialog = new Dialog(getActivity());
        User userProfile = sharedPreferencesUtil.getUserProfile();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_purchase_and_earn_2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_dialog_close);
        ImageView imgMemberID = (ImageView) dialog.findViewById(R.id.img_member_id);
        ImageView imgAppIcon = (ImageView) dialog.findViewById(R.id.img_app_icon);

        CircleImageView imgProfilePicture = (CircleImageView) dialog.findViewById(R.id.img_profile_picture);
        TextView tvUserFullName = (TextView) dialog.findViewById(R.id.tv_user_full_name);
        TextView tvProfileID = (TextView) dialog.findViewById(R.id.tv_profile_id);
        TextView tvDateMember = (TextView) dialog.findViewById(R.id.tv_date_member);

        tvUserFullName.setText(userProfile.getFullName());
        tvProfileID.setText("ID " + userProfile.getProfileID());
        tvDateMember.setText("Member since " + utils.formatStringDatewithTime(userProfile.getRegistrationDate()));

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        setUpProfilePicture(imgProfilePicture);
        utils.getImageFromURL(imgAppIcon, sharedPreferencesUtil.getLogoURL());
        utils.getImageFromURL(imgMemberID, RestClient.baseUrl + "/api/qrcode/" + userProfile.getUserID() + ".png");

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    private void populateRecyclerView() {
    }

    /**
     * Opens the gallery-or-camera chooser; both buttons close the dialog before handing the choice
     * to the static profilePictureCallback.
     */
    private void showChangeProfilePicture() {
        // The picked picture comes back to this page, also after FragmentEditProfile took it over.
        MainActivity.setProfilePictureCallback = this;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_profile_picture);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView tvDialogHeader = (TextView) dialog.findViewById(R.id.tv_dialog_header);
        Button btnGallery = (Button) dialog.findViewById(R.id.btn_gallery);
        Button btnCamera = (Button) dialog.findViewById(R.id.btn_camera);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.img_dialog_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvDialogHeader.setBackgroundColor(application.getDefaultColor());

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                profilePictureCallback.fromGallery();
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                profilePictureCallback.fromCamera();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * The verify-email button asks the presenter for a verification request; a String result then
     * lands in onSuccess with fragment null, which opens FragmentVerifyEmail.
     */
    @OnClick({R.id.btn_purchase_and_earn, R.id.img_camera, R.id.btn_verify_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_camera:
                showChangeProfilePicture();
                break;
            case R.id.btn_verify_email:
                presenter.verifyEmail(getContext(), user.getUserID(), "verify_email");
                break;
            case R.id.btn_purchase_and_earn:
                showQRCode();
                break;
        }
    }

    /**
     * Called with the file path of the picked image; the path is held until the upload succeeds.
     */
    @Override
    public void setProfilePicture(final String path) {
        Log.i("--setProfilePicture", "path: " + path);
        picturePathFromCallback = path;

        // The image is sent as Base64 together with the current user; the presenter reports the
        // result through onSuccess or showDialog.
        presenter.uploadCustomerPhoto(getContext(), user.getUserID(), utils.imageToBase64(path), user);
    }

    /**
     * Static and shared by every instance; set outside this class, and it must be non-null before
     * a gallery or camera button is pressed.
     */
    public static ProfilePictureCallback profilePictureCallback;
    /**
     * Static toolbar title that is kept across instances and reapplied in onCreateView.
     */
    public static String backStackTitle;
    /**
     * Set by showInvite only as a marker that the next String result is a referral code for the
     * invite screen rather than a verification result.
     */
    private Fragment fragment;

    /**
     * The host must be MainActivity, because the cast throws otherwise; it serves as both the
     * fragment callbacks and the account callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MainActivity activity = (MainActivity) context;
        fragmentCallbacks = activity;
        accountCallback = activity;
    }


    /**
     * A new progress dialog is created on each call; hideProgress dismisses only the latest one.
     */
    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    /**
     * Requires an earlier showProgress call, since pDialog is null until then.
     */
    @Override
    public void hideProgress() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void updateView() {

    }

    /**
     * Loads profilePicturePath into the given view with Glide, with no animation; the account
     * header and the QR dialog both use it.
     */
    private void setUpProfilePicture(ImageView target) {
        GlideApp.with(this)
                .load(profilePicturePath)
                .apply(new RequestOptions().dontAnimate())
                .into(target);
    }

    /**
     * A User result means the photo upload succeeded, so the pending path is saved to preferences
     * and shown.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof User) {
            profilePicturePath = picturePathFromCallback;
            sharedPreferencesUtil.saveProfilePictureURL(picturePathFromCallback);
            setUpProfilePicture(imgProfilePicture);
        } else if (object instanceof String) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentManager.beginTransaction();

            if (fragment != null) {
                fragmentTransaction.replace(R.id.rel_fragment_container, FragmentInvite.newInstance((String) object));
                fragmentTransaction.addToBackStack(FragmentInvite.class.getSimpleName());
                // The marker is cleared, so a later verify-email result is not taken for a
                // referral code.
                fragment = null;
                fragmentCallbacks.hideInviteButton();
            } else {
                fragmentTransaction.replace(R.id.rel_fragment_container, new FragmentVerifyEmail());
                fragmentTransaction.addToBackStack(FragmentVerifyEmail.class.getSimpleName());
                fragmentCallbacks.hideInviteButton();
            }
            // After the commit, the back-stack listener sets the toolbar title and hides the
            // refresh layout.
            fragmentTransaction.commit();
            fragmentCallbacks.showBackButton();
        }
    }

    @Override
    public void onRefreshedError() {

    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();
    }

    /**
     * Delivered on the main thread only between onStart and onStop, and it picks a branch by
     * payload type. Every event, of any type, ends by reloading the profile details and stopping
     * the refresh spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.i("--onMessageEvent", "Account");

        if (event.message instanceof Card) {
            card = (Card) event.message;
            if (TextUtils.isEmpty(card.getErrorMessage())) {
                tvPoints.setText(String.valueOf(card.getStamps()));
            } else {
                tvPoints.setText("0");
            }
        } else if (event.list_class == CardRewards.class) {
            cardRewards = (List<CardRewards>) event.message;
            application.setCardRewards(cardRewards);
            // An empty rewards list only updates the cache; the views it last showed stay as they
            // were.
            if (cardRewards.size() > 0) {
                populateRecyclerView();
                recyclerView.setVisibility(View.VISIBLE);
                linNoRedeemedRewards.setVisibility(View.GONE);
            }
        } else if (event.message instanceof MembershipCard) {
            MembershipCard membershipCard = (MembershipCard) event.message;
            if (!TextUtils.isEmpty(membershipCard.getCardNumber())) {
                tvUserId.setText("Card ID: " + membershipCard.getCardNumber() + " / " + membershipCard.getMembership());
            }
        }

        // Experience lists are checked separately, so an event handled above can still take this
        // branch as well.
        if (event.message instanceof List) {
            if (event.list_class == Experience.class) {
                List<Experience> experienceList = (List<Experience>) event.message;
                if (experienceList != null) {
                    if (experienceList.size() > 0) {
                        // A non-empty list whose first element is not an Experience is ignored, so
                        // the cache and the pager stay as they were.
                        if (experienceList.get(0) instanceof Experience) {
                            experiences.clear();
                            experiences.addAll((List<Experience>) event.message);
                            application.setExperiences(experiences);

                            initImageSliderAdapter();
                        }

                    } else {
                        experiences.clear();
                        application.setExperiences(new ArrayList<Experience>());

                        initImageSliderAdapter();
                    }
                }
            }
        }
        updateProfileDetails();
        swipeRefreshAccount.setRefreshing(false);
    }

    /**
     * Registration is tied to onStart and onStop, so events are received only while the fragment
     * is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The activity reloads the account data, and the spinner stops when the resulting event
     * reaches onMessageEvent or when the fragment pauses.
     */
    @Override
    public void onRefresh() {
        swipeRefreshAccount.setRefreshing(true);
        accountCallback.onAccountRefresh();
    }

    /**
     * Lets the presenter release its resources before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The new FragmentInvite is only a marker read by onSuccess; the invite screen shown there is
     * a different instance built with the referral code.
     */
    @Override
    public void showInvite() {
        fragment = new FragmentInvite();
        presenter.getReferralCode(getContext(), user.getUserID());
    }

    /**
     * Re-runs init, so returning to the page rebuilds the views from the latest cached profile,
     * rewards and experiences.
     */
    @Override
    public void onResume() {
        super.onResume();
        init();
    }

    /**
     * A tap on a pager page opens that experience in the activity.
     */
    @Override
    public void onClick(int position) {
        fragmentCallbacks.showExperience(position);
    }

    /**
     * Nothing is written to outState, so this fragment stores no state of its own for recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Shows the settings overlay in place without using the child back stack, so the back-stack
     * listener does not run for it.
     */
    @Override
    public void onSettingsClick() {
        frameLayoutSettingsAccount.setVisibility(View.VISIBLE);
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();
    }

    /**
     * Exposes the embedded settings fragment and its container so code outside this class can
     * reach them.
     */
    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    public FrameLayout getFrameLayoutSettingsAccount() {
        return frameLayoutSettingsAccount;
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    /**
     * Reloads the stored profile and refreshes the picture, name and mobile number with the same
     * rules as init, but leaves the ID, points and lists as they are.
     */
    public void updateProfileDetails() {
        user = sharedPreferencesUtil.getUserProfile();
        if (TextUtils.isEmpty(user.getFacebookID())) {
            profilePicturePath = sharedPreferencesUtil.getProfilePictureUrl();
        } else {
            profilePicturePath = "https://graph.facebook.com/" + user.getFacebookID() + "/picture?type=large";
            imgCamera.setVisibility(View.INVISIBLE);
        }

        setUpProfilePicture(imgProfilePicture);
        swipeRefreshAccount.setRefreshing(false);
        tvUserFullName.setText(user.getFullName());

        String myMobileNumber = "";

        if (!TextUtils.isEmpty(user.getMobileNumber())) {
            myMobileNumber = "+63 " + user.getMobileNumber().substring(1, user.getMobileNumber().length());
            myMobileNumber = myMobileNumber.substring(0, 7) + " " + myMobileNumber.substring(7, 10) + " " + myMobileNumber.substring(10, myMobileNumber.length());
        }
        tvUserMobileNo.setText(myMobileNumber);
    }

    /**
     * QR menu clicks from the pager are ignored on this page.
     */
    @Override
    public void onQRMenuClick(int position, String url) {

    }
}
