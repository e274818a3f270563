/*
 * Robolectric tests of sign-up, code verification and Facebook log-in. Each test starts from
 * splash(), opens the sign-up form, fills it field by field and taps Create account. It then waits
 * for the next fragment or dialog through the LoginFlow helpers. Verification codes are read from
 * the test server with server.lastOtp(id) and either typed or delivered as a received SMS
 * broadcast built by smsPdu. The tests also read results back through RestClient. Some tests
 * change process-wide state, RestClient.baseUrl or the facebook.me system property, and always
 * restore it in a finally block so later tests see the normal setup.
 */
package com.ralritor.punchcard.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.login.sign_up_fragment.SignUpFragment;
import com.ralritor.punchcard.login.verify_account.VerifyFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends LoginFlow {

    /**
     * Taps Sign up on the fragment shown now and returns the SignUpFragment once the container
     * holds it.
     */
    static SignUpFragment openSignUp(AppCompatActivity activity) {
        tap(shown(activity), R.id.btn_sign_up);
        return waitShown(activity, SignUpFragment.class);
    }

    /**
     * Types all five fields in form order; the PIN and its confirmation are separate arguments so
     * mismatches can be tested.
     */
    static void fill(SignUpFragment f, String name, String email, String mobile, String pin, String confirm) {
        type(f, R.id.et_fullname, name);
        type(f, R.id.et_email, email);
        type(f, R.id.et_mobile_number, mobile);
        type(f, R.id.et_mpin, pin);
        type(f, R.id.et_confirm_mpin, confirm);
    }

    /** Signs a new user up through the form; returns the verify screen it opens. */
    static VerifyFragment signUpNewUser(AppCompatActivity activity) {
        // A new number each time, so repeated calls never collide with users already on the
        // server.
        String mobile = newMobile();
        SignUpFragment signUp = openSignUp(activity);
        fill(signUp, "Ann Lee", mobile + "@example.com", mobile, "1234", "1234");
        tap(signUp, R.id.btn_create_account);
        return waitShown(activity, VerifyFragment.class);
    }

    /**
     * Reads a TextView of whichever fragment is shown at call time, not of a fixed fragment.
     */
    static String text(Activity activity, int id) {
        return ((TextView) shown(activity).getView().findViewById(id)).getText().toString();
    }

    /** J3: the filled form registers the user and opens the verify screen for the new user. */
    @Test
    public void signUpRegistersAndOpensVerify() {
        AppCompatActivity activity = splash();
        String mobile = newMobile();
        SignUpFragment signUp = openSignUp(activity);
        fill(signUp, "Ann Lee", mobile + "@example.com", mobile, "1234", "1234");
        tap(signUp, R.id.btn_create_account);
        VerifyFragment verify = waitShown(activity, VerifyFragment.class);
        // The verify screen shows the number with the leading 0 added to the typed digits.
        assertEquals("0" + mobile, text(activity, R.id.et_mobile_number));
        // The form's own result is not inspected; logging in through the API returns the stored
        // user, which must carry the new id and email and still be unverified.
        User user = user(RestClient.getClient().customerLogin("0" + mobile, "1234", ""));
        assertEquals(verify.getArguments().getString("id"), user.getUserID());
        assertEquals(mobile + "@example.com", user.getEmailAddress());
        assertFalse(user.getMobileVerified());
        // Back, pressed while a code field has focus, leaves the verify screen.
        verify.getView().findViewById(R.id.et_code_2).requestFocus();
        // Both down and up events are sent, as a real key press produces both.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitShown(activity, SignUpFragment.class);
    }

    /** J3: a register request that cannot reach the server hides the progress and shows the error. */
    @Test
    public void signUpUnreachableServerShowsError() throws Exception {
        AppCompatActivity activity = splash();
        String mobile = newMobile();
        SignUpFragment signUp = openSignUp(activity);
        fill(signUp, "Ann Lee", mobile + "@example.com", mobile, "1234", "1234");
        // RestClient.baseUrl is static and shared by every test, so it is saved here and restored
        // in finally.
        String base = RestClient.baseUrl;
        // Port 1 on loopback is taken as closed, so the request fails to connect; apiAt also
        // clears the cached API instance so the new address takes effect.
        apiAt("http://127.0.0.1:1");
        try {
            tap(signUp, R.id.btn_create_account);
            // The failure shows the app's bad-request string from resources, not a server message.
            waitDialog(activity.getString(R.string.error_bad_request));
        } finally {
            apiAt(base);
        }
    }

    /** Sign-up rules: empty field, email form, number starting with 9 and 10 digits, equal PINs; the server's refusal. */
    @Test
    public void signUpValidation() {
        AppCompatActivity activity = splash();
        SignUpFragment signUp = openSignUp(activity);
        String mobile = newMobile();
        // An empty name is flagged on the field itself, not in a dialog, so the check is the
        // EditText error and that no dialog shows.
        fill(signUp, "", "ann@example.com", mobile, "1234", "1234");
        tap(signUp, R.id.btn_create_account);
        assertNotNull(((EditText) signUp.getView().findViewById(R.id.et_fullname)).getError());
        assertEquals("", dialog());

        // From here each case breaks exactly one rule, and waitDialog dismisses each message
        // before the next one.
        fill(signUp, "Ann Lee", "ann@example", mobile, "1234", "1234");
        tap(signUp, R.id.btn_create_account);
        waitDialog("Invalid email.");
        // Keeps the length but swaps the first digit for 8.
        fill(signUp, "Ann Lee", "ann@example.com", "8" + mobile.substring(1), "1234", "1234");
        tap(signUp, R.id.btn_create_account);
        waitDialog("Mobile number should start with 9.");
        // Keeps the first 9 characters, one short of a complete number.
        fill(signUp, "Ann Lee", "ann@example.com", mobile.substring(0, 9), "1234", "1234");
        tap(signUp, R.id.btn_create_account);
        waitDialog("Mobile number is incomplete.");
        fill(signUp, "Ann Lee", "ann@example.com", mobile, "1234", "4321");
        tap(signUp, R.id.btn_create_account);
        waitDialog("PIN mismatch");

        // Registering the same number through the API first makes only the server refuse the form.
        register(mobile, null);
        // The email gets an "other" prefix so it differs from the one register used and only the
        // mobile number collides.
        fill(signUp, "Ann Lee", "other" + mobile + "@example.com", mobile, "1234", "1234");
        tap(signUp, R.id.btn_create_account);
        waitDialog("This mobile number is already registered.");
        // The refusal must leave the sign-up form in place.
        assertTrue(shown(activity) instanceof SignUpFragment);
    }

    /** A GSM SMS-DELIVER PDU (7-bit text, which keeps ASCII letters, digits and spaces). */
    static byte[] smsPdu(String from, String body) {
        // The bytes follow the header layout of a received GSM message as the platform's parser
        // reads it; the fixed bytes below are taken as given.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        // The address length counts digits, not bytes: 11 for "09170000000".
        out.write(from.length());
        out.write(0x81);
        // Digits go in pairs with the nibbles swapped; an odd count is padded with F. For example
        // "09170000000" becomes "09170000000F", and its first pair "09" is written as 0x90.
        String digits = from.length() % 2 == 1 ? from + "F" : from;
        for (int i = 0; i < digits.length(); i += 2)
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        out.write(0x00);
        out.write(0x00);
        for (int b : new int[]{0x62, 0x21, 0x71, 0x21, 0x00, 0x00, 0x00}) out.write(b);
        // The body length counts characters, one 7-bit septet each, not output bytes.
        out.write(body.length());
        // acc holds bits not yet written and bits counts them. Each character adds its low 7 bits
        // above those, and whole bytes are written from the bottom. Eight characters make 56 bits,
        // exactly 7 bytes.
        int bits = 0, acc = 0;
        for (char c : body.toCharArray()) {
            acc |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                out.write(acc & 0xFF);
                acc >>>= 8;
                bits -= 8;
            }
        }
        // Flushes a partial last byte. For example, 12 characters make 84 bits: 10 bytes go out in
        // the loop and the remaining 4 bits fill an 11th.
        if (bits > 0) out.write(acc & 0xFF);
        return out.toByteArray();
    }

    /** J4: a wrong typed code shows the server's message; Resend; the code from the SMS verifies and opens the main screen. */
    @Test
    public void verifyWithCodeFromSms() {
        AppCompatActivity activity = splash();
        VerifyFragment verify = signUpNewUser(activity);
        String id = verify.getArguments().getString("id");

        // Adds 1 modulo 10000 and pads to four digits, so the code always differs from the real
        // one. For example, 9999 becomes "0000".
        String wrong = String.format("%04d", (Integer.parseInt(server.lastOtp(id)) + 1) % 10000);
        int[] fields = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4};
        // One digit per code field, in field order.
        for (int i = 0; i < 4; i++) type(verify, fields[i], wrong.substring(i, i + 1));
        tap(verify, R.id.btn_create_my_account);
        waitDialog("Invalid verification code.");

        tap(verify, R.id.btn_resend_pin);
        waitDialog(activity.getString(R.string.resend_message));
        // Resend replaces the code, so the latest one is read after it.
        String otp = server.lastOtp(id);

        // The broadcast carries the PDU array and the 3gpp format, as the platform delivers a
        // received SMS.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("09170000000", "Your verification code is " + otp)})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // The fields are filled from the SMS without a tap; the wait ends once the four fields
        // together read the current code.
        waitFor(() -> {
            StringBuilder code = new StringBuilder();
            for (int field : fields) code.append(text(activity, field));
            return code.toString().equals(otp);
        });
        tap(verify, R.id.btn_create_my_account);
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        User saved = SharedPreferencesUtil.getInstance().getUserProfile();
        // The saved profile is the user created by the form, now verified.
        assertEquals(id, saved.getUserID());
        assertTrue(saved.getMobileVerified());
    }

    /** J4: an SMS with fewer than four digits leaves the code fields alone. */
    @Test
    public void smsWithoutCodeLeavesFields() {
        AppCompatActivity activity = splash();
        signUpNewUser(activity);
        // The body has only one digit, fewer than the four a code needs.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{smsPdu("09170000000", "See you at 5")}).putExtra("format", "3gpp"));
        // Nothing visible changes here, so the main looper is idled to deliver the broadcast
        // before asserting, instead of waiting for a condition.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.et_code_1));
    }

    /** J7: a Facebook user without a name gets an editable name field. */
    @Test
    public void facebookLogInWithoutName() {
        // The log-in button's result is steered through the facebook.me system property, and
        // clearing it in finally keeps it from reaching other tests.
        System.setProperty("facebook.me", "{\"id\":\"fb" + newMobile() + "\",\"name\":\"\"}");
        try {
            AppCompatActivity activity = splash();
            tap(shown(activity), R.id.login_button);
            SignUpFragment signUp = waitShown(activity, SignUpFragment.class);
            // With no name from Facebook, the name field must stay editable.
            assertTrue(signUp.getView().findViewById(R.id.et_fullname).isEnabled());
        } finally {
            System.clearProperty("facebook.me");
        }
    }

    /** J7: an unknown Facebook user gets the sign-up form prefilled; once registered, Facebook log-in opens the main screen. */
    @Test
    public void facebookLogIn() {
        String mobile = newMobile();
        // The Facebook id and email both embed the new number, so they are unique to this run.
        System.setProperty("facebook.me", "{\"id\":\"fb" + mobile + "\",\"name\":\"Fay Book\",\"email\":\"fb" + mobile + "@example.com\"}");
        try {
            AppCompatActivity activity = splash();
            tap(shown(activity), R.id.login_button);
            SignUpFragment signUp = waitShown(activity, SignUpFragment.class);
            EditText name = signUp.getView().findViewById(R.id.et_fullname), email = signUp.getView().findViewById(R.id.et_email);
            assertEquals("Fay Book", name.getText().toString());
            assertEquals("fb" + mobile + "@example.com", email.getText().toString());
            // Name and email come from Facebook and are locked; the user fills only the number and
            // the PINs.
            assertFalse(name.isEnabled() || email.isEnabled());
            type(signUp, R.id.et_mobile_number, mobile);
            type(signUp, R.id.et_mpin, "1234");
            type(signUp, R.id.et_confirm_mpin, "1234");
            tap(signUp, R.id.btn_create_account);
            String id = waitShown(activity, VerifyFragment.class).getArguments().getString("id");
            // Confirms the number straight through the API with the current code, skipping the
            // verify screen.
            RestClient.getClient().confirmMobileNumber(id, server.lastOtp(id)).toBlocking().first();

            // A fresh start with the profile removed, so reaching the main screen depends on the
            // server recognising the Facebook id.
            activity = splash();
            tap(shown(activity), R.id.login_button);
            waitFor(activity::isFinishing);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(id, SharedPreferencesUtil.getInstance().getUserProfile().getUserID());
        } finally {
            System.clearProperty("facebook.me");
        }
    }

    /** J8: the terms text of the sign-up form opens terms and conditions, terms of use and privacy policy (pages 0..2). */
    @Test
    public void termsLinksOpenAboutPages() {
        AppCompatActivity activity = splash();
        openSignUp(activity);
        String[] titles = activity.getResources().getStringArray(R.array.about_titles);
        String[] contents = activity.getResources().getStringArray(R.array.about_texts);
        String[] toolbar = {"TERMS AND CONDITIONS", "TERMS OF USE", "PRIVACY POLICY"};
        // Pages 0 to 2 match the first three entries of about_titles and about_texts.
        for (int page = 0; page < 3; page++) {
            // Looked up again on each pass because the sign-up fragment is shown anew after back.
            TextView terms = shown(activity).getView().findViewById(R.id.tv_terms_and_conditions);
            Spanned text = (Spanned) terms.getText();
            int at = text.toString().indexOf(titles[page]);
            // Takes the spans that cover the first character of the title and expects exactly one
            // link there.
            ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
            assertEquals(1, spans.length);
            spans[0].onClick(terms);
            // The click's fragment change is posted, so the looper is idled before waiting for it.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            FragmentAbout about = waitShown(activity, FragmentAbout.class);
            assertEquals(page, about.getArguments().getInt("type"));
            String shownText = texts(activity.getWindow().getDecorView());
            // The page shows the title, then a newline, then its text, and the toolbar label in
            // any case.
            assertTrue(shownText, shownText.contains(titles[page] + "\n" + contents[page]) && shownText.toUpperCase().contains(toolbar[page]));
            // Back must return to the sign-up form for the next pass to find the terms text.
            activity.onBackPressed();
            waitShown(activity, SignUpFragment.class);
        }
    }
}
