/*
 * Runs a screen built around a four-page ViewPager with icon tabs, a toolbar whose title and
 * buttons follow the selected page, and an overlay slider for posts, trips, guides, sponsors and
 * experiences. init builds the pages and starts the presenter. The presenter's results arrive in
 * onSuccess, are cached on the application object and are re-posted on EventBus for the pages to
 * pick up. The page-change listener, the back handler and the toolbar show and hide methods share
 * selectedPageIndex, tabSelectedFragment and activityCallback, so a page change must update these
 * before back or toolbar clicks read them. It also drives gallery and camera picking behind
 * run-time permissions and routes scan contents and picked image paths to static callbacks.
 */
package com.ralritor.punchcard.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.gcm.MyFirebaseInstanceIDService;
import com.ralritor.punchcard.interfaces.AccountCallback;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.BranchesCallback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.InviteCallback;
import com.ralritor.punchcard.interfaces.MembershipQRScanSuccessCallback;
import com.ralritor.punchcard.interfaces.ProfilePictureCallback;
import com.ralritor.punchcard.interfaces.PunchCardCallback;
import com.ralritor.punchcard.interfaces.ScanQRCallback;
import com.ralritor.punchcard.interfaces.SetProfilePictureCallback;
import com.ralritor.punchcard.interfaces.TransactionCallback;
import com.ralritor.punchcard.main.FragmentBranches;
import com.ralritor.punchcard.main.account.AccountEventFragment;
import com.ralritor.punchcard.main.account.FragmentAccount;
import com.ralritor.punchcard.main.punchcard.FragmentPunchCard;
import com.ralritor.punchcard.main.settings.FragmentEditProfile;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.main.sponsor_2.FragmentSponsors2;
import com.ralritor.punchcard.main.transactions.FragmentTransactions;
import com.ralritor.punchcard.utils.DialogUtils;
import com.ralritor.punchcard.utils.ImageFilePath;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MainPagerPageChangedEvent;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.utils.eventbus.NotificationEvent;
import com.ralritor.punchcard.utils.eventbus.UpdateToolbarTitleEvent;
import com.ralritor.punchcard.views.CustomTextView;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The implemented interfaces let the pages, the presenter and the slider adapters call back into
 * this activity. That is how they change the toolbar, request refreshes and open or close the
 * overlay.
 */
