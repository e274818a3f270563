/*
 * Shows the settings menu and opens each chosen setting as a child fragment in its own container,
 * hiding the menu's scroll view while any child page is on the back stack. onCreateView binds the
 * views, saves the child fragment manager in a static field and runs init, then listens for back
 * stack changes so it can set the toolbar title through the host activity's callbacks. onClick
 * sets the static backStackTitle before addFragment commits a page, because the listener reads
 * that title later. The presenter is built with this fragment, and the callback methods below show
 * progress, dialogs or the Facebook page for the like-on-Facebook flow.
 */
package com.ralritor.punchcard.main.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.dialogs.DialogTwoButtons;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.AddFragmentToFragment;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentSettings
  extends Fragment
  implements AddFragmentToFragment, FragmentLifecycle, SettingsCallback, ActivityCallback
{
  /**
   * Title the back stack listener puts in the toolbar. It is static so that child pages such as
   * FragmentTermsPrivacyPolicy can set it before their page is pushed, and it must be set before
   * the commit, because the listener reads it only once the transaction is applied.
   */
  public static String backStackTitle;
  /**
   * Child fragment manager saved by the latest onCreateView, so the static removeAllFragments acts
   * on whichever settings instance created its view last.
   */
  public static FragmentManager fragmentManager;
  private MyApplication application;
  /**
   * Set in onAttach from the host activity and used for the toolbar text and the back button.
   */
  private FragmentCallbacks fragmentCallbacks;
  private DialogProgress pDialog;
  /**
   * Created in init with this fragment as its argument; onDestroy releases it only if it was
   * created.
   */
  private Presenter presenter;
  @BindView(R.id.scroll_view_settings)
  ScrollView scrollViewSettings;
  private SharedPreferencesUtil sharedPreferencesUtil;
  /**
   * Read from the saved profile in init and passed to every presenter request made here.
   */
  private String userId;
  @BindView(R.id.tv_change_email)
  CustomTextView tvChangeEmail;
  @BindView(R.id.tv_change_pin)
  CustomTextView tvChangePin;
  @BindView(R.id.tv_edit_profile)
  CustomTextView tvEditProfile;
  @BindView(R.id.tv_membership_card)
  CustomTextView tvMembershipCard;
  @BindView(R.id.tv_like_us_on_fb)
  CustomTextView txtLikeUsOnFb;
  
  /**
   * Must run after ButterKnife has bound the views, because it changes the visibility of bound
   * rows.
   */
  public void init()
  {
    this.application = ((MyApplication)getActivity().getApplication());
    this.sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
    this.presenter = new PresenterImpl(this);
    this.userId = this.sharedPreferencesUtil.getUserProfile().getUserID();
    // Asks whether liking on Facebook is available; isLikeOnFbEnabledSuccess is the method that
    // enables the row.
    this.presenter.isLikeOnFBActivated(getContext(), this.userId);
    // A profile with a non-empty Facebook ID hides the change email row. A null or empty ID counts
    // as empty for TextUtils.isEmpty, so the row stays visible.
    if (!TextUtils.isEmpty(this.sharedPreferencesUtil.getUserProfile().getFacebookID())) {
      this.tvChangeEmail.setVisibility(View.GONE);
    }
    // The membership card row is hidden for every user, whatever the profile holds.
    this.tvMembershipCard.setVisibility(View.GONE);
  }
  
  /**
   * Every case that opens a page sets backStackTitle first, so the listener shows the right title.
   * Cases that leave fragment null push nothing: like on Facebook, log out and unknown ids. The
   * RUSH image opens FragmentAbout with argument 3.
   */
  @OnClick({2131296460, 2131296673, 2131296663, 2131296680, 2131296662, 2131296661, 2131296701, 2131296681, 2131296708, 2131296679})
  public void onClick(View view)
  {
    Fragment fragment;
    switch (view.getId())
    {
    case R.id.img_rush: 
      backStackTitle = "RUSH";
      fragment = FragmentAbout.newInstance(3);
      break;
    case R.id.tv_change_email: 
      backStackTitle = "CHANGE EMAIL ADDRESS";
      fragment = FragmentChangeEmailAddress.newInstance(this);
      break;
    case R.id.tv_change_mobile_number: 
      backStackTitle = "CHANGE MOBILE NUMBER";
      fragment = new FragmentChangeMobileNumber();
      break;
    case R.id.tv_change_pin: 
      backStackTitle = "CHANGE PIN";
      fragment = new FragmentChangePin();
      break;
    case R.id.tv_edit_profile: 
      backStackTitle = "EDIT PROFILE";
      fragment = new FragmentEditProfile();
      break;
    case R.id.tv_like_us_on_fb: 
      // Starts a request instead of opening a page; a String result that arrives in onSuccess is
      // then opened as a link.
      presenter.merchantAchievementLikeOnFB(getContext(), userId);
      fragment = null;
      break;
    case R.id.tv_log_out: 
      // Log out asks for confirmation first. Only the Runnable given to the dialog clears the
      // saved profile and the application's cached branch list, card, rewards and transactions,
      // then starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this activity, so Back
      // does not return to settings.
      new DialogTwoButtons(getActivity(), "Are you sure you want to log out?", "No", "Yes", new Runnable()
      {
        @Override
        public void run()
        {
          FragmentSettings.this.sharedPreferencesUtil.removeProfile();
          FragmentSettings.this.application.setBranchList(null);
          FragmentSettings.this.application.setCard(null);
          FragmentSettings.this.application.setCardRewards(null);
          FragmentSettings.this.application.setTransactions(null);
          Intent intent = new Intent(FragmentSettings.this.getActivity(), LoginActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          FragmentSettings.this.startActivity(intent);
          FragmentSettings.this.getActivity().finish();
        }
      }, null).show();
      Log.i("--tag", "click");
      fragment = null;
      break;
    case R.id.tv_membership_card: 
      backStackTitle = "MEMBERSHIP CARD";
      fragment = new FragmentMembershipCard();
      break;
    case R.id.tv_report_problem: 
      backStackTitle = "SUPPORT";
      fragment = new FragmentReportProblem();
      break;
    case R.id.tv_terms_and_privacy: 
      backStackTitle = "TERMS AND PRIVACY POLICY";
      // newInstance also stores this fragment as the object the terms page uses to push its own
      // sub-pages into this container.
      fragment = FragmentTermsPrivacyPolicy.newInstance(this);
      break;
    default: 
      fragment = null;
      break;
    }
    if (fragment != null) {
      addFragment(fragment);
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    // Binding must come before init, which touches the bound views, and fragmentManager is saved
    // before any click can lead to removeAllFragments.
    View view = inflater.inflate(R.layout.fragment_settings, group, false);
    ButterKnife.bind(this, view);
    fragmentManager = getChildFragmentManager();
    init();
    // Shows the settings list only when no child screen is on the back stack
    getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener()
    {
      @Override
      public void onBackStackChanged()
      {
        // Entry names are class simple names set in addFragment. Example: after a terms sub-page
        // is popped, the count drops from 2 to 1 and the top entry is FragmentTermsPrivacyPolicy,
        // so the title goes back to "TERMS AND PRIVACY POLICY" instead of staying "TERMS OF USE".
        int count = FragmentSettings.this.getChildFragmentManager().getBackStackEntryCount();
        if (count != 0)
        {
          FragmentSettings.this.fragmentCallbacks.changeToolbarText(FragmentSettings.backStackTitle);
          String name = FragmentSettings.this.getChildFragmentManager().getBackStackEntryAt(FragmentSettings.this.getChildFragmentManager().getBackStackEntryCount() - 1).getName();
          if ((count == 1) && (name.equals(FragmentTermsPrivacyPolicy.class.getSimpleName().toString())))
          {
            FragmentSettings.this.fragmentCallbacks.changeToolbarText("TERMS AND PRIVACY POLICY");
            FragmentSettings.backStackTitle = "TERMS AND PRIVACY POLICY";
          }
          FragmentSettings.this.scrollViewSettings.setVisibility(View.GONE);
          FragmentSettings.this.fragmentCallbacks.showBackButton();
          return;
        }
        // An empty back stack brings back the "SETTINGS" title and shows the menu again.
        FragmentSettings.this.fragmentCallbacks.changeToolbarText("SETTINGS");
        FragmentSettings.this.scrollViewSettings.setVisibility(View.VISIBLE);
      }
    });
    return view;
  }
  
  /**
   * These interface callbacks have nothing to do on this screen, so they are left empty.
   */
  @Override
  public void onPauseFragment() {}
  
  @Override
  public void onQRMenuClick(int position, String value) {}
  
  @Override
  public void onRefreshedError() {}
  
  @Override
  public void onResumeFragment() {}
  
  @Override
  public void onSettingsClick() {}
  
  /**
   * Replaces whatever is in the settings container and records the class simple name as the back
   * stack entry name. The back stack listener and removeAllFragments both match on that name.
   */
  @Override
  public void addFragment(Fragment fragment)
  {
    FragmentManager childFragmentManager = getChildFragmentManager();
    FragmentTransaction transaction = childFragmentManager.beginTransaction();
    childFragmentManager.beginTransaction();
    transaction.replace(R.id.rel_fragment_container_settings, fragment);
    transaction.addToBackStack(fragment.getClass().getSimpleName());
    transaction.commit();
    // commit is asynchronous, so the count logged here may not include the page just added.
    Log.i("--tag", "settings fm " + getChildFragmentManager().getBackStackEntryCount());
    this.fragmentCallbacks.showBackButton();
  }
  
  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The cast means this fragment must be attached to MainActivity; any other host throws
    // ClassCastException.
    this.fragmentCallbacks = ((MainActivity)context);
  }
  
  /**
   * Static, so a child page can leave the change email flow without holding this instance; it uses
   * the manager saved in onCreateView.
   */
  public static void removeAllFragments()
  {
    // Pops the change email page and every page above it.
    fragmentManager.popBackStack(FragmentChangeEmailAddress.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }
  
  @Override
  public void showProgress()
  {
    // Each call builds a new dialog and overwrites pDialog, so hideProgress dismisses only the
    // most recent one.
    this.pDialog = new DialogProgress(getActivity(), "Please wait");
    this.pDialog.show();
  }
  
  @Override
  public void hideProgress()
  {
    if (this.pDialog.isShowing()) {
      this.pDialog.dismiss();
    }
  }
  
  @Override
  public void onSuccess(Object result)
  {
    // Only String results are handled and other types are ignored. A null or empty link shows
    // "Invalid FB Link!" instead of starting a view intent.
    if (result instanceof String)
    {
      String link = (String)result;
      if (TextUtils.isEmpty(link))
      {
        showDialog("Invalid FB Link!");
        return;
      }
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse(getFacebookPageURL(link)));
      startActivity(intent);
    }
  }
  
  // Builds a link for the installed Facebook app, or returns the plain link if it is missing
  public String getFacebookPageURL(String url)
  {
    PackageManager packageManager = getContext().getPackageManager();
    try
    {
      if (packageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
        return "fb://facewebmodal/f?href=" + url;
      }
      return "fb://page/" + url;
    }
    catch (PackageManager.NameNotFoundException e) {}
    return url;
  }
  
  @Override
  public void showDialog(String message)
  {
    new DialogOneButton(getContext(), message).show();
  }
  
  @Override
  public void updateView() {}
  
  @Override
  public void onDestroy()
  {
    // The null check covers a fragment that is destroyed before init has created the presenter.
    if (this.presenter != null) {
      this.presenter.onDestroy();
    }
    super.onDestroy();
  }
  
  /**
   * Static read of the last title set by this fragment or a child page.
   */
  public static String getBackStackTitle()
  {
    return backStackTitle;
  }
  
  /**
   * Enables the like row once the availability check reports success.
   */
  @Override
  public void isLikeOnFbEnabledSuccess()
  {
    this.txtLikeUsOnFb.setEnabled(true);
  }
}
