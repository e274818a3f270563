/*
 * Runs the account and settings flows from a signed-in MainActivity under Robolectric: photo
 * changes, email verification, invites, profile, PIN, mobile and email edits, membership card
 * linking, problem reports, the like link, logout and the terms and about pages. signIn() must
 * come first in each test, because it fills the user and main fields that the helpers read.
 * Settings pages open in FragmentSettings' child container and account sub-pages in
 * FragmentAccount's child container, and the helpers look them up there. Requests are counted
 * through the progress dialogs they show, and results are checked against the server through
 * RestClient and against the profile saved by SharedPreferencesUtil.
 */
package com.ralritor.punchcard.settings;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralritor.punchcard.AppTest;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.login.splash_fragment.SplashFragment;
import com.ralritor.punchcard.main.account.FragmentAccount;
import com.ralritor.punchcard.main.account.FragmentInvite;
import com.ralritor.punchcard.main.account.FragmentVerifyEmail;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.main.settings.FragmentMembershipCard;
import com.ralritor.punchcard.main.settings.FragmentMyCardNumber;
import com.ralritor.punchcard.main.settings.FragmentMyQRCode;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account and settings jobs J18–J28, run from the signed-in main screen as a user would. */
public class SettingsTest extends AppTest {

    /**
     * The member signed in by signIn(). JUnit builds a new test instance for each test, so these
     * fields are never carried over between tests.
     */
    private User user;
    private MainActivity main;

    /**
     * Starts the app for a new member and waits until the application holds the branch list.
     */
    private MainActivity signIn() {
        user = signedInUser();
        main = (MainActivity) startApp();
        // The main screen's data has arrived, as it has by the time a user opens settings.
        waitFor(() -> ((MyApplication) main.getApplication()).getBranchList() != null);
        return main;
    }

    private FragmentAccount account() {
        // Index 0 of the main pager is the account page, found by the tag its fragment adapter
        // gives it.
        return (FragmentAccount) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
    }

    /** Opens settings from the account page's toolbar button. */
    private FragmentSettings settings() {
        click(main.findViewById(R.id.img_toolbar_settings));
        // The account page owns the settings fragment that the toolbar button shows.
        return account().getFragmentSettings();
    }

    /** Taps a settings row and returns the page it opens. */
    private Fragment open(int row) {
        FragmentSettings settings = settings();
        click(settings.getView().findViewById(row));
        // The page's fragment may be added after the click returns, so the test waits for it.
        waitFor(() -> page(settings) != null);
        return page(settings);
    }

    private static Fragment page(FragmentSettings settings) {
        // Null while no settings page is open.
        return settings.getChildFragmentManager().findFragmentById(R.id.rel_fragment_container_settings);
    }

    private static Fragment child(FragmentAccount account) {
        // Null while no account sub-page is open.
        return account.getChildFragmentManager().findFragmentById(R.id.rel_fragment_container);
    }

