/*
 * Registers this device's push token with the backend whenever the messaging instance token
 * changes. onTokenRefresh saves the new token in shared preferences and then calls
 * sendRegistrationToServer, which reads the token back from preferences along with the stored user
 * and device ID. It then waits for an asynchronous device-name lookup before posting the device
 * record on a new thread. The fields modelName and platformVersion are filled during that call so
 * the lookup callback can use them.
 */
package com.ralritor.punchcard.gcm;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.jaredrummler.android.device.DeviceName;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    private MyApplication application;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String deviceID;
    private String modelName;
    private String platformVersion;

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token received");

        // The token must be saved before sendRegistrationToServer runs, because that method reads
        // it back from preferences rather than taking it as an argument.
        SharedPreferencesUtil.getInstance().setDeviceToken(refreshedToken);

        sendRegistrationToServer(getApplicationContext());
    }

    public void sendRegistrationToServer(Context context) {

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        final User user  = sharedPreferencesUtil.getUserProfile();

        // With no stored user ID there is nothing to attach the device to, so nothing is sent. The
        // token just saved stays in preferences.
        if (TextUtils.isEmpty(user.getUserID())) {
            Log.i(TAG, "UserID is null");
            return;
        }

        final String deviceID = sharedPreferencesUtil.getDeviceID();

        final String token = sharedPreferencesUtil.getDeviceToken();
        // The platform is sent as the numeric API level, for example "26" on an API 26 device.
        platformVersion = String.valueOf(Build.VERSION.SDK_INT);

        // The model name arrives asynchronously, so the deviceSet request is built only inside
        // onFinished, once the model is known.
        DeviceName.with(context).request(new DeviceName.Callback() {
            @Override public void onFinished(DeviceName.DeviceInfo info, Exception error) {
                modelName = info.model;

                //device set
                    RestClient.getClient().deviceSet(user.getUserID(), "phone", modelName, "android", platformVersion, token, deviceID)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseSuccess>() {
                        // All three observer callbacks are empty, so the server reply and any
                        // request failure are dropped without logging.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ResponseSuccess success) {

                        }
                    });
            }
        });
    }
}