public class MainActivity extends AppCompatActivity
        implements FragmentCallbacks, ProfilePictureCallback, com.ralritor.punchcard.interfaces.Callback, PunchCardCallback,
        AccountCallback, TransactionCallback, BranchesCallback, ScanQRCallback,
        EventFragment.ClickListener, AccountEventFragment.ClickListener,
        SliderPagerAdapter.ClickListener {

    /**
     * These request codes are shared by startActivityForResult and requestPermissions.
     * onActivityResult and onRequestPermissionsResult use the same number to tell gallery, camera
     * and QR actions apart.
     */
    public static final int GALLERY_REQUEST_CODE = 1;
    public static final int CAMERA_REQUEST_CODE = 2;
    public final static int QR_REQUEST_CODE = 3;
    /**
     * Index of the page on screen. It starts at 1, but init sets it to 0. The page listener reads
     * it as the page being left before overwriting it. Being static, it outlives any one activity
     * instance.
     */
    public static int selectedPageIndex = 1;
    /**
     * Receives the picked or captured image path in onActivityResult. It is pointed at page 0's
     * fragment during setup and again whenever page 0 is selected.
     */
    public static SetProfilePictureCallback setProfilePictureCallback;
    /**
     * Receives the contents of a ZXing scan result. It is assigned outside this class and has to
     * be set whenever a scan returns contents.
     */
    public static MembershipQRScanSuccessCallback membershipQRScanSuccessCallback;
    /**
     * Views filled in by ButterKnife.bind in onCreate. They stay null until then, so nothing may
     * touch them earlier.
     */
    @BindView(R.id.container)
    CoordinatorLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.img_toolbar_qr)
    ImageView imgToolbarQr;
    @BindView(R.id.img_toolbar_app_icon)
    ImageView imgToolbarAppIcon;
    @BindView(R.id.img_toolbar_invite)
    ImageView imgToolbarInvite;
    @BindView(R.id.tv_toolbar_text)
    CustomTextView tvToolbarText;
    @BindView(R.id.img_toolbar_settings)
    ImageView imgToolbarSettings;
    @BindView(R.id.img_toolbar_events)
    ImageView imgToolbarEvents;
    @BindView(R.id.lin_nav_footer)
    LinearLayout linNavFooter;

    /**
     * Overlay holding the slider pager. The show methods and the events button make it visible,
     * and onItemClick hides it.
     */
    @BindView(R.id.rel_events_main)
    RelativeLayout relEventsMain;
    @BindView(R.id.view_pager_events_main)
    ViewPager viewPagerEventsMain;
    @BindView(R.id.pager_container_main)
    com.ralritor.punchcard.utils.PagerContainer pagerContainerMain;

    /**
     * Created in init with this activity passed in, and released in onDestroy.
     */
    private Presenter presenter;
    private MyFirebaseInstanceIDService myFirebaseInstanceIDService;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * A new dialog is built on every showProgress call, and this field keeps only the latest one.
     */
    private DialogProgress pDialog;
    /**
     * Tab captions, replaced in init from the array_tabs resource. setupTabIcons reads four
     * entries from it.
     */
    private String[] tabLabels = new String[3];
    /**
     * Page 0's fragment, which handles the invite toolbar button.
     */
    private InviteCallback inviteCallback;
    private Utils utils;
    /**
     * Target uri handed to the camera app. onSaveInstanceState keeps it across recreation, so the
     * capture result can still be matched to its file.
     */
    private Uri fileUri; // file url to store image/video
    private MyApplication application;
    /**
     * The page on screen, seen as an ActivityCallback. Toolbar settings and QR clicks and refresh
     * errors are forwarded to it.
     */
    private ActivityCallback activityCallback;
    /**
     * Reassigned on every page change to the page left and the page entered, both found by their
     * pager tags. This lets each page pause or resume as it leaves or enters.
     */
    private FragmentLifecycle fragmentLifecycleHide, fragmentLifecycleShow;

    /**
     * Adapter instance of the selected page. The back handler reads it to reach that page's child
     * fragment managers.
     */
    private Fragment tabSelectedFragment = null;

    /**
     * Icons by tab index, paired with tabUnSelectedImages. Each array holds one entry per page,
     * four in all.
     */
    private int[] tabSelectedImages = {R.drawable.ic_tab_1_selected,
            R.drawable.ic_tab_2_selected,
            R.drawable.ic_tab_3_selected,
            R.drawable.ic_tab_4_selected};

    private int[] tabUnSelectedImages = {R.drawable.ic_tab_1_unselected,
            R.drawable.ic_tab_2_unselected,
            R.drawable.ic_tab_3_unselected,
            R.drawable.ic_tab_4_unselected};

    /**
     * Which refresh is in flight, so showDialog can notify the right page of a failure and then
     * clear the marker. It is null when no marked refresh is pending.
     */
    private RefreshFragment refreshFragment;
    /**
     * Copied from the application in init.
     */
    private Boolean isEventPunchCard = false;



    /**
     * EventBus calls this on the main thread while the activity is registered, between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewNotificationEvent(NotificationEvent event) {
        showNotificationDialog(event.getMessage());
    }

    /**
     * The dialog title is the event name that updateEventName stores from the card's promo.
     */
    private void showNotificationDialog(String message) {
        DialogUtils.showDialogOne(this, SharedPreferencesUtil.getInstance().getEventName(), message);
    }

    /**
     * Tapping any slider item closes the overlay.
     */
    @Override
    public void onItemClick(Object item) {
        relEventsMain.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to come before init, because init reads the bound views straight away.
        ButterKnife.bind(this);
        // Crash reporting is started before init, so it is already active while setup runs.
        Fabric.with(this, new Crashlytics());
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the built-in title. The title the user sees is the custom text view set by
        // changeToolbarText.
        toolbar.setTitle("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(application.getDarkColor());
        }
    }

    /**
     * Order matters here. The application is read first for colours and flags. The pager gets its
     * adapter before the tab layout links to it. Tab views can be customised only after
     * setupWithViewPager has created the tabs.
     */
    public void init() {
        application = (MyApplication) getApplication();
        // Registers this activity with the application object.
        application.setActivity(this);
        isEventPunchCard = application.getIsEventPunchCard();
        tabLayout.setSelectedTabIndicatorColor(application.getDefaultColor());
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        utils = new Utils(getApplicationContext());
        presenter = new PresenterImpl(this);
        // The first page starts with an empty back stack, so the back arrow and app icon start
        // hidden.
        hideBackButton();

        toolbar.setBackgroundColor(application.getDefaultColor());
        //Toolbar
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        changeToolbarText("MY ACCOUNT");

        //Add tabs
        tabLabels = getResources().getStringArray(R.array.array_tabs);
        // setupWithViewPager creates one tab per adapter page, and setupTabIcons then gives each
        // tab a custom view. These three calls must stay in this order or getTabAt returns no tab.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        this.setupTabIcons();

        //Hide invite button
        hideInviteButton();

        //Set selected page index
        selectedPageIndex = 0;

        //Set call back listener
        FragmentAccount.profilePictureCallback = this;
        // Both fragments call back into this activity for gallery and camera picks through these
        // static fields. onDestroy clears them if they still point here.
        FragmentEditProfile.profilePictureCallback = this;

        //Initialize api
        presenter.init(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID());

        //Push token registration
        myFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
        // Sends the push token registration, using this activity as the context.
        myFirebaseInstanceIDService.sendRegistrationToServer(this);

        //Show pending notification message dialog
        if (!TextUtils.isEmpty(application.getNotificationMessage())) {
            // A message stored on the application before this screen existed is shown once here.
            // Clearing it just after means a later init does not show it again.
            showNotificationDialog(application.getNotificationMessage());
        }
        application.setNotificationMessage("");

        //Set invisible
        relEventsMain.setVisibility(View.GONE);
        // The overlay and events button start hidden. The show methods reveal the overlay later.
        imgToolbarEvents.setVisibility(View.GONE);

        if (isEventPunchCard) {
        }

        //Hide qr code button
        hideQRButton();

        //Load app icon
        utils.getImageFromURL(imgToolbarAppIcon, sharedPreferencesUtil.getLogoURL());

        // With four pages, a limit of 4 keeps every page fragment attached. The tag lookups in the
        // page listener can then find both the page left and the page entered.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Gives each of the four tabs an inflated custom_tab text view with its case-converted caption
     * and a top icon. Only tab 0 gets its selected icon, because the pager starts on page 0. This
     * must run after setupWithViewPager so that getTabAt finds the tabs.
     */
    private void setupTabIcons() {

        // Inflated without a parent, because setCustomView attaches the view to the tab.
        TextView tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabOne.setText(utils.stringToCaseValue(tabLabels[0]));
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, tabSelectedImages[0], 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        TextView tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabTwo.setText(utils.stringToCaseValue(tabLabels[1]));
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[1], 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabThree.setText(utils.stringToCaseValue(tabLabels[2]));
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[2], 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tabFour.setText(utils.stringToCaseValue(tabLabels[3]));
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[3], 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabFour);
    }

    /**
     * Builds the four pages in a fixed order: 0 account, 1 branches, 2 punch card, 3 transactions.
     * The position checks in the listener depend on that order. Page 0 starts selected, so it is
     * cast to the invite, picture and activity callbacks. It must implement all three interfaces.
     */
    private void setupViewPager(final ViewPager viewPager) {

        final ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new FragmentAccount(), "My Account");
        adapter.addFrag(new FragmentBranches(), "Booths");
        adapter.addFrag(new FragmentPunchCard(), "PunchCard");
        adapter.addFrag(new FragmentTransactions(), "Transaction");
        viewPager.setAdapter(adapter);

        //Init callback
        this.inviteCallback = (InviteCallback) adapter.getItem(0);
        // Although written through this, the field is static, so every instance shares it.
        this.setProfilePictureCallback = (SetProfilePictureCallback) adapter.getItem(0);

        /**
         * Assign fragment here
         *
         * */
        this.tabSelectedFragment = adapter.getItem(0);
        this.activityCallback = (ActivityCallback) tabSelectedFragment;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {

                // EventBus subscribers learn of the new position before any toolbar or lifecycle
                // work below.
                EventBus.getDefault().post(new MainPagerPageChangedEvent(position));
                Fragment fragment = null;
                // Size of the new page's own child back stack. It decides between the back arrow
                // and the plain page title.
                FragmentManager childFragmentManager = adapter.getItem(position).getChildFragmentManager();
                int backStackCount = childFragmentManager.getBackStackEntryCount();

                /**
                 * Assign reference to fragment
                 *
                 * */
                tabSelectedFragment = null;
                tabSelectedFragment = adapter.getItem(position);

                //Hide invite button every page select
                hideInviteButton();

                //Hide qr code button
                hideQRButton();

                // Tags follow FragmentPagerAdapter's default form of view id and item id, and the
                // item id is the position. The entered page is the pager's current item. The page
                // left is still held in selectedPageIndex, which is updated only further down, so
                // this lookup has to run before that update.
                fragmentLifecycleShow =
                        (FragmentLifecycle) getSupportFragmentManager()
                                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());

                fragmentLifecycleHide =
                        (FragmentLifecycle) getSupportFragmentManager()
                                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + MainActivity.selectedPageIndex);
                // The page left pauses before the entered page resumes.
                fragmentLifecycleHide.onPauseFragment();
                fragmentLifecycleShow.onResumeFragment();

                //Initialize callback
                if (position == 0) {
                    // On returning to page 0, the invite and picture callbacks are pointed at it
                    // again and its profile details are refreshed.
                    MainActivity.this.inviteCallback = (InviteCallback) adapter.getItem(position);
                    MainActivity.this.setProfilePictureCallback =
                            (SetProfilePictureCallback) getSupportFragmentManager()
                                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());


                    FragmentAccount fragmentAccount = (FragmentAccount) tabSelectedFragment;
                    fragmentAccount.updateProfileDetails();
                }

                fragment = getSupportFragmentManager()
                        .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());

                // From here on, toolbar settings and QR clicks go to the page just entered.
                MainActivity.this.activityCallback = (ActivityCallback) fragment;

                // A page with entries in its child back stack shows the back arrow and its stored
                // back stack title.
                if (backStackCount > 0) {

                    showBackButton();

                    //Select index
                    if (position == 0) {
                        changeToolbarText(FragmentAccount.backStackTitle);
                        hideSettings();
                    } else if (position == 1) {
                        changeToolbarText(FragmentTransactions.backStackTitle);
                    } else if (position == 2) {
                        changeToolbarText(FragmentBranches.backStackTitle);
                    } else if (position == 3) {
                        changeToolbarText(FragmentPunchCard.backStackTitle);
                    }  else if (position == 4) {
                        changeToolbarText(FragmentSponsors2.backStackTitle);
                    }

                } else {
                    hideBackButton();
                    if ("eventPunchcard".equalsIgnoreCase("wanderland")) {
                        String _currentTab = getResources().getString(R.string.label_my_rewards).toUpperCase();

                        if (position == 1) {
                            changeToolbarText(_currentTab);
                        } else {
                            changeToolbarText(tabLabels[position]);
                        }
                    } else if (position == 0) {
                        // Page 0 with an empty stack of its own. If its settings frame is open,
                        // the title follows the settings stack and the back arrow shows in place
                        // of the settings button. Otherwise the account title and settings button
                        // come back.
                        changeToolbarText(TextUtils.isEmpty(FragmentAccount.backStackTitle) ? "MY ACCOUNT" : FragmentAccount.backStackTitle);
                        FragmentAccount fragmentAccount = (FragmentAccount) tabSelectedFragment;

                        if (fragmentAccount.getFrameLayoutSettingsAccount().getVisibility() == View.VISIBLE) {
                            if (fragmentAccount.getFragmentSettings().getChildFragmentManager().getBackStackEntryCount() > 0) {
                                changeToolbarText(FragmentSettings.getBackStackTitle());
                            }
                            showBackButton();
                            hideSettings();
                        } else {
                            showSettings();
                            changeToolbarText("MY ACCOUNT");
                        }

                    } else if (position == 1) {
                        changeToolbarText(FragmentTransactions.backStackTitle);
                        hideSettings();
                    } else if (position == 2) {
                        changeToolbarText(FragmentBranches.backStackTitle);
                        hideSettings();
                    } else if (position == 4) {
                        changeToolbarText(TextUtils.isEmpty(FragmentSponsors2.backStackTitle) ? tabLabels[position] : FragmentSponsors2.backStackTitle);
                        FragmentSponsors2 fragmentSponsors = (FragmentSponsors2) tabSelectedFragment;

                        if (fragmentSponsors.getFrameLayoutSettingsSponsors().getVisibility() == View.VISIBLE) {

                            if (fragmentSponsors.getFragmentSettings().getChildFragmentManager().getBackStackEntryCount() > 0) {
                                changeToolbarText(FragmentSettings.getBackStackTitle());
                            }
                            hideSettings();
                            showBackButton();
                        } else {
                            showSettings();
                            changeToolbarText(tabLabels[position]);
                        }
                    } else {
                        changeToolbarText(tabLabels[position]);
                        hideSettings();
                    }
                }

                //Reset tab icons, then mark the selected one
                TextView tabOne = (TextView) tabLayout.getTabAt(0).getCustomView();
                TextView tabTwo = (TextView) tabLayout.getTabAt(1).getCustomView();
                TextView tabThree = (TextView) tabLayout.getTabAt(2).getCustomView();
                TextView tabFour = (TextView) tabLayout.getTabAt(3).getCustomView();

                // Every tab is reset to its unselected icon, then only the new position's tab gets
                // its selected icon. That leaves one highlighted tab, for example tab 2 alone
                // after a swipe from tab 0.
                tabOne.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[0], 0, 0);
                tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[1], 0, 0);
                tabThree.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[2], 0, 0);
                tabFour.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[3], 0, 0);

                TextView selected = (TextView) tabLayout.getTabAt(position).getCustomView();
                selected.setCompoundDrawablesWithIntrinsicBounds(0, tabSelectedImages[position], 0, 0);

                // Updated only now, because the tag lookups above needed the old value as the page
                // being left.
                selectedPageIndex = position;

                //set invisible
                imgToolbarEvents.setVisibility(View.GONE);

                // These per-position blocks run last, so they set the final title and QR state
                // whatever the branches above chose. For example, selecting page 2 ends with the
                // QR button shown and the title EXPERIENCE. Page 3 first sets its back stack title
                // or caption, then ends with TRANSACTIONS.
                if (position == 3) {
                    if (TextUtils.isEmpty(FragmentPunchCard.backStackTitle)) {
                        changeToolbarText(tabLabels[3]);
                    } else {
                        changeToolbarText(FragmentPunchCard.backStackTitle);
                    }
                    if (isEventPunchCard) {
                    }
                }

                if (position == 0) {
                    hideQRButton();
                    changeToolbarText("MY ACCOUNT");
                }

                if (position == 1) {
                    hideQRButton();
                    changeToolbarText("BOOTHS");
                }

                if (position == 2) {
                    showQRButton();
                    changeToolbarText("EXPERIENCE");
                }

                if (position == 3) {
                    hideQRButton();
                    changeToolbarText("TRANSACTIONS");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Storage permission is checked from M up, where it is granted at run time. If it is missing,
     * the request is sent and a grant calls this method again.
     */
    @Override
    public void fromGallery() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // checkPermission is true only when storage is already granted. Otherwise it has just
            // sent the request, and nothing opens until the grant calls this method again.
            Boolean res = checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GALLERY_REQUEST_CODE);
            if (res) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"), GALLERY_REQUEST_CODE);
            }
        } else {
            // Below M, permissions are granted at install time, so the picker opens directly.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), GALLERY_REQUEST_CODE);
        }
    }

    @Override
    public void fromCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Boolean res = checkPermission(
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    CAMERA_REQUEST_CODE);

            if (res) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // create a file to save the image
                fileUri = getOutputMediaFileUri();
                // set the image file name
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From N the uri is a FileProvider content uri, and the camera app can read or
                    // write it only through these grant flags.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        } else {
            // Below M there is no run-time check, and the output uri is a plain file uri from
            // getOutputMediaFileUri.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // create a file to save the image
            fileUri = getOutputMediaFileUri();
            // set the image file name
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Creating file uri to store image/video
     **/
    public Uri getOutputMediaFileUri() {

        // From N a file uri may not be handed to another app, so a FileProvider content uri is
        // used. This authority must match a provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(MainActivity.this, "com.ralritor.punchcard.curiousfox.provider", getOutputMediaFile());
        } else {
            return Uri.fromFile(getOutputMediaFile());
        }
    }

    /**
     * returning image / video
     */
    private File getOutputMediaFile() {
        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStorageDirectory()
                        .getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // Null is returned when the pictures folder is missing and cannot be created.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name is IMG_ plus the yyyyMMdd_HHmmss time and .jpg. Each call builds a new name
        // from the current time, and two calls in the same second produce the same name.
        return new File(mediaStorageDir.getPath() + File.separator + "IMG_"
                + timeStamp + ".jpg");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // save file url in bundle
        outState.putParcelable("file_uri", fileUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the camera target saved in onSaveInstanceState before any pending result is
        // delivered.
        super.onRestoreInstanceState(savedInstanceState);

        // get the fileUri
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // ZXing's parseActivityResult returns non-null only for its own request code. Scan results
        // are therefore handled and returned here, while gallery and camera codes fall through. A
        // cancelled scan has null contents and is dropped without a message.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                membershipQRScanSuccessCallback.onSuccessQr(result.getContents());
            }
            return;
        }

        // Both image paths hide the QR button, and any result other than RESULT_OK shows the
        // failure snackbar.
        if (requestCode == CAMERA_REQUEST_CODE || requestCode == GALLERY_REQUEST_CODE) {

            //Hide qr button
            hideQRButton();

            if (resultCode == RESULT_OK) {
                String path = null;

                if (requestCode == GALLERY_REQUEST_CODE) {

                    // The picked content uri is turned into a file path. A uri that cannot be
                    // resolved gives null, and the user sees the failure snackbar instead of a
                    // callback.
                    if (data.getData() != null) {

                        Uri fileUri = data.getData();
                        path = ImageFilePath.getPath(getApplicationContext(), fileUri);

                        if (path == null) {
                            showSnackBar(getResources().getString(R.string.label_failed_to_change_profile_picture));
                        } else {
                            setProfilePictureCallback.setProfilePicture(path);
                        }
                    } else
                        showSnackBar(getResources().getString(R.string.label_failed_to_change_profile_picture));

                } else if (requestCode == CAMERA_REQUEST_CODE) {
                    // getOutputMediaFile is called here only for its parent folder. For example, a
                    // uri ending in IMG_x.jpg yields the pictures folder path plus IMG_x.jpg.
                    if (fileUri.getPath() != null) {
                        // From N on fileUri is a FileProvider uri, whose path is not the file's:
                        // the file is its last segment in the pictures folder.
                        path = getOutputMediaFile().getParent() + File.separator + fileUri.getLastPathSegment();
                        // The path is passed on only when a picture callback is set and the path
                        // is not empty.
                        if (setProfilePictureCallback != null) {
                            if (!TextUtils.isEmpty(path)) {
                                Log.i("--onActivityResult", path);
                                setProfilePictureCallback.setProfilePicture(path);
                            }
                        }
                    } else
                        showSnackBar(getResources().getString(R.string.label_failed_to_change_profile_picture));
                }
            } else
                showSnackBar(getResources().getString(R.string.label_failed_to_change_profile_picture));
        }
    }

    @Override
    public void showBackButton() {
        // The back arrow takes the place of the app icon and the events button.
        imgToolbarBack.setVisibility(View.VISIBLE);
        imgToolbarEvents.setVisibility(View.GONE);
        imgToolbarAppIcon.setVisibility(View.GONE);
    }

    @Override
    public void hideBackButton() {
        imgToolbarBack.setVisibility(View.GONE);
        imgToolbarAppIcon.setVisibility(View.GONE);
        if (selectedPageIndex == 0) {
            isEventPunchCard.booleanValue();
        }

    }

    @Override
    public void showInviteButton() {
        imgToolbarInvite.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInviteButton() {
        imgToolbarInvite.setVisibility(View.GONE);
    }

    @Override
    public void showQRButton() {
        // Showing the QR button also sets the EXPERIENCE title, so callers get both at once.
        imgToolbarQr.setVisibility(View.VISIBLE);
        changeToolbarText("EXPERIENCE");
    }

    @Override
    public void hideQRButton() {
        imgToolbarQr.setVisibility(View.GONE);
    }

    @Override
    public void changeToolbarText(String text) {
        // Titles are shown in upper case. The exact string RETROMANIAPH, compared
        // case-sensitively, leaves the current title as it was. text must not be null, since
        // equals is called on it.
        if (!text.equals("RETROMANIAPH")) {
            tvToolbarText.setText(text.toUpperCase());
        }
    }

    @Override
    public void showEvents(int pos) {
        // Builds a fresh EventsPagerAdapter over the application's posts on every call and keeps
        // up to five neighbours built. Child clipping is turned off so pages may draw outside
        // their bounds. It then jumps to pos and reveals the overlay.
        pagerContainerMain.setFragmentManager(getSupportFragmentManager());
        ViewPager pager = pagerContainerMain.getViewPager();

        EventsPagerAdapter adapter = new EventsPagerAdapter(getSupportFragmentManager(), EventsPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS);
        pager.setAdapter(adapter);
        adapter.reload(application.getPosts());

        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(5);

        pager.setCurrentItem(pos);

        relEventsMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMyTrip(int pos) {
        // Same pattern with a SliderPagerAdapter over the stored trips, passing this activity as
        // the click listener. The offscreen limit equals the list size, so every item stays built.
        // An empty list gives a limit of 0, which ViewPager raises to its default of 1.
        ViewPager pager = pagerContainerMain.getViewPager();
        SliderPagerAdapter adapter = new SliderPagerAdapter(this, application.getMyTrips(), this,
                SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS_OVERLAP);

        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(application.getMyTrips().size());
        pager.setCurrentItem(pos);
        relEventsMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGuides(int pos) {
        // As showMyTrip, but over the stored guides with the overlapping slider type.
        ViewPager pager = pagerContainerMain.getViewPager();
        SliderPagerAdapter adapter = new SliderPagerAdapter(this, application.getGuides(), this,
                SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS_OVERLAP);

        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(application.getGuides().size());
        pager.setCurrentItem(pos);
        relEventsMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHotDeals(int pos) {
        // As showMyTrip, but over the stored sponsors with the non-overlapping slider type.
        ViewPager pager = pagerContainerMain.getViewPager();
        SliderPagerAdapter adapter = new SliderPagerAdapter(this, application.getSponsors(), this,
                SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS);

        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(application.getSponsors().size());
        pager.setCurrentItem(pos);
        relEventsMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showExperience(int pos) {
        // As showHotDeals, but over the stored experiences.
        ViewPager pager = pagerContainerMain.getViewPager();
        SliderPagerAdapter adapter = new SliderPagerAdapter(this, application.getExperiences(), this,
                SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS);

        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(application.getExperiences().size());
        pager.setCurrentItem(pos);
        relEventsMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnableScanQR(Boolean b) {
        // A MULTIPLY filter with white leaves the icon's own colours unchanged, while the disabled
        // colour tints it. Clickability follows the flag, so a disabled button ignores taps.
        if (b) {
            imgToolbarQr.setClickable(true);
            imgToolbarQr.setColorFilter(ContextCompat.getColor(getApplicationContext(), android.R.color.white), PorterDuff.Mode.MULTIPLY);
        } else {
            imgToolbarQr.setClickable(false);
            imgToolbarQr.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.button_disable_background), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void hideSettings() {
        imgToolbarSettings.setVisibility(View.GONE);
    }

    @Override
    public void showSettings() {
        // Showing settings also hides the QR button.
        imgToolbarSettings.setVisibility(View.VISIBLE);
        hideQRButton();
    }

    @OnClick({R.id.img_toolbar_back, R.id.img_toolbar_settings, R.id.img_toolbar_qr, R.id.img_toolbar_events, R.id.img_toolbar_invite})
    public void onClick(View view) {
        // The back button goes through onBackPressed, so it follows the same rules as the system
        // key. Settings and QR clicks go to the current page's ActivityCallback, with QR asking
        // for an EARN action and an empty extra. Invite goes to page 0.
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                onBackPressed();
                break;
            case R.id.img_toolbar_settings:
                activityCallback.onSettingsClick();
                break;
            case R.id.img_toolbar_qr:

                if (activityCallback != null) {
                    activityCallback.onQRMenuClick(ActivityCallback.EARN, "");
                }
                break;
            case R.id.img_toolbar_invite:
                inviteCallback.showInvite();
                break;
            case R.id.img_toolbar_events:
                // Reopens the overlay without rebuilding its adapter, so it shows whichever slider
                // was set last.
                relEventsMain.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Handles back navigation inside the selected tab.
     *
     * @return true when nothing was left to pop and the exit dialog should be shown
     */
    private boolean activityHandleBackPressed() {
        // Back rules per page. Page 0 pops its own child stack first, then the settings child
        // stack, then closes the settings frame. Page 1 always reports close. Page 2 pops if it
        // can, otherwise reports close. Page 3 pops, and reports close only when nothing was there.
        // Page 4 reports close once its settings stack is empty.
        boolean close;
        //Disable back button
        hideBackButton();
        //Disable invite button
        hideInviteButton();
        // With no selected page there is nothing to pop, so back closes.
        if (tabSelectedFragment != null) {

            // Child fragment manager of the selected page, whose stack holds the page's inner
            // screens.
            FragmentManager fragmentManagerMain = tabSelectedFragment.getChildFragmentManager();

            if (selectedPageIndex == 0) {
                //Disable qr button
                hideQRButton();

                FragmentAccount fragmentAccount = (FragmentAccount) tabSelectedFragment;
                FragmentManager fragmentManager = fragmentAccount.getFragmentSettings().getChildFragmentManager();

                // Page 0 pops its own child stack before its settings stack, and shows the
                // settings button again.
                if (fragmentManagerMain.getBackStackEntryCount() > 0) {
                    fragmentManagerMain.popBackStack();
                    close = false;
                    showSettings();
                    hideBackButton();
                } else if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    close = false;
                    showBackButton();
                    hideQRButton();
                    hideSettings();
                } else {
                    // close is true only if the settings frame was already hidden. For example,
                    // with settings open and both stacks empty, back hides the frame and returns
                    // false. The next back finds the frame gone and returns true.
                    if (fragmentManager.getBackStackEntryCount() == 0) {
                        close = fragmentAccount.getFrameLayoutSettingsAccount().getVisibility() == View.GONE;
                        fragmentAccount.getFrameLayoutSettingsAccount().setVisibility(View.GONE);
                        changeToolbarText("MY ACCOUNT");
                        showSettings();
                        hideQRButton();
                    } else {
                        close = true;
                    }
                }
            } else if (selectedPageIndex == 1) {
                //Disable qr button
                hideQRButton();
                hideSettings();
                close = true;
            } else if (selectedPageIndex == 2) {

                // Page 2 pops one inner screen and restores its EXPERIENCE title and QR button.
                // With nothing to pop it reports close.
                if (fragmentManagerMain.getBackStackEntryCount() > 0) {

                    fragmentManagerMain.popBackStack();
                    close = false;

                    changeToolbarText("EXPERIENCE");
                    hideSettings();
                    showQRButton();
                } else {
                    close = true;
                }
            } else if (selectedPageIndex == 3) {
                hideQRButton();
                hideSettings();
                // close is read before popping. popBackStack does nothing on an empty stack, so an
                // empty stack gives true and no change.
                close = fragmentManagerMain.getBackStackEntryCount() == 0;
                fragmentManagerMain.popBackStack();
            }
            else if (selectedPageIndex == 4) {
                hideQRButton();
                FragmentSponsors2 fragmentSponsors2 = (FragmentSponsors2) tabSelectedFragment;
                FragmentManager fragmentManager = fragmentSponsors2.getFragmentSettings().getChildFragmentManager();

                if (fragmentManager.getBackStackEntryCount() > 0) {

                    fragmentManager.popBackStack();
                    close = false;
                    showBackButton();
                    hideSettings();
                } else {

                    if (fragmentManager.getBackStackEntryCount() == 0) {
                        close = true;
                        fragmentSponsors2.getFrameLayoutSettingsSponsors().setVisibility(View.GONE);
                        changeToolbarText(tabLabels[selectedPageIndex]);
                        showSettings();
                    } else {
                        close = true;
                    }
                }
            } else {
                close = true;
            }
        } else {
            close = true;
        }

        return close;
    }

    /**
     * Presenter Callback impls
     **/

    @Override
    public void showProgress() {
        // The field keeps only this newest dialog.
        pDialog = new DialogProgress(this, "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // Dismisses only when still showing, so a second call does nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object object) {

        //Combined result from init
        if (object instanceof Object[]) {

            Object[] objects = (Object[]) object;

            //Card
            if (objects[0] != null) {

                if (objects[0] instanceof Card) {
                    Card card = (Card) objects[0];
                    application.setCard(card);
                    // The promo name is stored before the post, so later notification dialogs use
                    // it as their title.
                    updateEventName(card);
                    EventBus.getDefault().post(new MessageEvent(card));
                }
            }

            //Card reward
            if (objects[1] != null) {

                if (objects[1] instanceof List) {

                    List l = (List) objects[1];

                    // An empty rewards list is cached as null, yet the empty list is still posted.
                    // Listeners see zero rewards while the application holds none.
                    if (l.size() == 0) {
                        application.setCardRewards(null);
                    } else {
                        application.setCardRewards(l);
                    }
                    EventBus.getDefault().post(new MessageEvent(l, CardRewards.class));
                    Log.i("--1", String.valueOf(l.size()));
                }
            }

            //Transaction
            if (objects[2] != null) {
                // Slots 2 and 3 are re-wrapped with their element class so listeners can tell
                // transactions from branches. Slots 4 to 8 are posted as received.
                MessageEvent messageEvent = (MessageEvent) objects[2];

                List<Transactions> list = (List) messageEvent.message;
                EventBus.getDefault().post(new MessageEvent(list, Transactions.class));
                application.setTransactions(list);
            }

            //Branches
            if (objects[3] != null) {

                MessageEvent messageEvent = (MessageEvent) objects[3];

                List<Branches> l = (List) messageEvent.message;
                EventBus.getDefault().post(new MessageEvent(l, Branches.class));

                application.setBranchList(l);
            }

            //Membership card
            if (objects[4] != null) {
                MessageEvent messageEvent = (MessageEvent) objects[4];
                MembershipCard membershipCard = (MembershipCard) messageEvent.message;
                EventBus.getDefault().post(messageEvent);
                application.setMembershipCard(membershipCard);
            }

            //Experiences
            if (objects[5] != null) {
                MessageEvent messageEvent = (MessageEvent) objects[5];

                List list = (List) messageEvent.message;
                application.setExperiences(list);
                EventBus.getDefault().post(messageEvent);
            }

            //My trip
            if (objects[6] != null) {

                MessageEvent messageEvent = (MessageEvent) objects[6];
                List list = (List) messageEvent.message;
                application.setMyTrips(list);
                EventBus.getDefault().post(messageEvent);
            }

            //Sponsors
            if (objects[7] != null) {

                MessageEvent messageEvent = (MessageEvent) objects[7];

                List list = (List) messageEvent.message;
                application.setSponsors(list);
                EventBus.getDefault().post(messageEvent);
            }

            //Guides
            if (objects[8] != null) {

                MessageEvent messageEvent = (MessageEvent) objects[8];

                List list = (List) messageEvent.message;
                application.setGuides(list);
                EventBus.getDefault().post(messageEvent);
            }

        } else if (object instanceof Card) {

            Card card = (Card) object;
            application.setCard(card);
            updateEventName(card);
            EventBus.getDefault().post(new MessageEvent(card));
        } else if (object instanceof List) {

            // A plain list is treated as branches only if its first item is a Branches. Because
            // the first item is read, this path needs a non-empty list. It is posted without an
            // element class, unlike the refresh path below.
            List list = (List) object;
            if (list.get(0) instanceof Branches) {
                EventBus.getDefault().post(new MessageEvent(list));
                application.setBranchList(list);
            }
        } else if (object instanceof MessageEvent) { //Listener when complete Refresh Fragments

            // A single refresh result. Its list_class picks which cache to update, and identity
            // comparison works because each class has one Class object. Any other class is
            // ignored.
            MessageEvent messageEvent = (MessageEvent) object;

            if (messageEvent.list_class == Transactions.class) { //Check if references are equal

                List<Transactions> list = (List) messageEvent.message;
                application.setTransactions(list);
                EventBus.getDefault().post(messageEvent);
            }

            //Branches
            if (messageEvent.list_class == Branches.class) {
                List<Branches> list = (List) messageEvent.message;
                application.setBranchList(list);
                EventBus.getDefault().post(messageEvent);
            }
        }
    }

    /**
     * Stores the promo name only when both card and promo exist. Otherwise the stored event name
     * stays as it was.
     */
    private void updateEventName(Card card) {
        if (card != null) {
            if (card.getPromo() != null) {
                SharedPreferencesUtil.getInstance().setEventName(card.getPromo().getName());
            }
        }
    }

    @Override
    public void showDialog(String message) {

        if (refreshFragment != null) {

            // Mapping the constant to its code and back yields the same constant, so
            // getRefreshedFragmentCode does not throw here.
            RefreshFragment refreshFragmentCode =
                    RefreshFragment.getRefreshedFragmentCode(refreshFragment.getRefreshedFragment());

            switch (refreshFragmentCode) {

                case REFRESH_TRANSACTION:

                    if (activityCallback != null) {
                        activityCallback.onRefreshedError();
                        refreshFragment = null;
                    }
                    break;
                case REFRESH_PUNCHCARD:
                    String punchCardTitle = getResources().getString(R.string.label_punch_card);
                    if (selectedPageIndex == 2) {
                        changeToolbarText(punchCardTitle);
                    }

                    sharedPreferencesUtil.setAppTitle(punchCardTitle);

                    if (activityCallback != null) {
                        activityCallback.onRefreshedError();
                    }
                    refreshFragment = null;
                    break;
                default:
                    break;
            }
        }

        EventBus.getDefault().post(new MessageEvent(null));
        DialogUtils.showDialogOne(this, message);
    }

    @Override
    public void onPunchCardRefresh() {
        // The marker is set before the card request, so a failure reported through showDialog
        // reaches the page. A Card result is handled by onSuccess's Card branch.
        refreshFragment = RefreshFragment.REFRESH_PUNCHCARD;
        presenter.getCard(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID());
        changeToolbarText("EXPERIENCE");

    }

    @Override
    public void onAccountRefresh() {
        // No pending marker is set here, so a failure reported through showDialog notifies no
        // page.
        presenter.getCardAndCardRewards(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID());

        changeToolbarText("MY ACCOUNT");
    }

    @Override
    public void onTransactionRefresh() {
        // Marks a transaction refresh so a later showDialog can report a failure to the page.
        refreshFragment = RefreshFragment.REFRESH_TRANSACTION;
        presenter.getTransactions(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID());
        changeToolbarText("TRANSACTIONS");
    }

    @Override
    public void updateView() {
    }

    @Override
    public void onBranchRefresh() {
        // No marker is set for branches either.
        presenter.getBranches(getApplicationContext());
        changeToolbarText("BOOTHS");
    }

    /* Snackbar */
    private void showSnackBar(String message) {
        final Snackbar snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG);

        // The OK action dismisses at once instead of waiting out LENGTH_LONG.
        snackbar.setAction(R.string.button_ok, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });

        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        // The text view is found by the design library's own id so its font and colour can be set.
        // The background uses the application's default colour, like the toolbar.
        TextView tv_message = (TextView) layout.findViewById(android.support.design.R.id.snackbar_text);
        tv_message.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/open_sans/open-sans.regular.ttf"));
        tv_message.setTextColor(Color.WHITE);
        snackbar.setActionTextColor(Color.WHITE);
        layout.setBackgroundColor(application.getDefaultColor());
        snackbar.show();
    }

    /**
     * Custom permission checker
     *
     * @param permissionsList permissions to check
     * @param requestCode     request code of the permission
     */
    public Boolean checkPermission(String[] permissionsList, int requestCode) {

        Boolean check = true;

        // Stops at the first permission not yet granted, showing the rationale snackbar first when
        // Android says one is due. The whole list is then requested, not only the missing entry.
        // For example, with camera granted and storage missing, this returns false and requests
        // both, and onRequestPermissionsResult answers under the same code.
        for (String permission : permissionsList) {

            if (ContextCompat.checkSelfPermission(MainActivity.this, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }

            //Explain why the permission is needed
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission)) {
                String message = null;

                if (requestCode == CAMERA_REQUEST_CODE)
                    message = "This permission allows  us to use your camera. Please allow in app settings.";
                else if (requestCode == GALLERY_REQUEST_CODE) {
                    message = "This permission allows us to access your gallery. Please allow in app settings.";
                }
                showSnackBar(message);
            }
            check = false;
            break;
        }

        if (!check) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    permissionsList,
                    requestCode);
        }

        // True means everything is granted and the caller may go ahead now. False means a request
        // is pending and the caller must wait for the result.
        return check;
    }

    @Override
    public void scanQRSuccess(String branch, Transaction transaction) {

        String branchName = "";

        for (Branches branches : application.getBranchList()) {
            if (branches.getId().equals(branch)) {
                branchName = branches.getBranchName();
                break;
            }
        }

        showDialog(getDialogMessage(transaction, branchName));

        viewPager.setCurrentItem(2);
        changeToolbarText("EXPERIENCE");

        onPunchCardRefresh();
    }

    private String getDialogMessage(Transaction transaction, String branchName) {

        String message;

        // Any transaction other than REDEEM gets the check-in text, with the branch name filling
        // the placeholder.
        if (transaction.equals(Transaction.REDEEM)) {
            message = String.format(getString(R.string.success_redeem), branchName);
        } else {
            message = String.format(getString(R.string.success_checkin), branchName);
        }

        return message;
    }

    /**
     * Keeps the page instances it is given, or the ones restored under the same tags. getItemId is
     * left at the default, which produces the switcher tags used above.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance, not a new one. The casts in the page listener therefore
            // act on the same object the pager shows.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            // After a recreation the fragment manager already holds the restored page under its
            // switcher tag, and the pager shows that one, so it is kept instead.
            Fragment restored = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + mFragmentList.size());
            // For example, the third call looks for the tag ending in :2, the position this
            // fragment is about to take.
            mFragmentList.add(restored != null ? restored : fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Kinds of pending refresh, each carrying a numeric code that getRefreshedFragmentCode maps
     * back to the constant.
     */
    public enum RefreshFragment {
        REFRESH_NULL(0),
        REFRESH_TRANSACTION(1),
        REFRESH_PUNCHCARD(2),;

        private int refresh;

        RefreshFragment(int refresh) {
            this.refresh = refresh;
        }

        public int getRefreshedFragment() {
            return this.refresh;
        }

        public static RefreshFragment getRefreshedFragmentCode(int code) {
            // Linear search over all constants. An unknown code such as 3 throws
            // IllegalArgumentException.
            for (RefreshFragment frag : RefreshFragment.values()) {
                if (frag.getRefreshedFragment() == code) return frag;
            }

            throw new IllegalArgumentException("Code not found!");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the activity is stopped do not
        // reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop, mirroring the registration after super.onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onUpdateToolbarTitleEvent(UpdateToolbarTitleEvent event) {
        changeToolbarText(event.getTitle());
    }

    /**
     * The request codes match the actions they guard. A grant re-runs fromGallery or fromCamera;
     * the camera needs both of its results granted, the others only the first. For the QR code, a
     * grant re-clicks the button and a denial shows it again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GALLERY_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fromGallery();
                }
                break;
            case CAMERA_REQUEST_CODE:
                // Camera and storage are asked together, so both must be granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    fromCamera();
                }
                break;
            case QR_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // performClick re-runs the toolbar QR handler, which forwards to the current
                    // page.
                    imgToolbarQr.performClick();
                }else {
                    // On denial the QR button is made visible again.
                    imgToolbarQr.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * The presenter, and the page callbacks that still point here, are released before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        // Cleared only if still pointing at this instance, so a newer activity that has already
        // registered itself keeps its binding.
        if (FragmentAccount.profilePictureCallback == this) FragmentAccount.profilePictureCallback = null;
        if (FragmentEditProfile.profilePictureCallback == this) FragmentEditProfile.profilePictureCallback = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. When the handler has nothing left to pop, an exit
        // dialog appears instead.
        if (activityHandleBackPressed()) {
            DialogUtils.showExitDialog(this);
        }
    }
}
