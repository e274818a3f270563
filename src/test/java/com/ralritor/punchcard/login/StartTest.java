/*
 * Robolectric tests of app start and the splash screen. LoginActivity asks for permissions and
 * stores a device id. It loads and saves the server's design, restarting itself when the colour
 * differs, then shows the splash screen or opens the main screen for a stored user. Other tests
 * cover the update dialog for an older installed version, the error for an unreachable server and
 * the Version ordering used in that check. Preferences and permissions are set up front in each
 * test, since the start path reads them before any screen shows.
 */
package com.ralritor.punchcard.login;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.login.login_fragment.LoginFragment;
import com.ralritor.punchcard.login.sign_up_fragment.SignUpFragment;
import com.ralritor.punchcard.login.splash_fragment.SplashFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Version;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends LoginFlow {

    /** J1: permissions asked, device id stored, design saved, a changed colour restarts, splash or main screen. */
    @Test
    public void startAsksPermissionsLoadsDesignAndOpensSplashOrMain() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        // Reset so the start follows the path without a user, without a device id and with a
        // colour that the server's design must replace.
        prefs.removeProfile();
        prefs.setDeviceID("");
        prefs.saveButtonStyle("#000000", "#000000");
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
        // Denied first so the activity has to request all three, and the request can be checked.
        shadowOf(app).denyPermissions(asked);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertEquals(Arrays.asList(asked), Arrays.asList(request.requestedPermissions));
        // No device id is stored while permissions are missing.
        assertEquals("", prefs.getDeviceID());

        shadowOf(app).grantPermissions(asked);
        // Delivers the answer by hand; 0 is PackageManager.PERMISSION_GRANTED for each of the
        // three.
        login.onRequestPermissionsResult(request.requestCode, asked, new int[]{0, 0, 0});
        waitFor(login::isFinishing);
        // Lowercase hex in the 8-4-4-4-12 groups of a UUID string.
        assertTrue(prefs.getDeviceID().matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        // Black was stored before, so the saved colour shows that the server's design replaced it.
        assertEquals("#6D4C41", prefs.getButtonStyle().get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT));
        assertEquals("#FFFFFF", prefs.getDefaultTextColor());
        assertEquals(server.baseUrl() + "images/logo.png", prefs.getLogoURL());
        assertEquals(server.baseUrl() + "images/background.png", prefs.getBackgroundURL());
        assertEquals(Arrays.asList(server.baseUrl() + "images/stamp.png", server.baseUrl() + "images/stamp-gray.png"),
                Arrays.asList(prefs.getStampDesign()));

        // The colour changed: the activity restarts itself with the new colours, then shows the splash screen.
        AppCompatActivity restarted = (AppCompatActivity) next(login);
        assertTrue(restarted instanceof LoginActivity);
        assertEquals(Color.parseColor("#6D4C41"), ((MyApplication) app).getDefaultColor());
        // The restarted activity paints its toolbar in the new colour.
        assertEquals(Color.parseColor("#6D4C41"), ((ColorDrawable) restarted.findViewById(R.id.toolbar).getBackground()).getColor());
        waitShown(restarted, SplashFragment.class);
        assertFalse(restarted.isFinishing());

        // A stored user goes straight to the main screen.
        signedInUser();
        // A fresh launch with a profile stored by signedInUser.
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(again::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** J1: an installed version older than the server's shows the update dialog and goes no further. */
    @Test
    public void olderInstalledVersionShowsUpdateDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil.getInstance().removeProfile();
        // Sets the version the package manager reports for the installed app; 0.9.9 orders below
        // 1.0.0 in versionComparison.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.9";
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitDialog(app.getString(R.string.message_update_app));
        assertFalse(login.isFinishing());
        // The update dialog stops the start before any fragment is added.
        assertNull(shown(login));
    }

    /** A one-button dialog given a title and a message, and no action for its button, shows both. */
    @Test
    public void oneButtonDialogWithoutActionShowsItsText() {
        // null is the button action, the case this test covers.
        DialogOneButton dialog = new DialogOneButton(splash(), "Update", "A new version is out.", null);
        dialog.show();
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("Update\nA new version is out.\n"));
    }

    /** J1: an unreachable server hides the progress and shows the error. */
    @Test
    public void failedDesignRequestShowsError() throws Exception {
        String base = RestClient.baseUrl;
        apiAt("http://127.0.0.1:1");
        try {
            // Built directly, not through splash(), since the failure comes before any screen;
            // baseUrl is restored in finally because it is static.
            Robolectric.buildActivity(LoginActivity.class).setup();
            waitDialog(RuntimeEnvironment.getApplication().getString(R.string.error_bad_request));
        } finally {
            apiAt(base);
        }
    }

    /** Version comparison: parts compare as numbers, missing parts count as 0. */
    @Test
    public void versionComparison() {
        // Numeric parts: 10 is above 9, although as text "1.10" would sort before "1.9".
        assertEquals(1, new Version("1.10").compareTo(new Version("1.9")));
        // The missing third part counts as 0, so the two are equal.
        assertEquals(0, new Version("1.0").compareTo(new Version("1.0.0")));
        assertEquals(-1, new Version("0.9.9").compareTo(new Version("1.0.0")));
        assertEquals(-1, new Version("1.0.0").compareTo(new Version("1.0.1")));
        // The first part decides; later parts are never reached.
        assertEquals(1, new Version("2.0").compareTo(new Version("1.99.99")));
    }

    /** J2 + J8: splash with logo and background, Log in and Sign up, the logo opens About (page 3). */
    @Test
    public void splashShowsDesignAndOpensLoginSignUpAndAbout() {
        AppCompatActivity activity = splash();
        SplashFragment splash = (SplashFragment) shown(activity);
        ImageView logo = splash.getView().findViewById(R.id.img_logo);
        ImageView background = splash.getView().findViewById(R.id.img_background);
        // The images load asynchronously, so the taps below wait until both are set.
        waitFor(() -> logo.getDrawable() != null && background.getDrawable() != null);

        tap(splash, R.id.btn_log_in);
        LoginFragment login = waitShown(activity, LoginFragment.class);
        // The log-in form's back image returns to the splash screen.
        tap(login, R.id.img_back);
        waitShown(activity, SplashFragment.class);
        tap(splash, R.id.btn_sign_up);
        waitShown(activity, SignUpFragment.class);
        // The sign-up form is left with the system back instead.
        activity.onBackPressed();
        waitShown(activity, SplashFragment.class);

        tap(splash, R.id.img_rush);
        FragmentAbout about = waitShown(activity, FragmentAbout.class);
        assertEquals(3, about.getArguments().getInt("type"));
        String page = texts(activity.getWindow().getDecorView());
        // The About page shows the brand name, the title and the fourth text of about_texts.
        assertTrue(page, page.contains("RUSH") && page.contains("About")
                && page.contains(activity.getResources().getStringArray(R.array.about_texts)[3]));
    }
}
