package com.ralritor.punchcard.login;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ralritor.punchcard.AppTest;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.google.gson.Gson;
import rx.Observable;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;


/** Helpers of the login tests: the shown fragment, typing, tapping and the latest dialog. */
abstract class LoginFlow extends AppTest {

    /** The splash screen of a start without a stored user. */
    static AppCompatActivity splash() {
        SharedPreferencesUtil.getInstance().removeProfile();
        return (AppCompatActivity) startApp();
    }

    static Fragment shown(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.rel_fragment);
    }

    static <T extends Fragment> T waitShown(Activity activity, Class<T> type) {
        waitFor(() -> type.isInstance(shown(activity)));
        return type.cast(shown(activity));
    }

    static void tap(Fragment fragment, int id) {
        click(fragment.getView().findViewById(id));
    }

    /** The texts of the latest dialog while it shows. */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : "";
    }

    static String waitDialog(String text) {
        waitFor(() -> dialog().contains(text));
        Dialog d = ShadowDialog.getLatestDialog();
        String shown = dialog();
        d.dismiss();
        return shown;
    }

    /** The user that the API answered. */
    static User user(Observable<ResponseSuccess> request) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(request.toBlocking().first().getData()), User.class);
    }

    /** Points the app's requests at this address (a closed port stands for an unreachable server). */
    static void apiAt(String baseUrl) throws Exception {
        RestClient.baseUrl = baseUrl;
        Field api = RestClient.class.getDeclaredField("apiInterface");
        api.setAccessible(true);
        api.set(null, null);
    }

    /** Registers a user through the API (unverified; the server "sends" its OTP). */
    static Map<String, Object> register(String mobile, String fbId) {
        ResponseSuccess r = RestClient.getClient().register("Ann Lee", mobile + "@example.com", "0" + mobile, "1234",
                fbId, "", null, null, null).toBlocking().first();
        return (Map<String, Object>) r.getData();
    }
}
