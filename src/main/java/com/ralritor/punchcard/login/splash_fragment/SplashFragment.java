/*
 * Shows the entry screen with Log In, Sign Up, an about link and a Facebook login button, and
 * hands the Facebook login result to a presenter. On a Facebook success it asks the Graph API for
 * the user's profile, logs the Facebook session out, and calls presenter.customerLogin with only
 * the Facebook id. The outcome comes back through this fragment's Callback methods: onSuccess
 * either opens a prefilled sign-up or saves the user and launches MainActivity. init runs on every
 * onResume and creates application, sharedPreferencesUtil and presenter, so those fields are null
 * until the fragment first resumes.
 */
package com.ralritor.punchcard.login.splash_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.gson.Gson;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.apireturn.FacebookResponse;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.GlideApp;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ToolbarCallback;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.login.login_fragment.LoginFragment;
import com.ralritor.punchcard.login.login_fragment.Presenter;
import com.ralritor.punchcard.login.login_fragment.PresenterImpl;
import com.ralritor.punchcard.login.sign_up_fragment.SignUpFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomButton;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashFragment extends Fragment implements Callback {

    public SplashFragment() {
        // Required empty public constructor
    }

    @BindView(R.id.img_background)
    ImageView imgBackground;
    @BindView(R.id.login_button)
    LoginButton loginButton;
    @BindView(R.id.btn_log_in)
    CustomButton btnLogIn;
    @BindView(R.id.btn_sign_up)
    CustomButton btnSignUp;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;
    private DialogProgress pDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Created in onCreateView. It must receive every activity result, because the Facebook login
     * outcome is delivered through onActivityResult.
     */
    private CallbackManager callbackManager;
    private Presenter presenter;
    private MyApplication application;
    private ToolbarCallback toolbarCallback;
    /**
     * Filled in the Graph callback and read later in onSuccess to prefill SignUpFragment. It is
     * replaced on each Facebook login.
     */
    private FacebookResponse facebookResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_splash, container, false);
        ButterKnife.bind(this, view);
        callbackManager = CallbackManager.Factory.create();
        loginButton = (LoginButton) view.findViewById(R.id.login_button);
        // These read permissions are what allow the later Graph request to return the name and
        // email fields.
        loginButton.setReadPermissions(Arrays.asList("email", "public_profile"));
        // Makes the login flow start from this fragment, so its result is routed back to this
        // fragment's onActivityResult.
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("--onSuccess", loginResult.toString());
                AccessToken at = loginResult.getAccessToken();
                String facebookId = at.getUserId();
                GraphRequest request;
                Bundle parameters = new Bundle();
                // Only name and email are requested explicitly; the callback below reads id, name
                // and email from the response.
                parameters.putString("fields", "name,email");

                request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {

                                // The Facebook session is logged out immediately, and only the
                                // Facebook id is passed on to customerLogin.
                                LoginManager.getInstance().logOut();
                                facebookResponse = new FacebookResponse();
                                Gson gson = new Gson();
                                JSONObject jsonObject = response.getJSONObject();
                                // A failed profile request carries no JSON object.
                                if (jsonObject == null) {
                                    showDialog(getString(R.string.error_bad_request));
                                    return;
                                }
                                // getString throws JSONException when a key is absent. Setters
                                // that already ran keep their values, and the presenter call below
                                // still runs afterwards.
                                try {
                                    facebookResponse.setFaceBookID(jsonObject.getString("id"));
                                    facebookResponse.setFullName(jsonObject.getString("name"));
                                    facebookResponse.setEmail(jsonObject.getString("email"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Only the Facebook id is supplied to customerLogin; the other two
                                // arguments are null.
                                presenter.customerLogin(getContext(), null, null, facebookResponse.getFaceBookID());

                            }
                        });
                Bundle cards = new Bundle();
                cards.putString("fields", "id,name,link");
                request.setParameters(parameters);
                // The request runs asynchronously, so onCompleted fires later, after onSuccess has
                // returned.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                Log.i("--onCancel", "cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.i("--onError", exception.getMessage().toString());
            }
        });

        return view;
    }

    /**
     * Callback method with nothing to refresh on this screen.
     */
    @Override
    public void updateView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, the logo and background are reloaded and a new
        // presenter is created each time the fragment returns to the foreground.
        init();
    }

    /**
     * Handles the three ids bound in SplashFragment_ViewBinding. Log In and Sign Up only set
     * fragment and reach the shared changeFragment call below, tagged with the class simple name.
     * img_rush instead titles the toolbar RUSH, shows it, and opens FragmentAbout with tag "3";
     * fragment stays null there, so the final call is skipped.
     */
    @OnClick({R.id.btn_log_in, R.id.btn_sign_up, R.id.img_rush})
    public void onClick(View view) {
        Fragment fragment = null;
        switch (view.getId()) {
            case R.id.btn_log_in:
                fragment = new LoginFragment();
                break;
            case R.id.btn_sign_up:
                fragment = new SignUpFragment();
                break;
            case R.id.img_rush:
                toolbarCallback.setTitle("RUSH");
                toolbarCallback.show();
                application.changeFragment(FragmentAbout.newInstance(3), true, "3");
                break;
        }

        if (fragment != null) {
            application.changeFragment(fragment, true, fragment.getClass().getSimpleName());
        }
    }

    /**
     * Has to run before onClick or any presenter callback, since those use application,
     * sharedPreferencesUtil and presenter. The logo and background images are loaded from URLs
     * kept in shared preferences.
     */
    private void init() {
        application = (MyApplication) getActivity().getApplication();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        presenter = new PresenterImpl(this);
        GlideApp.with(getContext())
                .load(sharedPreferencesUtil.getLogoURL())
                .into(imgLogo);
        GlideApp.with(getContext())
                .load(sharedPreferencesUtil.getBackgroundURL())
                .into(imgBackground);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to callbackManager is what lets the LoginButton's FacebookCallback fire.
        // Without it, onSuccess, onCancel and onError would not be reached.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showProgress() {
        // A new dialog is created on every call, so pDialog always refers to the latest one when
        // hideProgress runs.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // Depends on showProgress having run first to set pDialog.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // A null result and a user whose mobile is not verified both open SignUpFragment,
        // prefilled with the Facebook name, email and id. Only a verified user is saved and sent
        // to MainActivity.
        if (object == null) {
            application.changeFragment(SignUpFragment.newInstance(facebookResponse.getFullName(),
                    facebookResponse.getEmail(),
                    facebookResponse.getFaceBookID()),
                    true,
                    getClass().getSimpleName());
        } else {
            User userBean = (User) object;
            if (!userBean.getMobileVerified()) {
                application.changeFragment(SignUpFragment.newInstance(facebookResponse.getFullName(),
                        facebookResponse.getEmail(),
                        facebookResponse.getFaceBookID()),
                        true,
                        getClass().getSimpleName());
            } else {
                // The profile and photo URL are saved before MainActivity starts. finish then
                // closes the login activity so that Back does not return here.
                sharedPreferencesUtil.saveProfile(userBean);
                sharedPreferencesUtil.saveProfilePictureURL(userBean.getPhoto());
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        }
    }

    @Override
    public void showDialog(String message) {
        DialogOneButton dialogOneButton = new DialogOneButton(getContext(), message);
        dialogOneButton.show();
    }

    @Override
    public void onDestroy() {
        // presenter is still null if the fragment is destroyed before its first onResume, hence
        // the check.
        if (null != presenter) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be LoginActivity; any other host throws
        // ClassCastException here.
        this.toolbarCallback = (LoginActivity) context;
    }
}
