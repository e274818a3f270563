/*
 * Drives the signed-in main activity under Robolectric against the server that RestClient talks
 * to. It checks the tab pages, the earn and redeem scanner flows, the transactions list, the
 * member QR dialog, the events overlay and push messages. Each test first makes a member with
 * member(), earns any extra stamps through the REST client, then calls open(), which waits until
 * the API results have reached the pages. Pages are looked up by the tag that the pager's fragment
 * adapter gives them, and the scanner is looked up inside the punch card page's child fragment
 * manager. Camera decoding and pull-to-refresh are driven through private library fields by
 * reflection, and server state is read or changed the same way while holding the server's lock.
 */
package com.ralritor.punchcard.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralritor.punchcard.AppTest;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.Sponsors;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.gcm.MyFirebaseInstanceIDService;
import com.ralritor.punchcard.gcm.MyFirebaseMessagingService;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.scanqr.FragmentScanQRCode;
import com.ralritor.punchcard.main.sponsor_2.FragmentSponsors2;
import com.ralritor.punchcard.utils.PagerContainer;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (J9–J17) and push messages (J29), run as a signed-in member uses them. */
public class MainScreenTest extends AppTest {

    /**
     * Runs before every test and registers one back-facing camera, with id 0, in Robolectric's
     * camera shadow, so the scanner pages find a camera on the device.
     */
    @Before
    public void aDeviceWithACamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is the first index the camera shadow reports.
        ShadowCamera.addCameraInfo(0, back);
    }

    // ---- J9 ----
    @Test
    public void mainScreenLoadsItsPagesAndRegistersThePushToken() throws Exception {
        // The push service issues a token at install, before anyone signs in (the host starts the service).
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        // member() also grants the Facebook-like achievement, which is why that achievement text
        // is expected on the account page below.
        User user = member();
        MainActivity main = open();
        String all = texts(main.getWindow().getDecorView());
        // Each expected string is also the assertion message, so a failure names the text that is
        // missing from the whole window.
        for (String s : new String[]{"My Account", "Booths", "Punch Card", "Transactions", "Ann Lee", "Makati Branch",
                "Valid until December 31, 2035", "Achievement: Liked us on Facebook"})
            assertTrue(s, all.contains(s));
        // Before any tab is chosen, the toolbar shows the first page's title in upper case.
        assertEquals("MY ACCOUNT", title(main));
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Selecting index 3 gives that tab the selected icon, and the first tab goes back to its
        // unselected icon. Index 1 of getCompoundDrawables() is the top drawable (the order is
        // left, top, right, bottom).
        select(main, 3);
        assertEquals(R.drawable.ic_tab_4_selected, shadowOf(((TextView) tabs.getTabAt(3).getCustomView())
                .getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.drawable.ic_tab_1_unselected, shadowOf(((TextView) tabs.getTabAt(0).getCustomView())
                .getCompoundDrawables()[1]).getCreatedFromResId());
        // Token registration reaches the server asynchronously, so the test polls device() until
        // the record exists. It then checks that the record holds the token Firebase issued and
        // the os "android".
        waitFor(() -> device(user.getUserID()) != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), device(user.getUserID()).get("token"));
        assertEquals("android", device(user.getUserID()).get("os"));
    }

    // ---- J9, after the screen turns: the pager's restored pages are the ones the activity works with ----
    @Test
    public void pagesStillSwitchAfterTheScreenTurns() {
        member();
        MainActivity first = open();
        MyApplication app = (MyApplication) first.getApplication();
        // recreate() builds a new MainActivity. The application's current-activity reference is
        // polled until it no longer points at the old instance.
        first.recreate();
        waitFor(() -> app.getActivity() != first);
        MainActivity main = (MainActivity) app.getActivity();
        // Switching pages on the new instance shows that the title follows the restored pages and
        // not fragments left from the destroyed activity.
        select(main, 1);
        assertEquals("BOOTHS", title(main));
    }

    // A page that MainActivity holds but its pager does not create, added to its fragment manager.
    @Test
    public void aSponsorListPostedAgainIsNotShownTwice() {
        member();
        MainActivity main = open();
        // FragmentSponsors2 is built by hand, and commitNow() attaches it synchronously, so its
        // view exists before the events are posted.
        FragmentSponsors2 sponsors = new FragmentSponsors2();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sponsors).commitNow();
        List<Sponsors> deals = ((MyApplication) main.getApplication()).getSponsors();
        // The same list is posted twice on the default EventBus. One adapter item after both posts
        // shows that the second delivery did not add rows again.
        EventBus.getDefault().post(new MessageEvent(deals, Sponsors.class));
        EventBus.getDefault().post(new MessageEvent(deals, Sponsors.class));
        assertEquals(1, ((RecyclerView) sponsors.getView().findViewById(R.id.rv_sponsors)).getAdapter().getItemCount());
    }

    // ---- J10 ----
    @Test
    public void boothsListBranchesAndRefreshes() throws Exception {
        member();
        MainActivity main = open();
        select(main, 1);
        assertEquals("BOOTHS", title(main));
        RecyclerView list = page(main, 1).getView().findViewById(R.id.recycler_view);
        // Three branches are listed. The second row's text is the branch name and then the
        // address, each ending in a newline.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Ortigas Branch\n5 Emerald Avenue\n", texts(list.getChildAt(1)));
        SwipeRefreshLayout refresh = page(main, 1).getView().findViewById(R.id.swipe_refresh_branches);
        // pull() turns the spinner on and calls the refresh listener, the way a swipe would.
        pull(refresh);
        waitFor(() -> !refresh.isRefreshing());
        // The count stays three after the reload, so refreshed results replace the list instead of
        // adding to it.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    // ---- J11 ----
    @Test
    public void punchCardShowsStampGridAndRefreshes() throws Exception {
        User user = member();
        MainActivity main = open();
        select(main, 2);
        assertEquals("EXPERIENCE", title(main));
        // The achievement stamp from member() is the only stamp at first.
        assertEquals(1, filledStamps(main));
        // The two stamps are earned on the server only, and the grid does not change until the
        // page is refreshed.
        earn(user, "STAMP-CEBU");
        earn(user, "STAMP-CEBU");
        pull(page(main, 2).getView().findViewById(R.id.swipe_refresh_punch_card));
        // 1 achievement stamp + 2 earned = 3 filled cells.
        waitFor(() -> filledStamps(main) == 3);
        // The grid always has 8 cells, filled or not.
        assertEquals(8, grid(main).getAdapter().getItemCount());
        assertTrue(texts(page(main, 2).getView()).contains("Valid until December 31, 2035"));
    }

    // ---- J11, a refresh answered while the app was in the background ----
    @Test
    public void punchCardBackInFrontShowsTheStampsThatCameMeanwhile() throws Exception {
        User user = member();
        MainActivity main = open();
        select(main, 2);
        earn(user, "STAMP-CEBU");
        pull(page(main, 2).getView().findViewById(R.id.swipe_refresh_punch_card));
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(main); // the member switches to another app before the answer
        host.callActivityOnStop(main);
        // While the activity is stopped, the answer still reaches the application's card: 1 + 1 =
        // 2 stamps.
        waitFor(() -> ((MyApplication) main.getApplication()).getCard().getStamps() == 2);
        // The host replays restart, start and resume in that order. The grid must then be redrawn
        // from the card the application already holds.
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
        waitFor(() -> filledStamps(main) == 2);
    }

    // ---- J11, a card sent without a stamp count ----
    @Test
    public void punchCardWithoutAStampCountShowsNoStamps() {
        member();
        MainActivity main = open();
        select(main, 2);
        // The application's card is turned into a JSON tree and its "stamps" key is removed.
        // Parsing it back leaves that field at whatever Gson gives an absent key.
        JsonObject card = new Gson().toJsonTree(((MyApplication) main.getApplication()).getCard()).getAsJsonObject();
        card.remove("stamps");
        // The card is handed straight to the activity's onSuccess, as an API answer would be, and
        // zero filled cells are expected.
        main.onSuccess(new Gson().fromJson(card, Card.class));
        waitFor(() -> filledStamps(main) == 0);
    }

    // ---- J12 ----
    @Test
    public void scanningABoothCodeEarnsAStamp() throws Exception {
        member();
        MainActivity main = open();
        select(main, 2);
        // The button opens the earn scanner inside the punch card page's child container.
        main.findViewById(R.id.btn_scan_qr).performClick();
        scan(main, "STAMP-ORTIGAS");
        // The success dialog names the branch that the booth code belongs to.
        waitFor(() -> dialogText().contains("You have checked in at Ortigas Branch."));
        waitFor(() -> filledStamps(main) == 2);
        // The account page shows the new count too. The label and the value sit on separate lines
        // in the joined text.
        waitFor(() -> texts(page(main, 0).getView()).contains("Stamps: \n2\n"));
        // An empty child back stack shows that the scanner closed itself after the successful
        // scan.
        assertEquals(0, page(main, 2).getChildFragmentManager().getBackStackEntryCount());
    }

    // ---- J13, with a reward not yet reached and leaving the scanner without a scan ----
    @Test
    public void claimingAReachedRewardRedeemsIt() throws Exception {
        User user = member();
        // 1 achievement stamp + 1 earned = 2 stamps.
        earn(user, "STAMP-MAKATI");
        MainActivity main = open();
        select(main, 2);
        RecyclerView offered = page(main, 2).getView().findViewById(R.id.rv_unclaimed_rewards);
        assertEquals(View.GONE, offered.getVisibility()); // 2 stamps: Free Pastry (3) not reached yet
        // The toolbar QR button opens the same earn scanner. One more scan makes 3 stamps, which
        // reaches Free Pastry, so one offered reward appears.
        main.findViewById(R.id.img_toolbar_qr).performClick();
        scan(main, "STAMP-MAKATI");
        waitFor(() -> offered.getVisibility() == View.VISIBLE && offered.getChildCount() == 1);

        // Tapping the offered row opens the redeem dialog for that reward.
        offered.getChildAt(0).performClick();
        Dialog redeem = ShadowDialog.getLatestDialog();
        assertTrue(texts(redeem.getWindow().getDecorView()).contains("Free Pastry"));
        // The details' markdown: a heading with no list item after it gets its space too.
        assertEquals("# How to claim", new Utils(main).fixMarkDownFormat("#How to claim"));
        // Claiming opens the scanner in redeem mode.
        redeem.findViewById(R.id.btn_claim_reward).performClick();
        // Leaving the scanner without scanning brings the redeem dialog back.
        waitFor(() -> scanner(main) != null);
        // Leaving the scanner through the toolbar back button, with nothing scanned, must show the
        // redeem dialog again.
        main.findViewById(R.id.img_toolbar_back).performClick();
        waitFor(() -> redeem.isShowing());
        redeem.findViewById(R.id.btn_claim_reward).performClick();
        waitFor(() -> scanner(main) != null);
        // The scanner page's text carries the redeem prompt, which shows it is in redeem mode and
        // not earn mode.
        assertTrue(texts(scanner(main).getView()).contains("scan its QR code to redeem"));
        // A booth code from any listed branch redeems, here Cebu.
        scan(main, "STAMP-CEBU");
        waitFor(() -> dialogText().contains("You have redeemed your reward at Cebu Branch."));
        // No reached reward is left, so the offered list hides again.
        waitFor(() -> offered.getVisibility() == View.GONE);
        assertFalse(redeem.isShowing());
        // The third cell (index 2), where the reached reward sits, shows the redeemed star. A cell
        // further on keeps the unredeemed star.
        ImageView star = grid(main).getChildAt(2).findViewById(R.id.img_punch_star);
        assertEquals(R.drawable.ic_star_redeemed, shadowOf(star.getDrawable()).getCreatedFromResId());
        ImageView notYet = grid(main).getChildAt(5).findViewById(R.id.img_punch_star);
        assertEquals(R.drawable.ic_star_unredeemed, shadowOf(notYet.getDrawable()).getCreatedFromResId());
    }

    // ---- J13: an earn scanner opened over the redeem scanner after a refused code, then left ----
    @Test
    public void redeemScannerKeepsItsModeUnderAnotherScanner() throws Exception {
        // The helper returns with the redeem scanner opening for Free Pastry.
        MainActivity main = claimTheFirstReward();
        scan(main, "NOT-A-BOOTH");
        // dialogText() joins a dialog's lines with '|', so this is the message followed by its OK
        // button.
        waitFor(() -> dialogText().contains("Invalid QR code for this reward.|OK|"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_1));
        click(main.findViewById(R.id.img_toolbar_qr)); // shown again after the refused code
        click(main.findViewById(R.id.img_toolbar_back));
        // After the earn scanner is left, the container again holds a scanner fragment, and the
        // test waits until that fragment has a view.
        waitFor(() -> scanner(main) != null && scanner(main).getView() != null);
        // The scanner that comes back is still in redeem mode, so the booth code below redeems
        // instead of earning.
        assertTrue(texts(scanner(main).getView()).contains("scan its QR code to redeem"));
        scan(main, "STAMP-CEBU");
        waitFor(() -> dialogText().contains("You have redeemed your reward at Cebu Branch."));
    }

    // ---- J13: the app opened anew while the scanner waits for a claimed reward ----
    @Test
    public void leavingTheScannerOfANewMainScreenAfterAClaim() throws Exception {
        MainActivity main = claimTheFirstReward();
        // The first screen's redeem scanner is open before a second screen is started.
        waitFor(() -> scanner(main) != null);
        // open() starts a second MainActivity while the first one's scanner still waits for a
        // redeem code.
        MainActivity again = open();
        select(again, 2);
        click(again.findViewById(R.id.btn_scan_qr));
        click(again.findViewById(R.id.img_toolbar_back));
        // On the new screen, the back button must empty the child container completely.
        waitFor(() -> scanner(again) == null);
    }

    // ---- J14 ----
    @Test
    public void transactionsListEarnedRedeemedAchievementAndVoidRows() {
        User user = member();
        earn(user, "STAMP-MAKATI");
        earn(user, "STAMP-MAKATI");
        // With 1 + 2 = 3 stamps, reward "1" is redeemed directly through the REST client with a
        // booth code.
        RestClient.getClient().redeemReward(user.getUserID(), "1", "STAMP-ORTIGAS").toBlocking().first();
        MainActivity main = open();
        select(main, 3);
        assertEquals("TRANSACTIONS", title(main));
        RecyclerView list = page(main, 3).getView().findViewById(R.id.rv_transactions);
        // Rows show today's date in this pattern and the default locale, so the expected prefix is
        // built the same way.
        String date = new SimpleDateFormat("dd MMMM yyyy").format(new Date());
        // Expected order, first row to last: the redemption, the two earns, then the achievement.
        String[] rows = {"You have successfully redeemed this reward:\nFree Pastry\n",
                "Congratulations! You've earned 1 Stamp(s) at Makati Branch\n",
                "Congratulations! You've earned 1 Stamp(s) at Makati Branch\n",
                "Achievement: Liked us on Facebook\nCongratulations! You've earned 1 Stamp(s)\n"};
        // One adapter item for each expected row, so no row is missing or added.
        assertEquals(rows.length, list.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            // Scrolling first lets the RecyclerView bind the row. findViewHolderForAdapterPosition
            // returns null for positions that are not laid out.
            list.scrollToPosition(i);
            waitFor(() -> true);
            String row = texts(list.findViewHolderForAdapterPosition(i).itemView);
            // Each row starts with its text and the date, then " | " and a time that is not
            // checked.
            assertTrue(row, row.startsWith(rows[i] + date + " | "));
        }
        // A voided earn row, as the API lists it, through the activity that receives the API results.
        List<Transactions> voided = new Gson().fromJson("[{\"type\":1,\"stamps\":1,\"amount\":150,\"void\":true,"
                + "\"branch\":\"Makati Branch\",\"date\":\"2026-03-04 14:30:00\"}]", new TypeToken<List<Transactions>>() {
        }.getType());
        // A MessageEvent carrying one voided row is handed to onSuccess, and that row replaces the
        // listed transactions.
        main.onSuccess(new MessageEvent(voided, Transactions.class));
        // The whole page text is exactly one row: the void notice with the amount in Php, then the
        // API timestamp reformatted as day, month name and year, plus a 12-hour time.
        waitFor(() -> texts(page(main, 3).getView()).equals("System voided this erroneous transaction (150 Php)\n04 March 2026 | 02:30 PM\n"));
        ImageView icon = ((RecyclerView) page(main, 3).getView().findViewById(R.id.rv_transactions)).getChildAt(0)
                .findViewById(R.id.img_transaction_icon);
        // A voided row gets the void icon instead of the earn icon.
        assertEquals(R.drawable.ic_void, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // ---- J15 ----
    @Test
    public void myAccountShowsTheMemberAndRefreshes() throws Exception {
        User user = member();
        MainActivity main = open();
        View account = page(main, 0).getView();
        // The stored number loses its leading digit and is shown after +63 in groups of 3, 3 and
        // the rest, for example 09171234567 gives 9171234567 and then +63 917 123 4567.
        String mobile = user.getMobileNumber().substring(1);
        assertTrue(texts(account).startsWith("Ann Lee\nID: " + user.getProfileID() + "\n+63 " + mobile.substring(0, 3) + " "
                + mobile.substring(3, 6) + " " + mobile.substring(6) + "\nSince: "
                + new SimpleDateFormat("dd MMMM yyyy").format(new Date()) + "\n"));
        // Only the achievement stamp so far.
        assertTrue(texts(account).contains("Stamps: \n1\n"));
        ViewPager slider = ((PagerContainer) account.findViewById(R.id.pager_container)).getViewPager();
        // The events slider holds two event pages.
        assertEquals(2, slider.getAdapter().getCount());
        // The name change and the new stamp are made on the server only. The page must show both
        // after a single pull.
        RestClient.getClient().updateProfile(user.getUserID(), "Ann Lee-Cruz", "", "").toBlocking().first();
        earn(user, "STAMP-MAKATI");
        SwipeRefreshLayout refresh = account.findViewById(R.id.swipe_refresh_account);
        pull(refresh);
        waitFor(() -> texts(account).startsWith("Ann Lee-Cruz\n") && texts(account).contains("Stamps: \n2\n"));
        // The spinner is turned off once the refreshed data is in.
        assertFalse(refresh.isRefreshing());
    }

    // ---- J16 ----
    @Test
    public void purchaseAndEarnShowsTheMemberQrCode() throws Exception {
        User user = member();
        MainActivity main = open();
        // The account page's button opens the dialog with the member QR code.
        page(main, 0).getView().findViewById(R.id.btn_purchase_and_earn).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(texts(qr.getWindow().getDecorView()).startsWith("Ann Lee\nID " + user.getProfileID() + "\nMember since "));
        ImageView code = qr.findViewById(R.id.img_member_id);
        // The view has no image until Glide delivers. The stand-in server answers <base>/api/qrcode/<x>.png,
        // and only that path, with a QR code of x: the decoded id shows the address that the app asked for.
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap image = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource reads.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // A pure, upright code: without that hint the reader misses some ids' codes (40, for one).
        assertEquals(user.getUserID(), new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());
    }

    // ---- J17 ----
    @Test
    public void tappingAnEventOpensTheOverlay() {
        member();
        MainActivity main = open();
        ViewPager slider = ((PagerContainer) page(main, 0).getView()
                .findViewById(R.id.pager_container)).getViewPager();
        // The account slider lays out its two event pages before one is tapped.
        waitFor(() -> slider.getChildCount() == 2);
        // Tapping the second event's image opens the full-screen overlay at that event.
        slider.getChildAt(1).findViewById(R.id.img_event).performClick();
        View overlay = main.findViewById(R.id.rel_events_main);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        ViewPager pages = main.findViewById(R.id.view_pager_events_main);
        waitFor(() -> pages.getChildCount() == 2);
        // The overlay pager starts at index 1, the event that was tapped.
        assertEquals(1, pages.getCurrentItem());
        View shown = null;
        // The test finds the page by its title, because the order of the pager's child views need
        // not follow adapter positions.
        for (int i = 0; i < pages.getChildCount(); i++)
            if (texts(pages.getChildAt(i)).startsWith("Latte Art Class\n")) shown = pages.getChildAt(i);
        assertNotNull(shown);
        assertTrue(texts(shown).contains("Learn latte art from our baristas."));
        // The visit button starts a view intent with the event's address.
        shown.findViewById(R.id.btn_visit_site).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals("https://example.com/events/latte-art", browser.getDataString());
        // The close button hides the overlay again.
        shown.findViewById(R.id.img_event_close).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    // ---- J29 ----
    @Test
    public void pushMessageShowsInTheAppOrAsANotification() {
        member();
        MainActivity main = open();
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's ActivityManager shadow is given one task whose top activity is
        // MainActivity, so the app appears to be in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), MainActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // In the foreground, the push shows as an in-app dialog and no notification is posted.
        push("Double stamps this weekend!");
        waitFor(() -> dialogText().contains("Coffee Card|Double stamps this weekend!|OK|"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification exists yet, so the in-app path was taken.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // In the background: the notification, tapped, opens the app, which shows the message.
        task.topActivity = new ComponentName("com.android.launcher", "Launcher");
        // With the launcher on top, the push becomes notification id 1.
        push("Free coffee today");
        assertEquals("Free coffee today", shadowOf(shadowOf(notifications).getNotification(1)).getContentText());
        // A process started just for the push has no task; its message replaces the one not yet tapped.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        // With no task at all, the new push reuses id 1, so it replaces the notification that was
        // not tapped.
        push("Last day for double stamps");
        Notification n = shadowOf(notifications).getNotification(1);
        assertEquals("Last day for double stamps", shadowOf(n).getContentText());
        // The saved intent of the notification's PendingIntent is what a tap would launch.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // That intent opens LoginActivity, which must finish and hand over to MainActivity, and
        // MainActivity then shows the message.
        Activity login = Robolectric.buildActivity(LoginActivity.class, tap).setup().get();
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
        waitFor(() -> dialogText().contains("Coffee Card|Last day for double stamps|OK|"));
    }

    // ---- Scan rules: an unknown booth code, a full card ----
    @Test
    public void unknownBoothCodeIsRefusedAndAFullCardDisablesScanning() throws Exception {
        User user = member();
        MainActivity main = open();
        select(main, 2);
        main.findViewById(R.id.btn_scan_qr).performClick();
        // A code matching no booth is refused, and the scanner stays open.
        scan(main, "NOT-A-BOOTH");
        waitFor(() -> dialogText().contains("Invalid QR code.|OK|"));
        assertNotNull(scanner(main));
        main.findViewById(R.id.img_toolbar_back).performClick();
        // 1 + 7 = 8 stamps, which fills all 8 cells.
        for (int i = 0; i < 7; i++) earn(user, "STAMP-MAKATI");
        pull(page(main, 2).getView().findViewById(R.id.swipe_refresh_punch_card));
        waitFor(() -> filledStamps(main) == 8);
        // On a full card, the scan button is disabled and the toolbar QR icon is no longer
        // clickable.
        assertFalse(main.findViewById(R.id.btn_scan_qr).isEnabled());
        assertFalse(main.findViewById(R.id.img_toolbar_qr).isClickable());
    }

    @Test
    public void withNoOngoingPromoThePunchCardSaysSoAndScanningIsOff() throws Exception {
        // The server's private "data" field holds the merchant JSON. "promo" is removed while
        // holding the server's lock so that no request reads it half-changed.
        Field data = server.getClass().getDeclaredField("data");
        data.setAccessible(true);
        JsonObject merchant = (JsonObject) data.get(server);
        JsonElement promo;
        synchronized (server) {
            promo = merchant.remove("promo");
        }
        // The finally block puts the promo back whether the test passes or fails.
        try {
            member();
            // startApp() is used without open()'s wait on the transactions list. The test waits
            // instead for the punch card page's no-promo text.
            MainActivity main = (MainActivity) startApp();
            select(main, 2);
            waitFor(() -> texts(page(main, 2).getView()).startsWith("There is no ongoing promo.\n"));
            assertFalse(main.findViewById(R.id.btn_scan_qr).isEnabled());
            assertFalse(main.findViewById(R.id.img_toolbar_qr).isClickable());
        } finally {
            synchronized (server) {
                merchant.add("promo", promo);
            }
        }
    }

    // ---- helpers ----

    /** A member with three stamps opens the punch card page and claims the reward reached (Free Pastry). */
    private static MainActivity claimTheFirstReward() {
        // 1 achievement stamp + 2 earned = 3, which reaches Free Pastry, the first reward.
        User user = member();
        earn(user, "STAMP-MAKATI");
        earn(user, "STAMP-MAKATI");
        MainActivity main = open();
        select(main, 2);
        ((RecyclerView) page(main, 2).getView().findViewById(R.id.rv_unclaimed_rewards)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_claim_reward).performClick();
        return main;
    }

    /** A new signed-in member who has already liked the page on Facebook (the server's one-time stamp). */
    private static User member() {
        User user = signedInUser();
        // The like achievement adds one stamp. toBlocking().first() waits for the server's answer
        // before going on.
        RestClient.getClient().merchantAchievementLikeOnFB(user.getUserID()).toBlocking().first();
        return user;
    }

    /**
     * Starts the app and returns only once the transactions page exists and its list is visible.
     */
    private static MainActivity open() {
        MainActivity main = (MainActivity) startApp();
        waitFor(() -> page(main, 3) != null && page(main, 3).getView().findViewById(R.id.rv_transactions)
                .getVisibility() == View.VISIBLE); // the API results have reached the pages
        return main;
    }

    private static void earn(User user, String stampKey) {
        // Blocks until the server answers, so the stamp exists before the next step. stampKey is a
        // booth's QR text.
        RestClient.getClient().earnStamps(user.getUserID(), stampKey).toBlocking().first();
    }

    private static Fragment page(MainActivity main, int index) {
        // "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives its pages.
        // The lookup returns null until the adapter has created that page.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
    }

    private static void select(MainActivity main, int index) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(index);
        // waitFor is given a condition that is true at once, so it returns after its first check.
        waitFor(() -> true);
    }

    private static String title(MainActivity main) {
        // trim() drops the newlines that texts() puts around the title.
        return texts(main.findViewById(R.id.tv_toolbar_text)).trim();
    }

    private static RecyclerView grid(MainActivity main) {
        return page(main, 2).getView().findViewById(R.id.rv_punch_cards);
    }

    /** Grid cells shown at full strength: the stamps the card holds. */
    private static int filledStamps(MainActivity main) {
        // A cell with alpha exactly 1f counts as filled, and dimmed cells do not. Only child views
        // attached to the grid are counted.
        int filled = 0;
        for (int i = 0; i < grid(main).getChildCount(); i++)
            if (grid(main).getChildAt(i).findViewById(R.id.img_background).getAlpha() == 1f) filled++;
        return filled;
    }

    private static FragmentScanQRCode scanner(MainActivity main) {
        // Returns null while the punch card page's child container holds no scanner.
        return (FragmentScanQRCode) page(main, 2).getChildFragmentManager().findFragmentById(R.id.rel_fragment_container);
    }

    /** The camera decodes a QR code: the result is handed to the scanner's callback. */
    private static void scan(MainActivity main, String text) throws Exception {
        // The scanner must exist and have a view before its barcode view can be reached.
        waitFor(() -> scanner(main) != null && scanner(main).getView() != null);
        DecoratedBarcodeView view = scanner(main).getView().findViewById(R.id.zxing_barcode_scanner);
        // BarcodeView keeps the callback it was started with in a private field. Calling it
        // directly hands over a result as a camera decode would.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view.getBarcodeView()))
                .barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    /** The member pulls the list down: the layout turns its spinner on and tells its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private mListener field.
        // setRefreshing(true) alone turns the spinner on without notifying the listener, so the
        // listener is called as well.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** What the dialogs on screen show, one dialog a line. */
    private static String dialogText() {
        StringBuilder out = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) out.append(texts(d.getWindow().getDecorView()).replace('\n', '|')).append('\n');
        return out.toString();
    }

    private static void push(String message) {
        // setupService creates the messaging service. The push carries its text under the
        // "message" data key.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage("push", Collections.singletonMap("message", message)));
    }

    /** The device record the server keeps for the user (deviceSet). */
    @SuppressWarnings("unchecked")
    private static Map<String, String> device(String userId) throws Exception {
        // The server's private "accounts" list is read while holding the server's lock, matching
        // each account's user id.
        Field accounts = server.getClass().getDeclaredField("accounts");
        accounts.setAccessible(true);
        synchronized (server) {
            for (Object a : (List<?>) accounts.get(server)) {
                // Each account object keeps its user JSON and its device map in private fields.
                Field user = a.getClass().getDeclaredField("user"), device = a.getClass().getDeclaredField("device");
                user.setAccessible(true);
                device.setAccessible(true);
                if (((JsonObject) user.get(a)).get("id").getAsString().equals(userId))
                    return (Map<String, String>) device.get(a);
            }
        }
        // No account matches the id.
        return null;
    }
}