    /** The showing dialog that shows the text, once it is there. */
    private static Dialog dialog(String text) {
        // A one-element array lets the lambda record the match, since a lambda can only capture
        // effectively final locals. If several dialogs match, the last one wins.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) found[0] = d;
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps the dialog's one button (btn_1) and waits until the settings page it leaves is gone. */
    private void closeAndLeave(String message) {
        // The settings fragment is taken before the click, so the wait below checks that same
        // fragment's container.
        FragmentSettings settings = account().getFragmentSettings();
        click(dialog(message).findViewById(R.id.btn_1));
        waitFor(() -> page(settings) == null);
    }

    /** Waits until no progress dialog shows, so a request that shows one has been answered. */
    private static void settle() {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof DialogProgress && d.isShowing()) return false;
            return true;
        });
    }

    /** Progress dialogs shown so far: each request the app sends shows one. */
    private static long requests() {
        // Counts every progress dialog shown so far, closed or not. The difference between two
        // counts is the number of requests sent in between.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogProgress).count();
    }

    private static View button(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    private static void typeCode(Fragment page, String code) {
        // The code must have at least four characters. Each of the first four goes into its own
        // field, in order.
        int[] fields = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4};
        for (int i = 0; i < 4; i++) type(page, fields[i], code.substring(i, i + 1));
    }

    private static String login(String mobile, String pin) {
        // The test reads error code "0" as a successful login.
        return RestClient.getClient().customerLogin(mobile, pin, "").toBlocking().first().getErrorCode();
    }

    /** A small PNG file, as a gallery or camera would hand over. */
    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 RGB image, all black, encoded as PNG.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private String uploadedPhoto() {
        // getData() is untyped, so it is written back to JSON and read as a User to get its photo.
        Object data = RestClient.getClient().getCustomerDetails(user.getUserID()).toBlocking().first().getData();
        return new Gson().fromJson(new Gson().toJson(data), User.class).getPhoto();
    }

    /** Taps the page's camera, picks Gallery and hands back a PNG file; returns its path. */
    private String pickFromGallery(Fragment page) throws Exception {
        click(page.getView().findViewById(R.id.img_camera));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_gallery));
        // The gallery intent the app started is answered with RESULT_OK and a file URI pointing at
        // a PNG written to a temporary file.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("picked", ".png");
        Files.write(file.toPath(), png());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file.getPath();
    }

    /** Opens the membership card page (its settings row is hidden as written) and one of its two tabs. */
    private <T extends Fragment> T membershipTab(Class<T> tab) {
        // FragmentSettings hides the row as written; the row's bound handler is tapped.
        Fragment card = open(R.id.tv_membership_card);
        // The settings row opens the membership card page, whose tabs are child fragments.
        assertTrue(card instanceof FragmentMembershipCard);
        Object[] found = new Object[1];
        // The wait holds until the requested tab exists and has a view.
        waitFor(() -> {
            for (Fragment f : card.getChildFragmentManager().getFragments())
                if (tab.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        return tab.cast(found[0]);
    }

    @Test
    public void changeProfilePhotoFromGallery() throws Exception {
        signIn();
        ImageView picture = (ImageView) account().getView().findViewById(R.id.img_profile_picture);
        String path = pickFromGallery(account());
        // The picked file's path is saved as the profile picture once the upload is answered.
        waitFor(() -> path.equals(SharedPreferencesUtil.getInstance().getProfilePictureUrl()));
        // The server stores the photo as images/photo-<user id>.jpg under its base URL.
        assertEquals("images/photo-" + user.getUserID() + ".jpg", uploadedPhoto().replace(server.baseUrl(), ""));
        // The account page's image view gets a drawable once the picture loads.
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void changeProfilePhotoFromCamera() throws Exception {
        signIn();
        FragmentAccount account = account();
        click(account.getView().findViewById(R.id.img_camera));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera));
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        // The camera intent carries the URI the picture must be written to, and the PNG is written
        // there as a camera would do.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write(png());
        }
        // A camera that writes to EXTRA_OUTPUT returns no data intent, so null is passed.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        // settle() waits for the upload's progress dialog to close before the server is queried.
        settle();
        assertEquals("images/photo-" + user.getUserID() + ".jpg", uploadedPhoto().replace(server.baseUrl(), ""));
        assertTrue(new File(SharedPreferencesUtil.getInstance().getProfilePictureUrl()).isFile());
    }

    @Test
    public void cameraWithStorageRefusedIsNotAskedAgain() {
        signIn();
        // The shadow application denies storage permission, so the camera option has to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(account().getView().findViewById(R.id.img_camera));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The answer grants the first permission asked for and denies the second.
        main.onRequestPermissionsResult(MainActivity.CAMERA_REQUEST_CODE, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The same request object is still the last one, so no new permission request followed the
        // refusal.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void changeProfilePhotoInEditProfileThenOnTheAccountPage() throws Exception {
        signIn();
        // The picture is changed first from the edit profile page inside settings.
        String first = pickFromGallery(open(R.id.tv_edit_profile));
        waitFor(() -> first.equals(SharedPreferencesUtil.getInstance().getProfilePictureUrl()));
        // Two back taps leave edit profile and then settings.
        click(main.findViewById(R.id.img_toolbar_back));
        click(main.findViewById(R.id.img_toolbar_back));
        // The settings frame is hidden, so the next pick comes from the account page itself.
        assertEquals(View.GONE, account().getFrameLayoutSettingsAccount().getVisibility());
        String path = pickFromGallery(account());
        waitFor(() -> path.equals(SharedPreferencesUtil.getInstance().getProfilePictureUrl()));
    }

    @Test
    public void verifyEmail() {
        signIn();
        FragmentAccount account = account();
        click(account.getView().findViewById(R.id.btn_verify_email));
        waitFor(() -> child(account) instanceof FragmentVerifyEmail);
        Fragment verify = child(account);
        // Requests so far, taken before the resend.
        long sent = requests();
        click(button(verify, R.id.btn_resend_code));
        settle();
        // The resend sent exactly one request.
        assertEquals(sent + 1, requests());
        // The server's latest code for this user is typed in.
        typeCode(verify, server.lastEmailCode(user.getUserID()));
        click(button(verify, R.id.btn_continue));
        click(dialog("You have successfully verified your email!").findViewById(R.id.btn_1));
        // After the success dialog, the verify page is removed from the account page.
        waitFor(() -> child(account) == null);
        assertTrue(SharedPreferencesUtil.getInstance().getUserProfile().getEmailVerified());
        // A verified email hides the verify row.
        assertEquals(View.GONE, account.getView().findViewById(R.id.lin_verify_email).getVisibility());
    }

    @Test
    public void verifyEmailRowShowsWhileTheEmailIsNotVerified() {
        signIn();
        assertEquals(View.VISIBLE, account().getView().findViewById(R.id.lin_verify_email).getVisibility());
    }

    @Test
    public void inviteFriends() {
        signIn();
        // MainActivity keeps the toolbar invite button hidden as written; its bound handler is tapped.
        click(main.findViewById(R.id.img_toolbar_invite));
        FragmentAccount account = account();
        waitFor(() -> child(account) instanceof FragmentInvite);
        Fragment invite = child(account);
        // The referral code is "REF" followed by the member's profile id.
        assertEquals("REF" + user.getProfileID(), ((TextView) button(invite, R.id.tv_referral_code)).getText().toString());
        ViewGroup rows = (ViewGroup) button(invite, R.id.lin_add_contact);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_mobile_number)).setText(newMobile());
        // Add more appends a second contact row, which is then filled.
        click(button(invite, R.id.btn_add_more));
        ((TextView) rows.getChildAt(1).findViewById(R.id.et_mobile_number)).setText(newMobile());
        click(button(invite, R.id.btn_send_invites));
        // After the confirmation, the invite page closes.
        click(dialog("Your invites have been sent.").findViewById(R.id.btn_1));
        waitFor(() -> child(account) == null);
    }

    @Test
    public void inviteRefusesOwnNumber() {
        signIn();
        click(main.findViewById(R.id.img_toolbar_invite));
        FragmentAccount account = account();
        waitFor(() -> child(account) instanceof FragmentInvite);
        Fragment invite = child(account);
        ViewGroup rows = (ViewGroup) button(invite, R.id.lin_add_contact);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_mobile_number)).setText(user.getMobileNumber().substring(1));
        click(button(invite, R.id.btn_send_invites));
        click(dialog("You cannot invite your own mobile number.").findViewById(R.id.btn_1));
        // The refusal keeps the same invite page open.
        assertSame(invite, child(account));
    }

    @Test
    public void editProfile() {
        signIn();
        Fragment page = open(R.id.tv_edit_profile);
        type(page, R.id.et_name, "Ann Cruz");
        click(button(page, R.id.tv_gender));
        Dialog gender = ShadowDialog.getLatestDialog();
        click(gender.findViewById(R.id.rbt_female));
        // btn_2 confirms the chosen gender.
        click(gender.findViewById(R.id.btn_2));
        click(button(page, R.id.tv_birthday));
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March. The saved birthday is 03/07/1990.
        birthday.updateDate(1990, 2, 7);
        click(birthday.getButton(DialogInterface.BUTTON_POSITIVE));
        click(button(page, R.id.tv_profile_save));
        // The success dialog is closed, and the test waits until the edit page is gone.
        closeAndLeave("You have successfully updated your profile!");
        User saved = SharedPreferencesUtil.getInstance().getUserProfile();
        assertEquals("Ann Cruz", saved.getFullName());
        assertEquals("Female", saved.getGender());
        assertEquals("03/07/1990", saved.getBirthDate());
    }

    @Test
    public void editProfileKeepsUnsavedEditsWhenAPhotoIsPicked() throws Exception {
        signIn();
        Fragment page = open(R.id.tv_edit_profile);
        type(page, R.id.et_name, "Ann Cruz");
        String path = pickFromGallery(page);
        // The gallery was on top of the app meanwhile: the host paused it and now resumes it.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // The host pauses and resumes the activity, as it does after another app was on top.
        host.callActivityOnPause(main);
        host.callActivityOnResume(main);
        waitFor(() -> path.equals(SharedPreferencesUtil.getInstance().getProfilePictureUrl()));
        // The typed name must survive the pause and resume, even though it was never saved.
        assertEquals("Ann Cruz", ((TextView) button(page, R.id.et_name)).getText().toString());
    }

    @Test
    public void changePin() {
        signIn();
        Fragment page = open(R.id.tv_change_pin);
        // 1234 is the PIN the new member signs in with, as the login check in the next test shows.
        type(page, R.id.et_old_pin, "1234");
        type(page, R.id.et_new_pin, "5678");
        type(page, R.id.et_confirm_new_pin, "5678");
        click(button(page, R.id.btn_submit));
        closeAndLeave("You have successfully changed your PIN!");
        // Logging in with the new PIN succeeds.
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
        // A mismatch is shown as text on the page, not in a dialog, before any request is sent.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("PIN mismatch"));
        // The new PIN now matches but the old PIN is wrong, so the server refuses the change.
        type(page, R.id.et_old_pin, "9999");
        type(page, R.id.et_confirm_new_pin, "1111");
        click(button(page, R.id.btn_submit));
        click(dialog("Incorrect PIN.").findViewById(R.id.btn_1));
        // The original PIN still works, so nothing was changed.
        assertEquals("0", login(user.getMobileNumber(), "1234"));
    }

    @Test
    public void changeMobileNumber() {
        signIn();
        // newMobile() gives a number without its leading 0. The saved profile and the login use it
        // with "0" in front.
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
        // A second member is created only for their number, and then the first member signs in.
        String taken = signedInUser().getMobileNumber();
        signIn();
        Fragment page = open(R.id.tv_change_mobile_number);
        type(page, R.id.et_mobile_number, taken.substring(1));
        click(button(page, R.id.btn_submit));
        // The error dialog appearing is the check itself.
        dialog("New Mobile Number already exist");
        // The saved number is unchanged.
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
        // Changing the email opens the verify page in the same settings container.
        waitFor(() -> page(settings) instanceof FragmentVerifyEmail);
        String code = server.lastEmailCode(user.getUserID());
        Fragment verify = page(settings);
        typeCode(verify, code);
        click(button(verify, R.id.btn_continue));
        closeAndLeave("You have successfully verified your email!");
        User saved = SharedPreferencesUtil.getInstance().getUserProfile();
        assertEquals(email, saved.getEmailAddress());
        assertTrue(saved.getEmailVerified());
    }

    @Test
    public void changeEmailRefusesATakenAddress() {
        // Another member's email is taken before signIn().
        String taken = signedInUser().getEmailAddress();
        signIn();
        Fragment page = open(R.id.tv_change_email);
        type(page, R.id.et_email_address, taken);
        click(button(page, R.id.btn_submit));
        dialog("New Email Address already exist");
        assertEquals(user.getEmailAddress(), SharedPreferencesUtil.getInstance().getUserProfile().getEmailAddress());
    }

    @Test
    public void linkMembershipCardByNumber() {
        signIn();
        FragmentMyCardNumber tab = membershipTab(FragmentMyCardNumber.class);
        type(tab, R.id.et_card_number, "23456789");
        click(button(tab, R.id.btn_update_card_number));
        closeAndLeave("Your membership card has been linked.");
        // The card number entered is linked and kept by the application.
        assertEquals("23456789", ((MyApplication) main.getApplication()).getMembershipCard().getCardNumber());
    }

    @Test
    public void linkMembershipCardByQr() {
        signIn();
        FragmentMyQRCode tab = membershipTab(FragmentMyQRCode.class);
        click(button(tab, R.id.btn_update_qr));
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        // The scan intent resolves to an activity declared in the app's manifest.
        assertNotNull(main.getPackageManager().resolveActivity(scan, 0));
        // The scanner is the library's CaptureActivity; the camera is a device, so its callback is
        // handed the decoded code.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // its beep
        // CaptureActivity is built from the app's own scan intent.
        Activity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(com.google.zxing.client.android.R.id.zxing_barcode_scanner)).getBarcodeView();
        // The capture screen's callback is read from the same private field and handed the decoded
        // member code.
        BarcodeCallback callback = ReflectionHelpers.getField(view, "callback");
        callback.barcodeResult(new BarcodeResult(new Result("MEMBER-34567890", null, null, BarcodeFormat.QR_CODE), null));
        waitFor(scanner::isFinishing);
        // The scanner's result code and intent are passed back to MainActivity, as the system
        // would do when it finishes.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        closeAndLeave("Your membership card has been linked.");
        // The linked number is the part of the scanned text after "MEMBER-".
        assertEquals("34567890", ((MyApplication) main.getApplication()).getMembershipCard().getCardNumber());
    }

    @Test
    public void reportProblem() {
        signIn();
        Fragment page = open(R.id.tv_report_problem);
        type(page, R.id.et_report_message, "The app shows no stamps.");
        click(button(page, R.id.btn_submit));
        // Sending succeeds, and the page closes after the thank-you dialog.
        closeAndLeave("Thank you! Your feedback has been successfully sent.");
    }

    @Test
    public void emptyReportIsNotSent() {
        signIn();
        Fragment page = open(R.id.tv_report_problem);
        // Request count before submitting an empty message.
        long sent = requests();
        click(button(page, R.id.btn_submit));
        click(dialog("Please enter your message.").findViewById(R.id.btn_1));
        assertEquals(sent, requests()); // refused on the phone, not sent
        // The report page stays open after the refusal.
        assertTrue(page.isVisible());
    }

    @Test
    public void likeUsOnFacebook() {
        signIn();
        View like = settings().getView().findViewById(R.id.tv_like_us_on_fb);
        // The like row is enabled only after the data it needs has arrived, so the test waits
        // before tapping.
        waitFor(like::isEnabled);
        click(like);
        // The browser intent may be started after the click returns, so the test waits for it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.facebook.com/standin.coffee", intent.getDataString());
    }

    @Test
    public void logOut() {
        signIn();
        FragmentSettings settings = settings();
        click(settings.getView().findViewById(R.id.tv_log_out));
        // btn_2 confirms logout.
        click(dialog("Are you sure you want to log out?").findViewById(R.id.btn_2));
        assertTrue(main.isFinishing());
        // Logout clears the saved user id to an empty string.
        assertEquals("", SharedPreferencesUtil.getInstance().getUserProfile().getUserID());
        // The activity started when MainActivity finished must be the login screen, which then
        // shows its splash fragment.
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        waitFor(() -> ((LoginActivity) login).getSupportFragmentManager()
                .findFragmentByTag(SplashFragment.class.getName()) != null);
    }

    @Test
    public void termsAndAboutPagesFromSettings() {
        signIn();
        Fragment terms = open(R.id.tv_terms_and_privacy);
        FragmentSettings settings = account().getFragmentSettings();
        // The privacy link opens FragmentAbout in the same settings container, with its own
        // toolbar title.
        click(button(terms, R.id.tv_privacy_policy));
        waitFor(() -> page(settings) instanceof FragmentAbout);
        assertTrue(texts(page(settings).getView()).startsWith("Privacy Policy\nThis is the privacy policy"));
        assertEquals("PRIVACY POLICY", ((TextView) main.findViewById(R.id.tv_toolbar_text)).getText().toString());
        click(main.findViewById(R.id.img_toolbar_back));
        // Back returns to the terms page that was open before.
        waitFor(() -> page(settings) == terms);
        click(main.findViewById(R.id.img_toolbar_back));
        // A second back empties the settings container.
        waitFor(() -> page(settings) == null);
        // The img_rush view opens the about page.
        click(settings.getView().findViewById(R.id.img_rush));
        waitFor(() -> page(settings) instanceof FragmentAbout);
        assertTrue(texts(page(settings).getView()).startsWith("About\n"));
    }
}
