package com.facebook.login.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Facebook's login button. It contacts nothing: a click signs in as the user whose
 * Graph `/me` JSON is in the Java system property `facebook.me`, e.g.
 * {"id":"1234","name":"Ann Lee","email":"ann@example.com"}; without it the sign-in is cancelled.
 */
public class LoginButton extends Button {

    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void setFragment(Fragment fragment) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (callback == null) return true;
        String me = System.getProperty("facebook.me");
        if (me == null) {
            callback.onCancel();
            return true;
        }
        try {
            callback.onSuccess(new LoginResult(new AccessToken(new JSONObject(me).getString("id"))));
        } catch (JSONException e) {
            callback.onError(new FacebookException(e.getMessage()));
        }
        return true;
    }
}
