package com.ralritor.punchcard.main.settings;

import android.content.Context;

import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

/**
 * Requests behind the settings pages. Results arrive through the given OnRequestListener, since
 * every method returns nothing.
 */
public abstract interface Interactor
{
  public abstract void getMembershipCard(Context context, String userId, OnRequestListener listener);
  
  /**
   * Links a membership card to the account; both the card number and pin are passed.
   */
  public abstract void membershipCardLink(Context context, String userId, String cardNumber, String pin, OnRequestListener listener);
  
  public abstract void merchantAchievementLikeOnFB(Context context, String userId, OnRequestListener listener);
  
  public abstract void sendReport(Context context, String userId, String message, OnRequestListener listener);
  
  public abstract void updateEmailAddress(Context context, String userId, String email, OnRequestListener listener);
  
  public abstract void updateMobileNumber(Context context, String userId, String mobileNumber, OnRequestListener listener);
  
  /**
   * Takes both the old and new pin, unlike verifyPIN.
   */
  public abstract void updatePIN(Context context, String userId, String oldPin, String newPin, OnRequestListener listener);
  
  public abstract void updateProfile(Context context, User user, OnRequestListener listener);
  
  public abstract void uploadCustomerPhoto(Context context, String userId, String photo, OnRequestListener listener);
  
  public abstract void verifyEmail(Context context, String userId, String email, OnRequestListener listener);
  
  public abstract void verifyPIN(Context context, String userId, String pin, OnRequestListener listener);
}
