/*
 * Shows the terms and privacy menu inside settings. Each of its three rows sets
 * FragmentSettings.backStackTitle and opens FragmentAbout with its own index: 0 for terms and
 * conditions, 1 for terms of use, 2 for privacy policy. Pages are pushed through the
 * AddFragmentToFragment that newInstance stores in the static field
 * FragmentChangeEmailAddress.addFragmentToFragment, so newInstance must run before any click.
 * Because that field is shared, whichever class last wrote it decides where the pages go.
 */
package com.ralritor.punchcard.main.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.interfaces.AddFragmentToFragment;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

public class FragmentTermsPrivacyPolicy
  extends Fragment
{
  public static FragmentManager fragmentManager;
  private MyApplication application;
  private FragmentCallbacks fragmentCallbacks;
  private SharedPreferencesUtil sharedPreferencesUtil;
  
  /**
   * Sets the title before returning, so the settings back stack listener shows it once this page
   * is committed.
   */
  public static FragmentTermsPrivacyPolicy newInstance(AddFragmentToFragment addFragmentToFragment)
  {
    FragmentTermsPrivacyPolicy policy = new FragmentTermsPrivacyPolicy();
    FragmentChangeEmailAddress.addFragmentToFragment = addFragmentToFragment;
    FragmentSettings.backStackTitle = "TERMS AND PRIVACY POLICY";
    return policy;
  }
  
  @OnClick({2131296707, 2131296709, 2131296691})
  public void onClick(View view)
  {
    FragmentAbout about;
    switch (view.getId())
    {
    case R.id.tv_privacy_policy: 
      FragmentSettings.backStackTitle = "PRIVACY POLICY";
      about = FragmentAbout.newInstance(2);
      break;
    case R.id.tv_terms_and_conditions: 
      FragmentSettings.backStackTitle = "TERMS AND CONDITIONS";
      about = FragmentAbout.newInstance(0);
      break;
    case R.id.tv_terms_of_use: 
      FragmentSettings.backStackTitle = "TERMS OF USE";
      about = FragmentAbout.newInstance(1);
      break;
    default: 
      about = null;
      break;
    }
    // Unknown ids leave about null, and nothing is pushed.
    if (about != null) {
      FragmentChangeEmailAddress.addFragmentToFragment.addFragment(about);
    }
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
  {
    View view = inflater.inflate(R.layout.fragment_terms_privacy_policy, group, false);
    ButterKnife.bind(this, view);
    return view;
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
  }
  
  @Override
  public void onStart()
  {
    super.onStart();
  }
  
  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // The cast means this page must be attached to MainActivity.
    this.fragmentCallbacks = ((MainActivity)context);
  }
}
