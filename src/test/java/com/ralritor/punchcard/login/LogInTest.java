/*
 * Robolectric tests of the log-in form reached from the splash screen. Each test starts with no
 * stored user through splash(), opens the form with openLogin and fills it with logIn. It then
 * checks the dialog text, the activity started next or the saved profile. Users come from register
 * in LoginFlow or from signedInUser, so the server's answers decide which branch the app takes.
 * waitDialog dismisses each dialog it waited for, so the same form can be filled again in one
 * test.
 */
package com.ralritor.punchcard.login;

import android.support.v7.app.AppCompatActivity;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.login.login_fragment.LoginFragment;
import com.ralritor.punchcard.login.verify_account.VerifyFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogInTest extends LoginFlow {

    /**
     * Taps Log in on whatever fragment is shown now, which is the splash screen in these tests,
     * and waits until the container holds a LoginFragment.
     */
    static LoginFragment openLogin(AppCompatActivity activity) {
        tap(shown(activity), R.id.btn_log_in);
        return waitShown(activity, LoginFragment.class);
    }

    /**
     * Only types and taps; the caller must wait for the outcome with waitFor or waitDialog.
     */
    static void logIn(LoginFragment login, String mobile, String pin) {
        type(login, R.id.et_mobile_number, mobile);
        type(login, R.id.et_mpin, pin);
        tap(login, R.id.btn_log_in);
    }

    /** J5: mobile and PIN of a verified user log in: the user is saved and the main screen opens. */
    @Test
    public void logInOpensMain() {
        User user = signedInUser();
        AppCompatActivity activity = splash();
        // substring(1) drops the first character of the stored number, matching register, which
        // sends "0" + the typed digits; the PIN 1234 is assumed to be the signed-in user's.
        logIn(openLogin(activity), user.getMobileNumber().substring(1), "1234");
        waitFor(activity::isFinishing);
        // Finishing alone proves nothing; the intent recorded by the shadow must name
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User saved = SharedPreferencesUtil.getInstance().getUserProfile();
        assertEquals(user.getUserID(), saved.getUserID());
        assertEquals(user.getMobileNumber(), saved.getMobileNumber());
        assertTrue(saved.getMobileVerified());
    }

    /** J5 branches: a wrong PIN or unknown number shows the server's message; an unverified user gets a new code and the verify screen. */
    @Test
    public void logInErrorsAndUnverifiedUser() {
        String mobile = newMobile();
        Map<String, Object> user = register(mobile, null);
        AppCompatActivity activity = splash();
        LoginFragment login = openLogin(activity);
        // This user was registered with PIN 1234 and never verified, so 9999 fails on the PIN;
        // waitDialog dismisses the message before the next attempt.
        logIn(login, mobile, "9999");
        waitDialog("Incorrect PIN.");
        // A fresh number from newMobile was never registered.
        logIn(login, newMobile(), "1234");
        waitDialog("No account uses this mobile number.");
        // Neither error may close the log-in screen.
        assertFalse(activity.isFinishing());

        logIn(login, mobile, "1234");
        VerifyFragment verify = waitShown(activity, VerifyFragment.class);
        // The verify screen receives the id returned by register and the number with the leading 0
        // that register sent.
        assertEquals(user.get("id"), verify.getArguments().getString("id"));
        assertEquals("0" + mobile, verify.getArguments().getString("mobileNumber"));
        // Nothing is saved for an unverified user; the profile that splash() removed still reads
        // an empty id.
        assertEquals("", SharedPreferencesUtil.getInstance().getUserProfile().getUserID());
    }

    /** J6: Forgot PIN sends the number and shows the server's message; J8: the login screen's logo opens About. */
    @Test
    public void forgotPinShowsServerMessage() {
        String mobile = newMobile();
        register(mobile, null);
        AppCompatActivity activity = splash();
        LoginFragment login = openLogin(activity);
        tap(login, R.id.tv_forgot_pin);
        // With an empty number the app's own string shows and no request is needed; the next two
        // messages come from the server.
        waitDialog(activity.getString(R.string.message_empty_mobile_number));
        type(login, R.id.et_mobile_number, mobile);
        tap(login, R.id.tv_forgot_pin);
        waitDialog("Your PIN has been sent to 0" + mobile + " by SMS.");
        type(login, R.id.et_mobile_number, newMobile());
        tap(login, R.id.tv_forgot_pin);
        waitDialog("No account uses this mobile number.");

        tap(login, R.id.img_rush);
        // Type 3 is the About page that the logo opens; the sign-up terms links use types 0 to 2.
        assertEquals(3, waitShown(activity, FragmentAbout.class).getArguments().getInt("type"));
    }
}
