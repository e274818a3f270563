/*
 * Drives the login screen's startup flow. On API 23+ it requests storage and SMS permissions, then
 * stores a device ID, checks for WiFi or data, and asks the presenter for merchant design and
 * device settings behind a progress dialog. The presenter replies through onSuccess, whose result
 * is read as the latest version string, or through showDialog with an error. An older install gets
 * a store prompt and the process exits; otherwise updateView opens MainActivity for a stored user
 * or shows SplashFragment. init() runs on each resume and snapshots the stored button color that
 * updateView compares, restarting the activity when it changed.
 */
package com.ralritor.punchcard.login;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.dialogs.DialogTwoButtons;
import com.ralritor.punchcard.interfaces.ToolbarCallback;
import com.ralritor.punchcard.login.splash_fragment.SplashFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.Version;
import com.ralritor.punchcard.utils.uuid.MyUuId;
import com.ralritor.punchcard.utils.viewpager.ParallaxPagerTransformer;
import com.ralritor.punchcard.views.CustomTextView;

import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * This class is for displaying the choosing of Login options
 */
public class LoginActivity extends AppCompatActivity implements com.ralritor.punchcard.interfaces.Callback, ToolbarCallback {

    /**
     * Static, so it keeps the support fragment manager of whichever LoginActivity last ran init(),
     * even after that instance is gone.
     */
    public static FragmentManager fragmentManager;
    public static String TAG = "LOG: " + LoginActivity.class.getSimpleName();

    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_text)
    CustomTextView tvToolbarText;
    DemoParallaxAdapter mAdapter;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rel_fragment)
    RelativeLayout relFragment;
    @BindView(R.id.view_pager_events)
    ViewPager viewPagerEvents;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.rel_events)
    RelativeLayout relEvents;


    /**
     * A weak reference, so this static field still lets a destroyed activity be collected;
     * updateView reads it to skip the fragment change once the activity is finishing.
     */
    private static WeakReference<LoginActivity> wrActivity = null;

    private Context context;
    private DialogProgress pDialog;
    private MyApplication application;
    private Utils utils;
    private String defaultColor, darkColor;
    private Presenter presenter;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Request code for the storage-plus-SMS group asked for in onCreate;
     * onRequestPermissionsResult reacts only to this code.
     */
    private int WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 1;
    private int SMS_PERMISSION_REQUEST_CODE = 2;

    /**
     * Toolbar visibility, kept in step by hide() and show(), saved and restored with the instance
     * state, and reapplied by init() on every resume.
     */
    private Boolean showToolbar = false;

    private PagerAdapter mPagerAdapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        wrActivity = new WeakReference<>(this);

        Log.i("pager_margin", String.valueOf(getResources().getInteger(R.integer.pager_slider_margin)));

        pDialog = new DialogProgress(this, "Please wait");
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        presenter = new PresenterImpl(this);

        // On API 23+ the flow continues here only if storage is already granted; otherwise
        // checkPermission has launched a request and onRequestPermissionsResult resumes the same
        // three steps. Below API 23 permissions come with the install, so the steps run directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECEIVE_SMS,
                            Manifest.permission.READ_SMS},
                    WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE)) {
                // Showing the dialog first lets checkWifiAndData keep this instance instead of
                // creating a second one.
                pDialog.show();
                sharedPreferencesUtil.setDeviceID(new MyUuId(this).get_uuid());
                checkWifiAndData();
            }
        } else {
            sharedPreferencesUtil.setDeviceID(new MyUuId(this).get_uuid());
            pDialog.show();
            checkWifiAndData();
        }

        // The toolbar back arrow hides the toolbar and pops one fragment, as onBackPressed does
        // whenever the stack does not hold exactly one entry.
        imgToolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                getSupportFragmentManager().popBackStack();
            }
        });

        printKeyHash();

        EventsObject[] demo = {
                new EventsObject(R.drawable.sample1),
                new EventsObject(R.drawable.sample2),
                new EventsObject(R.drawable.sample3)

        };

        // Walkthrough pager: three parallax pages on a black background, with the circle indicator
        // tracking the current page.
        viewPagerEvents.setBackgroundColor(0xFF000000);

        ParallaxPagerTransformer pt = new ParallaxPagerTransformer(R.id.image);

        pt.setBorder(20);

        viewPagerEvents.setPageTransformer(false, pt);

        mAdapter = new DemoParallaxAdapter(getSupportFragmentManager());

        mAdapter.setPager(viewPagerEvents);

        mAdapter.add(new DemoParallaxFragment(new EventsObject(R.drawable.walkthrough_bg_1)));
        mAdapter.add(new DemoParallaxFragment(new EventsObject(R.drawable.walkthrough_bg_2)));
        mAdapter.add(new DemoParallaxFragment(new EventsObject(R.drawable.walkthrough_bg_3)));

        viewPagerEvents.setAdapter(mAdapter);

        indicator.setViewPager(viewPagerEvents);

        Log.i("--item_cover_width", String.valueOf(getResources().getDimension(R.dimen.item_cover_width)));
    }

    @Override
    protected void onResume() {
        // init() runs on every resume, not once, so colors, status bar, toolbar visibility and the
        // hidden walkthrough are reapplied each time the activity comes back to the front.
        super.onResume();
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState,
                                    PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState,
                                       PersistableBundle outPersistentState) {
        super.onRestoreInstanceState(savedInstanceState, outPersistentState);
    }

    private void init() {

        // Registers this activity with the application before updateView asks the application to
        // change fragments.
        application = (MyApplication) getApplication();
        application.setActivity(LoginActivity.this);

        utils = new Utils(getApplicationContext());
        fragmentManager = getSupportFragmentManager();
        context = getApplicationContext();
        // defaultColor is a snapshot from this resume; updateView compares it with a fresh read,
        // e.g. #FF0000 here but #00AA00 when the reply arrives makes updateView restart the
        // activity.
        defaultColor = sharedPreferencesUtil.getButtonStyle().get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT);
        darkColor = sharedPreferencesUtil.getButtonStyle().get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_PRESSED);

        // Color.parseColor throws IllegalArgumentException for a string it cannot read as a color,
        // so the stored style must hold values such as #RRGGBB.
        application.setDefaultColor(Color.parseColor(defaultColor));
        application.setDarkColor(Color.parseColor(darkColor));

        toolbar.setBackgroundColor(Color.parseColor(sharedPreferencesUtil.getButtonStyle().get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT)));
        setSupportActionBar(toolbar);
        toolbar.setTitle("");

        // The app bar and the walkthrough both start hidden on each resume; the app bar comes back
        // below only if showToolbar is set.
        appBarLayout.setVisibility(View.GONE);
        relEvents.setVisibility(View.GONE);

        // Status bar coloring needs API 21; it uses the pressed color just stored in the
        // application.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(application.getDarkColor());
        }

        if (showToolbar) {
            show();
        } else hide();

        // A launch with extras hands its "message" string to the application; Bundle.getString
        // gives null when that extra is absent.
        if (getIntent().getExtras() != null) {
            application.setNotificationMessage(getIntent().getExtras().getString("message"));
        }
    }

    @Override
    public void onBackPressed() {

        // With exactly one fragment stacked the activity closes instead of popping it. With zero
        // or several, the toolbar hides and one entry is popped, which does nothing on an empty
        // stack.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            hide();
            getSupportFragmentManager().popBackStack();
        }
    }


    /**
     * Builds a long snackbar with the bundled Open Sans font and takes its background from the
     * color init() stored in the application.
     */
    private void showSnackBar(String message) {
        Snackbar snackbar = Snackbar
                .make(getWindow().getDecorView(), message, Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textView = (TextView) layout.findViewById(R.id.snackbar_text);
        Typeface regular = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/open_sans/open-sans.regular.ttf");
        textView.setTypeface(regular);
        layout.setBackgroundColor(application.getDefaultColor());
        snackbar.show();
    }

    /**
     * Needs pDialog already created, as onCreate does; a dismissed one is replaced by a fresh
     * progress dialog. The two-button dialog is built on every call: one runnable reruns this
     * check and the other ends the process with System.exit(0).
     */
    public void checkWifiAndData() {
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog = new DialogProgress(this, "Please wait");
            pDialog.show();
        }

        Boolean connected = new Utils(getApplicationContext()).isWifiAndDataEnabled();
        final DialogTwoButtons dialogTwoButtons = new DialogTwoButtons(
                this,
                "Please turn on WiFi or data connection.",
                "Cancel",
                "Retry",
                new Runnable() {
                    @Override
                    public void run() {
                        checkWifiAndData();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }
        );

        // When online, the request starts and the retry dialog, never shown on this path, is
        // dismissed. When offline, progress hides and the retry dialog shows, so each retry runs a
        // whole new check.
        if (connected) {
            presenter.requestMerchantDesignAndDeviceSet(this);
            dialogTwoButtons.dismiss();
        } else {
            pDialog.dismiss();
            dialogTwoButtons.show();
        }
    }

    @Override
    public void showProgress() {

    }

    /**
     * The presenter calls this before each success or error callback.
     */
    @Override
    public void hideProgress() {
        pDialog.dismiss();
    }

    @Override
    public void showDialog(String error) {
        new DialogOneButton(this, error).show();
    }

    @Override
    public void onSuccess(Object result) {
        if (!isUpdatedVersion((String) result)) {
            DialogOneButton dialogOneButton = new DialogOneButton(this,
                    getResources().getString(R.string.message_update_app),
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.ralritor.punchcard.curiousfox")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.ralritor.punchcard.curiousfox")));
                            }
                            System.exit(0);
                        }
                    });
            dialogOneButton.show();
        } else {
            updateView();
        }
    }


    /**
     * Checks the current versionName of the app; if it is equal to or greater than
     * the latest version, no need to update
     **/

    private Boolean isUpdatedVersion(String version) {

        Version latestVersion = new Version(version);
        String installedVersion = "0.0.0";

        try {
            installedVersion = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            Version iVersion = new Version(installedVersion);

            // Only compareTo results of exactly 1 or 0 count as up to date; any other value gives
            // false.
            if (iVersion.compareTo(latestVersion) == 1) {
                return true;
            } else if (iVersion.compareTo(latestVersion) == 0) {
                return true;
            } else {
                return false;
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be read, the method falls through to false, which leads
            // onSuccess to the update prompt.
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Chooses the next screen. If the stored button color still matches the snapshot from init(),
     * a user with a non-empty ID goes to MainActivity and anyone else gets SplashFragment. If the
     * color changed, the activity finishes and starts either its own intent, so init() reads the
     * new colors, or MainActivity for a user with an ID.
     */
    @Override
    public void updateView() {

        User user = sharedPreferencesUtil.getUserProfile();
        Intent intent;

        final String styleColor = sharedPreferencesUtil.getButtonStyle().get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT);

        if(defaultColor.equalsIgnoreCase(styleColor)){

            if (!TextUtils.isEmpty(user.getUserID()) ) {

                intent = new Intent(this, MainActivity.class);
                overridePendingTransition(0, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                finish();
                overridePendingTransition(0, 0);
                startActivity(intent);
            } else {

                if (!application.getIsEventPunchCard()) {
                    //if feature events is disabled, automatically hide the events
                    relEvents.setVisibility(View.GONE);
                }
                // The weak reference check avoids a fragment change on an activity that is already
                // finishing.
                AppCompatActivity activity = wrActivity.get();
                if (activity != null && !activity.isFinishing()) {
                    application.changeFragment(new SplashFragment(), true, SplashFragment.class.getSimpleName());
                }
            }

        } else {

            intent = this.getIntent();
            if (!TextUtils.isEmpty(user.getUserID())){
                intent = new Intent(this, MainActivity.class);
            }

            overridePendingTransition(0, 0);

            /* restart activity */
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            finish();
            startActivity(intent);

        }
    }

    /**
     * Returns false only when WRITE_EXTERNAL_STORAGE is not granted, and then requests it along
     * with whichever other listed permissions are still missing. If storage is granted, missing
     * SMS permissions are neither requested nor reported. Example: storage denied, RECEIVE_SMS
     * granted and READ_SMS denied requests [WRITE_EXTERNAL_STORAGE, READ_SMS] and returns false.
     */
    public Boolean checkPermission(String[] permissions, int requestCode) {

        Boolean status = true;
        List<String> permissionsNeeded = new ArrayList<>();

        permissionsNeeded.addAll(new ArrayList(Arrays.asList(permissions)));

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    status = false;
                }
            } else {
                // Granted permissions leave the request, but storage never does, so with the order
                // from onCreate storage stays first, which onRequestPermissionsResult relies on by
                // reading index 0.
                if (!permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    permissionsNeeded.remove(permission);
            }
        }

        if (!status) {
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), requestCode);
        }

        return status;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0], the storage permission, decides the outcome; SMS results are
        // ignored. A grant resumes the device ID and connectivity steps. Otherwise, if storage is
        // still not granted, a dialog explains it and its action finishes the activity.
        if (requestCode == WRITE_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pDialog.show();
                sharedPreferencesUtil.setDeviceID(new MyUuId(this).get_uuid());
                checkWifiAndData();
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                new DialogOneButton(
                        this,
                        getResources().getString(R.string.message_failed_access_storage),
                        new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Logs at debug level the Base64 of the SHA-1 digest ("SHA" in the JCA) of each signing
     * certificate; lookup or algorithm failures are only logged.
     */
    private void printKeyHash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("KeyHash:", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("KeyHash:", e.toString());
        }
    }

    @Override
    public void hide() {
        appBarLayout.setVisibility(View.GONE);
        showToolbar = false;
    }

    @Override
    public void show() {
        appBarLayout.setVisibility(View.VISIBLE);
        showToolbar = true;
    }

    @Override
    public void setTitle(String title) {
        tvToolbarText.setText(title);
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's view reference first makes any reply that arrives after
        // destruction do nothing in PresenterImpl.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onRestoreInstanceState, which runs before onResume, so init() applies the
        // restored visibility.
        outState.putBoolean("showToolbar", showToolbar);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        showToolbar = savedInstanceState.getBoolean("showToolbar");
    }

    /**
     * Get started dismisses the walkthrough; LoginActivity_ViewBinding routes the button here
     * through a debouncing click listener.
     */
    @OnClick(R.id.btn_get_started)
    public void onClick() {
        relEvents.setVisibility(View.GONE);
    }
}
