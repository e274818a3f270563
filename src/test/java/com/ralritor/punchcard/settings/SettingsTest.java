package com.ralritor.punchcard.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ralritor.punchcard.AppTest;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.login.splash_fragment.SplashFragment;
import com.ralritor.punchcard.main.account.FragmentAccount;
import com.ralritor.punchcard.main.account.FragmentVerifyEmail;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and settings jobs J18–J28, run from the signed-in main screen as a user would. */
public class SettingsTest extends AppTest {

    private User user;
    private MainActivity main;

    private MainActivity signIn() {
        user = signedInUser();
        // Not this area's: the transactions page's adapter throws on the null list that MainActivity
        // lays out before the first answer (J9/J14, reported to the lead).
        ((MyApplication) RuntimeEnvironment.getApplication()).setTransactions(new ArrayList<>());
        main = (MainActivity) startApp();
        return main;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private FragmentAccount account() {
        return (FragmentAccount) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
    }

    /** Opens settings from the account page's toolbar button. */
    private FragmentSettings settings() {
        click(main.findViewById(R.id.img_toolbar_settings));
        return account().getFragmentSettings();
    }

    /** Taps a settings row and returns the page it opens. */
    private Fragment open(int row) {
        FragmentSettings settings = settings();
        click(settings.getView().findViewById(row));
        waitFor(() -> page(settings) != null);
        return page(settings);
    }

    private static Fragment page(FragmentSettings settings) {
        return settings.getChildFragmentManager().findFragmentById(R.id.rel_fragment_container_settings);
    }

    /** The showing dialog that shows the text, once it is there. */
    private static Dialog dialog(String text) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    private static void type(Fragment page, int id, String text) {
        ((TextView) page.getView().findViewById(id)).setText(text);
    }

    @Test
    public void logOut() {
        signIn();
        FragmentSettings settings = settings();
        click(settings.getView().findViewById(R.id.tv_log_out));
        click(dialog("Are you sure you want to log out?").findViewById(R.id.btn_2));
        assertTrue(main.isFinishing());
        assertEquals("", SharedPreferencesUtil.getInstance().getUserProfile().getUserID());
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        waitFor(() -> ((LoginActivity) login).getSupportFragmentManager()
                .findFragmentByTag(SplashFragment.class.getName()) != null);
    }

    private static String login(String mobile, String pin) {
        return RestClient.getClient().customerLogin(mobile, pin, "").toBlocking().first().getErrorCode();
    }

    private static View button(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    /** Taps the dialog's one button (btn_1) and waits until the settings page it leaves is gone. */
    private void closeAndLeave(String message) {
        FragmentSettings settings = account().getFragmentSettings();
        click(dialog(message).findViewById(R.id.btn_1));
        waitFor(() -> page(settings) == null);
    }

    @Test
    public void changePin() {
        signIn();
        Fragment page = open(R.id.tv_change_pin);
        type(page, R.id.et_old_pin, "1234");
        type(page, R.id.et_new_pin, "5678");
        type(page, R.id.et_confirm_new_pin, "5678");
        click(button(page, R.id.btn_submit));
        closeAndLeave("You have successfully changed your PIN!");
        assertEquals("0", login(user.getMobileNumber(), "5678"));
    }

    @Test
    public void changePinRefusesMismatchAndWrongOldPin() {
        signIn();
        Fragment page = open(R.id.tv_change_pin);
        type(page, R.id.et_old_pin, "1234");
        type(page, R.id.et_new_pin, "1111");
        type(page, R.id.et_confirm_new_pin, "2222");
        click(button(page, R.id.btn_submit));
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("PIN mismatch"));
        type(page, R.id.et_old_pin, "9999");
        type(page, R.id.et_confirm_new_pin, "1111");
        click(button(page, R.id.btn_submit));
        click(dialog("Incorrect PIN.").findViewById(R.id.btn_1));
        assertEquals("0", login(user.getMobileNumber(), "1234"));
    }

    @Test
    public void changeMobileNumber() {
        signIn();
        String mobile = newMobile();
        Fragment page = open(R.id.tv_change_mobile_number);
        type(page, R.id.et_mobile_number, mobile);
        click(button(page, R.id.btn_submit));
        closeAndLeave("You have successfully updated your mobile number!");
        assertEquals("0" + mobile, SharedPreferencesUtil.getInstance().getUserProfile().getMobileNumber());
        assertEquals("0", login("0" + mobile, "1234"));
    }

    @Test
    public void changeMobileNumberRefusesATakenNumber() {
        String taken = signedInUser().getMobileNumber();
        signIn();
        Fragment page = open(R.id.tv_change_mobile_number);
        type(page, R.id.et_mobile_number, taken.substring(1));
        click(button(page, R.id.btn_submit));
        dialog("New Mobile Number already exist");
        assertEquals(user.getMobileNumber(), SharedPreferencesUtil.getInstance().getUserProfile().getMobileNumber());
    }

    @Test
    public void changeEmailThenVerifyIt() {
        signIn();
        String email = "new" + user.getMobileNumber() + "@example.com";
        Fragment page = open(R.id.tv_change_email);
        type(page, R.id.et_email_address, email);
        click(button(page, R.id.btn_submit));
        FragmentSettings settings = account().getFragmentSettings();
        waitFor(() -> page(settings) instanceof FragmentVerifyEmail);
        String code = server.lastEmailCode(user.getUserID());
        Fragment verify = page(settings);
        int[] fields = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4};
        for (int i = 0; i < 4; i++) type(verify, fields[i], code.substring(i, i + 1));
        click(button(verify, R.id.btn_continue));
        click(dialog("You have successfully verified your email!").findViewById(R.id.btn_1));
        User saved = SharedPreferencesUtil.getInstance().getUserProfile();
        assertEquals(email, saved.getEmailAddress());
        assertTrue(saved.getEmailVerified());
    }

    @Test
    public void changeEmailRefusesATakenAddress() {
        String taken = signedInUser().getEmailAddress();
        signIn();
        Fragment page = open(R.id.tv_change_email);
        type(page, R.id.et_email_address, taken);
        click(button(page, R.id.btn_submit));
        dialog("New Email Address already exist");
        assertEquals(user.getEmailAddress(), SharedPreferencesUtil.getInstance().getUserProfile().getEmailAddress());
    }

    @Test
    public void reportProblem() {
        signIn();
        Fragment page = open(R.id.tv_report_problem);
        type(page, R.id.et_report_message, "The app shows no stamps.");
        click(button(page, R.id.btn_submit));
        closeAndLeave("Thank you! Your feedback has been successfully sent.");
    }

    @Test
    public void emptyReportIsNotSent() {
        signIn();
        Fragment page = open(R.id.tv_report_problem);
        click(button(page, R.id.btn_submit));
        click(dialog("Please enter your message.").findViewById(R.id.btn_1));
        assertTrue(page.isVisible());
    }

    @Test
    public void likeUsOnFacebook() {
        signIn();
        View like = settings().getView().findViewById(R.id.tv_like_us_on_fb);
        waitFor(like::isEnabled);
        click(like);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.facebook.com/standin.coffee", intent.getDataString());
    }
}
