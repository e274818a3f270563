package com.ralritor.punchcard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.login.splash_fragment.SplashFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: one stand-in server for the run, the app pointed at it, and ways to wait on the UI. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;
    private static final AtomicInteger numbers = new AtomicInteger((int) (System.nanoTime() % 1000000));

    static {
        try {
            server = StandInServer.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("punchcard.api", server.baseUrl());
    }

    @Before
    public void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.CAMERA);
        // An installed app is signed; the host's package record has no signature of its own.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0102")};
    }

    /** Each test is a new start of the app: the preferences singleton is made anew for its application. */
    @Before
    public void newPreferences() throws Exception {
        Field instance = SharedPreferencesUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        SharedPreferencesUtil.init((MyApplication) RuntimeEnvironment.getApplication());
        // The host drops the last test's queued main-thread messages, so an image load that was about
        // to deliver never ends, and a new load of the same image would wait on it: forget such loads.
        Object jobs = field(field(Glide.get(RuntimeEnvironment.getApplication()), "engine"), "jobs");
        ((Map<?, ?>) field(jobs, "jobs")).clear();
        ((Map<?, ?>) field(jobs, "onlyCacheJobs")).clear();
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Runs the main looper until the condition holds (requests run on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fail("condition not met in time");
    }

    /**
     * Launches LoginActivity as the launcher does and, as the host, starts each activity that it
     * starts in its place, until the splash screen or the main screen shows.
     */
    public static Activity startApp() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        while (true) {
            final Activity current = activity;
            waitFor(() -> current.isFinishing() || current instanceof MainActivity || ((AppCompatActivity) current)
                    .getSupportFragmentManager().findFragmentByTag(SplashFragment.class.getName()) != null);
            if (!current.isFinishing()) return current;
            activity = next(current);
        }
    }

    /** Starts the activity that the given one started, as the host would. */
    public static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** A mobile number no other test uses: 10 digits starting with 9. */
    public static String newMobile() {
        return "9" + String.format("%09d", numbers.incrementAndGet() % 1000000000);
    }

    /** Signs a new verified user up through the API and stores it as the app does after log-in. */
    public static User signedInUser() {
        String mobile = newMobile();
        ResponseSuccess r = RestClient.getClient().register("Ann Lee", mobile + "@example.com", "0" + mobile,
                "1234", null, "", null, null, null).toBlocking().first();
        User user = new Gson().fromJson(new Gson().toJson(r.getData()), User.class);
        String otp = server.lastOtp(user.getUserID());
        r = RestClient.getClient().confirmMobileNumber(user.getUserID(), otp).toBlocking().first();
        user = new Gson().fromJson(new Gson().toJson(r.getData()), User.class);
        SharedPreferencesUtil.getInstance().saveProfile(user);
        return user;
    }

    public static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    /** Taps the view and lets the main thread run (Butter Knife ignores a second tap in the same frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text that a visible TextView under the view shows. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
